package com.pelnelix.auth;

import java.util.ArrayList;

import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.entity.CourseUser;
import com.pelnelix.learning.entity.User;
import com.pelnelix.util.PrefsStore;

/**
 * Token store behind AppManager.getTokenStore(). The token lives in PrefsStore, so the error
 * 10104 that clears PrefsStore also drops it.
 */
public class TokenStore {

	private final String accountIdKey;
	private final String accessTokenKey;
	private final String remindInKey;
	private final String refreshTokenKey;

	public TokenStore(String accountIdKey, String accessTokenKey, String remindInKey,
			String refreshTokenKey) {
		this.accountIdKey = accountIdKey;
		this.accessTokenKey = accessTokenKey;
		this.remindInKey = remindInKey;
		this.refreshTokenKey = refreshTokenKey;
	}

	public void saveAccessToken(String token) {
		PrefsStore.getInstance().putString(accessTokenKey, token);
	}

	/**
	 * Sent as "oauth_token" by every task. "" when no one is signed in.
	 */
	public String getToken() {
		return PrefsStore.getInstance().getString(accessTokenKey);
	}

	public String getOauthToken() {
		return getToken();
	}

	/**
	 * The signed-in user, as UserShowTask loaded it after login; 0 before that.
	 */
	public long getUserId() {
		User user = AppManager.getInstance().getUser();
		return user == null ? 0 : user.getId();
	}

	/**
	 * The current course's users, as CourseIntroActivity stored them on entering the course.
	 */
	public ArrayList<CourseUser> getCourseUsers() {
		return AppManager.getInstance().getCurrentCourse().getStudents();
	}
}
