/*
 * Tests that students read the course's notices and that the manager composes and sends them. The
 * compose dialog needs receivers and content before it sends. Its "add" button opens a receiver
 * picker in which everyone starts ticked; the picker's result fills the compose dialog's receiver
 * field, and the test then checks the notice kept by the stub server.
 */
package com.pelnelix.learning.admin;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.ListView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.activity.NotificationActivity;
import com.pelnelix.learning.notice.CreateNoticeRequest;
import com.pelnelix.stub.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Everyone reads the course's notices, the manager sends them. */
public class NoticeJobsTest extends AdminTestBase {

	/** The manager on the notices screen, the session holding the course's users as on entry. */
	private NotificationActivity asManager() throws InterruptedException {
		course();
		// The receiver picker in the send tests lists the users that entering the course puts in
		// the session.
		enter(AppManager.getInstance().getCurrentCourse());
		return fromGrid(5, NotificationActivity.class);
	}

	/** Waits until the list shows one notice, and returns the notice the server keeps. */
	private Store.Notice sent(NotificationActivity a) throws Exception {
		ListView list = a.findViewById(R.id.notification_layout_list_view);
		waitFor(() -> list.getAdapter().getCount() == 1);
		// Read only after the list shows the notice, so the store already holds it as element 0.
		return server.store().notices.get(0);
	}

	@Test
	public void studentReadsNotices() throws Exception {
		course();
		// The manager sends this notice before the student signs in, so it is already there when
		// the student's list loads.
		new CreateNoticeRequest("0", "Room 4 today").run();
		signInToCourse(STUDENT);
		// Cell 3 of a student's grid opens the notices.
		ListView list = fromGrid(3, NotificationActivity.class).findViewById(R.id.notification_layout_list_view);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("Content: Room 4 today", text(row(list, 0).findViewById(R.id.notification_list_item_content)));
	}

	@Test
	public void sendNoticeToChosenStudentBySms() throws Exception {
		NotificationActivity a = asManager();
		clickRight(a);
		AlertDialog compose = ShadowAlertDialog.getLatestAlertDialog();
		type(compose.findViewById(R.id.notification_dialog_content), "Bring notebooks");
		((CheckBox) compose.findViewById(R.id.notification_dialog_sms)).setChecked(true);
		compose.findViewById(R.id.notification_dialog_add_btn).performClick();
		// Everyone starts chosen: unticking Olly leaves Sue alone.
		AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
		ListView people = pick.findViewById(R.id.select_receiver_layout_list_view);
		((CheckBox) row(people, 1).findViewById(R.id.notification_dialog_item_checkbox)).setChecked(false);
		press(pick, BUTTON_POSITIVE);
		// The receiver field joins the chosen names, each followed by "; ".
		assertEquals("Sue; ", text(compose.findViewById(R.id.notification_dialog_receiver)));
		press(compose, BUTTON_POSITIVE);
		Store.Notice n = sent(a);
		assertEquals(Collections.singletonList(user(STUDENT).id), n.receivers);
		assertTrue(n.sms);
		assertEquals("Bring notebooks", n.content);
	}

	@Test
	public void sendNeedsReceiversAndContentThenGoesToAll() throws Exception {
		NotificationActivity a = asManager();
		clickRight(a);
		AlertDialog compose = ShadowAlertDialog.getLatestAlertDialog();
		// With no receivers chosen, sending fails with the no-receiver error before content is
		// checked.
		press(compose, BUTTON_POSITIVE);
		assertEquals(a.getString(R.string.notification_layout_error_no_user), toast());
		// The test keeps using compose after each clickRight, so the screen shows the same dialog
		// again, with its fields as they were left.
		clickRight(a);
		compose.findViewById(R.id.notification_dialog_add_btn).performClick();
		// Confirming the picker with everyone still ticked gives the "all users" label instead of
		// a list of names.
		press(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_POSITIVE);
		assertEquals(a.getString(R.string.notification_layout_all_user), text(compose.findViewById(R.id.notification_dialog_receiver)));
		press(compose, BUTTON_POSITIVE);
		assertEquals(a.getString(R.string.notification_layout_error_no_content), toast());
		clickRight(a);
		type(compose.findViewById(R.id.notification_dialog_content), "Exam on Friday");
		press(compose, BUTTON_POSITIVE);
		// Sending to everyone stores an empty receiver list rather than each user's id.
		assertTrue(sent(a).receivers.isEmpty());
	}
}
