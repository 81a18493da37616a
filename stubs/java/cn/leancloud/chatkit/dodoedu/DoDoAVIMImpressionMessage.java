package cn.leancloud.chatkit.dodoedu;

import cn.leancloud.chatkit.LCIMMessage;

/**
 * Stand-in for the chat kit's custom message (not served): an evaluation (a medal given to
 * students), sent into a class conversation. Tapping it opens the evaluation by its id.
 */
public class DoDoAVIMImpressionMessage extends LCIMMessage {

    private final String impressionId;

    /** The text reads "[评价] medal name: student names". */
    public DoDoAVIMImpressionMessage(String from, String impressionId, String medalName, String studentNames) {
        super(from, "[评价] " + medalName + (studentNames == null ? "" : ": " + studentNames.trim()));
        this.impressionId = impressionId;
    }

    public String getImpressionId() {
        return impressionId;
    }
}
