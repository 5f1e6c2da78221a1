/*
 * Shows the favourites screen: a tab indicator over a view pager, plus a back button, a login
 * prompt and an empty view. After the views bind, initView reads the boolean "action" extra into
 * fromAction; with a network connection it shows the content and starts a bookmark request whose
 * result goes to FavoriteBookmarkCallback, and without one it shows the login prompt instead. The
 * callback and FavoriteHandler are each given this activity and work on it through its package
 * fields and public visibility methods.
 */
package com.renrolin.upintech.personal.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragmentActivity;
import com.renrolin.upintech.common.util.NetworkUtil;
import com.renrolin.upintech.personal.bean.BookMark;
import com.renrolin.upintech.personal.task.BookMarkTask;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_favorite)
public class FavoriteActivity extends BaseFragmentActivity {

    @ViewById(R.id.favorite_content)
    RelativeLayout contentView;

    @ViewById(R.id.sliding_tabs)
    TabPageIndicator tabIndicator;

    @ViewById(R.id.viewpager)
    ViewPager viewPager;

    @ViewById(R.id.backButton)
    ImageButton backButton;

    @ViewById(R.id.loginPromptView)
    RelativeLayout loginPromptView;

    @ViewById(R.id.favorite_empty_view)
    RelativeLayout emptyView;

    FavoritePagerAdapter pagerAdapter;

    /**
     * Not assigned in this class, so it starts as null.
     */
    List<BookMark> bookmarks;
    List<String> tabTitles = new ArrayList<String>();
    List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Public so helper classes can read it; false when the launching intent has no "action" extra.
     */
    public boolean fromAction = false;

    /**
     * Messages sent to this handler are processed by a FavoriteHandler that holds this activity.
     */
    Handler handler = new Handler(new FavoriteHandler(this));

    @Override
    @AfterViews
    protected void initView() {
        backButton.setOnClickListener(this);
        fromAction = getIntent().getBooleanExtra("action", false);

        // With no network, no request is made and the content view keeps whatever visibility the
        // layout gives it.
        if (NetworkUtil.isNetworkAvailable(this)) {
            showContent();
            loadBookmarks();
        } else {
            showLoginPrompt();
        }
    }

    @Override
    protected void initData(Intent intent) {

    }

    @Override
    protected void handleResult(Intent intent) {

    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tabTitles != null) {
            // Clearing drops the references to the titles and fragments once the screen is
            // destroyed; the checks skip a list that is null.
            tabTitles.clear();
        }
        if (fragments != null) {
            fragments.clear();
        }
    }

    private void loadBookmarks() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Asks for page 1 with a page size of 1.
        params.put("page", 1);
        params.put("size", 1);
        // The body argument is null, and the callback holds this activity so the result can update
        // its views.
        BookMarkTask task = new BookMarkTask("https://web.travelapp.example/bookmarks", params, null, new FavoriteBookmarkCallback(this));
        task.execute();
    }

    public void showContent() {
        contentView.setVisibility(View.VISIBLE);
    }

    public void hideContent() {
        contentView.setVisibility(View.GONE);
    }

    public void showLoginPrompt() {
        loginPromptView.setVisibility(View.VISIBLE);
    }

    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

}
