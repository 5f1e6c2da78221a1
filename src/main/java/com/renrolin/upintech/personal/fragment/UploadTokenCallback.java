/*
 * First step of a picture change: reads the upload token and the address prefix from the server's
 * answer, stores both on PersonalFragment and starts uploadImage with the kept bitmap and type. A
 * parse error or a failed request clears both fields and sends message 1, the failure message.
 */
package com.renrolin.upintech.personal.fragment;

import android.graphics.Bitmap;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.common.util.JsonUtil;
import com.squareup.okhttp.Request;

import java.io.IOException;

import org.json.JSONException;

class UploadTokenCallback implements RequestListener {
    final PersonalFragment fragment;
    final Bitmap bitmap;
    final int type;

    UploadTokenCallback( final PersonalFragment fragment, final Bitmap bitmap, final int type ) {
        super();
        this.fragment = fragment;
        this.bitmap = bitmap;
        this.type = type;
    }

    @Override
    public void onResult( String retValue ) {
        try {
            // Both values sit in a nested data object: data is read as a string, then parsed again
            // for each key.
            String data = JsonUtil.getString( retValue, "data" );
            fragment.uploadToken = JsonUtil.getString( data, "uploadToken" );
            // imageUrl is the prefix that QiniuUploadCompletion and ModifyIconCallback later join
            // with user id, index and file suffix.
            fragment.imageUrl = JsonUtil.getString( data, "uploadOrigin" );

            fragment.uploadImage( bitmap, type );
        } catch ( JSONException e ) {
            e.printStackTrace();
            // Cleared so no token or prefix from an earlier answer stays on the fragment.
            fragment.uploadToken = null;
            fragment.imageUrl = null;

            fragment.handler.sendEmptyMessageDelayed( 1, 20 );
        }
    }

    @Override
    public void onRequestFailed( final Request request, final IOException e, final HttpResponse httpResponse ) {
        fragment.uploadToken = null;
        fragment.imageUrl = null;

        fragment.handler.sendEmptyMessageDelayed( 1, 20 );
    }
}
