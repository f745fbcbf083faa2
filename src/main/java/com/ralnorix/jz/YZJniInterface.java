/*
 * Bridges the game to the MelleRelOpenApi SDK through static calls and shared static state. Init
 * must run after m_CrtActivity is set; it registers init and logout callbacks, and logout results
 * go to JniInterface.mHandler as message codes. The setGameData setters fill one shared gameData
 * that the report, float-window and exit calls pass to the SDK, so the setters must run before
 * those calls. pay maps the product id through the EXT2 config and starts the purchase on the UI
 * thread.
 */
package com.ralnorix.jz;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.callbacklistener.IExitCallBack;
import com.mellerel.framework.callbacklistener.ILogoutCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;
import com.mellerel.framework.data.GameData;
import com.mellerel.openapi.MelleRelOpenApi;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YZJniInterface {
	/**
	 * Only the value 2 changes behaviour, in the logout callback for methods 108 and 109.
	 */
	static  int loginMode = 0;
	/**
	 * Shared role and server snapshot passed to the SDK reports, so it holds whatever the setters
	 * last stored.
	 */
	public static GameData gameData = new GameData();
	/**
	 * Must be set before Init, pay, CheckNetworkEnabled or quitApp, which all dereference it.
	 */
	public static Activity m_CrtActivity = null;
	/**
	 * Set by switchAccount; the logout callback checks it before any method-based handling.
	 */
	static boolean bSwitchUserFlag = false; //切换用户标志位
	/**
	 * Starts true and is cleared by the logout callback on the success paths that post message 3.
	 */
	private static boolean bLogoutWithLoginFlag = true; //注销之后是打开登录界面标志
	private static String 	FG_SPSDK_TAG = "YZJniInterface";
	/**
	 * Cleared by logout, switchAccount and a successful logout callback; returned by getUid.
	 */
	static  String uid = "";
	private static String access_token = "";
	static String loginData = "";
	static String osdkTicket = "";
	private static String uzChannelId = "";
	/**
	 * Role levels, compared as exact strings, that trigger an extra effective-level ad event.
	 */
	private static String[] effectLevel = {"6", "12", "20", "30"};

	public static void Login() {
		// Posting to the main looper lets callers on any thread start login, while the SDK call
		// itself runs on the UI thread.
		Handler loginHandler = new Handler(Looper.getMainLooper());
		loginHandler.post(new Runnable() {

			public void run() {
				MelleRelOpenApi.getInstance().login(3);
			}
		});
	}
	public static void pay(float amount, String productId,  String productName,  String productDesc, String orderID,  String paramStr)
	{
		String extStr = getExt1Config();
		Log.i("FG", "extStr = " + extStr);
		// Takes the first '|'-separated field of the EXT config, e.g. "5|x" gives "5"; an empty
		// config yields "", which is replaced by "0".
		String extConfigStr = extStr.split("\\|")[0];
		Log.i("FG", "extConfigStr = " + extConfigStr);
		if (extConfigStr.isEmpty() || extConfigStr.equals("")) {
			extConfigStr = "0";
		}
		Integer.parseInt(extConfigStr);
		boolean opProductFlag = false;
		//获取ext2配置的联运产品id和运营产品id对应字段串
		String extra2 = MelleRelOpenApi.getInstance().getPlatformConfig(MelleRelPublicVariables.EXT2, "0");
		String opProductId = "";
		if (extra2 != null && !extra2.equals("")) {
			try {
				JSONObject jsonObj = new JSONObject(extra2);
				// EXT2 is a JSON object keyed by product id: with {"p1":"op1"}, p1 becomes op1,
				// while a missing key makes getString throw, which is caught and leaves the flag
				// false.
				opProductId = jsonObj.getString(productId);
				if(opProductId != null && !opProductId.equals("")){
					opProductFlag = true;
				}
			} catch (JSONException e) {
				Log.e("FG", "extra2 json resolve failed.");
				e.printStackTrace();
			}
		}

		// Without a mapping the product id passes through unchanged.
		if(!opProductFlag){
			opProductId = productId;
		}
		Log.i("FG", "opProductId == " + opProductId);
		m_CrtActivity.runOnUiThread(new OpenBuyFrame(amount, opProductId, productName, productDesc, orderID, paramStr));
	}

	/**
	 * 判断网络是否可用，在以下情况时认为是可用的:<br>
	 * 1、MOBILE连接，并且已经联通；<br>
	 * 2、WIFI连接，已经连通；<br>
	 */
	public static boolean CheckNetworkEnabled() {
		boolean flag = false;
		ConnectivityManager conn = (ConnectivityManager) m_CrtActivity.getSystemService(Context.CONNECTIVITY_SERVICE);// 获得连接管理器对象
		NetworkInfo mobile = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);// 获得移动数据(GPRS,WAP,NET)网络状态
		NetworkInfo wifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);// 获得WIFI网络状态
		// Mobile is checked before wifi, and a null NetworkInfo counts as not connected, so the
		// result is true only when one of the two is connected.
		if (mobile != null && mobile.isConnected())
		{
			flag = true;
		}
		else if (wifi != null && wifi.isConnected())
		{
			flag = true;
		}
		return flag;
	}
	public static void Init() {
		MelleRelOpenApi.getInstance().init(m_CrtActivity,
				MelleRelPublicVariables.SP_URL_TYPE_CHINA,
				new IPlatformInitCallBack() {
					@Override
					public void OnCheckVersionCallback(int code, String info, int isForceUpdate) {
						if(code == ErrorCode.SUCCESS && isForceUpdate != 100 && isForceUpdate != 101){
						}
					}

					@Override
					public void OnInitedCallback(int code, String info) {
						if (code == ErrorCode.READ_MELLEREL_PLATFORM_CONFIG_FAILED) { //读取平台配置文件失败
							m_CrtActivity.finish();
						} else if (code == ErrorCode.SUCCESS) {//初始化sdk成功
							MelleRelOpenApi.getInstance().onGameInitEnd();

						} else {
							// Any code other than SUCCESS also closes the activity, so only a
							// successful init lets the game continue.
							m_CrtActivity.finish();
						}
						Log.e("test", MelleRelOpenApi.getInstance().getDeviceUUID());
					}

				},
				new ILogoutCallBack() {
					@Override
					public void onFinished(String info, int code, int method) {
						Log.i("FG", "logout callback onfinished.");
						if(code == ErrorCode.SUCCESS){
							Log.i("FG", "logout callback onfinished.success");
							// A successful logout clears the uid before branching on how the
							// logout was requested.
							uid = "";
							// A pending account switch takes precedence over the method code and
							// reopens login at once.
							if (YZJniInterface.bSwitchUserFlag) {
								Log.i("FG", "switch account logout success..");
								YZJniInterface.Login();
							}
							else if (method == 108) { // LOGOUT_WITH_OPEN_OR_NOT_OPEN_LOGIN
								Log.i("FG", "LOGOUT_WITH_OPEN_OR_NOT_OPEN_LOGIN");
								// Only in loginMode 2 does method 108 clear the flag and post
								// message 3 immediately; 109 does the same after 500 ms.
								if (YZJniInterface.loginMode == 2) {
									YZJniInterface.bLogoutWithLoginFlag = false;
									Log.i("FG", "logout success LOGOUT_WITH_OPEN_OR_NOT_OPEN_LOGIN");
									JniInterface.mHandler.sendEmptyMessage(3);
								}
							}
							else if (method == 109) { // LOGOUT_WITH_NOT_OPEN_LOGIN
								Log.i("FG", "LOGOUT_WITH_NOT_OPEN_LOGIN");
								if (YZJniInterface.loginMode == 2) {
									Log.i("FG", "logout success LOGOUT_WITH_NOT_OPEN_LOGIN");
									YZJniInterface.bLogoutWithLoginFlag = false;
									JniInterface.mHandler.sendEmptyMessageDelayed(3, 500);
								}
							}
							else if (method == 110) { // LOGOUT_WITH_OPEN_LOGIN
								Log.i("FG", "LOGOUT_WITH_OPEN_LOGIN");
								YZJniInterface.bLogoutWithLoginFlag = false;
								JniInterface.mHandler.sendEmptyMessageDelayed(3, 500);
								// Besides the delayed message 3, sends message 7 with arg1 = 1.
								Message setLoginMsg =new Message();
								setLoginMsg.arg1 = 1;
								setLoginMsg.what = 7;
								JniInterface.mHandler.sendMessage(setLoginMsg);

							}
							else {
								// Any other method code clears the flag and posts message 3
								// immediately.
								YZJniInterface.bLogoutWithLoginFlag = false;
								JniInterface.mHandler.sendEmptyMessage(3);
							}
						}
						else {
							Log.i("FG", "LOGOUT_FAILED");
							// A failed logout posts message 4 and leaves both flags unchanged.
							JniInterface.mHandler.sendEmptyMessage(4);
						}
					}
				});
	}
	private static void logoutFromSdkFloatWindow(){

	}
	public static void logout() {
		Log.i("FG", "coming into logout..");
		uid = "";
		// uid is cleared before the SDK call, so getUid returns empty even if the logout later
		// fails.
		MelleRelOpenApi.getInstance().logout(gameData);
	}
	public static void switchAccount() {
		uid = "";
		// With the flag set, a successful logout callback calls Login, turning the logout into an
		// account switch.
		YZJniInterface.bSwitchUserFlag = true;
		MelleRelOpenApi.getInstance().logout(gameData);
	}

	public static void onGameCheckVersionBegin()
	{
		MelleRelOpenApi.getInstance().onGameCheckVersionBegin();
	}

	public static void onGameCheckVersionEnd(boolean isSuccess)
	{
		MelleRelOpenApi.getInstance().onGameCheckVersionEnd(isSuccess);
	}

	public static void onEnterLoginView()
	{
		MelleRelOpenApi.getInstance().onEnterLoginView();
	}

	public static void onEnterGame() {
		MelleRelOpenApi.getInstance().onEnterGame(gameData);
		MelleRelOpenApi.getInstance().adEvent("ad_login", null);
	}

	public static void onCreatRole() {
		MelleRelOpenApi.getInstance().onCreatRole(gameData);
		HashMap<String, String> map = new HashMap<String, String>();
		// The ad event value is the account id, so setGameDataAccountId must run first.
		map.put("event_value", gameData.getAccountId());
		MelleRelOpenApi.getInstance().adEvent("ad_createrole", map);
	}

	public static void onOpenMainPage() {
		MelleRelOpenApi.getInstance().onOpenMainPage(gameData);
	}

	public static void onLevelUp() {
		MelleRelOpenApi.getInstance().onLevelUp(gameData);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("event_value", gameData.getRoleLevel());
		MelleRelOpenApi.getInstance().adEvent("ad_levelup", map);
		// The level is read from gameData, so setGameDataRoleLevel must be called before this.
		reportEffectiveLevel(gameData.getRoleLevel());
	}

	private static void reportEffectiveLevel(String curLevel) {
		// Exact string match: "12" reports and "13" does not; the break keeps it to at most one
		// event per call.
		for (int i = 0; i < effectLevel.length; i++) {
			if (curLevel.equals(effectLevel[i])) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("event_value", curLevel);
				MelleRelOpenApi.getInstance().adEvent("ad_effectivelevel", map);
				break;
			}
		}
	}

	public static void onFirstRecharge() {
		MelleRelOpenApi.getInstance().adEvent("ad_firstpay", null);
	}

	public static void onExitGame() {
		MelleRelOpenApi.getInstance().onExitGame(gameData);
	}

	public static String getUid()
	{
		Log.i("FG", "getUid == " + uid);
		return uid;
	}

	public static String getExt1Config(){
		return MelleRelOpenApi.getInstance().getPlatformConfig(MelleRelPublicVariables.EXT, "0");
	}
	public static String getLoginData()
	{
		return loginData;

	}
	public static String getOsdkTicket() {
		return osdkTicket;
	}
	public static void setGameDataAccountId(String accountId)
	{
		gameData.setAccountId(accountId); //自定义
		Log.i("FG", "accountId = " + accountId);
	}

	public static String getGameDataAccountId()
	{
		return gameData.getAccountId();
	}

	public static void setGameDataServerId(String serverId)
	{
		gameData.setServerId(serverId); //自定义
		Log.i("FG", "serverId = " + serverId);
	}

	public static void setGameDataServerName(String serverName)
	{
		gameData.setServerName(serverName); //自定义
	}

	public static void setGameDataRoleId(String roleId)
	{
		gameData.setRoleId(roleId); //自定义
	}

	public static void setGameDataRoleName(String roleName)
	{
		gameData.setRoleName(roleName); //自定义
	}

	public static void setGameDataRoleCreateTime(String time)
	{
		Log.i("FG", "createrole time == " + time);
		// Stored under the custom key roleCreateTime.
		gameData.setData("roleCreateTime", time); //自定义
	}

	public static void setGameDataRoleLevel(String roleLevel)
	{
		gameData.setRoleLevel(roleLevel); //自定义
	}

	public static void openFloatWindow()
	{
		if(MelleRelOpenApi.getInstance().hasFloatWindow()){
			// Opened at (10, 10), and only when the SDK reports a float window.
			MelleRelOpenApi.getInstance().openFloatWindow(10, 10, gameData);
		}
	}

	public static void closeFloatWindow()
	{
		Log.i("FG", "closeFloatWindow");
		if(MelleRelOpenApi.getInstance().hasFloatWindow()){
			MelleRelOpenApi.getInstance().closeFloatWindow();
		}
	}
	public static void setYouZuChannelId(String channelId){
		uzChannelId = channelId;
	}
	public static String getYouZuChannelId(){
		Log.i("FG", "getYouZuChannelId = " + uzChannelId);
		return uzChannelId;
	}
	/**
	 * 强制退出应用
	 */
	public static void quitApp() {
		// The exit is reported before finishing; System.exit then ends the whole process, not just
		// the activity.
		MelleRelOpenApi.getInstance().onExitGame(gameData);
		m_CrtActivity.finish();
		System.exit(0);
	}

	public static void showQuitConfirmDialog()
	{
		// onFinish quits through quitApp; onCancel does nothing, so the game keeps running.
		MelleRelOpenApi.getInstance().exit(new IExitCallBack() {
			@Override
			public void onFinish() {
				quitApp();
			}

			@Override
			public void onCancel() {
			}
		}, gameData);
	}

	public static boolean getLogoutWithLoginFlag()
	{
		// Starts true; once a logout callback clears it, nothing in this class sets it back.
		return bLogoutWithLoginFlag;
	}
}
