package com.renrolin.upintech.home.adapter;

import com.renrolin.upintech.common.base.ImageViewLoadingListener;

/**
 * Draws a loaded bitmap into the row that asked for it: the holder bound when the request was made.
 */
class RecommendImageListener extends ImageViewLoadingListener {

    final RecommendItemAdapter adapter;
    final RecommendItemHolder holder;

    RecommendImageListener(RecommendItemAdapter adapter) {
        super(adapter.holder.image);
        this.adapter = adapter;
        this.holder = adapter.holder;
    }
}
