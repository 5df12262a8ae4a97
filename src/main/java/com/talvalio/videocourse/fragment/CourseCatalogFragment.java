package com.talvalio.videocourse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.models.LibVideoCourseDetail;
import com.talvalio.adapter.CourseDetailAdapter;

import java.util.List;

/**
 * 视频课程详情的目录标签页。条目可以在视图创建前设置，点击回调条目位置和 id。
 */
public class CourseCatalogFragment extends Fragment {
    private CourseDetailAdapter adapter;
    private List<LibVideoCourseDetail.DataBean.ItemsBean> items;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int itemIndex, int itemId);
    }

    public static CourseCatalogFragment newInstance() {
        return new CourseCatalogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView catalogList = new RecyclerView(inflater.getContext());
        catalogList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new CourseDetailAdapter(inflater.getContext());
        adapter.setOnItemClickListener(new CourseDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i, int id) {
                if (listener != null) {
                    listener.onItemClick(i, id);
                }
            }
        });
        catalogList.setAdapter(adapter);
        adapter.setItems(items);
        return catalogList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
    }

    public void setItems(List<LibVideoCourseDetail.DataBean.ItemsBean> items) {
        this.items = items;
        if (adapter != null) {
            adapter.setItems(items);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
