/*
 * Drives the course's survey screens the same way as the exam tests, asserting on widgets and on
 * the stub server's store. survey seeds a course, one survey and some identical questions by
 * running request objects directly, and sets the shared course field. answered commits one answer
 * as Sam and returns to the manager, so it needs a survey with a question. Screens are reached
 * through surveyRows, openSurvey and statRows, which chain the list, question and statistics
 * screens by waiting for each started intent. Student checks switch accounts with
 * samJoinsAndEnters before opening screens again.
 */
package com.pelnelix.learning.quiz;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.SurveyListActivity;
import com.pelnelix.learning.activity.SurveyMngrActivity;
import com.pelnelix.learning.activity.SurveyStatActivity;
import com.pelnelix.learning.activity.SurveyStatStudentsActivity;
import com.pelnelix.learning.activity.SurveyStudentActivity;
import com.pelnelix.learning.course.SurveyCommit;
import com.pelnelix.learning.course.SurveyCreate;
import com.pelnelix.learning.course.SurveyItemCreate;
import com.pelnelix.learning.entity.QuizItem;
import com.pelnelix.learning.entity.Survey;
import com.pelnelix.stub.Store;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Surveys, from the course grid's "survey" screen. */
public class SurveyJobsTest extends QuizTestBase {

	/** A manager's course with one open survey "Week 1", with one question of the given type (0: none). */
	private Store.Quiz survey(int questionType) {
		return survey(questionType, 1);
	}

	/** The same, with this many questions of the given type. */
	private Store.Quiz survey(int questionType, int questions) {
		// Sets the shared course field and takes the store's first quiz as the new survey.
		signIn(MANAGER, "Mona");
		course = createCourse("Maths");
		Survey s = new Survey();
		s.setCourseId(course.getId());
		s.setTitle("Week 1");
		SurveyCreate create = new SurveyCreate(s);
		create.run();
		Store.Quiz q = server.store().quizzes.get(0);
		QuizItem item = new QuizItem();
		item.setType(questionType);
		item.setContent("Pace?");
		// The loop condition skips every create when questionType is 0; each create reuses the
		// same QuizItem, with 3 passed every time.
		for (int n = 0; questionType > 0 && n < questions; n++) new SurveyItemCreate(course.getId(), q.id, item, 3).run();
		return q;
	}

	/** Sam, a student of the course, has given this answer to the question. */
	private void answered(Store.Quiz q, String answer) {
		// Reads q.items.get(0), so the survey must have a question. The answer is placed in the
		// JSON unescaped, so answers passed here contain no quotes or backslashes.
		addStudent(STUDENT, "Sam");
		useAccount(STUDENT);
		new SurveyCommit(course.getId(), q.id, "{\"items\":[{\"id\":" + q.items.get(0).id + ",\"content\":\"" + answer + "\"}]}").run();
		useAccount(MANAGER);
		enter(course);
	}

	@Test
	public void createSurvey() throws Exception {
		signIn(MANAGER, "Mona");
		createCourse("Maths");
		SurveyListActivity list = open(SurveyListActivity.class, null);
		ListView rows = list.findViewById(R.id.guide_survey_list_layout_list_view);
		for (int n = 1; n <= 2; n++) {
			clickRight(list);
			type(dialogView(R.id.manage_survey_list_dialog_input), "Week " + n);
			press(nextDialog(null), DialogInterface.BUTTON_POSITIVE);
			// Copied to an effectively final local so the lambda may read it; each pass waits for
			// exactly n rows before the next dialog opens.
			int rowsNow = n;
			waitFor(() -> rowCount(rows) == rowsNow);
		}
		assertEquals("Week 1", text(shownRow(rows, 0).findViewById(R.id.manage_survey_list_item_tv)));
		assertEquals("Week 2", text(shownRow(rows, 1).findViewById(R.id.manage_survey_list_item_tv)));
		// The second title is the store's second quiz, so creation order is kept.
		assertEquals("Week 2", server.store().quizzes.get(1).title);
	}

	@Test
	public void closeAndOpenSurvey() throws Exception {
		Store.Quiz q = survey(0);
		ListView rows = surveyRows();
		// A survey from survey() starts open, so the first tap closes it and the second opens it
		// again.
		shownRow(rows, 0).findViewById(R.id.manage_survey_list_item_btn).performClick();
		waitFor(() -> !q.opened);
		shownRow(rows, 0).findViewById(R.id.manage_survey_list_item_btn).performClick();
		waitFor(() -> q.opened);
	}

