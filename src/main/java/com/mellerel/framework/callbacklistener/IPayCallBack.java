/*
 * Game listener for one payment: the order id arrives first, then the final result.
 */
package com.mellerel.framework.callbacklistener;

public interface IPayCallBack {
	public void onGetOrderIdSuccess(String info, int code, String orderId);

	public void onFinished(String info, int code);
}
