package com.pelnelix.learning.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.adapter.VoteStudentGridAdapter;
import com.pelnelix.learning.course.VoteOptionUsers;
import com.pelnelix.learning.entity.User;
import com.pelnelix.net.BaseTask;

import java.util.ArrayList;

import org.apache.http.HttpStatus;
import org.json.JSONObject;

/**
 * Shows, in a grid, the users who picked one option of a vote. The option key and vote id come
 * from the intent extras.
 */
public class VoteStatListActivity extends BaseActivity {
	private GridView gridView;
	private VoteStudentGridAdapter adapter;
	private TextView titleView4;

	private String optionKey;
	private long voteId;

	@Override
	public final void onResult(final Object result) {
		// Dialog 1000 is the progress dialog shown in onCreate. It is removed for every result,
		// even when the response is null or not 200.
		this.removeDialog(1000);
		final BaseTask task = (BaseTask) result;
		final Response res = task.getResponse();
		if (null != res) {
			switch (task.getTaskId()) {
			case 1000085:
				if (res.getStatusCode() == HttpStatus.SC_OK) {
					final JSONObject json = res.getJson();
					// The grid is filled only when total_number is present and above zero.
					// Otherwise the adapter keeps its current items.
					if (json.has("total_number")) {
						final int count = json.optInt("total_number");
						if (count > 0) {
							final ArrayList<User> items = User
									.parseUsers(json);
							this.adapter.setItems(items);
							this.adapter.notifyDataSetChanged();
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.vote_stat_user_list_layout);
		final Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			this.optionKey = bundle.getString("option_key");
			// Without extras, optionKey stays null and voteId stays 0, and the request below is
			// still sent with those values.
			this.voteId = bundle.getLong("vote_id");
		}
		this.showTitle(R.string.vote_student_activity_title);
		this.getLeftButton().setImage(R.drawable.ic_topbar_back);
		this.gridView = (GridView) this
				.findViewById(R.id.vote_stat_layout_grid_view);
		this.adapter = new VoteStudentGridAdapter(this);
		this.gridView.setAdapter(this.adapter);
		this.titleView4 = (TextView) this
				.findViewById(R.id.vote_student_layout_title);
		this.titleView4.setText(String.format(this
				.getString(R.string.vote_student_activity_title_format),
				this.optionKey));

		// Shown before the request starts so the removeDialog(1000) in onResult has a dialog to
		// close.
		this.showDialog(1000);
		final long course_id = AppManager.getInstance().getCurrentCourse().getId();
		this.executeTask(new VoteOptionUsers(course_id, this.voteId,
				this.optionKey), this);
	}

}
