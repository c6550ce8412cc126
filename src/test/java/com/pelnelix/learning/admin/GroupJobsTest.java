/*
 * Tests group management per round: the manager creating, deleting and filling groups, choosing
 * leaders, regrouping into a new round, and a student viewing their own group. Helpers run the
 * app's request classes synchronously to set groups up, then read the stub server's store under
 * its lock, because the screens' requests may change it meanwhile. Screens are driven by taps and
 * by synthetic drags: layout gives the grid children real positions, then drag holds a child and
 * drops it at coordinates relative to the dragged grid. Teams carry a round number; the coffee
 * grouping adds round 2.
 */
package com.pelnelix.learning.admin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.GroupDetailActivity;
import com.pelnelix.learning.activity.GroupInfoActivity;
import com.pelnelix.learning.activity.GroupManageActivity;
import com.pelnelix.learning.entity.Team;
import com.pelnelix.learning.entity.TeamMember;
import com.pelnelix.learning.team.CoffeeGroupLoad;
import com.pelnelix.learning.team.LeaderCreate;
import com.pelnelix.learning.team.MemberCreate;
import com.pelnelix.learning.team.TeamCreate;
import com.pelnelix.stub.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Groups per round, their members and leaders. */
public class GroupJobsTest extends AdminTestBase {

	/**
	 * Adds the user to the team and returns the new team-member id, which is what the store's
	 * Member.id holds; it is not the user id.
	 */
	private long member(long team, String mobile) {
		MemberCreate m = new MemberCreate(team, 1, user(mobile).id);
		m.run();
		return new TeamMember(m.getResponse().getJson()).getId();
	}

	/**
	 * Copies the round's teams into a new list while holding the lock, so callers can iterate it
	 * after the lock is released.
	 */
	private List<Store.Team> teams(int round) {
		synchronized (server.store()) {
			return server.store().teams.stream().filter(t -> t.round == round).collect(Collectors.toList());
		}
	}

	private List<Store.Member> members(long team) {
		synchronized (server.store()) {
			return server.store().teamMembers.stream().filter(m -> m.teamId == team).collect(Collectors.toList());
		}
	}

	/** The course with two groups of round 1; Sue is in the first. */
	private long[] twoGroups() {
		course();
		// Each TeamCreate adds one group; the later teams(1) counts show that both groups belong
		// to round 1.
		long[] ids = new long[2];
		for (int i = 0; i < 2; i++) {
			TeamCreate t = new TeamCreate();
			t.run();
			ids[i] = new Team(t.getResponse().getJson()).getId();
		}
		// Only Sue joins a group, which leaves Olly as the one unassigned student for the drag
		// tests.
		member(ids[0], STUDENT);
		return ids;
	}

	/** The group screen's group grid, once the groups are loaded. */
	private static GridView groups(GroupManageActivity a) throws Exception {
		GridView g = a.findViewById(R.id.group_manage_layout_group_gridview);
		// The grid ends with a "+" cell, so more than one cell means at least one group has
		// loaded.
		waitFor(() -> g.getAdapter().getCount() > 1);
		return g;
	}

	@Test
	public void createGroupsByCount() throws Exception {
		signIn(MNGR, "Mia");
		createCourse("Math");
		// Seven students, with mobiles 13900000000 to 13900000006.
		for (int i = 0; i < 7; i++) addStudent("1390000000" + i, "S" + i);
		// Cell 3 of the manager's grid opens the group screen, which asks for a group count at
		// once while the course has no groups.
		GroupManageActivity a = fromGrid(3, GroupManageActivity.class);
		// No groups yet: the count dialog suggests ceil(7 / 6) groups.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_group_manage_group_nums) != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("2", text(d.findViewById(R.id.dialog_group_manage_group_nums)));
		press(d, DialogInterface.BUTTON_POSITIVE);
		GridView g = a.findViewById(R.id.group_manage_layout_group_gridview);
		// Three cells: the two new groups plus the "+" cell.
		waitFor(() -> g.getAdapter().getCount() == 3);
		assertEquals(2, teams(1).size());
	}

