package com.pelnelix.learning.admin;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppTestBase;
import com.pelnelix.learning.activity.TrainMngrActivity;
import com.pelnelix.stub.Store;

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
	static <T extends Activity> T fromGrid(int pos, Class<T> screen) throws InterruptedException {
		GridView grid = open(TrainMngrActivity.class, null).findViewById(R.id.train_manager_grid_view);
		row(grid, pos).performClick();
		return open(screen, waitForStart(screen));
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
		idle();
	}

	/** Holds item i of a drag grid past the response time and drops it at (x, y) of the grid. */
	static void drag(GridView grid, int i, int x, int y) {
		View c = grid.getChildAt(i);
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, c.getLeft() + 5, c.getTop() + 5, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, c.getLeft() + 5, c.getTop() + 5, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, x, y, 0));
	}
}
