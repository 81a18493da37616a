package cn.leancloud.chatkit;

import java.util.List;

/**
 * Stand-in for the LeanCloud chat kit (not served): the app's source of user profiles, used by the
 * kit to show names in conversations.
 */
public interface LCChatProfileProvider {

    /** Looks up the users with these ids and answers through callBack (unknown ids are left out). */
    void fetchProfiles(List<String> userIdList, LCChatProfilesCallBack callBack);

    /** The provider's live user list; the app adds to and clears it. */
    List<LCChatKitUser> getAllUsers();
}
