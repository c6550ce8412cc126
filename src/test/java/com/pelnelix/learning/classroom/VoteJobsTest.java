/*
 * Exercises votes from the vote list screen as teacher and student. Covered are saving drafts or
 * started votes from the title-bar dialog, opening and closing votes with a row switch, deleting,
 * voting, and the statistics and participant screens. Setup votes are made by direct VoteCreate,
 * VoteStart and VoteCommit requests under the matching account. Results are checked on screen and
 * in the stub store through votes(), which copies the store's list under its lock. The list and
 * its rows are looked up from the activity on every call, which matters once the activity is
 * recreated.
 */
package com.pelnelix.learning.classroom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.VoteActivity;
import com.pelnelix.learning.activity.VoteStatActivity;
import com.pelnelix.learning.activity.VoteStatListActivity;
import com.pelnelix.learning.activity.VoteStudentActivity;
import com.pelnelix.learning.course.VoteCommit;
import com.pelnelix.learning.course.VoteCreate;
import com.pelnelix.learning.course.VoteStart;
import com.pelnelix.learning.entity.CourseTask;
import com.pelnelix.stub.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Votes, from the course's vote tab (VoteActivity, started without extras). */
public class VoteJobsTest extends ClassroomTestBase {

	/**
	 * Neutral saves a draft and positive starts the vote. Each save adds one row to the list.
	 */
	@Test
	public void createVoteAsDraftOrStarted() throws Exception {
		VoteActivity screen = openVotes();
		clickRight(screen);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// One add on top of the default 4 options gives the draft's 5.
		dialog.findViewById(R.id.vote_nums_add_btn).performClick();
		press(dialog, DialogInterface.BUTTON_NEUTRAL);
		waitFor(() -> list(screen).getCount() == 1);

		clickRight(screen);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		type(dialog.findViewById(R.id.vote_name_text), "Lunch?");
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> list(screen).getCount() == 2);

