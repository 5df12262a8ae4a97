package com.dorlelor.views.view_common;

import android.content.Context;

/**
 * A SpaceItemDecoration: a line or gap of the given dp and color under every item.
 */
public class ItemDividerDecoration extends SpaceItemDecoration {

    public ItemDividerDecoration(Context context, float spaceDp, int color) {
        super(context, spaceDp, color);
    }
}
