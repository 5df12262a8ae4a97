/*
 * Shows a student's messages in a pull-to-refresh RecyclerView and routes taps on its rows.
 * onViewCreated builds the views, the adapter and both models, then setListeners wires them up.
 * Refresh and load-more requests from the layout go to MessageListModel, whose StuMsgCallback
 * fills, appends to or empties the adapter. Notice taps go through ClassInfoModel, whose
 * ReadCallback updates a row, and homework taps open a page. scrollDistance is shared between the
 * scroll listener and autoRefresh, which reloads only while the list is near its top.
 */
package com.talvalio.messagelist.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.ListenerFragment;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.view_common.LineItemDecoration;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.classinfo.presenter.ClassInfoModel;
import com.talvalio.messagelist.adapter.MessageListAdapter;
import com.talvalio.messagelist.model.MessageListModel;
import com.melvolor.models.LibMessageList;

import java.util.List;

public class StuMsgFragment extends ListenerFragment {
    private Context context;

    private LinearLayout noDataLayout;
    ImageView noDataImage;
    TextView noDataTextOne;
    TextView noDataTextTwo;
    TextView noDataButton;

    private RefreshRootLayout refreshLayout;
    private RecyclerView recyclerView;

    private MessageListAdapter adapter;

    /**
     * Net vertical scroll in pixels since the fragment was created: downward scrolls add and
     * upward scrolls subtract, so it approximates the offset from the top.
     */
    private int scrollDistance;

    private MessageListModel messagePresenter;
    private ClassInfoModel classInfoPresenter;

    /**
     * Taken from the "homework_id" argument in onCreate, and null when no arguments were passed.
     */
    private String homeworkId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            homeworkId = bundle.getString("homework_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null root, so the root's own layout_ attributes are not
        // applied; the next line sets match-parent params explicitly.
        View v = inflater.inflate(R.layout.frag_stu_msg, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        v.setBackgroundColor(Color.WHITE);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();

        messagePresenter = new MessageListModel();
        classInfoPresenter = new ClassInfoModel();

        noDataLayout = view.findViewById(R.id.ll_no_data_new);
        noDataImage = view.findViewById(R.id.iv_no_data_new);
        noDataTextOne = view.findViewById(R.id.tv_no_data_one);
        noDataTextTwo = view.findViewById(R.id.tv_no_data_two);
        noDataButton = view.findViewById(R.id.tv_no_data_btn);
        noDataLayout.setVisibility(View.GONE);

        refreshLayout = view.findViewById(R.id.rrl_root);
        recyclerView = view.findViewById(R.id.rv_content);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MessageListAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LineItemDecoration(context, 0.5f, 0xffe0dbdb));

        // setListeners dereferences the adapter, the views and both models, so it must stay after
        // their creation; autoRefresh then requests the first load.
        setListeners();
        autoRefresh();
    }

    private void setListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy is positive when scrolling down, so scrolling 300 down and then 298 back up
                // leaves 2, which still counts as near the top.
                scrollDistance += dy;
            }
        });
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                messagePresenter.refresh(refreshLayout);
            }

            @Override
            public void onLoadMore() {
                messagePresenter.loadMore(refreshLayout);
            }
        });

        messagePresenter.setStuMsgCallback(new MessageListModel.StuMsgCallback() {
            @Override
            public void onRefreshSuccess(List<LibMessageList.DataBean> list) {
                refreshLayout.finishRefresh();
                // A null or empty result switches to the empty-state panel and clears the adapter,
                // rather than leaving a blank list on screen.
                if (list != null && list.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    adapter.setData(list);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    adapter.setData(null);
                }
            }

            @Override
            public void onRefreshFailed(String msg) {
                refreshLayout.finishRefresh();
                ToastUtils.show(msg);

                // A failed refresh discards the rows shown before, falls back to the empty state
                // and also shows the message as a toast.
                recyclerView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                adapter.setData(null);
            }

            @Override
            public void onLoadMoreSuccess(List<LibMessageList.DataBean> list) {
                refreshLayout.finishLoadMore();
                // Visibility is not changed here, so the list and panel stay as the last refresh
                // left them.
                adapter.appendData(list);
            }

            @Override
            public void onLoadMoreFailed(String msg) {
                refreshLayout.finishLoadMore();
                ToastUtils.show(msg);
            }
        });
        classInfoPresenter.setReadCallback(new ClassInfoModel.ReadCallback() {
            @Override
            public void markRead(String msg_id, int position) {
                // Receives a msg_id and position from ClassInfoModel; setMessageRead below is
                // called with the tapped row's message id and position.
                adapter.markRead(msg_id, position);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }

        });
        adapter.setItemClickListener(new MessageListAdapter.ItemClickListener() {
            @Override
            public void onItemClickAt(LibMessageList.DataBean bean, int position) {
                String type = bean.getType();
                String readFlag = bean.getRead();
                // Only notices whose read flag is "0" are sent to be marked read; read notices and
                // other types do nothing on this callback.
                if (ClickUtil.isEqual("notice", type)) {
                    if (ClickUtil.isEqual("0", readFlag)) {
                        classInfoPresenter.setMessageRead(bean.getMsg_id(), position);
                    }
                }
            }

            @Override
            public void onItemClick(LibMessageList.DataBean bean) {
                String type = bean.getType();
                String readFlag = bean.getRead();
                if (ClickUtil.isEqual("homework", type) || ClickUtil.isEqual("vipwork", type)) {
                    // Unread homework (flag "0") opens the work-doing page, keyed by message id
                    // and class id. Any other flag opens the completed view, keyed by work id.
                    // Types other than homework and vipwork are ignored.
                    if (ClickUtil.isEqual("0", readFlag)) {
                        PageNavigator.startDoingHomeWork(context, "stuMsg", 0, bean.getMsg_id(), bean.getClass_id());
                    } else {
                        PageNavigator.startCompletedHomeWork(context, "StuMsg", 0, bean.getWork_id());
                    }
                }
            }
        });
    }

    // Refresh automatically only while the list has barely been scrolled
    public void autoRefresh() {
        // The null check makes calls before onViewCreated do nothing; the threshold skips the
        // refresh once the user has scrolled 5 pixels or more into the list.
        if (refreshLayout != null && scrollDistance < 5) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // On first display, onViewCreated and onResume both call autoRefresh; later resumes reload
        // only while the list is still near the top.
        autoRefresh();
    }
}
