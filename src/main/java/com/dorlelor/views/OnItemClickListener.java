package com.dorlelor.views;

/**
 * Clicks on home list items: an item (its type, value and one extra), a section's "more" link,
 * a whole page by its title, and a content entry.
 */
public interface OnItemClickListener {

    void onItemClick(String type, String value, String extra);

    default void onExtraClick(String title, String value) {
    }

    default void onPageClick(String title, String value) {
    }

    default void onContentClick(String kind, String value, String title) {
    }
}
