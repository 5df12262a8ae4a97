/*
 * Lets the user view, add and delete tutors, up to three. initView creates an AddTutorDialog, a
 * LiveRequestManager and a loading dialog, and sets up the list. initListener wires them together:
 * dialog submit calls addTutor and the adapter's delete calls deleteTutor. Both successes call
 * loadTutors, which shows loading and calls fetchTutors. The fetch callback dismisses loading,
 * updates the title count and switches between the list and the empty view. The loading message
 * shown for an add or delete stays up through the refetch, because only a failure or the fetch
 * result dismisses it. initData2 starts the first fetch.
 */
package com.talletia.zgtclive.wdm_live_start.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.AppConfig;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.helper.LoadingDialogHelper;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.view_common.SpaceItemDecoration;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.models.MyTutorList;
import com.talletia.zgtclive.views.AddTutorDialog;
import com.talletia.zgtclive.wdm_live_start.adapter.MyTutorAdapter;
import com.talletia.zgtclive.live.request.LiveRequestManager;

import java.util.List;

public class MyTutorListActivity extends BaseNActivity implements View.OnClickListener {

    private Context context;
    private LinearLayout titleRoot;
    private View statusBar;
    private RelativeLayout titleLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataTitle;
    private TextView noDataSubtitle;
    private TextView noDataButton;
    private RecyclerView recyclerView;

    private MyTutorAdapter adapter;
    /**
     * Size of the last loaded list, or 0 when nothing was loaded or loading failed.
     */
    private int tutorCount = 0;
    /**
     * Taken from the "isOutEnterInto" extra and cleared once it has opened the add dialog
     * automatically.
     */
    private boolean fromOutside;
    /**
     * True until the first fetch result or error passes through updateTutorCount with isLoaded
     * set.
     */
    private boolean firstLoad = true;
    private AddTutorDialog addDialog;
    private LoadingDialogHelper loadingDialog;
    private LiveRequestManager presenter;

