package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class UserInfoDialogClickListener implements android.content.DialogInterface.OnClickListener {

    final UserInfoActivity activity;

    UserInfoDialogClickListener(UserInfoActivity userinfoactivity) {
        activity = userinfoactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // Item 0 calls access$000 and any other index calls access$100. The dialog is dismissed
        // either way.
        if (i == 0) {
            UserInfoActivity.access$000(activity);
        } else {
            UserInfoActivity.access$100(activity);
        }
        dialoginterface.dismiss();
    }
}
