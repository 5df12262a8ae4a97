package com.talvalio.mine.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorlelor.base.baseview.LazyFragment;

/**
 * My collection's one page (the dynamics tab of MyCollectActivity), written from that screen, its only
 * caller: it sets the page's index listener and tells it when it shows; nothing in the app collects or
 * lists collected items, so the page is empty. Its view is made in code (no layout names it).
 */
public class MyCollectFragment extends LazyFragment {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewCreated = true;
        return new FrameLayout(inflater.getContext());
    }

    @Override
    protected void onLazyLoad() {
    }
}
