/*
 * Camera QR scanner that runs in one of two modes, fixed in onCreate. It is in check-in mode when
 * AppManager has a current course, and course-selection mode otherwise. The camera opens only when
 * the activity is resumed and the preview surface exists. Whichever of onResume or surfaceCreated
 * comes second calls initCamera, which creates the CaptureActivityHandler, and decoded results
 * arrive in onDecode. In check-in mode the last six characters are looked up with CheckinShow, a
 * dialog confirms the result, and confirmCheckin sends CheckinCreate. In course mode a
 * CourseSearch result is returned to the caller. After an error or a finished check-in,
 * restartPreview resumes decoding a second later.
 */
package com.pelnelix.learning.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.decoding.CaptureActivityHandler;
import com.google.zxing.client.android.decoding.InactivityTimer;
import com.google.zxing.client.view.ViewfinderView;
import com.keo2o.ktzs.R;
import com.pelnelix.http.ErrorResponse;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.course.CheckinShow;
import com.pelnelix.learning.course.CheckinCreate;
import com.pelnelix.learning.course.CourseSearch;
import com.pelnelix.learning.entity.Course;
import com.pelnelix.learning.entity.CourseCheckin;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.StringUtils;

import java.io.IOException;
import java.util.Vector;

public class ScanActivity extends com.pelnelix.learning.activity.BaseActivity implements SurfaceHolder.Callback
{
	/**
	 * Null while paused: it is created in initCamera and quit and cleared in onPause.
	 */
	private CaptureActivityHandler captureHandler;
	private ViewfinderView viewfinder;
	/**
	 * Tracks whether the preview surface exists, so that onResume either opens the camera at once
	 * or waits for surfaceCreated.
	 */
	private boolean surfaceReady;
	/**
	 * In this class these are only ever set to null, so the handler is always built with null
	 * formats and character set.
	 */
	private Vector decodeFormats;
	private String characterSet;
	private View inputView;
	private SurfaceView previewView;
	private InactivityTimer inactivityTimer;
	private MediaPlayer beepPlayer;
	private boolean playBeep, vibrate;
	EditText codeEdit;
	private Button checkButton;
	/**
	 * The code last submitted, whether decoded or typed. confirmCheckin later reads it, not the
	 * edit text.
	 */
	String code;
	private CourseCheckin checkResult;

	/**
	 * Starts true and is cleared in onCreate when there is no current course.
	 */
	private boolean checkMode = true;

	/**
	 * If the driver fails to open, the method returns without creating a handler, so nothing is
	 * decoded until the next resume. An existing handler is reused rather than replaced.
	 */
	private void initCamera(SurfaceHolder surfaceHolder)
	{
		try
		{
			CameraManager.get().openDriver(surfaceHolder);
		}
		catch (IOException ioe)
		{
			return;
		}
		catch (RuntimeException e)
		{
			return;
		}
		if (captureHandler == null)
		{
			captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
		}
	}

	// Called from the confirm dialog to check in the current code.
	void confirmCheckin()
	{
		// Changes made to the edit text after the lookup do not affect which code is checked in
		// here.
		CheckinCreate submit = new CheckinCreate();
		submit.setCheckCode(code);
		executeTask(submit, this);
	}

	private void submitCode(String code)
	{
		// This only looks the code up; the check-in happens later, after the user confirms.
		CheckinShow cs = new CheckinShow();
		cs.setCheckCode(code);
		executeTask(cs, this);
	}

	@Override
	protected final void checkLogin()
	{
		// In course-selection mode the screen is usable without the base login check.
		if (checkMode)
		{
			super.checkLogin();
		}
	}

