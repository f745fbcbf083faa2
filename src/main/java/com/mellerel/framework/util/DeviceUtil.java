/*
 * Reads the Android id from secure settings; MelleRelOpenApi.getDeviceUUID calls it with the
 * Activity stored by init.
 */
package com.mellerel.framework.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {
	/** The device's Android id. */
	public static String getDeviceID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
