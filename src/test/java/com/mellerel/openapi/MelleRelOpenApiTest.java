/*
 * Drives MelleRelOpenApi end to end under Robolectric, against the shipped config asset and the
 * plugin it names, with the BDGameSDK test classes whose next answers the tests set. Each test
 * starts a MainActivity, runs init and sets a login listener. Every listener appends one short
 * line to results, so a test checks order and values together by comparing the list. setConfig and
 * log are shared with YZJniInterfaceTest.
 */
package com.mellerel.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.mellerel.forbaidu.CallBackCode;
import com.mellerel.forbaidu.PluginImpl;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.callbacklistener.IExitCallBack;
import com.mellerel.framework.callbacklistener.ILoginCallBack;
import com.mellerel.framework.callbacklistener.ILogoutCallBack;
import com.mellerel.framework.callbacklistener.IOtherFunctionCallBack;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.SdkConfig;
import com.ralnorix.jz.MainActivity;
import com.ralnorix.jz.YZJniInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The framework's jobs and the Baidu plugin behind it, each result caught by the game's listeners. */
@RunWith(RobolectricTestRunner.class)
public class MelleRelOpenApiTest {
	private final MelleRelOpenApi api = MelleRelOpenApi.getInstance();
	/**
	 * start clears this after its own init, so each test sees only the lines from its own calls.
	 */
	private final List<String> results = new ArrayList<String>();
	private ActivityController<MainActivity> controller;

	/** Loads the shipped config with each text replaced by the one after it, as a changed config file would be. */
	public static void setConfig(Context context, String... replacements) throws Exception {
		String json;
		try (Scanner scanner = new Scanner(context.getAssets().open(SdkConfig.CONFIG_FILE_NAME), "UTF-8")) {
			json = scanner.useDelimiter("\\A").next();
		}
		// Arguments come in pairs, old text then new, and String.replace changes every occurrence;
		// an odd count fails at i + 1. Parsing into the shared SdkConfig keeps the edit in force
		// until the next load, which the next test's init performs.
		for (int i = 0; i < replacements.length; i += 2) {
			json = json.replace(replacements[i], replacements[i + 1]);
		}
		SdkConfig.getInstance().parse(json);
	}

