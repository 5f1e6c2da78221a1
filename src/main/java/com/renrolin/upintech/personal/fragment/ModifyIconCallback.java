/*
 * Finishes a picture change after the upload: it reads the server's answer to the profile-modify
 * request, and on code 200 stores the new picture address in the current session user and tells
 * PersonalFragment's handler to refresh with message 2. Any other code, a JSON parse error or a
 * failed request sends message 1, the failure message in PersonalHandler.
 */
package com.renrolin.upintech.personal.fragment;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.common.util.JsonUtil;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.UserSession;
import com.squareup.okhttp.Request;

import java.io.IOException;

import org.json.JSONException;

class ModifyIconCallback implements RequestListener {
    /**
     * Supplies the fragment, the picture type and the index used to rebuild the address.
     */
    final QiniuUploadCompletion parent;

    ModifyIconCallback( QiniuUploadCompletion parent ) {
        this.parent = parent;
    }

    @Override
    public void onResult( String retValue ) {
        try {
            int code = JsonUtil.getInt( retValue, "code" );
            if ( code == 200 ) {
                // The address is built the same way QiniuUploadCompletion sent it, so the session
                // matches what the server stored; type values other than 0 and 1 change nothing
                // here but still send message 2.
                if ( parent.type == 0 ) {
                    UserSession.getCurrentUser().iconUrl =
                            parent.fragment.imageUrl + UserSession.getCurrentUser().userId + parent.index + "_head.png";
                } else if ( parent.type == 1 ) {
                    UserSession.getCurrentUser().background =
                            parent.fragment.imageUrl + UserSession.getCurrentUser().userId + parent.index + "_bg.png";
                    Logger.debug( "PersonalFragment", "new image url: " + UserSession.getCurrentUser().background );
                }

                parent.fragment.handler.sendEmptyMessageAtTime( 2, 20 );
            } else {
                parent.fragment.handler.sendEmptyMessageDelayed( 1, 20 );
            }
        } catch ( JSONException e ) {
            e.printStackTrace();
            parent.fragment.handler.sendEmptyMessageDelayed( 1, 20 );
        }
    }

    @Override
    public void onRequestFailed( final Request request, final IOException e, final HttpResponse httpResponse ) {
        parent.fragment.handler.sendEmptyMessageDelayed( 1, 20 );
    }

}
