package com.pelnelix.learning.activity;

import android.content.DialogInterface;

import com.pelnelix.learning.entity.Note;
import com.pelnelix.util.Logger;

final class ZoneDeleteDialogListener implements android.content.DialogInterface.OnClickListener {

    final ZoneActivity activity;

    ZoneDeleteDialogListener(ZoneActivity zoneactivity) {
        activity = zoneactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // Dialog 20001 is removed before the note lookup, so it is gone even if the lookup throws.
        activity.removeDialog(20001);
        Logger.logInfo(ZoneActivity.TAG, String.valueOf(activity.notePosition));
        // notePosition must index a note in the adapter. That note's id is passed to deleteNote.
        Note note = activity.adapter.getPost(activity.notePosition);
        ZoneActivity.deleteNote(activity, note.getId());
    }
}
