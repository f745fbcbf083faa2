// Stand-in for the Baidu game SDK, a sign-in and billing service with a float view and an exit page that no machine here has.
// It answers at once: init needs an app id and key; login signs in with an access token it makes; pay answers unpaid (-31).
// Only a test's own call (setNextLogin, setNextPayResult) changes the next answer. State is kept where a test can read it.
package com.baidu.gamesdk;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

public class BDGameSDK {
	public static BDGameSDKSetting setting;
	public static String dkAppId;
	public static String dkAppKey;
	public static IResponse<Void> changeAccountListener;
	public static IResponse<Void> sessionInvalidListener;
	public static boolean floatViewShown;
	public static boolean resumed;
	private static String accessToken;
	private static int nextLoginCode = 0;
	private static String nextLoginToken;
	private static int nextPayCode = -31;

	public static void oldDKSdkSetting(String appId, String appKey) {
		dkAppId = appId;
		dkAppKey = appKey;
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}

	public static void init(Activity activity, BDGameSDKSetting appInfo, IResponse<Void> response) {
		setting = appInfo;
		if (appInfo.appId > 0 && !TextUtils.isEmpty(appInfo.appKey)) {
			response.onResponse(0, "init success", null);
		} else {
			response.onResponse(-10, "app id or key missing", null);
		}
	}

	public static void getAnnouncementInfo(Activity activity) {
	}

	/** For tests: the next login answers code (-20 cancel), signed in with accessToken when code is 0. */
	public static void setNextLogin(int code, String token) {
		nextLoginCode = code;
		nextLoginToken = token;
	}

	public static void login(IResponse<Void> response) {
		int code = nextLoginCode;
		accessToken = code != 0 ? null : nextLoginToken != null ? nextLoginToken : UUID.randomUUID().toString();
		setNextLogin(0, null);
		response.onResponse(code, code == 0 ? "login success" : "login not done", null);
	}

	public static boolean isLogined() {
		return accessToken != null;
	}

	public static String getLoginAccessToken() {
		return accessToken;
	}

	public static void logout() {
		accessToken = null;
	}

	/** For tests: the next pay answers code (0 paid, -30 cancelled, -32 submitted). */
	public static void setNextPayResult(int code) {
		nextPayCode = code;
	}

	public static void pay(PayOrderInfo payOrderInfo, String notifyUrl, IResponse<PayOrderInfo> response) {
		int code = nextPayCode;
		nextPayCode = -31;
		response.onResponse(code, code == -31 ? "unpaid" : "answer set by the test", payOrderInfo);
	}

	public static void gameExit(Activity activity, OnGameExitListener listener) {
		listener.onGameExit();
	}

	public static void showFloatView(Activity activity) {
		floatViewShown = true;
	}

	public static void closeFloatView(Activity activity) {
		floatViewShown = false;
	}

	public static void onResume(Activity activity) {
		resumed = true;
	}

	public static void onPause(Activity activity) {
		resumed = false;
	}
}
