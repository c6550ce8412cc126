package com.pelnelix.learning;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pelnelix.stub.StubServer;
import com.pelnelix.util.PrefsStore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a job as the app runs it: Robolectric with the real manifest, resources and MyApp, the
 * app's own tasks on background threads, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected StubServer server;

	@Before
	public void resetApp() throws Exception {
		server = StubServer.start();
		server.reset();
		// The app's singletons outlive one test in Robolectric's class loader.
		set(AppManager.class, null, "instance", null);
		set(PrefsStore.class, PrefsStore.getInstance(), "context", null);
		set(PrefsStore.class, PrefsStore.getInstance(), "prefs", null);
		PrefsStore.getInstance().init(RuntimeEnvironment.getApplication());
	}

	private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	/** Runs the main looper, and the tasks it waits on, until the condition holds (10 s at most). */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		boolean met = false;
		for (int i = 0; i < 1000 && !(met = condition.getAsBoolean()); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue("timed out", met);
	}

	/** The next screen the app started, or null. */
	protected static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits until the app starts a screen, and checks it is the expected one. */
	protected static Intent waitForStart(Class<? extends Activity> expected) throws InterruptedException {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted()) != null);
		org.junit.Assert.assertEquals(expected.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/** Opens a screen with the given Intent (or none) through its whole start. */
	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
