package com.pelnelix.learning.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.pelnelix.learning.AppTestBase;
import com.pelnelix.stub.Store;
import com.pelnelix.util.PrefsStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Screen actions shared by area A's job tests (account and course screens). */
public abstract class ScreenTestBase extends AppTestBase {

	/** Signs in as LoginActivity leaves it: account and password stored for the next log-in. */
	protected void logIn(String mobile, String name) {
		if (user(mobile) == null) signIn(mobile, name);
		else useAccount(mobile);
		PrefsStore.getInstance().putString("user_account", mobile);
		PrefsStore.getInstance().putString("user_password", PASSWORD);
	}

	protected Store.User user(String account) {
		synchronized (server.store()) {
			for (Store.User u : server.store().users.values()) if (account.equals(u.mobile) || account.equals(u.email)) return u;
		}
		return null;
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks a view, which must be enabled (as the title bar's buttons are only once given a label). */
	protected static void click(Activity a, int id) {
		org.junit.Assert.assertTrue(a.findViewById(id).isEnabled());
		a.findViewById(id).performClick();
	}

	protected static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for a toast with this text (a string resource id or the text itself). */
	protected static void waitForToast(Object text) throws InterruptedException {
		String expected = text instanceof Integer ? string((Integer) text) : (String) text;
		waitFor(() -> expected.equals(toast()));
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static AlertDialog dialog() throws InterruptedException {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}
}
