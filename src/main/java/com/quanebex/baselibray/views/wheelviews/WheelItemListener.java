/*
 * Callbacks a wheel list gives its owner: once after the first bind, and on each item click.
 */
package com.quanebex.baselibray.views.wheelviews;

import com.quanebex.baselibray.models.MyWheelViewModel;

/**
 * 滚轮列表项的回调：第一次绑定完成，点击某一项。
 */
public interface WheelItemListener {
    void onFirstBind();

    void onItemClick(int position, MyWheelViewModel model);
}
