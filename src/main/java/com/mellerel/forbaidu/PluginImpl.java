/*
 * Connects the MelleRel platform template to BDGameSDK. Framework calls for init, login, logout,
 * pay, exit and the activity lifecycle are forwarded to BDGameSDK, and each SDK response is turned
 * into a CallBackListenerManager result carrying a CallBackCode. Settings come from the SdkConfig
 * map stored under Constants.JAR_NAME. init must run first: it stores the Activity, creates the ad
 * page and analytics objects that the lifecycle hooks use, and registers the account-switch and
 * session-expiry listeners. Payment first gets an order id from MelleRelComImpl and only then
 * opens BDGameSDK.pay with it.
 */
package com.mellerel.forbaidu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.IGetOrderIdCallBack;
import com.mellerel.framework.platform.IVerifyCallBack;
import com.mellerel.framework.platform.MelleRelComImpl;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;
import com.mellerel.framework.util.DeviceUtil;
import com.mellerel.framework.util.MelleRelLog;

public class PluginImpl extends MelleRelPlatformTemplate {
	/**
	 * Created lazily on the first getInstance call and shared from then on.
	 */
	private static PluginImpl instance = null;
	/**
	 * Set by init or setActivity. Read by init, pay, exit, the float-window calls and the resume
	 * and pause hooks.
	 */
	private Activity activity = null;
	/**
	 * Is 1 by default and after login, and 2 after loginMode2. Only the account-switch listener
	 * reads it, to choose how a switched account's token is reported.
	 */
	private int loginMode = 1;
	/**
	 * Stays null until localInit runs, so the lifecycle hooks skip it before init.
	 */
	private ActivityAdPage adPage = null;
	private ActivityAnalytics analytics = null;

	public static PluginImpl getInstance(){
		MelleRelLog.i("result", "getInstance");
		if (instance == null){
			instance = new PluginImpl();
		}
		return instance;
	}

	@Override
	public void init(Activity act) {
		activity = act;
		MelleRelLog.e("result", "初始化");
		// The init result is forwarded unchanged, and checkVersion runs only when init succeeded.
		localInit(new localInitCallBack() {
			@Override
			public void onFinished(String msg, int code) {
				CallBackListenerManager.getInstance().callPlatformInitResult(msg, code);
				if(code == CallBackCode.SUCCESS){
					checkVersion();
				}
			}	
		});
	}
	
