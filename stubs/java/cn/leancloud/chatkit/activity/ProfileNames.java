package cn.leancloud.chatkit.activity;

import android.os.Handler;
import android.os.Looper;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.LCChatProfileProvider;
import cn.leancloud.chatkit.LCChatProfilesCallBack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the LeanCloud chat kit stand-in: asks the app's profile provider for user names and
 * answers on the main looper with a map from user id to name (unknown ids are missing).
 */
final class ProfileNames {

    interface Listener {
        void onNames(Map<String, String> names);
    }

    private ProfileNames() {
    }

    static void fetch(Collection<String> userIds, final Listener listener) {
        LCChatProfileProvider provider = LCChatKit.getInstance().getProfileProvider();
        if (provider == null || userIds.isEmpty()) {
            listener.onNames(new HashMap<String, String>());
            return;
        }
        provider.fetchProfiles(new ArrayList<>(userIds), new LCChatProfilesCallBack() {
            @Override
            public void done(List<LCChatKitUser> userList, Exception exception) {
                final Map<String, String> names = new HashMap<>();
                if (userList != null) {
                    for (LCChatKitUser user : userList) {
                        if (user != null && user.getUserId() != null && user.getName() != null) {
                            names.put(user.getUserId(), user.getName());
                        }
                    }
                }
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    listener.onNames(names);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onNames(names);
                        }
                    });
                }
            }
        });
    }
}
