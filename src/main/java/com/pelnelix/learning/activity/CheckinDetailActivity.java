/*
 * Shows the current user's check-in card: avatar, name, course name, check-in code and code image,
 * all read from the shared AppManager state. The screen closes at once when the user, the course
 * or the check-in is missing, before any view is filled.
 */
package com.pelnelix.learning.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.entity.Course;
import com.pelnelix.learning.entity.CourseCheckin;
import com.pelnelix.learning.entity.User;
import com.pelnelix.util.ImageLoader;
import com.pelnelix.util.StringUtils;

public class CheckinDetailActivity extends BaseActivity {
	private ImageView avatarView;
	private TextView nameView;
	private TextView codeView;
	private TextView courseView;
	private ImageView codeImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_detail_layout);
		showTitle(R.string.train_guide_label_check_info);
		getLeftButton().setImage(R.drawable.ic_topbar_back);
		avatarView = (ImageView) findViewById(R.id.check_detail_layout_avatar);
		nameView = (TextView) findViewById(R.id.check_detail_layout_name);
		courseView = (TextView) findViewById(R.id.check_detail_layout_course_name);
		codeView = (TextView) findViewById(R.id.check_detail_layout_code_id);
		codeImageView = (ImageView) findViewById(R.id.check_detail_layout_code_image);

		User student = AppManager.getInstance().getUser();
		Course course = AppManager.getInstance().getCurrentCourse();
		CourseCheckin checkin = AppManager.getInstance().getCheckin();
		// All three are used below; finishing and returning leaves the views as the layout made
		// them.
		if ((checkin == null) || (course == null) || (student == null)) {
			finish();
			return;
		}
		// Each image is loaded only when its URL is present; otherwise the layout's default image
		// stays.
		if (!StringUtils.isEmpty(student.getAvatarUrl())) {
			ImageLoader.getInstance().load(student.getAvatarUrl(),
					".mytrain/origin", this.avatarView);
		}
		// Each label is a format resource taking one argument: the name, the course name or the
		// code id.
		nameView.setText(String.format(getString(R.string.check_in_layout_name),
				new Object[] { student.getName() }));
		courseView.setText(String.format(
				getString(R.string.check_in_layout_course),
				new Object[] { course.getName() }));
		codeView.setText(String.format(getString(R.string.check_in_layout_code),
				new Object[] { checkin.getCodeId() }));
		if (!StringUtils.isEmpty(checkin.getCodeUrl())) {
			ImageLoader.getInstance().load(checkin.getCodeUrl(),
					".mytrain/origin", codeImageView);
		}
	}

}
