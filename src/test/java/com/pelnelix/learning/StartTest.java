package com.pelnelix.learning;

import com.pelnelix.learning.activity.LoginActivity;
import com.pelnelix.learning.activity.WelcomeActivity;
import com.pelnelix.util.PrefsStore;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

	@Test
	public void launcherChecksVersionAndHandsOnToLogin() throws Exception {
		// Not a first run: the installed version was stored before.
		PrefsStore.getInstance().putLong("last_version_id", 1);
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		waitForStart(LoginActivity.class);
	}

	@Test
	public void rejectedTokenClearsTheStoredSignIn() throws Exception {
		signIn("13800000001", "Mia");
		PrefsStore.getInstance().putString("user_account", "13800000001");
		// Error 10104 (a token the server no longer knows) wipes what the app stored.
		AppManager.getInstance().getTokenStore().saveAccessToken("expired");
		open(com.pelnelix.learning.activity.CourseSelectActivity.class, null);
		waitFor(() -> PrefsStore.getInstance().getString("user_account").isEmpty());
		org.junit.Assert.assertEquals("", AppManager.getInstance().getTokenStore().getToken());
	}

	@Test
	public void drawableIdsAreTheOnesDrawablesHolds() throws Exception {
		// EmoticonTable reads Drawables by reflection and uses its values as drawable ids.
		java.lang.reflect.Field[] fields = com.app.drawables.Drawables.class.getFields();
		org.junit.Assert.assertEquals(com.keo2o.ktzs.R.drawable.class.getFields().length, fields.length);
		for (java.lang.reflect.Field f : fields) {
			org.junit.Assert.assertEquals(f.getName(), f.getInt(null),
					com.keo2o.ktzs.R.drawable.class.getField(f.getName()).getInt(null));
		}
	}
}
