/*
 * Shows the user's watch history of live streams in a two-column grid, lets the user pick entries
 * in edit mode and delete them through the presenter, and opens a live room when an entry is
 * tapped. onViewCreated binds the views and the grid adapter, registers every listener in
 * lazyLoadIfVisible, then calls onVisible, which asks the presenter for the history; the load
 * listener then switches between the grid and the empty layout. Selection lives in selectedList
 * and allSelected, which the item, select-all, delete and edit-status paths all update and which
 * updateDeleteText mirrors into the delete button. setEmptyView must be called before any load or
 * delete result arrives, because both listeners call emptyView without a null check.
 */
package com.talvalio.mine.fragment;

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
import com.dorlelor.helper.LoadingDialogHelper;
import com.dorlelor.utils.common.ToastUtils;
import com.talvalio.R;
import com.talvalio.mine.adapter.LiveLookHistoryAdapter;
import com.talvalio.mine.presenter.MineLivePresenter;
import com.talvalio.mine.view.GridSpacingDecoration;
import com.talvalio.mine.view.LoadingCallback;
import com.brivotra.views.MineLiveLookHistoryEditStatus;
import com.google.gson.Gson;
import com.dorlelor.cm.models.MyLookLiveHistory;
import com.talletia.zgtclive.router.LiveRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 观看记录
 */
public class LiveLookHistoryFragment extends LazyFragment {
    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataText, noDataSubText, noDataButton;
    private Context context;
    private LiveLookHistoryAdapter adapter;
    private LoadingDialogHelper loadingDialog;
    private LinearLayout editLayout;
    private TextView selectAllView, deleteView;
    //当前选中的列表
    private List<MyLookLiveHistory.DataBean> selectedList = new ArrayList<>();
    //是否满选
    private boolean allSelected = false;
    private MineLivePresenter historyPresenter;
    /**
     * Callback supplied by the host through setEmptyView; it is told whether the list is empty and
     * is asked to retry after a delete.
     */
    private LoadingCallback emptyView;
    //当前编辑状态
    private MineLiveLookHistoryEditStatus editStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_mine_live_look_history;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The hosting activity doubles as the Context for every getString and adapter call below.
        context = getActivity();
        historyPresenter = new MineLivePresenter();
        loadingDialog = new LoadingDialogHelper(context);
        noDataLayout = (LinearLayout) findView(R.id.ll_no_data_new);
        noDataImage = (ImageView) findView(R.id.iv_no_data_new);
        noDataText = (TextView) findView(R.id.tv_no_data_one);
        noDataSubText = (TextView) findView(R.id.tv_no_data_two);
        noDataButton = (TextView) findView(R.id.tv_no_data_btn);
        noDataText.setText(context.getString(R.string.basetxt_no_liveen_seen3524));
        noDataLayout.setVisibility(View.GONE);
        recyclerView = (RecyclerView) findView(R.id.rv_history);

        editLayout = (LinearLayout) findView(R.id.ll_edit_action);
        selectAllView = (TextView) findView(R.id.tv_select_all);
        deleteView = (TextView) findView(R.id.tv_del_item);
        deleteView.setText(context.getString(R.string.basetxt_delete66));

        editLayout.setVisibility(View.GONE);

