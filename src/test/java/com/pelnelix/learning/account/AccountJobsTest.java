/*
 * Drives the launcher, login, registration, password, avatar, feedback and about screens as a user
 * would, with server state set up through server before each screen opens. Robolectric only
 * records the screens the app starts, so each flow waits for the recorded Intent and opens it
 * itself before acting on the next screen. Results are awaited on the main looper as a started
 * screen, a toast or a dialog. Assertions then check both the screen and what the server's store,
 * AppManager and PrefsStore hold afterwards. The private helpers bundle the multi-screen flows
 * that several tests share.
 */
package com.pelnelix.learning.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.activity.*;
import com.pelnelix.util.Md5Util;
import com.pelnelix.util.PrefsStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Start-up, account and settings jobs. */
public class AccountJobsTest extends ScreenTestBase {

	/**
	 * Account the tests sign up or log in with; registerByPhone also types it as the mobile to
	 * register.
	 */
	private static final String MOBILE = "13800000001";

	@Test
	public void newerRevisionOffersUpdateAndDownloadsIt() throws Exception {
		// Bytes served as the update package; the downloaded file is later compared with them byte
		// for byte.
		byte[] apk = "PK\3\4 update package".getBytes();
		// Revision 2 is newer than the app's, so WelcomeActivity offers an update whose message is
		// the third argument.
		server.setLatestRevision(2, server.putFile("app-2.apk", apk), "Fixes the check-in scanner");
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		AlertDialog update = nextDialog(null);
		assertEquals("Fixes the check-in scanner", shadowOf(update).getMessage().toString());
		press(update, BUTTON_POSITIVE);
		// press ran the looper, so the progress dialog has by now replaced the update dialog as
		// the latest alert dialog.
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(progress != update);
		// The progress dialog closes when the download ends, so its closing is the signal that the
		// file can be read.
		waitFor(() -> !progress.isShowing());
		// The package lands in .mytrain under external storage, named after the revision: revision
		// 2 gives v2.apk.
		File file = new File(Environment.getExternalStorageDirectory(), ".mytrain/v2.apk");
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		// Not signed as this app: nothing is installed.
		assertNull(nextStarted());
	}

	@Test
	public void failedDownloadClosesProgressAndGoesToLogin() throws Exception {
		// No file was stored under this address, so the download fails.
		server.setLatestRevision(2, "http://app.example/files/missing.apk", "Fixes the check-in scanner");
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		press(nextDialog(null), BUTTON_POSITIVE);
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		waitFor(() -> !progress.isShowing());
		// After the failed download the launcher still hands on to login.
		waitForStart(LoginActivity.class);
	}

	@Test
	public void firstRunShowsIntroductionAndLaterGoesToLogin() throws Exception {
		// With no last_version_id stored this is a first run, so the launcher shows the
		// introduction instead of login.
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		waitForStart(IntroduceActivity.class);
		// Revision 2 with neither file nor message still makes the second launch offer an update.
		server.setLatestRevision(2, null, null);
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		// The second launch is no longer a first run, so once the offer is declined it goes to
		// login.
		press(nextDialog(null), BUTTON_NEGATIVE);
		waitForStart(LoginActivity.class);
	}

