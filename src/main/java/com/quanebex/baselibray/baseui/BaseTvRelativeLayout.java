/*
 * RelativeLayout that gives itself its hash code as view id when built.
 */
package com.quanebex.baselibray.baseui;

import android.content.Context;
import android.widget.RelativeLayout;

public class BaseTvRelativeLayout extends RelativeLayout {
    public BaseTvRelativeLayout(Context context) {
        super(context);
        setId(hashCode());
    }

}
