/*
 * Save handler for the vote dialog: the title comes from the EditText given at construction and
 * the item count from the activity's numsEdit, and VoteActivity.saveVote runs only when the title
 * is not empty.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.keo2o.ktzs.R;
import com.pelnelix.util.StringUtils;

final class VoteSaveDialogListener implements android.content.DialogInterface.OnClickListener {

    final VoteActivity activity;
    private final EditText input;

    VoteSaveDialogListener(VoteActivity voteactivity, EditText edittext) {
        activity = voteactivity;
        input = edittext;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        String title = input.getText().toString();
        // The count is parsed before the title is checked. An empty or non-numeric count reads as 0.
        int itemNums = StringUtils.parseCount(activity.numsEdit.getText().toString());
        // An empty title shows the title-missing toast and returns without calling saveVote, so
        // the count parsed above goes unused.
        if (title == null || title.equals("")) {
            activity.showToast(activity.getString(R.string.exam_list_title_null));
            return;
        } else {
            VoteActivity.saveVote(activity, title, itemNums);
            return;
        }
    }
}
