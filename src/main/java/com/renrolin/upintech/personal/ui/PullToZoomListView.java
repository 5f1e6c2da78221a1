/*
 * A ListView whose header shows a background image fitted to the screen width, which grows as the
 * user drags down from the top of the list and eases back when the finger is lifted.
 * initHeaderView inflates the header, fits the bitmap, and records the base size and matrix.
 * onTouchEvent scales both the image and its layout size while a drag is tracked, then posts
 * message 0 to zoomHandler on release. ZoomCallback reads and writes this view's package-private
 * fields (zoomOffset, zooming, the three matrices and the scaled size) to animate the image back,
 * so both sides must keep the same meaning for them. The header's setters and getters need a
 * header to exist first.
 */
package com.renrolin.upintech.personal.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renrolin.upintech.R;

public class PullToZoomListView extends ListView {
    private View headerView;
    ImageView zoomImage;
    /**
     * Checked by setImageId and setImageBitmap so they remove the old header before building a new
     * one, keeping a single header in the list.
     */
    private boolean headerAdded = false;//防止多次添加
    private TextView settingButton;
    private ImageButton notificationButton;
    private TextView notificationNumText;
    private RoundedImageView userHeadImage;
    private TextView userNameText;
    private int imageResId;
    private Bitmap bitmap;
    private Context context;
    private AttributeSet attrs;
    private int screenWidth;
    /**
     * Image size after fitting to the screen width, and the base for every zoom scale; a 720x480
     * bitmap on a 1080-pixel screen gives 1080x720.
     */
    float imageScaledWidth;
    float imageScaledHeight;
    /**
     * The last downward drag distance in pixels that produced a zoom; ZoomCallback shrinks it step
     * by step until it goes below zero.
     */
    float zoomOffset = 0;
    /**
     * True while ZoomCallback is animating back; no new touch-down is tracked until it is cleared.
     */
    boolean zooming = false;
    /**
     * imageMatrix is rebuilt on every step, downMatrix holds the image matrix captured at
     * touch-down so scales never compound, and initMatrix is the fitted matrix restored when the
     * animation ends.
     */
    Matrix imageMatrix = new Matrix();
    Matrix downMatrix = new Matrix();
    Matrix initMatrix = new Matrix();
    private int touchState = 0;//0：无状态,1：按下状态
    private final int initialMode = 1;

    private PointF touchDownPoint  = new PointF();
    /**
     * Built with the constructing thread's Looper, so ZoomCallback runs on that thread; message 0
     * is the only one sent.
     */
    Handler zoomHandler  = new Handler(new ZoomCallback(this));

    private View.OnClickListener userHeadClickListener,userBgClickListener;

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void addHeaderView(View v) {
        super.addHeaderView(v);
    }

    public PullToZoomListView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PullToZoomListView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    public PullToZoomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    /**
     * Decodes the resource synchronously and rebuilds the whole header. Text, counts and listeners
     * set on the old header's views are not carried over, except the background click listener
     * stored by setUserBgClickListener.
     */
    public void setImageId(int imageResId) {
        this.imageResId = imageResId;
        bitmap = BitmapFactory.decodeResource(getResources(), this.imageResId);
        if (headerAdded) {
            removeHeaderView(headerView);
        }
        initHeaderView();
    }

