/*
 * Receives row clicks from the survey statistics student list. Its onItemClick body is empty, so a
 * tap changes no state and starts nothing.
 */
package com.pelnelix.learning.activity;

import android.view.View;
import android.widget.AdapterView;

final class SurveyStatStudentsItemClickListener implements AdapterView.OnItemClickListener {

    final SurveyStatStudentsActivity activity;

    SurveyStatStudentsItemClickListener(SurveyStatStudentsActivity surveystatstudentsactivity) {
        activity = surveystatstudentsactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
    }
}