	@Test
	public void refusedCloseIsToldAndTurnsBack() throws Exception {
		survey(0);
		ListView rows = surveyRows();
		// Meanwhile Mona is no longer one of the course's managers.
		server.store().members.stream().filter(m -> m.mobile.equals(MANAGER)).forEach(m -> m.type = 2);
		// The close request is refused; after the toast the row's Survey must read opened again.
		shownRow(rows, 0).findViewById(R.id.manage_survey_list_item_btn).performClick();
		waitForToast("only the course's teachers and managers may do this");
		waitFor(() -> ((Survey) rows.getAdapter().getItem(0)).isOpened());
	}

	@Test
	public void deleteSurvey() throws Exception {
		survey(0);
		ListView rows = surveyRows();
		shownRow(rows, 0).findViewById(R.id.manage_survey_list_item_delete).performClick();
		// Survey deletion is confirmed in a dialog before the row and the stored quiz go.
		press(nextDialog(null), DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> rows.getAdapter().getCount() == 0);
		assertTrue(server.store().quizzes.isEmpty());
	}

	@Test
	public void addQuestion() throws Exception {
		Store.Quiz q = survey(0);
		SurveyMngrActivity mngr = openSurvey();
		clickRight(mngr);
		Spinner type = dialogView(R.id.manage_survey_dialog_layout_type);
		// Spinner position 2 makes the count read 4 and is stored as type 2; one tap on add gives
		// the asserted 5.
		type.setSelection(2);
		waitFor(() -> "4".equals(text(dialogView(R.id.survey_nums_text))));
		dialogView(R.id.survey_nums_add_btn).performClick();
		type(dialogView(R.id.manage_survey_dialog_layout_content), "Which topics?");
		press(nextDialog(null), DialogInterface.BUTTON_POSITIVE);
		ListView rows = shownList(mngr, R.id.manage_survey_layout_list_view, 1);
		assertEquals("Which topics?", text(shownRow(rows, 0).findViewById(R.id.manage_survey_item_topic_title)));
		assertEquals(2, q.items.get(0).type);
		assertEquals(5, q.items.get(0).nums);
	}

	@Test
	public void trueFalseQuestionSavesWithTheCountFieldCleared() throws Exception {
		Store.Quiz q = survey(0);
		SurveyMngrActivity mngr = openSurvey();
		clickRight(mngr);
		// The first spinner position shows a count of 2 and saves as type 3; emptying the field
		// and tapping add, then reduce, must still save 2.
		waitFor(() -> "2".equals(text(dialogView(R.id.survey_nums_text))));
		type(dialogView(R.id.survey_nums_text), "");
		dialogView(R.id.survey_nums_add_btn).performClick();
		dialogView(R.id.survey_nums_reduce_btn).performClick();
		press(nextDialog(null), DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> q.items.size() == 1);
		assertEquals(3, q.items.get(0).type);
		assertEquals(2, q.items.get(0).nums);
	}

	@Test
	public void deleteQuestion() throws Exception {
		Store.Quiz q = survey(1);
		SurveyMngrActivity mngr = openSurvey();
		ListView rows = shownList(mngr, R.id.manage_survey_layout_list_view, 1);
		shownRow(rows, 0).findViewById(R.id.manage_survey_item_delete).performClick();
		// Unlike the exam screen, deleting a survey question asks for confirmation.
		press(nextDialog(null), DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> rows.getAdapter().getCount() == 0);
		assertTrue(q.items.isEmpty());
	}

	@Test
	public void studentAnswersSurvey() throws Exception {
		// Seven type-1 questions, more than fit on screen, so answerWhileScrolling must scroll to
		// reach them.
		Store.Quiz q = survey(1, 7);
		samJoinsAndEnters();
		SurveyMngrActivity mngr = openSurvey();
		answerWhileScrolling(mngr.findViewById(R.id.manage_survey_layout_list_view), "A", "B", "C", "C", "A", "B", "B");
		clickRight(mngr);
		waitForToast(R.string.manage_survey_commit_succ);
		StringBuilder stored = new StringBuilder();
		// Each item holds only Sam's answer, so walking the items in order gives his answers in
		// question order.
		for (Store.Item item : q.items) stored.append(item.answers.values().iterator().next());
		assertEquals("ABCCABB", stored.toString());
		// After a successful commit the title bar's right button is hidden.
		assertEquals(android.view.View.INVISIBLE, mngr.findViewById(R.id.title_bar_btn_right).getVisibility());
	}

	@Test
	public void itemStatisticsAndWhoChose() throws Exception {
		Store.Quiz q = survey(1);
		answered(q, "B");
		// A type-1 question created with 3 shows three statistic rows; row 1 carries option key B,
		// which Sam chose, so the student grid lists one entry.
		ListView bars = statRows(3);
		bars.performItemClick(bars.getChildAt(1), 1, 1);
		Intent chose = waitForStart(SurveyStatStudentsActivity.class);
		assertEquals("B", chose.getStringExtra("option_key"));
		SurveyStatStudentsActivity who = open(SurveyStatStudentsActivity.class, chose);
		AbsListView grid = who.findViewById(R.id.vote_stat_layout_grid_view);
		waitFor(() -> grid.getAdapter().getCount() == 1);
	}

