package com.pelnelix.learning.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.adapter.VoteStudentGridAdapter;
import com.pelnelix.learning.entity.User;
import com.pelnelix.learning.course.SurveyOptionUsers;
import com.pelnelix.net.BaseTask;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Grid of the users who chose one option of one survey item.
 */
public class SurveyStatStudentsActivity extends BaseActivity{
	private TextView titleView3;
	private GridView gridView;
	private VoteStudentGridAdapter studentAdapter;
	private long surveyId;
	private long itemId;
	private String optionKey;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vote_stat_user_list_layout);
		Bundle bundle = getIntent().getExtras();
		if( bundle != null ){
			// Without extras, optionKey stays null and both ids stay 0, and the request is still
			// sent with those values.
			optionKey = bundle.getString("option_key");
			surveyId = bundle.getLong("survey_id");
			itemId = bundle.getLong("item_id");
		}
		
		showTitle(R.string.survey_count_activity_title);
		getLeftButton().setImage(R.drawable.ic_topbar_back);
		
		gridView = (GridView) findViewById(R.id.vote_stat_layout_grid_view);
		studentAdapter = new VoteStudentGridAdapter(this);
		gridView.setAdapter(studentAdapter);
		gridView.setOnItemClickListener(new SurveyStatStudentsItemClickListener(this));
		
		titleView3 = (TextView) findViewById(R.id.vote_student_layout_title);
		// The title format receives the option key, which may be null.
		titleView3.setText(String.format(getString(R.string.vote_student_activity_title_format), optionKey));
		showDialog(1000);
		long courseId = AppManager.getInstance().getCurrentCourse().getId();
		SurveyOptionUsers task = new SurveyOptionUsers(courseId, surveyId, itemId, optionKey);
		executeTask(task, this);
	}

	@Override
	public final void onResult(Object obj) {
		removeDialog(1000);
		BaseTask task = (BaseTask) obj;
		Response response = task.getResponse();
		if( response == null ){
			return;
		}
		switch( task.getTaskId() ){
		case 1000062:
			if( response.getStatusCode() == 200 ){
				JSONObject json = response.getJson();
				// Users are loaded only when "total_number" is above 0. Otherwise the grid stays
				// empty.
				if( json.has("total_number") && json.optInt("total_number") > 0){
					ArrayList<User> users = User.parseUsers(json);
					studentAdapter.setItems(users);
					studentAdapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
	}

}
