/*
 * Robolectric tests for notes that are written, listed, liked and deleted from the "my notes"
 * screen LearningActivity and the new-note screen StatusCreateActivity. Notes are made either
 * through that screen, via write and pick, or directly with ZoneTestBase.note, and each result is
 * checked on screen and in the server store's notes list. The tab clicked before writing (note1,
 * note2, note3) gives the stored type 1, 2 or 3. A camera or gallery choice is answered with
 * receiveResult after a real JPEG has been written where the app will read it.
 */
package com.pelnelix.learning.zone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.LearningActivity;
import com.pelnelix.learning.activity.StatusCreateActivity;
import com.pelnelix.learning.activity.ZoneActivity;
import com.pelnelix.stub.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Write a note, browse my notes, like, delete my note: from "my notes" (LearningActivity). */
public class NoteJobsTest extends ZoneTestBase {

	/**
	 * Reads note i while holding the store's lock; index 0 is the first note stored.
	 */
	private Store.Note stored(int i) {
		synchronized (server.store()) {
			return server.store().notes.get(i);
		}
	}

	/** Mia, in her course Math, opens the new-note screen from "my notes" with the tab's type and writes the text. */
	private StatusCreateActivity write(int tab, String text) throws Exception {
		signIn(MIA, "Mia");
		createCourse("Math");
		LearningActivity l = open(LearningActivity.class, new Intent());
		// The tab is chosen before the right button, so the new-note screen is opened with that
		// tab's note type.
		l.findViewById(tab).performClick();
		clickRight(l);
		// The screen is built from the Intent that LearningActivity started, so it keeps the type
		// extra.
		StatusCreateActivity a = open(StatusCreateActivity.class, waitForStart(StatusCreateActivity.class));
		type(a.findViewById(R.id.timeline_edit_status_message), text);
		return a;
	}

	/** Taps the picture and picks the camera (0) or the gallery (1); returns the request sent. */
	private static ShadowActivity.IntentForResult pick(StatusCreateActivity a, int item) {
		a.findViewById(R.id.timeline_edit_status_image).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		// Returns the for-result request that the dialog choice started, which holds the camera
		// output or the gallery type.
		return shadowOf(a).getNextStartedActivityForResult();
	}

	private static void jpeg(File f) throws Exception {
		// Creates any missing parent folders first, since ImageIO writes no file into a directory
		// that does not exist.
		f.getParentFile().mkdirs();
		// A blank 800x600 RGB image is enough for the app to find and attach a readable photo.
		ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", f);
	}