	@Test
	public void freeTextStatisticsShowEachAnswerWithItsAuthor() throws Exception {
		Store.Quiz q = survey(4);
		answered(q, "Slower please");
		giveAvatar(STUDENT);
		addStudent("13800000003", "Tia");
		useAccount("13800000003");
		// Tia answers through her own account before the manager's statistics open, giving two
		// rows, with Sam's first.
		new SurveyCommit(course.getId(), q.id, "{\"items\":[{\"id\":" + q.items.get(0).id + ",\"content\":\"Fine\"}]}").run();
		useAccount(MANAGER);
		ListView answers = statRows(2);
		assertEquals("Slower please", text(shownRow(answers, 0).findViewById(R.id.survey_stat_layout_item_tv)));
		assertEquals("Sam", text(shownRow(answers, 0).findViewById(R.id.survey_stat_user_name)));
		// The name checked here and the avatar given to Sam earlier both belong to that first row.
		recycledRowDropsAvatar(answers, "Sam", R.id.survey_stat_user_name, R.id.survey_stat_user_image);
	}

	@Test
	public void completionAndOneStudentsAnswers() throws Exception {
		Store.Quiz q = survey(1);
		answered(q, "B");
		addStudent("13800000003", "Tia");
		giveAvatar(STUDENT);
		enter(course);
		// The list row's stat link opens the completion grid, which lists both students, Sam and
		// Tia.
		shownRow(surveyRows(), 0).findViewById(R.id.manage_survey_list_item_stat).performClick();
		SurveyStudentActivity students = open(SurveyStudentActivity.class, waitForStart(SurveyStudentActivity.class));
		AbsListView grid = students.findViewById(R.id.student_survey_layout_grid_view);
		waitFor(() -> grid.getAdapter().getCount() == 2);
		recycledRowDropsAvatar(grid, "Sam", R.id.student_survey_girdview_item_name, R.id.student_survey_girdview_item_avatar);
		students.findViewById(R.id.survey_student_layout_done).performClick();
		// Waits for the same thing as rowCount(grid) == 1: after done, only Sam, who answered,
		// remains.
		waitFor(() -> grid.getAdapter().getCount() == 1 && grid.getChildCount() == 1);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		SurveyMngrActivity answers = open(SurveyMngrActivity.class, waitForStart(SurveyMngrActivity.class));
		ListView items = shownList(answers, R.id.manage_survey_layout_list_view, 1);
		assertEquals("B", text(shownRow(items, 0).findViewById(R.id.manage_survey_item_topic_answer_edit)));
	}

	@Test
	public void emptyTitleIsRefusedAndStudentsGetNoManagingControls() throws Exception {
		survey(0);
		SurveyListActivity list = open(SurveyListActivity.class, null);
		clickRight(list);
		press(nextDialog(null), DialogInterface.BUTTON_POSITIVE);
		// The empty title is refused with a toast, and no second quiz is stored.
		waitForToast(R.string.sdk_label_ok);
		assertEquals(1, server.store().quizzes.size());

		// As a student, Sam sees the list's right button disabled and the row's delete button
		// gone.
		samJoinsAndEnters();
		ListView rows = surveyRows();
		assertFalse(((android.app.Activity) rows.getContext()).findViewById(R.id.title_bar_btn_right).isEnabled());
		assertEquals(android.view.View.GONE, shownRow(rows, 0).findViewById(R.id.manage_survey_list_item_delete).getVisibility());
	}

	/** The survey list, with its one row on screen. */
	private ListView surveyRows() throws Exception {
		// Opens a new survey list on each call and waits until its one row is laid out.
		return shownList(open(SurveyListActivity.class, null), R.id.guide_survey_list_layout_list_view, 1);
	}

	/** The first survey row, tapped, opens its questions. */
	private SurveyMngrActivity openSurvey() throws Exception {
		ListView rows = surveyRows();
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		return open(SurveyMngrActivity.class, waitForStart(SurveyMngrActivity.class));
	}

	/** The first question's statistics, opened from its stat link, once the given rows show. */
	private ListView statRows(int count) throws Exception {
		// Statistics are reached from the first question's stat link on the survey screen; count
		// is how many rows the statistics list must show.
		ListView rows = shownList(openSurvey(), R.id.manage_survey_layout_list_view, 1);
		shownRow(rows, 0).findViewById(R.id.survey_add_layout_item_stat).performClick();
		return shownList(open(SurveyStatActivity.class, waitForStart(SurveyStatActivity.class)), R.id.survey_stat_list, count);
	}
}
