/*
 * Drives the course's exam screens under Robolectric and checks both what they show and what the
 * stub server's store holds. paper seeds a course and a paper, optionally with one open question,
 * by calling run() on course request objects directly. answered then commits a student's answer
 * and switches back to the manager, so it needs a paper that has a question and the course field
 * that paper sets. Tests reach screens through list and openPaper, act on rows, dialogs and the
 * title bar, and wait for widgets or store records to change. Refusals are staged by editing the
 * store after a screen has loaded, then checking the toast and that nothing new was stored.
 */
package com.pelnelix.learning.quiz;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.ExamListActivity;
import com.pelnelix.learning.activity.ExamMngrActivity;
import com.pelnelix.learning.activity.ExamStatActivity;
import com.pelnelix.learning.activity.ExamStatStudentListActivity;
import com.pelnelix.learning.activity.ExamStudentActivity;
import com.pelnelix.learning.course.PaperCommit;
import com.pelnelix.learning.course.PaperCreate;
import com.pelnelix.learning.course.PaperItemCreate;
import com.pelnelix.learning.course.PaperOpenClose;
import com.pelnelix.learning.entity.Paper;
import com.pelnelix.stub.Store;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Exam papers, from the course's exam tab. */
public class ExamJobsTest extends QuizTestBase {

	/** A manager's course with a paper "Quiz 1"; with a question, its answer is B and it is open. */
	private Store.Quiz paper(boolean withQuestion) {
		// Sets the shared course field, which answered, enter and the later request objects read,
		// and takes the store's first quiz as the new paper.
		signIn(MANAGER, "Mona");
		course = createCourse("Maths");
		new PaperCreate(course.getId(), "Quiz 1").run();
		Store.Quiz q = server.store().quizzes.get(0);
		if (withQuestion) {
			// Adds one question whose key is B and then opens the paper. openAndClosePaper relies
			// on a paper from paper(false) starting closed.
			new PaperItemCreate(course.getId(), q.id, 1, "2+2? A 3 B 4", "B", 2).run();
			new PaperOpenClose(course.getId(), q.id, true).run();
		}
		return q;
	}

	/** A student of the course has answered B. */
	private void answered(Store.Quiz q) {
		// Reads q.items.get(0), so it only works on a paper made with a question. The manager
		// account is restored and the course entered again before any manager screen is opened.
		addStudent(STUDENT, "Sam");
		useAccount(STUDENT);
		// The JSON body answers the first question with B, its key, so Sam's only answer is
		// correct.
		new PaperCommit(course.getId(), q.id, "{\"items\":[{\"id\":" + q.items.get(0).id + ",\"content\":\"B\"}]}").run();
		useAccount(MANAGER);
		enter(course);
	}

	@Test
	public void createPaper() throws Exception {
		signIn(MANAGER, "Mona");
		createCourse("Maths");
		ExamListActivity list = open(ExamListActivity.class, null);
		// The title bar's right button brings up the title dialog; confirming it must both add a
		// row to the list and store the title on the server.
		clickRight(list);
		type(dialogView(R.id.manage_survey_list_dialog_input), "Quiz 1");
		press(nextDialog(null), DialogInterface.BUTTON_POSITIVE);
		ListView rows = shownList(list, R.id.manage_exam_list_layout_list_view, 1);
		assertEquals("Quiz 1", text(shownRow(rows, 0).findViewById(R.id.manage_survey_list_item_tv)));
		assertEquals("Quiz 1", server.store().quizzes.get(0).title);
	}

	@Test
	public void openAndClosePaper() throws Exception {
		Store.Quiz q = paper(false);
		ListView rows = list();
		shownRow(rows, 0).findViewById(R.id.manage_survey_list_item_btn).performClick();
		// The first tap opens the closed paper and the second closes it; each wait polls the
		// store's flag, not the row.
		waitFor(() -> q.opened);
		shownRow(rows, 0).findViewById(R.id.manage_survey_list_item_btn).performClick();
		waitFor(() -> !q.opened);
	}

	@Test
	public void refusedCloseIsToldAndTurnsBack() throws Exception {
		paper(true);
		ListView rows = list();
		// Meanwhile Mona is no longer one of the course's managers.
		server.store().members.stream().filter(m -> m.mobile.equals(MANAGER)).forEach(m -> m.type = 2);
		// The paper from paper(true) is open, so this tap asks to close it; after the refusal the
		// row's Paper must read opened again.
		shownRow(rows, 0).findViewById(R.id.manage_survey_list_item_btn).performClick();
		waitForToast("only the course's teachers and managers may do this");
		waitFor(() -> ((Paper) rows.getAdapter().getItem(0)).isOpened());
	}

