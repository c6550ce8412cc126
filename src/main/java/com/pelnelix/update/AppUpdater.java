/*
 * Shows an update prompt for a VersionInfo and holds the state its helpers share.
 * UpdateNowListener opens a progress dialog and starts DownloadRunnable on a new thread. That
 * runnable writes the progress value and posts messages to UpdateHandler, which moves the bar and,
 * when the download is done, starts the install. The fields are package-private so that these
 * classes can read and set them directly.
 */
package com.pelnelix.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.widget.ProgressBar;

import com.keo2o.ktzs.R;

import java.io.File;

public class AppUpdater {
    static final String logTag = AppUpdater.class.getSimpleName();

    Context context;
    String downloadUrl;
    private String description;
    private Dialog dialog;
    String downloadDir = Environment.getExternalStorageDirectory().getPath()
            + File.separator + ".mytrain" + File.separator;
    ProgressBar progressBar;
    Dialog progressDialog;
    String apkPath;
    Thread downloadThread;
    /**
     * Handler() binds to the Looper of the thread that constructs AppUpdater. Construct it on the
     * UI thread so the bar and the dialogs are changed there.
     */
    Handler handler = new UpdateHandler(this);
    Runnable downloadRunnable = new DownloadRunnable(this);
    /**
     * Set this before showUpdateDialog if the prompt should use it. The progress dialog picks it
     * up later, at the moment "Update now" is pressed.
     */
    DialogInterface.OnCancelListener cancelListener;
    int progress;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public final void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.cancelListener = onCancelListener;
    }

    public final void showUpdateDialog(VersionInfo info) {
        this.description = info.getDescription();
        this.downloadUrl = info.getDownloadUrl();
        // The APK file name comes from the revision: revision 42 gives downloadDir followed by
        // "v42.apk".
        this.apkPath = this.downloadDir + "v" + info.getRevision() + ".apk";
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(String.format(
                this.context.getString(R.string.sdk_ota_new_version),
                info.getRevisionName()));
        builder.setMessage(this.description);
        builder.setPositiveButton(
                this.context.getString(R.string.sdk_ota_update_now),
                new UpdateNowListener(this));
        builder.setNegativeButton(
                this.context.getString(R.string.sdk_ota_update_later),
                new UpdateLaterListener(this));
        this.dialog = builder.create();
        if (cancelListener != null) {
            this.dialog.setOnCancelListener(cancelListener);
        }
        this.dialog.show();
    }
}
