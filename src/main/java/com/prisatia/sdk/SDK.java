/*
 * Adapts ISDK onto the SuperSYSDK singleton. init stores the Platform and registers one listener
 * for the library's callbacks. A successful login or a logout is turned into JSON and sent to the
 * game through Platform.toLua, while init and payment results only show toasts. Requests from the
 * game arrive as JSON strings (pay, and gameinfo through doExtra) and are parsed into the
 * library's parameter objects. A missing key or a bad number is caught and logged, and that
 * request is dropped. Lifecycle names and activity callbacks pass straight through to the library.
 */
package com.prisatia.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.cydator.sdk.PayParams;
import com.cydator.sdk.SuperSYExitListener;
import com.cydator.sdk.SuperSYInitListener;
import com.cydator.sdk.SuperSYSDK;
import com.cydator.sdk.UserExtraData;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class SDK implements ISDK {

	private Cocos2dxActivity _ctx;
	private Platform _platform;

	/**
	 * The activity is kept for the adapter's whole lifetime and is used for toasts, dialogs and
	 * every library call that needs a context. _platform stays null until init.
	 */
	public SDK(Cocos2dxActivity ctx) {
		_ctx = ctx;
	}

	@Override
	public Cocos2dxActivity getContext() {
		return _ctx;
	}

	@Override
	public void init(Platform platform) {
		// Must be set before sdkInit registers the listener, because the login and logout
		// callbacks reply through _platform.toLua.
		_platform = platform;

		sdkInit();
	}

	private void sdkInit(){
		Log.d("SuperSYSDK", "sdkInit ================1");
		SuperSYSDK.getInstance().init(_ctx, new SuperSYInitListener(){
			
			/**
			 * 初始化回调接口
			 * @param code 初始化错误码
			 * @param msg 报错信息
			 */
			@Override
			public void onInitResult(int code, String msg) {
				Log.d("SuperSYSDK内部回调", "onInitResult code："+code+";msg:"+msg);
				// Codes 1 and 2 each show a toast (success and failure); any other code is only
				// logged.
				switch (code) {
				case 1:
					Toast.makeText(_ctx, "初始化成功", Toast.LENGTH_LONG).show();
					break;
				case 2:
					Toast.makeText(_ctx, "初始化失败", Toast.LENGTH_LONG).show();
					break;

				default:
					break;
				}
			}
			
			/**
			 * 登录回调接口
			 * @param code 错误码
			 * @param userID 登陆成功时的用户ID
			 * @param token 登陆成功时的token
			 */
			@Override
			public void onLoginResult(int code, String userID, String token) {
				Log.d("SuperSYSDK内部回调", "onLoginResult code："+code);
				switch (code) {
				// Only this branch hands the session to the game. The message is
				// {"userId","token","what":"login"}, and toLua delivers it to native code on the
				// GL thread.
				case 4:
					Log.d("userId",userID);
					try {
						JSONObject ret = new JSONObject();
						ret.put("userId", userID);
						ret.put("token", token);
						ret.put("what", "login");
						_platform.toLua(ret.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					
					break;
				// Code 5 only shows a login-failure toast. The game receives nothing, as with any
				// other unlisted code.
				case 5:
					Toast.makeText(_ctx, "登录失败", Toast.LENGTH_LONG).show();
					break;

				default:
					break;
				}
			}
			
			/**
			 * 注销回调
			 */
			@Override
			public void onLogout() {
				Log.d("SuperSYSDK内部回调", "onLogout");
				
				try {
					// Only the key what=logout is sent, so the game learns of the logout but gets
					// no user data.
					JSONObject ret = new JSONObject();
					ret.put("what", "logout");
					_platform.toLua(ret.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			/**
			 * 支付回调
			 * @param code 错误码
			 * @param msg 错误信息
			 */
			@Override
			public void onPayResult(int code, String msg) {
				Log.d("SuperSYSDK内部回调", "onPayResult  code:"+code+";msg:"+msg);
				// Payment results are shown to the player as toasts (10 success, 11 failure, 33
				// cancelled, 34 unknown error) and never reach the game through toLua.
				switch (code) {
				case 10:
					Toast.makeText(_ctx, "支付成功", Toast.LENGTH_LONG).show();
					break;
				case 11:
					Toast.makeText(_ctx, "支付失败", Toast.LENGTH_LONG).show();
					break;
				case 33:
					Toast.makeText(_ctx, "支付取消", Toast.LENGTH_LONG).show();
					break;
				case 34:
					Toast.makeText(_ctx, "未知错误", Toast.LENGTH_LONG).show();
					break;

				default:
					break;
				}
			}
			
			/**
			 * 游戏切换账号回调
			 */
			@Override
			public void onSwitchAccount(String userId, String userToken) {
				// Account switches are only logged; the new id and token are not forwarded.
				Log.d("SuperSYSDK内部回调", "onSwitchAccount");
			}
		});
	}
	

	@Override
	public void login() {
		Log.d("SuperSYSDK", "login ================2");
		SuperSYSDK.getInstance().login(_ctx);
	}

	@Override
	public void logout() {
		SuperSYSDK.getInstance().logout();
	}

	// 暂不处理
	@Override
	public void center() {

	}

	@Override
	public void pay(String var) {
		try {
			// Every key below is required. getString and getInt throw JSONException when one is
			// absent, and the catch at the end then skips the pay call entirely.
			JSONObject jsonObj = new JSONObject(var);

			// 游戏相关参数
			String productId = jsonObj.getString("productId");
			String productName = jsonObj.getString("productName");
			String productDesc = jsonObj.getString("productDesc");
			String price = jsonObj.getString("price");
			int buyNum = jsonObj.getInt("buyNum");
			int coinNum = jsonObj.getInt("coinNum");
			String serverID = jsonObj.getString("serverID");
			String serverName = jsonObj.getString("serverName");
			String roleID = jsonObj.getString("roleID");
			String roleName = jsonObj.getString("roleName");
			int roleLevel = jsonObj.getInt("roleLevel");
			String vip = jsonObj.getString("vip");
			String extension = jsonObj.getString("extension");
			String origPrice = jsonObj.getString("origPrice");
			
			PayParams params = new PayParams();
			params.setProductId(productId);
			params.setProductName(productName);
			params.setProductDesc(productDesc);
			// price and origPrice arrive as strings and are parsed to float here, so "6.00"
			// becomes 6.0f. A non-numeric value throws NumberFormatException, which is also caught
			// below.
			params.setPrice(Float.parseFloat(price));
			params.setBuyNum(buyNum);
			params.setCoinNum(coinNum);
			params.setServerId(serverID);
			params.setServerName(serverName);
			params.setRoleId(roleID);
			params.setRoleName(roleName);
			params.setRoleLevel(roleLevel);
			params.setVip(vip);
			params.setExtension(extension);
			params.setOrigPrice(Float.parseFloat(origPrice));

			SuperSYSDK.getInstance().pay(_ctx, params);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void exit() {
		// The confirmation dialog is built only when the library invokes onGameExit on this
		// listener.
		SuperSYSDK.getInstance().exitSDK(new SuperSYExitListener() {

			@Override
			public void onGameExit() {

				// 游戏退出确认框
				AlertDialog.Builder builder = new AlertDialog.Builder(_ctx);
				builder.setTitle("退出确认");
				builder.setMessage("主公，现在还早，要不要再玩一会？");
				// The dialog is cancelable, so Back dismisses it just like the "好吧" button, whose
				// handler does nothing, and the game keeps running.
				builder.setCancelable(true);
				builder.setPositiveButton("好吧",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// 继续游戏，不做处理
							}
						});

				builder.setNeutralButton("一会再玩",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// 退出游戏
								_ctx.finish();
								System.exit(0);
							}
						});
				builder.show();
			}
		});
	}

	private void submitSDKExtraData(String var){
		
		try {
			// Parsing works as in pay: every field is required, and a missing field or wrong type
			// aborts the submit with only a stack trace logged.
			JSONObject jsonObj = new JSONObject(var);

			int dataType = jsonObj.getInt("dataType");
			Log.d("SuperSYSDK","submitSDKExtraData ================ dataType="+dataType);
			int serverID = jsonObj.getInt("serverID");
			String serverName = jsonObj.getString("serverName");
			String roleID = jsonObj.getString("roleID");
			String roleName = jsonObj.getString("roleName");
			String roleLevel = jsonObj.getString("roleLevel");
			int moneyNum = jsonObj.getInt("moneyNum");
			long roleCreateTime = jsonObj.getLong("roleCreateTime");
			long roleLevelUpTime = jsonObj.getLong("roleLevelUpTime");
			String vip = jsonObj.getString("vip");

			// 创建一个UserExtraData对象
			UserExtraData data = new UserExtraData();

			data.setDataType(dataType); // dataType是整形
			data.setServerID(serverID);
			data.setServerName(serverName);
			data.setRoleID(roleID);
			data.setRoleName(roleName);
			data.setRoleLevel(roleLevel);
			data.setMoneyNum(moneyNum);
			// The game sends milliseconds. Integer division by 1000 truncates to whole seconds, so
			// 12345 becomes 12.
			data.setRoleCreateTime(roleCreateTime/1000); // 毫秒转换成秒
			data.setRoleLevelUpTime(roleLevelUpTime/1000);
			data.setVip(vip);
			
			SuperSYSDK.getInstance().submitExtraData(data);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void doExtra(String what, String args) {
		// Names other than the six lifecycle ones and gameinfo are ignored. args is used only for
		// gameinfo, where it must be the JSON that submitSDKExtraData parses.
		if (what == "onStart") {
			SuperSYSDK.getInstance().onStart();
		} else if (what == "onPause") {
			SuperSYSDK.getInstance().onPause();
		} else if (what == "onResume") {
			SuperSYSDK.getInstance().onResume();
		} else if (what == "onStop") {
			SuperSYSDK.getInstance().onStop();
		} else if (what == "onDestroy") {
			SuperSYSDK.getInstance().onDestroy();
		} else if (what == "onRestart") {
			SuperSYSDK.getInstance().onRestart();
		}
		
		//游戏额外信息
		else if (what == "gameinfo") {
			submitSDKExtraData(args);
		}
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each remaining ISDK callback is passed straight through to the library singleton with
		// its arguments unchanged.
		SuperSYSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent newIntent) {
		SuperSYSDK.getInstance().onNewIntent(newIntent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		SuperSYSDK.getInstance().onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		SuperSYSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
	}
}
