package com.dorlelor.views;

/**
 * A click on a VIP zone item: its link type, its value and one extra (a cover url or a title).
 */
public interface OnVipZoneClickListener {

    void onItemClick(String linkType, String value, String extra);

    default void onVipZoneClick(String linkType, String value, String extra) {
        onItemClick(linkType, value, extra);
    }
}
