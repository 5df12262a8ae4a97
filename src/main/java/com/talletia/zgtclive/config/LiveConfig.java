package com.talletia.zgtclive.config;

/**
 * Fixed settings of the live module.
 */
public class LiveConfig {
    /**
     * Platforms offered when a live room is shared: WeChat chat, WeChat moments and QQ, in this
     * order. The names are the share types that ToShareActivity, which the chosen one is handed to, understands.
     */
    public static final String[] shareTypes = {"share_weixin", "share_pengyouquan", "share_qq"};
}
