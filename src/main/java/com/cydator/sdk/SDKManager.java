package com.cydator.sdk;

import android.app.Activity;
import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the game's activity and listener, inits the channel from the settings, and hands each
 * result of the channel to the listener method that handles its code.
 */
public class SDKManager
{
	private static final String TAG = "SuperSYSDK";
	private static final String CONFIG = "sdk_config.properties";
	private static SDKManager instance;

	private Activity context;
	private SuperSYInitListener listener;

	public static SDKManager getInstance()
	{
		if (null == instance)
		{
			instance = new SDKManager();
		}
		return instance;
	}

	public Activity getContext()
	{
		return context;
	}

	public void init(Activity context, SuperSYInitListener listener)
	{
		this.context = context;
		this.listener = listener;
		Properties props = new Properties();
		try (InputStream in = context.getAssets().open(CONFIG))
		{
			props.load(in);
		}
		catch (Exception e)
		{
			Log.e(TAG, "cannot read " + CONFIG, e);
		}
		SYSdk.getInstance().initSDK(new SDKParams(props));
	}

	public void onResult(int code, String msg)
	{
		Log.d(TAG, "onResult code=" + code + " msg=" + msg);
		switch (code)
		{
		case 1:
		case 2:
			listener.onInitResult(code, msg);
			break;
		case 10:
		case 11:
		case 33:
		case 34:
			listener.onPayResult(code, msg);
			break;
		default:
			// 8 (logged out) is followed by onLogout
			break;
		}
	}

	/** @param result {"username": ..., "token": ...} */
	public void onLoginResult(String result)
	{
		try
		{
			JSONObject json = new JSONObject(result);
			listener.onLoginResult(4, json.getString("username"), json.getString("token"));
		}
		catch (JSONException e)
		{
			listener.onLoginResult(5, null, null);
		}
	}

	public void onLogout()
	{
		listener.onLogout();
	}

	/** @param result {"username": ..., "token": ...} */
	public void onSwitchAccount(String result)
	{
		try
		{
			JSONObject json = new JSONObject(result);
			listener.onSwitchAccount(json.getString("username"), json.getString("token"));
		}
		catch (JSONException e)
		{
			Log.e(TAG, "onSwitchAccount: " + result, e);
		}
	}
}
