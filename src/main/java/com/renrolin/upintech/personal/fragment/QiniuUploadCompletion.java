/*
 * Runs when the upload of a head or background picture finishes. On success it frees the bitmap
 * and posts the picture's address, with the user's id and token, to the profile-modify service,
 * handing the answer to ModifyIconCallback, which reads this object's fragment, type and index. A
 * failed upload sends message 1 to the fragment's handler.
 */
package com.renrolin.upintech.personal.fragment;

import android.graphics.Bitmap;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class QiniuUploadCompletion implements UpCompletionHandler {
    final PersonalFragment fragment;
    final Bitmap bitmap;
    /**
     * 0 is the head picture; any other value is treated as the background here.
     */
    final int type;
    final int index;

    QiniuUploadCompletion( final PersonalFragment fragment, final Bitmap bitmap, final int type, final int index ) {
        super();
        this.fragment = fragment;
        this.bitmap = bitmap;
        this.type = type;
        this.index = index;
    }

    @Override
    public void complete( String key, ResponseInfo info, JSONObject jsonResponse ) {
        if ( info.isOK() ) {
            // Recycled only on success; the bitmap must not be drawn after this.
            bitmap.recycle();

            Map<String, Object> params = new HashMap<>();
            // The uploaded picture's address goes to the server: the head picture as iconUrl, the
            // background as background (ModifyIconCallback keeps the same address in the session).
            if ( type == 0 ) {
                // The address is prefix + userId + index + suffix with no separators, e.g. prefix
                // u/, user 7 and index 3 give u/73_head.png.
                params.put( "iconUrl", fragment.imageUrl + UserSession.getCurrentUser().userId + index + "_head.png" );
            } else {
                params.put( "background", fragment.imageUrl + UserSession.getCurrentUser().userId + index + "_bg.png" );
            }
            params.put( "userId", UserSession.getCurrentUser().userId );
            HttpUtils.postJson( "https://sso.service.example/user/modify",
                    params, UserSession.getCurrentUser().token, new ModifyIconCallback( this ) );
        } else {
            fragment.handler.sendEmptyMessageDelayed(1, 20);
        }
    }

}
