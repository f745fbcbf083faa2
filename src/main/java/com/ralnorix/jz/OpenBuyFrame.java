/*
 * A Runnable that requests one payment when run, passing YZJniInterface's game data and an
 * anonymous listener that logs the order id and the result. Building it only stores the values;
 * nothing is sent until run.
 */
package com.ralnorix.jz;

import android.util.Log;

import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.openapi.MelleRelOpenApi;

/**
 * Opens the channel's payment for one product. The game's orderID and paramStr travel as custom
 * data, "orderID|paramStr"; the order id and the pay answer go to the game engine (logged, tag FG).
 */
public class OpenBuyFrame implements Runnable {
	private float amount;
	private String productId;
	private String productName;
	private String productDesc;
	private String orderID;
	private String paramStr;

	public OpenBuyFrame(float amount, String productId, String productName, String productDesc, String orderID, String paramStr) {
		this.amount = amount;
		this.productId = productId;
		this.productName = productName;
		this.productDesc = productDesc;
		this.orderID = orderID;
		this.paramStr = paramStr;
	}

	@Override
	public void run() {
		// The float is cut to an int, so 6.9f pays 6, and the three empty strings fill pointRate,
		// pointName and orderTitle. With orderID "game-order-1" and paramStr "server=1" the custom
		// data is "game-order-1|server=1"; a null value joins as "null".
		MelleRelOpenApi.getInstance().pay((int) amount, productId, productName, productDesc, "", "", "",
				orderID + "|" + paramStr, YZJniInterface.gameData, new IPayCallBack() {
					@Override
					public void onGetOrderIdSuccess(String info, int code, String orderId) {
						Log.i("FG", "to engine: order id " + orderId);
					}

					@Override
					public void onFinished(String info, int code) {
						Log.i("FG", "to engine: pay " + code + " " + info);
					}
				});
	}
}
