/*
 * Start handler for the vote dialog: the title comes from the EditText given at construction and
 * the item count from the activity's numsEdit, and VoteActivity.startVote runs only when the title
 * is not empty.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.keo2o.ktzs.R;
import com.pelnelix.util.StringUtils;

final class VoteStartDialogListener implements android.content.DialogInterface.OnClickListener {

    final VoteActivity activity;
    private final EditText input;

    VoteStartDialogListener(VoteActivity voteactivity, EditText edittext) {
        activity = voteactivity;
        input = edittext;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        String title = input.getText().toString();
        // As in VoteSaveDialogListener, the count is parsed first. A non-numeric count reads as 0.
        int itemNums = StringUtils.parseCount(activity.numsEdit.getText().toString());
        // An empty title shows the title-missing toast and returns without calling startVote, so
        // the count parsed above goes unused.
        if (title == null || title.equals("")) {
            activity.showToast(activity.getString(R.string.exam_list_title_null));
            return;
        } else {
            VoteActivity.startVote(activity, title, itemNums);
            return;
        }
    }
}
