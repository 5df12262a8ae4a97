/*
 * Base fragment that delays data loading until its view exists and the fragment is marked visible
 * to the user. onCreateView and setUserVisibleHint both call lazyLoadIfVisible, which calls
 * onLazyLoad when the fragment is visible and calls onInvisible when it is hidden after a load.
 * onDestroyView clears both flags, so a recreated view loads again.
 */
package com.dorlelor.base.baseview;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment公共基类
 */
public abstract class LazyFragment extends Fragment {

    /**
     * Stored through setListener for subclasses; this class never calls it.
     */
    protected OnIndexListener listener;

    /**
     * 判断View是否已经创建完毕
     */
    protected boolean viewCreated = false;
    /**
     * 判断是否已经加载过
     */
    protected boolean dataLoaded = false;
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        viewCreated = true;
        lazyLoadIfVisible();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoadIfVisible();
    }

    private void lazyLoadIfVisible() {
        // setUserVisibleHint can arrive before onCreateView; in that case nothing happens here,
        // and onCreateView repeats the check later.
        if (!viewCreated) return;

        // dataLoaded is not checked on this branch, so every visible hint with a live view calls
        // onLazyLoad again; it only keeps onInvisible from firing for a page that was never
        // loaded.
        if (getUserVisibleHint()) {
            onLazyLoad();
            dataLoaded = true;
        } else if (dataLoaded) {
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        dataLoaded = false;
    }

    protected abstract int getLayoutId();

    protected abstract void onLazyLoad();

    public void onVisible() {
    }

    protected void onInvisible() {
    }

    protected View getRootView() {
        return rootView;
    }

    protected <T extends View> T findView(int id) {
        // rootView is null before onCreateView, so calling this earlier throws a
        // NullPointerException.
        return getRootView().findViewById(id);
    }

    public interface OnIndexListener {
        void onIndexChanged(int index);
    }

    public void setListener(OnIndexListener listener) {
        this.listener = listener;
    }
}
