package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 书籍详情页的吸顶嵌套布局: header, tab bar and content, scrolled as in CourseNestedLayout.
 */
public class NewNestedLayout extends CourseNestedLayout {

    public NewNestedLayout(Context context) {
        super(context);
    }

    public NewNestedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
