package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class UserInfoDialogClickListener implements android.content.DialogInterface.OnClickListener {

    final UserInfoActivity activity;

    UserInfoDialogClickListener(UserInfoActivity userinfoactivity) {
        activity = userinfoactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // Item 0 calls capturePhoto and any other index calls pickFromAlbum. The dialog is
        // dismissed either way.
        if (i == 0) {
            UserInfoActivity.capturePhoto(activity);
        } else {
            UserInfoActivity.pickFromAlbum(activity);
        }
        dialoginterface.dismiss();
    }
}
