// Stand-in for the Baidu game SDK's analytics: sends nothing, and keeps the last lifecycle call where a test can read it.
package com.baidu.gamesdk;

import android.app.Activity;

public class ActivityAnalytics {
	public static String state;

	public ActivityAnalytics(Activity activity) {
		state = "created";
	}

	public void onResume() {
		state = "resumed";
	}

	public void onPause() {
		state = "paused";
	}
}
