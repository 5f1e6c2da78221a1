/*
 * Shows one chat conversation as a scrolling list and sends and receives its messages. createView
 * registers on the EventBus once, opens the chat client for the logged-in user, binds an adapter
 * to the shared messages list and membersById map, loads the newest stored page and sets up
 * pull-to-refresh for older pages. Incoming messages, bookmarks and member join, leave and kick
 * events arrive as bus events on the main thread, and JSON text bodies become ImMessage rows
 * chosen by their "type" key. Most appended rows go through one divider rule: a type 4 time row is
 * inserted when more than three minutes pass, and addTimeDivider takes its date from
 * currentMessage, so that field must be set first.
 */
package com.renrolin.upintech.im.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.JsonUtil;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.ToastUtil;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.im.activity.ActivityIM;
import com.renrolin.upintech.im.adapter.ImMessageAdapter;
import com.renrolin.upintech.im.bean.BookMarkEvent;
import com.renrolin.upintech.im.bean.ConvMemberEvent;
import com.renrolin.upintech.im.bean.ImMessage;
import com.renrolin.upintech.im.bean.MessageEvent;
import com.renrolin.upintech.im.handlers.ConvMemberEventHandler;
import com.renrolin.upintech.im.notification.NotificationHelper;
import com.renrolin.upintech.personal.activity.FavoriteActivity_;
import com.renrolin.upintech.personal.bean.BookMark;
import com.renrolin.upintech.travel.bean.ChatUser;

import de.greenrobot.event.EventBus;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.litepal.crud.DataSupport;

public class ImFragment extends BaseFragment {

    /**
     * Client for the current user's id; it stays null when no user id is set, and openClient is
     * then never called.
     */
    private AVIMClient imClient;
    /**
     * Raw JSON body of the latest incoming text message, read by the type switch in the
     * MessageEvent handler.
     */
    private String msgContent;
    /**
     * Panel holding the photo and favorite actions; toggleButton shows and hides it, and most
     * actions and every activity result hide it.
     */
    private RelativeLayout panelLayout;
    /**
     * Built over the messages list and membersById map; both are changed in place, never
     * reassigned, and notifyDataSetChanged follows list changes.
     */
    ImMessageAdapter messageAdapter;
    EditText messageInput;
    /**
     * Restored in initData from key "conversation_id"; incoming messages and member events are
     * matched against it, and while it is null none match.
     */
    String conversationId;
    /**
     * Restored from key "type"; sendItem uses it as the JSON type of a shared item.
     */
    int messageType;
    TextView sendButton;
    private TextView toggleButton;
    private TextView favoriteButton;
    private TextView photoButton;
    /**
     * Display rows, oldest first: messages plus type 4 time dividers and type 5 leave notices.
     */
    List<ImMessage> messages = new ArrayList<>();
    /**
     * Restored from key "member"; rebuildMemberMap must run after each change so membersById
     * matches it.
     */
    List<ChatUser> members = new ArrayList<>();
    /**
     * userId to ChatUser lookup passed to the adapter; a rebuild clears and refills it in place.
     */
    Map<String, ChatUser> membersById = new HashMap<>();

    /**
     * Row most recently built for an incoming or sent message; addTimeDivider copies its date, so
     * it must be set before any divider is added.
     */
    ImMessage currentMessage;
    private TextWatcher textWatcher = new ImTextWatcher(ImFragment.this);
    /**
     * Request codes that onActivityResult uses to tell an album pick (0) from a camera capture
     * (1).
     */
    private final int requestAlbum = 0;
    private final int requestCamera = 1;
    private InputMethodManager inputManager;
    ListView messageList;
    Handler handler = new Handler(new ImHandlerCallback(this));

    /**
     * No method here assigns it; sendText logs an error and skips sending when it is null.
     */
    AVIMConversation conversation;//聊天组会话
    private PtrFrameLayout refreshLayout;

    /**
     * Id of the last new member whose user info was requested by the join handler.
     */
    String lastMemberId = null;

