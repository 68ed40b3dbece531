/*
 * Static helpers for the resource-update prompt, APK install and process exit. Constructing an
 * instance stores the activity and a Handler in static fields, so it must happen before any static
 * method that uses them. The Handler runs on the constructing thread's Looper. ChecKWifi
 * classifies the active network and posts a code, which the handler turns into an update prompt
 * that reports the player's choice to native code. For EXIT_GAME it only finishes the activity.
 */
package com.prisatia.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;

public class javafunc {
	private static final int SHOW_UNKOWN_DIALOG = 0x00;
	private static final int SHOW_WIFI_DIALOG = 0x01;
	private static final int SHOW_2G_DIALOG = 0x02;
	private static final int EXIT_GAME = 0x3e7;
	
	
	private static Activity _ctx;
	private static Handler mHandler;
	/**
	 * Nothing in this class adds to the list. exitClient finishes whatever non-null activities it
	 * holds at that moment.
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();

	private native static void nativeGoOnUpdate(boolean update);
	private native static String nativeGetPackageSize();
	
	public javafunc(Activity ctx) {
		_ctx = ctx;

		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				String tTips = "您的网络异常，请稍后再试！";
				// Fetched before the switch for every message, EXIT_GAME included, and inserted
				// into the prompt as the MB figure.
				String size_tip = nativeGetPackageSize();
				switch (msg.what) {
				// An unknown type keeps the default network-error text but still shows the same
				// two-button update dialog.
				case SHOW_UNKOWN_DIALOG:
					break;
				case SHOW_WIFI_DIALOG:
					tTips = "您现在处于WIFI网络模式中,\n将要更新约" + size_tip + "MB的资源.\n";
					break;
				case SHOW_2G_DIALOG:
					tTips = "您现在处于2G/3G网络模式中,\n将要更新约" + size_tip + "MB的资源.\n";
					break;
				case EXIT_GAME:
					_ctx.finish();
					return;
				default:
					break;
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(_ctx);
				// Neither Back nor an outside touch closes the prompt, so the player must pick a
				// button, and nativeGoOnUpdate is always told the choice.
				builder.setCancelable(false);
				builder.setTitle("游戏更新提示");
				builder.setMessage(tTips);
				builder.setPositiveButton("立即更新",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Log.d("ttt", "立即更新");
								nativeGoOnUpdate(true);
							}
						});
				builder.setNegativeButton("稍后再说",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Log.d("ttt", "稍后再说");
								nativeGoOnUpdate(false);
								_ctx.finish();
							}
						});

				Dialog tmpDialog = builder.create();
				tmpDialog.setCanceledOnTouchOutside(false);
				tmpDialog.show();
			}
		};
	}

	public static String getSDCardWritablePath() {
		String ret = "";
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);

		if (sdCardExist) {
			File sdDir = Environment.getExternalStorageDirectory();
			// Builds <external storage root>/<package name>. When storage is not mounted, it uses
			// the Cocos2d-x writable path instead.
			ret += sdDir.toString() + "/" + _ctx.getPackageName();
			
			Log.d("ttt", sdDir.toString());
			Log.d("ttt", ret);
		} else {
			ret = Cocos2dxHelper.getCocos2dxWritablePath();
		}

		return ret;
	}
	
	public void UserInstallApk(String tApkPath, String tApkName)
	{
        String tPath = tApkPath + tApkName;
        Log.d("ttt", tPath);
        
    	// Only the logged string joins the two parts directly. File inserts a separator, so ("/d",
    	// "a.apk") opens /d/a.apk.
    	File apkfile = new File(tApkPath, tApkName);

        if(!apkfile.exists())
        {
        	Log.d("ttt", "!!!!!!!!!!!! apkfile not exist!");
            return;
        }
        else
        {
        	Log.d("ttt", apkfile.toString());
        	Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                    "application/vnd.android.package-archive");
            _ctx.startActivity(i);
            mHandler.sendEmptyMessage(EXIT_GAME);        
        }
	}
	
	public static void exitClient(Context context) {
		Log.d("sdfas", "----- exitClient -----");
		for (int i = 0; i < activityList.size(); i++) {
			if (null != activityList.get(i)) {
				activityList.get(i).finish();
			}
		}
		ActivityManager activityMgr = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		activityMgr.restartPackage(context.getPackageName());
		System.exit(0);
	}

	public static void ChecKWifi() {
		// Stays SHOW_UNKOWN_DIALOG when no network is connected, when the type is neither Wi-Fi
		// nor mobile, or when the lookup throws. A message is posted in every case.
		int type = SHOW_UNKOWN_DIALOG;
		try {
			ConnectivityManager connectivity = (ConnectivityManager) _ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected() == true) {
					if (ConnectivityManager.TYPE_WIFI == info.getType()) {
						type = SHOW_WIFI_DIALOG;
					} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
						type = SHOW_2G_DIALOG;
					}
				}
			}
		} catch (Exception e) {
		}

		mHandler.sendEmptyMessage(type);
	}
}
