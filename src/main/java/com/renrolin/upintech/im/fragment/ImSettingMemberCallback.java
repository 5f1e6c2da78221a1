/*
 * Turns a user-info response into ChatUser entries on the fragment's shared members list. It then
 * sends code 0 to the fragment's handler so the grid is redrawn, or code 1 when the JSON cannot be
 * parsed.
 */
package com.renrolin.upintech.im.fragment;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.JsonUtil;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.travel.bean.ChatUser;
import com.squareup.okhttp.Request;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Adds the fetched users to the fragment's member list, then asks the fragment's handler to
 * redraw the grid on the main thread.
 */
class ImSettingMemberCallback implements RequestListener {
    final ImSettingFragment fragment;
    /**
     * The id of the user that was requested; it is read only to build a placeholder member when
     * the request fails.
     */
    final String userId;

    ImSettingMemberCallback(ImSettingFragment fragment, String userId) {
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public void onResult(String result) {
        Logger.info("ImSettingFragment", "userInfo " + result);
        try {
            // Each element of the "users" array is turned back into a string and mapped to a
            // ChatUser. If parsing fails partway through, the users already added stay in the list
            // and code 1 is sent instead of 0.
            JSONArray users = JsonUtil.getJsonArray(result, "users");
            for (int i = 0; i < users.length(); i++) {
                ChatUser user = JsonMapper.fromJson(users.get(i).toString(), ChatUser.class);
                fragment.members.add(user);
            }
            // Sent only after every user has been added, so one redraw covers the whole batch.
            fragment.handler.sendEmptyMessage(0);
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onRequestFailed(Request request, IOException e, HttpResponse response) {
        Logger.info("ImSettingFragment", "用户信息获取失败");
        // On a network failure a placeholder with the requested id and empty other fields is
        // added, so the member still shows up in the grid, and a redraw is requested.
        fragment.members.add(new ChatUser(userId ,"" ,""));
        fragment.handler.sendEmptyMessage(0);
    }
}
