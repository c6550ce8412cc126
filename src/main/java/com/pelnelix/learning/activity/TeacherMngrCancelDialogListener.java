/*
 * Dialog button counterpart of the cancel button. It dismisses managed dialog 10000 through the
 * activity instead of through the DialogInterface passed in.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class TeacherMngrCancelDialogListener implements android.content.DialogInterface.OnClickListener {

    final TeacherMngrActivity activity;

    TeacherMngrCancelDialogListener(TeacherMngrActivity teachermngractivity) {
        activity = teachermngractivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.dismissDialog(10000);
    }
}
