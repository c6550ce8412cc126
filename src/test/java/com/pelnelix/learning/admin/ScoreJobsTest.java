/*
 * Tests the permission switches and the score ranking for one rule. Permission changes go to the
 * server when a checkbox is ticked, and a refused change is reported and unticked again. Rankings
 * open from the score menu's check-in rule. A manager sees every student's row, while a student
 * sees only their own.
 */
package com.pelnelix.learning.admin;

import android.widget.CheckBox;
import android.widget.ListView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.PermissionMngrActivity;
import com.pelnelix.learning.activity.ScoreActivity;
import com.pelnelix.learning.activity.ScoreDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The course's privacy switches and the score rankings by rule. */
public class ScoreJobsTest extends AdminTestBase {

	@Test
	public void switchPrivacy() throws Exception {
		course();
		// The manager's cell 9 opens the permissions, and a teacher's cell 7 does.
		ListView list = fromGrid(9, PermissionMngrActivity.class).findViewById(R.id.manage_permission_layout_list_view);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("Students see the whole score ranking", text(row(list, 1).findViewById(R.id.permisson_list_item_tv)));
		((CheckBox) row(list, 1).findViewById(R.id.permisson_list_item_checkbox)).setChecked(true);
		// The course's privacy map records the ranking switch under "student_ranking".
		waitFor(() -> server.store().courses.values().iterator().next().privacy.get("student_ranking"));
	}

	@Test
	public void refusedPrivacySwitchIsToldAndTurnsBack() throws Exception {
		course();
		addTeacher(TEACHER, "Tom");
		signInToCourse(TEACHER);
		ListView list = fromGrid(7, PermissionMngrActivity.class).findViewById(R.id.manage_permission_layout_list_view);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// Meanwhile Tom is no longer one of the course's teachers.
		membership(TEACHER).type = 2;
		((CheckBox) row(list, 1).findViewById(R.id.permisson_list_item_checkbox)).setChecked(true);
		waitForToast("only the course's teachers and managers may do this");
		// After the refusal the checkbox returns to unticked.
		waitFor(() -> !((CheckBox) row(list, 1).findViewById(R.id.permisson_list_item_checkbox)).isChecked());
	}

	/** Olly has checked in; opens the ranking of the check-in rule (menu row 7) from the class grid. */
	private ListView checkinRanking(int gridPos) throws Exception {
		membership(OTHER).checked = true;
		ListView rules = fromGrid(gridPos, ScoreActivity.class).findViewById(R.id.score_layout_list_view);
		assertEquals("Check-ins", text(row(rules, 7).findViewById(R.id.score_list_item_name)));
		// Clicking the rule row starts the ranking screen, which loads its rows from the server.
		rules.performItemClick(row(rules, 7), 7, 0);
		ListView list = open(ScoreDetailActivity.class, waitForStart(ScoreDetailActivity.class)).findViewById(R.id.score_layout_list_view);
		waitFor(() -> list.getAdapter().getCount() > 0);
		return list;
	}

	@Test
	public void rankingByRule() throws Exception {
		course();
		// Score rankings are cell 7 for the manager; for a student they are cell 5.
		ListView list = checkinRanking(7);
		assertEquals(2, list.getAdapter().getCount());
		// Olly ranks first with one check-in, and Sue second.
		assertEquals("Olly", text(row(list, 0).findViewById(R.id.score_list_item_name)));
		assertEquals("1", text(row(list, 0).findViewById(R.id.score_list_item_count1)));
		assertEquals("Sue", text(row(list, 1).findViewById(R.id.score_list_item_name)));
	}

	@Test
	public void studentSeesOnlyOwnScore() throws Exception {
		course();
		signInToCourse(STUDENT);
		ListView list = checkinRanking(5);
		// Even though Olly has checked in, the student sees only her own row, with 0 check-ins.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Sue", text(row(list, 0).findViewById(R.id.score_list_item_name)));
		assertEquals("0", text(row(list, 0).findViewById(R.id.score_list_item_count1)));
	}
}
