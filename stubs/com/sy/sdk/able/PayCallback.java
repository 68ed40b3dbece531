/*
 * Stand-in for the channel's login/pay SDK (a sign-in and billing service that no registry serves):
 * only the members that com.cydator.sdk.SYSdk calls.
 */
package com.sy.sdk.able;

public interface PayCallback {
	void onPaySuccess();

	void onPayFail(String msg);

	void onPayCancle();
}
