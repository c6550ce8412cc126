/*
 * Handles a course row's delete button by passing the row position, fixed when the row was bound,
 * to the adapter's activity through selectCourse.
 */
package com.pelnelix.learning.adapter;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    
    final CourseSelectAdapter adapter;

    private final int position;
    
    DeleteClickListener(CourseSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    public final void onClick(View view) {
        adapter.activity.selectCourse(position);
    }
}
