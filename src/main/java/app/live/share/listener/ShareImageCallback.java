/*
 * One-method interface, so a lambda can implement it.
 */
package app.live.share.listener;

import com.talletia.zgtclive.models.ZgTcLiveMessage;

/**
 * 直播间 type 100 消息（互动内容）的回调
 */
public interface ShareImageCallback {
    void onMessage(ZgTcLiveMessage message);
}
