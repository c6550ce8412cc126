/*
 * Caches the content text, user name and avatar views of an ExamStatAdapter row for reuse.
 */
package com.pelnelix.learning.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ExamStatHolder {

    final ExamStatAdapter adapter;
    TextView text;
    TextView userName;
    ImageView avatar;
    
    ExamStatHolder(ExamStatAdapter adapter) {
        this.adapter = adapter;
    }
}