	public final void onDecode(Result qrCodeResult)
	{
		// Each decode resets the inactivity timer, then gives feedback: a beep if it is enabled
		// and prepared, and a 200 ms vibration.
		inactivityTimer.onActivity();

		if (playBeep && beepPlayer != null)
		{
			beepPlayer.start();
		}
		if (vibrate)
		{
			Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(200L);
		}

		String code = qrCodeResult.getText();
		if (!StringUtils.isEmpty(code))
		{
			// For example, scanning "ABC1234567" (ten characters) gives "234567", while text of
			// six or fewer characters is used whole.
			if (checkMode)
			{
				// check codes are the last six characters
				this.code = (code.length() > 6) ? code.substring(code.length() - 6) : code;
				codeEdit.setText(this.code);
				// The trimmed code is also shown in the edit field, so the user sees what was
				// submitted.
				submitCode(this.code);
			}
			else
			{
				if (code != null)
				{
					// a course code is the query part of the scanned link
					int index = code.indexOf("?");
					if (index >= 0)
					{
						// For example, "join?42" becomes "42". Text without '?' is searched
						// unchanged.
						code = code.substring(index + 1);
					}
					executeTask(new CourseSearch(code), this);
				}
			}
		}
	}

	@Override
	public final void onResult(Object result)
	{
		// Unlike the register screens, no progress dialog is removed here, since none is shown for
		// these tasks.
		BaseTask task = (BaseTask) result;
		Response r = task.getResponse();
		if (r == null)
			return;
		switch (task.getTaskId())
		{
			case 1000023 :
				// Cleared first so that a failed response does not leave the previous check-in in
				// place.
				checkResult = null;
				if (r.getStatusCode() == 200)
				{
					checkResult = new CourseCheckin(r.getJson());
					// An id above zero is treated as a valid pending check-in; anything else is
					// reported as a bad QR code.
					if (checkResult != null && checkResult.getId() > 0)
					{
						View v = getLayoutInflater().inflate(R.layout.check_scan_dialog_layout, null);
						TextView userNameView = (TextView) v.findViewById(R.id.check_scan_dialog_user_name);
						TextView courseNameView = (TextView) v.findViewById(R.id.check_scan_dialog_course_name);
						userNameView.setText(checkResult.getUser().getName());
						// The course name comes from AppManager's current course, not from the
						// response.
						courseNameView.setText(AppManager.getInstance().getCurrentCourse().getName());
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setView(v);
						builder.setTitle(R.string.check_scan_dialog_title);
						builder.setPositiveButton(R.string.check_scan_dialog_btn_ok, new ScanConfirmListener(this));
						builder.setNegativeButton(R.string.check_scan_dialog_btn_cancel, new ScanClearListener(this));
						builder.create().show();
					}
					else
					{
						showToast(getString(R.string.check_scan_dialog_qr_code_error));
						// Scanning resumes after the error so that another code can be tried.
						restartPreview();
					}
				}
				else
				{
					showToast(new ErrorResponse(r.getJson()).getErrorMessage());
					restartPreview();
				}
				break;
			case 1000024 :
				checkResult = null;
				if (r.getStatusCode() == 200)
				{
					checkResult = new CourseCheckin(r.getJson());
					if (checkResult != null && checkResult.isChecked())
					{
						showToast(checkResult.getUser().getName() + " " + getString(R.string.check_scan_dialog_notice_success));
					}
					else
					{
						showToast(getString(R.string.check_scan_dialog_qr_code_error));
					}
				}
				else
				{
					showToast(new ErrorResponse(r.getJson()).getErrorMessage());

				}
				// The input is cleared and scanning resumes whatever the outcome, ready for the
				// next student.
				codeEdit.setText("");
				restartPreview();
				break;
			case 1000014 :
				if (r.getStatusCode() == 200)
				{
					Course course = new Course(r.getJson());
					if (course.getId() > 0)
					{
						Intent intent = new Intent();
						// Hands the found course back to the caller with RESULT_OK and closes the
						// scanner.
						intent.putExtra("com.mxiang.learning.intent.extra.COURSE", course);
						setResult(RESULT_OK, intent);
						finish();
					}
					else
					{
						// An id of zero or less means the scanned code matched no course.
						showToast(getString(R.string.course_select_layout_error_code_id));
						restartPreview();
					}
				}
				else
				{
					showToast(new ErrorResponse(r.getJson()).getErrorMessage());
					restartPreview();

				}
				break;
		}
	}

	@Override
	protected final void onLeftClick()
	{
		// In course mode, back opens CourseSelectActivity instead of the base behaviour.
		if (checkMode)
		{
			super.onLeftClick();
		}
		else
		{
			Intent intent = new Intent(this, CourseSelectActivity.class);
			startActivity(intent);
			finish();
		}
	}

