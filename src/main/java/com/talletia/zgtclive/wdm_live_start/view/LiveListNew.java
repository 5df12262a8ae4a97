package com.talletia.zgtclive.wdm_live_start.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.common.ToastUtils;
import com.melvolor.models.LivePreviewModel;
import com.talletia.zgtclive.router.LiveRouter;
import com.talvalio.live.adapter.LivePreviewAdapter;
import com.talvalio.live.presenter.LiveRoomPresenter;

import java.util.List;

/**
 * 直播列表: the list of the live list screen (LiveListNewActivity), the lessons to come as the
 * notice list shows them. refreshData loads them again; a row opens its room to watch.
 */
public class LiveListNew extends RecyclerView {

    private final LiveRoomPresenter presenter = new LiveRoomPresenter();
    private final LivePreviewAdapter adapter;

    public LiveListNew(final Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        adapter = new LivePreviewAdapter(context);
        setAdapter(adapter);
        presenter.setPreviewCallback(new LiveRoomPresenter.PreviewCallback() {
            @Override
            public void onSuccess(List<LivePreviewModel.DataBean> dataList) {
                adapter.setItems(dataList);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }
        });
        adapter.setOnPreviewClickListener(new LivePreviewAdapter.OnPreviewClickListener() {
            @Override
            public void onPreviewClick(LivePreviewModel.DataBean bean) {
                LiveRouter.openLiveAfterPermission(context, bean.getLive_id(), 2, bean.getCover_url());
            }
        });
    }

    public void refreshData() {
        presenter.loadPreview();
    }
}
