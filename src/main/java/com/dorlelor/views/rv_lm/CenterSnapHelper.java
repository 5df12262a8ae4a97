package com.dorlelor.views.rv_lm;

import androidx.recyclerview.widget.LinearSnapHelper;

/** Brings the item nearest the middle of a page-turning list to its middle when a fling or drag ends. */
public class CenterSnapHelper extends LinearSnapHelper {
}
