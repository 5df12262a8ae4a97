/*
 * Lists the submitted works for one homework, identified by the "homework_id" argument set through
 * withHomeworkId. onViewCreated builds the list, registers the refresh and response listeners in
 * lazyLoadIfVisible, and then starts a refresh whose handler asks FeedBackPresenter for the
 * submissions. The SubmittedListener either fills StuHwAdapter or shows the empty placeholder
 * through setEmptyState. Tapping a work opens either the uncommented or the commented work page,
 * depending on its is_comment value.
 */
package com.talvalio.classinfo.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.LazyFragment;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.dorlelor.views.view_common.SpaceItemDecoration;
import com.talvalio.R;
import com.talvalio.PageNavigator;
import com.talvalio.classinfo.presenter.FeedBackPresenter;
import com.talvalio.homework.adapter.StuHwAdapter;
import com.melvolor.models.LibClassNoticeNoRead.DataBean;

import java.util.List;

public class SubmittedHomeWorkFragment extends LazyFragment {
    private FeedBackPresenter presenter;
    private StuHwAdapter adapter;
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
        // Layout resource handed to LazyFragment for this screen.
        return R.layout.frag_stu_hw_one;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // homework_id is read here and again in onViewCreated; both reads use the same bundle, so
        // they yield the same value.
        Bundle argument = getArguments();
        if (argument != null) {
            homeworkId = argument.getString("homework_id");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.context = getActivity();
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

        // The empty placeholder gets this screen's own message; the other placeholder views keep
        // the layout's defaults.
        noDataTextOne.setText(context.getString(R.string.basetxt_no_homnments2318));
        noDataLayout.setVisibility(View.GONE);


        // Load-more is switched off, so the whole list comes from a single refresh, matching the
        // empty onLoadMore handler below.
        refreshLayout.setPullLoadEnable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new StuHwAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(context, 0.5f, 0xffd8d8d8));
        adapter.setClickListener(new StuHwAdapter.StuHwClickListener() {
            @Override
            public void onItemClick(DataBean hw) {
                // An is_comment of 0 opens the uncommented page and any other value opens the
                // commented one; the numeric work id is turned into a string for both.
                if (hw != null) {
                    if (hw.getIs_comment() == 0) {
                        //老师未评论
                        PageNavigator.startTeachCorrectsHW(context, "studentHW", 0, hw.getWork_id() + "");
                    } else {
                        //老师评论了
                        PageNavigator.startCompletedHomeWork(context, "studentHW", 0, hw.getWork_id() + "");
                    }

                }
            }
        });
        // The listeners must be registered before startRefresh, otherwise the refresh would run
        // with no handler to request data or receive the result.
        lazyLoadIfVisible();
        refreshLayout.startRefresh();
    }

    private void lazyLoadIfVisible() {
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Always reloads the full list for homeworkId; a missing argument leaves it null,
                // and it is passed on as it is.
                presenter.loadSubmittedHomework(homeworkId, "");
            }

            @Override
            public void onLoadMore() {
            }
        });

        presenter.setSubmittedListener(new FeedBackPresenter.SubmittedListener() {
            @Override
            public void onSuccess(List<DataBean> data) {
                refreshLayout.stopRefresh();
                if (data != null && data.size() > 0) {
                    // Example: three submissions hide the placeholder and replace the adapter
                    // data, while zero submissions or a null list show the placeholder and clear
                    // the adapter.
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
                // A failed load looks the same as an empty one, apart from the toast.
                setEmptyState(true);
            }
        });
    }

    /**
     * Replaces any earlier arguments and returns this for chaining; it has to run before the
     * fragment is added, since the arguments are read in onCreate and onViewCreated.
     */
    public SubmittedHomeWorkFragment withHomeworkId(String homeworkId) {
        Bundle bundle = new Bundle();
        bundle.putString("homework_id", homeworkId);
        setArguments(bundle);
        return this;
    }

    private void setEmptyState(boolean empty) {
        // Guarded because noDataLayout is null until onViewCreated has run; only the placeholder
        // and the adapter data change, and the RecyclerView's own visibility is never touched.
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

    @Override
    protected void onLazyLoad() {

    }
}
