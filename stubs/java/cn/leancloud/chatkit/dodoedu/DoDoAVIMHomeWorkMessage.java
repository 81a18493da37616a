package cn.leancloud.chatkit.dodoedu;

import cn.leancloud.chatkit.LCIMMessage;

/**
 * Stand-in for the chat kit's custom message (not served): a published homework, sent into a class
 * conversation. Tapping it opens the homework by its id.
 */
public class DoDoAVIMHomeWorkMessage extends LCIMMessage {

    private final String homeworkId;

    /** The text reads "[作业] title (subject name)". */
    public DoDoAVIMHomeWorkMessage(String from, String homeworkId, String title, String subjectName) {
        super(from, "[作业] " + title + (subjectName == null || subjectName.length() == 0 ? "" : " (" + subjectName + ")"));
        this.homeworkId = homeworkId;
    }

    public String getHomeworkId() {
        return homeworkId;
    }
}