    /**
     * Builds the view only on the first call; later calls return the kept rootView, so bus
     * registration, client opening and the first page load happen once per instance. The steps run
     * in order: inflate, find views, open the client when a user id exists, install the
     * conversation handler, wire listeners, bind the adapter, load the newest page, then configure
     * pull refresh.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            EventBus.getDefault().register(this);
            rootView = inflater.inflate(R.layout.fragment_im, null);
            messageInput = (EditText) rootView.findViewById(R.id.messageInput);
            toggleButton = (TextView) rootView.findViewById(R.id.toggleButton);
            favoriteButton = (TextView) rootView.findViewById(R.id.favoriteButton);
            photoButton = (TextView) rootView.findViewById(R.id.photoButton);
            messageList = (ListView) rootView.findViewById(R.id.messageList);
            panelLayout = (RelativeLayout) rootView.findViewById(R.id.panelContainer);
            sendButton = (TextView) rootView.findViewById(R.id.sendButton);
            refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.refresh_layout);

            inputManager = (InputMethodManager) messageInput.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Without a user id no client is created or opened and only a toast is shown; the rest
            // of the view is still built.
            if (UserSession.getCurrentUser().getUserId() != null) {
                imClient = AVIMClient.getInstance(UserSession.getCurrentUser().getUserId());
                openClient(imClient);
            } else {
                ToastUtil.show(context, "请先登录");
            }

            // A static setter, so the handler is installed on the manager rather than on this
            // fragment, and it is installed even when nobody is logged in.
            AVIMMessageManager.setConversationEventHandler(new ConvMemberEventHandler());

            toggleButton.setOnClickListener(this);
            sendButton.setOnClickListener(this);
            messageInput.setOnClickListener(this);
            photoButton.setOnClickListener(this);
            favoriteButton.setOnClickListener(this);
            messageInput.addTextChangedListener(textWatcher);

            // The adapter must exist before loadRecentMessages, which calls notifyDataSetChanged
            // through addMessages.
            messageAdapter = new ImMessageAdapter(context, messages, membersById);
            messageList.setAdapter(messageAdapter);
            loadRecentMessages();
            setupRefresh();
        }
        return rootView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            messageType = savedInstanceState.getInt("type");
            conversationId = savedInstanceState.getString("conversation_id");
            members = (List<ChatUser>) savedInstanceState.getSerializable("member");
            rebuildMemberMap();
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        if (conversationId != null)
            NotificationHelper.mute(conversationId);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (conversationId != null)
            NotificationHelper.unmute(conversationId);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendButton:
                // Made unclickable before sending; this method never turns it back on.
                sendButton.setClickable(false);
                sendText();
                break;
            case R.id.toggleButton:
                // Opening the panel hides the soft keyboard first, so the panel and keyboard do
                // not both cover the screen.
                if (panelLayout.getVisibility() == View.GONE) {
                    inputManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    panelLayout.setVisibility(View.VISIBLE);
                } else {
                    panelLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.messageInput:
                // Tapping the input closes the panel so only the keyboard is shown.
                panelLayout.setVisibility(View.GONE);
                break;
            case R.id.photoButton:
                showImagePicker();
                panelLayout.setVisibility(View.GONE);
                break;
            case R.id.favoriteButton:
                // Opens the favorites screen with "action" set to true, then closes the panel.
                Intent intent = new Intent(context, FavoriteActivity_.class);
                intent.putExtra("action", true);
                startActivity(intent);
                panelLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the client asynchronously and ConnectCallback receives the result with this fragment;
     * a null client only produces a connection-failure toast.
     */
    private void openClient(AVIMClient imClient) {

        if (imClient != null) {
            imClient.open(new ConnectCallback(this));
        } else {
            ToastUtil.show(context, "服务器连接失败");
        }
    }

