/*
 * Opens the per-option student list for a tapped survey statistics row. It packs the option's key,
 * the survey id and the item id into a Bundle of extras for SurveyStatStudentsActivity.
 */
package com.pelnelix.learning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelnelix.learning.entity.OptionStat;

final class SurveyStatItemClickListener implements AdapterView.OnItemClickListener {

    final SurveyStatActivity activity;

    SurveyStatItemClickListener(SurveyStatActivity surveystatactivity) {
        activity = surveystatactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int position, long l) {
        // Items of type 4 skip navigation entirely, so only other types open the student list.
        if (activity.surveyItem.getType() == 4) {
            return;
        }
        // The adapter must return OptionStat items, or this cast throws ClassCastException.
        OptionStat optionstat = (OptionStat) activity.itemAdapter.getItem(position);
        Intent intent = new Intent(activity, com.pelnelix.learning.activity.SurveyStatStudentsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("option_key", optionstat.getOptionKey());
        bundle.putLong("survey_id", activity.survey.getId());
        bundle.putLong("item_id", activity.surveyItem.getId());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
