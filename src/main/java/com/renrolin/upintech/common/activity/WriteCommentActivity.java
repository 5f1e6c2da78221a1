/*
 * Screen where the user writes a comment with a star score and, unless the launch extra "type" is
 * "note", attaches up to nine pictures. On start it requests an upload token. On submit it checks
 * the text and the score, then either uploads the chosen pictures through UploadManager, handing
 * each result to ImageUploadCompletion, or posts the comment as JSON right away. Picked images
 * arrive through onActivityResult under request code 291. sendCommentEvent builds a Comments
 * object from the same inputs and posts it on the default EventBus.
 */
package com.renrolin.upintech.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.storage.UploadManager;
import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseActivity;
import com.renrolin.upintech.common.bean.Comments;
import com.renrolin.upintech.common.util.BitmapUtil;
import com.renrolin.upintech.common.util.BitmapUtils;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.common.ui.CommentStarView;
import com.renrolin.upintech.poi.bean.CommentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.fireking.app.imagelib.entity.ImageBean;

import de.greenrobot.event.EventBus;

@EActivity(R.layout.comment_write_activity)
public class WriteCommentActivity extends BaseActivity {
    private EditText commentText;
    private Button submitButton;
    private ImageView backButton;
    private CommentStarView starView;
    RelativeLayout progressLayout;

    private GridView picGrid;
    PicAdapter adapter;

    /**
     * Null until the token request answers; uploadImages will not start while it is null.
     */
    String uploadToken;
    String uploadOrigin;
    private String uploadKey;

    /**
     * The same list is given to PicAdapter, so the grid shows exactly what onActivityResult adds,
     * capped at nine.
     */
    List<ImageBean> selectedImages = new ArrayList<>();
    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Reused across submissions; every key is put again each time, so earlier values are
     * overwritten rather than left stale.
     */
    private Map<String, Object> params = new HashMap<>();

    boolean showUploadError = true;

    /**
     * Remote addresses of uploaded pictures, sent by submitComment as image_urls.
     */
    List<String> imageUrls = new ArrayList<>();

    private Comments comment = new Comments();

    /**
     * Messages are handled by CommentMessageHandler; uploadImages posts code 400 to it when there
     * is no upload token.
     */
    Handler handler = new Handler(new CommentMessageHandler(this));

    int retryCount = 0;

    @Override
    @AfterViews
    protected void initView() {
        commentText = (EditText) findViewById(R.id.comment_text);
        submitButton = (Button) findViewById(R.id.submit);
        backButton = (ImageView) findViewById(R.id.back);
        picGrid = (GridView) findViewById(R.id.pic_grid);
        starView = (CommentStarView) findViewById(R.id.star_view);
        progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        starView.enableTouch();

        // The extras bundle and its "type" string must be present or this throws. For notes the
        // grid is hidden and adapter stays null.
        if (getIntent().getExtras().getString("type").equals("note")) {
            picGrid.setVisibility(View.GONE);
        } else {
            adapter = new PicAdapter(this, this, selectedImages);
            picGrid.setAdapter(adapter);
        }

        // Requested at once so the token is likely ready before submit; until it arrives,
        // submitting with pictures ends in message 400.
        fetchUploadToken();
    }

    @Override
    protected void initData(Intent savedInstanceState) {
    }

