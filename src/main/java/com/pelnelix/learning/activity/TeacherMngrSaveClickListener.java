/*
 * Save button for the teacher form that runs the same checks as the confirm dialog listener. The
 * name must be non-empty and the mobile must pass TimeFormatter.isMobileNumber before
 * createTeacher runs and dialog 10000 closes.
 */
package com.pelnelix.learning.activity;

import android.view.View;

import com.keo2o.ktzs.R;
import com.pelnelix.util.StringUtils;
import com.pelnelix.util.TimeFormatter;

final class TeacherMngrSaveClickListener implements android.view.View.OnClickListener {

    final TeacherMngrActivity activity;

    TeacherMngrSaveClickListener(TeacherMngrActivity teachermngractivity) {
        activity = teachermngractivity;
    }

    public final void onClick(View view) {
        // The activity's name and mobile are overwritten even when validation then fails.
        activity.name = activity.nameEdit.getText().toString();
        activity.mobile = activity.mobileEdit.getText().toString();
        if (StringUtils.isEmpty(activity.name)) {
            activity.showToast(activity.getString(R.string.manage_teacher_layout_no_name));
            return;
        }
        if (!TimeFormatter.isMobileNumber(activity.mobile)) {
            activity.showToast(activity.getString(R.string.manage_teacher_layout_error_mobile));
            return;
        } else {
            activity.createTeacher();
            activity.dismissDialog(10000);
            return;
        }
    }
}
