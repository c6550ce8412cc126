/*
 * Manages the student list. onCreate loads it with a StudentList task, and the add button opens
 * dialog 10000 with name and mobile inputs. doShowUser looks up a user by the entered mobile and
 * fills the name field from the reply. createStudent and deleteStudent show progress dialog 1000
 * and run their tasks. onResult removes that dialog and, by task id, adds, appends or removes
 * adapter rows and refreshes the count in the title.
 */
package com.pelnelix.learning.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.ErrorResponse;
import com.pelnelix.http.Response;
import com.pelnelix.learning.adapter.StudentListAdapter;
import com.pelnelix.learning.entity.CourseUser;
import com.pelnelix.learning.entity.User;
import com.pelnelix.learning.course.StudentCreate;
import com.pelnelix.learning.course.StudentDestroy;
import com.pelnelix.learning.course.StudentList;
import com.pelnelix.learning.account.UserShowTask;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

public class StudentMngrActivity extends BaseActivity {

	static final String TAG = StudentMngrActivity.class.getSimpleName();

	EditText nameInput;

	EditText mobileInput;

	private View emptyView;

	private ListView listView;

	private StudentListAdapter adapter;

	/**
	 * Set by deleteStudent and read when the delete reply arrives, so it must still point at the
	 * same row then.
	 */
	private int selectedPosition;

	/**
	 * Package-visible so the dialog's listeners and the text watcher can fill name and mobile
	 * before createStudent reads them.
	 */
	String name;

	String mobile;

	// Looks up the user registered under the entered mobile number.
	static void doShowUser(StudentMngrActivity activity) {
		// Its reply comes back to this activity's onResult.
		Logger.logDebug(TAG, "doShowUser: mobile=" + activity.mobile);
		UserShowTask userShow = new UserShowTask();
		userShow.setMobile(activity.mobile);
		activity.executeTask(userShow, activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_student_layout);
		showTitle(R.string.train_mngr_label_student_mngr);
		getLeftButton().setImage(R.drawable.ic_topbar_back);
		getRightButton().setImage(R.drawable.ic_topbar_add);
		listView = (ListView) findViewById(R.id.manage_student_layout_list_view);
		emptyView = findViewById(R.id.empty_layout);
		adapter = new StudentListAdapter(this);
		listView.setAdapter(adapter);
		executeTask(new StudentList(), this);
	}

	@Override
	public final void onResult(Object object) {
		// Removed on every reply, including the first load, for which no progress dialog is shown.
		removeDialog(1000);
		BaseTask task = (BaseTask) object;
		Response response = task.getResponse();
		if (response != null) {
			switch (task.getTaskId()) {
				case 1000005:
					if (response.getStatusCode() == 200) {
						name = new User(response.getJson()).getName();
						// A missing name becomes empty, so the input is cleared rather than
						// showing "null".
						if (name == null) {
							name = "";
						}
						nameInput.setText(name);
					}
					break;
				case 1000018:
					if (response.getStatusCode() == 200) {
						adapter.addItems(CourseUser.parseList(response.getJson()));
						showCount();
						adapter.notifyDataSetChanged();
					}
					// The empty view is attached only after the first load replies, whatever its
					// status, so the placeholder does not flash before the data arrives.
					listView.setEmptyView(emptyView);
					break;
				case 1000019:
					if (response.getStatusCode() == 200) {
						adapter.addItem(new CourseUser(response.getJson()));
						showCount();
						adapter.notifyDataSetChanged();
					} else {
						// A refused create shows the server's error message, and the list is left
						// unchanged.
						showToast(new ErrorResponse(response.getJson()).getErrorMessage());
					}
					break;
				case 1000020:
					if (response.getStatusCode() == 200) {
						// Removes the row by the stored index; the server's reply gives no id to
						// match on.
						adapter.getItems().remove(selectedPosition);
						showCount();
						adapter.notifyDataSetChanged();
					}
					break;
			}
		}
	}

	private void showCount() {
		// Puts the current row count into the title, for example "3" after three rows are loaded.
		titleView.setText(String
				.format(getString(R.string.train_mngr_label_student_mngr_with_count), String.valueOf(adapter.getItems()
						.size())));
	}

	@Override
	protected final void onRightClick() {
		// showDialog caches dialog 10000 after its first creation, so the same inputs are cleared
		// here before each reuse; they are null until that first creation.
		name = mobile = "";
		if (nameInput != null) {
			nameInput.setText(name);
		}
		if (mobileInput != null) {
			mobileInput.setText(mobile);
		}
		showDialog(10000);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
			// Both the AlertDialog's own buttons and the layout's submit and cancel buttons get
			// listeners.
			case 10000:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				View v = getLayoutInflater().inflate(R.layout.manage_student_dialog_layout, null);

				StudentMngrTextWatcher mobileTextWatcher = new StudentMngrTextWatcher(this);
				nameInput = (EditText) v.findViewById(R.id.manage_student_dialog_name);
				mobileInput = (EditText) v.findViewById(R.id.manage_student_dialog_mobile);
				mobileInput.addTextChangedListener(mobileTextWatcher);
				Button submitButton = (Button) v.findViewById(R.id.manage_student_dialog_submit);
				Button cancelButton = (Button) v.findViewById(R.id.manage_student_dialog_cancel);

				builder.setView(v);
				builder.setTitle(R.string.manage_student_layout_add_title);
				builder.setPositiveButton(R.string.manage_student_layout_submit_btn, new StudentMngrSaveListener(this));
				builder.setNegativeButton(R.string.manage_student_layout_cancel_btn, new StudentMngrCancelListener(this));

				submitButton.setOnClickListener(new StudentMngrSaveClickListener(this));
				cancelButton.setOnClickListener(new StudentMngrCancelClickListener(this));

				dialog = builder.create();
				break;

			default:
				dialog = super.onCreateDialog(id);
				break;
		}
		return dialog;
	}

	public final void createStudent() {
		showDialog(1000);
		// Uses the name and mobile fields as they stand when the save listener calls this.
		StudentCreate studentCreate = new StudentCreate(mobile);
		studentCreate.setName(name);
		executeTask(studentCreate, this);
	}

	public final void deleteStudent(int position) {
		showDialog(1000);
		this.selectedPosition = position;
		executeTask(new StudentDestroy(adapter.getStudent(position).getId()), this);
	}

}