    @Override
    protected void handleResult(Intent data) {

    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                // Text made only of whitespace counts as empty.
                if (commentText.getText().toString().trim().length() == 0) {
                    Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A comment needs a score of at least 1.
                if (starView.getScore() < 1) {
                    Toast.makeText(this, "评分不能为0", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With pictures, the upload runs first; without them, the comment is posted at
                // once with an empty image list.
                if (selectedImages.size() > 0) {
                    progressLayout.setVisibility(View.VISIBLE);
                    uploadImages();
                } else {
                    submitComment();
                    progressLayout.setVisibility(View.VISIBLE);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Both branches fill the same fields and differ only in event.type (1 for notes, 0 otherwise)
     * and the fixed comment.id. The date is epoch milliseconds as text, and a score of 4 becomes
     * "4". The comment field is reused, so each call overwrites the previous object.
     */
    final void sendCommentEvent() {
        CommentEvent event = new CommentEvent();
        if (getIntent().getExtras().getString("type").equals("note")) {
            event.type = 1;
            comment.id = "4364";
            comment.content = commentText.getText().toString().trim();
            comment.uImg = UserSession.getCurrentUser().iconUrl;
            comment.uName = UserSession.getCurrentUser().name;
            comment.date = System.currentTimeMillis() + "";
            comment.type = getIntent().getExtras().getString("type");
            comment.typeId = getIntent().getExtras().getString("Id");
            comment.score = starView.getScore() + "";
            event.comment = comment;
        } else {
            event.type = 0;
            comment.id = "34566";
            comment.content = commentText.getText().toString().trim();
            comment.uImg = UserSession.getCurrentUser().iconUrl;
            comment.uName = UserSession.getCurrentUser().name;
            comment.date = System.currentTimeMillis() + "";
            comment.type = getIntent().getExtras().getString("type");
            comment.typeId = getIntent().getExtras().getString("Id");
            comment.score = starView.getScore() + "";
            event.comment = comment;
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Sends the comment JSON with the user's data_token and routes the reply to
     * AddCommentCallback.
     */
    final void submitComment() {
        String[] u_urls;
        Bundle bundle = getIntent().getExtras();
        params.put("typeId", bundle.get("Id"));
        params.put("type", bundle.getString("type"));
        params.put("uName", UserSession.getCurrentUser().name);

        // Falls back to a fixed default avatar when the user has none.
        if (TextUtils.isEmpty(UserSession.getCurrentUser().iconUrl)) {
            params.put("uImg", "http://avatar.example/album/user/default/180180");
        } else {
            params.put("uImg", UserSession.getCurrentUser().iconUrl);
        }
        params.put("content", commentText.getText().toString().trim());
        params.put("score", starView.getScore());
        // Copies imageUrls into an array; with no uploads an empty array is sent, so image_urls is
        // always present.
        if (imageUrls.size() > 0) {
            u_urls = new String[imageUrls.size()];
            for (int i = 0; i < imageUrls.size(); i++) {
                u_urls[i] = imageUrls.get(i);
            }
            params.put("image_urls", u_urls);
        } else {
            u_urls = new String[0];
            params.put("image_urls", u_urls);
        }

        HttpUtils.postJson("https://web.travelapp.example/comments", params, UserSession.getCurrentUser().data_token, new AddCommentCallback(this));
    }

    private void uploadImages() {
        // Without a token, message 400 is posted after 20 ms and the progress layout that onClick
        // showed is hidden again.
        if (uploadToken == null) {
            handler.sendEmptyMessageDelayed(400, 20);
            progressLayout.setVisibility(View.GONE);
            return;
        }
        UploadManager uploadManager = new UploadManager();
        Random random = new Random();
        // Starts one upload per picture without waiting for the others; each gets its own
        // ImageUploadCompletion bound to this activity.
        for (int i = 0; i < selectedImages.size(); i++) {
            // Key is the current time plus a random four-digit number
            uploadKey = System.currentTimeMillis() + (random.nextInt(8999) + 1000) + ".png";
            // Decodes the file with 400 by 400 passed to decodeSampledFile and converts the bitmap
            // to PNG bytes for upload.
            byte[] data = BitmapUtils.getInstance().toPngBytes(BitmapUtil.decodeSampledFile(selectedImages.get(i).path, 400, 400));
            uploadManager.put(data, uploadKey, uploadToken, new ImageUploadCompletion(this), null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed picker started with request code 291 is handled; cancelled results are
        // ignored.
        if (requestCode == 291 && resultCode == Activity.RESULT_OK) {
            List<ImageBean> paths = (List<ImageBean>) data.getSerializableExtra("images");
            Logger.info("WriteCommentActivity", "图片的个数" + paths.size());
            for (ImageBean imageBean : paths) {
                // Pictures beyond nine are dropped, with a toast for each one dropped. For
                // example, with 8 selected and 3 returned, the first is added and the next two
                // each show the toast.
                if (selectedImages.size() < 9) {
                    selectedImages.add(imageBean);
                } else if (selectedImages.size() == 9) {
                    Toast.makeText(this, "最多可以添加9张图", Toast.LENGTH_SHORT).show();
                }
            }
            // The adapter shares selectedImages, so this refresh is enough to show the new
            // pictures.
            adapter.notifyDataSetChanged();
        }
    }

    final void fetchUploadToken() {
        // Uses the login token rather than data_token, and hands the reply to UploadTokenCallback.
        HttpUtils.getWithToken("https://sso.travelapp.example/7Niu/getUploadToken", null, UserSession.getCurrentUser().token, new UploadTokenCallback(this));
    }
}
