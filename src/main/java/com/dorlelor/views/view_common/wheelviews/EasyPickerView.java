package com.dorlelor.views.view_common.wheelviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line ticker of titles (the home page's news row): it shows the current title, and moveBy(step) moves it on by
 * step titles, wrapping round. Written from its callers (HomepageAdapter, layout adp_nofa_news).
 */
public class EasyPickerView extends TextView {

    private final List<String> dataList = new ArrayList<>();
    private int curIndex;

    public EasyPickerView(Context context) {
        this(context, null);
    }

    public EasyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    /** Shows the first title of the new list. */
    public void setDataList(List<String> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        curIndex = 0;
        setText(dataList.isEmpty() ? "" : dataList.get(0));
    }

    /** Moves on by step titles. */
    public void moveBy(int step) {
        if (dataList.isEmpty()) {
            return;
        }
        curIndex = ((curIndex + step) % dataList.size() + dataList.size()) % dataList.size();
        setText(dataList.get(curIndex));
    }

    public int getCurIndex() {
        return curIndex;
    }
}
