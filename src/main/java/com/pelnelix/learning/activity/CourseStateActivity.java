/*
 * Shows two grids, one for groups and one for students, each given an adapter built only from this
 * activity.
 */
package com.pelnelix.learning.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.adapter.CourseStateGroupAdapter;
import com.pelnelix.learning.adapter.CourseStatePlaceholderAdapter;

public class CourseStateActivity extends BaseActivity
{

	private GridView groupGrid;
	private GridView studentGrid;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.course_state_layout);
		showTitle(R.string.train_mngr_label_course_stat);
		getLeftButton().setImage(R.drawable.ic_topbar_back);

		groupGrid = (GridView)findViewById(R.id.course_state_layout_group_gridview);
		studentGrid = (GridView)findViewById(R.id.course_state_layout_student_gridview);

		// No course or list is passed in here. Whatever the grids show comes from the adapters
		// themselves.
		CourseStateGroupAdapter groupAdapter = new CourseStateGroupAdapter(this);
		CourseStatePlaceholderAdapter studentAdapter = new CourseStatePlaceholderAdapter(this);

		groupGrid.setAdapter(groupAdapter);
		studentGrid.setAdapter(studentAdapter);
	}

}
