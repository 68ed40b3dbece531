package com.cydator.sdk;

/**
 * The game's handler of SDK results; SDKManager hands each result to the method for its code.
 */
public interface SuperSYInitListener {

	void onInitResult(int code, String msg);

	void onLoginResult(int code, String userID, String token);

	void onLogout();

	void onPayResult(int code, String msg);

	void onSwitchAccount(String userId, String userToken);
}
