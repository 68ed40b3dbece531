package com.prisatia.tmsg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Launches tmsg as Android does and keeps what the engine stand-in prints. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	private final PrintStream console = System.out;
	private final ByteArrayOutputStream engine = new ByteArrayOutputStream();
	protected ActivityController<tmsg> controller;
	protected tmsg game;

	@Before
	public void launch() {
		System.setOut(new PrintStream(engine, true));
		controller = Robolectric.buildActivity(tmsg.class).setup();
		game = controller.get();
		idle();
	}

	@After
	public void restoreConsole() {
		System.setOut(console);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the engine received so far, once the queued work has run. */
	protected String engine() {
		idle();
		return engine.toString();
	}
}
