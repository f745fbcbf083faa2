/*
 * Receives an order-id request's result code, message and new order id.
 */
package com.mellerel.framework.platform;

public interface IGetOrderIdCallBack {
	public void callBack(int code, String msg, String orderId);
}
