/*
 * Stand-in for Tencent LiteAV (com.tencent.rtmp), which no registry serves, written from the
 * app's calls. Told the events and network status of a live player.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
