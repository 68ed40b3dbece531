/*
 * Adapts a generic SDK layer to the com.sy.sdk library. initSDK reads AppID, ClientKey and Debug
 * from SDKParams and initialises the library with the context from SDKManager; login, pay, logout
 * and the two listeners each wrap one library call. Every outcome goes back through SDKManager,
 * either as onResult with a numeric code and message or as a JSON string with username and token.
 * initSDK must run first, because appId, appKey and debug are only set there, and the logout and
 * switch-account listeners are registered only after init succeeds.
 */
package com.cydator.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.cydator.sdk.utils.Base64;
import com.sy.sdk.able.ExitCallback;
import com.sy.sdk.able.InitCallback;
import com.sy.sdk.able.LoginCallback;
import com.sy.sdk.able.OnLogoutCallback;
import com.sy.sdk.able.OnSwitchCallback;
import com.sy.sdk.able.PayCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to call SYSDK api
 */
public class SYSdk
{
	private static final String TAG = "SuperSYSDK";
	/**
	 * Created on the first getInstance call and never cleared here.
	 */
	private static SYSdk instance;
	
	private String appId;
	private String appKey;
	/**
	 * Set from the Debug param. When true, the switch-account listener is added after init and
	 * submitted role data is shown in a dialog.
	 */
	private boolean debug;

	/**
	 * static method 
	 * 
	 * @return the only instance
	 */
	public static SYSdk getInstance()
	{
		if (null == instance)
		{
			instance = new SYSdk();
		}
		return instance;
	}
	
	/**
	 * parse parameters
	 * 
	 * @param param
	 */
	private void parseSDKParams(SDKParams param)
	{
		appId = param.getString("AppID"); 
		appKey = param.getString("ClientKey");
		// getBoolean may return null, which is read as false, so a missing Debug key leaves debug
		// mode off.
		debug =  param.getBoolean("Debug")==null?false:param.getBoolean("Debug");
	}
	
	/**
	 * init SYSDK 
	 * 
	 * @param params sdk init param
	 */
	public void initSDK(SDKParams params)
	{
		// Must come before the init call, which reads appId and appKey from the fields set here.
		this.parseSDKParams(params);
		
		try
		{
			Log.i(TAG,"the SYSDK init...");
			Log.d(TAG,"AppID="+this.appId);
			com.sy.sdk.SYSdk.getInstance().init(SDKManager.getInstance().getContext(),  this.appId,  this.appKey, new InitCallback() {

				@Override
				public void initSucceed() {
					Log.i(TAG,"the SYSDK init succeed");
					SDKManager.getInstance().onResult(1, "init success");
					// The logout listener is added only once init has succeeded, and the switch
					// listener only in debug mode.
					registerOnLogout();
					if(debug)
						registerOnSwitch();
				}

				@Override
				public void initDefeated(int arg0) {
					// The library's error code is not passed on, so every init failure reports
					// code 2.
					SDKManager.getInstance().onResult(2, "init failed");
				}
				
			});
		}
		catch(Exception ex)
		{
			// An exception from the init call itself is reported with the same code as a failure
			// callback.
			SDKManager.getInstance().onResult(2, "init failed");
			ex.printStackTrace();
		}
	}
	
