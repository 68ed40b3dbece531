/*
 * Runs on the Looper of the thread that created it and turns Platform's queued Bundles into ISDK
 * calls: login, pay with the args JSON, or gameinfo through doExtra. Other keys are ignored.
 */
package com.prisatia.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class SDKHandler extends Handler {

	private Platform _platform;

	public SDKHandler(Platform platform) {
		_platform = platform;
	}

	@Override
	public void handleMessage(Message msg) {
		
		Bundle bundle = msg.getData();
		String what = bundle.getString("what");
		if (what.equals("login")) {
			_platform.getSDK().login();
		} else if (what.equals("pay")) {
			_platform.getSDK().pay(bundle.getString("args"));
		} else if (what.equals("gameinfo")){
			_platform.getSDK().doExtra("gameinfo", bundle.getString("args"));
		}
	}
}
