/*
 * Deprecated page-change callback that receives a single int position.
 */
package com.dorlelor.views.banner.listener;

@Deprecated
public interface DeprecatedPageListener {
    void onPageChanged(int position);
}
