package com.pelnelix.learning.zone;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppTestBase;
import com.pelnelix.learning.course.StudentCreate;
import com.pelnelix.learning.entity.Comment;
import com.pelnelix.learning.entity.Note;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Notes, the class zone and chat: preconditions through the app's own zone tasks. */
abstract class ZoneTestBase extends AppTestBase {

	static final String MIA = "13800000001", SUE = "13800000003";

	/** Mia manages the course Math with the student Sue, and is signed in; returns Sue's id. */
	long miaWithStudentSue() {
		long sue = server.addUser(SUE, "Sue", PASSWORD);
		signIn(MIA, "Mia");
		createCourse("Math");
		new StudentCreate(SUE).run();
		return sue;
	}

	/** The signed-in user writes a note, as StatusCreateActivity sends it; returns its id. */
	static long note(int type, String content) throws Exception {
		Note n = new Note();
		n.setType(type);
		n.setContent(content);
		ZoneCreateTask task = new ZoneCreateTask();
		task.setNote(n);
		task.run();
		return task.getResponse().getJson().getLong("id");
	}

	/** The signed-in user comments on a note. */
	static void comment(long noteId, String content) {
		Comment c = new Comment();
		c.setNoteId(noteId);
		c.setContent(content);
		new CommentCreateTask(c).run();
	}

	static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - headers(list);
	}

	/** Taps the item of the row's operation popup (comment or like). */
	static void popup(View row, int item) {
		row.findViewById(R.id.zone_list_item_main_btn).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(item).performClick();
	}

	/** Pulls the list down from its top and lets go. */
	static void pull(ListView l) {
		l.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		l.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
		l.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 300, 0));
	}
}
