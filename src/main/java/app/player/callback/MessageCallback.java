/*
 * Callback receiving an integer code, a JSON string and a Bundle of extras.
 */
package app.player.callback;

import android.os.Bundle;

public interface MessageCallback {
    void onMessage(int s, String json, Bundle extra);
}
