/*
 * Game listener for login results, registered apart from the login call itself.
 */
package com.mellerel.framework.callbacklistener;

public interface ILoginCallBack {
	/** On SUCCESS, result is the token, or the server's verified answer for a verified login. */
	public void onFinished(String result, int code);
}
