/*
 * Tests the check-in overview, the manager's QR scanner and a student's own check-in code against
 * the stub server. Each test builds the course with course(), reaches its screen through fromGrid,
 * drives it with taps, dialogs and typed text, and checks the result in views, toasts and the
 * server's membership records. Check-in state is set straight on the store's membership, bypassing
 * the app. The scanner tests point the system property scan.image at a PNG holding the code the
 * camera should see; it must be set before scanning starts and cleared afterwards.
 */
package com.pelnelix.learning.admin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.view.SurfaceView;
import android.widget.GridView;
import android.widget.ImageView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.activity.CheckinDetailActivity;
import com.pelnelix.learning.activity.CheckinMngrActivity;
import com.pelnelix.learning.activity.ScanActivity;
import com.pelnelix.learning.course.CheckinShow;
import com.pelnelix.learning.entity.CourseCheckin;
import com.pelnelix.stub.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The manager's check-in overview and scanner, the student's own check-in code. */
public class CheckinJobsTest extends AdminTestBase {

	@Test
	public void checkinOverview() throws Exception {
		course();
		// Flags Olly as checked in directly in the store, so the counts split into All (2),
		// Checked in (1) and Not checked in (1).
		membership(OTHER).checked = true;
		CheckinMngrActivity a = fromGrid(4, CheckinMngrActivity.class);
		GridView grid = a.findViewById(R.id.manage_check_layout_grid_view);
		// The grid fills from the server after the screen opens; waiting for both members keeps
		// the label assertions from reading counts taken before the load.
		waitFor(() -> grid.getAdapter().getCount() == 2);
		assertEquals("All (2)", text(a.findViewById(R.id.checkin_manage_layout_all)));
		assertEquals("Checked in (1)", text(a.findViewById(R.id.checkin_manage_layout_done)));
		assertEquals("Not checked in (1)", text(a.findViewById(R.id.checkin_manage_layout_todo)));
		// The adapter is read right after the click, so the filter applies at once to the loaded
		// list; only Sue, not yet checked in, remains.
		a.findViewById(R.id.checkin_manage_layout_todo).performClick();
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(STUDENT, ((CourseCheckin) grid.getAdapter().getItem(0)).getUser().getMobile());
	}

	/** Opens the scanner from the overview's QR button, with the ringer silent (no beep player). */
	private static ScanActivity scanner() throws Exception {
		// clickRight taps the title bar's QR button. The ringer is silenced after that click but
		// before open creates the scanner, so the scanner starts without a beep player.
		clickRight(fromGrid(4, CheckinMngrActivity.class));
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		return open(ScanActivity.class, waitForStart(ScanActivity.class));
	}

	@Test
	public void checkStudentInByScanningTheirCode() throws Exception {
		course();
		// The camera sees Sue's check-in QR code, as the server serves it.
		Store.CourseUser sue = membership(STUDENT);
		// One temporary file serves both scans: it first holds the course's code, then is
		// overwritten with Sue's.
		File png = File.createTempFile("checkin", ".png");
		png.deleteOnExit();
		// It first sees the course's own code, no check-in code: refused, the scanner looks again.
		String course = AppManager.getInstance().getCurrentCourse().getCodeUrl();
		// Stripping the Store.FILES prefix from the served URL gives the key of the store's files
		// map, so the file holds the exact bytes the server serves for that URL.
		Files.write(png.toPath(), server.store().files.get(course.substring(Store.FILES.length())));
		System.setProperty("scan.image", png.getPath());
		ScanActivity s = scanner();
		// Calling surfaceCreated by hand with the preview's holder starts scanning, as a created
		// surface would.
		s.surfaceCreated(((SurfaceView) s.findViewById(R.id.preview_view)).getHolder());
		waitForToast("no student of this course has this check-in code");
		// The scanner keeps reading the same path, so overwriting the file swaps in Sue's code for
		// its next look.
		Files.write(png.toPath(), server.store().files.get(sue.codeUrl.substring(Store.FILES.length())));
		// The wait checks for the name view so that it ends only at the scan confirmation dialog,
		// not at an earlier dialog.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.check_scan_dialog_user_name) != null);
		// Cleared once the code is read, so no later scanner picks up this file.
		System.clearProperty("scan.image");
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sue", text(d.findViewById(R.id.check_scan_dialog_user_name)));
		// The decoded code is also copied into the scanner's code field.
		assertEquals(sue.code, text(s.findViewById(R.id.check_scan_layout_code_ed)));
		press(d, DialogInterface.BUTTON_POSITIVE);
		// The success toast starts with the student's name; the store's flag then shows the
		// check-in reached the server.
		waitForToast("Sue " + string(R.string.check_scan_dialog_notice_success));
		assertTrue(membership(STUDENT).checked);
	}

	@Test
	public void typedUnknownCodeShowsTheServersRefusal() throws Exception {
		course();
		ScanActivity s = scanner();
		// A code typed by hand goes to the server unchanged, and the toast shows the server's own
		// refusal text.
		type(s.findViewById(R.id.check_scan_layout_code_ed), "ZZZZZZ");
		s.findViewById(R.id.check_scan_layout_check_btn).performClick();
		waitFor(() -> toast() != null);
		assertEquals("no student of this course has this check-in code", toast());
	}

	@Test
	public void studentShowsOwnCheckinCode() throws Exception {
		course();
		signInToCourse(STUDENT);
		// As CourseIntroActivity does when a student enters.
		CheckinShow show = new CheckinShow();
		show.run();
		AppManager.getInstance().setCheckin(new CourseCheckin(show.getResponse().getJson()));
		// A student's grid differs from the manager's: its cell 2 opens the check-in detail.
		CheckinDetailActivity a = fromGrid(2, CheckinDetailActivity.class);
		assertEquals("Check-in code: " + membership(STUDENT).code, text(a.findViewById(R.id.check_detail_layout_code_id)));
		ImageView qr = a.findViewById(R.id.check_detail_layout_code_image);
		// The QR image arrives after the screen opens, so the test waits until the image view
		// holds a bitmap.
		waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
	}
}