	@Test
	public void deletePaper() throws Exception {
		paper(false);
		ListView rows = list();
		shownRow(rows, 0).findViewById(R.id.manage_survey_list_item_delete).performClick();
		// Deletion is confirmed in a dialog; the list empties and the store loses its only quiz.
		press(nextDialog(null), DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> rows.getAdapter().getCount() == 0);
		assertTrue(server.store().quizzes.isEmpty());
	}

	@Test
	public void addQuestionWithAnswer() throws Exception {
		Store.Quiz q = paper(false);
		ExamMngrActivity mngr = openPaper();
		clickRight(mngr);
		// Spinner position 1 makes the option count read 4 and is stored as type 1; one tap on add
		// then gives the asserted nums of 5.
		this.<Spinner>dialogView(R.id.manage_survey_dialog_layout_type).setSelection(1);
		waitFor(() -> "4".equals(text(dialogView(R.id.survey_nums_text))));
		dialogView(R.id.survey_nums_add_btn).performClick();
		type(dialogView(R.id.manage_survey_dialog_layout_content), "Largest? A 1 B 2 C 5 D 3 E 4");
		type(dialogView(R.id.manage_exam_dialog_layout_answer), "C");
		press(nextDialog(null), DialogInterface.BUTTON_POSITIVE);
		ListView rows = shownList(mngr, R.id.manage_exam_layout_list_view, 1);
		assertEquals("C", text(shownRow(rows, 0).findViewById(R.id.manage_survey_item_topic_answer_edit)));
		Store.Item item = q.items.get(0);
		assertEquals(1, item.type);
		assertEquals(5, item.nums);
		assertEquals("C", item.answer);
	}

	@Test
	public void trueFalseQuestionSavesWithTheCountFieldCleared() throws Exception {
		Store.Quiz q = paper(false);
		ExamMngrActivity mngr = openPaper();
		clickRight(mngr);
		// With the spinner left at its first position the count reads 2 and the question is stored
		// as type 3.
		waitFor(() -> "2".equals(text(dialogView(R.id.survey_nums_text))));
		// The count field is emptied, then add and reduce are tapped once each; the stored nums
		// must still come out as 2.
		type(dialogView(R.id.survey_nums_text), "");
		dialogView(R.id.survey_nums_add_btn).performClick();
		dialogView(R.id.survey_nums_reduce_btn).performClick();
		type(dialogView(R.id.manage_exam_dialog_layout_answer), "A");
		press(nextDialog(null), DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> q.items.size() == 1);
		assertEquals(3, q.items.get(0).type);
		assertEquals(2, q.items.get(0).nums);
	}

	@Test
	public void deleteQuestion() throws Exception {
		Store.Quiz q = paper(true);
		ExamMngrActivity mngr = openPaper();
		ListView rows = shownList(mngr, R.id.manage_exam_layout_list_view, 1);
		// No confirm dialog is pressed here; the tap alone must remove both the row and the
		// store's item.
		shownRow(rows, 0).findViewById(R.id.manage_survey_item_delete).performClick();
		waitFor(() -> rows.getAdapter().getCount() == 0);
		assertTrue(q.items.isEmpty());
	}

	@Test
	public void studentAnswersAndSeesScore() throws Exception {
		Store.Quiz q = paper(true);
		// Adds six questions keyed B, C, A, B, C, A after the first (key B), giving seven, more
		// than answerWhileScrolling allows on screen at once.
		for (String key : "BCABCA".split("")) new PaperItemCreate(course.getId(), q.id, 1, "Pick", key, 3).run();
		samJoinsAndEnters();
		ListView papers = list();
		ExamMngrActivity mngr = openPaper(papers);
		// Against keys B, B, C, A, B, C, A these answers match on the first four only; the
		// asserted 57 equals 4 of 7 as a whole percentage, rounded down.
		answerWhileScrolling(mngr.findViewById(R.id.manage_exam_layout_list_view), "B", "B", "C", "A", "C", "A", "B");
		clickRight(mngr);
		waitForToast(R.string.manage_survey_commit_succ);
		// Sam is the only one to have answered, so the scores map's first value is his.
		assertEquals(57, (int) q.scores.values().iterator().next());
		mngr.finish();
		// A new paper screen, opened after the answering one is finished, must show the same
		// score.
		ExamMngrActivity again = openPaper(papers);
		TextView score = again.findViewById(R.id.manage_exam_score_tv);
		waitFor(() -> score.getVisibility() == View.VISIBLE);
		assertEquals(again.getString(R.string.manage_survey_layout_score, "57"), text(score));
	}

