/*
 * Opens screens whose rows come from their own code and checks their row counts, sample texts, and
 * the dialogs or screens a click leads to. Apart from the base course, no data is put in the stub
 * server for these screens.
 */
package com.pelnelix.learning.classroom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AbsListView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.CourseAnswerActivity;
import com.pelnelix.learning.activity.CourseStateActivity;
import com.pelnelix.learning.activity.GuideSurveyActivity;
import com.pelnelix.learning.activity.GuideSurveyListActivity;
import com.pelnelix.learning.activity.LearningAwardActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The screens that show fixed content built by their own code. */
public class DemoScreensTest extends ClassroomTestBase {

	@Test
	public void demoScreensShowTheirFixedContent() throws Exception {
		AbsListView grid = grid(CourseAnswerActivity.class, R.id.course_answer_layout_gridView);
		assertEquals("XXX", text(row(grid, 0).findViewById(R.id.course_answer_item_name)));
		grid.performItemClick(row(grid, 0), 0, 0);
		// A click on the first answer row leads through three dialogs: the pick, a step that is
		// simply accepted, and the award dialog for the same name.
		AlertDialog dialog = nextDialog(null);
		assertEquals("Tom will answer the question", shadowOf(dialog).getMessage().toString());
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog = nextDialog(dialog);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog = nextDialog(dialog);
		assertEquals("Award Tom", text(dialog.findViewById(R.id.award_layout_content)));

		grid = grid(LearningAwardActivity.class, R.id.learning_award_layout_gridview);
		// Twenty rows, the last one numbered 20 in its name text.
		assertEquals(20, grid.getCount());
		assertEquals("XXX20", text(row(grid, 19).findViewById(R.id.course_state_item_student_name)));
		grid.performItemClick(row(grid, 0), 0, 0);
		// A row click opens the award dialog, which is looked for as newer than the last dialog of
		// the screen before.
		assertEquals("Points to award", text(nextDialog(dialog).findViewById(R.id.award_layout_content)));

		grid = grid(CourseStateActivity.class, R.id.course_state_layout_group_gridview);
		assertEquals("Group 8", text(row(grid, 7).findViewById(R.id.course_state_item_group_num)));
		assertEquals(8, grid.getCount());

		grid = grid(GuideSurveyListActivity.class, R.id.guide_survey_list_layout_list_view);
		assertEquals(5, grid.getCount());
		// The fifth survey row starts the survey paper screen, which is then opened from the
		// Intent that was started.
		grid.performItemClick(row(grid, 4), 4, 0);
		Activity paper = open(GuideSurveyActivity.class, waitForStart(GuideSurveyActivity.class));
		grid = (AbsListView) paper.findViewById(R.id.survey_paper_layout_list_view);
		// The paper's first row shows the first question's title.
		assertEquals("题目1. 你以前接受过哪些企业培训?", text(row(grid, 0).findViewById(R.id.survey_paper_item_title)));
	}

	/**
	 * Opens the screen with an explicit Intent and returns its view with the given id, cast to a
	 * list or grid.
	 */
	static AbsListView grid(Class<? extends Activity> screen, int id) {
		return (AbsListView) open(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).findViewById(id);
	}
}
