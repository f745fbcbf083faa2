/*
 * Holds the parsed platform config in one shared object: load reads the asset, parse replaces the
 * object and returns the plugin's class name, and the getters answer from it. Until a load or
 * parse succeeds the object is empty, so getPlatformConfig returns defaults.
 */
package com.mellerel.framework.data;

import android.content.Context;

import com.mellerel.framework.util.MelleRelLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The platform config in the assets: the game's platform keys, and for the plugin, by its class
 * name, its sdk id and its params.
 */
public class SdkConfig {
	/**
	 * Not final: the tests assign the name of a file that does not exist, to reach the failure
	 * path.
	 */
	public static String CONFIG_FILE_NAME = "mellerel_config.json";
	private static SdkConfig instance = null;
	private JSONObject config = new JSONObject();

	public static SdkConfig getInstance() {
		if (instance == null) {
			instance = new SdkConfig();
		}
		return instance;
	}

	/**
	 * Reads the config file. Returns the class name of the plugin it names, or null when the file
	 * is missing or unreadable.
	 */
	public String load(Context context) {
		try (Scanner scanner = new Scanner(context.getAssets().open(CONFIG_FILE_NAME), "UTF-8")) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// file; an empty file throws, and the catch turns that into null.
			return parse(scanner.useDelimiter("\\A").next());
		} catch (Exception e) {
			MelleRelLog.e("MelleRel", "read " + CONFIG_FILE_NAME + " failed: " + e);
			return null;
		}
	}

	public String parse(String json) throws JSONException {
		config = new JSONObject(json);
		// config is replaced before plugins is read. With several plugins, the first key the
		// iterator yields is the one chosen.
		return config.getJSONObject("plugins").keys().next();
	}

	private JSONObject getPlugin(String name) {
		return config.optJSONObject("plugins").optJSONObject(name);
	}

	public Map<String, Object> getMapByName(String name) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Needs name to be a key under plugins with a params object. Values keep their JSON types,
		// and each call builds a new map.
		JSONObject params = getPlugin(name).optJSONObject("params");
		for (Iterator<String> keys = params.keys(); keys.hasNext();) {
			String key = keys.next();
			map.put(key, params.opt(key));
		}
		return map;
	}

	public String getSdkIdByName(String name) {
		return getPlugin(name).optString("sdkid");
	}

	public String getPlatformConfig(String key, String defaultValue) {
		return config.optString(key, defaultValue);
	}
}
