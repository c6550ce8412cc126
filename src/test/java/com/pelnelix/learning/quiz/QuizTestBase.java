package com.pelnelix.learning.quiz;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppTestBase;

import org.robolectric.shadows.ShadowAlertDialog;

/** Shared steps of the survey and exam screens. */
abstract class QuizTestBase extends AppTestBase {

	static final String MANAGER = "13800000001", STUDENT = "13800000002";

	static void rightButton(Activity screen) {
		screen.findViewById(R.id.title_bar_btn_right).performClick();
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T dialogView(int id) {
		return (T) ShadowAlertDialog.getLatestAlertDialog().findViewById(id);
	}

	static void press(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
	}

	/** Rows on screen, once the list shows all of its adapter's rows. */
	static int rowCount(AbsListView list) {
		return list.getChildCount() == list.getAdapter().getCount() ? list.getChildCount() : -1;
	}

	static View row(AbsListView list, int position, int id) {
		return list.getChildAt(position).findViewById(id);
	}
}
