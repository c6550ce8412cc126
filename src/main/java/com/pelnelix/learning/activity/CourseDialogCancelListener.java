/*
 * Dialog button handler whose click does nothing, so pressing it leaves the activity's fields and
 * any picked date or time unchanged.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class CourseDialogCancelListener implements DialogInterface.OnClickListener {

    final CourseCreateActivity activity;

    CourseDialogCancelListener(final CourseCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
    }
}
