/*
 * Handles "Update now": it closes the prompt, shows a progress dialog that can't be cancelled, and
 * starts the download on a new thread.
 */
package com.pelnelix.update;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.keo2o.ktzs.R;

final class UpdateNowListener implements DialogInterface.OnClickListener {
    private final AppUpdater updater;

    UpdateNowListener(AppUpdater updater) {
        this.updater = updater;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this.updater.context);
        builder.setTitle(this.updater.context
                .getString(R.string.sdk_ota_downloading_app));
        LayoutInflater inflater = LayoutInflater
                .from(this.updater.context);
        View v = inflater.inflate(
                R.layout.sdk_download_app_progress, null);
        // The bar must be stored before the thread starts, because UpdateHandler sets it on every
        // message 1.
        this.updater.progressBar = (ProgressBar) v
                .findViewById(R.id.progress);
        builder.setView(v);
        // Back presses can't close this dialog. It ends either by dismiss when the download
        // completes, or by DownloadRunnable's cancel on failure, which also fires the cancel
        // listener.
        builder.setCancelable(false);
        this.updater.progressDialog = builder.create();
        if (this.updater.cancelListener != null) {
            this.updater.progressDialog
                    .setOnCancelListener(this.updater.cancelListener);
        }
        this.updater.progressDialog.show();
        this.updater.downloadThread = new Thread(
                this.updater.downloadRunnable);
        this.updater.downloadThread.start();
    }
}
