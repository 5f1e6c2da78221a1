/*
 * Callback that receives a filter request bean whenever a filter is requested.
 */
package com.renrolin.upintech.search.ui;

import com.renrolin.upintech.search.bean.RequestFilter;

/**
 * 过滤请求数据bean的事件监听器
 */
public interface RequestFilterListener {
    void onFilterRequested( RequestFilter filter);
}