	@Test
	public void flingingPastTheLastPageOpensLogin() throws Exception {
		IntroduceActivity intro = open(IntroduceActivity.class, null);
		for (int page = 1; page <= 3; page++) {
			// Each pass is one leftward fling of 300 px (x from 400 to 100) within 20 ms; the
			// first two turn pages, and only the third, past the last page, starts a screen.
			intro.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 300, 0));
			intro.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 250, 300, 0));
			intro.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 300, 0));
			assertEquals(page == 3, nextStarted() != null);
		}
	}

	@Test
	public void loginStoresTokenAndUserAndOpensCourses() throws Exception {
		server.addUser(MOBILE, "Li Lei", PASSWORD);
		LoginActivity login = open(LoginActivity.class, null);
		type(login.findViewById(R.id.login_layout_account), MOBILE);
		type(login.findViewById(R.id.login_layout_password), PASSWORD);
		click(login, R.id.login_layout_login_button);
		waitForStart(CourseSelectActivity.class);
		assertEquals("Li Lei", AppManager.getInstance().getUser().getName());
		// The token the app stored must map, in the server's token table, to this user's id; the
		// cast unboxes the table's value so assertEquals compares two longs.
		assertEquals(user(MOBILE).id, (long) server.store().tokens.get(AppManager.getInstance().getTokenStore().getToken()));
		assertEquals(MOBILE, PrefsStore.getInstance().getString("user_account"));
	}

	@Test
	public void emptyFieldOrWrongPasswordShowsTheMessage() throws Exception {
		server.addUser(MOBILE, "Li Lei", PASSWORD);
		LoginActivity login = open(LoginActivity.class, null);
		type(login.findViewById(R.id.login_layout_account), MOBILE);
		// The password field is still empty, so the screen refuses before any request and the
		// toast is already there; the wrong password needs the server's reply, hence waitForToast
		// below.
		click(login, R.id.login_layout_login_button);
		assertEquals(string(R.string.account_or_password_is_empty), toast());
		type(login.findViewById(R.id.login_layout_password), "wrong1");
		click(login, R.id.login_layout_login_button);
		waitForToast(R.string.account_or_password_is_error);
		// Neither failure starts a screen.
		assertNull(nextStarted());
	}

	/** Fills RegisterByPhoneActivity's form in, the password twice, and presses its register button. */
	private static void fillInAndRegister(RegisterByPhoneActivity phone, String code, String name, String password) {
		type(phone.findViewById(R.id.register_phone_layout_code_ed), code);
		type(phone.findViewById(R.id.register_phone_layout_name_ed), name);
		type(phone.findViewById(R.id.register_phone_layout_password_ed), password);
		type(phone.findViewById(R.id.register_phone_layout_password_confirm_ed), password);
		click(phone, R.id.register_phone_layout_register_btn);
	}

	/** From login through RegisterActivity and RegisterByPhoneActivity back to login, which logs in by itself. */
	private void registerByPhone(boolean reset, String password) throws Exception {
		// Reset and register lead through the same screens; with reset the existing user keeps
		// their name and only the password changes, as resetForgottenPassword checks.
		click(open(LoginActivity.class, null), reset ? R.id.login_layout_reset_button : R.id.login_layout_register_button);
		// Opening the recorded Intent hands the new screen whatever extras the previous screen put
		// in it.
		RegisterActivity register = open(RegisterActivity.class, waitForStart(RegisterActivity.class));
		type(register.findViewById(R.id.register_layout_phone_ed), MOBILE);
		click(register, R.id.register_layout_phone_btn);
		RegisterByPhoneActivity phone = open(RegisterByPhoneActivity.class, waitForStart(RegisterByPhoneActivity.class));
		// The code is read from what the server last sent to this mobile, as the user would read
		// it from the message.
		fillInAndRegister(phone, server.lastSmsCode(MOBILE), "Han Meimei", password);
		// Login must be opened with the Intent registration started it with; only then does it log
		// in without input and start course selection.
		open(LoginActivity.class, waitForStart(LoginActivity.class));
		waitForStart(CourseSelectActivity.class);
	}

	@Test
	public void registerWithMobileThenLogsInByItself() throws Exception {
		registerByPhone(false, "Newpass1");
		assertEquals("Han Meimei", user(MOBILE).name);
		assertEquals("Han Meimei", AppManager.getInstance().getUser().getName());
	}

	@Test
	public void takenMobileAndWrongCodeShowTheServersMessage() throws Exception {
		server.addUser(MOBILE, "Li Lei", PASSWORD);
		RegisterActivity register = open(RegisterActivity.class, null);
		type(register.findViewById(R.id.register_layout_phone_ed), MOBILE);
		click(register, R.id.register_layout_phone_btn);
		// These texts come from the server's replies and are shown as they stand.
		waitForToast("this mobile number is already registered");
		// Opened directly for another mobile, so no code was ever requested for it and any code
		// typed is rejected.
		RegisterByPhoneActivity phone = open(RegisterByPhoneActivity.class, new Intent().putExtra("mobile", "13800000002"));
		fillInAndRegister(phone, "000000", "Wei", PASSWORD);
		waitForToast("wrong or expired verification code");
		assertNull(nextStarted());
	}

	@Test
	public void registerWithEmail() throws Exception {
		// Its button is hidden; the screen is opened as the button's handler opens it.
		click(open(RegisterActivity.class, null), R.id.register_layout_email_btn);
		RegisterByEmailActivity email = open(RegisterByEmailActivity.class, waitForStart(RegisterByEmailActivity.class));
		// Typed in mixed case and looked up in lower case, so this checks the server keeps the
		// address lower-cased.
		type(email.findViewById(R.id.register_email_layout_email_ed), "Lucy@Example.com");
		type(email.findViewById(R.id.register_email_layout_name_ed), "Lucy");
		type(email.findViewById(R.id.register_email_layout_password_ed), PASSWORD);
		type(email.findViewById(R.id.register_email_layout_password_confirm_ed), PASSWORD);
		click(email, R.id.register_email_layout_register_btn);
		open(LoginActivity.class, waitForStart(LoginActivity.class));
		waitForStart(CourseSelectActivity.class);
		assertEquals("Lucy", user("lucy@example.com").name);
	}

	@Test
	public void mobileButtonOpensTheMobileRegistration() throws Exception {
		// A controller rather than open(), so the screen can be taken through its end of life
		// afterwards.
		ActivityController<RegisterByEmailActivity> email = Robolectric.buildActivity(RegisterByEmailActivity.class).setup();
		click(email.get(), R.id.register_email_layout_mobile_btn);
		waitForStart(RegisterActivity.class);
		// Handing on ends no process.
		email.pause().stop().destroy();
	}

	@Test
	public void resetForgottenPassword() throws Exception {
		server.addUser(MOBILE, "Li Lei", PASSWORD);
		registerByPhone(true, "Another2");
		// The server keeps the MD5 of the password, so the new password is checked by its hash.
		assertEquals(Md5Util.md5("Another2"), user(MOBILE).password);
		assertEquals("Li Lei", user(MOBILE).name);
	}

	@Test
	public void logoutKeepsOnlyTheAccountAndReturnsToStart() throws Exception {
		logIn(MOBILE, "Li Lei");
		ActivityController<CourseSelectActivity> courses = Robolectric.buildActivity(CourseSelectActivity.class).setup();
		click(courses.get(), R.id.title_bar_btn_left);
		MoreActivity more = open(MoreActivity.class, waitForStart(MoreActivity.class));
		// Course selection goes to the background while More is in front, as it would on a device.
		courses.pause().stop();
		click(more, R.id.tv_setting_logout);
		assertTrue(more.isFinishing());
		assertFalse(AppManager.getInstance().isLoggedIn());
		// Back in front after logout, course selection starts the welcome screen and finishes
		// itself.
		courses.restart().resume();
		waitForStart(WelcomeActivity.class);
		assertTrue(courses.get().isFinishing());
		courses.pause().stop().destroy();
		// Logout forgets the password but keeps the account for the next login.
		assertEquals(MOBILE, PrefsStore.getInstance().getString("user_account"));
		assertEquals("", PrefsStore.getInstance().getString("user_password"));
	}

	@Test
	public void editMyName() throws Exception {
		logIn(MOBILE, "Li Lei");
		UserInfoActivity info = open(UserInfoActivity.class, null);
		assertEquals("Li Lei", text(info.findViewById(R.id.user_info_layout_name)));
		type(info.findViewById(R.id.user_info_layout_name), "Li Lei 2");
		// The edited name is saved with the title bar's right button, which click() requires to be
		// enabled.
		click(info, R.id.title_bar_btn_right);
		waitForToast(R.string.sdk_label_do_success);
		assertEquals("Li Lei 2", user(MOBILE).name);
		assertEquals("Li Lei 2", AppManager.getInstance().getUser().getName());
	}

	/** Writes a small JPEG where the camera or crop app was asked to put its picture. */
	private static Intent takePicture(Activity a, String action) throws Exception {
		// The screen started the camera or crop app for a result with an output path in
		// EXTRA_OUTPUT; an 8 by 8 JPEG at quality 90 is written there, so the screen finds a real
		// file when the result comes back.
		Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(action, intent.getAction());
		File file = new File(((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The folders of the output path may not exist yet.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return intent;
	}

	/** Takes a photo on the avatar screen and sends it to be cropped; the screen is recreated meanwhile if asked. */
	private void changeAvatar(boolean recreate) throws Exception {
		logIn(MOBILE, "Li Lei");
		ActivityController<UserInfoActivity> screen = Robolectric.buildActivity(UserInfoActivity.class).setup();
		UserInfoActivity info = screen.get();
		click(info, R.id.user_info_layout_avatar);
		// Item 0 of the picker dialog must start the camera, which takePicture checks by the
		// started action.
		shadowOf(nextDialog(null)).clickOnItem(0);
		// Returning the photo makes the screen ask for a crop of it.
		shadowOf(info).receiveResult(takePicture(info, MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
		Intent crop = takePicture(info, "com.android.camera.action.CROP");
		// recreate() yields a new screen instance, and the crop result goes to it, so this checks
		// the upload still happens across recreation.
		if (recreate) info = screen.recreate().get();
		// The crop result also carries a bitmap in data, yet the upload must send the file at
		// EXTRA_OUTPUT, as the last assertion checks.
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		waitForToast(R.string.sdk_label_do_success);

		String avatar = user(MOBILE).avatar;
		assertEquals(avatar, AppManager.getInstance().getUser().getAvatarUrl());
		File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The server stores a file under the last segment of its address: for an address ending in
		// /x.png the key is x.png.
		assertArrayEquals(Files.readAllBytes(cropped.toPath()), server.store().files.get(avatar.substring(avatar.lastIndexOf('/') + 1)));
	}

	@Test
	public void changeMyAvatarWithTheCamera() throws Exception {
		changeAvatar(false);
	}

	@Test
	public void avatarUploadsWhenTheScreenWasRecreatedDuringTheCrop() throws Exception {
		changeAvatar(true);
	}

	@Test
	public void changeMyPasswordAndLogInWithIt() throws Exception {
		logIn(MOBILE, "Li Lei");
		SettingsChangePasswordActivity change = open(SettingsChangePasswordActivity.class, null);
		type(change.findViewById(R.id.et_setting_change_password_old), PASSWORD);
		type(change.findViewById(R.id.et_setting_change_password_new), PASSWORD);
		// An unchanged password is refused on the screen itself, so its toast is there at once.
		click(change, R.id.tv_setting_change_password_submit);
		assertEquals(string(R.string.setting_label_change_password_error_password), toast());
		type(change.findViewById(R.id.et_setting_change_password_new), "Secret22");
		click(change, R.id.tv_setting_change_password_submit);
		// The screen finishes only after the server accepts the change.
		waitFor(change::isFinishing);
		assertEquals(string(R.string.setting_label_change_password_ok), toast());
		// Login opened with nothing typed still reaches course selection, so it signs in with what
		// the app stored after the change.
		open(LoginActivity.class, null);
		waitForStart(CourseSelectActivity.class);
	}

	@Test
	public void sendFeedback() throws Exception {
		logIn(MOBILE, "Li Lei");
		SettingsFeedbackActivity feedback = open(SettingsFeedbackActivity.class, null);
		type(feedback.findViewById(R.id.et_setting_feedback_content), "Works well");
		click(feedback, R.id.title_bar_btn_right);
		// The screen thanks and finishes at once, before the server has the feedback, so the store
		// is polled.
		assertEquals(string(R.string.setting_label_feedback_ok), toast());
		assertTrue(feedback.isFinishing());
		waitFor(() -> server.store().feedback.size() == 1);
		assertEquals("Works well", server.store().feedback.get(0).content);
	}

	@Test
	public void aboutShowsVersionsAndChecksForUpdate() throws Exception {
		SettingsAboutActivity about = open(SettingsAboutActivity.class, null);
		// With no newer revision the latest-version field shows the up-to-date text once the check
		// returns.
		waitFor(() -> string(R.string.about_label_version_lastest).equals(text(about.findViewById(R.id.about_layout_lastest_version))));
		assertEquals("Version 1.0", text(about.findViewById(R.id.about_layout_version)));

		server.setLatestRevision(5, null, null);
		SettingsAboutActivity newer = open(SettingsAboutActivity.class, null);
		// A newer revision makes the screen offer the update; declined, the field shows the
		// revision number instead.
		press(nextDialog(null), BUTTON_NEGATIVE);
		assertEquals("5", text(newer.findViewById(R.id.about_layout_lastest_version)));
		click(newer, R.id.about_layout_check_version);
		// The check button shows the offer again.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		click(newer, R.id.title_bar_btn_right);
		// The title bar's right button opens the introduction.
		assertEquals(IntroduceActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
