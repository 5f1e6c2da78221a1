/*
 * A ListView subclass that adds only the two standard constructors and a listener type joining the
 * scroll callbacks with a refresh callback.
 */
package com.renrolin.upintech.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list whose scroll listener also hears a pull to refresh.
 */
public class PullToRefreshListivew extends ListView {

    /**
     * An implementer must provide the scroll callbacks as well as onRefresh, so one object can be
     * passed to setOnScrollListener.
     */
    public interface PullToRefreshListener extends AbsListView.OnScrollListener {
        void onRefresh(View v);
    }

    public PullToRefreshListivew(Context context) {
        super(context);
    }

    public PullToRefreshListivew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
