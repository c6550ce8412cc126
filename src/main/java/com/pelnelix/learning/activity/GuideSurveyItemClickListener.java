/*
 * Every survey row opens GuideSurveyActivity. The tapped position and id are not put on the
 * intent, so all rows open the same screen.
 */
package com.pelnelix.learning.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class GuideSurveyItemClickListener implements AdapterView.OnItemClickListener {
  final GuideSurveyListActivity activity;

  GuideSurveyItemClickListener(GuideSurveyListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view,
      int position, long id) {
    Intent intent = new Intent(activity, GuideSurveyActivity.class);
    activity.startActivity(intent);

  }

}