    @Override
    public void initParams() {
        context = MyTutorListActivity.this;
        Intent intent = getIntent();
        if (intent != null) {
            fromOutside = intent.getBooleanExtra("isOutEnterInto", false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_tutor_list;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        addDialog = new AddTutorDialog(context);
        presenter = new LiveRequestManager();
        loadingDialog = new LoadingDialogHelper(context);

        titleRoot = findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);
        noDataLayout = findViewById(R.id.ll_no_data_new);
        noDataImage = findViewById(R.id.iv_no_data_new);
        noDataTitle = findViewById(R.id.tv_no_data_one);
        noDataSubtitle = findViewById(R.id.tv_no_data_two);
        noDataButton = findViewById(R.id.tv_no_data_btn);
        recyclerView = findViewById(R.id.rv_list);

        noDataImage.setImageResource(R.drawable.kong_wuneirong);
        noDataTitle.setText(context.getString(R.string.kong_no_tutor_one));
        noDataSubtitle.setText(context.getString(R.string.kong_no_tutor_two));
        noDataButton.setText(context.getString(R.string.basetxt_add_a_tsistant2412));
        noDataButton.setVisibility(View.VISIBLE);
        // The empty view starts hidden and appears only after a fetch returns nothing or fails, so
        // the empty message does not flash before data arrives.
        noDataLayout.setVisibility(View.GONE);

        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.iv_back_n,
                titleText, "", rightText, null, rightIcon, R.drawable.tianjia, statusBar, AppState.statusBarHeight);

        // Called with isLoaded false so the title reads "(0/3)" with the add icon enabled before
        // any data. This call neither clears firstLoad nor opens the dialog.
        updateTutorCount(null, false);

        statusBar.setBackgroundColor(UiUtils.defaultColor);
        titleLayout.setBackgroundColor(UiUtils.defaultColor);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyTutorAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(context, 1, 0));
    }

    // 标题显示导师数量（最多 3 个），从外部进入且未满时首次加载后自动弹出添加框
    private void updateTutorCount(List<MyTutorList.DataBean> tutors, boolean isLoaded) {
        // The suffix follows the count. Two tutors give " (2/3)" with the add icon visible and
        // enabled. Three or more give " (3/3)" and hide and disable the icon, so the title bar
        // offers no further adds.
        String titleInfo;
        if (tutors != null && tutors.size() > 0) {
            tutorCount = tutors.size();
            if (tutors.size() >= 3) {
                titleInfo = context.getString(R.string.basetxt_my_assiantship1612) + " (3/3)";
                rightIcon.setVisibility(View.INVISIBLE);
                rightIcon.setEnabled(false);
            } else {
                titleInfo = context.getString(R.string.basetxt_my_assiantship1612) + " (" + tutors.size() + "/3)";
                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setEnabled(true);
            }
        } else {
            tutorCount = 0;
            titleInfo = context.getString(R.string.basetxt_my_assiantship1612) + " (0/3)";
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setEnabled(true);
        }
        titleText.setText(titleInfo);

        // The dialog opens automatically only on the first real load, when the screen was entered
        // from outside and fewer than three tutors exist. For example, arriving from outside with
        // one tutor opens the dialog 900 ms after the first fetch returns. A failed fetch counts
        // as zero tutors, so it can trigger the dialog too.
        if (firstLoad && isLoaded && tutorCount < 3 && fromOutside) {
            fromOutside = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips showing the dialog if the user opened it during the 900 ms delay.
                    if (addDialog != null && !addDialog.isShowing()) {
                        addDialog.showDialog();
                    }
                }
            }, 900);
        }

        // Cleared after the check above, so only the first loaded result, success or error, can
        // trigger the automatic dialog.
        if (isLoaded) {
            firstLoad = false;
        }
    }

    @Override
    public void initListener() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        // The empty-view button opens the dialog directly, without the fast-click guard used by
        // the title icons.
        noDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addDialog != null) {
                    addDialog.showDialog();
                }
            }
        });

        addDialog.setSubmitListener(new AddTutorDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String userId) {
                if (presenter != null) {
                    loadingDialog.showMessage(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_add_in612));
                    // The result arrives through the AddTutorListener set below. This loading
                    // message stays up until the add fails or the refetch returns.
                    presenter.sendInvite(userId, null, null);
                }
            }
        });

        presenter.setTutorListListener(new LiveRequestManager.TutorListCallback() {
            @Override
            public void onSuccess(List<MyTutorList.DataBean> tutors) {
                loadingDialog.dismiss();
                // The count is updated before the rows, so the title and add-icon state match the
                // new data even when the list comes back empty.
                updateTutorCount(tutors, true);
                if (tutors != null && tutors.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setTutors(tutors);
                } else {
                    adapter.setTutors((List<MyTutorList.DataBean>) null);
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String error) {
                loadingDialog.dismiss();
                // On failure the rows are cleared and the empty view is shown, so old rows do not
                // stay next to a "(0/3)" title.
                adapter.setTutors((List<MyTutorList.DataBean>) null);
                noDataLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                updateTutorCount(null, true);
            }
        });

        adapter.setDeleteListener(new MyTutorAdapter.OnDeleteListener() {
            @Override
            public void onDelete(MyTutorList.DataBean data) {
                if (presenter != null) {
                    loadingDialog.showMessage(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_delete_in912));
                    // Sends the tutor's numeric id, not the account id shown in the row, converted
                    // to a string.
                    presenter.requestAssist(String.valueOf(data.getId()), false);
                }
            }
        });

        presenter.setInviteListener(new LiveRequestManager.InviteCallback() {
            @Override
            public void onSuccess() {
                if (addDialog != null) {
                    // The dialog closes only on success. After a failed add it stays open, and
                    // only the toast reports the error.
                    addDialog.dismissDialog();
                }

                // Reloads from the server instead of inserting locally, so the title count and
                // rows always come from the latest fetch.
                loadTutors();
            }

            @Override
            public void onFailure(String error) {
                loadingDialog.dismiss();
                ToastUtils.show(error);
            }
        });

        presenter.setAssistListener(new LiveRequestManager.AssistCallback() {
            @Override
            public void onSuccess() {
                // The deleted row is not removed locally; the refetch replaces the whole list
                // through setTutors.
                loadTutors();
            }

            @Override
            public void onFailure(String error) {
                loadingDialog.dismiss();
                ToastUtils.show(error);
            }
        });
    }

    @Override
    public void initData2() {
        loadTutors();
    }

    private void loadTutors() {
        if (presenter != null) {
            // Replaces any add or delete message. The dialog is dismissed in the fetch listener's
            // onSuccess or onError.
            loadingDialog.showMessage(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_data_asition1618));
            presenter.requestTutorList();
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that ClickUtil.isFastClick(500) reports as repeats, for both title icons.
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.iv_left) {
            finish();
        } else if (viewId == R.id.iv_right && addDialog != null) {
            addDialog.showDialog();
        }
    }
}
