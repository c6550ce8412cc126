/*
 * Opens the survey management screen for a tapped student, but only when that student's entry is
 * selected. The chosen User and the activity's survey travel as Intent extras, so both types must
 * be Parcelable or Serializable for putExtra to accept them.
 */
package com.pelnelix.learning.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.entity.SelectableUser;
import com.pelnelix.learning.entity.User;

final class SurveyStudentItemClickListener implements AdapterView.OnItemClickListener {

    final SurveyStudentActivity activity;

    SurveyStudentItemClickListener(SurveyStudentActivity surveystudentactivity) {
        activity = surveystudentactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        SelectableUser selectableuser = (SelectableUser) activity.studentAdapter.getItem(i);
        // A null item or an unselected one shows an error toast and stops, so tapping a row that
        // is not marked selected never navigates.
        if (selectableuser == null || !selectableuser.isSelected()) {
            activity.showToast(activity.getString(R.string.exam_student_error_todo));
            return;
        } else {
            User user = selectableuser.getUser();
            Intent intent = new Intent(activity, com.pelnelix.learning.activity.SurveyMngrActivity.class);
            intent.putExtra("com.mxiang.learning.intent.extra.USER", user);
            intent.putExtra("com.mxiang.learning.intent.extra.SURVEY", activity.survey);
            activity.startActivity(intent);
            return;
        }
    }
}
