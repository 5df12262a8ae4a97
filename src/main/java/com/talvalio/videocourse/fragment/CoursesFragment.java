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

import com.dorlelor.utils.ClickUtil;
import com.melvolor.models.LibVideoCourseList;
import com.talvalio.PageNavigator;
import com.talvalio.videocourse.adapter.VideoCourseListAdapter;
import com.talvalio.videocourse.api.VideoCourseApi;
import com.zalrabex.billing.utils.ToastUtils;

import java.util.List;

/**
 * 微课视频-一个二级分类下的课程列表：按一级分类和二级分类请求课程，点击进入课程详情。
 * refreshCourses 可以在视图创建前调用，结果保存到视图创建后再显示。
 */
public class CoursesFragment extends Fragment {
    private String parentId = "";
    private String subId = "";
    private VideoCourseApi courseApi;
    private VideoCourseListAdapter adapter;
    /**
     * The last loaded courses, kept until the list view exists.
     */
    private List<LibVideoCourseList.DataBean> courses;

    public static CoursesFragment newInstance(String parentId, String subId) {
        CoursesFragment fragment = new CoursesFragment();
        Bundle args = new Bundle();
        args.putString("ParentId", parentId);
        args.putString("SubId", subId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshCourses();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView courseList = new RecyclerView(inflater.getContext());
        courseList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new VideoCourseListAdapter(inflater.getContext());
        adapter.setOnCourseClickListener(new VideoCourseListAdapter.OnCourseClickListener() {
            @Override
            public void onCourseClick(int cId, int coin) {
                if (ClickUtil.isFastClick(500)) return;
                PageNavigator.startVideoCourseDetail(getActivity(), "videoCourseList", 0, cId);
            }
        });
        courseList.setAdapter(adapter);
        adapter.setData(courses);
        return courseList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
    }

    /**
     * Asks again for the courses of this category and subcategory (master id "0"), replacing the
     * shown list on success; an error only shows its message.
     */
    public void refreshCourses() {
        if (getArguments() != null) {
            parentId = getArguments().getString("ParentId", "");
            subId = getArguments().getString("SubId", "");
        }
        if (courseApi == null) {
            courseApi = new VideoCourseApi();
            courseApi.setCourseListListener(new VideoCourseApi.VideoCourseListListener() {
                @Override
                public void onSuccess(List<LibVideoCourseList.DataBean> data) {
                    courses = data;
                    if (adapter != null) {
                        adapter.setData(courses);
                    }
                }

                @Override
                public void onError(String errMsg) {
                    ToastUtils.show(errMsg);
                }
            });
        }
        courseApi.requestCourseListByFilter(parentId, "0", subId);
    }
}
