/*
 * Stand-in for Tencent TRTC (com.tencent.trtc), which no registry serves, written from the app's
 * calls. There is no camera, microphone, encoder or picture here: a room is a list of who is in
 * it, kept in the process's memory. Entering a room tells the others there that a user came, with
 * video and sound on while that user's preview or microphone is started; leaving tells them the
 * user left; a custom command message reaches the others' listeners. Views only record whose
 * picture they would show.
 */
package com.tencent.trtc;

import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRTCCloud {

    private static final Map<String, List<TRTCCloud>> ROOMS = new HashMap<>();
    private static TRTCCloud shared;

    private final Handler main = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private String userId;
    private String roomId;
    private boolean video;
    private boolean audio;
    /** Whose picture each view would show. */
    public final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();

    public static synchronized TRTCCloud sharedInstance(android.content.Context context) {
        if (shared == null) shared = new TRTCCloud();
        return shared;
    }

    public static synchronized void destroySharedInstance() {
        if (shared != null) shared.exitRoom();
        shared = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /** The users in the room, in the order they entered. */
    public static synchronized List<String> usersIn(String roomId) {
        List<String> users = new ArrayList<>();
        for (TRTCCloud member : ROOMS.getOrDefault(roomId, new ArrayList<>())) users.add(member.userId);
        return users;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        List<TRTCCloud> others;
        synchronized (TRTCCloud.class) {
            if (roomId != null) exitRoom();
            userId = params.userId;
            roomId = params.strRoomId != null && !params.strRoomId.isEmpty() ? params.strRoomId : String.valueOf(params.roomId);
            others = new ArrayList<>(ROOMS.computeIfAbsent(roomId, r -> new ArrayList<>()));
            ROOMS.get(roomId).add(this);
        }
        post(this, l -> l.onEnterRoom(1));
        for (TRTCCloud other : others) {
            post(other, l -> l.onRemoteUserEnterRoom(userId));
            post(this, l -> l.onRemoteUserEnterRoom(other.userId));
            if (other.video) post(this, l -> l.onUserVideoAvailable(other.userId, true));
            if (other.audio) post(this, l -> l.onUserAudioAvailable(other.userId, true));
        }
        tellOthers(video, audio);
    }

    public void exitRoom() {
        String left = roomId;
        if (left == null) return;
        List<TRTCCloud> others;
        synchronized (TRTCCloud.class) {
            ROOMS.getOrDefault(left, new ArrayList<>()).remove(this);
            others = new ArrayList<>(ROOMS.getOrDefault(left, new ArrayList<>()));
            roomId = null;
        }
        String who = userId;
        for (TRTCCloud other : others) post(other, l -> l.onRemoteUserLeaveRoom(who, 0));
        post(this, l -> l.onExitRoom(0));
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        video = true;
        tellOthers(true, audio);
    }

    public void stopLocalPreview() {
        video = false;
        tellOthers(false, audio);
    }

    public void startLocalAudio() {
        audio = true;
        tellOthers(video, true);
    }

    public void stopLocalAudio() {
        audio = false;
        tellOthers(video, false);
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    public void stopAllRemoteView() {
        remoteViews.clear();
    }

    public void switchCamera() {
    }

    /** Sends a command message to the others in the room. */
    public boolean sendCustomCmdMsg(int cmdId, byte[] data, boolean reliable, boolean ordered) {
        if (roomId == null) return false;
        for (TRTCCloud other : members()) post(other, l -> l.onRecvCustomCmdMsg(userId, cmdId, 0, data));
        return true;
    }

    private List<TRTCCloud> members() {
        synchronized (TRTCCloud.class) {
            List<TRTCCloud> others = new ArrayList<>(ROOMS.getOrDefault(roomId, new ArrayList<>()));
            others.remove(this);
            return others;
        }
    }

    private void tellOthers(boolean videoOn, boolean audioOn) {
        if (roomId == null) return;
        for (TRTCCloud other : members()) {
            post(other, l -> l.onUserVideoAvailable(userId, videoOn));
            post(other, l -> l.onUserAudioAvailable(userId, audioOn));
        }
    }

    private void post(TRTCCloud to, java.util.function.Consumer<TRTCCloudListener> call) {
        main.post(() -> {
            if (to.listener != null) call.accept(to.listener);
        });
    }
}
