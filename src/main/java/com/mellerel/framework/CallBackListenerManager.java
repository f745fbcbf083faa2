/*
 * Routes plugin results to the game's listeners. The game side stores one listener per kind
 * through the setters, and a plugin later calls the matching call method, which forwards to
 * whatever listener is stored at that moment. MelleRelOpenApi sets the init and logout listeners
 * during init. It sets the pay, exit and other-function listeners with each request, so a new
 * request replaces the listener of the one before.
 */
package com.mellerel.framework;

import com.mellerel.framework.callbacklistener.IExitCallBack;
import com.mellerel.framework.callbacklistener.ILoginCallBack;
import com.mellerel.framework.callbacklistener.ILogoutCallBack;
import com.mellerel.framework.callbacklistener.IOtherFunctionCallBack;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;

/**
 * Holds the game's listeners and hands each plugin result to the one it is for.
 */
public class CallBackListenerManager {
	private static CallBackListenerManager instance = null;
	private IPlatformInitCallBack platformInitCallBack = null;
	private ILogoutCallBack logoutCallBack = null;
	private ILoginCallBack loginCallBack = null;
	private IPayCallBack payCallBack = null;
	private IExitCallBack exitCallBack = null;
	private IOtherFunctionCallBack otherFunctionCallBack = null;

	/**
	 * Created lazily on first use and then kept in a static field, so the listeners the game sets
	 * and the results a plugin sends meet in the same object.
	 */
	public static CallBackListenerManager getInstance() {
		if (instance == null) {
			instance = new CallBackListenerManager();
		}
		return instance;
	}

	public void setPlatformInitCallBack(IPlatformInitCallBack callBack) {
		platformInitCallBack = callBack;
	}

	public void setLogoutCallBack(ILogoutCallBack callBack) {
		logoutCallBack = callBack;
	}

	public void setLoginCallBack(ILoginCallBack callBack) {
		loginCallBack = callBack;
	}

	public void setPayCallBack(IPayCallBack callBack) {
		payCallBack = callBack;
	}

	public void setExitCallBack(IExitCallBack callBack) {
		exitCallBack = callBack;
	}

	public void setOtherFunctionCallBack(IOtherFunctionCallBack callBack) {
		otherFunctionCallBack = callBack;
	}

	/**
	 * Each call method uses its field as stored, so the matching setter must have run first. Note
	 * the swap here: the plugin passes msg then code, and the listener receives code then msg.
	 */
	public void callPlatformInitResult(String msg, int code) {
		platformInitCallBack.OnInitedCallback(code, msg);
	}

	public void callCheckVersionResult(String msg, int code, int isForceUpdate) {
		platformInitCallBack.OnCheckVersionCallback(code, msg, isForceUpdate);
	}

	public void callLoginResult(String msg, int code) {
		loginCallBack.onFinished(msg, code);
	}

	public void callLogoutResult(String msg, int code, int method) {
		logoutCallBack.onFinished(msg, code, method);
	}

	public void callGetOrderIdSuccessResult(String msg, int code, String orderId) {
		payCallBack.onGetOrderIdSuccess(msg, code, orderId);
	}

	public void callPayResult(String msg, int code) {
		payCallBack.onFinished(msg, code);
	}

	public void callExitGameResult(String msg, int code) {
		exitCallBack.onFinish();
	}

	public void callOtherFunctionResult(String functionName, String result, int code) {
		otherFunctionCallBack.onFinished(functionName, result, code);
	}
}
