package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

/**
 * Stand-in for the LeanCloud SDK (not served): a chat client of the in-memory IM kit. It holds only
 * its client id (the signed-in user id) and whether it is still open; no connection is made.
 */
public class AVIMClient {

    private final String mClientId;
    private volatile boolean mOpen = true;

    public AVIMClient(String clientId) {
        mClientId = clientId;
    }

    public String getClientId() {
        return mClientId;
    }

    /** False once close has been called. */
    public boolean isOpen() {
        return mOpen;
    }

    /**
     * Closes the client and answers done(this, null) on the main looper. Closing twice is harmless.
     */
    public void close(final AVIMClientCallback callback) {
        mOpen = false;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.done(AVIMClient.this, null);
                }
            });
        }
    }
}
