// Stand-in for LeanCloud IM's AVIMClientCallback (not the real library): told when a client opens or closes.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMClientCallback {
    public abstract void done(AVIMClient client, AVIMException e);
}
