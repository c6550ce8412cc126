/*
 * Fills the course detail form from one course and makes the submit button the way into that
 * course. A tap enters at once for a user whose role is above zero. For anyone else, a type 1
 * course first asks for confirmation and any other course sends a join request under the stored
 * account. A successful join attaches the returned course user, stores the course in the session
 * and enters. Entering opens MainActivity and fires the follow-up requests, and their replies in
 * onResult decide when this screen finishes.
 */
package com.pelnelix.learning.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.ErrorResponse;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.course.CheckinShow;
import com.pelnelix.learning.course.StudentCreate;
import com.pelnelix.learning.course.StudentList;
import com.pelnelix.learning.entity.Course;
import com.pelnelix.learning.entity.CourseCheckin;
import com.pelnelix.learning.entity.CourseUser;
import com.pelnelix.learning.service.AppService;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.DateFormat;
import com.pelnelix.util.DateFormatter;
import com.pelnelix.util.ImageLoader;
import com.pelnelix.util.PrefsStore;
import com.pelnelix.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Shows one course's details and lets the user join or enter it. The course comes from the intent
 * extra or, failing that, from the session course in AppManager.
 */
public class CourseIntroActivity extends BaseActivity
{

	/**
	 * Chosen in onCreate. If neither source has a course, the activity finishes before any view or
	 * listener is wired, so the handlers below never run with it null.
	 */
	private Course              course;
	/**
	 * True when the course came from the session rather than the intent. It hides the submit
	 * button, so a session course can only be viewed here, not joined or entered again.
	 */
	private boolean             courseFromSession = false;

	private EditText            codeIdEdit;
	private ImageView           codeImageView;
	private TextView            typeView;
	private EditText            nameEdit;
	private EditText            summaryEdit;
	private EditText            startTimeEdit;
	private EditText            endTimeEdit;
	private EditText            scheduleEdit;
	private TextView            cityView;
	private EditText            addressEdit;
	private ImageView           mapView;
	private Button              submitButton;

	/**
	 * Hands the URL to BigImageActivity under the image-URL extra. Both callers check first that
	 * the URL is non-empty.
	 */
	private void showImage(String url)
	{
		Intent intent = new Intent(this, BigImageActivity.class);
		intent.putExtra("com.mxiang.learning.intent.extra.EXTRA_IMAGE_URL", url);

		startActivity(intent);
	}

	/**
	 * Always opens MainActivity and requests the student list. Only in the student role does it
	 * also show progress dialog 1000, request the check-in data and possibly start AppService.
	 */
	private void enterCourse()
	{
		startActivity(new Intent(this, MainActivity.class));

		// Requested for every role. Its reply handler stores the list on the session course, so
		// that course must already be set, as both callers do before calling enterCourse.
		executeTask(new StudentList(), this);

		if (AppManager.getInstance().isStudent())
		{
			showDialog(1000);

			executeTask(new CheckinShow(), this);

			// Start the background service only while the course is running
			long current = System.currentTimeMillis();
			// Both bounds are inclusive milliseconds. With start 1000 and end 2000, a current time
			// of 2000 still starts the service and 2001 does not.
			if (current >= course.getStartTime() && current <= course.getEndTime())
			{
				startService(new Intent(this, AppService.class));
			}
		}
	}

	@Override
	protected final void checkLogin()
	{
		// A missing user only closes this screen, with no redirect, unlike the course list screen.
		if (AppManager.getInstance().getUser() == null)
		{
			finish();
		}
	}

