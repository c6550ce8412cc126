/*
 * Caches one option row's text, key, info layout and bar views, so ExamStatBarAdapter resizes the
 * bar on reuse.
 */
package com.pelnelix.learning.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ExamStatBarHolder {

    final ExamStatBarAdapter adapter;
    
    TextView text;
    TextView keyText;
    LinearLayout infoLayout;
    ImageView bar;
    
    ExamStatBarHolder(ExamStatBarAdapter adapter) {
        this.adapter = adapter;
    }
}
