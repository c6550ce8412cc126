/*
 * Robolectric tests of the class zone ZoneActivity, of comments and replies on notes, and of a
 * note's own screen StatusActivity. sueWrote sets up Mia with student Sue, keeps Sue's user id in
 * the field sue and writes a note as Sue. Comments are added through the row's popup, the toolbar
 * input or ZoneTestBase.comment, and are checked in the row's comment list and in the copy of the
 * store that stored() returns.
 */
package com.pelnelix.learning.zone;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.StatusActivity;
import com.pelnelix.learning.activity.ZoneActivity;
import com.pelnelix.stub.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The class zone, comment and reply, delete a comment, the note's own screen. */
public class ZoneJobsTest extends ZoneTestBase {

	/**
	 * Sue's user id, set by sueWrote; a reply to Sue's comment must carry it as replyId.
	 */
	private long sue;

	/** Mia manages the course, Sue is a student who wrote a note; returns its id. Sue is signed in. */
	private long sueWrote(String content) throws Exception {
		sue = miaWithStudentSue();
		useAccount(SUE);
		return note(1, content);
	}

	private ListView zone() throws Exception {
		ListView list = open(ZoneActivity.class, new Intent()).findViewById(R.id.zone_layout_list_view);
		// Waits only for the first rows to arrive, so callers still wait for exact counts
		// themselves.
		waitFor(() -> rows(list) > 0);
		return list;
	}

	private static ViewGroup comments(View row) {
		return row.findViewById(R.id.zone_layout_list_item_comment_list);
	}

