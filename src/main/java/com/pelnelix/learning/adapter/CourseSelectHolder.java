/*
 * Caches the six text views of a course selection row, so CourseSelectAdapter binds them without
 * repeated lookups.
 */
package com.pelnelix.learning.adapter;

import android.widget.TextView;

final class CourseSelectHolder {

    final CourseSelectAdapter adapter;
    
    TextView id;
    TextView name;
    TextView source;
    TextView role;
    TextView time;
    TextView delete;
    
    CourseSelectHolder(CourseSelectAdapter adapter) {
        this.adapter = adapter;
    }
}
