/*
 * Listens for finished system downloads and acts only on the one whose id ParitiesFragment stored
 * when it queued the quote file. For that id it looks up the local file location through
 * DownloadManager and passes the plain path to the fragment's convertFromFile.
 */
package com.renrolin.upintech.travel.fragment;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.renrolin.upintech.common.util.Logger;

class DownloadCompleteReceiver extends BroadcastReceiver {

    final ParitiesFragment fragment;

    DownloadCompleteReceiver(ParitiesFragment paritiesFragment)
    {
        super();
        fragment = paritiesFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // This string is the value of DownloadManager.ACTION_DOWNLOAD_COMPLETE.
        if (intent.getAction().equals("android.intent.action.DOWNLOAD_COMPLETE"))
        {
            // The key is DownloadManager.EXTRA_DOWNLOAD_ID. When the extra is missing the result
            // is -1, which matches only if downloadId is also -1.
            long id = intent.getLongExtra("extra_download_id", -1L);
            if (fragment.downloadId == id)
            {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(id);
                Cursor cursor = fragment.downloadManager.query(query);
                // Download ids are unique, so filtering by one id yields at most one row.
                while (cursor.moveToNext())
                {
                    String s = cursor.getString(cursor.getColumnIndex("local_uri"));
                    // A failed download has no local file.
                    if (s == null)
                    {
                        continue;
                    }
                    Logger.info("ParitiesFragment", "success " + s);
                    // strip the "file://" prefix
                    fragment.convertFromFile(s.substring(7));
                }
            }
        }
    }
}
