/*
 * Opens the course at the tapped position, read from the activity's courseAdapter, so the list
 * rows must line up with that adapter's positions.
 */
package com.pelnelix.learning.activity;

import android.view.View;
import android.widget.AdapterView;

final class CourseSelectItemClickListener implements AdapterView.OnItemClickListener {

  final CourseSelectActivity activity;

  CourseSelectItemClickListener(CourseSelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.openCourse(activity.courseAdapter.getItemAt(position));
  }
}
