package com.pelnelix.learning.admin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppTestBase;
import com.pelnelix.learning.activity.TrainMngrActivity;
import com.pelnelix.stub.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Course administration screens, reached as their user reaches them: a cell of the class grid. */
abstract class AdminTestBase extends AppTestBase {

	static final String MNGR = "13800000001", TEACHER = "13800000002", STUDENT = "13800000003", OTHER = "13800000004";

	/** The signed-in manager Mia's course Math, with the students Sue (STUDENT) and Olly (OTHER). */
	void course() {
		signIn(MNGR, "Mia");
		createCourse("Math");
		addStudent(STUDENT, "Sue");
		addStudent(OTHER, "Olly");
	}

	/** Taps the class grid's cell at pos, as the session's role sees the grid, and opens the screen. */
	static <T extends Activity> T fromGrid(int pos, Class<T> screen) {
		GridView grid = open(TrainMngrActivity.class, null).findViewById(R.id.train_manager_grid_view);
		grid.getAdapter().getView(pos, null, grid).performClick();
		Intent intent = nextStarted();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return open(screen, intent);
	}

	static void clickRight(Activity a) {
		a.findViewById(R.id.title_bar_btn_right).performClick();
	}

	/** Presses a dialog button; the dialog hands the click on through the main looper. */
	static void press(android.app.Dialog d, int which) {
		((android.app.AlertDialog) d).getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** A fresh view of a list's row, as the list would show it. */
	static View row(AdapterView<?> list, int pos) {
		return list.getAdapter().getView(pos, null, list);
	}

	/** The server's id of the user with this mobile. */
	long userId(String mobile) {
		synchronized (server.store()) {
			return server.store().users.values().stream().filter(u -> u.mobile.equals(mobile)).findFirst().get().id;
		}
	}

	/** The server's course membership of this mobile. */
	Store.CourseUser membership(String mobile) {
		synchronized (server.store()) {
			return server.store().members.stream().filter(m -> m.mobile.equals(mobile)).findFirst().get();
		}
	}

	/** Lays the screen out at the display's size, so its grids hold their item views. */
	static void layout(Activity a) {
		android.view.Display d = a.getWindowManager().getDefaultDisplay();
		View decor = a.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(d.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(d.getHeight(), View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, d.getWidth(), d.getHeight());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Holds item i of a drag grid past the response time and drops it at (x, y) of the grid. */
	static void drag(GridView grid, int i, int x, int y) {
		View c = grid.getChildAt(i);
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, c.getLeft() + 5, c.getTop() + 5, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, c.getLeft() + 5, c.getTop() + 5, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, x, y, 0));
	}
}