		// The row title lists the option letters after the name, four of them at the default
		// count.
		assertEquals("Lunch? A B C D", text(row(screen, 1).findViewById(R.id.vote_add_layout_item_title)));
		Store.Vote draft = votes().get(0), started = votes().get(1);
		assertEquals(5, draft.nums);
		assertTrue(!draft.opened && started.opened);
	}

	@Test
	public void openAndCloseVote() throws Exception {
		// A vote made by VoteCreate is not yet open, so the first switch press opens it and the
		// second closes it.
		new VoteCreate(course.getId(), "Quiz", 2).run();
		VoteActivity screen = openVotes();
		waitFor(() -> list(screen).getCount() == 1);
		View toggle = row(screen, 0).findViewById(R.id.vote_add_layout_item_switch);
		toggle.performClick();
		waitFor(() -> votes().get(0).opened);
		toggle.performClick();
		waitFor(() -> !votes().get(0).opened);
	}

	/**
	 * The teacher's member type is changed to 2 in the store before the close. The server refuses,
	 * and the row must show the vote open again.
	 */
	@Test
	public void refusedCloseIsToldAndTurnsBack() throws Exception {
		new VoteStart(course.getId(), "Quiz", 2).run();
		VoteActivity screen = openVotes();
		waitFor(() -> list(screen).getCount() == 1);
		// Meanwhile Tina is no longer one of the course's teachers.
		server.store().members.stream().filter(m -> m.mobile.equals(TEACHER)).forEach(m -> m.type = 2);
		row(screen, 0).findViewById(R.id.vote_add_layout_item_switch).performClick();
		waitForToast("only the course's teachers and managers may do this");
		// Reads the list item's opened flag until it is true again.
		waitFor(() -> ((CourseTask) list(screen).getItemAtPosition(0)).isOpened());
	}

	/**
	 * Deleting the second of two votes removes only that row, both on screen and in the store.
	 */
	@Test
	public void deleteVoteRemovesThatRow() throws Exception {
		new VoteCreate(course.getId(), "First", 2).run();
		new VoteCreate(course.getId(), "Second", 2).run();
		VoteActivity screen = openVotes();
		waitFor(() -> list(screen).getCount() == 2);
		// A confirmation left with Back does not stand for the row picked next.
		row(screen, 0).findViewById(R.id.vote_add_layout_item_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		row(screen, 1).findViewById(R.id.vote_add_layout_item_delete).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> list(screen).getCount() == 1);
		assertEquals("First", ((CourseTask) list(screen).getItemAtPosition(0)).getTitle());
		assertEquals("First", votes().get(0).title);
		assertEquals(1, votes().size());
	}

	/**
	 * The student opens the started vote from its row, picks option B and submits. A toast follows
	 * and the statistics screen starts.
	 */
	@Test
	public void studentCastsVote() throws Exception {
		new VoteStart(course.getId(), "Best day?", 3).run();
		useAccount(STUDENT);
		enter(course);
		VoteActivity screen = openVotes();
		waitFor(() -> list(screen).getCount() == 1);
		list(screen).performItemClick(row(screen, 0), 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(1).performClick(); // option B
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		waitForStart(VoteStatActivity.class);
		assertEquals("Submitted", toast());
		assertEquals("B", votes().get(0).answers.get(user(STUDENT).id));
	}

	/**
	 * The activity is recreated while the vote dialog is open. The dialog left over is dismissed
	 * with negative, and the vote is then cast through a new dialog on the new activity.
	 */
	@Test
	public void studentTurnsTheScreenOverTheVoteDialogAndStillVotes() throws Exception {
		new VoteStart(course.getId(), "Best day?", 3).run();
		useAccount(STUDENT);
		enter(course);
		ActivityController<VoteActivity> votes = Robolectric.buildActivity(VoteActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), VoteActivity.class)).setup();
		waitFor(() -> list(votes.get()).getCount() == 1);
		list(votes.get()).performItemClick(row(votes.get(), 0), 0, 0);
		// After recreate, votes.get() returns the new activity, so the screen is fetched again
		// below.
		votes.recreate();
		VoteActivity screen = votes.get();
		waitFor(() -> list(screen).getCount() == 1);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		list(screen).performItemClick(row(screen, 0), 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(1).performClick();
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		waitForStart(VoteStatActivity.class);
		assertEquals("B", votes().get(0).answers.get(user(STUDENT).id));
	}

	/**
	 * With one answer, for B, option B's row shows 100% and leads to the list of users who chose
	 * it.
	 */
	@Test
	public void statisticsAndWhoChoseAnOption() throws Exception {
		startVoteAnsweredBySam();
		VoteActivity screen = openVotes();
		waitFor(() -> list(screen).getCount() == 1);
		row(screen, 0).findViewById(R.id.vote_add_layout_item_stat).performClick();
		VoteStatActivity stat = open(VoteStatActivity.class, waitForStart(VoteStatActivity.class));
		AbsListView options = (AbsListView) stat.findViewById(R.id.survey_stat_list);
		waitFor(() -> options.getCount() == 3);
		View optionB = row(options, 1);
		// 1 of 1 answers is for B, so B shows 100%.
		assertEquals("100%(1 votes)", text(optionB.findViewById(R.id.survey_stat_layout_item_tv)));

		optionB.performClick();
		Intent detail = waitForStart(VoteStatListActivity.class);
		// The detail screen learns the option from the "option_key" extra.
		assertEquals("B", detail.getStringExtra("option_key"));
		VoteStatListActivity users = open(VoteStatListActivity.class, detail);
		AbsListView grid = (AbsListView) users.findViewById(R.id.vote_stat_layout_grid_view);
		waitFor(() -> grid.getCount() == 1);
		assertEquals("Sam", text(row(grid, 0).findViewById(R.id.vote_student_girdview_item_name)));
	}

	/**
	 * Two students choose B but only one has an avatar. The grid therefore holds one row with an
	 * avatar and one without for the final check.
	 */
	@Test
	public void whoChoseAnOptionShowsEachOwnAvatar() throws Exception {
		giveAvatar(STUDENT);
		CourseTask vote = startVoteAnsweredBySam();
		addStudent("13800000003", "Ann");
		useAccount("13800000003");
		new VoteCommit(course.getId(), vote.getTaskId(), "B").run();
		useAccount(TEACHER);
		// Opens the detail list straight from an Intent carrying the vote id and option key
		// extras.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoteStatListActivity.class)
				.putExtra("vote_id", vote.getTaskId()).putExtra("option_key", "B");
		AbsListView grid = (AbsListView) open(VoteStatListActivity.class, intent).findViewById(R.id.vote_stat_layout_grid_view);
		waitFor(() -> grid.getCount() == 2);
		recycledRowDropsAvatar(grid, "Sam", R.id.vote_student_girdview_item_name, R.id.vote_student_girdview_item_avatar);
	}

	/**
	 * The participant grid colours each state cell green for the student who chose B and red for
	 * the student who did not vote.
	 */
	@Test
	public void gridOfParticipants() throws Exception {
		giveAvatar(STUDENT);
		CourseTask vote = startVoteAnsweredBySam();
		addStudent("13800000003", "Ann");
		// enter runs again after the second student is added.
		enter(course);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoteStudentActivity.class)
				.putExtra("com.mxiang.learning.intent.extra.VOTE", vote)
				.putExtra("com.mxiang.learning.intent.extra.VOTE_ITEM_ID", 'B');
		VoteStudentActivity screen = open(VoteStudentActivity.class, intent);
		AbsListView grid = (AbsListView) screen.findViewById(R.id.vote_student_layout_grid_view);
		waitFor(() -> grid.getCount() == 2);
		assertEquals("Chose B", text(screen.findViewById(R.id.vote_student_layout_title)));
		for (int i = 0; i < 2; i++) {
			View c = row(grid, i);
			int colour = ((ColorDrawable) c.findViewById(R.id.vote_student_girdview_item_state).getBackground()).getColor();
			assertEquals(text(c.findViewById(R.id.vote_student_girdview_item_name)).equals("Sam") ? Color.GREEN : Color.RED, colour);
		}
		recycledRowDropsAvatar(grid, "Sam", R.id.vote_student_girdview_item_name, R.id.vote_student_girdview_item_avatar);
	}

	/**
	 * The add and reduce buttons keep the option count between 2 and 10. Both saves are refused
	 * with the same toast when the title is empty.
	 */
	@Test
	public void voteDialogRefusesEmptyTitleAndKeepsTwoToTenOptions() throws Exception {
		VoteActivity screen = openVotes();
		clickRight(screen);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		View nums = dialog.findViewById(R.id.vote_nums_text);
		// Eight adds from the default 4 would reach 12, so the field stops at 10.
		for (int i = 0; i < 8; i++) dialog.findViewById(R.id.vote_nums_add_btn).performClick();
		assertEquals("10", text(nums));
		// Nine reduces from 10 would reach 1, so the field stops at 2.
		for (int i = 0; i < 9; i++) dialog.findViewById(R.id.vote_nums_reduce_btn).performClick();
		assertEquals("2", text(nums));
		// A cleared count field: the buttons and both saves take it, and the title is checked.
		type(nums, "");
		dialog.findViewById(R.id.vote_nums_add_btn).performClick();
		dialog.findViewById(R.id.vote_nums_reduce_btn).performClick();
		type(dialog.findViewById(R.id.vote_name_text), "");
		press(dialog, DialogInterface.BUTTON_NEUTRAL);
		clickRight(screen);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		// Two toasts, one for each refused save.
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("Please enter a title", toast());
		assertEquals(0, votes().size());
	}

	/** The teacher starts a three-option vote, Sam picks B (as the app sends it); back as teacher. */
	CourseTask startVoteAnsweredBySam() {
		VoteStart start = new VoteStart(course.getId(), "Best day?", 3);
		start.run();
		// The vote entity is parsed from the start response, so its task id can be used for the
		// commit.
		CourseTask vote = CourseTask.parse(start.getResponse().getJson());
		useAccount(STUDENT);
		new VoteCommit(course.getId(), vote.getTaskId(), "B").run();
		useAccount(TEACHER);
		return vote;
	}

	static VoteActivity openVotes() {
		return open(VoteActivity.class, new Intent(RuntimeEnvironment.getApplication(), VoteActivity.class));
	}

	/**
	 * Looked up on every call, so it follows the activity that is current.
	 */
	static AbsListView list(VoteActivity screen) {
		return (AbsListView) screen.findViewById(R.id.learning_vote_layout_list_view);
	}

	static View row(VoteActivity screen, int position) {
		return row(list(screen), position);
	}

	/**
	 * Copied inside the store's lock, so callers can index and iterate the copy without holding
	 * the lock.
	 */
	List<Store.Vote> votes() {
		synchronized (server.store()) {
			return new java.util.ArrayList<>(server.store().votes);
		}
	}
}