	@Test
	public void groupCountThatIsNoNumberCreatesNoGroup() throws Exception {
		signIn(MNGR, "Mia");
		createCourse("Math");
		addStudent("13900000001", "S1");
		fromGrid(3, GroupManageActivity.class);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_group_manage_group_nums) != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		type(d.findViewById(R.id.dialog_group_manage_group_nums), "two");
		press(d, DialogInterface.BUTTON_POSITIVE);
		// A waitFor cannot show that something never happened, so the test sleeps and then idles
		// to give any request time to reach the server before asserting that no group exists.
		Thread.sleep(500);
		idle();
		assertEquals(0, teams(1).size());
	}

	@Test
	public void deleteGroup() throws Exception {
		twoGroups();
		GridView g = groups(fromGrid(3, GroupManageActivity.class));
		// Only the last group has a remove button.
		row(g, 1).findViewById(R.id.my_course_state_item_group_remove).performClick();
		waitFor(() -> teams(1).size() == 1);
		assertEquals(2, g.getAdapter().getCount());
	}

	/** Drags the first unassigned student onto cell i of the group grid. */
	private static GridView dragStudentTo(GroupManageActivity a, int i) throws Exception {
		GridView g = groups(a), students = a.findViewById(R.id.group_manage_layout_student_gridview);
		// Olly is the only student without a group.
		waitFor(() -> students.getAdapter().getCount() == 1);
		// Without layout the grids' children have no positions to drag from or drop onto.
		layout(a);
		View cell = g.getChildAt(i);
		// The drop point must be in the students grid's coordinates. The cell's top is relative to
		// the group grid, so g.getTop() is added and students.getTop() subtracted. For example, a
		// cell top of 40, a group grid top of 300 and a students grid top of 600 give y = 300 + 40
		// + 5 - 600 = -255.
		drag(students, 0, cell.getLeft() + 5, g.getTop() + cell.getTop() + 5 - students.getTop());
		return students;
	}

	@Test
	public void dragStudentIntoGroup() throws Exception {
		long[] ids = twoGroups();
		GroupManageActivity a = fromGrid(3, GroupManageActivity.class);
		GridView students = dragStudentTo(a, 1);
		waitFor(() -> members(ids[1]).size() == 1);
		assertEquals(user(OTHER).id, members(ids[1]).get(0).userId);
		assertEquals(0, students.getAdapter().getCount());
		GridView g = groups(a);
		// The group's member count in the grid changes only after the screen reloads it, so the
		// test waits for it.
		waitFor(() -> ((Team) g.getAdapter().getItem(1)).getMemberCount() == 1);
	}

	@Test
	public void dropsOffTheTargetsChangeNothing() throws Exception {
		long[] ids = twoGroups();
		// The "+" cell is no group.
		GridView students = dragStudentTo(fromGrid(3, GroupManageActivity.class), 2);
		assertEquals("error", toast());
		assertEquals(1, students.getAdapter().getCount());
		// A member dropped below the detail's header stays as it was.
		GroupDetailActivity d = detail();
		GridView grid = d.findViewById(R.id.group_detail_layout_grid_view);
		// The drop lands at mid-height inside the member grid itself, below the header.
		drag(grid, 0, 5, grid.getHeight() / 2);
		assertEquals(d.getString(R.string.group_detail_notice_err), toast());
		assertEquals(1, members(ids[0]).size());
		assertEquals(0, members(ids[1]).size());
	}

	@Test
	public void coffeeGroupMakesANewRoundBrowsedPerRound() throws Exception {
		long[] ids = twoGroups();
		// Olly joins the second group, so each group has exactly one member.
		member(ids[1], OTHER);
		GroupManageActivity a = fromGrid(3, GroupManageActivity.class);
		GridView g = groups(a), rounds = a.findViewById(R.id.group_manage_layout_round_grid);
		// Even groups of one round: the right button offers the regrouping.
		waitFor(() -> a.findViewById(R.id.title_bar_btn_right).isEnabled());
		clickRight(a);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> rounds.getVisibility() == View.VISIBLE && rounds.getAdapter().getCount() == 2);
		List<Store.Team> fresh = teams(2);
		assertEquals(2, fresh.size());
		assertEquals(1, members(fresh.get(0).id).size());
		// Round row 1 is round 2; picking it reloads the group grid with that round's teams, and
		// row 0 switches back.
		rounds.performItemClick(row(rounds, 1), 1, 0);
		waitFor(() -> ((Team) g.getAdapter().getItem(0)).getId() == fresh.get(0).id);
		rounds.performItemClick(row(rounds, 0), 0, 0);
		waitFor(() -> ((Team) g.getAdapter().getItem(0)).getId() == ids[0]);
	}

	/** Opens the first group's detail from the group screen, laid out for dragging. */
	private static GroupDetailActivity detail() throws Exception {
		row(groups(fromGrid(3, GroupManageActivity.class)), 0).performClick();
		GroupDetailActivity d = open(GroupDetailActivity.class, waitForStart(GroupDetailActivity.class));
		layout(d);
		return d;
	}

	/** Drops member i of the detail grid on the header, at a fraction of its width. */
	private static void dropOnHeader(GroupDetailActivity d, int i, float at) {
		View header = d.findViewById(R.id.group_detail_layout_header);
		// A negative y lands above the grid, in the middle of the header. In these tests a drop
		// near the left (0.1) makes the member leader, and a drop near the right (0.9) removes the
		// member.
		drag(d.findViewById(R.id.group_detail_layout_grid_view), i, header.getLeft() + (int) (header.getWidth() * at),
				-header.getHeight() / 2);
	}

	@Test
	public void setGroupLeaderByDragging() throws Exception {
		long[] ids = twoGroups();
		// Olly comes after Sue, so he is member 1 in the detail grid.
		long olly = member(ids[0], OTHER);
		GroupDetailActivity d = detail();
		dropOnHeader(d, 1, 0.1f);
		waitFor(() -> members(ids[0]).stream().anyMatch(m -> m.id == olly && m.leader));
		assertTrue(text(d.findViewById(R.id.group_detail_layout_leader_name_tv)).contains("Olly"));
	}

	@Test
	public void removeLeaderNextBecomesLeader() throws Exception {
		long[] ids = twoGroups();
		long olly = member(ids[0], OTHER);
		// Sue, the group's first member, is made leader before the screen opens.
		new LeaderCreate(ids[0], 1, members(ids[0]).get(0).id).run();
		GroupDetailActivity d = detail();
		// Dropping leader Sue on the header's right end removes her, and the one member left,
		// Olly, becomes leader.
		dropOnHeader(d, 0, 0.9f);
		waitFor(() -> members(ids[0]).size() == 1 && members(ids[0]).get(0).leader);
		assertEquals(olly, members(ids[0]).get(0).id);
		assertEquals(1, ((GridView) d.findViewById(R.id.group_detail_layout_grid_view)).getAdapter().getCount());
		assertTrue(text(d.findViewById(R.id.group_detail_layout_leader_name_tv)).contains("Olly"));
	}

	@Test
	public void studentSeesOwnGroup() throws Exception {
		twoGroups();
		// Olly has no group in round 1; in round 2 he joins Sue's group, which she leads.
		new CoffeeGroupLoad().run();
		long g = teams(2).get(0).id;
		member(g, OTHER);
		new LeaderCreate(g, 2, members(g).get(0).id).run();
		signInToCourse(OTHER);
		GroupInfoActivity a = fromGrid(1, GroupInfoActivity.class);
		// Round 1 is shown first, and Olly has no group in it.
		waitForToast(R.string.group_detail_label_no_group);
		GridView rounds = a.findViewById(R.id.group_info_layout_round_grid), mates = a.findViewById(R.id.group_info_layout_student_gridview);
		rounds.performItemClick(row(rounds, 1), 1, 0);
		// Two mates in round 2: Sue and Olly.
		waitFor(() -> mates.getAdapter().getCount() == 2);
		assertEquals("Group 1", text(a.findViewById(R.id.group_info_layout_team_name_tv)));
		assertTrue(text(a.findViewById(R.id.group_info_layout_leader_name_tv)).contains("Sue"));
		// Back to round 1: no group is shown.
		rounds.performItemClick(row(rounds, 0), 0, 0);
		waitFor(() -> mates.getAdapter().getCount() == 0);
		assertEquals("", text(a.findViewById(R.id.group_info_layout_team_name_tv)));
	}
}
