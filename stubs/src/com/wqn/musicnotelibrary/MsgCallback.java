package com.wqn.musicnotelibrary;

/**
 * Hears the USB drum link's messages ({@link PlaybackManager}): a state change (type, its detail,
 * data), or a hit (type 203: the pad, nothing, the level as hex text).
 */
public interface MsgCallback {
    boolean dealMsg(int type, String extra, Object bundle);

    boolean dealMoreMsg(int type, String extra, String extra2, Object bundle);
}
