package com.renrolin.upintech.poi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the image, title and subtitle views of one CityNoteListAdapter row, along with the
 * adapter that created it.
 */
public class NoteViewHolder {
    final CityNoteListAdapter owner;
    ImageView imageView;
    TextView titleView;
    TextView subtitleView;

    public NoteViewHolder(CityNoteListAdapter owner) {
        this.owner = owner;
    }
}
