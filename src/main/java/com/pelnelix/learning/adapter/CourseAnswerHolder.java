/*
 * Caches a CourseAnswerAdapter cell's avatar and name views, so they are looked up once.
 */
package com.pelnelix.learning.adapter;

import android.widget.TextView;

final class CourseAnswerHolder {

    final CourseAnswerAdapter adapter;
    
    TextView avatar;
    TextView name;
    
    CourseAnswerHolder(CourseAnswerAdapter adapter) {
        this.adapter = adapter;
    }
}
