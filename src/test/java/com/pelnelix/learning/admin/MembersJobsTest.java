/*
 * Tests adding and removing course members from the teacher and student list screens. The "+"
 * dialog looks up a name from the typed mobile and confirms only with that name; the server may
 * still refuse the addition. Counts come from the store's memberships by type: the tests show type
 * 1 counting teachers and type 2 counting students.
 */
package com.pelnelix.learning.admin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.StudentMngrActivity;
import com.pelnelix.learning.activity.TeacherMngrActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;

/** The manager adds and removes teachers, staff add and remove students. */
public class MembersJobsTest extends AdminTestBase {

	/** Opens the "+" dialog, types the mobile, waits for the name looked up by it, and confirms. */
	private static void add(Activity a, int nameId, int mobileId, String mobile, String name) throws Exception {
		clickRight(a);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		type(d.findViewById(mobileId), mobile);
		// The name arrives from a lookup after typing; confirming before it arrives would send an
		// empty name, which the screen refuses.
		waitFor(() -> text(d.findViewById(nameId)).equals(name));
		press(d, DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * Counts memberships of one type while holding the store's lock.
	 */
	private long members(int type) {
		synchronized (server.store()) {
			return server.store().members.stream().filter(m -> m.type == type).count();
		}
	}

	/**
	 * Waits until the list shows exactly the given number of rows, then returns it.
	 */
	private static ListView loaded(Activity a, int listId, int rows) throws Exception {
		ListView list = a.findViewById(listId);
		waitFor(() -> list.getAdapter().getCount() == rows);
		return list;
	}

	@Test
	public void addTeacherNamedByMobile() throws Exception {
		signIn(MNGR, "Mia");
		createCourse("Math");
		// Registers Tom with the server but not in the course, so the dialog can find his name by
		// mobile.
		server.addUser(TEACHER, "Tom", PASSWORD);
		// For the manager, cell 1 opens the teachers and cell 2 the students; for a teacher, cell
		// 1 opens the students.
		TeacherMngrActivity a = fromGrid(1, TeacherMngrActivity.class);
		add(a, R.id.manage_teacher_dialog_name, R.id.manage_teacher_dialog_mobile, TEACHER, "Tom");
		ListView list = loaded(a, R.id.manage_teacher_layout_list_view, 1);
		assertEquals("Tom", text(row(list, 0).findViewById(R.id.manage_teacher_list_item_name)));
		assertEquals(1, members(1));
	}

	@Test
	public void removeTeacher() throws Exception {
		signIn(MNGR, "Mia");
		createCourse("Math");
		addTeacher(TEACHER, "Tom");
		TeacherMngrActivity a = fromGrid(1, TeacherMngrActivity.class);
		row(loaded(a, R.id.manage_teacher_layout_list_view, 1), 0).findViewById(R.id.manage_teacher_list_item_delete).performClick();
		loaded(a, R.id.manage_teacher_layout_list_view, 0);
		assertEquals(0, members(1));
	}

	@Test
	public void addStudentNamedByMobile() throws Exception {
		signIn(MNGR, "Mia");
		createCourse("Math");
		server.addUser(STUDENT, "Sue", PASSWORD);
		StudentMngrActivity a = fromGrid(2, StudentMngrActivity.class);
		add(a, R.id.manage_student_dialog_name, R.id.manage_student_dialog_mobile, STUDENT, "Sue");
		ListView list = loaded(a, R.id.manage_student_layout_list_view, 1);
		assertEquals("Sue", text(row(list, 0).findViewById(R.id.manage_student_list_item_name)));
		assertEquals(1, members(2));
	}

	@Test
	public void removeStudentAsTeacher() throws Exception {
		// The course brings Sue and Olly, so the student list starts with two rows.
		course();
		addTeacher(TEACHER, "Tom");
		signInToCourse(TEACHER);
		StudentMngrActivity a = fromGrid(1, StudentMngrActivity.class);
		row(loaded(a, R.id.manage_student_layout_list_view, 2), 0).findViewById(R.id.manage_student_list_item_delete).performClick();
		loaded(a, R.id.manage_student_layout_list_view, 1);
		assertEquals(1, members(2));
	}

	@Test
	public void addChecksNameAndShowsTheServersRefusal() throws Exception {
		signIn(MNGR, "Mia");
		createCourse("Math");
		addTeacher(TEACHER, "Tom");
		TeacherMngrActivity a = fromGrid(1, TeacherMngrActivity.class);
		ListView list = loaded(a, R.id.manage_teacher_layout_list_view, 1);
		// Someone who has not signed up: no name comes back, and an empty name is refused.
		clickRight(a);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Olly was never registered with the server, so the lookup returns no name and the submit
		// button is refused with a toast at once.
		type(d.findViewById(R.id.manage_teacher_dialog_mobile), OTHER);
		d.findViewById(R.id.manage_teacher_dialog_submit).performClick();
		assertEquals(a.getString(R.string.manage_teacher_layout_no_name), toast());
		// The same teacher twice: the server's refusal is shown and the list stays.
		add(a, R.id.manage_teacher_dialog_name, R.id.manage_teacher_dialog_mobile, TEACHER, "Tom");
		waitForToast(TEACHER + " is already in this course");
		assertEquals(1, list.getAdapter().getCount());
	}
}
