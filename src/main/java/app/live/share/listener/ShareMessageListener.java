package app.live.share.listener;

import com.talletia.zgtclive.models.ZgTcLiveMessage;

/**
 * 直播间 type 20 消息（分享）的回调
 */
public interface ShareMessageListener {
    /**
     * Same onMessage shape as ShareImageCallback, but a distinct type.
     */
    void onMessage(ZgTcLiveMessage message);
}
