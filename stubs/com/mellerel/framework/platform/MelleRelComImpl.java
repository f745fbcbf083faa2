// Stand-in for the framework's client of the MelleRel account and order server, a sign-in and billing service that no
// machine here has. It answers at once: it makes the tokens, verifies only its own, and makes the order ids.
package com.mellerel.framework.platform;

import android.text.TextUtils;

import com.mellerel.framework.ErrorCode;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MelleRelComImpl {
	private static final int REFUSED = -1;
	/** token -> uid of the accounts it signed in. */
	private static final Map<String, String> accounts = new HashMap<String, String>();
	private static int orderCount = 0;

	/** A new token for the platform param's access token; empty when it has none. */
	public static String generateTokenEx(String platformParam) {
		try {
			String accessToken = new JSONObject(platformParam).optString("access_token");
			if (TextUtils.isEmpty(accessToken)) {
				return "";
			}
			String token = UUID.randomUUID().toString();
			accounts.put(token, Integer.toString(accessToken.hashCode() & 0x7fffffff));
			return token;
		} catch (JSONException e) {
			return "";
		}
	}

	public static void loginVerify(String ext, String token, IVerifyCallBack callBack) {
		String uid = accounts.get(token);
		if (uid == null) {
			callBack.callBack(REFUSED, "unknown token");
			return;
		}
		Map<String, String> answer = new HashMap<String, String>();
		answer.put("uid", uid);
		answer.put("osdk_ticket", UUID.nameUUIDFromBytes(token.getBytes()).toString());
		callBack.callBack(ErrorCode.SUCCESS, new JSONObject(answer).toString());
	}

	public static void getOrderId(int amount, String userId, String payId, String serverId, int channelId,
			String deviceId, String productId, String productName, String roleId, String time, String customData,
			IGetOrderIdCallBack callBack) {
		if (amount < 1 || TextUtils.isEmpty(userId)) {
			callBack.callBack(REFUSED, "order refused: amount " + amount + ", account '" + userId + "'", null);
			return;
		}
		orderCount++;
		callBack.callBack(ErrorCode.SUCCESS, "order created", payId + "-" + productId + "-" + time + "-" + orderCount);
	}
}
