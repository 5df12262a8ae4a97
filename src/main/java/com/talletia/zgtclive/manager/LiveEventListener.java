package com.talletia.zgtclive.manager;

import android.os.Bundle;

/**
 * Receives the view events of the live room: an event code, a text value and optional extras.
 */
public interface LiveEventListener {
    void onViewEvent(int event, String value, Bundle extras);
}
