/*
 * Runs the launcher, then the engine's usual sequence of init, login, pay, float window, level up
 * and logout, streaming every log line to standard output.
 */
package com.ralnorix.jz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start example, outside the default test run: starts the launcher under Robolectric
 * and plays the game engine's part, printing the log.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void run() {
		ShadowLog.stream = System.out;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		YZJniInterface.Init();
		// A failed init finishes the Activity, which is how this line tells the outcome.
		System.out.println("init: " + (activity.isFinishing() ? "failed, the activity finishes" : "success"));
		YZJniInterface.Login();
		// Idling the main looper delivers the queued message 7, which sets loginMode after the
		// login.
		shadowOf(Looper.getMainLooper()).idle();
		YZJniInterface.setGameDataAccountId(YZJniInterface.getUid());
		YZJniInterface.pay(6f, "p1", "Gems", "60 gems", "game-order-1", "server=1");
		YZJniInterface.openFloatWindow();
		YZJniInterface.setGameDataRoleLevel("6");
		YZJniInterface.onLevelUp();
		YZJniInterface.logout();
		// The engine's logged-out message is delayed by half a second, so the looper runs for one
		// second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
