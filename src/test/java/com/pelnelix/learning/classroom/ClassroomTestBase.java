package com.pelnelix.learning.classroom;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.pelnelix.learning.AppTestBase;
import com.pelnelix.learning.entity.Course;
import com.pelnelix.stub.Store;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;

/** A running course managed by Tina, with the student Sam; helpers to read the screens. */
public abstract class ClassroomTestBase extends AppTestBase {

	static final String TEACHER = "13800000001", STUDENT = "13800000002";

	Course course;

	@Before
	public void courseWithStudent() {
		signIn(TEACHER, "Tina");
		course = createCourse("Physics");
		addStudent(STUDENT, "Sam");
		course = enter(course);
	}

	long userId(String name) {
		synchronized (server.store()) {
			for (Store.User u : server.store().users.values()) if (u.name.equals(name)) return u.id;
		}
		return 0;
	}

	static View cell(View list, int position) {
		AbsListView l = (AbsListView) list;
		return l.getAdapter().getView(position, null, l);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Waits for a new alert dialog (other than the one given) to show. */
	static AlertDialog nextDialog(AlertDialog previous) throws InterruptedException {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
