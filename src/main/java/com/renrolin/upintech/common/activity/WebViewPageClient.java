package com.renrolin.upintech.common.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the page in this web view and hides the progress layout once a page has
 * loaded.
 */
class WebViewPageClient extends WebViewClient {

    final WebViewActivity activity;

    WebViewPageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the link here and returning true keeps every followed link inside this web view.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // This runs for each finished page, so the layout stays hidden after the first load.
        activity.progressLayout.setVisibility(View.GONE);
    }
}
