package com.dorlelor.interfaces.listener;

import android.view.View;

/**
 * A page that its fragments tell when they start, handing over their content view.
 */
public interface PageEventListener {

    void fragmentOnStart(View view);
}
