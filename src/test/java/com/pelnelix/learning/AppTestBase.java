package com.pelnelix.learning;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.keo2o.ktzs.R;

import com.pelnelix.auth.OAuthTokenResponse;
import com.pelnelix.learning.account.AccessTokenRequest;
import com.pelnelix.learning.account.UserShowTask;
import com.pelnelix.learning.course.CourseCreate;
import com.pelnelix.learning.course.CourseSearch;
import com.pelnelix.learning.course.StudentCreate;
import com.pelnelix.learning.course.StudentList;
import com.pelnelix.learning.course.TeacherCreate;
import com.pelnelix.learning.entity.Course;
import com.pelnelix.learning.entity.CourseUser;
import com.pelnelix.learning.entity.User;
import com.pelnelix.stub.Store;
import com.pelnelix.stub.StubServer;
import com.pelnelix.util.PrefsStore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a job as the app runs it: Robolectric with the real manifest, resources and MyApp, the
 * app's own tasks on background threads, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ManagedDialogsShadow.class)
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
		assertEquals(expected.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/** Opens a screen with the given Intent (or none) through its whole start. */
	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	// Screen actions and readings.

	/** Runs the main looper's tasks that are due. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks a view, which must be enabled (as the title bar's buttons are only once given a label). */
	protected static void click(Activity screen, int id) {
		assertTrue(screen.findViewById(id).isEnabled());
		screen.findViewById(id).performClick();
	}

	/** Clicks the title bar's right button. */
	protected static void clickRight(Activity screen) {
		screen.findViewById(R.id.title_bar_btn_right).performClick();
	}

	/** Types the text into a text field, in place of what it held. */
	protected static void type(View field, String text) {
		((TextView) field).setText(text);
	}

	/** The text a text view (or text field) shows. */
	protected static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** A string resource of the app. */
	protected static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** The text of the latest toast, or null. */
	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for a toast with this text (a string resource id or the text itself). */
	protected static void waitForToast(Object text) throws InterruptedException {
		String expected = text instanceof Integer ? string((Integer) text) : (String) text;
		waitFor(() -> expected.equals(toast()));
	}

	/** Waits for an alert dialog other than the previous one (null: any) to show, and returns it. */
	protected static AlertDialog nextDialog(AlertDialog previous) throws InterruptedException {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses a dialog button; the dialog hands the click on through the main looper, which runs it. */
	protected static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	/** Rows a list shows above its adapter's items (a pull-to-refresh list has one). */
	protected static int headers(AdapterView<?> list) {
		return list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
	}

	/** A fresh view of item i, bound from the list's adapter as the list would show it. */
	protected static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position + headers(list), null, list);
	}

	/** Item i as laid out on screen, once the list has laid it out (the main looper runs meanwhile). */
	protected static View shownRow(AdapterView<?> list, int position) throws InterruptedException {
		waitFor(() -> list.getChildCount() > position + headers(list));
		return list.getChildAt(position + headers(list));
	}

	/**
	 * The row of the student with this name shows their avatar once it has loaded; recycled for the
	 * list's other row, whose student has none, it no longer shows that picture.
	 */
	protected static void recycledRowDropsAvatar(AdapterView<?> list, String name, int nameId, int avatarId) throws InterruptedException {
		int mine = text(row(list, 0).findViewById(nameId)).equals(name) ? 0 : 1;
		View view = row(list, mine);
		ImageView avatar = view.findViewById(avatarId);
		Drawable none = avatar.getDrawable();
		waitFor(() -> avatar.getDrawable() != none);
		Drawable picture = avatar.getDrawable();
		list.getAdapter().getView(1 - mine + headers(list), view, list);
		assertNotSame(picture, avatar.getDrawable());
	}

	// Preconditions, set up through the app's own tasks run on the test thread.

	/** The user with this mobile gets an avatar picture on the server. */
	protected void giveAvatar(String mobile) throws Exception {
		user(mobile).avatar = server.putFile(mobile + ".png", Files.readAllBytes(Paths.get("src/main/res/drawable/about_icon.png")));
	}

	protected static final String PASSWORD = "secret1";

	/** Signs a new user up on the server and in through the app's login tasks, as LoginActivity does. */
	protected User signIn(String mobile, String name) {
		server.addUser(mobile, name, PASSWORD);
		return useAccount(mobile);
	}

	/** The server's user with this mobile or email, or null. */
	protected Store.User user(String account) {
		synchronized (server.store()) {
			for (Store.User u : server.store().users.values()) if (account.equals(u.mobile) || account.equals(u.email)) return u;
		}
		return null;
	}

	/** Signs an existing user in, leaving the session course as it is. */
	protected static User useAccount(String mobile) {
		AccessTokenRequest login = new AccessTokenRequest(mobile, PASSWORD);
		login.run();
		AppManager.getInstance().getTokenStore().saveAccessToken(
				new OAuthTokenResponse(login.getResponse().getJson()).getAccessToken());
		AppManager.getInstance().setLoggedIn(true);
		UserShowTask show = new UserShowTask();
		show.run();
		User user = new User(show.getResponse().getJson());
		AppManager.getInstance().setUser(user);
		return user;
	}

	/** The signed-in user creates a running course and manages it; it becomes the session's course. */
	protected static Course createCourse(String name) {
		Course course = new Course();
		course.setName(name);
		course.setStartTime(System.currentTimeMillis() - 3600000L);
		course.setEndTime(System.currentTimeMillis() + 86400000L);
		CourseCreate create = new CourseCreate(course);
		create.run();
		return enter(new Course(create.getResponse().getJson()));
	}

	/** Signs a user up and adds them to the session's course as a student (staff only). */
	protected void addStudent(String mobile, String name) {
		server.addUser(mobile, name, PASSWORD);
		new StudentCreate(mobile).run();
	}

	/** Signs a user up and adds them to the session's course as a teacher (manager only). */
	protected void addTeacher(String mobile, String name) {
		server.addUser(mobile, name, PASSWORD);
		new TeacherCreate(mobile).run();
	}

	/**
	 * The signed-in user enters the course as CourseIntroActivity leaves it: the course with their
	 * own membership (which sets the role), and the course's users.
	 */
	protected static Course enter(Course course) {
		CourseSearch search = new CourseSearch(course.getCodeId());
		search.run();
		Course entered = new Course(search.getResponse().getJson());
		AppManager.getInstance().setCurrentCourse(entered);
		StudentList students = new StudentList();
		students.run();
		entered.setStudents(CourseUser.parseList(students.getResponse().getJson()));
		return entered;
	}

	/** Signs an existing user in, who then enters the session's course. */
	protected static Course signInToCourse(String mobile) {
		useAccount(mobile);
		return enter(AppManager.getInstance().getCurrentCourse());
	}
}
