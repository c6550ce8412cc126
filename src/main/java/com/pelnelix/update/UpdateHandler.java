/*
 * Runs on the Looper it was bound to and reacts to two message codes from DownloadRunnable. Code 1
 * copies the shared progress value into the bar. Code 2 closes the progress dialog and opens the
 * system installer for the downloaded APK. The installer starts only if the file exists and its
 * package name and signatures match the running app; otherwise the dialog just closes.
 */
package com.pelnelix.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.Arrays;

final class UpdateHandler extends Handler {
    private final AppUpdater updater;

    UpdateHandler(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            this.updater.progressBar.setProgress(this.updater.progress);
            break;
        case 2:
            this.updater.progressDialog.dismiss();
            File f = new File(this.updater.apkPath);
            if (f.exists() && isSignedLikeInstalledApp(f)) {
                final Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setDataAndType(
                        Uri.parse("file://" + f.toString()),
                        "application/vnd.android.package-archive");
                this.updater.context.startActivity(installIntent);
            }
            break;
        }
    }

    /**
     * Returns true only when all of these hold: the archive parses, it has signatures, it names
     * this app's package, and its signature array equals the installed copy's element by element,
     * in order.
     */
    private boolean isSignedLikeInstalledApp(File apk) {
        Context context = this.updater.context;
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(),
                PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
