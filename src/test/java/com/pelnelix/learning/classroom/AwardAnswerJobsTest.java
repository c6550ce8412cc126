/*
 * Drives the award and quick-answer screens against the stub server with Robolectric, checking
 * what the screens show and what the server's store records. Most award tests first put the
 * student in a new team and open the award screen on that team's group. The answer tests run each
 * round from question, to raised hand, to choice, to awarded points. Calls to useAccount mark
 * which user sends each following request, so a request sent between two switches stands for the
 * other user's app. Reads that look at the store more than once are wrapped in synchronized blocks
 * on the store object, so the server cannot change the store between the reads.
 */
package com.pelnelix.learning.classroom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.TabHost;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.CourseAwardActivity;
import com.pelnelix.learning.activity.CourseMainActivity;
import com.pelnelix.learning.activity.LearningAnswerActivity;
import com.pelnelix.learning.award.CreateAwardRequest;
import com.pelnelix.learning.course.AnswerAgree;
import com.pelnelix.learning.course.AnswerAsk;
import com.pelnelix.learning.course.AnswerCommit;
import com.pelnelix.learning.course.AnswerCreate;
import com.pelnelix.learning.course.StudentDestroy;
import com.pelnelix.learning.team.CoffeeGroupLoad;
import com.pelnelix.learning.team.MemberCreate;
import com.pelnelix.learning.team.TeamCreate;
import com.pelnelix.stub.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Award points (CourseAwardActivity, the course's award tab) and quick-answer rounds (LearningAnswerActivity). */
public class AwardAnswerJobsTest extends ClassroomTestBase {

	/**
	 * Login number of a second student, added only by the two-round test.
	 */
	static final String KIRA = "13800000003";

	/**
	 * The teacher awards the group's only member, and the group total updates. The student then
	 * sees the same total but cannot open the award dialog.
	 */
	@Test
	public void awardGroupMemberAndSeeGroupTotals() throws Exception {
		CourseAwardActivity screen = openAwardsOfSamsGroup();
		AbsListView members = (AbsListView) screen.findViewById(R.id.group_manage_layout_student_gridview);
		// Clicking the first member cell opens the award dialog for that member.
		members.performItemClick(row(members, 0), 0, 0);
		AlertDialog dialog = nextDialog(null);
		assertEquals("Points for Sam", text(dialog.findViewById(R.id.award_layout_content)));
		// The dialog starts at 1 point, so two presses of add make 3. The group row, the member
		// cell and the store are all checked for 3.
		dialog.findViewById(R.id.award_layout_add).performClick();
		dialog.findViewById(R.id.award_layout_add).performClick();
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		AbsListView groups = screen.findViewById(R.id.group_manage_layout_group_gridview);
		// The test waits on the group total first, then reads the member cell without waiting, so
		// the cell must already show 3 by the time the group does.
		waitFor(() -> text(row(groups, 0).findViewById(R.id.my_course_state_item_group_remove)).equals("3"));
		assertEquals("3", text(row(members, 0).findViewById(R.id.course_state_item_student_state)));
		synchronized (server.store()) {
			assertEquals(3, server.store().teamMembers.get(0).awards);
		}

		// The same course, now from the student account. The screen is opened with a bare Intent
		// after enter runs again as the student.
		useAccount(STUDENT);
		enter(course);
		screen = open(CourseAwardActivity.class, new Intent(RuntimeEnvironment.getApplication(), CourseAwardActivity.class));
		AbsListView seen = screen.findViewById(R.id.group_manage_layout_group_gridview);
		waitFor(() -> seen.getCount() == 1);
		assertEquals("3", text(row(seen, 0).findViewById(R.id.my_course_state_item_group_remove)));
		// A null item listener on the member grid shows that the student cannot open the award
		// dialog from a member cell.
		assertNull(((AbsListView) screen.findViewById(R.id.group_manage_layout_student_gridview)).getOnItemClickListener());
	}

	/**
	 * The student is removed from the course after the screen has loaded. The award is then
	 * refused with a toast, and the member cell keeps 0.
	 */
	@Test
	public void awardRefusedByServerIsShownAndCountsStay() throws Exception {
		CourseAwardActivity screen = openAwardsOfSamsGroup();
		// Removes the course's first student on the server, while the grid still shows the row
		// loaded earlier.
		new StudentDestroy(((com.pelnelix.learning.entity.CourseUser) course.getStudents().get(0)).getId()).run();
		AbsListView members = (AbsListView) screen.findViewById(R.id.group_manage_layout_student_gridview);
		members.performItemClick(row(members, 0), 0, 0);
		// Accepts the dialog at its default count.
		press(nextDialog(null), DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> toast() != null);
		assertEquals("this user is not in the course", toast());
		// The refusal leaves the member cell at 0.
		assertEquals("0", text(row(members, 0).findViewById(R.id.course_state_item_student_state)));
	}

	/**
	 * With more than one team in the store, picking the second round switches the group grid to
	 * the store's second team. An award made there is booked only on the member whose round is 2.
	 */
	@Test
	public void awardInTheSecondRoundCountsInThatRound() throws Exception {
		TeamCreate team = new TeamCreate();
		team.run();
		new MemberCreate(team.getResponse().getJson().getLong("id"), 1, user(STUDENT).id).run();
		new CoffeeGroupLoad().run();
		// Enters the course again after the team requests, and stores the returned course in the
		// field.
		course = enter(course);
		CourseAwardActivity screen = open(CourseAwardActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CourseAwardActivity.class));
		AbsListView rounds = screen.findViewById(R.id.group_manage_layout_round_grid);
		AbsListView groups = screen.findViewById(R.id.group_manage_layout_group_gridview);
		// Waits for the first round's group before switching rounds, so the later wait can only be
		// met by the switch.
		waitFor(() -> groups.getCount() == 1);
		// Position 1 of the round grid is the second round.
		rounds.performItemClick(row(rounds, 1), 1, 1);
		long second = server.store().teams.get(1).id;
		// The switch is complete once the first group row carries the id of the store's second
		// team.
		waitFor(() -> ((com.pelnelix.learning.entity.Team) groups.getItemAtPosition(0)).getId() == second);
		groups.performItemClick(row(groups, 0), 0, 0);
		AbsListView members = screen.findViewById(R.id.group_manage_layout_student_gridview);
		members.performItemClick(row(members, 0), 0, 0);
		// Uses the default count, so the round-2 member should end with exactly 1 award.
		press(nextDialog(null), DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> server.store().awards.size() == 1);
		synchronized (server.store()) {
			// Checks every member in the store: 1 award for a round-2 member and 0 for any other,
			// so the award did not land on a member of another round.
			for (Store.Member m : server.store().teamMembers) assertEquals(m.round == 2 ? 1 : 0, m.awards);
		}
	}

	/**
	 * Two rounds run back to back on one answer screen, each picking a different student with
	 * different points.
	 */
	@Test
	public void teacherRunsTwoRoundsFromTheAnswerTab() throws Exception {
		// A second student, so the second round can pick someone other than the first round's
		// student.
		addStudent(KIRA, "Kira");
		course = enter(course);
		LearningAnswerActivity screen = answerTab();
		Store.Round first = round(screen, "What is 2+2?", STUDENT, "Sam", "4");
		Store.Round second = round(screen, "Capital of France?", KIRA, "Kira", "2");
		// Builds one string of each round's chosen user and award, for example "<id>:4 <id>:2", so
		// a single assertion checks both rounds.
		assertEquals(user(STUDENT).id + ":4 " + user(KIRA).id + ":2",
				first.chosen + ":" + first.award + " " + second.chosen + ":" + second.award);
		synchronized (server.store()) {
			// The second stored award belongs to the second round's student, so awards are stored
			// in the order the rounds ran.
			assertEquals(user(KIRA).id, server.store().awards.get(1).userId);
		}
	}

	/** A round: the teacher asks, the student raises a hand, the teacher picks them, awards the points and ends it. */
	Store.Round round(LearningAnswerActivity screen, String question, String student, String name, String points) throws Exception {
		// The round count before asking is the index at which the new round will appear.
		int rounds = server.store().rounds.size();
		// Takes the latest dialog before the title-bar click, so that nextDialog returns a newer
		// dialog, the question dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		clickRight(screen);
		dialog = nextDialog(dialog);
		// The question input starts empty in every round, so text typed in the first round does
		// not carry over.
		assertEquals("", text(dialog.findViewById(R.id.manage_survey_list_dialog_input)));
		type(dialog.findViewById(R.id.manage_survey_list_dialog_input), question);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		AbsListView hands = (AbsListView) screen.findViewById(R.id.learning_answer_layout_student_gridview);
		// Waits for the new round in the store and for an empty hands grid. In the second round,
		// the empty grid means the last round's hand has been cleared.
		waitFor(() -> server.store().rounds.size() > rounds && hands.getCount() == 0);
		Store.Round round = server.store().rounds.get(rounds);
		assertEquals(question, round.title);

		// The ask is sent as the student, and the account is switched back before the teacher's
		// screen acts.
		useAccount(student);
		new AnswerAsk(course.getId(), round.id).run();
		useAccount(TEACHER);
		// Pressed as the teacher, the console button is followed by the raised hand appearing in
		// the grid.
		screen.findViewById(R.id.learning_answer_layout_console).performClick();
		waitFor(() -> hands.getCount() == 1);
		hands.performItemClick(row(hands, 0), 0, 0);
		// Each dialog is taken as the one after the step before it: the pick confirmation, the
		// points entry and the result.
		dialog = nextDialog(dialog);
		assertEquals(name + " will answer the question", shadowOf(dialog).getMessage().toString());
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog = nextDialog(dialog);
		// The points field also starts empty in every round.
		assertEquals("", text(dialog.findViewById(R.id.award_layout_nums)));
		type(dialog.findViewById(R.id.award_layout_nums), points);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog = nextDialog(dialog);
		assertEquals("Award " + name, text(dialog.findViewById(R.id.award_result_name_text)));
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		// The store's Round object is read on each check, so this wait sees the server mark the
		// round over. The same object is returned for the caller's checks of chosen and award.
		waitFor(() -> round.over);
		return round;
	}

	/**
	 * The student's side of a round. The student raises a hand from the console and then learns
	 * from dialogs that they were picked and what they got. The teacher's steps are sent as direct
	 * requests.
	 */
	@Test
	public void studentRaisesHandAndLearnsChoiceAndAward() throws Exception {
		AnswerCreate create = new AnswerCreate(course.getId(), "Capital of France?");
		create.run();
		// round holds the new round's id, and sam holds the student's user id.
		long round = create.getResponse().getJson().getLong("id"), sam = user(STUDENT).id;
		useAccount(STUDENT);
		enter(course);
		LearningAnswerActivity screen = answerTab();
		// As the student, the console press shows up as the student's id in the round's askers.
		screen.findViewById(R.id.learning_answer_layout_console).performClick();
		waitFor(() -> server.store().rounds.get(0).askers.contains(sam));

		useAccount(TEACHER);
		new AnswerAgree(course.getId(), round, sam).run();
		useAccount(STUDENT);
		// Advances the main looper by 5 seconds of scheduled time, after which the pick dialog
		// must be showing.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		AlertDialog dialog = nextDialog(null);
		assertEquals("Sam will answer the question", shadowOf(dialog).getMessage().toString());
		press(dialog, DialogInterface.BUTTON_POSITIVE);

		useAccount(TEACHER);
		// The award and the commit both carry 2, the number the result dialog must show.
		new CreateAwardRequest(1, sam, 2).run();
		new AnswerCommit(course.getId(), round, sam, 2).run();
		useAccount(STUDENT);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		dialog = nextDialog(dialog);
		assertEquals("Award Sam", text(dialog.findViewById(R.id.award_result_name_text)));
		assertEquals("2", text(dialog.findViewById(R.id.award_result_nums_text)));
	}

	/**
	 * Accepting the points dialog with its field left empty stores no award and leaves the round
	 * open.
	 */
	@Test
	public void emptyScoreAwardsNothing() throws Exception {
		AnswerCreate create = new AnswerCreate(course.getId(), "What is 2+2?");
		create.run();
		useAccount(STUDENT);
		new AnswerAsk(course.getId(), create.getResponse().getJson().getLong("id")).run();
		useAccount(TEACHER);
		LearningAnswerActivity screen = answerTab();
		AbsListView hands = (AbsListView) screen.findViewById(R.id.learning_answer_layout_student_gridview);
		waitFor(() -> hands.getCount() == 1);
		hands.performItemClick(row(hands, 0), 0, 0);
		AlertDialog dialog = nextDialog(null);
		// Confirms the pick. The next press accepts the points dialog with its field still empty.
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		press(nextDialog(dialog), DialogInterface.BUTTON_POSITIVE);
		// Gives the app a second of looper time to send any request it would, before the store is
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(server.store().awards.isEmpty() && !server.store().rounds.get(0).over);
	}

	/**
	 * Once the answer screen is destroyed, a hand raised afterwards must not reach its grid.
	 */
	@Test
	public void closedAnswerScreenLooksForNoMoreHands() throws Exception {
		ActivityController<LearningAnswerActivity> tab = answerTabScreen();
		// On a course with no rounds yet, the teacher's console press is followed by one round in
		// the store.
		tab.get().findViewById(R.id.learning_answer_layout_console).performClick();
		AbsListView hands = (AbsListView) tab.get().findViewById(R.id.learning_answer_layout_student_gridview);
		waitFor(() -> server.store().rounds.size() == 1 && hands.getCount() == 0);
		// Runs the activity through pause, stop and destroy.
		tab.pause().stop().destroy();
		useAccount(STUDENT);
		new AnswerAsk(course.getId(), server.store().rounds.get(0).id).run();
		useAccount(TEACHER);
		// Looper time, a real 300 ms sleep and an idle give both scheduled main-looper work and
		// work on other threads the chance to run before the check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Thread.sleep(300);
		idle();
		// The adapter behind the old grid still holds no rows.
		assertEquals(0, hands.getAdapter().getCount());
	}

	/**
	 * Accepting the question dialog with no title shows a toast and creates no round.
	 */
	@Test
	public void emptyQuestionIsRefused() throws Exception {
		LearningAnswerActivity screen = answerTab();
		clickRight(screen);
		press(nextDialog(null), DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> toast() != null);
		assertEquals("Please enter a title", toast());
		assertTrue(server.store().rounds.isEmpty());
	}

	/** Sam in the course's first group; the award screen open on that group's members. */
	CourseAwardActivity openAwardsOfSamsGroup() throws Exception {
		TeamCreate team = new TeamCreate();
		team.run();
		// The new team's id is read from the create response's JSON.
		new MemberCreate(team.getResponse().getJson().getLong("id"), 1, user(STUDENT).id).run();
		CourseAwardActivity screen = open(CourseAwardActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CourseAwardActivity.class));
		AbsListView groups = (AbsListView) screen.findViewById(R.id.group_manage_layout_group_gridview);
		// A group row must be loaded before it can be clicked. The click makes the member grid
		// show that group.
		waitFor(() -> groups.getCount() == 1);
		groups.performItemClick(row(groups, 0), 0, 0);
		return screen;
	}

	/** The course screen's answer tab, as the signed-in user opens it (the host starts the tab's Intent). */
	static LearningAnswerActivity answerTab() throws Exception {
		return answerTabScreen().get();
	}

	/** The same, with its controller, to close the screen. */
	static ActivityController<LearningAnswerActivity> answerTabScreen() throws Exception {
		// Opens the course main screen, takes the answer tab's Intent from its tab spec and builds
		// the tab's activity from it. The tab therefore starts the way its host would start it.
		TabHost tabs = open(CourseMainActivity.class, null).getTabHost();
		ActivityController<LearningAnswerActivity> tab = Robolectric.buildActivity(LearningAnswerActivity.class,
				shadowOf(shadowOf(tabs).getSpecByTag("course_tab_answer")).getContentAsIntent()).setup();
		// The console button becoming enabled is taken as the sign that the tab has finished
		// loading.
		waitFor(() -> tab.get().findViewById(R.id.learning_answer_layout_console).isEnabled());
		return tab;
	}
}
