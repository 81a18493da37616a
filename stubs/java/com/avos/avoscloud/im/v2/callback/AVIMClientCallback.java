package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;

/**
 * Stand-in for the LeanCloud SDK (not served): answer of a client open or close.
 */
public abstract class AVIMClientCallback {

    /** Called on the main looper; e is null on success. */
    public abstract void done(AVIMClient client, AVIMException e);
}
