/*
 * Binds a list of chat messages to list rows, picking a layout from each message's type and from
 * whether the current user sent it. getItemViewType passes the message type to the list, which
 * then hands back only recycled rows of that type. getView either inflates a fresh layout with a
 * new holder stored as the row's tag, or reuses the tagged holder and rebinds it. Image and avatar
 * views keep the URL they last loaded as their own tag, so a rebind can skip reloading an
 * unchanged image. Shared-item rows get their click listeners last, after binding.
 */
package com.renrolin.upintech.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolin.upintech.R;
import com.renrolin.upintech.common.util.DateFormatter;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.im.bean.ImMessage;
import com.renrolin.upintech.travel.bean.ChatUser;

import java.util.List;
import java.util.Map;

public class ImMessageAdapter extends BaseAdapter {
    /**
     * Holds the URL read from an image view's tag while a row is rebound; each branch writes it
     * right before comparing it with the message's URL.
     */
    private String cachedImageUrl;
    Context context;
    /**
     * Kept by reference and read at every call, so the caller's later changes show up once
     * notifyDataSetChanged is called.
     */
    List<ImMessage> messages;
    /**
     * Maps a message's user_id to the ChatUser whose iconUrl becomes the avatar; a missing entry
     * or a null iconUrl means no avatar load is started for that row.
     */
    private Map<String,ChatUser> chatUsers;
    /**
     * Shared Universal Image Loader instance; displayImage loads asynchronously into the view it
     * is given.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * The caller keeps ownership of both collections; they are stored as given and not copied
     * here.
     */
    public ImMessageAdapter(Context context, List<ImMessage> messages,Map<String,ChatUser> chatUsers) {
        this.context = context;
        this.messages = messages;
        this.chatUsers = chatUsers;
    }

    @Override
    public int getCount() {
        // A null list yields an empty list view rather than an exception.
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever messages are inserted above a row.
        return position;
    }