    /**
     * Turns a received message into one display row when it belongs to this conversation. Type -1
     * messages carry a JSON text body whose "type" selects the row: 0 is plain text, 1, 2, 6 and 7
     * are shared objects with id, title and image, and other values are dropped. Type -2 messages
     * become image rows (type 3). Rows are appended and the list scrolls to the end; none are
     * stored here.
     */
    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent.conversation.getConversationId().equals(conversationId)) {//不是当前群组的消息不必显示
            switch (messageEvent.message.getMessageType()) {
                case -1:
                    if (messageEvent.message != null) {
                        try {
                            if (messageEvent.message instanceof AVIMTextMessage) {
                                msgContent = ((AVIMTextMessage) messageEvent.message).getText();
                            }
                            Logger.info("ImFragment", "msgContent:" + msgContent);
                            // The JsonUtil calls declare JSONException; when one is thrown the
                            // catch below prints it and no row is added.
                            switch (JsonUtil.getInt(msgContent, "type")) {
                                case 0:
                                    currentMessage = new ImMessage();
                                    currentMessage.setType(0);
                                    currentMessage.setDate(messageEvent.message.getReceiptTimestamp());
                                    currentMessage.setUser_id(messageEvent.message.getFrom());
                                    currentMessage.setConversation_id(messageEvent.conversation.getConversationId());
                                    currentMessage.setText(JsonUtil.getString(msgContent, "text"));
                                    // A first row gets a divider dated from currentMessage and
                                    // placed before it; its start flag is not set here.
                                    if (messages.size() == 0) {
                                        addTimeDivider();
                                    } else {
                                        // Right after a divider no second divider is added and the
                                        // row is not a start. Otherwise markStartFlag compares
                                        // times: last at 1,000,000 and this at 1,200,000 ms differ
                                        // by 200,000, over 180,000, so a divider goes in first.
                                        if(messages.get(messages.size()-1).getType() != 4){
                                            markStartFlag(currentMessage, messages.get(messages.size() - 1).getDate(), currentMessage.getDate());
                                        }else{
                                            currentMessage.setStart(false);
                                        }
                                    }
                                    messages.add(currentMessage);

                                    messageAdapter.notifyDataSetChanged();
                                    // Scrolls to the newest row.
                                    messageList.setSelection(messages.size() - 1);
                                    break;
                                // Cases 1, 2, 6 and 7 differ only in the stored type; each reads
                                // id, cn_title and img_url from the same JSON.
                                case 1:
                                    currentMessage = new ImMessage();
                                    currentMessage.setType(1);
                                    currentMessage.setDate(messageEvent.message.getReceiptTimestamp());
                                    currentMessage.setUser_id(messageEvent.message.getFrom());
                                    currentMessage.setConversation_id(messageEvent.conversation.getConversationId());
                                    currentMessage.setBook_id(JsonUtil.getString(msgContent, "id"));
                                    currentMessage.setCn_title(JsonUtil.getString(msgContent, "cn_title"));
                                    currentMessage.setImg_url(JsonUtil.getString(msgContent, "img_url"));
                                    if (messages.size() == 0) {
                                        addTimeDivider();
                                    } else {
                                        if(messages.get(messages.size()-1).getType() != 4){
                                            markStartFlag(currentMessage, messages.get(messages.size() - 1).getDate(), currentMessage.getDate());
                                        }else{
                                            currentMessage.setStart(false);
                                        }
                                    }
                                    messages.add(currentMessage);
                                    messageAdapter.notifyDataSetChanged();
                                    messageList.setSelection(messages.size() - 1);
                                    break;
                                case 2:
                                    currentMessage = new ImMessage();
                                    currentMessage.setType(2);
                                    currentMessage.setDate(messageEvent.message.getReceiptTimestamp());
                                    currentMessage.setUser_id(messageEvent.message.getFrom());
                                    currentMessage.setConversation_id(messageEvent.conversation.getConversationId());
                                    currentMessage.setBook_id(JsonUtil.getString(msgContent, "id"));
                                    currentMessage.setCn_title(JsonUtil.getString(msgContent, "cn_title"));
                                    currentMessage.setImg_url(JsonUtil.getString(msgContent, "img_url"));
                                    if (messages.size() == 0) {
                                        addTimeDivider();
                                    } else {
                                        if(messages.get(messages.size()-1).getType() != 4) {
                                            markStartFlag(currentMessage, messages.get(messages.size() - 1).getDate(), currentMessage.getDate());
                                        }else{
                                            currentMessage.setStart(false);
                                        }
                                    }
                                    messages.add(currentMessage);
                                    messageAdapter.notifyDataSetChanged();
                                    messageList.setSelection(messages.size() - 1);
                                    break;
                                case 6:
                                    currentMessage = new ImMessage();
                                    currentMessage.setType(6);
                                    currentMessage.setDate(messageEvent.message.getReceiptTimestamp());
                                    currentMessage.setUser_id(messageEvent.message.getFrom());
                                    currentMessage.setConversation_id(messageEvent.conversation.getConversationId());
                                    currentMessage.setBook_id(JsonUtil.getString(msgContent, "id"));
                                    currentMessage.setCn_title(JsonUtil.getString(msgContent, "cn_title"));
                                    currentMessage.setImg_url(JsonUtil.getString(msgContent, "img_url"));
                                    if (messages.size() == 0) {
                                        addTimeDivider();
                                    } else {
                                        if(messages.get(messages.size()-1).getType() != 4) {
                                            markStartFlag(currentMessage, messages.get(messages.size() - 1).getDate(), currentMessage.getDate());
                                        }else{
                                            currentMessage.setStart(false);
                                        }
                                    }
                                    messages.add(currentMessage);
                                    messageAdapter.notifyDataSetChanged();
                                    messageList.setSelection(messages.size() - 1);
                                    break;
                                case 7:
                                    currentMessage = new ImMessage();
                                    currentMessage.setType(7);
                                    currentMessage.setDate(messageEvent.message.getReceiptTimestamp());
                                    currentMessage.setUser_id(messageEvent.message.getFrom());
                                    currentMessage.setConversation_id(messageEvent.conversation.getConversationId());
                                    currentMessage.setBook_id(JsonUtil.getString(msgContent, "id"));
                                    currentMessage.setCn_title(JsonUtil.getString(msgContent, "cn_title"));
                                    currentMessage.setImg_url(JsonUtil.getString(msgContent, "img_url"));
                                    if (messages.size() == 0) {
                                        addTimeDivider();
                                    } else {
                                        if(messages.get(messages.size()-1).getType() != 4) {
                                            markStartFlag(currentMessage, messages.get(messages.size() - 1).getDate(), currentMessage.getDate());
                                        }else{
                                            currentMessage.setStart(false);
                                        }
                                    }
                                    messages.add(currentMessage);
                                    messageAdapter.notifyDataSetChanged();
                                    messageList.setSelection(messages.size() - 1);

                                    break;
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case -2:
                    // The row takes the sender and the remote file URL from the image message;
                    // unlike the text cases, no divider or start flag is set.
                    AVIMImageMessage imageMessage = (AVIMImageMessage) messageEvent.message;
                    String img_url = imageMessage.getFileUrl();
                    currentMessage = new ImMessage();
                    currentMessage.setType(3);
                    currentMessage.setDate(messageEvent.message.getReceiptTimestamp());
                    currentMessage.setConversation_id(messageEvent.conversation.getConversationId());
                    currentMessage.setImg_url(img_url);
                    currentMessage.setUser_id(imageMessage.getFrom());
                    messages.add(currentMessage);
                    messageAdapter.notifyDataSetChanged();
                    messageList.setSelection(messages.size() - 1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Closes the panel and sends the carried bookmark into this conversation.
     */
    public void onEventMainThread(BookMarkEvent bookMarkEvent) {
        Logger.debug("ImFragment", "来自收藏的数据");
        panelLayout.setVisibility(View.GONE);
        sendBookMark(bookMarkEvent.bookMark);
    }

    /**
     * Handles member changes for this conversation: msg type 0 is a join, 1 a leave and 2 the
     * removal of the current user; events for other conversations are ignored.
     */
    public void onEventMainThread(ConvMemberEvent convMemberEvent) {
        if (convMemberEvent != null) {
            switch (convMemberEvent.getMsgType()) {
                case 0:
                    if (convMemberEvent.getConversation().getConversationId().equals(conversationId)) {
                        // For each joining id the known ids are rebuilt from members, and an
                        // unknown id triggers a user-info request. The first id that is already
                        // known ends the loop, so ids after it are not checked; the members list
                        // itself is not changed here.
                        for (String newMember : convMemberEvent.getMembers()) {
                            Logger.info("ImFragment", "new members" + newMember);
                            List<String> tmp = new ArrayList<>();
                            for (ChatUser chatUser : members) {
                                tmp.add(chatUser.userId);
                            }
                            if (!tmp.contains(newMember)) {
                                fetchMember(newMember);
                                lastMemberId = newMember;
                            } else {
                                break;
                            }
                        }
                    }
                    break;
                case 1:
                    //1说明有人退出群组了
                    if (convMemberEvent.getConversation().getConversationId().equals(conversationId)) {
                        String name = null;
                        // Removes every ChatUser matching each leaving id. name ends as the last
                        // removed member's name, or stays null when none matched, and the notice
                        // text then shows "null".
                        for (String member : convMemberEvent.getMembers()) {
                            Logger.info("ImFragment", "leave members" + member);
                            Iterator<ChatUser> iterator = members.iterator();
                            while (iterator.hasNext()) {
                                ChatUser chatUser = iterator.next();
                                if (chatUser.userId.equals(member)) {
                                    iterator.remove();
                                    name = chatUser.name;
                                }
                            }
                        }
                        // Keeps the adapter's map in step with the shortened list.
                        rebuildMemberMap();
                        // Leave notice, type 5, dated now; it is shown but not stored and gets no
                        // divider.
                        ImMessage message = new ImMessage();
                        message.setType(5);
                        message.setDate(System.currentTimeMillis());
                        message.setText(name + "离开讨论组");

                        messages.add(message);
                        messageAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    //2代表被踢出群组
                    if (convMemberEvent.getConversation().getConversationId().equals(conversationId)) {
                        // Deletes the stored rows of this conversation whose user_id is the
                        // current user's.
                        DataSupport.deleteAll(ImMessage.class, "conversation_id = ? and user_id = ? ", conversationId, UserSession.getCurrentUser().userId);
                        // When this fragment is the one shown, the whole screen closes with a
                        // toast; the else branch belongs to the inner check.
                        if (context instanceof ActivityIM)
                            if (((ActivityIM) context).fragmentSwitcher.getCurrentFragment() instanceof ImFragment) {
                                ((ActivityIM) context).finish();
                                ToastUtil.show(context, "您已被群主移除讨论组");
                            } else {
                                // The settings on show close the screen; this fragment, destroyed
                                // below them, goes with it.
                                EventBus.getDefault().unregister(this);
                            }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // 获取新成员的用户信息
    private void fetchMember(String lastMemberId) {
        // Requests one user's info by id with the session token, and UserInfoCallback gets this
        // fragment for the result. The parameter shadows the field of the same name, which the
        // caller sets instead.
        Map<String, Object> params = new HashMap<>();
        params.put("ids", lastMemberId);
        String url = "https://sso.chatservice.example/users";
        HttpUtils.getWithToken(url, params,
                UserSession.getCurrentUser().token, new UserInfoCallback(ImFragment.this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The switcher also destroys this fragment while the settings are shown over it and then
        // shows it again with its kept view, so it leaves the bus only once it is off the
        // switcher's stack or the screen closes.
        if (getActivity().isFinishing() || ((ActivityIM) context).fragmentSwitcher.findFragment("ImFragment") != this)
            EventBus.getDefault().unregister(this);
    }

    /**
     * Pull header settings: drag resistance 1.7, refresh once pulled to 1.2 times the header
     * height, 200 ms to spring back and 1000 ms to close the header. With pull-to-refresh off,
     * refreshing starts on release, and the header stays visible while it runs; loadOlderMessages
     * ends each refresh with refreshComplete.
     */
    private void setupRefresh() {
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(new PullRefreshHandler(this));
    }

    /**
     * Sends the trimmed input as JSON {"type":0,"text":...}, the shape the receiver's case 0
     * reads. Empty or whitespace-only input only shows a toast. The input is not cleared and no
     * row is added here.
     */
    public void sendText() {
        if (!messageInput.getText().toString().trim().isEmpty()) {
            AVIMTextMessage msg = new AVIMTextMessage();
            Map<String, Object> params = new HashMap<>();
            params.put("type", 0);
            params.put("text", messageInput.getText().toString().trim());
            msg.setText(JsonMapper.toJson(params));
            // With no conversation nothing is sent, and only an error is logged.
            if (conversation != null) {
                conversation.sendMessage(msg, new SendTextCallback(ImFragment.this));
            } else {
                Logger.error("ImFragment", "conversation is null");
            }
        } else {
            ToastUtil.show(context, "内容不能为空");
        }
    }

    /**
     * 发送书签
     */
    private void sendBookMark(BookMark bookMark) {
        // A "note" bookmark goes out as type 2 and any other as type 1, with the object's id and
        // cn_title. img_url is the first image URL and is left out when the list is null or empty;
        // SendBookMarkCallback receives the bookmark.
        AVIMTextMessage msg = new AVIMTextMessage();
        Map<String, Object> params = new HashMap<>();
        if (bookMark.type.equals("note")) {
            params.put("type", 2);
        } else {
            params.put("type", 1);//1.普通item
        }
        params.put("id", bookMark.object.id);
        params.put("cn_title", bookMark.object.cn_title);

        if (bookMark.object.image_urls != null && bookMark.object.image_urls.size() > 0)
            params.put("img_url", bookMark.object.image_urls.get(0));
        msg.setText(JsonMapper.toJson(params));
        conversation.sendMessage(msg, new SendBookMarkCallback(ImFragment.this, bookMark));
    }


    /**
     * 发送Item
     */
    void sendItem(String item_id, String cn_title, String img_url) {
        // Uses the same JSON keys as a bookmark, but the type comes from messageType and img_url
        // is put even when null; SendShareCallback gets all three values.
        AVIMTextMessage msg = new AVIMTextMessage();
        Map<String, Object> params = new HashMap<>();
        params.put("type", messageType);
        params.put("id", item_id);
        params.put("cn_title", cn_title);
        params.put("img_url", img_url);
        msg.setText(JsonMapper.toJson(params));
        conversation.sendMessage(msg, new SendShareCallback(ImFragment.this, item_id, cn_title, img_url));
    }

    /**
     * 发送图片
     */

    private void sendImage(String path) {
        // If building the message throws, nothing is sent and no row is added.
        AVIMImageMessage msg = null;
        try {
            msg =new AVIMImageMessage(path);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // Sends first, then appends a local row dated now, owned by the current user and holding
        // the local file path as img_url, before the send result is known.
        conversation.sendMessage(msg, new SendImageCallback(ImFragment.this));
        currentMessage = new ImMessage();
        currentMessage.setType(3);
        currentMessage.setDate(System.currentTimeMillis());
        currentMessage.setConversation_id(conversationId);
        currentMessage.setUser_id(UserSession.getCurrentUser().userId);
        currentMessage.setImg_url(path);

        // Same divider rule as for incoming rows.
        if (messages.size() == 0) {
            addTimeDivider();
        } else {
            if (messages.get(messages.size() - 1).getType() != 4) {
                markStartFlag(currentMessage, messages.get(messages.size() - 1).getDate(), currentMessage.getDate());
            } else {
                currentMessage.setStart(false);
            }
        }
        messages.add(currentMessage);

        messageAdapter.notifyDataSetChanged();
        messageList.setSelection(messages.size() - 1);
        // Stored last; if saving throws, the row is already on screen.
        currentMessage.saveThrows();
    }

    /**
     * Path of the image to send: set to a new camera file before capture, or to the album file
     * resolved in onActivityResult.
     */
    String imagePath = null;

    /**
     * Offers album (index 0) or camera (index 1); both return through onActivityResult with their
     * request code.
     */
    private void showImagePicker() {
        final CharSequence[] items = {"相册", "拍照"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("选择照片");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (item == 1) {
                    // The camera needs mounted external storage; the photo goes to a folder under
                    // it, created if absent, and is named by the current time in milliseconds.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        Intent getImageByCamera = new Intent(
                                "android.media.action.IMAGE_CAPTURE");
                        String path = Environment.getExternalStorageDirectory()
                                .getPath() + "/upintech/";//保存到自定文件路径。
                        File f = new File(path);
                        if (!f.exists())
                            f.mkdirs();
                        imagePath = path + System.currentTimeMillis() + ".jpg";// 照片的命名
                        // "output" is the key that MediaStore.EXTRA_OUTPUT names. The file is
                        // passed as a FileProvider content URI, and getUriForFile throws if the
                        // path lies outside the provider's configured paths.
                        getImageByCamera.putExtra("output", FileProvider.getUriForFile(context, "com.renrolin.upintech.fileprovider", new File(imagePath)));
                        getImageByCamera.putExtra(
                                MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        startActivityForResult(getImageByCamera, requestCamera);
                    } else {
                        ToastUtil.show(context, "请确认已经插入SD卡");
                    }
                } else {
                    // The album pick asks for any openable JPEG content.
                    Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
                    getImage.addCategory(Intent.CATEGORY_OPENABLE);
                    getImage.setType("image/jpeg");
                    startActivityForResult(getImage, requestAlbum);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, including a cancel; only the camera branch checks the result code.
        panelLayout.setVisibility(View.GONE);
        // Album: the picked URI is resolved to a file path through the DATA column and sent when
        // one is found. A cancelled pick leaves data null; the exception is caught and printed, so
        // nothing is sent.
        if (requestCode == requestAlbum) {
            try {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = context.getContentResolver().query(selectedImage, filePathColumn, null,null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                imagePath = cursor.getString(columnIndex);
                if (imagePath != null) {
                    sendImage(imagePath);
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == requestCamera) {
            // The camera path was set before launching, so it is sent only when the capture
            // succeeded.
            if (imagePath != null && resultCode == Activity.RESULT_OK) {
                sendImage(imagePath);
            }
        }
    }

    // 与上一条消息间隔超过3分钟时插入时间分隔
    void markStartFlag(ImMessage currentMessage, long lastTime, long currentTime) {
        // The check is strictly greater than 180000 ms, so a gap of exactly 3 minutes is not a
        // start. The divider is added before the caller appends the row, so it sits above it.
        if (currentTime - lastTime > 180000) {
            currentMessage.setStart(true);
            addTimeDivider();
        } else {
            currentMessage.setStart(false);
        }
    }

    /**
     * Appends a type 4 row dated from currentMessage, not from any argument, so callers set
     * currentMessage first. Dividers are not stored; only a row's start flag is, and addMessages
     * rebuilds dividers from it.
     */
    final void addTimeDivider() {
        ImMessage timeDividerMessage = new ImMessage();
        timeDividerMessage.setType(4);
        timeDividerMessage.setDate(currentMessage.getDate());
        messages.add(timeDividerMessage);
    }

    /**
     * Last page read from storage, newest first.
     */
    private List<ImMessage> pageItems = new ArrayList<>();

    /**
     * Count of stored rows read so far, used as the next query's offset.
     */
    int pageOffset = 0;

    // 加载最新消息

    private void loadRecentMessages() {
        // Reads up to 20 of the conversation's rows, newest first, starting at pageOffset (0 on
        // first load), then scrolls to the end.
        pageItems.clear();
        pageItems = DataSupport.where("conversation_id = ?", conversationId).order("date desc").limit(20).offset(pageOffset).find(ImMessage.class);
        addMessages(pageItems);
        // Advances by the rows read, here and for each older page, so each pull asks for the next
        // page.
        pageOffset += pageItems.size();
        messageList.setSelection(messages.size() - 1);
    }

    // 加载更多消息
    final void loadOlderMessages() {
        // A page shorter than 20 leaves pageOffset off a multiple of 20, which ends paging: with
        // 45 rows the offsets go 0, 20, 40, 45, and the next pull only toasts. With exactly 40
        // rows the offset stays 40, so each pull queries again, finds nothing and addMessages
        // shows its toast.
        if (pageOffset % 20 == 0) {
            pageItems.clear();
            pageItems = DataSupport.where("conversation_id = ?", conversationId).order("date desc").limit(20).offset(pageOffset).find(ImMessage.class);
            addMessages(pageItems);
            pageOffset += pageItems.size();
            // Keeps the view at the top, where the older rows were inserted.
            messageList.setSelection(0);
        } else {
            ToastUtil.show(context, "没有更多的信息了");
        }
        // Closes the refresh header whether or not a page was read.
        refreshLayout.refreshComplete();
    }

    /**
     * Scratch list reused by addMessages.
     */
    private List<ImMessage> reversedItems = new ArrayList<>();

    /**
     * Items arrive newest first. Inserting each one at index 0 reverses them to oldest first, and
     * a start row's divider, inserted after it at index 0, lands just above it: [C start, B, A
     * start] becomes [divider A, A, B, divider C, C].
     */
    private void addMessages(List<ImMessage> items) {
        if (items.size() > 0) {
            reversedItems.clear();
            for (int i = 0; i < items.size(); i++) {
                reversedItems.add(0, items.get(i));
                if (items.get(i).isStart()) {
                    ImMessage timeDividerMessage = new ImMessage();
                    timeDividerMessage.setType(4);
                    timeDividerMessage.setDate(items.get(i).getDate());
                    reversedItems.add(0, timeDividerMessage);
                }
            }
            // Inserted at the top, so older pages go above the messages already shown.
            messages.addAll(0, reversedItems);
            messageAdapter.notifyDataSetChanged();
        } else {
            // With nothing read, the toast tells an empty conversation apart from the end of its
            // history.
            if (messages.size() > 0)
                ToastUtil.show(context, "没有更多的信息了");
            else {
                ToastUtil.show(context, "当前讨论组还没有消息,赶紧去邀请更多的小伙伴吧");
            }
        }
    }

    /**
     * Clears and refills in place because the adapter was built with this map instance; for
     * duplicate ids the later ChatUser wins.
     */
    final void rebuildMemberMap() {
        membersById.clear();
        for (ChatUser user : members) {
            membersById.put(user.userId, user);
        }
    }

}
