package com.zalrabex.bl.view.custom_view;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view of a goods' description, laid out inside the detail's scrolling page (CommodityDetailActivity).
 */
public class ParentScrollWebView extends WebView {

    public ParentScrollWebView(Context context) {
        super(context);
    }
}
