/*
 * Caches the avatar and name views of one placeholder student cell, so
 * CourseStatePlaceholderAdapter looks them up once.
 */
package com.pelnelix.learning.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CourseStatePlaceholderHolder {

    final CourseStatePlaceholderAdapter adapter;
    
    ImageView avatar;
    TextView name;
    
    CourseStatePlaceholderHolder(CourseStatePlaceholderAdapter adapter) {
        this.adapter = adapter;
    }
}
