/*
 * Game listener set at init, for the plugin's init result and its version check.
 */
package com.mellerel.framework.callbacklistener;

public interface IPlatformInitCallBack {
	public void OnInitedCallback(int code, String info);

	public void OnCheckVersionCallback(int code, String info, int isForceUpdate);
}
