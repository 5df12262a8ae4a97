package imserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the IM SDK's chat server (the served Tencent IM SDK 5.1.62 needs its native library
 * and Tencent's server, neither of which is here). In memory, one per JVM: what one account sends,
 * the other account receives; each account keeps its conversations with their unread counts, which
 * follow reads; groups hold their members. The app reaches it through its own SDK calls, which the
 * shadows in this folder (registered in robolectric.properties) hand on to it; another account's
 * device calls it directly. Conversation ids are the SDK's: "c2c_" + user id, "group_" + group id.
 */
public final class ChatServer {

    /** A device that is signed in: the server hands it what arrives for its account. */
    public interface Device {
        void received(Message message);

        void conversationsChanged(List<Conversation> changed, boolean created);
    }

    public static final class Message {
        public final String id;
        public final String sender;
        /** The receiver of a one-to-one message; null for a group's. */
        public final String userId;
        public final String groupId;
        public final byte[] data;
        public final String description;
        public final byte[] extension;
        public final long seq;
        /** Seconds, as the SDK gives them. */
        public final long time;

        Message(String id, String sender, String userId, String groupId, byte[] data, String description, byte[] extension, long seq) {
            this.id = id;
            this.sender = sender;
            this.userId = userId;
            this.groupId = groupId;
            this.data = data;
            this.description = description;
            this.extension = extension;
            this.seq = seq;
            this.time = System.currentTimeMillis() / 1000;
        }

        /** The conversation this message belongs to, seen by account. */
        public String conversationId(String account) {
            if (groupId != null) return GROUP + groupId;
            return C2C + (account.equals(sender) ? userId : sender);
        }
    }

    public static final class Conversation {
        public final String id;
        public final String owner;
        public final List<Message> messages = new ArrayList<>();
        public int unread;

        Conversation(String id, String owner) {
            this.id = id;
            this.owner = owner;
        }

        public boolean isGroup() {
            return id.startsWith(GROUP);
        }

        /** The other user's id, or the group's id. */
        public String peer() {
            return id.substring(isGroup() ? GROUP.length() : C2C.length());
        }

