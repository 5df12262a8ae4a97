package com.dorlelor.views.rv_lm;

import androidx.recyclerview.widget.PagerSnapHelper;

/** Turns a horizontal list one page at a time (the home page's slider, SliderViewHolder). */
public class PagingSnapHelper extends PagerSnapHelper {
}
