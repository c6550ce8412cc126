/*
 * Handles the province spinner on the course creation screen. It stores the chosen province's id
 * on the activity and fills the area spinner with that province's cities. It then selects the area
 * that findAreaIndex finds for cityCode in activity.areas.
 */
package com.pelnelix.learning.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.pelnelix.learning.entity.Area;

final class CourseCreateProvinceListener implements AdapterView.OnItemSelectedListener {

  final CourseCreateActivity activity;

  CourseCreateProvinceListener(CourseCreateActivity activity) {
    this.activity = activity;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final void onItemSelected(AdapterView parentView, View selectedItemView,
      int position, long id) {

    // The spinner position indexes activity.provinces directly, so the spinner's items must be the
    // same list in the same order.
    Area province = (Area) activity.provinces.get(position);
    // provinceCode is stored first because createCityAdapter is passed this field.
    activity.provinceCode = province.getId();

    ArrayAdapter areaAdapter = CourseCreateActivity.createCityAdapter(activity, activity.provinceCode);
    // A null adapter leaves the area spinner's current adapter and selection as they were.
    if (areaAdapter != null) {
      activity.areaSpinner.setAdapter(areaAdapter);
      activity.areaSpinner.setSelection(CourseCreateActivity.findAreaIndex(activity.areas, activity.cityCode));
    }
  }

  @Override
  public final void onNothingSelected(AdapterView parentView) {
    // do nothing
  }
}
