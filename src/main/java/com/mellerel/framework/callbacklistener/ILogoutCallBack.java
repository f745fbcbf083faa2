/*
 * Game listener for logouts, set at init, since a switch or a lost session can report one without
 * a request.
 */
package com.mellerel.framework.callbacklistener;

public interface ILogoutCallBack {
	/** method tells how the logout came: 109 by the game or a lost session, 110 by an account switch. */
	public void onFinished(String info, int code, int method);
}
