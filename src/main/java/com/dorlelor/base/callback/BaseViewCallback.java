package com.dorlelor.base.callback;

/**
 * Implemented by the activity that hosts a ListenerFragment: the fragment reports to it that it
 * started, that one of its views was selected (a tag, a state and a number), or an event with data.
 */
public interface BaseViewCallback {

    void onViewEvent(String viewTag, String data);

    void onViewStart();

    void onViewSelected(String viewTag, boolean isSelect, int data);
}
