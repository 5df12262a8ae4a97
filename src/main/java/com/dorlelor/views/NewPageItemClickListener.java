package com.dorlelor.views;

/**
 * Clicks on the new home page: a whole page by its title, or one resource (its kind, url and
 * title).
 */
public interface NewPageItemClickListener {

    void onPageClick(String title, String value);

    void onResourceClick(String kind, String url, String title);
}
