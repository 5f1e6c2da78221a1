/*
 * Holds a list row's child views, stored in the row's tag by FavoriteFoodAdapter, so recycled rows
 * skip repeated findViewById lookups.
 */
package com.renrolin.upintech.personal.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

    public ImageView photo;//图片
    public TextView titleCn;//中文名称
    public TextView titleEn;//英文名称
    public TextView address;//地址
    public ImageView deleteButton;//删除按钮
}
