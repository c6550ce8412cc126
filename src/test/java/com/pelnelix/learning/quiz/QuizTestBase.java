package com.pelnelix.learning.quiz;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppTestBase;
import com.pelnelix.learning.entity.Course;

import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

	/**
	 * Types each answer into its question's box, scrolling down to it in a list longer than the
	 * screen; scrolled back from the top, every box still shows its own answer.
	 */
	static void answerWhileScrolling(ListView rows, String... answers) throws InterruptedException {
		waitFor(() -> rows.getAdapter().getCount() == answers.length && rows.getChildCount() > 0);
		assertTrue(rows.getChildCount() < answers.length);
		for (int i = 0; i < answers.length; i++) type(answerBox(rows, i), answers[i]);
		for (int i = 0; i < answers.length; i++) assertEquals(answers[i], text(answerBox(rows, i)));
	}

	/** The answer box of question i, once the list has scrolled to it. */
	private static View answerBox(ListView rows, int i) throws InterruptedException {
		rows.setSelection(i);
		waitFor(() -> !rows.isLayoutRequested());
		return rows.getChildAt(i - rows.getFirstVisiblePosition()).findViewById(R.id.manage_survey_item_topic_answer_edit);
	}
}
