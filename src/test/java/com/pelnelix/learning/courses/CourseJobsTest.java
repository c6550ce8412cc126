/*
 * Walks the course screens end to end against the stub server. It covers the course list and its
 * reload on resume, finding a course by typed or scanned code, creating, editing and deleting a
 * course, and joining an open or private course to reach the main screen. It also covers the intro
 * screen's code image with pinch and drag. Courses are set up by logging in and sending direct
 * requests. The screens are then opened with Robolectric, and each test waits for requests to land
 * before checking views, toasts, started Intents and the store. The list field holds the list view
 * of the screen opened last by courses(int) or by the resume test.
 */
package com.pelnelix.learning.courses;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.*;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.account.ScreenTestBase;
import com.pelnelix.learning.activity.*;
import com.pelnelix.learning.course.CourseDestroy;
import com.pelnelix.learning.course.CourseModify;
import com.pelnelix.learning.entity.Course;
import com.pelnelix.learning.service.AppService;
import com.pelnelix.stub.Store;
import com.pelnelix.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static android.app.Activity.RESULT_OK;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Course jobs: listing, finding, creating, deleting, joining, entering and editing courses. */
public class CourseJobsTest extends ScreenTestBase {

	/**
	 * Login numbers for the course manager and for a student.
	 */
	private static final String MANAGER = "13800000001", STUDENT = "13900000002";
	/**
	 * Intent extra key under which a Course reaches the intro and create screens.
	 */
	private static final String COURSE = "com.mxiang.learning.intent.extra.COURSE";

	/**
	 * Set by courses(int) and by the resume test, and read by tests after those calls.
	 */
	private ListView list;

	/** The course list screen, once its list request has shown the given number of rows. */
	private CourseSelectActivity courses(int rows) throws InterruptedException {
		CourseSelectActivity select = open(CourseSelectActivity.class, null);
		list = select.findViewById(R.id.course_select_layout_list_view);
		// The empty view being set shows that the first load has run, even when 0 rows is the
		// expected count. The idle then lets pending main-looper work finish before rows are read.
		waitFor(() -> list.getEmptyView() != null && list.getCount() == rows);
		idle();
		return select;
	}

	private static Course introCourse() throws InterruptedException {
		// Waits for the intro screen to be started and returns the Course passed in its extra.
		return (Course) waitForStart(CourseIntroActivity.class).getSerializableExtra(COURSE);
	}

	/**
	 * Joins the texts of the given views in a row, each followed by '|', for example "Sales
	 * training|<code>|<role>|".
	 */
	private static String shown(View row, int... ids) {
		StringBuilder sb = new StringBuilder();
		for (int id : ids) sb.append(text(row.findViewById(id))).append('|');
		return sb.toString();
	}

	/**
	 * The list reloads on each resume. It shows the empty view before any course exists and the
	 * new course after one pause and resume.
	 */
	@Test
	public void listMyCoursesOnEveryResume() throws Exception {
		logIn(MANAGER, "Wang");
		ActivityController<CourseSelectActivity> select = Robolectric.buildActivity(CourseSelectActivity.class).setup();
		list = select.get().findViewById(R.id.course_select_layout_list_view);
		waitFor(() -> list.getEmptyView() != null);
		assertEquals(View.VISIBLE, select.get().findViewById(R.id.empty_layout).getVisibility());

		Course course = createCourse("Sales training");
		select.pause().resume();
		waitFor(() -> list.getCount() == 1);
		idle();
		assertEquals("Sales training|" + course.getCodeId() + "|" + string(R.string.course_select_layout_manager) + "|",
				shown(list.getChildAt(0), R.id.course_select_item_name, R.id.course_select_item_id, R.id.course_select_item_role));
		// Listing courses does not choose a current course.
		assertNull(AppManager.getInstance().getCurrentCourse());

		// Deleted since, the course leaves the list on the next resume.
		new CourseDestroy(course).run();
		select.pause().resume();
		waitFor(() -> list.getCount() == 0);
	}

	/**
	 * As the student, the test searches with an empty field, then an unknown code, then the
	 * course's own code.
	 */
	@Test
	public void findCourseByCode() throws Exception {
		logIn(MANAGER, "Wang");
		Course course = createCourse("Sales training");
		logIn(STUDENT, "Zhao");
		CourseSelectActivity select = courses(0);
		click(select, R.id.course_select_layout_search);
		// An empty code is refused with a toast at once, with no wait for the server.
		assertEquals(string(R.string.course_select_layout_no_code_id), toast());
		type(select.findViewById(R.id.course_select_layout_ed), "000000");
		click(select, R.id.course_select_layout_search);
		waitForToast(R.string.course_select_layout_error_code_id);
		type(select.findViewById(R.id.course_select_layout_ed), course.getCodeId());
		click(select, R.id.course_select_layout_search);
		assertEquals(course.getId(), introCourse().getId());
	}