	private interface localInitCallBack {
		public void onFinished(String msg, int code);
		
	}
	/**
	 * The listeners are registered before BDGameSDK.init, so they are in place whenever the SDK
	 * can first call them. initCallBack receives exactly one result, from the init response.
	 */
	private void localInit(final localInitCallBack initCallBack){
		analytics = new ActivityAnalytics(activity);
		adPage = new ActivityAdPage(activity, new ActivityAdPage.Listener() {

			@Override
			public void onClose() {
				MelleRelLog.e("result", "暂停页关闭，继续游戏");
			}
		});
		// These two values are optional. If either one is empty, oldDKSdkSetting is skipped and
		// init goes on as normal.
		String dkAppId = (String) SdkConfig.getInstance().getMapByName(Constants.JAR_NAME).get(Constants.DK_APP_ID);
		String dkAppKey = (String) SdkConfig.getInstance().getMapByName(Constants.JAR_NAME).get(Constants.DK_APP_KEY);
		MelleRelLog.e("result", "多酷参数：appId=》"+dkAppId+";appKey=>"+dkAppKey);
		if (TextUtils.isEmpty(dkAppId) || TextUtils.isEmpty(dkAppKey)){
			MelleRelLog.e("result", "不兼容多酷");
		}else{
			MelleRelLog.e("result", "兼容多酷,设置多酷appId和appKey");
			BDGameSDK.oldDKSdkSetting(dkAppId, dkAppKey);
		}
		// Fires when the account is changed from the SDK's floating window. Result 0 ends the old
		// session and then reports a login for the new one, -20 changes nothing, and any other
		// code is reported only as a logout.
		BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>(){
			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {
				switch (resultCode) {
				case 0: // account switched and logged in
					// The logout is reported before the new login, so the framework sees the old
					// account end first.
					CallBackListenerManager.getInstance().callLogoutResult("", CallBackCode.SUCCESS, 110);
					if(BDGameSDK.isLogined()) {
						MelleRelLog.e("result", "token==>" + resultDesc+";extraData=>"+extraData);
						MelleRelLog.e("result", "token==>" + (TextUtils.isEmpty(BDGameSDK.getLoginAccessToken()) ? "empty" : "***"));
						// Builds the token the same way localLogin does. After that, loginMode
						// decides between reporting it directly (mode 1) and sending it through
						// loginVerify (mode 2).
						String platformParam = PluginBase.assembleLoginPlatformParam(BDGameSDK.getLoginAccessToken());
						final String token = MelleRelComImpl.generateTokenEx(platformParam);
						if (TextUtils.isEmpty(token)){
							CallBackListenerManager.getInstance().callLoginResult("get login genrate token failed", CallBackCode.LOGIN_GENERATE_TOKEN);
						}else{
							if(loginMode == 1){
								CallBackListenerManager.getInstance().callLoginResult(token, CallBackCode.SUCCESS);
							}else{
								MelleRelComImpl.loginVerify("", token, new IVerifyCallBack() {
											
									@Override
									public void callBack(int ret, String result) {
										CallBackListenerManager.getInstance().callLoginResult(result, ret);
									}
								});
							}
						}
							
					}else {
						CallBackListenerManager.getInstance().callLoginResult("login failed", CallBackCode.LOGIN_FAILED);
					}
					break;
				case -20: // switch cancelled
					break;
				default:
					CallBackListenerManager.getInstance().callLogoutResult("logout success", CallBackCode.SUCCESS, 110);
					break;
				}
			}
		});
		BDGameSDK.setSessionInvalidListener(new IResponse<Void>(){
			@Override
			public void onResponse(int code, String msg, Void extraData) {
				MelleRelLog.e("result", "session失效了");
				CallBackListenerManager.getInstance().callLogoutResult("session失效，请重新登录", CallBackCode.SUCCESS, 109);
			}
		});
		// Integer.parseInt throws NumberFormatException if APP_ID is missing or not numeric, and
		// the SDK is then never initialised.
		int appId = Integer.parseInt((String)SdkConfig.getInstance().getMapByName(Constants.JAR_NAME).get(Constants.APP_ID));
		String appKey = (String) SdkConfig.getInstance().getMapByName(Constants.JAR_NAME).get(Constants.APP_KEY);
		String orientation = (String) SdkConfig.getInstance().getMapByName(Constants.JAR_NAME).get(Constants.APP_ORIENTATION);
		MelleRelLog.e("result", ""+appId);
		MelleRelLog.e("result", ""+appKey);
		MelleRelLog.e("result", ""+orientation);
		
		BDGameSDKSetting appInfo = new BDGameSDKSetting();
		appInfo.setAppID(appId);
		appInfo.setAppKey(appKey);
		// Only the exact string "0" gives landscape. Any other value, null included, gives
		// portrait.
		if ("0".equals(orientation))
			appInfo.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
		else
			appInfo.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
		
