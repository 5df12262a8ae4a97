/*
 * Stand-in for BeeCloud payments (cn.beecloud), which no registry serves, written from the app's
 * calls. The app id, secret and sandbox switch of the payment account. No BeeCloud server is
 * reached here, so they are not used: every payment fails (see BCPay).
 */
package cn.beecloud;

public final class BeeCloud {

    private BeeCloud() {
    }

    public static void setSandbox(boolean sandbox) {
    }

    public static void setAppIdAndSecret(String appId, String appSecret) {
    }
}
