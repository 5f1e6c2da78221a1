/*
 * Hosts the share-to-chat group fragment in a fragment container. initView creates the
 * FragmentSwitcher and passes the launching intent to initData. initData copies the shared object
 * for a known type code into the fragment's arguments. Back presses go through exitWithStatus,
 * which asks the switcher to go back with status 4 and finishes the activity only when it cannot.
 */
package com.renrolin.upintech.travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseActivity;
import com.renrolin.upintech.common.util.FragmentSwitcher;
import com.renrolin.upintech.poi.bean.DestinationDetailsBean;
import com.renrolin.upintech.poi.bean.PoiBean;
import com.renrolin.upintech.search.bean.TravelNoteInfo;
import com.renrolin.upintech.travel.fragment.Share2ChatGroupFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_share2chat)
public class Share2ChatActivity extends BaseActivity {

    /**
     * Set in initView, which must run before any back press reaches exitWithStatus.
     */
    public FragmentSwitcher fragmentHost;

    private void exitWithStatus() {
        Bundle argument = new Bundle();
        argument.putInt("status", 4);
        // When goBack returns false the switcher is cleared and the activity finishes. When it
        // returns true the activity stays open.
        boolean navigated = this.fragmentHost.goBack(argument);
        if (!navigated) {
            this.fragmentHost.clear();
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        this.exitWithStatus();
    }

    @AfterViews
    @Override
    protected void initView() {

        this.fragmentHost = new FragmentSwitcher(this, R.id.share2chat_fragment_container);

        Intent intent = this.getIntent();
        if (intent != null) {
            this.initData(intent);
        }
    }

    @Override
    protected void initData(Intent intent) {
        // A missing extra gives -1. Like any unlisted code it falls to default and leaves the
        // bundle empty, so the fragment then gets no type key.
        int type  = intent.getIntExtra("type", -1);
        Bundle argument = new Bundle();
        // Code 2 copies the note extra, 1 the poi, 6 the country and 7 the city. Each also stores
        // the type under the same key it came in with.
        switch (type){
            case 2:
                argument.putSerializable("note", (TravelNoteInfo) intent.getSerializableExtra("note"));
                argument.putInt("type", type);
                break;
            case 1:
                argument.putSerializable("poi", (PoiBean) intent.getSerializableExtra("poi"));
                argument.putInt("type", type);
                break;
            case 6:
                argument.putSerializable("country", (DestinationDetailsBean) intent.getSerializableExtra("country"));
                argument.putInt("type", type);
                break;
            case 7:
                argument.putSerializable("city", (DestinationDetailsBean) intent.getSerializableExtra("city"));
                argument.putInt("type", type);
                break;
            default:
                break;
        }


        this.fragmentHost.show(Share2ChatGroupFragment.class, argument, 2);
    }

    @Override
    protected void handleResult(Intent result) {

    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void onClick(View v) {

    }
}
