package com.pelnelix.learning.quiz;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.pelnelix.learning.AppTestBase;
import com.pelnelix.learning.entity.Course;

import org.robolectric.shadows.ShadowAlertDialog;

/** Shared steps of the survey and exam screens. */
abstract class QuizTestBase extends AppTestBase {

	static final String MANAGER = "13800000001", STUDENT = "13800000002";

	Course course;

	/** Sam joins the course as a student, signs in and enters it. */
	void samJoinsAndEnters() {
		addStudent(STUDENT, "Sam");
		useAccount(STUDENT);
		enter(course);
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T dialogView(int id) {
		return (T) ShadowAlertDialog.getLatestAlertDialog().findViewById(id);
	}

	/** Rows on screen, once the list shows all of its adapter's rows. */
	static int rowCount(AbsListView list) {
		return list.getChildCount() == list.getAdapter().getCount() ? list.getChildCount() : -1;
	}

	/** The screen's list, once it shows this many rows, all of its adapter's. */
	static ListView shownList(Activity screen, int listId, int rows) throws InterruptedException {
		ListView list = screen.findViewById(listId);
		waitFor(() -> rowCount(list) == rows);
		return list;
	}
}
