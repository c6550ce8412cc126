/*
 * Confirm button of the note delete dialog. It removes dialog 20001, logs the saved position, then
 * deletes the note at activity.position by its id.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

import com.pelnelix.learning.entity.Note;
import com.pelnelix.util.Logger;

final class LearningConfirmListener implements DialogInterface.OnClickListener {

  final LearningActivity activity;

  LearningConfirmListener(LearningActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {

    activity.removeDialog(20001);
    Logger.logInfo(LearningActivity.TAG, String.valueOf(activity.position));
    // position must still point at a note in the adapter when the dialog is confirmed.
    Note note = activity.adapter.getNote(activity.position);
    activity.removeNote(note.getId());
  }
}
