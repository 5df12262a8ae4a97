/*
 * Shows one tab of a class's message list, where pageNum picks the feed: 0 asks FeedBackPresenter
 * for class messages and any other value asks for feedback messages. A pull refresh or load-more
 * on refreshLayout calls the presenter, and its MessageListener fills or appends to
 * MessageListAdapter and switches between the list and the empty placeholder. Tapping a notice's
 * status marks it read through ClassInfoModel, whose ReadCallback then updates that row. After
 * each change, the adapter's unread count decides whether the tag at index pageNum in the shared
 * MTabLayoutWTag is shown. onStart triggers a refresh only while the list is scrolled near the
 * top.
 */
package com.talvalio.classinfo.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.view_common.LineItemDecoration;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.zalrabex.bl.view.tablayout.MTabLayoutWTag;
import com.talvalio.R;
import com.talvalio.PageNavigator;
import com.talvalio.classinfo.adapter.MessageListAdapter;
import com.talvalio.classinfo.presenter.ClassInfoModel;
import com.talvalio.classinfo.presenter.FeedBackPresenter;
import com.melvolor.models.LibMessageList.DataBean;

import java.util.List;

public class ClassMsgFragment extends Fragment {
    private Context context;
    private FeedBackPresenter presenter;
    private ClassInfoModel readPresenter;
    private MessageListAdapter adapter;
    private RefreshRootLayout refreshLayout;
    private RecyclerView recyclerView;
    private String classId;
    /**
     * Tab index taken from the "fragPn" argument; it picks the feed in both refresh handlers and
     * is also the tag index passed to tabLayout.
     */
    private int pageNum;
    private LinearLayout noDataLayout;
    /**
     * Running sum of vertical scroll deltas, so it tracks how far the list sits below its top;
     * loadData reads it.
     */
    private int scrollOffset;
    /**
     * Set only by setTabLayout and not kept in the argument bundle, so a fragment recreated by the
     * framework has it null and updateTabState leaves the tag alone.
     */
    private MTabLayoutWTag tabLayout;
    ImageView noDataImage;
    TextView noDataTextOne;
    TextView noDataTextTwo;
    TextView noDataButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root drops the layout's own root layout params; the lint warning
        // about that is suppressed above.
        return inflater.inflate(R.layout.frag_stu_class_msg, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaces the context stored in onAttach with the hosting activity, which the layout
        // manager, adapter, decoration and navigation calls use.
        context = getActivity();
        presenter = new FeedBackPresenter();
        readPresenter = new ClassInfoModel();
        Bundle argument = getArguments();

        // Without arguments, classId stays null and pageNum stays 0, so the fragment falls back to
        // the class message feed.
        if (argument != null) {
            classId = argument.getString("classID");
            pageNum = argument.getInt("fragPn", 0);
        }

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

        // Must run after the views and adapter above exist, since every listener it registers
        // dereferences them.
        initListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        loadData();
    }

