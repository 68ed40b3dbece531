/*
 * Stand-in for the channel's login/pay SDK (a sign-in and billing service that no registry serves):
 * only the members that com.cydator.sdk.SYSdk calls. Init fails for an empty app id or key and
 * starts a new session; login signs in a guest account with a new name and a fresh token; billing
 * answers unpaid unless a test's own call to answerPayments says otherwise.
 */
package com.sy.sdk;

import android.content.Context;
import android.util.Log;

import com.sy.sdk.able.ExitCallback;
import com.sy.sdk.able.InitCallback;
import com.sy.sdk.able.LoginCallback;
import com.sy.sdk.able.OnLogoutCallback;
import com.sy.sdk.able.OnSwitchCallback;
import com.sy.sdk.able.PayCallback;
import com.sy.sdk.model.PayParams;

import java.util.UUID;

public class SYSdk {

	public enum Answer { UNPAID, PAID, CANCELLED }

	private static final String TAG = "SYSdk stand-in";
	private static SYSdk instance;

	private boolean inited;
	private String account;
	private int guests;
	private OnLogoutCallback onLogout;
	private OnSwitchCallback onSwitch;
	private Answer answer = Answer.UNPAID;
	private PayParams lastOrder;

	public static synchronized SYSdk getInstance() {
		if (instance == null) {
			instance = new SYSdk();
		}
		return instance;
	}

	public void init(Context context, String appId, String appKey, InitCallback callback) {
		inited = appId != null && !appId.isEmpty() && appKey != null && !appKey.isEmpty();
		account = null;
		onLogout = null;
		onSwitch = null;
		answer = Answer.UNPAID;
		if (inited) {
			callback.initSucceed();
		} else {
			callback.initDefeated(-1);
		}
	}

	public void login(Context context, LoginCallback callback) {
		if (!inited) {
			callback.onFail("not initialised");
			return;
		}
		boolean switching = account != null && onSwitch != null;
		account = "guest" + (++guests);
		String token = UUID.randomUUID().toString();
		Log.i(TAG, "signed in " + account);
		if (switching) {
			onSwitch.onSwitchCallback(account, token);
		} else {
			callback.onSuccess(account, token);
		}
	}

	public void logout(Context context, ExitCallback callback) {
		Log.i(TAG, "signed out " + account);
		account = null;
		if (onLogout != null) {
			onLogout.onLogout();
		}
	}

	public void registerOnLogout(OnLogoutCallback callback) {
		onLogout = callback;
	}

	public void registerOnSwitchCallback(OnSwitchCallback callback) {
		onSwitch = callback;
	}

	public void pay(Context context, PayParams params, PayCallback callback) {
		lastOrder = params;
		Log.i(TAG, "order " + params.getProductID() + " " + params.getAmount() + ": " + answer);
		if (answer == Answer.PAID) {
			callback.onPaySuccess();
		} else if (answer == Answer.CANCELLED) {
			callback.onPayCancle();
		} else {
			callback.onPayFail("unpaid");
		}
	}

	/** For tests only: how billing answers the next orders. */
	public void answerPayments(Answer answer) {
		this.answer = answer;
	}

	/** For tests only: the last order that billing received. */
	public PayParams getLastOrder() {
		return lastOrder;
	}
}
