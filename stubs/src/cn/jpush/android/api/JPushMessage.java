/*
 * Stand-in for JPush (cn.jpush.android.api), which no registry serves, written from the app's
 * calls. The result of an alias operation: the alias and an error code, 0 for success. No JPush
 * server answers here, so the stand-in never makes one.
 */
package cn.jpush.android.api;

public class JPushMessage {

    private final String alias;
    private final int errorCode;

    public JPushMessage(String alias, int errorCode) {
        this.alias = alias;
        this.errorCode = errorCode;
    }

    public String getAlias() {
        return alias;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
