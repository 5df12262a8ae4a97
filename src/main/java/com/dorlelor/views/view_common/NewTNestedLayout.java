package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 班级详情页的吸顶嵌套布局: header, tab bar and content, scrolled as in CourseNestedLayout.
 */
public class NewTNestedLayout extends CourseNestedLayout {

    public NewTNestedLayout(Context context) {
        super(context);
    }

    public NewTNestedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
