/*
 * Shows the signed-in user's own comments in a pull-to-refresh list, fetched ten per page from the
 * comments endpoint with the session's data token. Once the annotated views are bound, initView
 * wires the back button, the scroll listener and the refresh handler, then sends the first load.
 * The callback, scroll, refresh and handler helper classes are each given this activity and drive
 * it through its package fields and its public show/hide methods. Deleting stores the tapped row
 * index in clickedPosition before the request goes out, since the request itself carries only the
 * comment id.
 */
package com.renrolin.upintech.personal.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseActivity;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.personal.bean.Comments;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_comment)
public class CommentActivity extends BaseActivity {

    @ViewById(R.id.comment_content)
    RelativeLayout contentView;

    @ViewById(R.id.comment_back_button)
    ImageButton backButton;

    @ViewById(R.id.listView)
    ListView listView;

    @ViewById(R.id.error_view)
    RelativeLayout errorView;

    @ViewById(R.id.empty_view)
    RelativeLayout emptyView;

    @ViewById(R.id.loading_view)
    RelativeLayout loadingView;

    @ViewById(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;

    CommentAdapter adapter;
    List<Comments> comments = new ArrayList<Comments>();

    int scrollPosition = -1;
    /**
     * Page number sent with each load, starting at 1; loadComments reads it but never advances it,
     * so paging must change this field before calling loadComments again.
     */
    int page = 1;
    int clickedPosition = 0;
    /**
     * Messages sent to this handler are processed by a CommentHandler that holds this activity.
     */
    Handler handler = new Handler(new CommentHandler(this));

    @Override
    @AfterViews
    protected void initView() {
        backButton.setOnClickListener(this);
        listView.setOnScrollListener(new CommentScrollListener(this));

        setupRefresh();
        loadComments();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Window attachment comes after onCreate, and initView has already sent the first request
        // from there, so the loading view is shown while that request may still be in flight.
        showLoading();
    }

    private void setupRefresh() {
        // A resistance of 1.7 makes the header move less than the finger, and a refresh needs a
        // pull of 1.2 times the header height; with pull-to-refresh off it fires on release, and
        // the header stays visible during the refresh.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(new CommentRefreshHandler(this));
    }

    final void loadComments() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        // Fixed page size of 10, so page 1 asks for the first ten comments and page 2 for the next
        // ten.
        params.put("size", 10);
        // The user id in the path and the token are both read from the session at call time, so a
        // reload after the user changes uses the new session.
        HttpUtils.getWithToken("https://web.travelapp.example/users/" + UserSession.getCurrentUser().userId + "/comments", params, UserSession.getCurrentUser().data_token, new CommentLoadCallback(this));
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
            case R.id.comment_back_button:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * position is the row index in the list and id the server id of the comment; the delete sends
     * no body, only the token.
     */
    public void deleteComment(int position, String id) {
        this.clickedPosition = position;
        HttpUtils.deleteWithToken("https://web.travelapp.example/comments/" + id, null, UserSession.getCurrentUser().data_token, new CommentDeleteCallback(this));
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }
}
