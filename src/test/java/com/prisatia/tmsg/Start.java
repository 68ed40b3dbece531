package com.prisatia.tmsg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prisatia.sdk.Platform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start (README), not a test: launches tmsg in Robolectric, its Android host, prints
 * the init toast, then signs in as the game does; the engine stand-in prints what it receives.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		Robolectric.buildActivity(tmsg.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		Platform.toJava("login", null);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
