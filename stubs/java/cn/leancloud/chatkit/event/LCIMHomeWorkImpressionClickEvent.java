package cn.leancloud.chatkit.event;

/**
 * Stand-in for the LeanCloud chat kit (not served): posted when a homework message
 * ({@link #ACTION_HOMEWORK}) or an evaluation message ({@link #ACTION_IMPRESSION}) is tapped; id is
 * the homework's or evaluation's id.
 */
public class LCIMHomeWorkImpressionClickEvent {

    public static final int ACTION_HOMEWORK = 8;
    public static final int ACTION_IMPRESSION = 9;

    public int eventAction;
    public String id;

    public LCIMHomeWorkImpressionClickEvent(int eventAction, String id) {
        this.eventAction = eventAction;
        this.id = id;
    }
}
