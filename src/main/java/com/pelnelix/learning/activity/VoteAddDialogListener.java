package com.pelnelix.learning.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.keo2o.ktzs.R;

final class VoteAddDialogListener implements android.content.DialogInterface.OnClickListener {

    final VoteActivity activity;
    private final EditText input;

    VoteAddDialogListener(VoteActivity voteactivity, EditText edittext) {
        activity = voteactivity;
        input = edittext;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        String s = input.getText().toString();
        // The count is parsed before the title is checked. An empty or non-numeric count throws
        // NumberFormatException even when the title is empty.
        int j = Integer.valueOf(activity.numsEdit.getText().toString()).intValue();
        if (s == null || s.equals("")) {
            activity.showToast(activity.getString(R.string.exam_list_title_null));
            return;
        } else {
            VoteActivity.saveVote(activity, s, j);
            return;
        }
    }
}
