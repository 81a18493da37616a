package cn.leancloud.chatkit.event;

/**
 * Stand-in for the LeanCloud chat kit (not served): posted by the app after it added an evaluation
 * (a medal for some students of a class); the open conversation turns it into an evaluation
 * message.
 */
public class LCIMInputBottomBarImpressionChooseEvent {

    public int eventAction;
    /** Not used by the kit (the app passes null). */
    public Object tag;
    public String impressionId;
    public String medalName;
    public String medalIcon;
    /** The evaluated students' names, each followed by two spaces. */
    public String studentNames;

    public LCIMInputBottomBarImpressionChooseEvent(int eventAction, Object tag, String impressionId, String medalName,
                                                   String medalIcon, String studentNames) {
        this.eventAction = eventAction;
        this.tag = tag;
        this.impressionId = impressionId;
        this.medalName = medalName;
        this.medalIcon = medalIcon;
        this.studentNames = studentNames;
    }
}
