package com.pelnelix.learning.activity;

import android.content.DialogInterface;

import com.pelnelix.learning.cache.AreaCache;

/**
 * Shows the chosen city's name once both a province and a city are selected.
 *
 */
final class CourseCreateCityConfirmListener implements DialogInterface.OnClickListener {

	final CourseCreateActivity activity;

	CourseCreateCityConfirmListener( CourseCreateActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick( DialogInterface dialog, int which ) {
		if ( activity.provinceCode > 0 && activity.cityCode > 0 ) {
			// Look up the city in the area cache and show its name.
			activity.cityText.setText( AreaCache.getInstance().getArea( activity.cityCode ).getTitle() );
		}
	}

}
