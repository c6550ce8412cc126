/*
 * Keeps the text view of one survey row, so GuideSurveyAdapter can reuse recycled rows.
 */
package com.pelnelix.learning.adapter;

import android.widget.TextView;

final class GuideSurveyViewHolder {
    TextView textView;
    final GuideSurveyAdapter adapter;

    GuideSurveyViewHolder(GuideSurveyAdapter adapter) {
        this.adapter = adapter;
    }
}
