/*
 * Holds the game-side receivers of framework results. A main-thread Handler updates
 * YZJniInterface.loginMode or logs logout outcomes, and the login listener fills YZJniInterface's
 * account fields, then queues a message that sets loginMode. Messages are handled on the main
 * looper, so loginMode changes only once that looper runs.
 */
package com.ralnorix.jz;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.callbacklistener.ILoginCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's handler and login listener. The game engine is not part of this project: what is
 * handed to it is logged with tag FG.
 */
public class JniInterface {
	/** 7: loginMode becomes arg1 (1: the SDK's login is open; 2: logged in). 3: logged out. 4: logout failed. */
	public static Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Messages with any other code are ignored.
			switch (msg.what) {
			case 7:
				YZJniInterface.loginMode = msg.arg1;
				break;
			case 3:
				Log.i("FG", "to engine: logged out");
				break;
			case 4:
				Log.i("FG", "to engine: logout failed");
				break;
			}
		}
	};

	/** Registered by the launcher Activity; a verified login's answer names the uid and the ticket. */
	public static ILoginCallBack loginListener = new ILoginCallBack() {
		@Override
		public void onFinished(String result, int code) {
			// Cleared on every answer, failures included.
			YZJniInterface.bSwitchUserFlag = false;
			Log.i("FG", "to engine: login " + code + " " + result);
			if (code == ErrorCode.SUCCESS) {
				YZJniInterface.loginData = result;
				try {
					// A result that is not a JSON object, such as a plain token, lands in the
					// catch. loginData is already set by then, uid and ticket keep their earlier
					// values, and loginMode still becomes 2.
					JSONObject obj = new JSONObject(result);
					YZJniInterface.uid = obj.getString("uid");
					YZJniInterface.osdkTicket = obj.getString("osdk_ticket");
				} catch (JSONException e) {
					Log.e("FG", "login answer resolve failed.");
				}
				// Queued behind what a logout has sent, so loginMode ends at 2.
				mHandler.obtainMessage(7, 2, 0).sendToTarget();
			}
		}
	};
}
