/*
 * Caches a group cell's number, name and state views, so CourseStateGroupAdapter can reuse them
 * with recycled cells.
 */
package com.pelnelix.learning.adapter;

import android.widget.TextView;

final class CourseStateGroupHolder {

    final CourseStateGroupAdapter adapter;
    
    TextView number;
    TextView name;
    TextView state;
    
    CourseStateGroupHolder(CourseStateGroupAdapter adapter) {
        this.adapter = adapter;
    }
}