	@Override
	public final void onResult(Object obj)
	{
		// A null response is ignored, so the screen stays open and any progress dialog stays up.
		BaseTask task = (BaseTask)obj;
		Response response = task.getResponse();

		if (response != null)
		{
			switch (task.getTaskId())
			{
			// Reply whose JSON is parsed as a course-user list and stored as the session course's
			// students.
			case 1000018:
				if (response.getStatusCode() == 200)
				{
					ArrayList students = CourseUser.parseList(response.getJson());
					AppManager.getInstance().getCurrentCourse().setStudents(students);
				}

				// The screen closes whatever the status code. The student list is only replaced on
				// 200. A student's screen closes on the check-in result instead, since onDestroy
				// would cancel that later request.
				if (!AppManager.getInstance().isStudent())
				{
					finish();
				}

				break;
			// Join reply. On 200 its JSON becomes the course user; on any other status the
			// server's error message is toasted and nothing else changes.
			case 1000019:
				if (response.getStatusCode() == 200)
				{
					CourseUser courseUser = new CourseUser(response.getJson());
					// The course carries its user before it is stored as the session course and
					// enterCourse runs.
					course.setCourseUser(courseUser);

					AppManager.getInstance().setCurrentCourse(course);

					enterCourse();
				}
				else
				{
					showToast(new ErrorResponse(response.getJson()).getErrorMessage());
				}

				break;
			// Check-in reply. The check-in is stored only on 200, but the screen finishes either
			// way.
			case 1000023:
				if (response.getStatusCode() == 200)
				{
					CourseCheckin courseCheckin = new CourseCheckin(response.getJson());

					AppManager.getInstance().setCheckin(courseCheckin);
				}

				finish();
				break;
			default: break;
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.course_intro_layout_submit_btn:
				// Stored before the role check so that enterCourse's student-list reply finds the
				// session course.
				AppManager.getInstance().setCurrentCourse(course);

				int state = AppManager.getInstance().getRole();
				// A role of zero or below means the user still has to join. Type 1 courses are
				// confirmed through dialog 2000 first; others are joined at once with the account
				// kept in preferences.
				if (state > 0)
				{
					enterCourse();
				}
				else
				{
					if (course.getType() == 1)
					{
						showDialog(2000);
					}
					else
					{
						AppManager.getInstance().setCurrentCourse(course);

						executeTask(new StudentCreate(PrefsStore.getInstance().getString("user_account")), this);
					}
				}

				break;
			case R.id.course_intro_layout_code_image:
				// An empty URL does nothing; onCreate hides the view in that case anyway.
				if (course != null && !StringUtils.isEmpty(course.getCodeUrl()))
				{
					showImage(course.getCodeUrl());
				}
				break;
			case R.id.course_intro_layout_map:
				if (course != null && !StringUtils.isEmpty(course.getMapUrl()))
				{
					showImage(course.getMapUrl());
				}
				break;
			default: break;
		}

		super.onClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.course_intro_layout);

		// An intent course takes priority; the session course is only a fallback.
		course = (Course)getIntent().getSerializableExtra("com.mxiang.learning.intent.extra.COURSE");
		if (course == null)
		{
			course = AppManager.getInstance().getCurrentCourse();
			courseFromSession = true;
		}

		// With no course from either source, the screen closes at once and no view is looked up or
		// filled.
		if (course == null)
		{
			finish();
		}
		else
		{
			showTitle(R.string.train_guide_label_course_info);
			getLeftButton().setImage(R.drawable.ic_topbar_back);

			codeIdEdit = (EditText)findViewById(R.id.course_intro_layout_code_id);
			codeImageView = (ImageView)findViewById(R.id.course_intro_layout_code_image);
			typeView = (TextView)findViewById(R.id.course_intro_layout_type);
			nameEdit = (EditText)findViewById(R.id.course_intro_layout_name);
			summaryEdit = (EditText)findViewById(R.id.course_intro_layout_summary);
			startTimeEdit = (EditText)findViewById(R.id.course_intro_layout_start_time);
			endTimeEdit = (EditText)findViewById(R.id.course_intro_layout_end_time);
			scheduleEdit = (EditText)findViewById(R.id.course_intro_layout_schedule);
			cityView = (TextView)findViewById(R.id.course_intro_layout_city);
			addressEdit = (EditText)findViewById(R.id.course_intro_layout_address);
			mapView = (ImageView)findViewById(R.id.course_intro_layout_map);
			submitButton = (Button)findViewById(R.id.course_intro_layout_submit_btn);

			submitButton.setOnClickListener(this);
			if (courseFromSession)
			{
				submitButton.setVisibility(View.GONE);
			}
			codeImageView.setOnClickListener(this);
			mapView.setOnClickListener(this);

			codeIdEdit.setText(course.getCodeId());
			nameEdit.setText(course.getName());
			typeView.setText(course.isTypeDefault() ? R.string.course_create_layout_type_open : R.string.course_create_layout_type_private);
			summaryEdit.setText(course.getSummary());
			startTimeEdit.setText(DateFormatter.format(new Date(course.getStartTime()), DateFormat.YYYY_MM_DD_HH_MM));
			endTimeEdit.setText(DateFormatter.format(new Date(course.getEndTime()), DateFormat.YYYY_MM_DD_HH_MM));
			scheduleEdit.setText(course.getSchedule());
			cityView.setText(course.getCityName());
			addressEdit.setText(course.getAddress());

			// An image view with no URL is hidden rather than left blank; otherwise the loader
			// fills it from the URL.
			if (StringUtils.isEmpty(course.getCodeUrl()))
			{
				codeImageView.setVisibility(View.GONE);
			}
			else
			{
				ImageLoader.getInstance().load(course.getCodeUrl(), ".mytrain/origin", codeImageView);
			}

			if (StringUtils.isEmpty(course.getMapUrl()))
			{
				mapView.setVisibility(View.GONE);
			}
			else
			{
				ImageLoader.getInstance().load(course.getMapUrl(), ".mytrain/origin", mapView);
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;

		switch (id)
		{
			// Join confirmation for a type 1 course, with the course name put into the message's
			// format string. showDialog builds it once and reuses it, which suits a course that
			// stays fixed for the activity.
			case 2000:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.course_intro_activity_dialog_title));
				builder.setMessage(String.format(getString(R.string.course_intro_activity_dialog_label), course.getName()));
				builder.setPositiveButton(getString(R.string.course_infro_activity_dialog_ok),
					new CourseIntroJoinListener(this));
				builder.setNegativeButton(getString(R.string.course_infro_activity_dialog_cancle),
					new CourseIntroCloseListener(this));
				dialog = builder.create();

				break;
			default:
				dialog = super.onCreateDialog(id);

				break;
		}

		return dialog;
	}

}