        // Two columns per row; GridSpacingDecoration adds the spacing between cells.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new LiveLookHistoryAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridSpacingDecoration(context));
        // Listeners are registered before onVisible so that the first load result already has a
        // listener to receive it.
        lazyLoadIfVisible();
        onVisible();
    }

    @Override
    protected void onLazyLoad() {
    }

    private void lazyLoadIfVisible() {
        adapter.setClickListener(new LiveLookHistoryAdapter.OnHistoryClickListener() {
            @Override
            public void onItemSelect(int pos, boolean check, MyLookLiveHistory.DataBean bean) {
                if (check) {
                    // The contains checks keep selectedList free of duplicates when the adapter
                    // reports the same state twice.
                    if (!selectedList.contains(bean)) {
                        selectedList.add(bean);
                    }
                } else {
                    if (selectedList.contains(bean)) {
                        selectedList.remove(bean);
                    }
                }
                // allSelected turns true once the selected count reaches the item count, e.g. 3 of
                // 3 checked gives true and unchecking one gives 2 >= 3, false; with zero items, 0
                // >= 0 also gives true.
                allSelected = selectedList.size() >= adapter.getItemCount();
                updateDeleteText();
            }

            @Override
            public void onItemClick(int pos, MyLookLiveHistory.DataBean bean) {
                // The 2 is handed to the router unchanged, together with the entry's live id and
                // cover.
                LiveRouter.openLiveAfterPermission(context, bean.getLive_id(), 2, bean.getCover_url());
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent when nothing is selected; otherwise the selected live ids go out
                // as a JSON array, e.g. ids 12 and 34 become "[12,34]".
                int selectCount = selectedList.size();
                if (selectCount > 0) {
                    List<Integer> ids = new ArrayList<>();
                    for (int i = 0; i < selectCount; i++) {
                        ids.add(selectedList.get(i).getLive_id());
                    }
                    // The loading dialog opens only when a request is actually sent, and the
                    // delete listener's callbacks dismiss it.
                    if (historyPresenter != null) {
                        loadingDialog.showMessage(context.getString(R.string.basetxt_delete_in912));
                        String postStr = new Gson().toJson(ids);
                        historyPresenter.deleteLookHistory(postStr);
                    }
                }
            }
        });
        historyPresenter.setOnDeleteHistoryListener(new MineLivePresenter.OnDeleteHistoryListener() {
            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                if (historyPresenter != null) {
                    historyPresenter.loadLookHistory();
                }
                selectedList.clear();
                allSelected = false;
                updateDeleteText();
                emptyView.onRetry();
            }

            @Override
            public void onFail(String msg) {
                loadingDialog.dismiss();
                ToastUtils.showToast(msg);
            }
        });
        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is told the new value before the flag flips. Select-all copies the
                // adapter's whole list, so the count shown matches the item count.
                adapter.selectAll(!allSelected);
                allSelected = !allSelected;
                if (allSelected) {
                    selectedList.clear();
                    selectedList.addAll(adapter.getHistoryList());
                } else {
                    selectedList.clear();
                }
                updateDeleteText();
            }
        });
        historyPresenter.setOnLookHistoryListener(new MineLivePresenter.OnLookHistoryListener() {
            @Override
            public void onSuccess(List<MyLookLiveHistory.DataBean> list) {
                // Only a non-empty list shows the grid; a null or empty list, like a failure,
                // shows the empty layout and clears the adapter.
                if (list != null && list.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.onLoadingChanged(false);
                    adapter.setHistoryList(list);
                } else {
                    emptyView.onLoadingChanged(true);
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    adapter.setHistoryList((List<MyLookLiveHistory.DataBean>) null);
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showToast(msg);
                emptyView.onLoadingChanged(true);
                noDataLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                adapter.setHistoryList((List<MyLookLiveHistory.DataBean>) null);
            }
        });
    }

    /**
     * Label is prefix + count + suffix, e.g. three selected gives the delete_79 text, then "3",
     * then the 033 text; with no selection it is the plain delete text.
     */
    private void updateDeleteText() {
        String delText;
        if (selectedList.size() > 0) {
            delText = context.getString(R.string.basetxt_delete_79) + selectedList.size() + context.getString(R.string.basetxt_033);
        } else {
            delText = context.getString(R.string.basetxt_delete66);
        }
        deleteView.setText(delText);
    }


    /**
     * Reloads the history each time the fragment becomes visible; the null check covers a call
     * before onViewCreated has created the presenter.
     */
    @Override
    public void onVisible() {
        if (historyPresenter != null) {
            historyPresenter.loadLookHistory();
        }
    }

    /**
     * 更新是否编辑的状态
     */
    public void setEditStatus(MineLiveLookHistoryEditStatus status) {
        // A repeated status is ignored, so a second EDITING call keeps the current selection.
        // adapter is used without a check, so this needs onViewCreated to have run.
        if (status == editStatus) return;
        editStatus = status;
        adapter.setEditStatus(editStatus);
        if (editStatus == MineLiveLookHistoryEditStatus.EDITING) {
            // Entering edit mode with an empty list leaves the action bar hidden.
            if (adapter.getItemCount() > 0) {
                editLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Leaving edit mode clears the selection in both the list and the adapter, so the next
            // edit session starts with nothing checked.
            allSelected = false;
            selectedList.clear();
            updateDeleteText();
            adapter.selectAll(allSelected);
            editLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Has to be set before the first load result or delete result arrives.
     */
    public void setEmptyView(LoadingCallback statusView) {
        this.emptyView = statusView;
    }
}
