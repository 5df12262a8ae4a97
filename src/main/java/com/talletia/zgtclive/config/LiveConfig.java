package com.talletia.zgtclive.config;

/**
 * Fixed settings of the live module.
 */
public class LiveConfig {
    /**
     * Platforms offered when a live room is shared: WeChat chat, WeChat moments and QQ, in this
     * order. The names are the share types the share panels understand.
     */
    public static final String[] shareTypes = {"ShareToWeChatSession", "ShareToWeChatTimeline", "ShareToQQ"};
}
