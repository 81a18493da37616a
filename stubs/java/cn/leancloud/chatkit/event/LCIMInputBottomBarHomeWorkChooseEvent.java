package cn.leancloud.chatkit.event;

/**
 * Stand-in for the LeanCloud chat kit (not served): posted by the app after it published a
 * homework for a class; the open conversation turns it into a homework message.
 */
public class LCIMInputBottomBarHomeWorkChooseEvent {

    public int eventAction;
    /** Not used by the kit (the app passes null). */
    public Object tag;
    public String homeworkId;
    public String title;
    public String subjectCode;
    public String subjectName;

    public LCIMInputBottomBarHomeWorkChooseEvent(int eventAction, Object tag, String homeworkId, String title,
                                                 String subjectCode, String subjectName) {
        this.eventAction = eventAction;
        this.tag = tag;
        this.homeworkId = homeworkId;
        this.title = title;
        this.subjectCode = subjectCode;
        this.subjectName = subjectName;
    }
}