    // 0: 文字, 1/2/6/7: 带标题的图片, 3: 图片, 4: 时间, 5: 提示
    @Override
    public int getItemViewType(int position) {
        // The list recycles rows only between positions with equal values here, so every message
        // type must lie in 0..7 to fit getViewTypeCount.
        return messages.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // One slot for each type code 0 to 7 that getItemViewType can return; a new type above 7
        // needs this count raised as well.
        return 8;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The type picks the layout family, and the sender picks left or right within it. Both
        // sides share one view type, so a recycled row may carry the other side's layout. Every
        // message branch reads UserSession.getCurrentUser(), so these rows need a current user.
        int type = getItemViewType(position);
        // Fresh row: inflate the layout, look up its views once, fill them, and store the holder
        // as the tag so later rebinds skip findViewById.
        if (convertView == null) {
            SentTextHolder sentTextHolder;
            ReceivedTextHolder receivedTextHolder;
            SentImageHolder sentImageHolder;
            ReceivedImageHolder receivedImageHolder;
            TimeHolder timeHolder;
            switch (type) {
                case 0:
                    // Messages whose user_id differs from the current user's id get the _left
                    // layout; the current user's own messages get _right.
                    if(!UserSession.getCurrentUser().userId.equals(messages.get(position).getUser_id())){
                        convertView = View.inflate(context, R.layout.chatting_item_msg_text_left, null);

                        receivedTextHolder = new ReceivedTextHolder(this);
                        receivedTextHolder.text = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                        receivedTextHolder.avatar = (ImageView)convertView.findViewById(R.id.iv_userhead);
                        receivedTextHolder.text.setText(messages.get(position).getText());
                        ChatUser user = chatUsers.get(messages.get(position).getUser_id());
                        if(user != null && user.iconUrl!=null){
                            // The tag records which URL this avatar now shows, for the comparison
                            // made when the row is recycled.
                            receivedTextHolder.avatar.setTag(user.iconUrl);
                            imageLoader.displayImage(user.iconUrl, receivedTextHolder.avatar);
                        }
                        convertView.setTag(receivedTextHolder);
                    }else {
                        convertView = View.inflate(context, R.layout.chatting_item_msg_text_right, null);

                        sentTextHolder = new SentTextHolder(this);
                        sentTextHolder.text = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                        sentTextHolder.avatar = (ImageView)convertView.findViewById(R.id.iv_userhead);
                        sentTextHolder.text.setText(messages.get(position).getText());
                        ChatUser user = chatUsers.get(messages.get(position).getUser_id());
                        if(user != null && user.iconUrl!=null){
                            sentTextHolder.avatar.setTag(user.iconUrl);
                            imageLoader.displayImage(user.iconUrl, sentTextHolder.avatar);
                        }
                        convertView.setTag(sentTextHolder);
                    }
                    break;
                case 1:
                case 2:
                case 7:
                case 6:
                    // Types 1, 2, 6 and 7 share the image layout, with the message's picture and
                    // getCn_title as caption; they differ only in the click listener set at the
                    // end.
                    if(!UserSession.getCurrentUser().userId.equals(messages.get(position).getUser_id())){
                        convertView = View.inflate(context, R.layout.chatting_item_msg_image_left, null);
                        receivedImageHolder = new ReceivedImageHolder(this);
                        receivedImageHolder.text = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                        receivedImageHolder.image = (ImageView) convertView.findViewById(R.id.iv_picture);
                        receivedImageHolder.avatar = (ImageView)convertView.findViewById(R.id.iv_userhead);
                        // With no image URL the picture keeps its inflated state and its tag stays
                        // null, so a URL arriving on a later rebind always triggers a load.
                        if(messages.get(position).getImg_url() != null){
                            receivedImageHolder.image.setTag(messages.get(position).getImg_url());
                            imageLoader.displayImage(messages.get(position).getImg_url(), receivedImageHolder.image);
                        }
                        ChatUser user = chatUsers.get(messages.get(position).getUser_id());
                        if(user != null && user.iconUrl!=null){
                            receivedImageHolder.avatar.setTag(user.iconUrl);
                            imageLoader.displayImage(user.iconUrl, receivedImageHolder.avatar);
                        }
                        receivedImageHolder.text.setText(messages.get(position).getCn_title());
                        convertView.setTag(receivedImageHolder);
                    }else {
                        convertView = View.inflate(context, R.layout.chatting_item_msg_image_right, null);
                        sentImageHolder = new SentImageHolder(this);
                        sentImageHolder.text = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                        sentImageHolder.image = (ImageView) convertView.findViewById(R.id.iv_picture);
                        sentImageHolder.avatar = (ImageView)convertView.findViewById(R.id.iv_userhead);
                        if(messages.get(position).getImg_url() != null){
                            sentImageHolder.image.setTag(messages.get(position).getImg_url());
                            imageLoader.displayImage(messages.get(position).getImg_url(), sentImageHolder.image);
                        }
                        ChatUser user = chatUsers.get(messages.get(position).getUser_id());
                        if(user != null && user.iconUrl!=null){
                            sentImageHolder.avatar.setTag(user.iconUrl);
                            imageLoader.displayImage(user.iconUrl, sentImageHolder.avatar);
                        }
                        sentImageHolder.text.setText(messages.get(position).getCn_title());
                        convertView.setTag(sentImageHolder);
                    }
                    break;
                case 4:
                    // Time rows have no sender side, so types 4 and 5 skip the user check and
                    // always use item_chat_time.
                    convertView = View.inflate(context, R.layout.item_chat_time, null);                       //时间
                    timeHolder = new TimeHolder(this);
                    timeHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
                    // The message date goes through Long.valueOf into
                    // DateFormatter.formatRelative, so the row shows a relative time rather than
                    // the raw value.
                    timeHolder.time.setText(DateFormatter.formatRelative(Long.valueOf(messages.get(position).getDate())));
                    convertView.setTag(timeHolder);
                    break;
                case 5:
                    // Type 5 reuses the time layout and TimeHolder but shows the message text
                    // itself, so both types can later be rebound through the same holder cast.
                    convertView = View.inflate(context, R.layout.item_chat_time, null);
                    timeHolder = new TimeHolder(this);
                    timeHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
                    timeHolder.time.setText(messages.get(position).getText());
                    convertView.setTag(timeHolder);
                    break;
                case 3:
                    if(!UserSession.getCurrentUser().userId.equals(messages.get(position).getUser_id())){
                        convertView = View.inflate(context, R.layout.chatting_item_msg_image_left, null);

                        receivedImageHolder = new ReceivedImageHolder(this);
                        receivedImageHolder.text = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                        receivedImageHolder.image = (ImageView) convertView.findViewById(R.id.iv_picture);
                        receivedImageHolder.avatar = (ImageView)convertView.findViewById(R.id.iv_userhead);
                        // Type 3 is a bare picture, so the caption view in the shared image layout
                        // is hidden.
                        receivedImageHolder.text.setVisibility(View.GONE);
                        if (messages.get(position).getImg_url().contains("/storage")) {
                            receivedImageHolder.image.setTag(messages.get(position).getImg_url());
                            imageLoader.displayImage("file://"+messages.get(position).getImg_url(), receivedImageHolder.image);
                        } else {
                            receivedImageHolder.image.setTag(messages.get(position).getImg_url());
                            imageLoader.displayImage(messages.get(position).getImg_url(), receivedImageHolder.image);
                        }
                        ChatUser user = chatUsers.get(messages.get(position).getUser_id());
                        if(user != null && user.iconUrl!=null){
                            receivedImageHolder.avatar.setTag(user.iconUrl);
                            imageLoader.displayImage(user.iconUrl, receivedImageHolder.avatar);
                        }
                        convertView.setTag(receivedImageHolder);
                    }else {
                        convertView = View.inflate(context, R.layout.chatting_item_msg_image_right, null);
                        sentImageHolder = new SentImageHolder(this);
                        sentImageHolder.text = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                        sentImageHolder.image = (ImageView) convertView.findViewById(R.id.iv_picture);
                        sentImageHolder.avatar = (ImageView)convertView.findViewById(R.id.iv_userhead);
                        sentImageHolder.text.setVisibility(View.GONE);
                        // Same local-path rule as the left side, applied to the current user's own
                        // pictures.
                        if (messages.get(position).getImg_url().contains("/storage")) {
                            sentImageHolder.image.setTag(messages.get(position).getImg_url());
                            imageLoader.displayImage("file://"+messages.get(position).getImg_url(), sentImageHolder.image);
                        } else {
                            sentImageHolder.image.setTag(messages.get(position).getImg_url());
                            imageLoader.displayImage(messages.get(position).getImg_url(), sentImageHolder.image);
                        }
                        ChatUser user = chatUsers.get(messages.get(position).getUser_id());
                        if(user != null && user.iconUrl!=null){
                            sentImageHolder.avatar.setTag(user.iconUrl);
                            imageLoader.displayImage(user.iconUrl, sentImageHolder.avatar);
                        }
                        convertView.setTag(sentImageHolder);
                    }
                    break;
                default:
                    break;
            }
        } else {
            SentTextHolder sentTextHolder;
            ReceivedTextHolder receivedTextHolder;
            SentImageHolder sentImageHolder;
            ReceivedImageHolder receivedImageHolder;
            TimeHolder timeHolder;
            switch (type) {

                case 0:
                    if(!UserSession.getCurrentUser().userId.equals(messages.get(position).getUser_id())){
                        // Sent and received rows share a view type, so the recycled row may hold
                        // the other holder class; in that case a new layout is inflated and the
                        // recycled view is dropped, which is why getView can return a view other
                        // than the one passed in.
                        if (convertView.getTag() instanceof ReceivedTextHolder) {
                            receivedTextHolder = (ReceivedTextHolder) convertView.getTag();
                        } else {
                            receivedTextHolder = new ReceivedTextHolder(this);
                            convertView = View.inflate(context, R.layout.chatting_item_msg_text_left, null);
                            receivedTextHolder.text = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                            receivedTextHolder.avatar = (ImageView)convertView.findViewById(R.id.iv_userhead);
                            convertView.setTag(receivedTextHolder);
                        }
                        // Set on every rebind, since the recycled row still shows the previous
                        // message's text.
                        receivedTextHolder.text.setText(messages.get(position).getText());
                        ChatUser user = chatUsers.get(messages.get(position).getUser_id());
                        // Reload only when the member's iconUrl differs from the tagged one, so
                        // scrolling back to a row does not refetch the same avatar.
                        String avatarUrl = (String)receivedTextHolder.avatar.getTag();
                        if(user != null && user.iconUrl != null && !user.iconUrl.equals(avatarUrl)){
                            receivedTextHolder.avatar.setTag(user.iconUrl);
                            imageLoader.displayImage(user.iconUrl, receivedTextHolder.avatar);
                        }
                    }else {
                        // Mirror of the left-side check for the current user's own text rows.
                        if (convertView.getTag() instanceof SentTextHolder) {
                            sentTextHolder = (SentTextHolder) convertView.getTag();
                        } else {
                            sentTextHolder = new SentTextHolder(this);
                            convertView = View.inflate(context, R.layout.chatting_item_msg_text_right, null);
                            sentTextHolder.text = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                            sentTextHolder.avatar = (ImageView)convertView.findViewById(R.id.iv_userhead);
                            convertView.setTag(sentTextHolder);
                        }
                        sentTextHolder.text.setText(messages.get(position).getText());
                        ChatUser user = chatUsers.get(messages.get(position).getUser_id());
                        String avatarUrl = (String)sentTextHolder.avatar.getTag();
                        if(user != null && user.iconUrl != null && !user.iconUrl.equals(avatarUrl)){
                            sentTextHolder.avatar.setTag(user.iconUrl);
                            imageLoader.displayImage(user.iconUrl, sentTextHolder.avatar);
                        }
                    }

                    break;

                case 1:
                case 2:
                case 7:
                case 6:
                    if(!UserSession.getCurrentUser().userId.equals(messages.get(position).getUser_id())){
                        if (convertView.getTag() instanceof ReceivedImageHolder) {
                            receivedImageHolder = (ReceivedImageHolder) convertView.getTag();
                        } else {
                            convertView = View.inflate(context, R.layout.chatting_item_msg_image_left, null);
                            receivedImageHolder = new ReceivedImageHolder(this);
                            receivedImageHolder.text = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                            receivedImageHolder.image = (ImageView) convertView.findViewById(R.id.iv_picture);
                            receivedImageHolder.avatar = (ImageView)convertView.findViewById(R.id.iv_userhead);
                            convertView.setTag(receivedImageHolder);
                        }
                        // Caption is reset each time because it is never hidden for these types.
                        receivedImageHolder.text.setText(messages.get(position).getCn_title());
                        // When the new message has no URL, the old picture and tag are cleared from
                        // the recycled view.
                        if(messages.get(position).getImg_url()!= null){
                            cachedImageUrl = (String)receivedImageHolder.image.getTag();
                            //用此判断是否是要加载一张新的图
                            if (!messages.get(position).getImg_url().equals(cachedImageUrl)) {
                                // The tag is set before the asynchronous load starts, so another
                                // rebind with the same URL sees it at once and does not start a
                                // second load.
                                receivedImageHolder.image.setTag(messages.get(position).getImg_url());
                                imageLoader.displayImage(messages.get(position).getImg_url(), receivedImageHolder.image);
                            }
                        } else {
                            receivedImageHolder.image.setTag(null);
                            imageLoader.displayImage(null, receivedImageHolder.image);
                        }
                        ChatUser user = chatUsers.get(messages.get(position).getUser_id());
                        String avatarUrl = (String)receivedImageHolder.avatar.getTag();
                        if(user != null && user.iconUrl != null && !user.iconUrl.equals(avatarUrl)){
                            receivedImageHolder.avatar.setTag(user.iconUrl);
                            imageLoader.displayImage(user.iconUrl, receivedImageHolder.avatar);
                        }
                    }else {
                        if (convertView.getTag() instanceof SentImageHolder) {
                            sentImageHolder = (SentImageHolder) convertView.getTag();
                        } else {
                            convertView = View.inflate(context, R.layout.chatting_item_msg_image_right, null);
                            sentImageHolder = new SentImageHolder(this);
                            sentImageHolder.text = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                            sentImageHolder.image = (ImageView) convertView.findViewById(R.id.iv_picture);
                            sentImageHolder.avatar = (ImageView)convertView.findViewById(R.id.iv_userhead);
                            convertView.setTag(sentImageHolder);
                        }
                        sentImageHolder.text.setText(messages.get(position).getCn_title());
                        if(messages.get(position).getImg_url()!=null){
                            cachedImageUrl = (String)sentImageHolder.image.getTag();
                            if (!messages.get(position).getImg_url().equals(cachedImageUrl)) {
                                sentImageHolder.image.setTag(messages.get(position).getImg_url());
                                imageLoader.displayImage(messages.get(position).getImg_url(), sentImageHolder.image);
                            }} else {
                            sentImageHolder.image.setTag(null);
                            imageLoader.displayImage(null, sentImageHolder.image);
                        }
                        ChatUser user = chatUsers.get(messages.get(position).getUser_id());
                        String avatarUrl = (String)sentImageHolder.avatar.getTag();
                        if(user != null && user.iconUrl != null && !user.iconUrl.equals(avatarUrl)){
                            sentImageHolder.avatar.setTag(user.iconUrl);
                            imageLoader.displayImage(user.iconUrl, sentImageHolder.avatar);
                        }
                    }
                    break;
                case 4:
                    // Types 4 and 5 only come back as rows built with a TimeHolder, since
                    // recycling stays within one type, so the cast needs no instanceof check here.
                    timeHolder = (TimeHolder) convertView.getTag();
                    timeHolder.time.setText(DateFormatter.formatRelative(Long.valueOf(messages.get(position).getDate())));
                    break;
                case 5:
                    // Type 5 rebind mirrors its fresh path: the text, not a formatted date.
                    timeHolder = (TimeHolder) convertView.getTag();
                    timeHolder.time.setText(messages.get(position).getText());
                    break;
                case 3:
                    if(!UserSession.getCurrentUser().userId.equals(messages.get(position).getUser_id())){
                        if (convertView.getTag() instanceof ReceivedImageHolder) {
                            receivedImageHolder = (ReceivedImageHolder) convertView.getTag();
                        } else {
                            convertView = View.inflate(context, R.layout.chatting_item_msg_image_left, null);
                            receivedImageHolder = new ReceivedImageHolder(this);
                            receivedImageHolder.text = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                            receivedImageHolder.image = (ImageView) convertView.findViewById(R.id.iv_picture);
                            receivedImageHolder.avatar = (ImageView)convertView.findViewById(R.id.iv_userhead);
                            convertView.setTag(receivedImageHolder);
                        }
                        // Hidden again on every rebind, because a layout freshly inflated in the
                        // branch above starts with the caption visible.
                        receivedImageHolder.text.setVisibility(View.GONE);
                        if (messages.get(position).getImg_url().contains("/storage")) {
                            cachedImageUrl = (String)receivedImageHolder.image.getTag();
                            if (!messages.get(position).getImg_url().equals(cachedImageUrl)) {
                                receivedImageHolder.image.setTag(messages.get(position).getImg_url());
                                imageLoader.displayImage("file://"+messages.get(position).getImg_url(), receivedImageHolder.image);
                            }
                        } else{
                            cachedImageUrl = (String)receivedImageHolder.image.getTag();
                            if (!messages.get(position).getImg_url().equals(cachedImageUrl)) {
                                receivedImageHolder.image.setTag(messages.get(position).getImg_url());
                                imageLoader.displayImage(messages.get(position).getImg_url(), receivedImageHolder.image);
                            }
                        }
                        ChatUser user = chatUsers.get(messages.get(position).getUser_id());
                        String avatarUrl = (String)receivedImageHolder.avatar.getTag();
                        if(user != null && user.iconUrl != null && !user.iconUrl.equals(avatarUrl)){
                            receivedImageHolder.avatar.setTag(user.iconUrl);
                            imageLoader.displayImage(user.iconUrl, receivedImageHolder.avatar);
                        }
                    }else {
                        // Current user's own picture rows follow the same reuse-or-inflate rule as
                        // the left side.
                        if (convertView.getTag() instanceof SentImageHolder) {
                            sentImageHolder = (SentImageHolder) convertView.getTag();
                        } else {
                            convertView = View.inflate(context, R.layout.chatting_item_msg_image_right, null);
                            sentImageHolder = new SentImageHolder(this);
                            sentImageHolder.text = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                            sentImageHolder.image = (ImageView) convertView.findViewById(R.id.iv_picture);
                            sentImageHolder.avatar = (ImageView)convertView.findViewById(R.id.iv_userhead);
                            convertView.setTag(sentImageHolder);
                        }
                        sentImageHolder.text.setVisibility(View.GONE);
                        if (messages.get(position).getImg_url().contains("/storage")) {
                            cachedImageUrl = (String)sentImageHolder.image.getTag();
                            if (!messages.get(position).getImg_url().equals(cachedImageUrl)) {
                                sentImageHolder.image.setTag(messages.get(position).getImg_url());
                                imageLoader.displayImage("file://"+messages.get(position).getImg_url(), sentImageHolder.image);
                            }
                        } else {
                            cachedImageUrl = (String)sentImageHolder.image.getTag();
                            if (!messages.get(position).getImg_url().equals(cachedImageUrl)) {
                                sentImageHolder.image.setTag(messages.get(position).getImg_url());
                                imageLoader.displayImage(messages.get(position).getImg_url(), sentImageHolder.image);
                            }
                        }
                        ChatUser user = chatUsers.get(messages.get(position).getUser_id());
                        String avatarUrl = (String)sentImageHolder.avatar.getTag();
                        if(user != null && user.iconUrl != null && !user.iconUrl.equals(avatarUrl)){
                            sentImageHolder.avatar.setTag(user.iconUrl);
                            imageLoader.displayImage(user.iconUrl, sentImageHolder.avatar);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // Runs for fresh and recycled rows alike, so a recycled row's listener is replaced with
        // one holding the current position; rows of other types get no listener from here.
        switch (type) {
            case 1:
                // Type 1 opens the POI page, 2 the travel note, 7 the city and 6 the country, each
                // with the shared item's id.
                convertView.setOnClickListener(new PoiMessageClickListener(this, position));
                break;
            case 2:
                convertView.setOnClickListener(new TravelNoteMessageClickListener(this, position));
                break;
            case 7:
                convertView.setOnClickListener(new CityMessageClickListener(this, position));
                break;
            case 6:
                convertView.setOnClickListener(new CountryMessageClickListener(this, position));
                break;
            default:
                break;
        }
        // May be a newly inflated view instead of the recycled one whenever the recycled row had
        // the other side's layout.
        return convertView;
    }
}
