/*
 * Keeps the activity's cityCode in step with the city spinner by storing the id of the Area at the
 * selected position in activity.areas.
 */
package com.pelnelix.learning.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pelnelix.learning.entity.Area;

final class CourseCreateCityListener implements AdapterView.OnItemSelectedListener {

    final CourseCreateActivity activity;

    CourseCreateCityListener(final CourseCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(final AdapterView parent, final View view, final int position, final long id) {
        // position must be a valid index into activity.areas, since it is used for the lookup
        // directly.
        this.activity.cityCode = ((Area) this.activity.areas.get(position)).getId();
    }

    /**
     * When the selection is cleared, cityCode keeps its last value.
     */
    @Override
    public final void onNothingSelected(final AdapterView parent) {
    }
}
