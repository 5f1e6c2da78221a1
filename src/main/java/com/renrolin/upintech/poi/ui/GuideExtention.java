/*
 * Inflates guide_extention into this LinearLayout and keeps references to its title, description
 * and action text views; expanded starts false.
 */
package com.renrolin.upintech.poi.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;

public class GuideExtention extends LinearLayout {
    private TextView titleText;
    private TextView descText;
    private TextView actionText;
    private Boolean expanded = false;


    public GuideExtention(Context context) {
        super(context);
        inflateViews(context);
    }

    /**
     * With this view as the root, inflate attaches the layout's children here and returns this
     * view, so the lookups find those children.
     */
    private View inflateViews(Context context){
        View root = inflate(context, R.layout.guide_extention, this);
        titleText = (TextView) root.findViewById(R.id.text_title);
        descText = (TextView) root.findViewById(R.id.text_desc);
        actionText = (TextView) root.findViewById(R.id.text_action);
        return root;
    }


}
