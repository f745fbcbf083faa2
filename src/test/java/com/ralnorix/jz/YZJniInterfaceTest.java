/*
 * Tests YZJniInterface, the engine's entry points, from a started MainActivity. The checks cover
 * its static account fields, loginMode, the Handler's queue and the FG log. start runs Init, then
 * resets loginMode and the account strings, because those statics outlive each test.
 */
package com.ralnorix.jz;

import static com.mellerel.openapi.MelleRelOpenApiTest.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.baidu.gamesdk.BDGameSDK;
import com.mellerel.forbaidu.CallBackCode;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.openapi.MelleRelOpenApiTest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The game engine's calls, from the started launcher on. */
@RunWith(RobolectricTestRunner.class)
public class YZJniInterfaceTest {
	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		YZJniInterface.Init();
		YZJniInterface.loginMode = 0;
		YZJniInterface.uid = YZJniInterface.loginData = YZJniInterface.osdkTicket = "";
	}

	private static void idle() {
		// Handler messages wait on the main looper until it is idled, so a login's result reaches
		// loginMode only after this.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void login() {
		YZJniInterface.Login();
		idle();
	}

	@Test
	public void initThatFailsFinishesTheActivity() {
		SdkConfig.CONFIG_FILE_NAME = "missing.json";
		try {
			// With the asset missing, Init's failure is expected to finish the Activity.
			YZJniInterface.Init();
		} finally {
			SdkConfig.CONFIG_FILE_NAME = "mellerel_config.json";
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loginFillsTheAccountAndACancelledOneLeavesItEmpty() {
		BDGameSDK.setNextLogin(-20, null);
		login();
		// A cancelled login leaves all three strings empty, as start set them.
		assertEquals("", YZJniInterface.getUid() + YZJniInterface.getLoginData() + YZJniInterface.getOsdkTicket());

		login();
		assertFalse(YZJniInterface.getUid().isEmpty());
		// A verified login's answer contains the uid, and message 7 sets loginMode to 2.
		assertTrue(YZJniInterface.getLoginData().contains(YZJniInterface.getUid()));
		assertFalse(YZJniInterface.getOsdkTicket().isEmpty());
		assertEquals(2, YZJniInterface.loginMode);
	}

	@Test
	public void payResolvesTheProductIdAndAnswersUnpaid() throws Exception {
		login();
		YZJniInterface.setGameDataAccountId(YZJniInterface.getUid());
		YZJniInterface.pay(6f, "p1", "Gems", "60 gems", "g-1", "s=1");
		// The config holds, as escaped JSON text, a map from p1 to op1, so the order id carries
		// op1.
		assertTrue(log("FG").contains("to engine: order id 114-op1-"));
		assertTrue(log("FG").contains("to engine: pay " + CallBackCode.PAY_FAILED));

		// p9 has no mapping and is used as given.
		YZJniInterface.pay(6f, "p9", "Gems", "60 gems", "g-2", "s=1");
		assertTrue(log("FG").contains("order id 114-p9-"));

		// Breaking that map's text leaves p1 unmapped.
		MelleRelOpenApiTest.setConfig(activity, "{\\\"p1\\\":\\\"op1\\\"}", "{bad");
		YZJniInterface.pay(6f, "p1", "Gems", "60 gems", "g-3", "s=1");
		assertTrue(log("FG").contains("order id 114-p1-"));

		// An ext of "x|1" makes pay throw NumberFormatException before any order id is logged, so
		// the count of order lines must stay the same.
		MelleRelOpenApiTest.setConfig(activity, "\"ext\": \"0\"", "\"ext\": \"x|1\"");
		// split gives one more piece than the number of matches, so comparing lengths compares
		// counts.
		int orders = log("FG").split("order id").length;
		assertThrows(NumberFormatException.class, () -> YZJniInterface.pay(6f, "p1", "Gems", "60 gems", "g-4", "s=1"));
		assertEquals(orders, log("FG").split("order id").length);
	}

	@Test
	public void logoutTellsTheEngineHalfASecondLaterOnlyAfterALogin() {
		YZJniInterface.logout();
		// Without a login, no message 3 is queued.
		assertFalse(JniInterface.mHandler.hasMessages(3));

		login();
		YZJniInterface.logout();
		assertEquals("", YZJniInterface.getUid());
		assertFalse(YZJniInterface.getLogoutWithLoginFlag());
		// The logged-out message fires 500 ms later: it is still queued at 499 ms and handled
		// after one more millisecond.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
		assertTrue(JniInterface.mHandler.hasMessages(3));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(log("FG").contains("to engine: logged out"));
	}

	@Test
	public void switchAccountLogsInAgainOnce() {
		login();
		String first = YZJniInterface.getUid();
		// A switch logs out and in again; the new uid must differ from the first and not be empty.
		YZJniInterface.switchAccount();
		idle();
		assertNotEquals(first, YZJniInterface.getUid());
		assertFalse(YZJniInterface.getUid().isEmpty());

		YZJniInterface.logout();
		idle();
		assertEquals("", YZJniInterface.getUid());
	}

	@Test
	public void floatWindowSwitchLogsOutThenInAndALostSessionLogsOut() {
		login();
		// A cancelled switch keeps the account and queues no logout.
		BDGameSDK.changeAccountListener.onResponse(-20, "cancel", null);
		assertFalse(YZJniInterface.getUid().isEmpty());
		assertFalse(JniInterface.mHandler.hasMessages(3));

		// Reset here, so the assert shows that the switch's new login set loginMode back to 2.
		YZJniInterface.loginMode = 0;
		BDGameSDK.changeAccountListener.onResponse(0, "switched", null);
		idle();
		assertEquals(2, YZJniInterface.loginMode);
		assertFalse(YZJniInterface.getUid().isEmpty());
		// The logout to the engine waits 500 ms in the queue, while the new login is already
		// applied.
		assertTrue(JniInterface.mHandler.hasMessages(3));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(JniInterface.mHandler.hasMessages(3));

		// A lost session clears the uid at once and queues the logged-out message.
		BDGameSDK.sessionInvalidListener.onResponse(0, "invalid", null);
		assertEquals("", YZJniInterface.getUid());
		assertTrue(JniInterface.mHandler.hasMessages(3));
	}

	@Test
	public void networkIsEnabledOverWifiAndNotWithoutANetwork() {
		ShadowConnectivityManager connectivity = shadowOf(activity.getSystemService(ConnectivityManager.class));
		// No mobile network and a connected wifi must count as enabled; with neither, the network
		// is not enabled.
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(YZJniInterface.CheckNetworkEnabled());

		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		assertFalse(YZJniInterface.CheckNetworkEnabled());
	}
}
