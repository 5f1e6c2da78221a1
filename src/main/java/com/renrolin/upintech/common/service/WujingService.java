/*
 * Downloads an update package on the service's worker thread into a cache file and then hands it
 * to the system installer. The response is streamed into update.apk, replacing any earlier file of
 * that name. A missing extra, a non-2xx answer or an I/O error ends the work without starting the
 * installer.
 */
package com.renrolin.upintech.common.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.home.bean.UpdateInfo;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads the new version's package named by the "update" extra (an UpdateInfo) on its worker
 * thread and then opens it for installing. Started by HomeActivity's update dialog.
 */
public class WujingService extends IntentService {

    public WujingService() {
        super("WujingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        UpdateInfo info = intent == null ? null : (UpdateInfo) intent.getSerializableExtra("update");
        if (info == null || info.url == null) {
            return;
        }
        // Uses the external cache when it is available and the internal cache otherwise.
        File apk = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "update.apk");
        try {
            Response response = HttpUtils.getClient().newCall(new Request.Builder().url(info.url).build()).execute();
            if (!response.isSuccessful()) {
                Logger.error("WujingService", "update download failed: " + response.code());
                return;
            }
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (IOException e) {
            Logger.error("WujingService", "update download failed: " + e.getMessage());
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // The authority must be that of a FileProvider declared for this app, or getUriForFile
        // throws.
        install.setDataAndType(FileProvider.getUriForFile(this, "com.renrolin.upintech.fileprovider", apk), "application/vnd.android.package-archive");
        // A service has no task of its own, so the activity needs a new task; the read grant lets
        // the installer open the content URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }
}
