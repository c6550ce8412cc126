/*
 * Minus button for the award points: it lowers points by one and writes the new value into
 * pointsInput.
 */
package com.pelnelix.learning.activity;

import android.view.View;

final class CourseAwardDecreaseListener implements android.view.View.OnClickListener {

    final CourseAwardActivity activity;

    CourseAwardDecreaseListener(CourseAwardActivity courseaward) {
        activity = courseaward;
    }

    public final void onClick(View view) {
        // The lower bound is 1. At 2 a tap gives 1, and at 1 a tap does nothing.
        if (activity.points > 1) {
            activity.points = -1 + activity.points;
            activity.pointsInput.setText(String.valueOf(activity.points));
        }
    }
}
