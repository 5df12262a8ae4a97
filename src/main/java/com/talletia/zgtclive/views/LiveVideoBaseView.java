/*
 * A shared base for a live-stream tile: a FrameLayout that holds the current stream record, an
 * overlay, volume and expand buttons, a video surface, and either a player or a pusher, all of
 * which subclasses create and attach. Lifecycle calls (pause, resume, stop, setAEC) go to
 * whichever of the player and pusher is non-null, so a tile with neither ignores them. The overlay
 * and the expand button can only be shown while LiveManager2 reports the live session as active,
 * but hiding them needs no such check. The muted, inMainScreen and expandVisible flags are plain
 * state that subclasses read to decide what to show or send.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.dorlelor.utils.log.LogUtils2;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.manager.LiveManager2;
import com.talletia.zgtclive.manager.LivePlayer;
import com.talletia.zgtclive.manager.LivePushManager;
import com.talletia.zgtclive.models.VideoLiveMorePersonModel;

class LiveVideoBaseView extends FrameLayout {

    /**
     * Kept so that createVolumeDrawable can load its images from the same context the view was
     * built with.
     */
    private Context context;
    protected VideoLiveMorePersonModel.DataBean curData;
    protected View overlayView;
    protected ImageView volumeButton;
    protected ImageView expandButton;
    protected TXCloudVideoView videoView;
    protected LivePlayer livePlayer;
    protected LivePushManager livePusher;
    /**
     * Changed only through setMute; the subclass reads it to pick which mic mode to request on a
     * tap.
     */
    protected boolean muted = false;
    protected boolean inMainScreen;
    /**
     * Records whether the expand button is meant to be visible, so a subclass that hides it for a
     * while can restore it later. It changes only when showExpandButton or hideExpandButton
     * actually changes the button's visibility.
     */
    protected boolean expandVisible;

    public LiveVideoBaseView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Builds an eleven-level drawable in which each level from 0 to 10 maps to exactly one image.
     * Level 0 is set when sound is off, and the subclass animation cycles levels 2 to 10. Each
     * call returns a new instance, so every button keeps its own level.
     */
    protected LevelListDrawable createVolumeDrawable() {
        LevelListDrawable drawable = new LevelListDrawable();
        drawable.addLevel(0, 0, ContextCompat.getDrawable(context, R.drawable.shengyinguanbi));
        drawable.addLevel(1, 1, ContextCompat.getDrawable(context, R.drawable.shengyinkaiqi1));
        drawable.addLevel(2, 2, ContextCompat.getDrawable(context, R.drawable.shengyinkaiqi2));
        drawable.addLevel(3, 3, ContextCompat.getDrawable(context, R.drawable.shengyinkaiqi3));
        drawable.addLevel(4, 4, ContextCompat.getDrawable(context, R.drawable.shengyinkaiqi4));
        drawable.addLevel(5, 5, ContextCompat.getDrawable(context, R.drawable.shengyinkaiqi5));
        drawable.addLevel(6, 6, ContextCompat.getDrawable(context, R.drawable.shengyinkaiqi6));
        drawable.addLevel(7, 7, ContextCompat.getDrawable(context, R.drawable.shengyinkaiqi7));
        drawable.addLevel(8, 8, ContextCompat.getDrawable(context, R.drawable.shengyinkaiqi8));
        drawable.addLevel(9, 9, ContextCompat.getDrawable(context, R.drawable.shengyinkaiqi9));
        drawable.addLevel(10, 10, ContextCompat.getDrawable(context, R.drawable.shengyinkaiqi10));
        return drawable;
    }

    public void hideOverlay() {
        if (overlayView != null && overlayView.getVisibility() != GONE) {
            overlayView.setVisibility(GONE);
        }
    }

    public void hideExpandButton(){
        if (expandButton != null && expandButton.getVisibility() != GONE) {
            expandVisible = false;
            expandButton.setVisibility(GONE);
        }
    }

    /**
     * The pusher is destroyed, while the player is only stopped; a null member is skipped.
     */
    public void stop() {
        if (livePusher != null) {
            livePusher.destroy();
        }
        if (livePlayer != null) {
            livePlayer.stop();
        }
    }

    public void pause() {
        // The log line carries the stream id, or "0" when no stream record has been set.
        LogUtils2.log("当前控件被暂停了" + (curData != null ? curData.getStreamId() : "0"));
        if (livePusher != null) {
            livePusher.pause();
        }
        if (livePlayer != null)
            livePlayer.pause();

    }

    public void resume() {
        if (livePusher != null) {
            livePusher.resume();
        }
        if (livePlayer != null)
            livePlayer.resume();
    }

    public void showOverlay() {
        if (overlayView != null && overlayView.getVisibility() != VISIBLE) {
            // Showing depends on an active live session; if none is active, the call does nothing
            // and the overlay keeps its current visibility.
            if(LiveManager2.getInstance().isLiveActive()){
                overlayView.setVisibility(VISIBLE);
            }
        }
    }

    public VideoLiveMorePersonModel.DataBean getVlm() {
        return curData;
    }

    public void showExpandButton(){
        if (expandButton != null && expandButton.getVisibility() != VISIBLE) {
            if(LiveManager2.getInstance().isLiveActive()){
                // The flag is set only together with making the button visible, so it stays false
                // when the live session is not active.
                expandVisible = true;
                expandButton.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The same echo-cancellation setting goes to both the player and the pusher, whichever are
     * present.
     */
    public void setAEC(boolean open) {
        if (livePlayer != null) {
            if (open)
                livePlayer.enableAec();
            else
                livePlayer.disableAec();
        }

        if (livePusher != null) {
            if (open)
                livePusher.enableAec();
            else
                livePusher.disableAec();
        }
    }

    public void setCurData(VideoLiveMorePersonModel.DataBean curData) {
        this.curData = curData;
    }

    public void setInMainScreenStatus(boolean status) {
        inMainScreen = status;
    }

    /**
     * This only records the flag and does not change the player's audio; LiveVideoView reads it in
     * toggleMic.
     */
    public void setMute(boolean mute) {
        muted = mute;
    }
}
