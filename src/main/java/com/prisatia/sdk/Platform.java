/*
 * Singleton that links the Android activity, native game code and one ISDK adapter. Activity
 * callbacks are forwarded to the adapter; the plain lifecycle ones become doExtra calls named
 * after the callback, with null args. Native code calls the static toJava, which queues the
 * request for SDKHandler. Replies go back through toLua, which runs toNative on the GL thread.
 * initSDK must run first, because _sdk and _handler stay null until then.
 */
package com.prisatia.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;

public class Platform {

	private static Platform _instance = null;
	private SDKHandler _handler;
	private ISDK _sdk;

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		_sdk.onActivityResult(requestCode, resultCode, data);
	}

	public void onStart() {
		_sdk.doExtra("onStart", null);
	}

	public void onPause() {
		_sdk.doExtra("onPause", null);
	}

	public void onResume() {
		_sdk.doExtra("onResume", null);
	}

	public void onNewIntent(Intent newIntent) {
		_sdk.onNewIntent(newIntent);
	}

	public void onStop() {
		_sdk.doExtra("onStop", null);
	}

	public void onDestroy() {
		_sdk.doExtra("onDestroy", null);
	}

	public void onRestart() {
		_sdk.doExtra("onRestart", null);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		_sdk.onConfigurationChanged(newConfig);
	}
	
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		_sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	// 初始化SDK
	public void initSDK(ISDK sdk) {
		// The handler binds to the Looper of the thread that calls initSDK, so every toSDK request
		// is handled on that thread, whichever thread sent it.
		this._handler = new SDKHandler(this);
		this._sdk = sdk;
		_sdk.init(this);
	}

	public ISDK getSDK() {
		return this._sdk;
	}

	// call sdk
	public void toSDK(String what, final String args) {

		// The dispatch key travels in the Bundle, not in Message.what. A null args is left out, so
		// the handler reads null for it.
		Bundle bundle = new Bundle();
		bundle.putString("what", what);
		if (args != null) {
			bundle.putString("args", args);
		}

		Message msg = new Message();
		msg.setData(bundle);
		_handler.sendMessage(msg);
	}

	public static void toJava(String what, final String args) {
		getInstance().toSDK(what, args);
	}

	public void exit() {
		_sdk.exit();
	}

	public void toLua(final String msg) {
		_sdk.getContext().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				toNative(msg);
			}
		});
	}

	public native static void toNative(String msg);
	public native static void cgFinish();

	private Platform() {

	}

	public static synchronized Platform getInstance() {
		if (_instance == null) {
			_instance = new Platform();
		}
		return _instance;
	}
}
