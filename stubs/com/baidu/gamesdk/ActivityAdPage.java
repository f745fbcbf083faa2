// Stand-in for the Baidu game SDK's pause ad page: shows no ad, and keeps the last lifecycle call where a test can read it.
package com.baidu.gamesdk;

import android.app.Activity;

public class ActivityAdPage {
	public interface Listener {
		public void onClose();
	}

	public static String state;

	public ActivityAdPage(Activity activity, Listener listener) {
		state = "created";
	}

	public void onResume() {
		state = "resumed";
	}

	public void onPause() {
		state = "paused";
	}

	public void onStop() {
		state = "stopped";
	}

	public void onDestroy() {
		state = "destroyed";
	}
}
