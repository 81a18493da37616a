/*
 * Supplies chat user profiles to LeanCloud ChatKit from an in-memory list. getAllUsers hands out
 * that same list for callers to fill and clear, and fetchProfiles answers ChatKit's lookups by
 * matching the requested ids against it. The single instance comes from the synchronized
 * getInstance, so every caller shares one list.
 */
package com.dalvolor.teacher.im;

import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.LCChatProfileProvider;
import cn.leancloud.chatkit.LCChatProfilesCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天用户资料提供者：用户列表由通讯录填充，聊天界面按id查找昵称和头像
 */
public class CustomUserProvider implements LCChatProfileProvider {

    private static CustomUserProvider customUserProvider;

    private final List<LCChatKitUser> partUsers = new ArrayList<>();

    private CustomUserProvider() {
    }

    public static synchronized CustomUserProvider getInstance() {
        if (customUserProvider == null) {
            customUserProvider = new CustomUserProvider();
        }
        return customUserProvider;
    }

    /**
     * Answers with the known users among the given ids; unknown ids are left out.
     */
    @Override
    public void fetchProfiles(List<String> userIdList, LCChatProfilesCallBack callBack) {
        List<LCChatKitUser> userList = new ArrayList<>();
        if (userIdList != null) {
            for (String userId : userIdList) {
                // Scans a snapshot of the list, so changes made to it during matching don't affect
                // this lookup. The first user with a matching id wins, and an id requested twice
                // appears twice in the result.
                for (LCChatKitUser user : new ArrayList<>(partUsers)) {
                    if (user != null && user.getUserId() != null && user.getUserId().equals(userId)) {
                        userList.add(user);
                        break;
                    }
                }
            }
        }
        if (callBack != null) {
            // The callback runs at once with a null error, even when nothing matched. For example,
            // ids [a, x] with only a known gives [a].
            callBack.done(userList, null);
        }
    }

    /**
     * The live user list; callers add to it and clear it.
     */
    @Override
    public List<LCChatKitUser> getAllUsers() {
        return partUsers;
    }
}
