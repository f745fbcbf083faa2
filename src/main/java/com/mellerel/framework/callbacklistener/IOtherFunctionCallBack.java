/*
 * Game listener for callOtherFunction, answered with the name of the function.
 */
package com.mellerel.framework.callbacklistener;

public interface IOtherFunctionCallBack {
	public void onFinished(String functionName, String result, int code);
}