	@Test
	public void itemStatisticsAndWhoChose() throws Exception {
		Store.Quiz q = paper(true);
		answered(q);
		ExamMngrActivity mngr = openPaper();
		ListView rows = shownList(mngr, R.id.manage_exam_layout_list_view, 1);
		shownRow(rows, 0).findViewById(R.id.survey_add_layout_item_stat).performClick();
		ExamStatActivity stat = open(ExamStatActivity.class, waitForStart(ExamStatActivity.class));
		ListView options = shownList(stat, R.id.survey_stat_list, 2);
		// Row 1 of the two option rows is clicked; the started intent must carry option key B, and
		// the grid then lists one student, Sam.
		options.performItemClick(options.getChildAt(1), 1, 1);
		Intent chose = waitForStart(ExamStatStudentListActivity.class);
		assertEquals("B", chose.getStringExtra("option_key"));
		AbsListView grid = open(ExamStatStudentListActivity.class, chose).findViewById(R.id.vote_stat_layout_grid_view);
		waitFor(() -> grid.getAdapter().getCount() == 1);
	}

	@Test
	public void completionAndOneStudentsAnswers() throws Exception {
		Store.Quiz q = paper(true);
		answered(q);
		// Tia joins but does not answer, so the completion grid shows two students and tapping
		// done leaves only Sam.
		addStudent("13800000003", "Tia");
		giveAvatar(STUDENT);
		enter(course);
		ListView papers = list();
		shownRow(papers, 0).findViewById(R.id.manage_survey_list_item_stat).performClick();
		ExamStudentActivity students = open(ExamStudentActivity.class, waitForStart(ExamStudentActivity.class));
		AbsListView grid = students.findViewById(R.id.student_exam_layout_grid_view);
		waitFor(() -> grid.getAdapter().getCount() == 2);
		recycledRowDropsAvatar(grid, "Sam", R.id.student_survey_girdview_item_name, R.id.student_survey_girdview_item_avatar);
		students.findViewById(R.id.exam_student_layout_done).performClick();
		// rowCount returns -1 until the grid has laid out every adapter row, so this waits for
		// exactly one laid-out row.
		waitFor(() -> rowCount(grid) == 1);
		// Tapping Sam opens his answers in the paper screen, whose answer box must show his B.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		ExamMngrActivity answers = open(ExamMngrActivity.class, waitForStart(ExamMngrActivity.class));
		ListView items = shownList(answers, R.id.manage_exam_layout_list_view, 1);
		assertEquals("B", text(shownRow(items, 0).findViewById(R.id.manage_survey_item_topic_answer_edit)));
	}

	@Test
	public void emptyTitleOrAnswerIsRefused() throws Exception {
		Store.Quiz q = paper(false);
		ListView rows = list();
		// The list view's context is the exam list screen, whose right button opens the new-paper
		// dialog.
		ExamListActivity list = (ExamListActivity) rows.getContext();
		clickRight(list);
		// An empty title is refused with a toast; below, a question with content but no answer is
		// refused as well, and neither reaches the store.
		press(nextDialog(null), DialogInterface.BUTTON_POSITIVE);
		waitForToast(R.string.exam_list_title_null);
		ExamMngrActivity mngr = openPaper(rows);
		clickRight(mngr);
		type(dialogView(R.id.manage_survey_dialog_layout_content), "Why?");
		press(nextDialog(null), DialogInterface.BUTTON_POSITIVE);
		waitForToast(R.string.exam_manage_answer_null);
		assertEquals(1, server.store().quizzes.size());
		assertTrue(q.items.isEmpty());
	}

	@Test
	public void answersToAClosedPaperGetTheServersRefusal() throws Exception {
		Store.Quiz q = paper(true);
		samJoinsAndEnters();
		ExamMngrActivity mngr = openPaper();
		shownList(mngr, R.id.manage_exam_layout_list_view, 1);
		// The store's paper is closed after the screen has loaded it as open, so the refusal comes
		// from the server on commit and no score is recorded.
		q.opened = false;
		clickRight(mngr);
		waitForToast("this is closed");
		assertTrue(q.scores.isEmpty());
	}

	/** The exam list with its rows on screen. */
	private ListView list() throws Exception {
		// Opens a new exam list screen on each call and waits until its single row is laid out.
		return shownList(open(ExamListActivity.class, null), R.id.manage_exam_list_layout_list_view, 1);
	}

	private ExamMngrActivity openPaper() throws Exception {
		return openPaper(list());
	}

	/** The first paper row, tapped, opens its questions. */
	private ExamMngrActivity openPaper(ListView rows) throws Exception {
		// Clicks the first row, then opens the paper screen from the intent that click started.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		return open(ExamMngrActivity.class, waitForStart(ExamMngrActivity.class));
	}
}
