/*
 * Lists teacher homework notices in a refresh-only RecyclerView and opens the correction page for
 * a tapped item. onViewCreated creates MessageListModel and the views, disables pull-to-load and
 * installs the adapter. setListeners then routes taps to PageNavigator and refresh requests to
 * loadTeachMessages. That call's TeachMsgCallback shows either the rows or the empty-state panel.
 * autoRefresh runs after setup and on every resume, with no scroll check.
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
import com.dorlelor.views.view_common.LineItemDecoration;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.homework.adapter.TeachHwAdapter;
import com.talvalio.messagelist.model.MessageListModel;
import com.melvolor.models.LibTeachMsgList;

import java.util.List;

/**
 * 老师fragment
 */
public class TeachMsgFragment extends ListenerFragment {
    private Context context;

    private LinearLayout noDataLayout;
    ImageView noDataImage;
    TextView noDataTextOne;
    TextView noDataTextTwo;
    TextView noDataButton;

    private RefreshRootLayout refreshLayout;
    private RecyclerView recyclerView;

    private TeachHwAdapter adapter;

    private MessageListModel messagePresenter;
    /**
     * Taken from the "homework_id" argument in onCreate, and null when no arguments exist.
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
        // With a null root, the layout's own layout_ attributes are not applied, so match-parent
        // params are set on the next line.
        View v = inflater.inflate(R.layout.frag_notification_teach, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        v.setBackgroundColor(Color.WHITE);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getActivity();

        messagePresenter = new MessageListModel();

        noDataLayout = view.findViewById(R.id.ll_no_data_new);
        noDataImage = view.findViewById(R.id.iv_no_data_new);
        noDataTextOne = view.findViewById(R.id.tv_no_data_one);
        noDataTextTwo = view.findViewById(R.id.tv_no_data_two);
        noDataButton = view.findViewById(R.id.tv_no_data_btn);
        // The empty-state panel stays hidden until a refresh result says otherwise.
        noDataLayout.setVisibility(View.GONE);

        refreshLayout = view.findViewById(R.id.rrl_root);
        recyclerView = view.findViewById(R.id.rv_content);
        // Only pull-to-refresh is active; onLoadMore below is empty to match.
        refreshLayout.setPullLoadEnable(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TeachHwAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LineItemDecoration(context, 0.5f, 0xffe0dbdb));

        // This call must follow the adapter and model creation above, since setListeners
        // dereferences both of them and refreshLayout.
        setListeners();
        autoRefresh();
    }

    private void setListeners() {
        adapter.setClickListener(new TeachHwAdapter.TeachHwClickListener() {
            @Override
            public void onItemClick(LibTeachMsgList.DataBean bean) {
                // Taps that ClickUtil.isFastClick(500) flags as too quick are dropped before any
                // page is opened.
                if (ClickUtil.isFastClick(500)) {
                    return;
                }
                if (bean == null) {
                    return;
                }
                // The work id is converted with String.valueOf before being passed as the homework
                // key.
                PageNavigator.startTeachCorrectsHW(context, "THWNotice", 0, String.valueOf(bean.getWork_id()));
            }
        });

        refreshLayout.setOnLoadingListener(new RefreshRootLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                messagePresenter.loadTeachMessages();
            }

            @Override
            public void onLoadMore() {

            }
        });

        messagePresenter.setTeachMsgCallback(new MessageListModel.TeachMsgCallback() {
            @Override
            public void onSuccess(List<LibTeachMsgList.DataBean> list) {
                refreshLayout.finishRefresh();
                // A null or empty list shows the empty-state panel and clears the adapter;
                // otherwise the rows are shown in the list.
                if (list != null && list.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setData(list);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    adapter.setData(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failure is handled like an empty result: the panel replaces the list and the
                // adapter is cleared, with no message shown.
                refreshLayout.finishRefresh();
                noDataLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                adapter.setData(null);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        autoRefresh();
    }

    /**
     * Unlike the student and system lists, this refreshes whenever the view exists, however far
     * the list was scrolled; before onViewCreated, refreshLayout is null and the call does
     * nothing.
     */
    public void autoRefresh() {
        if (refreshLayout != null) {
            refreshLayout.startRefresh();
        }
    }
}