	/**
	 * Downloads the URL's bytes into the file, replacing its earlier content.
	 */
	private static void save(String url, File file) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			Files.write(file.toPath(), in.readAllBytes());
		}
	}

	/**
	 * The scan.image property names the image file the scan reads here. The file first holds a
	 * deleted course's code and is then overwritten with the live course's code while scanning
	 * continues.
	 */
	@Test
	public void findCourseByScanningItsCode() throws Exception {
		logIn(MANAGER, "Wang");
		Course gone = createCourse("Old training");
		File png = File.createTempFile("course", ".png");
		save(gone.getCodeUrl(), png);
		new CourseDestroy(gone).run();
		Course course = createCourse("Sales training");
		System.setProperty("scan.image", png.getPath());
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(AudioManager.RINGER_MODE_SILENT);

		CourseSelectActivity select = courses(1);
		click(select, R.id.course_select_layout_qr_code);
		// The scan screen is started for a result. Its Intent is used both to open it and to send
		// the result back to the list screen.
		Intent scanIntent = shadowOf(select).getNextStartedActivityForResult().intent;
		ScanActivity scan = open(ScanActivity.class, scanIntent);
		// surfaceCreated is called directly with the preview's holder to start scanning.
		scan.surfaceCreated(((SurfaceView) scan.findViewById(R.id.preview_view)).getHolder());
		// The camera first sees the code of the course deleted since: refused, the scanner looks again.
		waitForToast("no course has this code");
		save(course.getCodeUrl(), png);
		// Once the file holds the live course's code, the scanner finishes with RESULT_OK.
		waitFor(scan::isFinishing);
		assertEquals(RESULT_OK, shadowOf(scan).getResultCode());
		// Hands the scan result to the list screen, which then starts the intro screen for the
		// course.
		shadowOf(select).receiveResult(scanIntent, RESULT_OK, shadowOf(scan).getResultIntent());
		assertEquals(course.getId(), introCourse().getId());
	}

	/**
	 * Waits for the spinner's items and selects the one equal to the title, the last one if
	 * several match. It then waits for that selection to take effect.
	 */
	private static void select(Spinner spinner, String title) throws Exception {
		waitFor(() -> spinner.getAdapter() != null);
		for (int i = 0; i < spinner.getCount(); i++) if (title.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
		waitFor(() -> title.equals(spinner.getSelectedItem()));
		idle();
	}

	/**
	 * Creation sets a name, a start time, a city and the private switch. A save sent while the
	 * stub server is stopped shows the network toast, and the save after the restart succeeds.
	 */
	@Test
	public void createPrivateCourseInAChosenCity() throws Exception {
		logIn(MANAGER, "Wang");
		CourseSelectActivity select = courses(0);
		click(select, R.id.title_bar_btn_right);
		Intent createIntent = shadowOf(select).getNextStartedActivityForResult().intent;
		CourseCreateActivity create = open(CourseCreateActivity.class, createIntent);
		assertEquals("Beijing", text(create.findViewById(R.id.course_create_layout_city)));
		type(create.findViewById(R.id.course_create_layout_name), "Leadership");
		click(create, R.id.course_create_layout_start_time);
		AlertDialog date = nextDialog(null);
		((DatePicker) date.findViewById(R.id.DatePicker)).updateDate(2030, 2, 2);
		((TimePicker) date.findViewById(R.id.TimePicker)).setHour(9);
		((TimePicker) date.findViewById(R.id.TimePicker)).setMinute(0);
		// DatePicker months count from 0, so the month set as 2 shows as 03 and the field reads
		// 2030-03-02 09:00.
		press(date, BUTTON_POSITIVE);
		assertEquals("2030-03-02 09:00", text(create.findViewById(R.id.course_create_layout_start_time)));
		click(create, R.id.course_create_layout_city);
		AlertDialog city = nextDialog(null);
		select((Spinner) city.findViewById(R.id.dialog_select_province), "Zhejiang");
		select((Spinner) city.findViewById(R.id.dialog_select_city), "Ningbo");
		press(city, BUTTON_POSITIVE);
		assertEquals("Ningbo", text(create.findViewById(R.id.course_create_layout_city)));
		click(create, R.id.course_create_layout_is_private);
		StubServer.stop();
		click(create, R.id.title_bar_btn_right);
		waitForToast(R.string.sdk_networ_errork_unreachable);
		StubServer.start();
		click(create, R.id.title_bar_btn_right);
		waitFor(create::isFinishing);

		// The store holds only this course, so the first value is that course.
		Store.Course saved = server.store().courses.values().iterator().next();
		assertEquals("Leadership 1 330200 Ningbo 2030-03-02 09:00", saved.name + " " + saved.type + " " + saved.cityId + " "
				+ saved.cityName + " " + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(saved.startTime));
		// Passing the create screen's result back makes the list screen start the intro for the
		// saved course.
		shadowOf(select).receiveResult(createIntent, RESULT_OK, shadowOf(create).getResultIntent());
		assertEquals(saved.id, introCourse().getId());
	}

	/**
	 * The manager's own row shows a visible delete button. Confirming it empties both the list and
	 * the store.
	 */
	@Test
	public void deleteMyCourse() throws Exception {
		logIn(MANAGER, "Wang");
		createCourse("Sales training");
		courses(1);
		View delete = list.getChildAt(0).findViewById(R.id.course_select_item_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		press(nextDialog(null), BUTTON_POSITIVE);
		waitFor(() -> list.getCount() == 0);
		assertTrue(server.store().courses.isEmpty());
	}

	@Test
	public void courseIntroductionAndItsEnlargedCode() throws Exception {
		logIn(MANAGER, "Wang");
		Course course = createCourse("Sales training");
		courses(1);
		// performItemClick with a null view still calls the list's listener for position 0.
		list.performItemClick(null, 0, 0);
		CourseIntroActivity intro = open(CourseIntroActivity.class, waitForStart(CourseIntroActivity.class));
		assertEquals(course.getCodeId() + "|Sales training|", shown(intro.getWindow().getDecorView(),
				R.id.course_intro_layout_code_id, R.id.course_intro_layout_name));
		click(intro, R.id.course_intro_layout_code_image);
		ImageView image = open(BigImageActivity.class, waitForStart(BigImageActivity.class)).findViewById(R.id.big_image_layout_iv);
		waitFor(() -> image.getDrawable() != null);
		idle();
		// Pinch to twice the fingers' distance, then drag by 30 px.
		touch(image, MotionEvent.ACTION_DOWN, 100, 100);
		// The second finger goes down at (200,100), 100 px from the first. Its pointer index is
		// packed into the action by the shift.
		touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
		// The fingers move to x 50 and x 250, 200 px apart, which is twice the starting 100 px, so
		// the scale must become 2.
		touch(image, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
		float[] m = new float[9];
		image.getImageMatrix().getValues(m);
		assertEquals(2f, m[Matrix.MSCALE_X], 0.01f);
		// A new single-finger down starts the drag. Moving from (10,10) to (40,50) shifts x by 30,
		// and only x is checked.
		touch(image, MotionEvent.ACTION_DOWN, 10, 10);
		touch(image, MotionEvent.ACTION_MOVE, 40, 50);
		// The x translation after the pinch, read from the array filled before the drag.
		float x = m[Matrix.MTRANS_X];
		image.getImageMatrix().getValues(m);
		assertEquals(x + 30, m[Matrix.MTRANS_X], 0.01f);
	}

	/**
	 * Builds one pointer per (x, y) pair in xy, with pointer ids 0, 1 and so on. Both down time
	 * and event time are 0, and the event goes straight to the view.
	 */
	private static void touch(View view, int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** The student finds the course by its code and presses the intro screen's join button. */
	private CourseIntroActivity join(Course course) throws Exception {
		logIn(STUDENT, "Zhao");
		CourseSelectActivity select = courses(0);
		type(select.findViewById(R.id.course_select_layout_ed), course.getCodeId());
		click(select, R.id.course_select_layout_search);
		CourseIntroActivity intro = open(CourseIntroActivity.class, waitForStart(CourseIntroActivity.class));
		// The join press is the last step. Callers check what it led to.
		click(intro, R.id.course_intro_layout_submit_btn);
		return intro;
	}

	/**
	 * The intro screen must finish and start the main screen, which is then opened without an
	 * Intent and its tab host returned.
	 */
	private static TabHost enterMain(CourseIntroActivity intro) throws Exception {
		waitFor(intro::isFinishing);
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		return open(MainActivity.class, null).getTabHost();
	}

	/**
	 * Joining an open course starts the app service and makes the user a student with a check-in.
	 * It also stores a type-2 member record and opens the main screen on the guide tab.
	 */
	@Test
	public void joinOpenCourseAndEnterAsStudent() throws Exception {
		logIn(MANAGER, "Wang");
		Course course = createCourse("Sales training");
		TabHost tabs = enterMain(join(course));
		assertEquals(AppService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		assertTrue(AppManager.getInstance().isStudent());
		assertNotNull(AppManager.getInstance().getCheckin());
		assertEquals(1, AppManager.getInstance().getCurrentCourse().getStudents().size());
		long student = user(STUDENT).id;
		// A member record of type 2 for this user on this course.
		assertTrue(server.store().members.stream().anyMatch(m -> m.courseId == course.getId() && m.userId == student && m.type == 2));
		assertEquals("tab_main_train_guide", tabs.getCurrentTabTag());
		assertNotNull(shadowOf(tabs).getSpecByTag("tab_main_settings"));
		// Choosing the study tab starts the course main screen, while the tab host stays on the
		// guide tab.
		tabs.setCurrentTabByTag("tab_main_my_study");
		waitForStart(CourseMainActivity.class);
		assertEquals("tab_main_train_guide", tabs.getCurrentTabTag());
	}

	/**
	 * A course changed to type 1 through CourseModify asks for confirmation before a student
	 * joins. Its manager, entering from the list, lands on the manager tab.
	 */
	@Test
	public void privateCourseAsksBeforeJoiningAndManagerEntersDirectly() throws Exception {
		logIn(MANAGER, "Wang");
		Course course = createCourse("Board meeting");
		course.setType(1);
		new CourseModify(course).run();
		CourseIntroActivity intro = join(course);
		// Nothing is started until the confirmation dialog is accepted.
		assertNull(nextStarted());
		press(nextDialog(null), BUTTON_POSITIVE);
		enterMain(intro);

		// Logs back in as the manager, whose list now holds the course.
		logIn(MANAGER, "Wang");
		courses(1);
		list.performItemClick(null, 0, 0);
		intro = open(CourseIntroActivity.class, waitForStart(CourseIntroActivity.class));
		click(intro, R.id.course_intro_layout_submit_btn);
		assertEquals("tab_main_train_mngr", enterMain(intro).getCurrentTabTag());
		assertTrue(AppManager.getInstance().isManager());
	}

	/**
	 * The first of the name view's compound drawables, the one on its left.
	 */
	private static Drawable icon(View cell) {
		return ((TextView) cell.findViewById(R.id.train_mngr_item_name)).getCompoundDrawables()[0];
	}

	@Test
	public void editCourseFromTheManagersGrid() throws Exception {
		logIn(MANAGER, "Wang");
		createCourse("Sales training");
		GridView grid = open(TrainMngrActivity.class, null).findViewById(R.id.train_manager_grid_view);
		idle();
		// A cell recycled for another feature shows that feature's icon.
		View recycled = grid.getAdapter().getView(1, row(grid, 0), grid);
		assertSame(icon(row(grid, 1)).getConstantState(), icon(recycled).getConstantState());
		// The first cell opens the edit screen for the current course.
		grid.getChildAt(0).performClick();
		CourseCreateActivity edit = open(CourseCreateActivity.class, waitForStart(CourseCreateActivity.class));
		assertEquals("Sales training", text(edit.findViewById(R.id.course_create_layout_name)));
		type(edit.findViewById(R.id.course_create_layout_name), "");
		click(edit, R.id.title_bar_btn_right);
		// An empty name is refused with a toast, with no wait for the server.
		assertEquals(string(R.string.course_create_layout_error_empty_name), toast());
		type(edit.findViewById(R.id.course_create_layout_name), "Sales training II");
		type(edit.findViewById(R.id.course_create_layout_address), "1 Main Road");
		click(edit, R.id.title_bar_btn_right);
		waitFor(edit::isFinishing);
		assertEquals(string(R.string.sdk_label_do_success), toast());
		Store.Course saved = server.store().courses.values().iterator().next();
		assertEquals("Sales training II, 1 Main Road", saved.name + ", " + saved.address);
	}

	/**
	 * The map icon starts nothing while the address is empty. With an address, it starts the map
	 * screen with the city and address as extras.
	 */
	@Test
	public void mapOfTheAddressFromTheCreateScreen() throws Exception {
		logIn(MANAGER, "Wang");
		// The screen is opened with a new, empty Course, and its city field keeps the screen's
		// default city.
		CourseCreateActivity create = open(CourseCreateActivity.class, new Intent().putExtra(COURSE, new Course()));
		click(create, R.id.course_create_layout_map_icon);
		assertNull(nextStarted());
		type(create.findViewById(R.id.course_create_layout_address), "1 Main Road");
		click(create, R.id.course_create_layout_map_icon);
		Intent intent = waitForStart(MyMapActivity.class);
		assertEquals("Beijing 1 Main Road", intent.getStringExtra("com.mxiang.learning.intent.extra.MAP_CITY") + " "
				+ intent.getStringExtra("com.mxiang.learning.intent.extra.MAP_KEY"));
		MyMapActivity map = open(MyMapActivity.class, intent);
		idle();
		// The map screen is still running after it has handled its Intent.
		assertFalse(map.isFinishing());
	}
}