	/**
	 * login SYSDK
	 */
	public void login()
	{
		Log.i(TAG, "the SYSDK login start...");
		com.sy.sdk.SYSdk.getInstance().login(SDKManager.getInstance().getContext(),  new LoginCallback() {

			@Override
			public void onSuccess(String username, String token) {
				Log.i(TAG, "the SYSDK login success...");
				// The login result reaches SDKManager as a JSON object string; if a put throws,
				// that field may be missing.
				JSONObject json = new JSONObject();
				try
				{
					json.put("username", username);
					json.put("token", token);
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				SDKManager.getInstance().onLoginResult(json.toString());
			}

			@Override
			public void onFail(String arg0) {
			}
			
		}); 
	}
	
	/**
	 * call SYSdk pay
	 * 
	 * @param param pay info
	 */
	public void pay(PayParams param)
	{
		payFixed(param);
	}
	
	private void payFixed(PayParams param)
	{
		Log.i(TAG, "the SYSDK pay start...");
		// transformParams fills defaults for empty fields before the library sees them.
		com.sy.sdk.model.PayParams payParams = this.transformParams(param);
		
		com.sy.sdk.SYSdk.getInstance().pay(SDKManager.getInstance().getContext(), payParams,new PayCallback() {

			@Override
			public void onPaySuccess() {
				Log.i(TAG, "the SYSDK pay success...");
				// Success is code 10, failure 11 and cancel 33; the failure message from the
				// library is not forwarded.
				SDKManager.getInstance().onResult(10, "pay success");
			}

			@Override
			public void onPayFail(String msg) {
				SDKManager.getInstance().onResult(11, "pay fail");
			}

			@Override
			public void onPayCancle() {
				SDKManager.getInstance().onResult(33, "pay cancle");
			}
		});
	}
	
	/**
	 * logout
	 */
	public void logout()
	{
		com.sy.sdk.SYSdk.getInstance().logout(SDKManager.getInstance().getContext(), new ExitCallback() {
			
			@Override
			public void logout() {
				//无回调其实
			}
		});
	}
	
	/**
	 * register logout callback
	 */
	public void registerOnLogout()
	{
		com.sy.sdk.SYSdk.getInstance().registerOnLogout(new OnLogoutCallback() {
			
			@Override
			public void onLogout() {
				// One library logout reaches SDKManager twice: as result code 8 and through
				// onLogout.
				SDKManager.getInstance().onResult(8, "login out success");
				SDKManager.getInstance().onLogout();
			}
		});
	}
	
	/**
	 * register switch account callback
	 */
	public void registerOnSwitch()
	{
		com.sy.sdk.SYSdk.getInstance().registerOnSwitchCallback(new OnSwitchCallback() {
			
			@Override
			public void onSwitchCallback(String username, String token) {
				Log.i(TAG, "the SYSDK onSwitchCallback...");
				// Same JSON shape as a successful login, but delivered through onSwitchAccount.
				JSONObject json = new JSONObject();
				try
				{
					json.put("username", username);
					json.put("token", token);
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				SDKManager.getInstance().onSwitchAccount(json.toString());
			}
		});
	}
	
	/**
	 * to SY sdk pay params
	 * 
	 * @param params
	 * @return
	 */
	private com.sy.sdk.model.PayParams transformParams(final PayParams params)
	{
		com.sy.sdk.model.PayParams payParams = new com.sy.sdk.model.PayParams();
		
		payParams.setAmount(params.getPrice());
		// The extension is "SY185_" followed by Base64 of a JSON object holding the caller's
		// extension as url and the order ID as u8orderID. For example, extension x and order ID 42
		// give Base64 of {"url":"x", "u8orderID":"42"}. JSONObject.quote escapes quotes, so an
		// extension of a"b becomes "a\"b".
		payParams.setExtension("SY185_"+Base64.encode(("{\"url\":"+JSONObject.quote(params.getExtension())+", \"u8orderID\":"+JSONObject.quote(params.getOrderID())+"}").getBytes()));
		payParams.setProductID(SDKTools.isNullOrEmpty(params.getProductId())? "1" : params.getProductId());
		// Runs after the product ID line, so an empty name falls back to the already defaulted ID;
		// with neither set, both become "1".
		payParams.setProductNAME(SDKTools.isNullOrEmpty(params.getProductName())? payParams.getProductID() : params.getProductName());
		payParams.setRoleID(SDKTools.isNullOrEmpty(params.getRoleId()) ? "1" : params.getRoleId());
		payParams.setRoleNAME(SDKTools.isNullOrEmpty(params.getRoleName())?"无" : params.getRoleName());
		payParams.setServerID(Integer.valueOf(params.getServerId()));
		// An empty server name is built from the server ID, so ID 3 gives "3服".
		payParams.setServerNAME(SDKTools.isNullOrEmpty(params.getServerName()) ? (""+params.getServerId()+"服") : params.getServerName());
		
		return payParams;
	}
	
	/**
	 * 角色上报 
	 */
	public void submitExtraData(final UserExtraData extraData)
	{
		// The role data is built as JSON for the log and the debug dialog. If one put throws, the
		// keys after it are left out.
		JSONObject json = new JSONObject();
		try
		{
			 json.put("dataType", extraData.getDataType());
             json.put("MoneyNum",extraData.getMoneyNum());//当前用户身上拥有的游戏币数量
             json.put("roleLevelUpTime",extraData.getRoleLevelUpTime());//角色等级升级的时间
             json.put("roleCreateTime", extraData.getRoleCreateTime());//角色创建时间
             json.put("serverName", extraData.getServerName());
             json.put("roleID", extraData.getRoleID());
             json.put("roleName",extraData.getRoleName());//角色名称
             json.put("roleLevel", extraData.getRoleLevel());
             json.put("serverID", extraData.getServerID());
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		Log.d(TAG, "submitExtraData: "+json.toString());
		if(debug)
		{
			AlertDialog.Builder dialog = new AlertDialog.Builder(SDKManager.getInstance().getContext());  
			dialog.setTitle("上报数据成功");  
			dialog.setMessage(json.toString());  
			// Back presses and outside taps can't close the dialog; only its single button can,
			// and its handler does nothing else.
			dialog.setCancelable(false);  
			dialog.setPositiveButton("好的", new DialogInterface.OnClickListener() {  
			    @Override
			    public void onClick(DialogInterface dialog, int whichButton) {  
			    }  
			});  
			dialog.show();
		}
	}
}
