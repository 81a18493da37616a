package cn.leancloud.chatkit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the LeanCloud chat kit (not served): the in-memory store of conversations and their
 * messages that replaces the chat service. It lives as long as the process.
 */
public final class LCIMConversationStore {

    /** Conversation type of a one-to-one chat (group chats use the activity's group types). */
    public static final int TYPE_SINGLE = 0;

    private static final LCIMConversationStore INSTANCE = new LCIMConversationStore();

    private final Map<String, Conversation> mConversations = new LinkedHashMap<>();

    private LCIMConversationStore() {
    }

    public static LCIMConversationStore getInstance() {
        return INSTANCE;
    }

    /** The one-to-one conversation of the two users, created on first use. */
    public synchronized Conversation openSingle(String userId, String peerId) {
        String id = userId.compareTo(peerId) <= 0 ? "single:" + userId + ":" + peerId : "single:" + peerId + ":" + userId;
        Conversation conversation = mConversations.get(id);
        if (conversation == null) {
            conversation = new Conversation(id, TYPE_SINGLE, null, null, null);
            mConversations.put(id, conversation);
        }
        conversation.members.add(userId);
        conversation.members.add(peerId);
        return conversation;
    }

    /** The group conversation of groupId, created on first use; userId joins it. */
    public synchronized Conversation openGroup(String userId, int type, String groupId, String name, String icon) {
        String id = "group:" + type + ":" + groupId;
        Conversation conversation = mConversations.get(id);
        if (conversation == null) {
            conversation = new Conversation(id, type, groupId, name, icon);
            mConversations.put(id, conversation);
        } else if (name != null && name.length() > 0) {
            conversation.name = name;
        }
        conversation.members.add(userId);
        return conversation;
    }

    public synchronized Conversation get(String conversationId) {
        return mConversations.get(conversationId);
    }

    /** The conversations userId belongs to, most recently active first. */
    public synchronized List<Conversation> conversationsOf(String userId) {
        List<Conversation> result = new ArrayList<>();
        for (Conversation conversation : mConversations.values()) {
            if (conversation.members.contains(userId)) {
                result.add(conversation);
            }
        }
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return a.updatedAt < b.updatedAt ? 1 : (a.updatedAt > b.updatedAt ? -1 : 0);
            }
        });
        return result;
    }

    public synchronized void addMessage(String conversationId, LCIMMessage message) {
        Conversation conversation = mConversations.get(conversationId);
        if (conversation != null) {
            conversation.messages.add(message);
            conversation.updatedAt = message.getTimestamp();
        }
    }

    /** A copy of the conversation's messages, oldest first. */
    public synchronized List<LCIMMessage> messagesOf(String conversationId) {
        Conversation conversation = mConversations.get(conversationId);
        return conversation == null ? new ArrayList<LCIMMessage>() : new ArrayList<>(conversation.messages);
    }

    /** A one-to-one or group conversation. */
    public static final class Conversation {
        private final String id;
        private final int type;
        private final String targetId;
        private String name;
        private final String icon;
        private final Set<String> members = new LinkedHashSet<>();
        private final List<LCIMMessage> messages = new ArrayList<>();
        private long updatedAt = System.currentTimeMillis();

        Conversation(String id, int type, String targetId, String name, String icon) {
            this.id = id;
            this.type = type;
            this.targetId = targetId;
            this.name = name;
            this.icon = icon;
        }

        public String getId() {
            return id;
        }

        /** TYPE_SINGLE or the group type it was opened with. */
        public int getType() {
            return type;
        }

        /** The group id (null for a one-to-one chat). */
        public String getTargetId() {
            return targetId;
        }

        /** For a one-to-one chat: the member who is not userId. */
        public String getPeerOf(String userId) {
            synchronized (INSTANCE) {
                for (String member : members) {
                    if (!member.equals(userId)) {
                        return member;
                    }
                }
            }
            return userId;
        }

        /** The group name (null for a one-to-one chat). */
        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        /** The newest message, or null. */
        public LCIMMessage getLastMessage() {
            synchronized (INSTANCE) {
                return messages.isEmpty() ? null : messages.get(messages.size() - 1);
            }
        }
    }
}
