package com.cydator.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.UUID;

/**
 * The facade that the game calls. The channel has no exit dialog of its own and takes none of
 * the lifecycle, activity-result, new-intent, configuration or permission calls: they end here.
 */
public class SuperSYSDK
{
	private static SuperSYSDK instance;

	public static SuperSYSDK getInstance()
	{
		if (null == instance)
		{
			instance = new SuperSYSDK();
		}
		return instance;
	}

	public void init(Activity context, SuperSYInitListener listener)
	{
		SDKManager.getInstance().init(context, listener);
	}

	public void login(Activity context)
	{
		SYSdk.getInstance().login();
	}

	public void logout()
	{
		SYSdk.getInstance().logout();
	}

	public void pay(Activity context, PayParams params)
	{
		// each order gets its own ID; the channel's extension carries it
		params.setOrderID(UUID.randomUUID().toString());
		SYSdk.getInstance().pay(params);
	}

	public void exitSDK(SuperSYExitListener listener)
	{
		listener.onGameExit();
	}

	public void submitExtraData(UserExtraData data)
	{
		SYSdk.getInstance().submitExtraData(data);
	}

	public void onStart() {}

	public void onPause() {}

	public void onResume() {}

	public void onStop() {}

	public void onDestroy() {}

	public void onRestart() {}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	public void onNewIntent(Intent newIntent) {}

	public void onConfigurationChanged(Configuration newConfig) {}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {}
}
