/*
 * Dialog button handler that dismisses the dialog whose button was clicked, whatever the button
 * was.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class BaseDismissListener implements DialogInterface.OnClickListener {
  final BaseActivity activity;

  BaseDismissListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int whichButton) {
    dialog.dismiss();
  }

}
