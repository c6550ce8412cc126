/*
 * Robolectric tests that drive the course chat, the teacher's opening and closing of the chat
 * room, and the background AppService through the app's own screens and requests, checking results
 * against the server store that ZoneTestBase shares. The helpers set Mia up as the signed-in
 * manager with student Sue, post messages by switching accounts, open the chat from the zone's
 * right title button, and read the last row or the stored message count. Replies arrive
 * asynchronously, so tests wait with waitFor and advance the main looper with polls before
 * asserting.
 */
package com.pelnelix.learning.zone;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.activity.ChatHomeActivity;
import com.pelnelix.learning.activity.CourseIntroActivity;
import com.pelnelix.learning.activity.MainActivity;
import com.pelnelix.learning.activity.ZoneActivity;
import com.pelnelix.learning.entity.Course;
import com.pelnelix.learning.message.SendTextMessageRequest;
import com.pelnelix.learning.notice.CreateNoticeRequest;
import com.pelnelix.learning.service.AppService;
import com.pelnelix.stub.Store;
import com.pelnelix.util.EmoticonTable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Class chat, a teacher opens or closes the chat room, the student's course service. */
public class ChatJobsTest extends ZoneTestBase {

	/** Mia manages the course with student Sue, who has sent these messages; Mia is signed in. */
	private void withSue(int messages) {
		// Mia signs in and Sue is enrolled before any message is sent, so every message lands in
		// the course just created.
		miaWithStudentSue();
		// Messages are numbered from 1, so withSue(25) stores "m1" to "m25", oldest first.
		for (int i = 1; i <= messages; i++) say(SUE, "m" + i);
	}

	/** The user sends a message from their own device; Mia's session is restored after. */
	private static void say(String mobile, String text) {
		// Switching accounts makes the server store the message as sent by that user.
		useAccount(mobile);
		new SendTextMessageRequest(AppManager.getInstance().getCurrentCourse().getId(), text).run();
		// Every test goes on as Mia, so the session is put back even when Sue spoke.
		useAccount(MIA);
	}

	/** Opens the chat as its user does: the class zone's right title button. */
	private ActivityController<ChatHomeActivity> chat() throws Exception {
		clickRight(open(ZoneActivity.class, new Intent()));
		// The activity is built from the very Intent the zone started, so ChatHomeActivity gets
		// the same extras the app passes.
		return Robolectric.buildActivity(ChatHomeActivity.class, waitForStart(ChatHomeActivity.class)).setup();
	}

	private static String last(ListView list) {
		// rows() already leaves out header views, so rows - 1 is the newest message's row.
		return text(row(list, rows(list) - 1).findViewById(R.id.message_item_label_tv));
	}

	private static void send(ChatHomeActivity a, String text) {
		EditText input = a.findViewById(R.id.chat_home_layout_chatting_input_ed);
		input.getText().append(text);
		a.findViewById(R.id.chat_home_layout_chatting_send_btn).performClick();
	}

	private int stored() {
		// Reads the size while holding the store's own lock, so no other block synchronized on it
		// can change the list mid-read.
		synchronized (server.store()) {
			return server.store().messages.size();
		}
	}

