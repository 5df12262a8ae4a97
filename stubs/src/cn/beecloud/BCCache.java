/*
 * Stand-in for BeeCloud payments (cn.beecloud), which no registry serves, written from the app's
 * calls. Shared payment settings; the app writes the WeChat app id into wxAppId by reflection,
 * and BCPay.initWechatPay keeps it there too.
 */
package cn.beecloud;

public final class BCCache {

    private static final BCCache INSTANCE = new BCCache();

    String wxAppId;

    private BCCache() {
    }

    public static BCCache getInstance() {
        return INSTANCE;
    }
}
