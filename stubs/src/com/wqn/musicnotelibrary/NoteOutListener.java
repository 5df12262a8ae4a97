package com.wqn.musicnotelibrary;

/**
 * Hears the notation view's events: what is the event code, text and data its details.
 */
public interface NoteOutListener {
    boolean onEvent(int what, String text, Object data);
}
