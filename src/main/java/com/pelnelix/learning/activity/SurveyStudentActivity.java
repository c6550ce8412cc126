/*
 * Shows the course's students split by whether they have answered a survey. onCreate reads the
 * survey, closes the screen when it is missing, and requests the list of users who answered.
 * onResult wraps each course student in a SelectableUser that is marked when the student's id
 * appears in that list. It then enables the three tabs and opens the "all" tab. Each tab
 * highlights itself and gives the adapter the full list, the marked students, or the unmarked
 * ones.
 */
package com.pelnelix.learning.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.adapter.SurveyStudentAdapter;
import com.pelnelix.learning.entity.CourseUser;
import com.pelnelix.learning.entity.SelectableUser;
import com.pelnelix.learning.entity.Survey;
import com.pelnelix.learning.entity.User;
import com.pelnelix.learning.course.SurveyUserList;
import com.pelnelix.net.BaseTask;

import java.util.ArrayList;

public class SurveyStudentActivity extends BaseActivity{
	private TextView allTab;
	private TextView doneTab;
	private TextView todoTab;
	private GridView gridView;
	SurveyStudentAdapter studentAdapter;
	Survey survey;
	
	/**
	 * Filled in onResult by appending one entry per course student; the tabs read from it.
	 */
	private ArrayList students = new ArrayList<SelectableUser>();
	
	/**
	 * Builds a new list of the students who are not marked, skipping null entries.
	 */
	private void showTodoStudents() {
		ArrayList<SelectableUser> items = new ArrayList<SelectableUser>();
		for( SelectableUser user: (ArrayList<SelectableUser>)students ){
			if ( user != null && !user.isSelected() ) {
                items.add(user);
            }
		}
		studentAdapter.setItems(items);
		studentAdapter.notifyDataSetChanged();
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
		case 1000065:
			if( response.getStatusCode() == 200 ){
				ArrayList<User> users = User.parseUsers(response.getJson());
				ArrayList<CourseUser> courseUsers = AppManager.getInstance().getCurrentCourse().getStudents();
				// mark every course user who has already answered the survey
				for( int i = 0; i < courseUsers.size(); i++ ){
					SelectableUser u = new SelectableUser();
					User user = courseUsers.get(i).getUser();
					u.setUser(user);
					for( int j = 0; j < users.size(); j++ ){
						if( users.get(j).getId() == user.getId() ){
							u.setSelected(true);
							break;
						}
						u.setSelected(false);
					}
					students.add(u);
				}
				// The tab listeners are attached only after the data arrives, so the tabs cannot
				// filter before the list exists.
				allTab.setOnClickListener(this);
				doneTab.setOnClickListener(this);
				todoTab.setOnClickListener(this);
				// Opens the "all" tab directly, which highlights it and shows every student.
				onClick(allTab);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Each branch highlights the pressed tab and resets the other two; super.onClick runs
		// afterwards for every view, including those not listed here.
		switch( v.getId() ){
		case R.id.survey_student_layout_todo:
			allTab.setBackgroundResource(R.drawable.ic_btn_item_normal);
			doneTab.setBackgroundResource(R.drawable.ic_btn_item_normal);
			todoTab.setBackgroundResource(R.drawable.ic_btn_item_pressed);
			showTodoStudents();
			break;
		case R.id.survey_student_layout_all:
			allTab.setBackgroundResource(R.drawable.ic_btn_item_pressed);
			doneTab.setBackgroundResource(R.drawable.ic_btn_item_normal);
			todoTab.setBackgroundResource(R.drawable.ic_btn_item_normal);
			// The "all" tab passes the students list itself to the adapter, while the other two
			// tabs pass newly built filtered lists.
			studentAdapter.setItems(students);
			studentAdapter.notifyDataSetChanged();
			break;
		case R.id.survey_student_layout_done:
			allTab.setBackgroundResource(R.drawable.ic_btn_item_normal);
			doneTab.setBackgroundResource(R.drawable.ic_btn_item_pressed);
			todoTab.setBackgroundResource(R.drawable.ic_btn_item_normal);
			ArrayList<SelectableUser> items = new ArrayList<SelectableUser>();
			for( SelectableUser user: (ArrayList<SelectableUser>)students ){
				if ( user != null && user.isSelected() ) {
                    items.add(user);
				}
			}
			studentAdapter.setItems(items);
			studentAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_survey_student_layout);
		showTitle(R.string.survey_student_activity_title);
		getLeftButton().setImage(R.drawable.ic_topbar_back);
		
		allTab = (TextView) findViewById(R.id.survey_student_layout_all);
		doneTab = (TextView) findViewById(R.id.survey_student_layout_done);
		todoTab = (TextView) findViewById(R.id.survey_student_layout_todo);
		
		gridView = (GridView) findViewById(R.id.student_survey_layout_grid_view);
		studentAdapter = new SurveyStudentAdapter(this);
		gridView.setAdapter(studentAdapter);
		gridView.setOnItemClickListener(new SurveyStudentItemClickListener(this));
		survey = (Survey) getIntent().getSerializableExtra("com.mxiang.learning.intent.extra.SURVEY");
		if( survey == null ){
			finish();
			return ;
		}
		// The progress dialog is removed in onResult.
		showDialog(1000);
		long courseId = AppManager.getInstance().getCurrentCourse().getId();
		executeTask(new SurveyUserList(courseId, survey.getId()), this);
	}
	
}
