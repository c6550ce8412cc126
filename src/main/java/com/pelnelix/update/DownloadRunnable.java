package com.pelnelix.update;

import com.pelnelix.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class DownloadRunnable implements Runnable {
    private final AppUpdater updater;

    DownloadRunnable(AppUpdater updater) {
        this.updater = updater;
    }

    /**
     * Runs on downloadThread. Progress and completion reach the UI through the handler.
     */
    public final void run() {
        // On a failure message 2 is not sent: the progress dialog is cancelled instead (cancel may be
        // called from any thread), which hands on through its cancel listener as "Later" does.
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(
                    this.updater.downloadUrl).openConnection();
            conn.connect();
            int length = conn.getContentLength();

            InputStream is = conn.getInputStream();

            File file = new File(this.updater.downloadDir);
            if (!file.exists()) {
                // mkdir creates only the last path element, so its parent must already exist.
                file.mkdir();
            }
            File apkFile = new File(this.updater.apkPath);
            FileOutputStream fos = new FileOutputStream(apkFile);

            int count = 0;
            byte[] buffer = new byte[1024];
            do {
                int numread = is.read(buffer);
                count += numread;
                // Example: 51200 of 102400 bytes gives 50.
                this.updater.progress = ((int) (((float) count / length) * 100));
                this.updater.handler.sendEmptyMessage(1);
                if (numread <= 0) {
                    break;
                }
                fos.write(buffer, 0, numread);
            } while (true);

            this.updater.handler.sendEmptyMessage(2);
            fos.close();
            is.close();
        } catch (MalformedURLException e) {
            Logger.logException(AppUpdater.logTag, "MalformedURLException", e);
            this.updater.progressDialog.cancel();
        } catch (IOException e) {
            Logger.logException(AppUpdater.logTag, "IOException", e);
            this.updater.progressDialog.cancel();
        }
    }
}
