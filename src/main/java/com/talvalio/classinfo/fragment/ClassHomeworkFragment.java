/*
 * Shows a paged class message list for one tab, where pageNum 1 asks FeedBackPresenter for
 * feedback messages and any other value asks for class messages. There is no pull-to-refresh
 * layout: the list reloads on every onStart and fetches the next page when scrolling stops at the
 * bottom. The noMore flag is set by the MessageListener when a page is empty or fails, and it
 * blocks further page requests until a later refresh returns data. Item taps open either a notice
 * or a message detail page through Navigator.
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
import com.talvalio.R;
import com.talvalio.PageNavigator;
import com.talvalio.classinfo.adapter.TeacherMessageAdapter;
import com.talvalio.classinfo.presenter.FeedBackPresenter;
import com.melvolor.models.LibMessageList.DataBean;

import java.util.List;

public class ClassHomeworkFragment extends Fragment {
    /**
     * Set in onAttach and used for the layout manager, the adapter, the decoration and navigation.
     */
    private Context context;
    private FeedBackPresenter presenter;
    private TeacherMessageAdapter adapter;
    private LinearLayout noDataLayout;
    private RecyclerView recyclerView;
    private String classId;
    private int pageNum;
    /**
     * True once the last refresh or page came back empty or failed; the scroll listener checks it
     * before asking for another page.
     */
    private boolean noMore;
    ImageView noDataImage;
    TextView noDataTextOne;
    TextView noDataTextTwo;
    TextView noDataButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Class id and tab index travel in the argument bundle and are read back in onViewCreated.
     */
    public static ClassHomeworkFragment newInstance(int pageNum, String classId) {
        ClassHomeworkFragment fragment = new ClassHomeworkFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragPn", pageNum);
        bundle.putString("classId", classId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_teacher_class_msg, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, classId is null and pageNum is 0, which selects class messages.
        Bundle argument = getArguments();
        if (argument != null) {
            classId = argument.getString("classId");
            pageNum = argument.getInt("fragPn", 0);
        }

        presenter = new FeedBackPresenter();

        noDataLayout = view.findViewById(R.id.ll_no_data_new);
        noDataImage = view.findViewById(R.id.iv_no_data_new);
        noDataTextOne = view.findViewById(R.id.tv_no_data_one);
        noDataTextTwo = view.findViewById(R.id.tv_no_data_two);
        noDataButton = view.findViewById(R.id.tv_no_data_btn);

        noDataLayout.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.rv_c);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TeacherMessageAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LineItemDecoration(context, 0.5f, 0xffe0dbdb));

        initListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        loadData();
    }

    /**
     * Guarded because the presenter exists only after onViewCreated; since onStart calls this,
     * every return to the fragment refreshes the list from the selected feed.
     */
    public void loadData() {
        if (presenter != null) {
            if (pageNum == 1) {
                presenter.refreshFeedbackMessages(classId, null);
            } else {
                presenter.refreshClassMessages(classId, (RefreshRootLayout) null);
            }
        }
    }

    private void initListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging fires only when scrolling has stopped and the list cannot move further
                // down, meaning its last row is on screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollVertically(1)) {
                        // Example: a page returns no items, so noMore becomes true, and later
                        // stops at the bottom send nothing until a refresh with data resets the
                        // flag.
                        if (presenter != null && !noMore) {
                            if (pageNum == 1) {
                                presenter.loadMoreFeedbackMessages(classId, null);
                            } else {
                                presenter.loadMoreClassMessages(classId, (RefreshRootLayout) null);
                            }
                        }
                    }
                }
            }
        });

        presenter.setMessageListener(new FeedBackPresenter.MessageListener() {
            @Override
            public void onSuccess(List<DataBean> data) {
                // A refresh with items replaces the list and re-enables paging; an empty refresh
                // marks the end, shows the placeholder and clears the adapter.
                if (data != null && data.size() > 0) {
                    noMore = false;
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setItems(data);
                } else {
                    noMore = true;
                    noDataLayout.setVisibility(View.VISIBLE);
                    adapter.setItems(null);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // A failed refresh also blocks paging and clears the list before showing the
                // message.
                noMore = true;
                noDataLayout.setVisibility(View.VISIBLE);
                adapter.setItems(null);
                ToastUtils.show(errMsg);
            }

            @Override
            public void onLoadMoreSuccess(List<DataBean> data) {
                // Items are appended to the current list; an empty page only marks the end.
                if (data != null && data.size() > 0) {
                    noMore = false;
                    adapter.appendItems(data);
                } else {
                    noMore = true;
                }
            }

            @Override
            public void onLoadMoreFailure(String errMsg) {
                // A failed page stops further paging until a later successful refresh re-enables
                // it.
                noMore = true;
                ToastUtils.show(errMsg);
            }
        });
        presenter.setEmptyListener(new FeedBackPresenter.EmptyListener() {
        });
        adapter.setListener(new TeacherMessageAdapter.OnTeacherMessageClickListener() {
            @Override
            public void onItemClick(DataBean msg) {
                // Taps that ClickUtil.isFastClick reports as repeats within its 500 window are
                // ignored, so one burst of taps opens one page.
                if (ClickUtil.isFastClick(500)) {
                    return;
                }
                String msgId = msg.getMsg_id();
                // Notices open only while their no_read_number, read as an int, is above 0, so a
                // notice at 0 does nothing; every other type opens the message detail page by
                // message id.
                if (ClickUtil.isEqual("notice", msg.getType())) {
                    if (ClickUtil.toInt(msg.getNo_read_number()) > 0) {
                        PageNavigator.startFeedBackList(context, "oldMsg", 0, msgId);
                    }
                } else {
                    PageNavigator.startClassStuHomeWork(context, "CDA", 0, msgId);
                }
            }
        });
    }
}
