/*
 * Holds fixed string values for this plugin: config key names such as app key, app id and
 * orientation, an implementation class name, version labels and the plugin name, all public static
 * final.
 */
package com.mellerel.forbaidu;

/**
 * 你需要修改的地方，请一个个检查，一个个改
 */
public class Constants {

	public static final String APP_KEY = "appkey";
	public static final String APP_ID = "appid";
	public static final String APP_ORIENTATION = "orientation";
	public static final String JAR_NAME = "com.mellerel.forbaidu.PluginImpl";
	public static final String FRAMEWORK_VERSION = "v2.2.0";
	public static final String _3RD_VERSION = "v3.1.0";
	public static final String PLUGIN_ID = "";
	public static final String PLUGIN_NAME = "baidu";
	public static final String PLUGIN_VERSION = "v2.0.0";
	public static final String DEBUG_CALLBACK_URL = "debugcallbackurl";

	public static final String DK_APP_ID = "dkappid";
	public static final String DK_APP_KEY = "dkappkey";
}
