/*
 * Type radio handler for StatusCreateActivity: it writes noteType and enables or locks the privacy
 * radio group according to which type button is checked.
 */
package com.pelnelix.learning.activity;

import android.widget.RadioGroup;

/**
 * Maps the checked radio to type 1, 2 or 3. The privacy choice is disabled only for type 3.
 */
final class StatusCreateTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final StatusCreateActivity activity;
	
	StatusCreateTypeCheckedListener(StatusCreateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == activity.typeNoteButton.getId()) {
			activity.noteType = 1;
			activity.privacyGroup.setEnabled(true);
		} else if (checkedId == activity.typeBeforeButton.getId()) {
			activity.noteType = 2;
			activity.privacyGroup.setEnabled(true);
		} else if (checkedId == activity.typeAfterButton.getId()) {
			activity.noteType = 3;
			activity.privacyGroup.setEnabled(false);
			// Besides locking the group, type 3 marks openButton as selected, so the visible
			// privacy choice matches the locked state.
			activity.openButton.setSelected(true);
		} else {
			// An unmatched id, such as -1 when the group is cleared, falls back to type 1 with
			// privacy enabled, the same as the note button.
			activity.noteType = 1;
			activity.privacyGroup.setEnabled(true);
		}
	}

}
