/*
 * Handles ImFragment's user-info request. Each entry of the users array is parsed into a ChatUser
 * and added to members, and a what 0 message is posted to the fragment's handler 20 ms later. A
 * failed request or bad JSON posts what 1 instead.
 */
package com.renrolin.upintech.im.fragment;

class UserInfoCallback implements com.renrolin.upintech.common.callback.RequestListener {
    final com.renrolin.upintech.im.fragment.ImFragment fragment;
    
    UserInfoCallback(com.renrolin.upintech.im.fragment.ImFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    public void onRequestFailed(com.squareup.okhttp.Request request, java.io.IOException e, com.renrolin.upintech.common.response.HttpResponse response) {
        com.renrolin.upintech.common.util.Logger.info("ImFragment", "用户信息获取失败");
        (this.fragment.handler).sendEmptyMessageDelayed(1, 20L);
    }
    
    public void onResult(String s) {
        com.renrolin.upintech.common.util.Logger.info("ImFragment", new StringBuilder().append("userInfo ").append(s).toString());
        try {
            org.json.JSONArray users = com.renrolin.upintech.common.util.JsonUtil.getJsonArray(s, "users");
            int i = 0;
            // An empty users array adds nothing and posts no message.
            while(i < users.length()) {
                com.renrolin.upintech.travel.bean.ChatUser user = com.renrolin.upintech.common.util.JsonMapper.fromJson(users.get(i).toString(), com.renrolin.upintech.travel.bean.ChatUser.class);
                // One what 0 is posted per user, so two users give two join notices, each built by
                // ImHandlerCallback from lastMemberId.
                this.fragment.members.add(user);
                (this.fragment.handler).sendEmptyMessageDelayed(0, 20L);
                i = i + 1;
            }
        } catch(org.json.JSONException e) {
            // A JSON error can come after some users were added; those stay in members, and their
            // messages still arrive alongside the what 1.
            e.printStackTrace();
            (this.fragment.handler).sendEmptyMessageDelayed(1, 20L);
        }
    }
}
