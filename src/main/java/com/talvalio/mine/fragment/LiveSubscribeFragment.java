/*
 * Lists the user's live appointments in a vertical list with group headers and opens a live room
 * when one is tapped. onViewCreated binds the views, turns off pull refresh and load-more,
 * registers the presenter and click listeners, then calls onVisible, which requests the
 * appointments. The result listener shows either the list or the empty layout, and the request
 * repeats each time the fragment becomes visible.
 */
package com.talvalio.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.LazyFragment;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.NoticeRecyclerView;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.R;
import com.talvalio.mine.adapter.MyAppointmentLiveAdapter;
import com.talvalio.mine.presenter.MineLivePresenter;
import com.talvalio.mine.view.GroupHeaderDecoration;
import com.dorlelor.cm.models.MyAppointmentLiveModel;
import com.talletia.zgtclive.router.LiveRouter;

import java.util.List;

/**
 * 预约直播
 */

public class LiveSubscribeFragment extends LazyFragment {
    private RefreshRootLayout refreshLayout;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataText, noDataSubText, noDataButton;
    private Context context;
    private NoticeRecyclerView recyclerView;
    private MineLivePresenter presenter;
    private MyAppointmentLiveAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_mine_live_sub;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        context = getActivity();
        presenter = new MineLivePresenter();
        refreshLayout = (RefreshRootLayout) v.findViewById(R.id.rrl_root_jp);
        // These views come from the shared empty-state layout; only its main text is set here.
        noDataLayout = (LinearLayout) findView(R.id.ll_no_data_new);
        noDataImage = (ImageView) findView(R.id.iv_no_data_new);
        noDataText = (TextView) findView(R.id.tv_no_data_one);
        noDataSubText = (TextView) findView(R.id.tv_no_data_two);
        noDataButton = (TextView) findView(R.id.tv_no_data_btn);
        noDataText.setText(context.getString(R.string.basetxt_no_liveent_yet2324));
        noDataLayout.setVisibility(View.GONE);
        recyclerView = (NoticeRecyclerView) v.findViewById(R.id.rv_list);
        // Pull refresh and load-more are both off, so the list reloads only through onVisible.
        refreshLayout.setPullRefreshEnable(false);
        refreshLayout.setPullLoadEnable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyAppointmentLiveAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GroupHeaderDecoration(context));
        // The list starts hidden and is shown only once a non-empty result arrives.
        recyclerView.setVisibility(View.GONE);

        // Listeners are registered before onVisible, so the first appointment result already has a
        // listener to receive it.
        lazyLoadIfVisible();
        onVisible();
    }

    @Override
    protected void onLazyLoad() {
    }

    private void lazyLoadIfVisible() {
        presenter.setOnAppointmentListener(new MineLivePresenter.OnAppointmentListener() {
            @Override
            public void onSuccess(List<MyAppointmentLiveModel.DataBean> list) {
                // A non-empty result shows the list. A null or empty result, like a failure, shows
                // the empty layout and clears the adapter, so stale rows never stay on screen.
                if (list != null && list.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setAppointmentList(list);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    adapter.setAppointmentList((List<MyAppointmentLiveModel.DataBean>) null);
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showToast(msg);
                noDataLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                adapter.setAppointmentList((List<MyAppointmentLiveModel.DataBean>) null);
            }
        });
        adapter.setClickListener(new MyAppointmentLiveAdapter.OnAppointmentClickListener() {
            @Override
            public void onItemClick(MyAppointmentLiveModel.DataBean bean) {
                // The 2 is handed to the router unchanged, together with the appointment's live id
                // and cover.
                LiveRouter.openLiveAfterPermission(context, bean.getLive_id(), 2, bean.getCover_url());
            }
        });
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The null check covers onVisible arriving before onViewCreated has created the presenter.
        if (presenter != null) {
            presenter.loadAppointments();
        }
    }

}
