/*
 * Shows every student of the current course in a grid and marks as selected those returned by a
 * VoteUserList request. onCreate needs a CourseTask extra and finishes without one; otherwise it
 * titles the screen with an option letter, shows dialog 1000 and starts the request. onResult
 * removes the dialog and rebuilds the adapter's items.
 */
package com.pelnelix.learning.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.adapter.VoteStudentAdapter;
import com.pelnelix.learning.course.VoteUserList;
import com.pelnelix.learning.entity.CourseTask;
import com.pelnelix.learning.entity.CourseUser;
import com.pelnelix.learning.entity.SelectableUser;
import com.pelnelix.learning.entity.User;
import com.pelnelix.net.BaseTask;

import java.util.ArrayList;

import org.apache.http.HttpStatus;

public class VoteStudentActivity extends BaseActivity {

	private GridView gridView;
	private VoteStudentAdapter adapter;
	private TextView optionTitleView;

	private CourseTask vote;

	@Override
	public final void onResult(final Object result) {
		this.removeDialog(1000);
		final BaseTask task = (BaseTask) result;
		final Response res = task.getResponse();
		if (null != res) {
			switch (task.getTaskId()) {
			case 1000084:
				if (res.getStatusCode() == HttpStatus.SC_OK) {
					final ArrayList<User> items = User.parseUsers(res.getJson());
					// An empty result clears the adapter's list instead of building one where no
					// student is selected.
					if (items.size() > 0) {
						final ArrayList<CourseUser> users = AppManager
								.getInstance().getCurrentCourse().getStudents();
						final ArrayList<SelectableUser> selectable = new ArrayList<SelectableUser>();
						SelectableUser seUser;
						User user;
						CourseUser cu;
						// Each course student becomes a SelectableUser, kept in course order, and
						// is selected when any returned user has the same id. For students 5, 7
						// and 9 and a result holding only 7, the flags are false, true, false.
						for (int i = 0; i < users.size(); i++) {
							seUser = new SelectableUser();
							cu = users.get(i);
							user = cu.getUser();
							seUser.setUser(user);
							boolean isSelected = false;
							// Returned users who are not students of the course produce no entry.
							for (int j = 0; j < items.size(); j++) {
								if (items.get(j).getId() == user.getId()) {
									seUser.setSelected(true);
									isSelected = true;
									break;
								}
							}
							if (!isSelected) {
								seUser.setSelected(false);
							}
							selectable.add(seUser);
						}
						this.adapter.setItems(selectable);
					} else
						this.adapter.getItems().clear();
					this.adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(final View v) {
		// No view id is handled here, so every click is passed on to BaseActivity.onClick.
		switch (v.getId()) {
		default:
			break;
		}

		super.onClick(v);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.vote_student_layout);
		this.showTitle(R.string.vote_student_activity_title);
		this.getLeftButton().setImage(R.drawable.ic_topbar_back);
		this.gridView = (GridView) this
				.findViewById(R.id.vote_student_layout_grid_view);
		this.optionTitleView = (TextView) this
				.findViewById(R.id.vote_student_layout_title);
		this.adapter = new VoteStudentAdapter(this);
		this.gridView.setAdapter(this.adapter);

		this.vote = (CourseTask) this.getIntent().getSerializableExtra(
				"com.mxiang.learning.intent.extra.VOTE");
		if (vote == null) {
			this.finish();
		} else {
			// The option letter defaults to 'A' when the extra is absent, and it is used only in
			// the title.
			final char item_id = this.getIntent().getCharExtra(
					"com.mxiang.learning.intent.extra.VOTE_ITEM_ID", 'A');
			this.optionTitleView.setText(String.format(this
					.getString(R.string.vote_student_activity_title_format),
					item_id));

			final long task_id = this.vote.getTaskId();
			this.showDialog(1000);
			final long course_id = AppManager.getInstance().getCurrentCourse()
					.getId();
			// task_id comes from the vote passed in, and course_id from the course held by
			// AppManager.
			this.executeTask(new VoteUserList(course_id, task_id), this);

		}

	}
}
