// Stand-in for the Baidu SDK's order: holds what the plugin sets.
package com.baidu.platformsdk;

public class PayOrderInfo {
	String cooperatorOrderSerial;
	String productName;
	long totalPriceCent;
	String extInfo;

	public void setCooperatorOrderSerial(String cooperatorOrderSerial) {
		this.cooperatorOrderSerial = cooperatorOrderSerial;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setTotalPriceCent(long totalPriceCent) {
		this.totalPriceCent = totalPriceCent;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}
}
