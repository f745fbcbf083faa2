// Stand-in for the Baidu game SDK's result listener (the SDK is a sign-in and billing service that no machine here has).
package com.baidu.gamesdk;

public interface IResponse<T> {
	public void onResponse(int resultCode, String resultDesc, T extraData);
}
