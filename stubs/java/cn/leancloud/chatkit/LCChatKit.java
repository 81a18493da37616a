package cn.leancloud.chatkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

/**
 * Stand-in for the LeanCloud chat kit (not served): the entry point of a small in-memory IM kit.
 * It holds the profile provider and the signed-in client; conversations live in
 * {@link LCIMConversationStore}. No chat service is contacted.
 */
public final class LCChatKit {

    private static final LCChatKit INSTANCE = new LCChatKit();

    private Context mContext;
    private String mAppId;
    private String mAppKey;
    private LCChatProfileProvider mProfileProvider;
    private volatile AVIMClient mClient;

    private LCChatKit() {
    }

    public static LCChatKit getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context and the app credentials; nothing is sent anywhere. */
    public void init(Context context, String appId, String appKey) {
        mContext = context.getApplicationContext();
        mAppId = appId;
        mAppKey = appKey;
    }

    public void setProfileProvider(LCChatProfileProvider profileProvider) {
        mProfileProvider = profileProvider;
    }

    public LCChatProfileProvider getProfileProvider() {
        return mProfileProvider;
    }

    /**
     * Opens a client for clientId (replacing any earlier one) and answers done(client, null) on
     * the main looper. The client is usable as soon as this returns.
     */
    public void open(String clientId, final AVIMClientCallback callback) {
        final AVIMClient client = new AVIMClient(clientId);
        mClient = client;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.done(client, null);
                }
            });
        }
    }

    /** The last opened client (also after it was closed); null before the first open. */
    public AVIMClient getClient() {
        return mClient;
    }

    /** The id of the open client, or null when none is open. */
    public String getCurrentUserId() {
        AVIMClient client = mClient;
        return client != null && client.isOpen() ? client.getClientId() : null;
    }
}
