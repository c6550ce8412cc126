/*
 * Plus button for the award points: it raises points by one and writes the new value into
 * pointsInput.
 */
package com.pelnelix.learning.activity;

import android.view.View;

final class CourseAwardIncreaseListener implements android.view.View.OnClickListener {

    final CourseAwardActivity activity;

    CourseAwardIncreaseListener(CourseAwardActivity courseaward) {
        activity = courseaward;
    }

    public final void onClick(View view) {
        // The upper bound is 10. At 9 a tap gives 10, and at 10 a tap does nothing.
        if (activity.points < 10) {
            activity.points = 1 + activity.points;
            activity.pointsInput.setText(String.valueOf(activity.points));
        }
    }
}
