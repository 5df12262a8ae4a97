/*
 * Callback taking an event type, key and payload, returning a boolean.
 */
package com.valtarex.managers;

public interface EventCallback{
    boolean onEvent(int type, String key, Object obj);
}
