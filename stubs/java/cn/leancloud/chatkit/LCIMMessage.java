package cn.leancloud.chatkit;

/**
 * Stand-in for the LeanCloud chat kit (not served): one message of the in-memory kit, a plain text
 * from a sender at a time. Subclasses carry the app's own message kinds.
 */
public class LCIMMessage {

    private final String from;
    private final String text;
    private final long timestamp;

    public LCIMMessage(String from, String text) {
        this.from = from;
        this.text = text;
        this.timestamp = System.currentTimeMillis();
    }

    /** Client id of the sender. */
    public String getFrom() {
        return from;
    }

    /** The text shown for this message in lists. */
    public String getText() {
        return text;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
