// Stand-in for the Baidu game SDK's app settings: holds what init is given, where a test can read it.
package com.baidu.gamesdk;

public class BDGameSDKSetting {
	public enum Orientation {
		LANDSCAPE, PORTRAIT
	}

	public int appId;
	public String appKey;
	public Orientation orientation;

	public void setAppID(int appID) {
		appId = appID;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}
}
