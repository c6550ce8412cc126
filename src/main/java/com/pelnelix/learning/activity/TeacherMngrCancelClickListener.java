/*
 * Button handler that closes managed dialog 10000 on the teacher management screen without reading
 * or saving the form.
 */
package com.pelnelix.learning.activity;

import android.view.View;

final class TeacherMngrCancelClickListener implements android.view.View.OnClickListener {

    final TeacherMngrActivity activity;

    TeacherMngrCancelClickListener(TeacherMngrActivity teachermngractivity) {
        activity = teachermngractivity;
    }

    public final void onClick(View view) {
        activity.dismissDialog(10000);
    }
}
