/*
 * Stores optionLabels[i] in chosenOption whenever the checked radio changes, so radio ids must be
 * valid indexes into optionLabels.
 */
package com.pelnelix.learning.activity;

import android.widget.RadioGroup;

final class VoteOptionCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final VoteActivity activity;

    VoteOptionCheckedListener(VoteActivity voteactivity) {
        activity = voteactivity;
    }

    public final void onCheckedChanged(RadioGroup radiogroup, int i) {
        activity.chosenOption = activity.optionLabels[i];
    }
}
