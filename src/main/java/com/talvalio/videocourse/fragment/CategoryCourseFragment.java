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
import com.melvolor.models.LibMasterChannelList;
import com.talvalio.PageNavigator;
import com.talvalio.videocourse.adapter.MasterChannelAdapter;
import com.talvalio.videocourse.manager.CourseRequester;
import com.zalrabex.billing.utils.ToastUtils;

import java.util.List;

/**
 * 大师频道的一个分类：列出该分类下的大师，点击进入大师作品。loadData 可以在视图创建前调用。
 */
public class CategoryCourseFragment extends Fragment {
    private String categoryId = "";
    private CourseRequester requester;
    private MasterChannelAdapter adapter;
    /**
     * The last loaded masters, kept until the list view exists.
     */
    private List<LibMasterChannelList.DataBean> masters;

    public static CategoryCourseFragment newInstance(String categoryId) {
        CategoryCourseFragment fragment = new CategoryCourseFragment();
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView masterList = new RecyclerView(inflater.getContext());
        masterList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new MasterChannelAdapter(inflater.getContext());
        adapter.setOnChannelClickListener(new MasterChannelAdapter.OnChannelClickListener() {
            @Override
            public void onChannelClick(String name, int channelId) {
                if (ClickUtil.isFastClick(500)) return;
                PageNavigator.startMasterProduction(getActivity(), "masterChannel", 0, name, channelId, categoryId);
            }
        });
        masterList.setAdapter(adapter);
        adapter.setData(masters);
        return masterList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
    }

    @Override
    public void onDestroy() {
        if (requester != null) {
            requester.cancelMasterList();
        }
        super.onDestroy();
    }

    public void loadData() {
        if (getArguments() != null) {
            categoryId = getArguments().getString("categoryId", "");
        }
        if (requester == null) {
            requester = new CourseRequester();
            requester.setMasterChannelCallback(new CourseRequester.MasterChannelCallback() {
                @Override
                public void onSuccess(List<LibMasterChannelList.DataBean> listBeans) {
                    masters = listBeans;
                    if (adapter != null) {
                        adapter.setData(listBeans);
                    }
                }

                @Override
                public void onError(String error) {
                    ToastUtils.show(error);
                }
            });
        }
        requester.loadMasterChannels(categoryId);
    }
}
