package com.pelnelix.learning.account;

import com.pelnelix.learning.AppTestBase;
import com.pelnelix.util.PrefsStore;

/** The account and course screens' job tests: signing in as LoginActivity leaves it. */
public abstract class ScreenTestBase extends AppTestBase {

	/** Signs in as LoginActivity leaves it: account and password stored for the next log-in. */
	protected void logIn(String mobile, String name) {
		if (user(mobile) == null) signIn(mobile, name);
		else useAccount(mobile);
		PrefsStore.getInstance().putString("user_account", mobile);
		PrefsStore.getInstance().putString("user_password", PASSWORD);
	}
}
