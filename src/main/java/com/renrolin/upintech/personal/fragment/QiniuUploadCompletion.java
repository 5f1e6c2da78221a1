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
            bitmap.recycle();

            Map<String, Object> params = new HashMap<>();
            params.put( "iconUrl", UserSession.getCurrentUser().iconUrl );
            params.put( "userId", UserSession.getCurrentUser().userId );
            HttpUtils.postJson( "http://sso.service.example/user/modify",
                    params, UserSession.getCurrentUser().token, new ModifyIconCallback( this ) );
        } else {
            fragment.handler.sendEmptyMessageDelayed(1, 20);
        }
    }

}
