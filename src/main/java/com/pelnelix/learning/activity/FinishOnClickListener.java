/*
 * Dialog button handler that finishes the given activity whichever button was pressed, because
 * which is ignored.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;

    FinishOnClickListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.activity.finish();
    }
}
