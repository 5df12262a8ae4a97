/*
 * Callback for a boolean position/duration check, plus notifications and coded commands with
 * Bundle extras.
 */
package app.player.callback;

import android.os.Bundle;

public interface ServiceCallback {
    boolean onCheck(long position, long duration);
    void onNotify(String desc, Bundle extra);
    void onCommand(String desc, int code, Bundle extra);
}