    private void initListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: scrolling down 120 and then up 118 leaves 2, which loadData still
                // treats as being at the top.
                scrollOffset += dy;
            }
        });

        refreshLayout.setOnLoadingListener(new RefreshRootLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                if (pageNum == 0) {
                    presenter.refreshClassMessages(classId, refreshLayout);
                } else {
                    presenter.refreshFeedbackMessages(classId, refreshLayout);
                }
            }

            @Override
            public void onLoadMore() {
                if (pageNum == 0) {
                    presenter.loadMoreClassMessages(classId, refreshLayout);
                } else {
                    presenter.loadMoreFeedbackMessages(classId, refreshLayout);
                }
            }
        });

        presenter.setMessageListener(new FeedBackPresenter.MessageListener() {
            @Override
            public void onSuccess(List<DataBean> data) {
                // A successful refresh replaces the whole list; an empty or null result clears the
                // adapter and shows the placeholder instead of the list.
                refreshLayout.stopRefresh();
                if (data != null && data.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setItems(data);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    adapter.setItems(null);
                }
                // Recomputed after every refresh because the new items may carry a different
                // unread count.
                updateTabState();
            }

            @Override
            public void onFailure(String errMsg) {
                refreshLayout.stopRefresh();
                // A failed refresh also empties the list rather than keeping old items, then shows
                // the server message.
                noDataLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                adapter.setItems(null);
                ToastUtils.show(errMsg);
            }

            @Override
            public void onLoadMoreSuccess(List<DataBean> data) {
                refreshLayout.stopLoadMore();
                // An empty page appends nothing and leaves the tag as it was; the existing items
                // stay on screen.
                if (data != null && data.size() > 0) {
                    adapter.appendItems(data);
                    updateTabState();
                }
            }

            @Override
            public void onLoadMoreFailure(String errMsg) {
                // Only the loading indicator is stopped; items already shown are kept.
                refreshLayout.stopLoadMore();
                ToastUtils.show(errMsg);
            }
        });
        presenter.setEmptyListener(new FeedBackPresenter.EmptyListener() {
        });
        adapter.setListener(new MessageListAdapter.MessageItemListener() {
            @Override
            public void onStatusClick(DataBean msg, int position) {
                String type = msg.getType();
                String isRead = msg.getRead();
                // Only unread notices (read flag "0") send a read request; other types and notices
                // already read do nothing here.
                if (ClickUtil.isEqual("notice", type)) {
                    if (ClickUtil.isEqual("0", isRead)) {
                        // mark this message as read;
                        readPresenter.setMessageRead(msg.getMsg_id(), position);
                    }
                }
            }

            @Override
            public void onItemClick(DataBean msg) {
                String type = msg.getType();
                String isCompleted = msg.getRead();
                // Only homework and vipwork items navigate: read flag "0" opens the homework page
                // with the message and class ids, and any other flag opens the commented-work page
                // by work id.
                if (ClickUtil.isEqual("homework", type) || ClickUtil.isEqual("vipwork", type)) {
                    if (ClickUtil.isEqual("0", isCompleted)) {
                        PageNavigator.startDoingHomeWork(context, "stuMsg", 0, msg.getMsg_id(), msg.getClass_id());
                    } else {
                        PageNavigator.startCompletedHomeWork(context, "stuMsg", 0, msg.getWork_id());
                    }
                }
            }
        });
        readPresenter.setReadCallback(new ClassInfoModel.ReadCallback() {
            @Override
            public void markRead(String msgId, int msgPosition) {
                // The position passed to setMessageRead comes back here, so the adapter can update
                // that one row before the unread tag is recomputed.
                adapter.markRead(msgId, msgPosition);
                updateTabState();
            }

            @Override
            public void onError(String errMsg) {
                ToastUtils.show(errMsg);
            }
        });
    }

    private void updateTabState() {
        // Both guards make the method a no-op before onViewCreated has built the adapter, or when
        // no tab layout was supplied.
        if (adapter == null) return;
        int count = adapter.countUnread();
        if (tabLayout == null) return;
        // Example: two unread items give a count of 2 and show the tag at tab pageNum; marking
        // both read drops the count to 0 and hides the tag.
        if (count > 0) {
            tabLayout.setTagVisible(pageNum, true);
        } else {
            tabLayout.setTagVisible(pageNum, false);
        }
    }

    /**
     * Called from onStart and callable by the host; it does nothing before the view exists. It
     * skips the refresh when scrollOffset is 5 or more, so a scrolled list keeps its position; for
     * example, after scrolling 300 down, returning to the screen does not reload.
     */
    public void loadData() {
        if (refreshLayout != null && scrollOffset < 5) {
            refreshLayout.startRefresh();
        }
    }

    // 设置界面位置
    public static ClassMsgFragment newInstance(MTabLayoutWTag layoutWTag, int fragPn, String classID) {
        // Class id and tab index go through the argument bundle, while the tab layout is handed
        // over by reference through setTabLayout.
        ClassMsgFragment fragment = new ClassMsgFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classID", classID);
        bundle.putInt("fragPn", fragPn);
        fragment.setArguments(bundle);
        fragment.setTabLayout(layoutWTag);
        return fragment;
    }

    public void setTabLayout(MTabLayoutWTag tabLayout) {
        this.tabLayout = tabLayout;
    }
}
