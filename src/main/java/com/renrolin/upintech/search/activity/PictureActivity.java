/*
 * Hosts picture fragments in main_container through a FragmentSwitcher, picking big-picture or
 * all-pictures mode from the launching intent and passing on the imgurls array. Back and the close
 * button both step back through the switcher. The activity finishes only when the switcher cannot
 * go back. updateTitle sets the header text and which header widgets show for a numeric mode.
 */
package com.renrolin.upintech.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragmentActivity;
import com.renrolin.upintech.common.util.FragmentSwitcher;
import com.renrolin.upintech.search.fragment.FragmentAllPicture;
import com.renrolin.upintech.search.fragment.FragmentBigPicture;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_picture_set)
public class PictureActivity extends BaseFragmentActivity {

    @ViewById(R.id.btn_close)
    Button closeButton;
    @ViewById(R.id.tv_title)
    TextView titleView;
    @ViewById(R.id.btn_action)
    Button actionButton;
    @ViewById(R.id.image_preview)
    ImageView picturePreview;

    public FragmentSwitcher fragmentSwitcher;

    /**
     * handleIntent and closePicker both use fragmentSwitcher, so they rely on this having run
     * first.
     */
    @AfterViews
    @Override
    protected void initView() {
        fragmentSwitcher = new FragmentSwitcher(this, R.id.main_container);
        closeButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Intent data) {

    }

    @Override
    protected void handleResult(Intent data) {

    }

    /**
     * Both modes get the same bundle with the imgurls array; a Picture value other than
     * Big_picture or All_picture shows no fragment.
     */
    @Override
    protected void handleIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = new Bundle();
            bundle.putStringArray("imgurls", intent.getStringArrayExtra("imgurls"));
            String TAG = intent.getStringExtra("Picture");
            if (TAG.equals("Big_picture")) {
                fragmentSwitcher.show(FragmentBigPicture.class, bundle, 2);
            } else if (TAG.equals("All_picture")) {
                fragmentSwitcher.show(FragmentAllPicture.class, bundle, 2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                closePicker();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        closePicker();
    }

    /**
     * When goBack reports false, the switcher is cleared and the activity finishes; a true result
     * leaves the activity open.
     */
    public void closePicker() {
        if (!fragmentSwitcher.goBack((Bundle) null)) {
            fragmentSwitcher.clear();
            finish();
        }
    }

    /**
     * Example: type 100 with position 3 shows 所有照片3 and the preview image. Type 200 shows an empty
     * title and type 300 a fixed title, both with the preview hidden. The action button is hidden
     * in all three, and any other type changes nothing.
     */
    public void updateTitle(int type, int position) {
        if (type == 100) {
            titleView.setText("所有照片" + position);
            actionButton.setVisibility(View.GONE);
            picturePreview.setVisibility(View.VISIBLE);
        } else if (type == 200) {
            titleView.setText("");
            actionButton.setVisibility(View.GONE);
            picturePreview.setVisibility(View.GONE);
        } else if (type == 300) {
            titleView.setText("查看大图");
            actionButton.setVisibility(View.GONE);
            picturePreview.setVisibility(View.GONE);
        }
    }

}
