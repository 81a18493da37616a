package cn.leancloud.chatkit;

import java.util.List;

/**
 * Stand-in for the LeanCloud chat kit (not served): answer of LCChatProfileProvider.fetchProfiles.
 */
public interface LCChatProfilesCallBack {

    void done(List<LCChatKitUser> userList, Exception exception);
}
