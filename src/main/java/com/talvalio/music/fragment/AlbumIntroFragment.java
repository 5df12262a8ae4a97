package com.talvalio.music.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 专辑简介标签页。简介可以在视图创建前设置，创建后显示。
 */
public class AlbumIntroFragment extends Fragment {
    private ScrollView scrollView;
    private TextView introText;
    private String introduction = "";

    public static AlbumIntroFragment newInstance(String title) {
        AlbumIntroFragment fragment = new AlbumIntroFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        scrollView = new ScrollView(inflater.getContext());
        introText = new TextView(inflater.getContext());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        introText.setPadding(pad, pad, pad, pad);
        introText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        introText.setTextColor(0xFF333333);
        introText.setText(introduction);
        scrollView.addView(introText);
        return scrollView;
    }

    public void setIntroduction(String content) {
        introduction = content;
        if (introText != null) {
            introText.setText(content);
        }
    }

    /**
     * While the album header is shown above the pager, the page starts from its top.
     */
    public void setHeaderShown(boolean headerShown) {
        if (headerShown && scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }
}
