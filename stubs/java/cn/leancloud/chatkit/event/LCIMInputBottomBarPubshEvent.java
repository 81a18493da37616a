package cn.leancloud.chatkit.event;

/**
 * Stand-in for the LeanCloud chat kit (not served): posted by a class conversation's action bar.
 * eventAction is {@link #ACTION_PUBLISH_HOMEWORK} or {@link #ACTION_EVALUATE}; the class is the
 * conversation's group.
 */
public class LCIMInputBottomBarPubshEvent {

    public static final int ACTION_PUBLISH_HOMEWORK = 5;
    public static final int ACTION_EVALUATE = 6;

    public int eventAction;
    public String class_id;
    public String class_name;

    public LCIMInputBottomBarPubshEvent(int eventAction, String class_id, String class_name) {
        this.eventAction = eventAction;
        this.class_id = class_id;
        this.class_name = class_name;
    }
}
