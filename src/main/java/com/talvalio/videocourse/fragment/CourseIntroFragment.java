package com.talvalio.videocourse.fragment;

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
 * 视频课程详情的简介标签页。简介可以在视图创建前设置。
 */
public class CourseIntroFragment extends Fragment {
    private TextView descriptionText;
    private String description = "";

    public static CourseIntroFragment newInstance() {
        return new CourseIntroFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        descriptionText = new TextView(inflater.getContext());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        descriptionText.setPadding(pad, pad, pad, pad);
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        descriptionText.setTextColor(0xFF333333);
        descriptionText.setText(description);
        scrollView.addView(descriptionText);
        return scrollView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        descriptionText = null;
    }

    public void setDescription(String description) {
        this.description = description;
        if (descriptionText != null) {
            descriptionText.setText(description);
        }
    }
}