	/** The messages logged with tag, a line each. */
	public static String log(String tag) {
		StringBuilder log = new StringBuilder();
		// ShadowLog keeps what android.util.Log received; joining the messages with newlines lets
		// a test match a whole sequence.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			log.append(item.msg).append('\n');
		}
		return log.toString();
	}

	@Before
	public void start() {
		// setup drives the Activity to resumed. Its onCreate has already registered JniInterface's
		// login listener, which the one set below replaces.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		init();
		api.setLoginCallBack(new ILoginCallBack() {
			@Override
			public void onFinished(String result, int code) {
				results.add("login " + code + " " + result);
			}
		});
		results.clear();
	}

	private void init() {
		api.init(controller.get(), MelleRelPublicVariables.SP_URL_TYPE_CHINA, new IPlatformInitCallBack() {
			@Override
			public void OnInitedCallback(int code, String info) {
				results.add("init " + code);
			}

			@Override
			public void OnCheckVersionCallback(int code, String info, int isForceUpdate) {
				results.add("version " + code + " " + isForceUpdate);
			}
		}, new ILogoutCallBack() {
			@Override
			public void onFinished(String info, int code, int method) {
				results.add("logout " + code + " " + method);
			}
		});
	}

	@Test
	public void initReportsSuccessThenTheVersionCheckOrItsFailure() throws Exception {
		// A second init reports success, then the version check answer.
		init();
		assertEquals(Arrays.asList("init 1", "version 1 102"), results);

		results.clear();
		// Emptying every occurrence of the app key makes the plugin's own init report INIT_FAILED.
		setConfig(controller.get(), "security-app-key", "");
		PluginImpl.getInstance().init(controller.get());
		assertEquals(Arrays.asList("init " + CallBackCode.INIT_FAILED), results);

		results.clear();
		// A missing asset makes load return null, so init reports -100; the finally block restores
		// the name so later tests read the real file.
		SdkConfig.CONFIG_FILE_NAME = "missing.json";
		try {
			init();
		} finally {
			SdkConfig.CONFIG_FILE_NAME = "mellerel_config.json";
		}
		assertEquals(Arrays.asList("init -100"), results);
	}

	@Test
	public void initHandsTheConfigToTheSdk() throws Exception {
		assertEquals(10001, BDGameSDK.setting.appId);
		assertEquals("security-app-key", BDGameSDK.setting.appKey);
		assertEquals(BDGameSDKSetting.Orientation.LANDSCAPE, BDGameSDK.setting.orientation);

		// Reset first, so the assert below shows that this init left it unset.
		BDGameSDK.dkAppId = null;
		// Orientation "1" gives portrait. Setting dkappid alone, with dkappkey still empty, leaves
		// dkAppId unset.
		setConfig(controller.get(), "\"orientation\": \"0\"", "\"orientation\": \"1\"", "\"dkappid\": \"\"", "\"dkappid\": \"7\"");
		PluginImpl.getInstance().init(controller.get());
		assertEquals(BDGameSDKSetting.Orientation.PORTRAIT, BDGameSDK.setting.orientation);
		assertNull(BDGameSDK.dkAppId);

		// Each edit starts again from the shipped text, so dkappid must be set again here; with
		// both values set, the plugin stores 7 and k.
		setConfig(controller.get(), "\"dkappid\": \"\"", "\"dkappid\": \"7\"", "\"dkappkey\": \"\"", "\"dkappkey\": \"k\"");
		PluginImpl.getInstance().init(controller.get());
		assertEquals("7k", BDGameSDK.dkAppId + BDGameSDK.dkAppKey);
	}

	@Test
	public void loginAnswersTheTokenOrTheFailure() {
		// Mode 1 answers a token of 36 hex digits and hyphens.
		api.login(1);
		// A float-window account switch with code 0 reports a logout with method 110, then a new
		// login.
		BDGameSDK.changeAccountListener.onResponse(0, "switched", null);
		// Each setNextLogin fixes the SDK's next answer: -20 gives LOGIN_CANCEL, 0 with an empty
		// answer gives LOGIN_GENERATE_TOKEN, and -21 gives LOGIN_FAILED. Mode 3 goes to
		// loginMode2.
		BDGameSDK.setNextLogin(-20, null);
		api.login(3);
		BDGameSDK.setNextLogin(0, "");
		api.login(3);
		BDGameSDK.setNextLogin(-21, null);
		api.login(3);
		assertEquals(6, results.size());
		assertTrue(results.get(0).matches("login 1 [-0-9a-f]{36}"));
		assertEquals("logout 1 110", results.get(1));
		assertTrue(results.get(2).matches("login 1 [-0-9a-f]{36}"));
		assertEquals("login " + CallBackCode.LOGIN_CANCEL + " login cancel", results.get(3));
		assertTrue(results.get(4).startsWith("login " + CallBackCode.LOGIN_GENERATE_TOKEN));
		assertTrue(results.get(5).startsWith("login " + CallBackCode.LOGIN_FAILED));
	}

	@Test
	public void payReportsTheOrderIdThenTheSdkAnswer() {
		GameData gameData = new GameData();
		gameData.setAccountId("a1");
		IPayCallBack payCallBack = new IPayCallBack() {
			@Override
			public void onGetOrderIdSuccess(String info, int code, String orderId) {
				results.add("order " + orderId);
			}

			@Override
			public void onFinished(String info, int code) {
				results.add("pay " + code);
			}
		};
		// With no next pay result set, the expected answer is the order id, then PAY_FAILED.
		api.pay(6, "p1", "Gems", "60 gems", "", "", "", "g-1|s=1", gameData, payCallBack);
		BDGameSDK.setNextPayResult(0);
		api.pay(6, "p1", "Gems", "60 gems", "", "", "", "g-1|s=1", gameData, payCallBack);
		BDGameSDK.setNextPayResult(-30);
		api.pay(6, "p1", "Gems", "60 gems", "", "", "", "g-1|s=1", gameData, payCallBack);
		// Amount 0 gets only "pay -1" and no order id. The four pays therefore give 2 + 2 + 2 + 1
		// = 7 lines, with order lines at 0, 2 and 4 and answers at 1, 3, 5 and 6.
		api.pay(0, "p1", "Gems", "60 gems", "", "", "", "g-1|s=1", gameData, payCallBack);
		assertEquals(7, results.size());
		assertTrue(results.get(0).startsWith("order 114-p1-"));
		assertEquals(Arrays.asList("pay " + CallBackCode.PAY_FAILED, "pay " + CallBackCode.SUCCESS, "pay " + CallBackCode.PAY_BACK, "pay -1"),
				Arrays.asList(results.get(1), results.get(3), results.get(5), results.get(6)));
	}

	@Test
	public void exitAndOtherFunctionAnswer() {
		api.exit(new IExitCallBack() {
			@Override
			public void onFinish() {
				results.add("exit");
			}

			@Override
			public void onCancel() {
				results.add("cancel");
			}
		}, new GameData());
		// The plugin is expected to answer with the function name, its parameter text and code 1,
		// seen as "share text 1".
		api.callOtherFunction("share", "text", new IOtherFunctionCallBack() {
			@Override
			public void onFinished(String functionName, String result, int code) {
				results.add(functionName + " " + result + " " + code);
			}
		});
		assertEquals(Arrays.asList("exit", "share text 1"), results);
	}

	@Test
	public void gameEventsFloatWindowAndDeviceIdReachThePlugin() {
		// Robolectric's secure settings store the value, and getDeviceUUID reads it back through
		// the Activity stored by init.
		Settings.Secure.putString(controller.get().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
		assertEquals("dev-1", api.getDeviceUUID());
		YZJniInterface.onGameCheckVersionBegin();
		YZJniInterface.onGameCheckVersionEnd(true);
		YZJniInterface.onEnterLoginView();
		YZJniInterface.onEnterGame();
		YZJniInterface.onCreatRole();
		YZJniInterface.onOpenMainPage();
		YZJniInterface.onExitGame();
		// The plugin logs each event's name under the tag "result", and the last one must be
		// onExitGame.
		assertEquals("onExitGame", ShadowLog.getLogsForTag("result").get(ShadowLog.getLogsForTag("result").size() - 1).msg);

		YZJniInterface.openFloatWindow();
		assertTrue(BDGameSDK.floatViewShown);
		YZJniInterface.closeFloatWindow();
		assertFalse(BDGameSDK.floatViewShown);
	}

	@Test
	public void levelUpLogsItsAdEventsAndTheEffectiveLevelsOnce() {
		// Levels 7 and then 6 each log ad_levelup, while ad_effectivelevel is expected only once,
		// at 6.
		YZJniInterface.setGameDataRoleLevel("7");
		YZJniInterface.onLevelUp();
		YZJniInterface.setGameDataRoleLevel("6");
		YZJniInterface.onLevelUp();
		assertEquals("adEvent ad_levelup {event_value=7}\nadEvent ad_levelup {event_value=6}\nadEvent ad_effectivelevel {event_value=6}\n",
				log("MelleRel"));
	}

	@Test
	public void lifecycleReachesTheAdPageAnalyticsAndSdk() {
		// Pausing and resuming must reach the ad page, the analytics and the SDK; stop and destroy
		// are checked on the ad page only.
		controller.pause();
		assertEquals("paused paused false", ActivityAdPage.state + " " + ActivityAnalytics.state + " " + BDGameSDK.resumed);
		controller.resume();
		assertEquals("resumed resumed true", ActivityAdPage.state + " " + ActivityAnalytics.state + " " + BDGameSDK.resumed);
		controller.pause().stop();
		assertEquals("stopped", ActivityAdPage.state);
		controller.destroy();
		assertEquals("destroyed", ActivityAdPage.state);
	}
}
