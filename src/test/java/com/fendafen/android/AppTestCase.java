/*
 * Base for the app tests: it starts three local servers on fixed ports once per test class,
 * removes the default uncaught-exception handler before each test, and gives subclasses two ways
 * to run the paused main looper, idle for the work that is due now and waitFor for a condition
 * that is reached over time.
 */
package com.fendafen.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fendafen.stubs.BackendStandIn;
import com.fendafen.stubs.FastDfsStandIn;
import com.fendafen.stubs.GateStandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Runs the app under Robolectric, with the Application of the manifest, against the stand-in
 * servers on this machine (surefire sets fendafen.server=127.0.0.1:18089).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestCase {

	/**
	 * Shared by every test in a class; subclasses register answers on backend and read back the
	 * requests it received.
	 */
	protected static BackendStandIn backend;
	protected static GateStandIn gate;
	protected static FastDfsStandIn dfs;

	@BeforeClass
	public static void startServers() throws Exception {
		// Port 18089 matches the server address that surefire gives the app.
		backend = BackendStandIn.start(18089);
		gate = GateStandIn.start(4100);
		dfs = FastDfsStandIn.start(22122);
	}

	@AfterClass
	public static void stopServers() throws Exception {
		backend.stop();
		gate.stop();
		dfs.stop();
	}

	/** The app's CrashHandler would end the JVM on an uncaught exception: let the test fail instead. */
	@Before
	public void keepCrashesInTheTest() {
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	/**
	 * Runs the main looper until the condition holds (work on other threads posts back to it); the
	 * looper's clock moves on with real time, so delayed messages come due.
	 */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// The limit is 10 s; the condition is checked before any looper step, so a condition that
		// already holds returns at once.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// The real sleep gives other threads time to finish work that later posts back to the
			// main looper.
			Thread.sleep(20);
		}
	}

	/**
	 * Runs only the messages already due on the main looper; delayed ones wait for idleFor or
	 * waitFor.
	 */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
