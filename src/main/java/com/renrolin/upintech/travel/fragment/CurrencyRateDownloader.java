/*
 * Builds a quote request for the two currencies chosen in ParitiesFragment and queues it with the
 * system DownloadManager, with no notification. The returned id is stored on the fragment so
 * DownloadCompleteReceiver can pick out this download when it finishes.
 */
package com.renrolin.upintech.travel.fragment;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;

class CurrencyRateDownloader
    implements Runnable
{

    final ParitiesFragment fragment;

    CurrencyRateDownloader(ParitiesFragment paritiesFragment)
    {
        fragment = paritiesFragment;
    }

    @Override
    public void run()
    {
        String s = "http://download.finance.yahoo.com/d/quotes.csv?s=" + fragment.currencyCodes.get(fragment.toPosition) + fragment.currencyCodes.get(fragment.fromPosition) + "=X&f=sl1d1t1ba&e=.csv";
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(s));
        // No download notification is shown.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setShowRunningNotification(false);
        request.setDestinationInExternalFilesDir(fragment.context, Environment.DIRECTORY_DOWNLOADS, "finance.csv");
        // Each run overwrites downloadId, so only the most recently queued request is matched on
        // completion.
        fragment.downloadId = fragment.downloadManager.enqueue(request);
    }
}
