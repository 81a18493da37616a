package cn.leancloud.chatkit;

/**
 * Stand-in for the LeanCloud chat kit (not served): a chat user's id, display name and avatar URL,
 * as the profile provider hands them to the kit.
 */
public class LCChatKitUser {

    private final String userId;
    private final String name;
    private final String avatarUrl;

    public LCChatKitUser(String userId, String name, String avatarUrl) {
        this.userId = userId;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
