/*
 * Dialog button handler for the award dialog that just closes it, leaving points and the chosen
 * student as they were.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class CourseAwardDismissListener implements android.content.DialogInterface.OnClickListener {

    final CourseAwardActivity activity;

    CourseAwardDismissListener(CourseAwardActivity courseaward) {
        activity = courseaward;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // Closes the dialog without calling awardMembers.
        dialoginterface.dismiss();
    }
}
