/*
 * Sends actions with JSON through Platform.toJava, as the game does, and checks what comes back
 * through the com.sy.sdk SYSdk stub: toasts, dialogs, log lines and the toNative lines the engine
 * receives. GameTest's launch inits the channel from the app's settings; initWith inits it again
 * with other ones. The stub keeps the last order it got, so tests can read the channel order built
 * from the game's.
 */
package com.prisatia.tmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.cydator.sdk.SDKParams;
import com.cydator.sdk.SYSdk;
import com.prisatia.sdk.Platform;

import java.util.Base64;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class SdkJobsTest extends GameTest {

	/**
	 * org.json reads this lenient form, with unquoted keys and single-quoted strings; the last pay
	 * test drops vip and expects no new channel order.
	 */
	private static final String ORDER = "{productId:'p1', productName:'Gems', productDesc:'60 gems', price:'6',"
			+ " buyNum:1, coinNum:60, serverID:'3', serverName:'S3', roleID:'r9', roleName:'Li', roleLevel:12,"
			+ " vip:'2', extension:'ext1', origPrice:'6'}";

	/** Inits the channel again, as SDKManager does, with other settings. */
	private static void initWith(String appId, boolean debug) {
		// An empty AppID makes init fail, as launchShowsInitResult expects; Debug is written as
		// true or false, the text SDKParams.getBoolean parses.
		Properties props = new Properties();
		props.setProperty("AppID", appId);
		props.setProperty("ClientKey", "key");
		props.setProperty("Debug", String.valueOf(debug));
		SYSdk.getInstance().initSDK(new SDKParams(props));
	}

	/**
	 * Spelled out in full because the imported SYSdk is the com.cydator one.
	 */
	private static com.sy.sdk.model.PayParams lastOrder() {
		return com.sy.sdk.SYSdk.getInstance().getLastOrder();
	}

	/** The JSON that the channel's order carries after "SY185_" in Base64. */
	private static JSONObject orderExtension() throws Exception {
		String extension = lastOrder().getExtension();
		assertTrue(extension, extension.startsWith("SY185_"));
		// substring(6) skips the six characters of SY185_ before decoding.
		return new JSONObject(new String(Base64.getDecoder().decode(extension.substring(6)), "UTF-8"));
	}

	@Test
	public void launchShowsInitResult() {
		assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());

		initWith("", false);
		// After a failed init, login fails and nothing reaches the engine.
		assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
		Platform.toJava("login", null);
		assertFalse(engine().contains("toNative"));
	}

	@Test
	public void loginSendsAccountToGame() throws Exception {
		Platform.toJava("login", null);
		String line = engine().trim();
		assertTrue(line, line.startsWith("toNative "));
		JSONObject account = new JSONObject(line.substring("toNative ".length()));
		assertEquals("login", account.getString("what"));
		// Accounts come as guest1, guest2 and so on, each login with a random UUID token.
		assertTrue(account.getString("userId").startsWith("guest"));
		assertFalse(account.getString("token").isEmpty());
	}

	@Test
	public void payMakesChannelOrderAndShowsResult() throws Exception {
		Platform.toJava("pay", ORDER);
		idle();
		// Billing answers unpaid until told otherwise, so this first order fails.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals("ext1", orderExtension().getString("url"));
		String orderID = orderExtension().getString("u8orderID");
		assertFalse(orderID.isEmpty() || orderID.equals("null"));
		assertEquals("Gems", lastOrder().getProductNAME());

		com.sy.sdk.SYSdk.getInstance().answerPayments(com.sy.sdk.SYSdk.Answer.PAID);
		// Empties five text fields; the channel order is then expected to carry defaults in their
		// place, such as 无 for the role name and 3服 for the server name.
		Platform.toJava("pay", ORDER.replaceAll("(productId|productName|roleID|roleName|serverName):'\\w+'", "$1:''"));
		idle();
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// SuperSYSDK.pay draws a new UUID for each order, so this ID differs from the first.
		assertNotEquals(orderID, orderExtension().getString("u8orderID"));
		assertEquals("1", lastOrder().getProductID());
		assertEquals("1", lastOrder().getProductNAME());
		assertEquals("1", lastOrder().getRoleID());
		assertEquals("无", lastOrder().getRoleNAME());
		assertEquals("3服", lastOrder().getServerNAME());

		com.sy.sdk.model.PayParams before = lastOrder();
		Platform.toJava("pay", ORDER.replace("vip:'2',", ""));
		idle();
		// Without vip the stub's pay is expected not to run, so it still holds the earlier object.
		assertSame(before, lastOrder());
	}

	@Test
	public void roleReportIsShownInDebugMode() throws Exception {
		String role = "{dataType:3, serverID:3, serverName:'S3', roleID:'r9', roleName:'Li', roleLevel:'12',"
				+ " moneyNum:500, roleCreateTime:1700000000000, roleLevelUpTime:1700000100000, vip:'2'}";
		Platform.toJava("gameinfo", role);
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		initWith("10185", true);
		Platform.toJava("gameinfo", role);
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("上报数据成功", shadowOf(dialog).getTitle());
		JSONObject shown = new JSONObject(shadowOf(dialog).getMessage().toString());
		// 1700000000000 sent becomes 1700000000 shown: the report is expected in seconds.
		assertEquals(1700000000L, shown.getLong("roleCreateTime"));
		assertEquals(1700000100L, shown.getLong("roleLevelUpTime"));
		assertEquals("r9", shown.getString("roleID"));
	}

	@Test
	public void logoutTellsGame() {
		Platform.toJava("login", null);
		idle();
		Platform.getInstance().getSDK().logout();
		assertTrue(engine().endsWith("toNative {\"what\":\"logout\"}\n"));
	}

	@Test
	public void secondLoginSwitchesAccountInDebugMode() {
		initWith("10185", true);
		Platform.toJava("login", null);
		Platform.toJava("login", null);
		// The first login finds no account and answers through onSuccess; the second finds one
		// and, with a switch callback registered, answers through onSwitchCallback instead, so the
		// engine sees one login line.
		assertEquals(1, engine().split("\"what\":\"login\"").length - 1);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SuperSYSDK内部回调");
		assertEquals("onSwitchAccount", logs.get(logs.size() - 1).msg);
	}

	@Test
	public void backKeyAsksBeforeExit() {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出确认", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Confirming is expected to close the dialog while the activity keeps running.
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());
	}

	@Test
	public void lifecycleIsHandedOn() {
		// Every call here must go through without throwing; SuperSYSDK's handlers for them are
		// empty.
		controller.newIntent(new Intent()).configurationChange(new Configuration());
		game.onActivityResult(1, 0, null);
		game.onRequestPermissionsResult(1, new String[0], new int[0]);
		controller.pause().stop().restart().start().resume().pause().stop().destroy();
		assertTrue(game.isDestroyed());
	}
}
