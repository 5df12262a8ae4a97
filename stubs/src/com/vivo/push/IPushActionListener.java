/*
 * Stand-in for vivo push (com.vivo.push), which no registry serves, written from the app's calls.
 * Told the state of a push switch: 0 for success, anything else for a failure.
 */
package com.vivo.push;

public interface IPushActionListener {

    void onStateChanged(int state);
}
