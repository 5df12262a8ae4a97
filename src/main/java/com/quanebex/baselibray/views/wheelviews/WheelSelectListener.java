/*
 * A single callback reporting the centred position and its model.
 */
package com.quanebex.baselibray.views.wheelviews;

import com.quanebex.baselibray.models.MyWheelViewModel;

/**
 * 滚轮停下后回调居中的一项：pos 为含两端空白项的位置。
 */
public interface WheelSelectListener {
    void onSelected(int pos, MyWheelViewModel model);
}
