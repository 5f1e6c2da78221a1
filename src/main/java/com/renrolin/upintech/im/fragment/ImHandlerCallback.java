/*
 * Processes messages posted to ImFragment's handler: what 1 only logs a failed user-info lookup,
 * and what 0 announces a member who joined. For what 0 it rebuilds the member map and appends a
 * type 5 join notice named after lastMemberId. It then either creates the message adapter or
 * refreshes the existing one.
 */
package com.renrolin.upintech.im.fragment;

class ImHandlerCallback implements android.os.Handler.Callback {
    final com.renrolin.upintech.im.fragment.ImFragment fragment;
    
    ImHandlerCallback(com.renrolin.upintech.im.fragment.ImFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    public boolean handleMessage(android.os.Message message) {
        label0: switch(message.what) {
            case 1: {
                com.renrolin.upintech.common.util.Logger.info("ImFragment", "获取用户信息失败");
                break;
            }
            case 0: {
                // The map is rebuilt before the lookup below reads lastMemberId from membersById.
                this.fragment.rebuildMemberMap();
                com.renrolin.upintech.im.bean.ImMessage joinMessage = new com.renrolin.upintech.im.bean.ImMessage();
                joinMessage.setType(5);
                joinMessage.setDate(System.currentTimeMillis());
                joinMessage.setText(new StringBuilder().append(this.fragment.membersById.get(this.fragment.lastMemberId).name).append("加入讨论组").toString());
                this.fragment.messages.add(joinMessage);
                // The adapter is created on the first join notice if none exists yet; later
                // notices only notify it of the change.
                if (this.fragment.messageAdapter == null) {
                    this.fragment.messageAdapter = new com.renrolin.upintech.im.adapter.ImMessageAdapter(this.fragment.context, this.fragment.messages, this.fragment.membersById);
                    this.fragment.messageList.setAdapter(this.fragment.messageAdapter);
                    break label0;
                } else {
                    this.fragment.messageAdapter.notifyDataSetChanged();
                    break label0;
                }
            }
            default: {
                break;
            }
        }
        // Returning true marks every message as handled, including unknown what values, so the
        // Handler does not pass them on.
        return true;
    }
}
