/*
 * Sends a row's delete tap to the activity with the position captured when the row was last bound.
 */
package com.pelnelix.learning.adapter;

import android.view.View;

final class StudentDeleteListener implements View.OnClickListener{
	
	final StudentListAdapter owner;
	private final int position;

	StudentDeleteListener(StudentListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.activity.deleteStudent(position);
	}
}
