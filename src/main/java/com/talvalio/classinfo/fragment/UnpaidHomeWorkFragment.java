/*
 * Shows, in a five-column grid, the unsubmitted entries for one homework identified by the
 * "homework_id" argument. onViewCreated builds the grid, lazyLoadIfVisible registers the refresh
 * handler and the FeedBackListener, and startRefresh then leads to a request to FeedBackPresenter.
 * Results fill StuHwTwoAdapter, while an empty list or a failure shows the placeholder through
 * setEmptyState.
 */
package com.talvalio.classinfo.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.LazyFragment;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.R;
import com.talvalio.classinfo.presenter.FeedBackPresenter;
import com.talvalio.homework.adapter.StuHwTwoAdapter;
import com.melvolor.models.LibClassNoticeNoRead.DataBean;

import java.util.List;

public class UnpaidHomeWorkFragment extends LazyFragment {
    private FeedBackPresenter presenter;
    private StuHwTwoAdapter adapter;
    private RefreshRootLayout refreshLayout;
    private LinearLayout noDataLayout;
    RecyclerView recyclerView;
    ImageView noDataImage;
    TextView noDataTextOne;
    TextView noDataTextTwo;
    TextView noDataButton;
    private Context context;
    private String homeworkId;


    /**
     * The id is handed over as the homework_id argument, which the fragment reads when created.
     */
    public void setHomeWorkId(String homeWorkId) {
        Bundle bundle = new Bundle();
        bundle.putString("homework_id", homeWorkId);
        setArguments(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_stu_hw_two;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hosting activity serves as the context for the grid, the adapter and the placeholder
        // text.
        context = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            homeworkId = bundle.getString("homework_id");
        }
        presenter = new FeedBackPresenter();
        refreshLayout = view.findViewById(R.id.rrl_root);
        recyclerView = view.findViewById(R.id.rv_content);
        noDataLayout = view.findViewById(R.id.ll_no_data_new);
        noDataImage = view.findViewById(R.id.iv_no_data_new);
        noDataTextOne = view.findViewById(R.id.tv_no_data_one);
        noDataTextTwo = view.findViewById(R.id.tv_no_data_two);
        noDataButton = view.findViewById(R.id.tv_no_data_btn);

        noDataTextOne.setText(context.getString(R.string.basetxt_studenmework2524));
        noDataLayout.setVisibility(View.GONE);


        // With load-more off, every entry arrives in one refresh, which fits the empty onLoadMore
        // handler below.
        refreshLayout.setPullLoadEnable(false);
        // Five items per row, so a list of 12 entries lays out as rows of 5, 5 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        adapter = new StuHwTwoAdapter(context);
        recyclerView.setAdapter(adapter);
        // Registers the listeners first, so the refresh started on the next line has a handler and
        // a result receiver.
        lazyLoadIfVisible();
        refreshLayout.startRefresh();
    }

    private void lazyLoadIfVisible() {
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // A missing argument leaves homeworkId null, and it is passed to the presenter
                // unchanged.
                presenter.loadUnsubmittedHomework(homeworkId);
            }

            @Override
            public void onLoadMore() {
            }
        });

        presenter.setFeedBackListener(new FeedBackPresenter.FeedBackListener() {
            @Override
            public void onSuccess(List<DataBean> data) {
                refreshLayout.stopRefresh();
                // Non-empty data hides the placeholder and replaces the grid contents; null or
                // empty data shows the placeholder and clears the grid.
                if (data != null && data.size() > 0) {
                    setEmptyState(false);
                    if (adapter != null) {
                        adapter.setData(data);
                    }
                } else {
                    setEmptyState(true);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                refreshLayout.stopRefresh();
                ToastUtils.show(errMsg);
                // Failure clears the grid too, so entries from an earlier refresh do not remain
                // under the placeholder.
                setEmptyState(true);
            }
        });

    }

    /**
     * Overwrites any existing arguments and returns this so it can be chained after the
     * constructor; call it before the fragment is added.
     */
    public UnpaidHomeWorkFragment withHomeworkId(String homeworkId) {
        Bundle bundle = new Bundle();
        bundle.putString("homework_id", homeworkId);
        setArguments(bundle);
        return this;
    }


    @Override
    protected void onLazyLoad() {

    }


    private void setEmptyState(boolean empty) {
        // A no-op until onViewCreated has found the placeholder; the grid's own visibility stays
        // unchanged in both branches.
        if (noDataLayout != null) {
            if (empty) {
                noDataLayout.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.setData(null);
                }
            } else {
                noDataLayout.setVisibility(View.GONE);
            }
        }
    }
}
