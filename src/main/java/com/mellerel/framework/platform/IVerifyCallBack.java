/*
 * Receives a login verification's result code and its result text.
 */
package com.mellerel.framework.platform;

public interface IVerifyCallBack {
	public void callBack(int ret, String result);
}
