/*
 * Calls the game's Java entry points in Robolectric and checks what they leave: the window's
 * views, dialogs, started activities and the engine output that GameTest captures. Video tests
 * give ShadowMediaPlayer a chosen length and state behavior, start tmsg.playVideo, then advance
 * the main looper's clock with play to reach the end. Every end, normal or failed, is counted by
 * cgFinish in the engine output.
 */
package com.prisatia.tmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.prisatia.sdk.javafunc;

import java.io.File;
import java.io.IOException;
import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

public class EntryPointsTest extends GameTest {

	/** Starts a one-second video on a player that fails any call in the wrong state, and gives it its surface. */
	private MyVideoView playVideo() {
		return playVideo(new ShadowMediaPlayer.MediaInfo(1000, 0), ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
	}

	private MyVideoView playVideo(ShadowMediaPlayer.MediaInfo info, ShadowMediaPlayer.InvalidStateBehavior behavior) {
		// Both hooks are static and apply to players made afterwards, so they must be set before
		// playVideo creates its player; the provider answers the same info for any data source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> info);
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(behavior));
		// This asset exists, since SDKManager reads it at init, but it is no video; the provider
		// above makes the shadow player treat it as one.
		tmsg.playVideo("sdk_config.properties");
		idle();
		MyVideoView video = video();
		video.surfaceCreated(video.getHolder());
		return video;
	}

	private MyVideoView video() {
		ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
		// The video is expected on top of the window; null when the top child is anything else,
		// which the tests take as proof that the view was removed.
		Object top = decor.getChildAt(decor.getChildCount() - 1);
		return top instanceof MyVideoView ? (MyVideoView) top : null;
	}

	private static void play(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The video ends, its view goes and the engine hears of it, after ms more of playing. */
	private void assertEndsAfter(long ms) {
		// Brackets the end within 2 ms: for 1000, nothing at 999 ms, then at 1001 ms the view is
		// gone and cgFinish was sent.
		play(ms - 1);
		assertFalse(engine().contains("cgFinish"));
		play(2);
		assertNull(video());
		assertTrue(engine().contains("cgFinish"));
	}

	@Test
	public void videoPlaysToItsEnd() {
		MyVideoView video = playVideo();
		long now = SystemClock.uptimeMillis();
		// A tap must be consumed yet not cut the video short: the full 1000 ms still follows.
		assertTrue(video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
		assertEndsAfter(1000);
	}

	@Test
	public void videoGoesOnAfterPauseAndResume() {
		// paused with its surface kept, then with its surface destroyed and created again
		MyVideoView video = playVideo();
		play(300);
		controller.pause();
		play(5000);
		controller.resume();
		play(100);
		controller.pause();
		video.surfaceDestroyed(video.getHolder());
		play(5000);
		controller.resume();
		video.surfaceCreated(video.getHolder());
		// 300 plus 100 ms played leaves 600 of 1000; neither 5000 ms pause may count.
		assertEndsAfter(600);
	}

	@Test
	public void videoThatCannotPlayGivesTheGameBack() {
		// an error while playing
		ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(1000, 0);
		// The error at 300 ms must end the video just as a normal end would.
		failing.scheduleErrorAtOffset(300, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		playVideo(failing, ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		assertEndsAfter(300);

		// an asset that is no video: like a device's, the player throws on prepare()
		DataSource.setFileDescriptorTransform((fd, offset) -> "no video");
		ShadowMediaPlayer.addException(DataSource.toDataSource("no video"), new IOException("unsupported"));
		playVideo(failing, ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		assertNull(video());
		assertEquals(2, engine().split("cgFinish").length - 1);

		// a missing asset
		tmsg.playVideo("intro.mp4");
		idle();
		assertNull(video());
		assertEquals(3, engine().split("cgFinish").length - 1);
	}

	@Test
	public void updatePromptFollowsNetwork() {
		System.setProperty("packageSize", "12");
		ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		javafunc.ChecKWifi();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("游戏更新提示", shadowOf(dialog).getTitle());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("WIFI网络模式中,\n将要更新约12MB"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(engine().contains("nativeGoOnUpdate true"));
		assertFalse(game.isFinishing());

		// With no active network the error dialog comes instead; refusing it sends false and
		// finishes the game.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		javafunc.ChecKWifi();
		idle();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的网络异常，请稍后再试！", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(engine().contains("nativeGoOnUpdate false"));
		assertTrue(game.isFinishing());
	}

	@Test
	public void installApkStartsInstallerAndCloses() throws Exception {
		String dir = game.getCacheDir() + "/";
		new javafunc(game).UserInstallApk(dir, "tmsg.apk");
		idle();
		// Without the file nothing starts and the game keeps running.
		assertNull(shadowOf(game).getNextStartedActivity());
		assertFalse(game.isFinishing());

		File apk = new File(dir, "tmsg.apk");
		apk.createNewFile();
		new javafunc(game).UserInstallApk(dir, "tmsg.apk");
		idle();
		Intent installer = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals("file://" + apk, installer.getDataString());
		assertTrue(game.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void writablePathFollowsSdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(Environment.getExternalStorageDirectory() + "/com.prisatia.tmsg", javafunc.getSDCardWritablePath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// Without a mounted card the path is the app's files folder, the same path the
		// Cocos2dxActivity stub gives the engine as writable.
		assertEquals(game.getFilesDir().getAbsolutePath(), javafunc.getSDCardWritablePath());
	}

	@Test
	@SuppressWarnings("removal")
	public void exitClientFinishesGameAndEndsProcess() {
		SecurityManager before = System.getSecurityManager();
		// Lets every permission through but turns System.exit into an exception carrying its
		// status, so the JVM running the tests goes on; finally puts the old manager back.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			javafunc.exitClient(game);
			fail("the process goes on");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// Since exit throws, finishing must already have happened before the exit call.
		assertTrue(game.isFinishing());
	}
}
