/*
 * Gives the game one entry point. init reads the config, creates the named plugin by reflection
 * and starts it; every later call is handed to that plugin, with any result listener stored in
 * CallBackListenerManager first so the plugin's answer finds it. Calls other than the guarded
 * lifecycle ones dereference the plugin, so a successful init must come first. Config values and
 * the device id are answered without the plugin, and ad events are only logged.
 */
package com.mellerel.openapi;

import android.app.Activity;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.callbacklistener.IExitCallBack;
import com.mellerel.framework.callbacklistener.ILoginCallBack;
import com.mellerel.framework.callbacklistener.ILogoutCallBack;
import com.mellerel.framework.callbacklistener.IOtherFunctionCallBack;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;
import com.mellerel.framework.util.DeviceUtil;
import com.mellerel.framework.util.MelleRelLog;

import java.util.HashMap;

/**
 * The game's API. Each call goes to the plugin's method of the same name; the plugin is the one
 * that the config names, loaded by init.
 */
public class MelleRelOpenApi {
	private static final String TAG = "MelleRel";
	private static MelleRelOpenApi instance = null;
	private MelleRelPlatformTemplate plugin = null;
	private Activity activity = null;

	public static MelleRelOpenApi getInstance() {
		if (instance == null) {
			instance = new MelleRelOpenApi();
		}
		return instance;
	}

	public void init(Activity act, int spUrlType, IPlatformInitCallBack initCallBack, ILogoutCallBack logoutCallBack) {
		activity = act;
		// Both listeners are stored before the config is read, so that both the failure report
		// below and the plugin's own init answer can reach them.
		CallBackListenerManager.getInstance().setPlatformInitCallBack(initCallBack);
		CallBackListenerManager.getInstance().setLogoutCallBack(logoutCallBack);
		// A null name, from a missing or unreadable file, makes Class.forName throw, and the catch
		// treats that like an unknown class or a wrong type.
		String pluginName = SdkConfig.getInstance().load(act);
		try {
			// getInstance must be static and take no arguments, since it is invoked with no
			// receiver. On failure, plugin keeps whatever an earlier init set.
			plugin = (MelleRelPlatformTemplate) Class.forName(pluginName).getMethod("getInstance").invoke(null);
		} catch (Exception e) {
			MelleRelLog.e(TAG, "no plugin from the config: " + e);
			// The listener gets READ_MELLEREL_PLATFORM_CONFIG_FAILED (-100), and the plugin's init
			// is not called.
			initCallBack.OnInitedCallback(ErrorCode.READ_MELLEREL_PLATFORM_CONFIG_FAILED, "read platform config failed");
			return;
		}
		plugin.init(act);
	}

	/** The game's login listener. */
	public void setLoginCallBack(ILoginCallBack loginCallBack) {
		CallBackListenerManager.getInstance().setLoginCallBack(loginCallBack);
	}

	/** Mode 1 answers the token; any other mode answers the server's verified login. */
	public void login(int mode) {
		// Only 1 selects login; 0, 2, 3 or any other value selects loginMode2.
		if (mode == 1) {
			plugin.login(null);
		} else {
			plugin.loginMode2(null);
		}
	}

	public void logout(GameData gameData) {
		plugin.logout(gameData);
	}

	/** The channel id is the plugin's sdk id in the config. */
	public void pay(int amount, String productId, String productName, String productDesc, String pointRate,
			String pointName, String orderTitle, String customData, GameData gameData, IPayCallBack payCallBack) {
		// Set before the channel id is read, so it replaces the earlier pay listener even when the
		// parsing below throws.
		CallBackListenerManager.getInstance().setPayCallBack(payCallBack);
		// The entry is found by the plugin's runtime class name. An sdkid missing from that entry
		// reads as "", and parseInt then throws NumberFormatException before the plugin is
		// reached.
		int channelId = Integer.parseInt(SdkConfig.getInstance().getSdkIdByName(plugin.getClass().getName()));
		plugin.pay(amount, productId, productName, productDesc, pointRate, pointName, orderTitle, customData, channelId, gameData);
	}

	public void exit(IExitCallBack exitCallBack, GameData gameData) {
		CallBackListenerManager.getInstance().setExitCallBack(exitCallBack);
		plugin.exit(gameData);
	}

	public void callOtherFunction(String functionName, String functionParam, IOtherFunctionCallBack callBack) {
		CallBackListenerManager.getInstance().setOtherFunctionCallBack(callBack);
		plugin.callOtherFunction(functionName, functionParam);
	}

	public String getPlatformConfig(String key, String defaultValue) {
		return SdkConfig.getInstance().getPlatformConfig(key, defaultValue);
	}

	public String getDeviceUUID() {
		// Uses the Activity stored by init, so init must have run first.
		return DeviceUtil.getDeviceID(activity);
	}

	/** There is no ad service here: the event is logged with its values. */
	public void adEvent(String eventName, HashMap<String, String> values) {
		// HashMap's toString prints {key=value}, giving for example "adEvent ad_levelup
		// {event_value=7}".
		MelleRelLog.i(TAG, "adEvent " + eventName + " " + values);
	}

	public void onGameInitEnd() {
		plugin.onGameInitEnd();
	}

	public void onGameCheckVersionBegin() {
		plugin.onGameCheckVersionBegin();
	}

	public void onGameCheckVersionEnd(boolean isOnline) {
		plugin.onGameCheckVersionEnd(isOnline);
	}

	public void onEnterLoginView() {
		plugin.onEnterLoginView();
	}

	public void onEnterGame(GameData gameData) {
		plugin.onEnterGame(gameData);
	}

	public void onCreatRole(GameData gameData) {
		plugin.onCreatRole(gameData);
	}

	public void onOpenMainPage(GameData gameData) {
		plugin.onOpenMainPage(gameData);
	}

	public void onLevelUp(GameData gameData) {
		plugin.onLevelUp(gameData);
	}

	public void onExitGame(GameData gameData) {
		plugin.onExitGame(gameData);
	}

	public boolean hasFloatWindow() {
		return plugin.hasFloatWindow();
	}

	public void openFloatWindow(int x, int y, GameData gameData) {
		plugin.openFloatWindow(x, y, gameData);
	}

	public void closeFloatWindow() {
		plugin.closeFloatWindow();
	}

	// The Activity's lifecycle starts before the game's init has loaded the plugin: until then
	// there is nothing to hand it to.
	public void onResumeGame(GameData gameData) {
		if (plugin != null) {
			plugin.onResumeGame(gameData);
		}
	}

	public void onPauseGame(GameData gameData) {
		if (plugin != null) {
			plugin.onPauseGame(gameData);
		}
	}

	public void onStopGame(GameData gameData) {
		if (plugin != null) {
			plugin.onStopGame(gameData);
		}
	}

	public void onDestroy() {
		if (plugin != null) {
			plugin.onDestroy();
		}
	}
}
