package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.utils.common.DensityUtils;
import com.talletia.zgtclive.models.VideoLiveMorePersonModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Video wall of a room with several people: the viewer's own pushed tile (the author view, shown
 * while the viewer is on the mic) and one playing tile per linked user, side by side along the
 * bottom. A message line over the wall carries the assistant's notices.
 */
public class VideoLiveLayout extends FrameLayout {
    private final LiveVideoPushView authorView;
    private final LinearLayout tileRow;
    private final TextView assistantMsgView;
    private final Map<String, LiveVideoView> tiles = new LinkedHashMap<>();
    private List<VideoLiveMorePersonModel.DataBean> screenList = new ArrayList<>();
    private String currentStreamId = "";
    private ZgTcImageLayout imageLayout;
    private boolean pushMuted;
    private int volumeLevel = 100;
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshMic();
        }
    };

    public VideoLiveLayout(Context context) {
        super(context);
        int tileWidth = DensityUtils.dp2px(context, 120);
        int tileHeight = DensityUtils.dp2px(context, 90);

        tileRow = new LinearLayout(context);
        tileRow.setGravity(Gravity.END);
        FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, tileHeight,
                Gravity.BOTTOM);
        rowParams.bottomMargin = DensityUtils.dp2px(context, 56);
        addView(tileRow, rowParams);

        authorView = new LiveVideoPushView(context);
        tileRow.addView(authorView, new LinearLayout.LayoutParams(tileWidth, tileHeight));
        authorView.setVisibility(GONE);

        assistantMsgView = new TextView(context);
        assistantMsgView.setTextColor(Color.WHITE);
        assistantMsgView.setTextSize(13);
        assistantMsgView.setBackgroundColor(0x99000000);
        int padding = DensityUtils.dp2px(context, 6);
        assistantMsgView.setPadding(padding, padding, padding, padding);
        assistantMsgView.setVisibility(GONE);
        FrameLayout.LayoutParams msgParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        msgParams.topMargin = DensityUtils.dp2px(context, 80);
        addView(assistantMsgView, msgParams);
    }

    public LiveVideoPushView getAuthorView() {
        return authorView;
    }

    /**
     * Adds the linked user's tile, or updates it; a user whose stream stopped (streamStatus 0)
     * loses the tile.
     */
    public void setMorePersonData(VideoLiveMorePersonModel.DataBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getDd_user_id())) {
            return;
        }
        LiveVideoView tile = tiles.get(bean.getDd_user_id());
        if (bean.getStreamStatus() == 0) {
            if (tile != null) {
                tile.release();
                tileRow.removeView(tile);
                tiles.remove(bean.getDd_user_id());
            }
            return;
        }
        if (tile == null) {
            tile = new LiveVideoView(getContext(), 1);
            tiles.put(bean.getDd_user_id(), tile);
            tileRow.addView(tile, new LinearLayout.LayoutParams(authorView.getLayoutParams().width,
                    authorView.getLayoutParams().height));
            tile.initPlayer(volumeLevel == 0);
        }
        tile.setCurData(bean);
        tile.replay();
    }

    /**
     * Lays the tiles out again: the author tile first, then the users in the order they joined.
     */
    public void refreshMic() {
        tileRow.requestLayout();
        for (LiveVideoView tile : tiles.values()) {
            tile.setVisibility(VISIBLE);
        }
    }

    public void refreshMicListDelayed(long delay) {
        removeCallbacks(refreshTask);
        postDelayed(refreshTask, delay);
    }

    /**
     * The viewer went on the mic: the own tile shows and pushes.
     */
    public void onLinkStart() {
        authorView.setVisibility(VISIBLE);
        authorView.restart();
    }

    public void onLinkStop() {
        authorView.stop();
        authorView.setVisibility(GONE);
    }

    public void switchCamera() {
        authorView.switchCamera();
    }

    public void setMicQuality(int quality) {
        authorView.setMicQuality(quality);
    }

    public void enableAec() {
        authorView.setAEC(true);
        for (LiveVideoView tile : tiles.values()) {
            tile.setAEC(true);
        }
    }

    public void disableAec() {
        authorView.setAEC(false);
        for (LiveVideoView tile : tiles.values()) {
            tile.setAEC(false);
        }
    }

    /**
     * Pauses or resumes the own push, which the room hears as muted.
     */
    public void setPushMute(boolean mute) {
        pushMuted = mute;
        if (mute) {
            authorView.pause();
        } else {
            authorView.resume();
        }
    }

    public void setUserMute(String userId, boolean mute) {
        LiveVideoView tile = tiles.get(userId);
        if (tile != null) {
            tile.setVolumeOff(mute);
        }
    }

    /**
     * Volume 0 to 100 of the users' tiles; 0 silences them.
     */
    public void setVolumeLevel(int level) {
        volumeLevel = Math.max(0, Math.min(100, level));
        for (LiveVideoView tile : tiles.values()) {
            tile.setMute(volumeLevel == 0);
        }
    }

    public void showAssistantMsg(String text) {
        assistantMsgView.setText(text);
        assistantMsgView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void hideAssistantMsg() {
        assistantMsgView.setVisibility(GONE);
    }

    /**
     * The picture layer that shares the screens with the videos.
     */
    public void bindImageViews(ZgTcImageLayout imageLayout, ZgTcImageView imageView) {
        this.imageLayout = imageLayout;
    }

    public void setScreenList(List<VideoLiveMorePersonModel.DataBean> list) {
        screenList = list == null ? new ArrayList<VideoLiveMorePersonModel.DataBean>() : new ArrayList<>(list);
    }

    public List<VideoLiveMorePersonModel.DataBean> getScreenList() {
        return screenList;
    }

    /**
     * Number of screens shown: the selected streams, plus the picture layer when it shows a file.
     */
    public int getScreenViewSize() {
        int size = screenList.size();
        if (imageLayout != null && imageLayout.getVisibility() == VISIBLE) {
            size++;
        }
        return size;
    }

    /**
     * The stream shown on the main screen.
     */
    public void setCurrentView(String streamId) {
        currentStreamId = streamId == null ? "" : streamId;
        for (LiveVideoView tile : tiles.values()) {
            VideoLiveMorePersonModel.DataBean data = tile.getVlm();
            tile.setInMainScreenStatus(data != null && TextUtils.equals(data.getStreamId(), currentStreamId));
        }
    }

    /**
     * Every linked user leaves the mic: their tiles go.
     */
    public void closeAllMic() {
        for (LiveVideoView tile : tiles.values()) {
            tile.release();
            tileRow.removeView(tile);
        }
        tiles.clear();
    }

    public void release() {
        removeCallbacks(refreshTask);
        authorView.stopBgm(false);
        authorView.stop();
        for (LiveVideoView tile : tiles.values()) {
            tile.release();
        }
        for (LiveVideoView tile : tiles.values()) {
            tileRow.removeView(tile);
        }
        tiles.clear();
        authorView.setVisibility(GONE);
    }
}
