/*
 * Validates the teacher form from a dialog button and creates the teacher when it passes. Name and
 * mobile are first copied from the edit fields into the activity, so createTeacher reads the
 * values just typed.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

import com.keo2o.ktzs.R;
import com.pelnelix.util.StringUtils;
import com.pelnelix.util.TimeFormatter;

final class TeacherMngrConfirmDialogListener implements android.content.DialogInterface.OnClickListener {

    final TeacherMngrActivity activity;

    TeacherMngrConfirmDialogListener(TeacherMngrActivity teachermngractivity) {
        activity = teachermngractivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.name = activity.nameEdit.getText().toString();
        activity.mobile = activity.mobileEdit.getText().toString();
        // An empty name shows a toast and returns before the mobile number is checked.
        if (StringUtils.isEmpty(activity.name)) {
            activity.showToast(activity.getString(R.string.manage_teacher_layout_no_name));
            return;
        }
        if (!TimeFormatter.isMobileNumber(activity.mobile)) {
            activity.showToast(activity.getString(R.string.manage_teacher_layout_error_mobile));
            return;
        } else {
            // Only a non-empty name plus a number that passes isMobileNumber reach createTeacher
            // and dismissDialog.
            activity.createTeacher();
            activity.dismissDialog(10000);
            return;
        }
    }
}
