/*
 * Handles the keyboard's search action on the home search box. A blank query only shows a toast.
 * Otherwise the keyboard is hidden, the trimmed query is appended to a history string kept in
 * preferences, and a search-results screen is opened by intent action with the query as an extra.
 */
package com.renrolin.upintech.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.renrolin.upintech.common.util.PreferenceHelper;

class HomeSearchEditorListener implements TextView.OnEditorActionListener {

    final HomeActivity activity;

    HomeSearchEditorListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed by returning true; other editor actions return false,
        // so their default handling still applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(activity.searchEdit.getText().toString().trim())) {
                Toast.makeText(activity.getApplicationContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
            } else {
                //处理搜索事件
                if (activity.inputMethodManager.isActive()) {
                    activity.inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                //保存搜索历史
                String searchHistory = PreferenceHelper.getString(activity, "Search_History", "");
                //使用~~作为分隔符
                if (!searchHistory.contains(activity.searchEdit.getText().toString().trim() + "~~")) {
                    searchHistory = searchHistory + activity.searchEdit.getText().toString().trim() + "~~";
                    PreferenceHelper.putString(activity, "Search_History", searchHistory);
                }

                // This is an implicit intent resolved by action name, so the results activity must
                // declare this action in its intent filter.
                Intent intent = new Intent();
                intent.setAction("search.activity.SearchResultActivity");
                intent.putExtra("SearchValue", activity.searchEdit.getText().toString().trim());
                activity.startActivity(intent);
            }

            return true;
        }

        return false;
    }

}
