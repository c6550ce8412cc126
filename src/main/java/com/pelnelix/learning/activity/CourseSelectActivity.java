/*
 * Lists the user's courses and finds one by typed code or QR scan. It deletes a course after
 * confirmation and opens a found, created or scanned course in CourseIntroActivity. Each resume
 * clears the session course and reloads the list. Server replies come back through onResult, which
 * first takes down progress dialog 1000. Deleting relies on selectCourse having stored both the
 * row position and its course before the confirmation dialog runs.
 */
package com.pelnelix.learning.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.ErrorResponse;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.adapter.CourseSelectAdapter;
import com.pelnelix.learning.course.CourseDestroy;
import com.pelnelix.learning.course.CourseList;
import com.pelnelix.learning.course.CourseSearch;
import com.pelnelix.learning.entity.Course;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseSelectActivity extends BaseActivity
{

	/**
	 * Row picked by selectCourse. The delete reply removes this position, so the list must not be
	 * reloaded between the pick and the reply.
	 */
	private int       selectedPosition;
	Course            pendingCourse;
	private String    keyword;
	/**
	 * Time of the last back press that showed the exit toast. It starts at 0, so the first press
	 * always shows the toast.
	 */
	private long      lastBackTime;

	private EditText  searchEdit;
	private ImageButton searchButton;
	private ImageButton qrCodeButton;
	private ListView  courseListView;
	CourseSelectAdapter courseAdapter;
	private View      emptyView;

	void openCourse(Course course)
	{
		Intent intent = new Intent(this, CourseIntroActivity.class);
		// The course travels as an intent extra, so the intro screen keeps its submit button
		// visible.
		intent.putExtra("com.mxiang.learning.intent.extra.COURSE", course);

		startActivity(intent);
	}

	void deletePendingCourse()
	{
		// The same progress dialog that onResult removes for any reply.
		showDialog(1000);
		executeTask(new CourseDestroy(pendingCourse), this);
	}

	@Override
	protected final void checkLogin()
	{
		// With no user, this screen is replaced by WelcomeActivity.
		if (AppManager.getInstance().getUser() == null)
		{
			startActivity(new Intent(this, WelcomeActivity.class));

			finish();
		}
	}

	@Override
	public final void onResult(Object obj)
	{
		removeDialog(1000);

		BaseTask task = (BaseTask)obj;
		Response response = task.getResponse();

		if (response != null)
		{
			switch (task.getTaskId())
			{
				case 1000009:
					// The list changes only on a 200 reply with a "total_number" key. A positive
					// count replaces the items and zero or less clears them. If reading the count
					// throws, count stays 0 and the list is cleared as well; a missing key keeps
					// the old items.
					if (response.getStatusCode() == 200)
					{
						JSONObject json = response.getJson();
						if (json.has("total_number"))
						{
							int count = 0;
							try
							{
								count = json.getInt("total_number");
							}
							catch (JSONException ex)
							{
								ex.printStackTrace();
							}

							if (count > 0)
							{
								ArrayList items = Course.parseList(json);
								courseAdapter.setItems(items);
								courseAdapter.notifyDataSetChanged();
							}
							else
							{
								courseAdapter.getItems().clear();
								courseAdapter.notifyDataSetChanged();
							}
						}
					}

					// Attached after every list reply whatever its status, so the empty view can
					// show only once a first reply is in.
					courseListView.setEmptyView(emptyView);

					break;
				case 1000014:
					Course course = null;

					if (response.getStatusCode() == 200)
					{
						course = new Course(response.getJson());
					}

					// Any non-200 reply or a course id of zero or less counts as a wrong code. For
					// example, a 200 reply parsed to id 0 shows the error toast.
					if (course == null || course.getId() <= 0)
					{
						showToast(getString(R.string.course_select_layout_error_code_id));
					}
					else
					{
						openCourse(course);
					}

					break;
				case 1000012:
					if (response.getStatusCode() == 200)
					{
						// Removes by the stored position, not by course id.
						courseAdapter.removeItem(selectedPosition);
						courseAdapter.notifyDataSetChanged();
					}
					else
					{
						showToast(new ErrorResponse(response.getJson()).getErrorMessage());
					}

					break;
				default: break;
			}
		}
	}

	public final void selectCourse(int position)
	{
		selectedPosition = position;
		// Row and course are stored before dialog 30000 opens, so its buttons act on this pick.
		pendingCourse = courseAdapter.getItemAt(selectedPosition);

		showDialog(30000);
	}

	@Override
	protected final void onLeftClick()
	{
		startActivity(new Intent(this, MoreActivity.class));
	}

	@Override
	protected final void onRightClick()
	{
		Intent intent = new Intent(this, CourseCreateActivity.class);
		intent.putExtra("com.mxiang.learning.intent.extra.COURSE", new Course());

		// Request code 1. The created course comes back through onActivityResult and opens the
		// intro screen.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			// Creation (1) and scanning (2) are read the same way. The returned course extra opens
			// the intro screen only on RESULT_OK.
			case 1:
			case 2:
				if (resultCode == RESULT_OK)
				{
					Intent intent = new Intent(this, CourseIntroActivity.class);
					intent.putExtra("com.mxiang.learning.intent.extra.COURSE", data.getSerializableExtra("com.mxiang.learning.intent.extra.COURSE"));

					startActivity(intent);
				}

				break;
			default: break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.course_select_layout_search:
			keyword = searchEdit.getText().toString();

			// An empty keyword is rejected locally with a toast and no request is sent.
			if (StringUtils.isEmpty(keyword))
			{
				showToast(getString(R.string.course_select_layout_no_code_id));
			}
			else
			{
				executeTask(new CourseSearch(keyword), this);
			}
			break;
		case R.id.course_select_layout_qr_code:
			Intent intent = new Intent(this, ScanActivity.class);
			startActivityForResult(intent, 2);
			break;
		default: break;
		}

		super.onClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.course_select_layout);
		showTitle(R.string.course_select_activity_title);

		getLeftButton().setText(R.string.main_tab_more);
		getRightButton().setImage(R.drawable.ic_topbar_add);

		searchEdit = (EditText)findViewById(R.id.course_select_layout_ed);
		searchButton = (ImageButton)findViewById(R.id.course_select_layout_search);
		qrCodeButton = (ImageButton)findViewById(R.id.course_select_layout_qr_code);
		courseListView = (ListView)findViewById(R.id.course_select_layout_list_view);
		emptyView = findViewById(R.id.empty_layout);

		searchButton.setOnClickListener(this);
		qrCodeButton.setOnClickListener(this);

		courseListView.setOnItemClickListener(new CourseSelectItemClickListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;

		switch (id)
		{
			case 30000:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.course_intro_activity_dialog_title);
				builder.setMessage(R.string.course_select_layout_dialog_content);
				builder.setPositiveButton(R.string.sdk_label_ok, new CourseSelectConfirmListener(this));
				builder.setNegativeButton(R.string.sdk_label_cancel, new CourseSelectDismissListener(this));

				dialog = builder.create();

				break;
			default:
				dialog = super.onCreateDialog(id);
				break;
		}

		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// A second back press within two seconds exits the app
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			// Example: after a press at 10000 ms, a second press at 11500 (1500 later) exits. One
			// at 12500 (2500 later) shows the toast again and restarts the window. A press exactly
			// 2000 later still exits.
			if (System.currentTimeMillis() - lastBackTime > 2000)
			{
				showToast(getString(R.string.sdk_exit_app_double_back));
				lastBackTime = System.currentTimeMillis();

				return true;
			}
			else
			{
				finish();
				System.exit(0);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// A course picked earlier stops being the session course once this list is back in front.
		AppManager.getInstance().setCurrentCourse(null);

		// The adapter is built on the first resume only. Later resumes reuse it and just request
		// the list again.
		if (courseAdapter == null)
		{
			courseAdapter = new CourseSelectAdapter(this);
			courseListView.setAdapter(courseAdapter);
		}

		executeTask(new CourseList(), this);
	}

}
