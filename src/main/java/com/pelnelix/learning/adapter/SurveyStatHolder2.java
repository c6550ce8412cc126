package com.pelnelix.learning.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one survey row's views for reuse by recycled rows.
 */
final class SurveyStatHolder2 {

    final SurveyStatAdapter2 adapter;
    TextView text;
    TextView userName;
    ImageView avatar;
    
    SurveyStatHolder2(SurveyStatAdapter2 surveyStatAdapter) {
        this.adapter = surveyStatAdapter;
    }
}