	@Test
	public void readOlderMessagesAndSendWithEmoticon() throws Exception {
		withSue(25);
		ActivityController<ChatHomeActivity> screen = chat();
		ChatHomeActivity a = screen.get();
		ListView list = a.findViewById(R.id.chat_home_layout_list_view);
		// Only a first page of 20 of the 25 messages is shown, ending with the newest one, m25.
		waitFor(() -> rows(list) == 20);
		assertEquals("m25", last(list));
		EditText input = a.findViewById(R.id.chat_home_layout_chatting_input_ed);
		// Paste from an empty clipboard pastes nothing.
		a.openContextMenu(input);
		// Item 0 of the input's context menu is the paste entry.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("", text(input));
		// Pulling down loads the 5 older messages: 20 + 5 = 25 rows, with m1 now at the top.
		pull(list);
		waitFor(() -> rows(list) == 25);
		assertEquals("m1", text(row(list, 0).findViewById(R.id.message_item_label_tv)));
		a.findViewById(R.id.chat_home_layout_chatting_face_im).performClick();
		GridView faces = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.expression_grid_view);
		row(faces, 1).findViewById(R.id.expression_item_im).performClick();
		// The picked face is inserted as its bracketed name, and the wait checks that one
		// ImageSpan covers exactly that text.
		String face = "[" + EmoticonTable.emoticonNames[1] + "]";
		waitFor(() -> input.getText().getSpans(0, face.length(), android.text.style.ImageSpan.class).length == 1);
		send(a, " hi");
		waitFor(() -> rows(list) == 26);
		assertEquals(face + " hi", last(list));
		// The 25 earlier messages plus this one make 26, both on screen and in the store.
		assertEquals(26, stored());
		send(a, "");
		// Empty text is refused with a toast, and text equal to the last message is refused too;
		// the store stays at 26.
		assertEquals(string(R.string.send_null_text), toast());
		send(a, face + " hi");
		assertEquals(string(R.string.send_same_text), toast());
		assertEquals(26, stored());
		// Leaving the chat and coming back shows each message once, and Send still sends.
		screen.pause().resume();
		send(a, " back");
		waitFor(() -> last(list).endsWith(" back"));
		// 26 + 1 = 27 rows means the resume did not list any earlier message twice.
		assertEquals(27, rows(list));
	}

	@Test
	public void teacherOpensRoomWhichPollsThenClosesIt() throws Exception {
		withSue(1);
		ChatHomeActivity a = chat().get();
		ListView list = a.findViewById(R.id.chat_home_layout_list_view);
		waitFor(() -> rows(list) == 1);
		// The chat's right title button opens the room, and from then on the screen polls, so
		// Sue's messages show without a reload.
		clickRight(a);
		say(SUE, "Hello");
		waitFor(() -> rows(list) == 2);
		say(SUE, "Again");
		waitFor(() -> rows(list) == 3);
		assertEquals("Again", last(list));
		clickRight(a);
		// The store holds one course, and the wait lasts until its chatOpen flag is false.
		waitFor(() -> !server.store().courses.values().iterator().next().chatOpen);
		say(MIA, "Closed now");
		polls();
		// With the room closed, 10 s of polling time fetch nothing, so Mia's last message does not
		// appear and the list stays at 3.
		assertEquals(3, rows(list));
	}

	@Test
	public void refusedClosingIsToldAndTheRoomStaysOpen() throws Exception {
		withSue(0);
		// Setting the flag makes the screen behave as if the room were already open.
		AppManager.getInstance().setPollingEnabled(true); // Mia had opened the room before
		ChatHomeActivity a = chat().get();
		ListView list = a.findViewById(R.id.chat_home_layout_list_view);
		// Meanwhile Mia is no longer one of the course's managers.
		server.store().members.stream().filter(m -> m.mobile.equals(MIA)).forEach(m -> m.type = 2);
		clickRight(a);
		waitForToast("only the course's teachers and managers may do this");
		// The refusal leaves polling on, which the next lines prove by showing Sue's new message.
		assertTrue(AppManager.getInstance().isPollingEnabled());
		say(SUE, "Still open");
		waitFor(() -> rows(list) == 1);
	}

	@Test
	public void serviceNotifiesEachCourseEventOnceUntilMainCloses() throws Exception {
		withSue(0);
		// Mia posts a notice before Sue signs in, so the service has an event waiting on its first
		// poll.
		new CreateNoticeRequest("0", "Bring your books").run();
		Course c = signInToCourse(SUE);
		CourseIntroActivity intro = open(CourseIntroActivity.class,
				new Intent().putExtra("com.mxiang.learning.intent.extra.COURSE", c));
		// Entering the course from its intro screen starts MainActivity and also AppService.
		intro.findViewById(R.id.course_intro_layout_submit_btn).performClick();
		Intent main = waitForStart(MainActivity.class);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(AppService.class.getName(), started.getComponent().getClassName());
		// The service is created and started with the Intent the app sent, using start id 1.
		ServiceController<AppService> service = Robolectric.buildService(AppService.class, started).create().startCommand(0, 1);
		ShadowNotificationManager shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
		// The single earlier notice gives one notification.
		waitFor(() -> shown.size() == 1);
		useAccount(MIA);
		new CreateNoticeRequest("0", "Quiz at ten").run();
		new CreateNoticeRequest("0", "Room 12").run();
		useAccount(SUE);
		// Two more notices from Mia bring the count to 3.
		waitFor(() -> shown.size() == 3);
		List<Notification> first = shown.getAllNotifications();
		polls();
		// One more round of polls leaves the list unchanged, so no event is notified twice.
		assertEquals(first, shown.getAllNotifications());
		Set<String> texts = new HashSet<>(), events = new HashSet<>();
		for (Notification n : first) texts.add(shadowOf(n).getContentTitle() + ": " + shadowOf(n).getContentText());
		for (Store.Event e : server.store().events) events.add(string(R.string.app_name) + ": " + e.message);
		// Each notification's title and text must read app_name + ": " + message for exactly the
		// set of stored events.
		assertEquals(events, texts);
		// Destroying MainActivity has to stop the service, which the next stopped-service Intent
		// shows.
		Robolectric.buildActivity(MainActivity.class, main).setup().destroy();
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(AppService.class.getName(), stopped.getComponent().getClassName());
		service.destroy();
		useAccount(MIA);
		new CreateNoticeRequest("0", "After class").run();
		polls();
		// Once the service is gone, a new notice adds no notification, so the count stays at 3.
		assertEquals(3, shown.size());
	}

	/** Lets the main looper run 10 s, two polls of a running screen or service, and their replies come. */
	private static void polls() throws InterruptedException {
		// 10 s of looper time fires two polls' timers of a running screen or service.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// Gives background threads time to fetch the replies, which idle() then runs on the main
		// looper.
		Thread.sleep(300);
		idle();
	}
}