	public final void restartPreview()
	{
		// Does nothing while paused, because the handler is null then. Otherwise it posts
		// restart_preview after 1000 ms.
		if (captureHandler != null)
		{
			captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, 1000L);
		}
	}

	public final ViewfinderView getViewfinderView()
	{
		return viewfinder;
	}

	public final Handler getHandler()
	{
		return captureHandler;
	}

	public final void drawViewfinder()
	{
		viewfinder.drawViewfinder();

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// Typed codes are submitted as entered, without the six-character trimming applied to
			// scans.
			case R.id.check_scan_layout_check_btn :
				String code = codeEdit.getText().toString();
				if (!StringUtils.isEmpty(code))
				{
					this.code = code;
					submitCode(this.code);
				}
				break;
		}
		// Called for every view, including the check button.
		super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_scan_layout);
		// Must run before any CameraManager.get() call, such as the ones in initCamera and
		// onPause.
		CameraManager.init(getApplication());
		viewfinder = (ViewfinderView) findViewById(R.id.viewfinder_view);
		surfaceReady = false;
		inactivityTimer = new InactivityTimer(this);
		// This single test decides the mode for the activity's whole life.
		if (AppManager.getInstance().getCurrentCourse() == null)
			checkMode = false;

		if (checkMode)
		{
			showTitle(R.string.check_scan_activity_title);
		}
		else
		{
			showTitle(R.string.course_scan_activity_title);
		}

		getLeftButton().setImage(R.drawable.ic_topbar_back);

		inputView = findViewById(R.id.check_scan_layout_input);
		codeEdit = (EditText) findViewById(R.id.check_scan_layout_code_ed);
		checkButton = (Button) findViewById(R.id.check_scan_layout_check_btn);
		previewView = (SurfaceView) findViewById(R.id.preview_view);
		checkButton.setOnClickListener(this);

		// Course mode hides manual entry; only scanning is offered.
		if (!checkMode)
		{
			inputView.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The timer and beep player live for the activity's lifetime, so they are released here
		// rather than in onPause.
		inactivityTimer.shutdown();
		if (beepPlayer != null)
		{
			beepPlayer.release();
			beepPlayer = null;
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (captureHandler != null)
		{
			// Quits the handler and then clears it, so restartPreview becomes a no-op and the next
			// initCamera builds a fresh handler.
			captureHandler.quitSynchronously();
			captureHandler = null;
		}

		// The camera driver is closed on every pause and reopened on resume through initCamera.
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		SurfaceHolder surfaceHolder = previewView.getHolder();
		// If the surface survived the pause, the camera opens now; otherwise this activity is
		// registered for surfaceCreated.
		if (surfaceReady)
		{
			initCamera(surfaceHolder);
		}
		else
		{
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// Reset after the initCamera call above, so that call already saw the values from before.
		decodeFormats = null;
		characterSet = null;

		// beep only when the ringer is in normal mode
		playBeep = true;
		// Any ringer mode other than normal, such as silent or vibrate, turns the beep off.
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
		{
			playBeep = false;
		}
		if (playBeep && beepPlayer == null)
		{
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(beepCompletionListener);
			// The beep sound is loaded from the raw resource at a tenth of full volume. If loading
			// fails, the player is dropped and scans stay silent.
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try
			{
				beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				beepPlayer.setVolume(0.1f, 0.1f);
				beepPlayer.prepare();
			}
			catch (IOException e)
			{
				beepPlayer = null;
			}
		}
		// Vibration is turned on unconditionally on each resume.
		vibrate = true;

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// Guards against opening the camera twice if the callback repeats while the surface is
		// already marked ready.
		if (!surfaceReady)
		{
			surfaceReady = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Cleared so that the next resume waits for a new surface before opening the camera.
		surfaceReady = false;
	}

	/**
	 * Built once per activity instance and attached to each new beep player in onResume.
	 */
	private final MediaPlayer.OnCompletionListener beepCompletionListener = new ScanPlaybackCompletionListener(this);
}
