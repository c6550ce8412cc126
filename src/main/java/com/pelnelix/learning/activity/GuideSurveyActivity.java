/*
 * Shows a survey paper as a list driven by SurveyPaperAdapter, with a back image on the left of
 * the title bar and a submit label on the right.
 */
package com.pelnelix.learning.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.adapter.SurveyPaperAdapter;

public class GuideSurveyActivity extends BaseActivity {
    private ListView surveyListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.guide_survey_paper_layout);

        showTitle(R.string.survey_paper_activity_title);
        getLeftButton().setImage(R.drawable.ic_topbar_back);
        // Only the label is set here; this class has no handler for the submit button.
        getRightButton().setText(getString(R.string.survey_paper_activity_submit));

        surveyListView = (ListView)findViewById(R.id.survey_paper_layout_list_view);
        surveyListView.setAdapter(new SurveyPaperAdapter(this));
    }
}
