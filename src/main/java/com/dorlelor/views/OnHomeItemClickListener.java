package com.dorlelor.views;

/**
 * Clicks on the VIP zone page: items, and the "more" link of a section (its title and value).
 */
public interface OnHomeItemClickListener extends OnItemClickListener, OnVipZoneClickListener {

    @Override
    void onItemClick(String linkType, String value, String extra);

    @Override
    void onExtraClick(String title, String value);
}