	@Test
	public void writeBeforeClassNoteWithCameraPhoto() throws Exception {
		StatusCreateActivity a = write(R.id.learning_layout_note2, "Read chapter 2");
		ShadowActivity.IntentForResult camera = pick(a, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The photo is written to the path the app gave as EXTRA_OUTPUT, because a camera returns
		// nothing in the result Intent.
		jpeg(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// The result carries null data, as a camera's does.
		shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
		clickRight(a);
		waitFor(a::isFinishing);
		assertEquals(string(R.string.sdk_label_do_success), toast());
		Store.Note n = stored(0);
		// Type 2 comes from the note2 tab chosen in write.
		assertEquals(2, n.type);
		assertEquals("Read chapter 2", n.content);
		assertFalse(n.attach.isEmpty());
	}

	@Test
	public void browseMyNotesByTypeWithPaging() throws Exception {
		miaWithStudentSue();
		// Mia writes 21 type-1 notes and one type-2 note, and Sue writes one type-1 note that must
		// not show in Mia's list.
		for (int i = 1; i <= 21; i++) note(1, "note " + i);
		note(2, "before");
		useAccount(SUE);
		note(1, "Sue's");
		useAccount(MIA);
		ActivityController<LearningActivity> screen = Robolectric.buildActivity(LearningActivity.class, new Intent()).setup();
		LearningActivity l = screen.get();
		ListView list = l.findViewById(R.id.learning_layout_list_view);
		waitFor(() -> rows(list) == 20);
		// The newest note is listed first.
		assertEquals("note 21", text(shownRow(list, 0).findViewById(R.id.zone_list_item_content)));
		pull(list);
		// The second page holds only the 21st note; Sue's note is not counted.
		waitFor(() -> rows(list) == 21);
		// Coming back to the screen lists the notes from the first page again.
		screen.pause().resume();
		// After the resume the list shows just the first page of 20 again.
		waitFor(() -> rows(list) == 20);
		pull(list);
		waitFor(() -> rows(list) == 21);
		pull(list);
		// A pull with all 21 notes already shown brings the no-more toast.
		waitForToast(R.string.pull_to_refresh_more_null);
		l.findViewById(R.id.learning_layout_note2).performClick();
		// The note2 tab lists only the one type-2 note.
		waitFor(() -> rows(list) == 1);
		assertEquals("before", text(shownRow(list, 0).findViewById(R.id.zone_list_item_content)));
	}

	@Test
	public void afterClassPhotoFromGalleryWithoutText() throws Exception {
		StatusCreateActivity a = write(R.id.learning_layout_note3, "");
		ShadowActivity.IntentForResult gallery = pick(a, 1);
		assertEquals("image/*", gallery.intent.getType());
		File f = new File(a.getCacheDir(), "picked.jpg");
		jpeg(f);
		// The picked content Uri is served by the shadow content resolver, which streams the JPEG
		// file written above.
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(a.getContentResolver()).registerInputStreamSupplier(picked, () -> {
			try {
				return new java.io.FileInputStream(f);
			} catch (java.io.FileNotFoundException e) {
				throw new IllegalStateException(e);
			}
		});
		shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		clickRight(a);
		waitFor(a::isFinishing);
		Store.Note n = stored(0);
		assertEquals(3, n.type);
		// With no text, the stored content becomes the share-photo label.
		assertEquals(string(R.string.timeline_status_label_share_photo), n.content);
		assertFalse(n.attach.isEmpty());
	}

	@Test
	public void emptyNoteIsNotSentAndRefusedNoteStaysOpen() throws Exception {
		StatusCreateActivity a = write(R.id.learning_layout_note1, "");
		// With empty text the right button does nothing; whitespace-only text is then sent and
		// refused.
		clickRight(a);
		type(a.findViewById(R.id.timeline_edit_status_message), "   ");
		clickRight(a);
		waitFor(() -> toast() != null);
		assertEquals(string(R.string.sdk_label_do_fail), toast());
		// A refused note keeps the screen open and stores nothing.
		assertFalse(a.isFinishing());
		assertTrue(server.store().notes.isEmpty());
	}

	@Test
	public void likeThenUnlikeMyNote() throws Exception {
		long mia = signIn(MIA, "Mia").getId();
		createCourse("Math");
		note(1, "Fractions");
		LearningActivity l = open(LearningActivity.class, new Intent());
		ListView list = l.findViewById(R.id.learning_layout_list_view);
		waitFor(() -> rows(list) == 1);
		popup(shownRow(list, 0), R.id.zone_list_item_like);
		// A like shows the liker's name in the row's like line, and the store lists Mia's user id.
		waitFor(() -> text(row(list, 0).findViewById(R.id.zone_layout_list_item_like_tv)).equals("Mia"));
		assertEquals(java.util.Arrays.asList(mia), stored(0).likes);
		popup(shownRow(list, 0), R.id.zone_list_item_like);
		// A second like on the same note removes it, hides the like line and empties the store's
		// list.
		waitFor(() -> row(list, 0).findViewById(R.id.zone_layout_list_item_like_tv).getVisibility() == android.view.View.GONE);
		assertTrue(stored(0).likes.isEmpty());
	}

	/** A like of a note deleted meanwhile fails (404); the next like or unlike still goes out, in "my notes" and the zone. */
	@Test
	public void likeAfterAFailedLike() throws Exception {
		signIn(MIA, "Mia");
		createCourse("Math");
		note(1, "Kept");
		long gone = note(1, "Gone");
		LearningActivity l = open(LearningActivity.class, new Intent());
		ListView list = l.findViewById(R.id.learning_layout_list_view);
		waitFor(() -> rows(list) == 2);
		// The note is deleted on the server while the list still shows it as row 0, the newest.
		new ZoneDestroyTask(gone).run();
		// This like is for the deleted note, so it fails with 404.
		popup(shownRow(list, 0), R.id.zone_list_item_like);
		l.findViewById(R.id.learning_layout_note1).performClick();
		// Switching to the note1 tab reloads the list, leaving only "Kept".
		waitFor(() -> rows(list) == 1);
		popup(shownRow(list, 0), R.id.zone_list_item_like);
		// The like after the failed one still reaches the server, and Mia's name appears.
		waitFor(() -> text(row(list, 0).findViewById(R.id.zone_layout_list_item_like_tv)).equals("Mia"));
		gone = note(1, "Gone too");
		ListView zone = open(ZoneActivity.class, new Intent()).findViewById(R.id.zone_layout_list_view);
		waitFor(() -> rows(zone) == 2);
		// The same thing is repeated in the zone with a second note that gets deleted.
		new ZoneDestroyTask(gone).run();
		popup(shownRow(zone, 0), R.id.zone_list_item_like);
		zone.getRootView().findViewById(R.id.learning_layout_note1).performClick();
		waitFor(() -> rows(zone) == 1);
		popup(shownRow(zone, 0), R.id.zone_list_item_like);
		// "Kept" was already liked, so this next request is an unlike, and the store's likes
		// empty.
		waitFor(() -> stored(0).likes.isEmpty());
	}

	@Test
	public void deleteMyNote() throws Exception {
		signIn(MIA, "Mia");
		createCourse("Math");
		note(1, "Old");
		note(1, "Wrong");
		LearningActivity l = open(LearningActivity.class, new Intent());
		ListView list = l.findViewById(R.id.learning_layout_list_view);
		waitFor(() -> rows(list) == 2);
		// Row 0 is the newest note, "Wrong"; confirming the dialog deletes it and leaves "Old".
		shownRow(list, 0).findViewById(R.id.zone_list_item_delete_tv).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), android.content.DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> rows(list) == 1);
		assertEquals("Old", text(row(list, 0).findViewById(R.id.zone_list_item_content)));
		assertEquals("Old", stored(0).content);
		assertEquals(1, server.store().notes.size());
	}
}