	/** Long-presses comment i of the row; returns the options dialog it opens. */
	private static ShadowAlertDialog options(View row, int i) {
		comments(row).getChildAt(i).performLongClick();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	private static void send(View screen, String text) {
		type(screen.findViewById(R.id.timeline_status_toolbar_input), text);
		screen.findViewById(R.id.timeline_status_toolbar_send_btn).performClick();
	}

	private java.util.List<Store.Comment> stored() {
		synchronized (server.store()) {
			// Copies the list under the store's lock, so index reads don't see later changes.
			return new java.util.ArrayList<>(server.store().comments);
		}
	}

	@Test
	public void classZoneShowsEveryonesNotesByType() throws Exception {
		sueWrote("Sue's note");
		note(3, "Sue after class");
		useAccount(MIA);
		note(1, "Mia's note");
		ListView list = zone();
		// The zone lists type-1 notes from everyone: Mia's and Sue's, newest first, without Sue's
		// type-3 note.
		waitFor(() -> rows(list) == 2);
		assertEquals("Mia", text(row(list, 0).findViewById(R.id.zone_list_item_name)));
		assertEquals("Sue", text(row(list, 1).findViewById(R.id.zone_list_item_name)));
		pull(list);
		waitForToast(R.string.pull_to_refresh_more_null);
		list.getRootView().findViewById(R.id.learning_layout_note3).performClick();
		// The note3 tab lists only Sue's after-class note.
		waitFor(() -> rows(list) == 1);
		assertEquals("Sue after class", text(row(list, 0).findViewById(R.id.zone_list_item_content)));
	}

	@Test
	public void commentThenReplyToAComment() throws Exception {
		long id = sueWrote("Homework?");
		comment(id, "Which page?");
		useAccount(MIA);
		ListView list = zone();
		View root = list.getRootView();
		popup(shownRow(list, 0), R.id.zone_list_item_comment);
		send(root, "Page 12");
		// getChildAt(headers(list)) is the first data row's view, whose comment list grows to 2.
		waitFor(() -> comments(list.getChildAt(headers(list))).getChildCount() == 2);
		// A plain comment stores replyId 0.
		assertEquals(0, stored().get(1).replyId);
		ShadowAlertDialog d = options(shownRow(list, 0), 0);
		// Item 0 of Sue's comment's options is reply, which puts a hint naming her in the input.
		d.clickOnItem(0);
		assertEquals("Reply to Sue", ((TextView) root.findViewById(R.id.timeline_status_toolbar_input)).getHint().toString());
		send(root, "And 13");
		waitFor(() -> stored().size() == 3);
		// The reply stores Sue's user id as replyId and stays on the same note.
		assertEquals(sue, stored().get(2).replyId);
		assertEquals(id, stored().get(2).noteId);
	}

	@Test
	public void deleteMyCommentButNotAnothers() throws Exception {
		long id = sueWrote("Homework?");
		comment(id, "Which page?");
		useAccount(MIA);
		comment(id, "Page 12");
		ListView list = zone();
		// Sue's comment offers Mia one option, while Mia's own comment offers 2, the second of
		// which deletes it.
		assertEquals(1, options(shownRow(list, 0), 0).getItems().length);
		ShadowAlertDialog d = options(shownRow(list, 0), 1);
		assertEquals(2, d.getItems().length);
		d.clickOnItem(1);
		waitFor(() -> stored().size() == 1);
		// Only Sue's comment is left, in the store and then in the row.
		assertEquals("Which page?", stored().get(0).content);
		waitFor(() -> comments(list.getChildAt(headers(list))).getChildCount() == 1);
	}

	@Test
	public void noteScreenLikesCommentsAndDeletesTheNote() throws Exception {
		signIn(MIA, "Mia");
		createCourse("Math");
		long id = note(1, "Fractions");
		comment(id, "See page 3");
		ListView list = zone();
		shownRow(list, 0).findViewById(R.id.zone_list_item_content).performClick();
		StatusActivity a = open(StatusActivity.class, waitForStart(StatusActivity.class));
		TextView count = a.findViewById(R.id.timeline_status_comments_count);
		// The count shows the one comment made before the screen opened.
		waitFor(() -> text(count).equals("Comments (1)"));
		a.findViewById(R.id.timeline_status_like).performClick();
		TextView likes = a.findViewById(R.id.timeline_status_likes_count);
		// Liking on this screen sets the likes count, and liking again returns it to the plain
		// like label.
		waitFor(() -> text(likes).equals("Likes (1)"));
		assertEquals(1, server.store().notes.get(0).likes.size());
		a.findViewById(R.id.timeline_status_like).performClick();
		waitFor(() -> text(likes).equals(string(R.string.timeline_btn_like)));
		assertTrue(server.store().notes.get(0).likes.isEmpty());
		a.findViewById(R.id.timeline_status_comment).performClick();
		send(a.getWindow().getDecorView(), "And page 4");
		// Closing the input before the comment's reply comes keeps the comment.
		a.findViewById(R.id.timeline_status_comment).performClick();
		waitFor(() -> text(count).equals("Comments (2)"));
		assertEquals(2, stored().size());
		// Holding a comment and letting go offers its options, and starts no reply.
		ListView comments = a.findViewById(R.id.timeline_status_list_view);
		View c = shownRow(comments, 0);
		comments.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, c.getLeft() + 5, c.getTop() + 5, 0));
		// 1 s of looper time passes the long-press timeout before the finger is lifted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		comments.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, c.getLeft() + 5, c.getTop() + 5, 0));
		idle();
		assertEquals(2, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
		// The long press opens the options for Mia's own comment, 2 items, while the toolbar stays
		// GONE, so no reply starts.
		assertEquals(View.GONE, a.findViewById(R.id.timeline_status_toolbar).getVisibility());
		// The right button asks for confirmation; confirming deletes the note, closes the screen
		// and shows the success toast.
		clickRight(a);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		waitFor(a::isFinishing);
		assertEquals(string(R.string.sdk_label_do_success), toast());
		assertTrue(server.store().notes.isEmpty());
		// Opening StatusActivity with no note in its Intent finishes it at once.
		assertTrue(open(StatusActivity.class, new Intent()).isFinishing());
	}
}
