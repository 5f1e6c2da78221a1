/*
 * Loads the comments of one item ten at a time and shows them in a list. The request callback
 * parses each page and posts it to the handler, which adds the rows or shows the empty or error
 * view on the thread that made the fragment. A scroll listener raises the page number when the
 * last loaded row comes into view. A failed later page takes that page number back, so the same
 * scroll can retry it. The list and the first load are made only once, since rootView is kept.
 */
package com.renrolin.upintech.common.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.activity.CommentActivity;
import com.renrolin.upintech.common.adapter.CommentListAdapter;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.bean.Comments;
import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.JsonUtil;
import com.renrolin.upintech.common.util.Logger;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部评论：the comments on one POI or note ("Id" and "type" arguments), ten a page; the next page
 * loads when the list is scrolled to its last row.
 */
public class AllCommentFragment extends BaseFragment {

    ListView listView;
    RelativeLayout noResultLayout;
    RelativeLayout errorLayout;

    CommentListAdapter adapter;
    List<Comments> comments = new ArrayList<Comments>();

    /**
     * Both are read from the arguments and sent as the request's typeId and type.
     */
    String typeId;
    String type;
    /**
     * Pages count from 1.
     */
    int page = 1;
    /**
     * The last row that started a page load, so one position loads one page only.
     */
    int loadedPosition = -1;

    /**
     * 0 a page loaded, 1 nothing to show, 2 the request failed.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Pages are appended in the order they arrive; the first page also makes the
                    // adapter over this same list, so later pages only need a refresh.
                    comments.addAll((List<Comments>) msg.obj);
                    if (adapter == null) {
                        adapter = new CommentListAdapter(context, comments);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    // Only an empty first page shows the no-comment view.
                    if (comments.isEmpty()) {
                        noResultLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    if (comments.isEmpty()) {
                        errorLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Undoes the page++ of the scroll and clears loadedPosition, so reaching
                        // the last row again asks for the same page.
                        page--;
                        loadedPosition = -1;
                    }
                    break;
            }
            return true;
        }
    });

    @Override
    protected void initData(Bundle bundle) {
        if (bundle != null) {
            typeId = bundle.getString("Id");
            type = bundle.getString("type");
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_all_comment_common, null);
            listView = (ListView) rootView.findViewById(R.id.list_all_comment);
            noResultLayout = (RelativeLayout) rootView.findViewById(R.id.comment_no_result);
            errorLayout = (RelativeLayout) rootView.findViewById(R.id.comment_error);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    int lastPosition = view.getLastVisiblePosition();
                    // With ten comments loaded, row 9 in view gives lastPosition 9 == size - 1, so
                    // page 2 loads once; an empty page 2 adds nothing, so the position stays 9 and
                    // no further load starts.
                    if (comments.size() > 0 && lastPosition == comments.size() - 1 && lastPosition != loadedPosition) {
                        loadedPosition = lastPosition;
                        page++;
                        loadComments();
                    }
                }
            });
            // Runs only when the view is first built; a remade view keeps its rows.
            loadComments();
        }
        return rootView;
    }

    @Override
    protected void loadData(Bundle bundle) {
        // Each time the fragment resumes, the activity's title is updated with true for every type
        // but "note".
        if (context instanceof CommentActivity) {
            ((CommentActivity) context).updateTitle(!"note".equals(type));
        }
    }

    @Override
    public void onClick(View v) {
    }

    final void loadComments() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("typeId", typeId);
        params.put("type", type);
        params.put("page", page);
        params.put("size", 10);
        HttpUtils.get("http://web.travelapp.example/comments", params, new RequestListener() {
            @Override
            public void onResult(String result) {
                Logger.info("AllCommentFragment", result);
                try {
                    JSONArray array = JsonUtil.getJsonArray(result, "comments");
                    List<Comments> loaded = new ArrayList<Comments>();
                    for (int i = 0; i < array.length(); i++) {
                        loaded.add(JsonMapper.fromJson(array.get(i).toString(), Comments.class));
                    }
                    // An empty page becomes message 1, and anything else message 0 carrying the
                    // parsed list.
                    handler.sendMessage(handler.obtainMessage(loaded.isEmpty() ? 1 : 0, loaded));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body without a readable comments array counts as a failed request.
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onRequestFailed(Request request, IOException e, HttpResponse response) {
                // Transport failures and non-2xx answers both end as message 2.
                handler.sendEmptyMessage(2);
            }
        });
    }
}
