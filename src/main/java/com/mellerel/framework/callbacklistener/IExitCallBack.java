/*
 * Game listener for an exit request; callExitGameResult calls onFinish and passes no values.
 */
package com.mellerel.framework.callbacklistener;

public interface IExitCallBack {
	public void onFinish();

	public void onCancel();
}