		BDGameSDK.init(activity, appInfo, new IResponse<Void>(){

			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {
				switch (resultCode) {
				case 0: // init success
					// Announcements are requested only after a successful init. Every nonzero code
					// is reported as INIT_FAILED.
					BDGameSDK.getAnnouncementInfo(activity);
					if (initCallBack != null){
						initCallBack.onFinished("init success", CallBackCode.SUCCESS);
					}
					break;
				default:
					if (initCallBack != null){
						initCallBack.onFinished("init failed", CallBackCode.INIT_FAILED);
					}
					break;
				}
			}
		});
	}

	/**
	 * In mode 1 a successful login passes the generated token as the message of the login result,
	 * with no server check.
	 */
	@Override
	public void login(GameData gameData) {
		loginMode = 1;
		localLogin(new localLoginCallBack() {
			@Override
			public void onFinished(String msg, int code) {
				CallBackListenerManager.getInstance().callLoginResult(msg, code);
			}
		});
	}

	/**
	 * In mode 2 the token from a successful login is sent to loginVerify, and its ret and result
	 * become the login result. Failures pass through with their own code.
	 */
	@Override
	public void loginMode2(GameData gameData) {
		loginMode = 2;
		localLogin(new localLoginCallBack() {

			@Override
			public void onFinished(String msg, int code) {
				if(CallBackCode.SUCCESS == code){
					MelleRelComImpl.loginVerify("", msg, new IVerifyCallBack() {
						
						@Override
						public void callBack(int ret, String result) {
							CallBackListenerManager.getInstance().callLoginResult(result, ret);
						}
					});
				}else{
					CallBackListenerManager.getInstance().callLoginResult(msg, code);
				}
				
			}
		});
	}
	private interface localLoginCallBack {
		public void onFinished(String msg, int code);
	}
	/**
	 * Maps BDGameSDK.login responses to one callback: a token with SUCCESS, LOGIN_GENERATE_TOKEN,
	 * LOGIN_CANCEL for -20, or LOGIN_FAILED.
	 */
	private void localLogin(final localLoginCallBack loginCallBack){
		MelleRelLog.e("result", "登录开始");
		BDGameSDK.login(new IResponse<Void>(){

			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				switch (resultCode) {
				case 0: // login success
					// Even with result 0, the session is checked again. If the SDK reports no
					// login, the result is LOGIN_FAILED.
					if(BDGameSDK.isLogined()) {
						MelleRelLog.e("result", "token==>" + resultDesc+";extraData=>"+extraData);
						MelleRelLog.e("result", "token==>" + (TextUtils.isEmpty(BDGameSDK.getLoginAccessToken()) ? "empty" : "***"));
						// The SDK access token is wrapped by assembleLoginPlatformParam and then
						// exchanged through generateTokenEx. An empty result counts as a token
						// failure.
						String platformParam = PluginBase.assembleLoginPlatformParam(BDGameSDK.getLoginAccessToken());
						String token = MelleRelComImpl.generateTokenEx(platformParam);
						if (TextUtils.isEmpty(token)){
							if (loginCallBack != null){
								loginCallBack.onFinished("get login genrate token failed", CallBackCode.LOGIN_GENERATE_TOKEN);
							}
						}else{
							if (loginCallBack != null){
								loginCallBack.onFinished(token, CallBackCode.SUCCESS);
							}
						}
					}else {
						if (loginCallBack != null){
							loginCallBack.onFinished("login failed", CallBackCode.LOGIN_FAILED);
						}
					}
					break;
				case -20: // login cancelled
					if (loginCallBack != null){
						loginCallBack.onFinished("login cancel", CallBackCode.LOGIN_CANCEL);
					}
					break;
				default:
					if (loginCallBack != null){
						loginCallBack.onFinished("login failed", CallBackCode.LOGIN_FAILED);
					}
					break;
				}
			}
		});
	}

	/**
	 * Does nothing, in line with hasFastLogin returning false.
	 */
	@Override
	public void fastLogin(GameData gameData) {
		
	}

	@Override
	public void fastLoginMode2(GameData gameData) {
		
	}

	/**
	 * Reports success right after BDGameSDK.logout, without waiting for any SDK response.
	 */
	@Override
	public void logout(GameData gameData) {
		BDGameSDK.logout();
		CallBackListenerManager.getInstance().callLogoutResult("logout success", CallBackCode.SUCCESS, 109);
	}

	@Override
	public int getLogoutType() {
		// Returns the fixed value 114 for the framework.
		return 114;
	}

	/**
	 * amount is multiplied by 100 to give the SDK price in cents, so an amount of 6 becomes 600.
	 * The timestamp is in whole seconds, so 12345678 ms becomes "12345".
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void pay(int amount,String productId,String productName,String productDesc,
			String pointRate, String pointName,String orderTitle,String customData,int channelId,GameData gameData) {
		String userId=gameData.getAccountId();
		String payId=SdkConfig.getInstance().getSdkIdByName(Constants.JAR_NAME);
		String serverId=gameData.getServerId();
		String deviceId=DeviceUtil.getDeviceID(activity);
		String roleId=gameData.getRoleId();
		String time=System.currentTimeMillis()/1000+"";
		MelleRelLog.e("result", userId);
		MelleRelComImpl.getOrderId(amount, userId, payId, serverId,
				channelId, deviceId, productId, productName, roleId, time, customData, 
				 new IGetOrderIdCallBack() {
					
					@Override
					public void callBack(int code, String msg, String orderId) {
						if(CallBackCode.SUCCESS == code){
							// The order id is reported to the framework before the SDK payment
							// page opens, so the game has it even if the payment is later
							// cancelled.
							CallBackListenerManager.getInstance().callGetOrderIdSuccessResult(msg, CallBackCode.SUCCESS, orderId);
							
							String debugCallBackUrl = (String) SdkConfig.getInstance().getMapByName(Constants.JAR_NAME).get(Constants.DEBUG_CALLBACK_URL);
							
							// Only the order id, product name and price in cents go to the SDK.
							// The extra info is left empty.
							PayOrderInfo payOrderInfo = new PayOrderInfo();
							payOrderInfo.setCooperatorOrderSerial(orderId);
							payOrderInfo.setProductName(productName);
							payOrderInfo.setTotalPriceCent(amount * 100);
							payOrderInfo.setExtInfo("");
							MelleRelLog.e("result", "debugCallBackUrl==>"+debugCallBackUrl);
							BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>() {
								
								@Override
								public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
									// Only 0 maps to SUCCESS and -30 to PAY_BACK. Every other code
									// is reported as PAY_FAILED, with the SDK code and description
									// added to the message.
									switch (resultCode) {
									
									case 0: // pay success
										CallBackListenerManager.getInstance().callPayResult("支付成功:"+resultCode+":"+resultDesc, CallBackCode.SUCCESS);
										break;
									case -30: // pay cancelled
										CallBackListenerManager.getInstance().callPayResult("pay cancel"+resultCode+":"+resultDesc, CallBackCode.PAY_BACK);
										break;
									case -31:
										CallBackListenerManager.getInstance().callPayResult("支付失败："+resultCode+":"+resultDesc, CallBackCode.PAY_FAILED);
										// Only the -31 case also shows the SDK's description to
										// the player as a toast.
										Toast.makeText(activity, resultDesc, Toast.LENGTH_SHORT).show();
										break;
									case -32:
										CallBackListenerManager.getInstance().callPayResult("订单已经提交，支付结果未知"+resultCode+":"+resultDesc, CallBackCode.PAY_FAILED);
										break;
									default:
										CallBackListenerManager.getInstance().callPayResult("其他未知错误"+resultCode+":"+resultDesc, CallBackCode.PAY_FAILED);
										break;
									}
								}
							});
						}else{
							// When no order id is available, the code from getOrderId is passed on
							// and BDGameSDK.pay is never called.
							CallBackListenerManager.getInstance().callPayResult(msg, code);
						}	
						
					}
				});
		
	}
	
	@Override
	public void openForum(GameData gameData) {

	}

	@Override
	public void enterPlatformCenter(GameData gameData) {

	}

	@Override
	public void enterCustomerService(GameData gameData) {

	}

	/**
	 * No SDK call is made. Success is always reported with 102, so init continues straight to its
	 * version result.
	 */
	@Override
	public void checkVersion() {
		CallBackListenerManager.getInstance().callCheckVersionResult("无更新接口", CallBackCode.SUCCESS, 102);
	}

	@Override
	public void exit(GameData gameData) {
		// The exit result is reported only if the SDK calls onGameExit.
		BDGameSDK.gameExit(activity, new OnGameExitListener(){
			@Override
			public void onGameExit() {
				CallBackListenerManager.getInstance().callExitGameResult("has exit page", 103);
			}
		});
	}

	/**
	 * Guest accounts are not supported, so upGradeGuest below does nothing.
	 */
	@Override
	public Boolean isGuest() {
		return false;
	}

	@Override
	public void upGradeGuest() {
		
	}

	@Override
	public boolean hasFastLogin() {
		return false;
	}

	@Override
	public boolean hasCustomerService() {
		return false;
	}

	/**
	 * This is the only optional feature reported as available. The x and y passed to
	 * openFloatWindow are ignored.
	 */
	@Override
	public boolean hasFloatWindow() {
		return true;
	}

	@Override
	public void openFloatWindow(int x, int y, GameData gameData) {
		BDGameSDK.showFloatView(activity);
		
	}

	@Override
	public void closeFloatWindow() {
		BDGameSDK.closeFloatView(activity);
		
	}

	@Override
	public boolean hasForum() {
		return false;
	}

	@Override
	public boolean hasPlatformCenter() {
		return false;
	}

	/**
	 * Resume calls adPage, then analytics, then the SDK. onPauseGame calls analytics before
	 * adPage, then the SDK.
	 */
	@Override
	public void onResumeGame(GameData gameData) {
		if (adPage != null){
			adPage.onResume();
		}
		if (analytics != null){
			analytics.onResume();
		}
		BDGameSDK.onResume(activity);
	}

	@Override
	public void onPauseGame(GameData gameData) {
		if (analytics != null){
			analytics.onPause();
		}
		if (adPage != null){
			adPage.onPause();
		}
		BDGameSDK.onPause(activity);
	}

	/**
	 * Only the ad page receives stop events.
	 */
	@Override
	public void onStopGame(GameData gameData) {
		if (adPage != null){
			adPage.onStop();
		}
	}

	@Override
	public void onEnterGame(GameData gameData) {
		
	}

	/**
	 * Only the ad page is destroyed here. The SDK and the analytics object get no call.
	 */
	@Override
	public void onDestroy() {
		MelleRelLog.e("result", "退出游戏");
		if (adPage != null){
			adPage.onDestroy();
		}
	}

	@Override
	public void onExitGame(GameData gameData) {
		MelleRelLog.e("result", "onExitGame");
	}

	@Override
	public void onCreatRole(GameData gameData) {

	}

	@Override
	public void onLevelUp(GameData gameData) {

	}
	
	@Override
	public void attachBaseContext(Context base) {

	}

	@Override
	public void applicationOnCreate(Context context) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data, GameData gameData) {
	}

	@Override
	public void onStartGame(GameData gameData) {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	/**
	 * Echoes the function name and parameter back with SUCCESS and does not act on them.
	 */
	@Override
	public void callOtherFunction(String functionName, String functionParam) {
		CallBackListenerManager.getInstance().callOtherFunctionResult(functionName, functionParam, CallBackCode.SUCCESS);
	}

	/**
	 * Replaces the Activity for later calls. adPage and analytics keep the Activity that was
	 * current when localInit ran.
	 */
	@Override
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The game-flow hooks from here to the end have no SDK work to do.
	 */
	@Override
	public void onGameInitEnd() {
		
	}

	@Override
	public void onGameCheckVersionBegin() {
		
	}

	@Override
	public void onGameCheckVersionEnd(boolean isOnline) {
		
	}

	@Override
	public void onEnterLoginView() {
		
	}

	@Override
	public void onOpenMainPage(GameData gameData) {

	}

	@Override
	public void onRestartGame() {
		
	}
	
}