    /**
     * The same rebuild as setImageId, using a bitmap the caller already holds.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (headerAdded) {
            removeHeaderView(headerView);
        }
        initHeaderView();
    }

    /**
     * Reads the screen width, then attribute index 0 of the PullToZoomListView styleable as the
     * image. When there are no attributes or no image, the id is 0 and no header exists until
     * setImageId or setImageBitmap is called.
     */
    private void init() {
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metric);//获取屏幕分辨率的大小
        screenWidth = metric.widthPixels;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PullToZoomListView);
        imageResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();

        if (null == bitmap && 0 != imageResId) {
            bitmap = BitmapFactory.decodeResource(getResources(), imageResId);
            initHeaderView();
        }
    }


    /**
     * Needs bitmap to be non-null. The scale fits the bitmap width to the screen: 1080 / 720 = 1.5
     * turns a 720x480 bitmap into 1080x720, applied both to the matrix (anchored top-left) and to
     * the view's layout size.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(context).inflate(R.layout.header_view, null);
        zoomImage = (ImageView) headerView.findViewById(R.id.user_header_bg);
        settingButton = (TextView) headerView.findViewById(R.id.header_setting);
        userHeadImage = (RoundedImageView) headerView.findViewById(R.id.user_head_iv);
        userNameText = (TextView) headerView.findViewById(R.id.user_name_tv);
        notificationButton = (ImageButton) headerView.findViewById(R.id.btn_notification);
        notificationNumText = (TextView) headerView.findViewById(R.id.notification_num_tv);

        userHeadImage.setOnClickListener(userHeadClickListener);
        zoomImage.setOnClickListener(userBgClickListener);

        float scale = ((float) screenWidth / bitmap.getWidth());
        imageMatrix.setScale(scale, scale, 0, 0);
        zoomImage.setImageMatrix(imageMatrix);
        // Kept so ZoomCallback can restore the unzoomed image exactly.
        initMatrix.set(imageMatrix);
        imageScaledHeight = scale * bitmap.getHeight();
        imageScaledWidth = scale * bitmap.getWidth();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) imageScaledWidth, (int) imageScaledHeight);
        zoomImage.setLayoutParams(lp);
        addHeaderView(headerView);
        headerAdded = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a header there is no image to zoom, so touches go straight to the list.
        if (!headerAdded) {
            return super.onTouchEvent(ev);
        }

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:

                // A touch during the return animation is passed on untracked, so it cannot start a
                // zoom from a half-shrunk image.
                if (zooming) {
                    return super.onTouchEvent(ev);
                }
                int[] location = new int[2];
                zoomImage.getLocationInWindow(location);
                // A zoom starts only when the image top is at or below the window top; once the
                // header has scrolled up, location[1] is negative.
                if (location[1] >= 0) {
                    touchState = 1;
                    downMatrix.set(zoomImage.getImageMatrix());
                    touchDownPoint.set(ev.getX(), ev.getY());
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchState == 1) {//进入触摸
                    float offset_x = ev.getX() - touchDownPoint.x;
                    float offset_y = ev.getY() - touchDownPoint.y;
                    // The cap limits offset_y to imageScaledHeight; on a 720-pixel image, a drag
                    // past 720 pixels leaves the image at its last size.
                    if (((offset_y) / 2.0f + imageScaledHeight) <= (imageScaledHeight * 1.5)) {//放大倍数应当小于1.5倍
                        // Starts from the touch-down matrix on every move, so the scale is
                        // absolute rather than multiplied onto the previous move.
                        imageMatrix.set(downMatrix);

                        // Half the drag is added to the height: dragging 200 pixels on a 720-pixel
                        // image gives (100 + 720) / 720 ≈ 1.14.
                        float scale = (offset_y / 2.0f + imageScaledHeight) / imageScaledHeight;
                        // Upward drags (offset_y <= 0) change nothing, so the image never shrinks
                        // below its fitted size.
                        if (offset_y > 0) {
                            zoomOffset = offset_y;
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (imageScaledWidth * scale), (int) (imageScaledHeight * scale));
                            zoomImage.setLayoutParams(lp);
                            // Scaling about (width / 2, 0) keeps the image centred horizontally
                            // with its top edge fixed while it grows downward.
                            imageMatrix.postScale(scale, scale, imageScaledWidth / 2f, 0);
                            zoomImage.setImageMatrix(imageMatrix);
                        }

                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP://忽略处理辅助点触摸
                // A second finger lifting ends tracking, and later moves are ignored until the
                // next down; the final ACTION_UP still starts the return.
                touchState = 0;
                break;
            case MotionEvent.ACTION_UP:
                // Sent on every release; when zoomOffset is 0, the callback just resets the image
                // to its fitted size.
                zoomHandler.sendEmptyMessage(0);//触摸结束，松开手指
                touchState = 0;
                break;
        }

        // The event is always passed on, so the list still scrolls and handles clicks.
        return super.onTouchEvent(ev);
    }

    /**
     * 控件点击事件监听
     **/

    //设置点击设置按钮监听
    public void setSettingClickListener(View.OnClickListener clickListener) {
        // Needs a header. The listener goes only on the current settingButton, so it must be set
        // again after the header is rebuilt.
        if (clickListener != null) {
            settingButton.setOnClickListener(clickListener);
        }
    }

    //返回列表的 userHeadImage
    public RoundedImageView getUserBg() {
        return userHeadImage;
    }

    //设置点击通知按钮监听
    public void setNotificationClickListener(OnClickListener clickListener) {
        if (clickListener != null) {
            notificationButton.setOnClickListener(clickListener);
        }
    }

    //设置未处理通知个数
    public void setTxtNotificationNum(int num) {
        // Zero or negative counts hide the badge rather than showing 0.
        if (num > 0) {
            notificationNumText.setVisibility(VISIBLE);
            notificationNumText.setText(String.valueOf(num));
        } else {
            notificationNumText.setVisibility(GONE);
        }
    }

    public void setUserName(String name) {
        userNameText.setText(name);
    }

    public ImageView getImgUserBg(){
        return zoomImage;
    }

    public RoundedImageView getImgUserHeadBg(){
        return userHeadImage;
    }

    /**
     * Applied to the current view only and not stored, unlike the background listener, so a
     * rebuilt header needs it set again.
     */
    public void setUserHeadClickListener(OnClickListener listener){
        userHeadImage.setOnClickListener(listener);
    }

    public void setUserBgClickListener(OnClickListener listener){
        // Kept as well, so a header rebuilt by setImageId or setImageBitmap gets it again.
        this.userBgClickListener = listener;
        zoomImage.setOnClickListener(listener);
    }
}