        public Message last() {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public static final class Group {
        public final String id;
        public final String type;
        public final String owner;
        public String name;
        public String faceUrl = "";
        public final Set<String> members = new LinkedHashSet<>();

        Group(String id, String type, String owner, String name) {
            this.id = id;
            this.type = type;
            this.owner = owner;
            this.name = name;
        }
    }

    /** The SDK's error codes for what the server refuses. */
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_NOT_GROUP_MEMBER = 10007;
    public static final int ERR_GROUP_NOT_FOUND = 10010;
    public static final int ERR_CONVERSATION_NOT_FOUND = 6004;

    public static final String C2C = "c2c_";
    public static final String GROUP = "group_";

    private static final ChatServer SERVER = new ChatServer();

    private final Map<String, Map<String, Conversation>> conversations = new LinkedHashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, Device> online = new LinkedHashMap<>();
    private final AtomicLong nextSeq = new AtomicLong(1);

    private ChatServer() {
    }

    public static ChatServer get() {
        return SERVER;
    }

    /** Signs a device in; the user sig the app's backend issued must be there. */
    public synchronized int login(String userId, String userSig, Device device) {
        if (userId == null || userId.isEmpty() || userSig == null || userSig.isEmpty()) return ERR_INVALID_PARAMETERS;
        online.put(userId, device);
        return 0;
    }

    public synchronized void logout(String userId) {
        online.remove(userId);
    }

    /**
     * Sends data from sender to a user or to a group: the sender's conversation gets it as read, each
     * receiver's as unread, and a receiver's signed-in device is handed it. Returns the message, or
     * throws with the SDK's code when the group or its membership is missing.
     */
    public synchronized Message send(String sender, String toUser, String toGroup, byte[] data, String description, byte[] extension) {
        boolean toOneUser = toUser != null && !toUser.isEmpty();
        List<String> receivers = new ArrayList<>();
        if (toOneUser) {
            receivers.add(toUser);
            toGroup = null;
        } else {
            Group group = groups.get(toGroup == null ? "" : toGroup);
            if (group == null) throw new Refused(ERR_GROUP_NOT_FOUND, "group not found: " + toGroup);
            if (!group.members.contains(sender)) throw new Refused(ERR_NOT_GROUP_MEMBER, sender + " is not in " + toGroup);
            receivers.addAll(group.members);
        }
        long seq = nextSeq.getAndIncrement();
        Message message = new Message(sender + "-" + seq, sender, toOneUser ? toUser : null, toGroup, data, description, extension, seq);
        store(sender, message, false);
        for (String receiver : receivers) {
            if (receiver.equals(sender)) continue;
            Conversation conversation = store(receiver, message, true);
            Device device = online.get(receiver);
            if (device != null) {
                device.received(message);
                if (!liveRoom(conversation)) device.conversationsChanged(Collections.singletonList(conversation), conversation.messages.size() == 1);
            }
        }
        return message;
    }

    /**
     * Sends data to a group as the app's backend does through the IM server on a member's behalf: as send does, and the
     * member's own signed-in device is handed it too, since it was not sent from there.
     */
    public synchronized Message sendOnBehalf(String sender, String toGroup, byte[] data) {
        Message message = send(sender, null, toGroup, data, "", new byte[0]);
        Device device = online.get(sender);
        if (device != null) {
            device.received(message);
            device.conversationsChanged(Collections.singletonList(conversation(sender, message.conversationId(sender), false)), false);
        }
        return message;
    }

    private Conversation store(String account, Message message, boolean unread) {
        Conversation conversation = conversation(account, message.conversationId(account), true);
        conversation.messages.add(message);
        if (unread) conversation.unread++;
        return conversation;
    }

    /** The account's conversation with this id, made when create is set, else null when it has none. */
    public synchronized Conversation conversation(String account, String conversationId, boolean create) {
        Map<String, Conversation> own = conversations.computeIfAbsent(account, a -> new LinkedHashMap<>());
        Conversation conversation = own.get(conversationId);
        // an id without the c2c_/group_ prefix (the app's code builds its ids with prefix strings it does not
        // hold) names the account's conversation with that user, else with that group
        if (conversation == null && !conversationId.startsWith(C2C) && !conversationId.startsWith(GROUP)) {
            conversation = own.get(C2C + conversationId);
            if (conversation == null) conversation = own.get(GROUP + conversationId);
            if (conversation != null) return conversation;
        }
        if (conversation == null && create) {
            conversation = new Conversation(conversationId, account);
            own.put(conversationId, conversation);
        }
        return conversation;
    }

    /** The account's conversations, the latest message first. */
    public synchronized List<Conversation> conversations(String account) {
        List<Conversation> list = new ArrayList<>(conversations.getOrDefault(account, Collections.emptyMap()).values());
        list.removeIf(this::liveRoom);
        list.sort((a, b) -> Long.compare(b.last() == null ? 0 : b.last().seq, a.last() == null ? 0 : a.last().seq));
        return list;
    }

    /** A live room's group (AVChatRoom), whose messages, as with the SDK, make no conversation in the conversation list. */
    private boolean liveRoom(Conversation conversation) {
        Group group = conversation.isGroup() ? groups.get(conversation.peer()) : null;
        return group != null && "AVChatRoom".equals(group.type);
    }

    /** Up to count messages of the conversation older than before (all when null), newest first. */
    public synchronized List<Message> history(String account, String conversationId, int count, String before) {
        Conversation conversation = conversation(account, conversationId, false);
        List<Message> page = new ArrayList<>();
        if (conversation == null) return page;
        boolean older = before == null;
        for (int i = conversation.messages.size() - 1; i >= 0 && page.size() < count; i--) {
            Message message = conversation.messages.get(i);
            if (older) page.add(message);
            else older = message.id.equals(before);
        }
        return page;
    }

    /** Marks everything in the conversation read; its unread count goes to 0. */
    public synchronized void markRead(String account, String conversationId) {
        Conversation conversation = conversation(account, conversationId, false);
        if (conversation != null && conversation.unread > 0) {
            conversation.unread = 0;
            Device device = online.get(account);
            if (device != null) device.conversationsChanged(Collections.singletonList(conversation), false);
        }
    }

    public synchronized boolean deleteConversation(String account, String conversationId) {
        Conversation held = conversation(account, conversationId, false); // an id without prefix, as conversation() finds it
        return held != null && conversations.get(account).remove(held.id) != null;
    }

    /** Creates a group owned by owner with these members (the owner among them); returns its id. */
    public synchronized String createGroup(String owner, String type, String groupId, String name, List<String> members) {
        String id = groupId == null || groupId.isEmpty() ? "@TGS#" + nextSeq.getAndIncrement() : groupId;
        if (groups.containsKey(id)) throw new Refused(ERR_INVALID_PARAMETERS, "group exists: " + id);
        Group group = new Group(id, type, owner, name);
        group.members.add(owner);
        group.members.addAll(members);
        groups.put(id, group);
        return id;
    }

    public synchronized Group group(String groupId) {
        return groups.get(groupId);
    }

    /** The groups the user is a member of. */
    public synchronized List<Group> groupsOf(String userId) {
        List<Group> found = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.members.contains(userId)) found.add(group);
        }
        return found;
    }

    /** What the server refuses, with the SDK's error code. */
    public static final class Refused extends RuntimeException {
        public final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
