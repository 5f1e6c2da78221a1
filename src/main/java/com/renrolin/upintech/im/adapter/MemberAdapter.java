/*
 * Feeds a grid of group members followed by one or two operation cells, and sends kick-out
 * requests. getCount sizes the grid from the member count and from whether the current user owns
 * the group. getView draws member avatars, the add cell and the delete toggle, and shows delete
 * labels while editMode is on. kickOutMember sends the request, and KickOutCallback removes the
 * member on the main thread once the server answers.
 */
package com.renrolin.upintech.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolin.upintech.R;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.travel.bean.ChatUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberAdapter extends BaseAdapter {

    private OnAddClickListener listener;

    List<ChatUser> members;
    /**
     * While true, every member cell except the first shows its delete label.
     */
    boolean editMode = false;
    Context context;
    private String groupId;
    private String ownerId;
    /**
     * Stays null when nobody is logged in; getCount and getView compare it with ownerId.
     */
    private String currentUserId;
    private ImageLoader imageLoader = ImageLoader.getInstance();


    public MemberAdapter(Context context, List<ChatUser> members, String groupId, String ownerId) {
        this.context = context;
        this.members = members;
        this.groupId = groupId;
        this.ownerId = ownerId;
        if(UserSession.isLoggedIn()){
            currentUserId = UserSession.getCurrentUser().userId;
        }
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Member cells come first, then operation cells. An owner with 4 members gets 6 cells (add
        // at 4, toggle at 5); a non-owner gets 5 with no toggle; with 11 or more members anyone
        // gets members + 1.
        int m = 2;
        if (members.size() <= 10) {
            if(currentUserId.equals(ownerId)){
                m = members != null ? members.size() + 2 : m;
            }else {
                m = members != null ? members.size() + 1 : m;
            }
        } else {
            m = members.size() + 1;
        }
        return m;
    }

    @Override
    public Object getItem(int position) {
        // Operation cells have no backing member, so positions past the members return null.
        return position < members.size() ? members.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MemberHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gridview_member, null);
            holder = new MemberHolder(this);
            holder.avatar = (RoundedImageView) convertView.findViewById(R.id.iv_avatar);
            holder.text = (TextView) convertView.findViewById(R.id.tv_delete);
            convertView.setTag(holder);
        } else {
            holder = (MemberHolder) convertView.getTag();
        }
        if (editMode) {
            // Position 0 and the operation cells never show a delete label; the click listener is
            // still attached to the label.
            if (position < members.size() && position != 0) {
                holder.text.setVisibility(View.VISIBLE);
            } else {
                holder.text.setVisibility(View.GONE);
            }
            holder.text.setOnClickListener(new MemberDeleteClickListener(this, position, position));//删除按钮的点击响应事件
        } else {
            holder.text.setVisibility(View.GONE);
        }

        // The first cell after the members is the add cell, except at exactly 10 members for the
        // owner, where it becomes the delete toggle.
        if (position == members.size()) {
            // Clearing the tag forces an avatar reload if this view is later recycled into a
            // member cell.
            holder.avatar.setTag(null);
            if (members.size() == 10 && currentUserId.equals(ownerId)) {
            	holder.avatar.setImageResource(R.drawable.icon_group_operate_minus_delete_ucs);
            	holder.avatar.setOnClickListener(new FullGroupEditToggleListener(this));//删除按钮的点击响应事件
            } else {
            	holder.avatar.setImageResource(R.drawable.icon_group_operate_plus_add_ucs);
            	if (listener != null) {
                    // Called on every bind rather than on a tap, handing the add cell's avatar
                    // view to the host to wire up.
                    listener.onAddClick(holder.avatar);
                }
            }
        } else if (position == members.size() + 1) {
        	holder.avatar.setTag(null);
        	holder.avatar.setImageResource(R.drawable.icon_group_operate_minus_delete_ucs);
        	holder.avatar.setOnClickListener(new EditToggleClickListener(this));//删除按钮的点击响应事件
        } else {
        	// Drops any listener left over from an operation cell this recycled view showed
        	// before.
        	holder.avatar.setOnClickListener(null);
        	String avatarUrl = (String)holder.avatar.getTag();
            if(!members.get(position).iconUrl.equals(avatarUrl)){
            	holder.avatar.setTag(members.get(position).iconUrl);
                imageLoader.displayImage(members.get(position).iconUrl, holder.avatar);
            }
        }
        return convertView;
    }
    /**
     * Sends a GET with the member's user_id and the current user's data_token; members changes
     * only when KickOutCallback gets a result.
     */
    void kickOutMember(int position){

        Map<String,Object> params = new HashMap<>();
        params.put("user_id",members.get(position).userId);
        Logger.info("MemberAdapter", "remove userId is" + members.get(position).userId);
        HttpUtils.getWithToken("https://web.tripservice.example/trips/" + groupId + "/kickout",
                params, UserSession.getCurrentUser().data_token, new KickOutCallback(this,position));
    }
}
