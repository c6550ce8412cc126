package com.pelnelix.learning.activity;

import android.view.View;
import android.widget.AdapterView;

final class CheckinItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final CheckinMngrActivity activity;

    CheckinItemClickListener(CheckinMngrActivity checkinmngractivity) {
        activity = checkinmngractivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Toggles the clicked row in the adapter, then calls access$100, which takes no activity
        // argument.
        activity.adapter.toggle(i);
        CheckinMngrActivity.access$100();
    }
}
