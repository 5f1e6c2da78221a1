/*
 * Runs the personal-center screen, which shows the user's name, head background image and
 * unread-notification badge in a pull-to-zoom list, and uploads new head or background images. The
 * fragment registers with EventBus in onCreate and unregisters in onDestroy. In between, a
 * NotificationEvent re-counts unread rows in the local database, and an ImageEvent starts an
 * upload. An upload first requests a token over HTTP. UploadTokenCallback carries the bitmap and
 * type onward, and uploadImage then sends PNG bytes through UploadManager. The handler,
 * uploadToken and imageUrl are package-private, so the helper classes built with this fragment can
 * reach them.
 */
package com.renrolin.upintech.personal.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.storage.UploadManager;
import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.util.BitmapUtils;
import com.renrolin.upintech.common.util.DialogUtils;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.personal.bean.NotificationEvent;
import com.renrolin.upintech.personal.bean.Notifications;
import com.renrolin.upintech.personal.result.ImageEvent;
import com.renrolin.upintech.personal.ui.PullToZoomListView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import org.litepal.crud.DataSupport;

/**
 * 用户中心
 *
 */

public class PersonalFragment extends BaseFragment {

    /**
     * Messages go to a PersonalHandler built around this fragment; uploadImage posts message 1
     * here when it has no token yet.
     */
    Handler handler=new Handler(new PersonalHandler(this));
    PullToZoomListView listView;
    Dialog loadingDialog;
    ImageLoader imageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Delivery of events to the onEvent methods starts here and stops at the unregister call
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View createView(final LayoutInflater inflater, ViewGroup container) {
        // rootView survives view recreation, so inflation, adapter setup and listener binding
        // happen once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_personal, null);
            listView = (PullToZoomListView) rootView.findViewById(R.id.listView_personal);
            listView.setAdapter(new PersonalAdapter(this));

            imageLoader = ImageLoader.getInstance();
            if (!TextUtils.isEmpty(UserSession.getCurrentUser().iconUrl)) {
                imageLoader.displayImage(UserSession.getCurrentUser().iconUrl, listView.getImgUserHeadBg());
                // The tag records which URL was displayed; loadData compares it with the current
                // icon URL to decide whether to reload.
                listView.getImgUserHeadBg().setTag(UserSession.getCurrentUser().iconUrl);
            }

            loadingDialog = DialogUtils.createLoadingDialog(context, "正在同步用户信息,请稍等");
            bindClickListeners();
        }
        return rootView;
    }

    private void bindClickListeners() {
        listView.setSettingClickListener(new PersonalSettingClickListener(this));
        listView.setNotificationClickListener(new PersonalNotificationClickListener(this));
        listView.setUserHeadClickListener(new PersonalHeadClickListener(this));
        listView.setUserBgClickListener(new PersonalBgClickListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        refreshNotificationCount();
        if (UserSession.isLoggedIn()) {
            listView.setUserName(UserSession.getCurrentUser().name);
            // A reload happens only when a URL was tagged and differs from the current one; if no
            // icon existed at creation the tag is null and this branch is skipped.
            String loadedUrl = (String) listView.getImgUserHeadBg().getTag();
            if (!TextUtils.isEmpty(loadedUrl) && !loadedUrl.equals(UserSession.getCurrentUser().iconUrl)) {
                imageLoader.displayImage(UserSession.getCurrentUser().iconUrl, listView.getImgUserHeadBg());
            }
        } else {
            listView.setUserName("请先登录");
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Counts rows whose status is "0"; for example three such rows show a badge of 3, and a null
     * or empty result shows 0.
     */
    private void refreshNotificationCount() {
        // 数据库找是否有未查看的通知
        List<Notifications> list = DataSupport.where("status = ?", "0").find(Notifications.class);
        if (list != null && list.size() != 0) {
            listView.setTxtNotificationNum(list.size());
        } else {
            listView.setTxtNotificationNum(0);
        }
    }

    public void onEventMainThread(NotificationEvent event) {
        List<Notifications> list = new ArrayList<Notifications>();
        refreshNotificationCount();
    }

    /**
     * Runs on an EventBus background thread, so the token request starts off the main thread; code
     * 0 is the head image and code 1 the background, matching the key suffixes in uploadImage, and
     * any other code starts no request.
     */
    public void onEventBackgroundThread(ImageEvent event) {
        handler.sendEmptyMessageAtTime(0, 20);
        switch (event.code) {
            case 0:
                requestUploadToken((Bitmap) event.value,0);
                break;
            case 1:
                requestUploadToken((Bitmap) event.value,1);
                break;
        }
    }

    /**
     * The request is asynchronous, and the callback receives the bitmap and type so it can
     * continue the upload once a token arrives.
     */
    private void requestUploadToken(final Bitmap bitmap,final int type) {
        HttpUtils.getWithToken("https://sso.app-backend.example/7Niu/getUploadToken",null, UserSession.getCurrentUser().token, new UploadTokenCallback(this,bitmap,type));
    }

    /**
     * uploadImage reads uploadToken; while it is null, no upload is attempted.
     */
    String uploadToken;
    String imageUrl;
    final void uploadImage(Bitmap bmp,final int flag) {
        if (uploadToken == null) {
            // Without a token, message 1 is posted after 20 ms and this call returns without
            // uploading.
            handler.sendEmptyMessageDelayed(1,20);
        } else {
            // The suffix is whole seconds mod 1000, so it falls in 0 to 999; for example
            // 1700000123456 ms gives 1700000123 s and a suffix of 123.
            int suffix = (int) (System.currentTimeMillis() / 1000 % 1000);
            String key = null;
            // Any flag other than 0 or 1 leaves key null.
            if (flag == 0) {
                key = UserSession.getCurrentUser().userId + suffix + "_head.png";
            } else if (flag == 1) {
                key = UserSession.getCurrentUser().userId + suffix + "_bg.png";
            }

            UploadManager uploadManager = new UploadManager();
            // Bitmap, flag and suffix are handed to QiniuUploadCompletion, which receives the
            // upload result.
            uploadManager.put(BitmapUtils.getInstance().toPngBytes(bmp), key, uploadToken,new QiniuUploadCompletion(this,bmp,flag,suffix), null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

}
