/*
 * Lists the guide surveys through GuideSurveyAdapter under a titled bar with a back button.
 */
package com.pelnelix.learning.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.adapter.GuideSurveyAdapter;

public class GuideSurveyListActivity extends BaseActivity {
    private ListView surveyListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.guide_survey_list_layout);

        showTitle(R.string.guide_survey_list_activity_title);
        getLeftButton().setImage(R.drawable.ic_topbar_back);

        surveyListView = (ListView)findViewById(R.id.guide_survey_list_layout_list_view);
        surveyListView.setAdapter(new GuideSurveyAdapter(this));
        // A tap on a survey row goes to GuideSurveyItemClickListener, which receives this
        // activity.
        surveyListView.setOnItemClickListener(new GuideSurveyItemClickListener(this));
    }
}
