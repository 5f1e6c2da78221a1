/*
 * A settings row that inflates view_setting_click into itself and keeps its title, nickname and
 * arrow views. Only the two-argument constructor, the one used when inflating from XML, reads the
 * SettingClickView attributes to set the title.
 */
package com.renrolin.upintech.personal.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;

public class SettingClickView extends RelativeLayout {
    private TextView titleText;
    private ImageView arrowIcon;
    private TextView nickText;

    private void initView(Context context){
        View.inflate(context, R.layout.view_setting_click, this);
        titleText = (TextView) findViewById(R.id.setting_item_title);
        nickText = (TextView) findViewById(R.id.setting_item_nick);
        arrowIcon = (ImageView) findViewById(R.id.setting_item_arrow);
    }

    public SettingClickView(Context context) {
        super(context);
        initView(context);
    }

    public SettingClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SettingClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SettingClickView);
        // getIndexCount covers only the attributes actually given. Leaving the title out skips the
        // loop and throws nothing; giving index 0 but reading it as null throws.
        int indexCount = ta.getIndexCount();
        for (int i = 0; i < indexCount; i++){
            int index = ta.getIndex(i);
            switch (index) {
                case 0:
                    String title = ta.getString(index);
                    if (title != null){
                        titleText.setText(title);
                    }else {
                        throw new RuntimeException("请设置好标题");
                    }
                    break;
            }
        }
    }

    /**
     * Swaps the arrow for the nickname; nothing in this class switches them back.
     */
    public void setUserNick(@NonNull String nick){
        nickText.setVisibility(VISIBLE);
        arrowIcon.setVisibility(GONE);
        nickText.setText(nick);
    }

}
