/*
 * LinearLayout that takes its hash code as its view id, with a chainable vertical() that sets
 * vertical orientation.
 */
package com.quanebex.baselibray.baseui;

import android.content.Context;
import android.widget.LinearLayout;

public class BaseTvLinearLayout extends LinearLayout {


    public BaseTvLinearLayout(Context context) {
        super(context);
        setId(hashCode());
    }

    public BaseTvLinearLayout vertical(){
        this.setOrientation(LinearLayout.VERTICAL);
        return this;
    }
}
