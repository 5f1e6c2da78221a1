package com.renrolin.upintech.search.adapter;

/**
 * Adapter的占位stub
 */
class PoiSearchResultListStub {
}
