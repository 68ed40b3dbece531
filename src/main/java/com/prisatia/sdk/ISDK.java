/*
 * Contract for a platform SDK adapter. Platform calls init first, then forwards login, payment,
 * exit and extra requests plus Android activity callbacks, and gets the Cocos2d-x activity back
 * from getContext.
 */
package com.prisatia.sdk;

import android.content.Intent;
import android.content.res.Configuration;

import org.cocos2dx.lib.Cocos2dxActivity;

public interface ISDK {
	
	// 初始化SDK
	void init(Platform platform);

	// 登陆
	void login();

	// 支付
	void pay(String var);

	// 退出
	void exit();
	
	// 注销
	void logout();
	
	// 打开个人中心
	void center();

	// 额外数据处理
	void doExtra(String what, String args);

	// On Activity Result
	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onNewIntent(Intent newIntent);

	void onConfigurationChanged(Configuration newConfig);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	Cocos2dxActivity getContext();
}
