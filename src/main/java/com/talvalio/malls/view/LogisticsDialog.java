/*
 * Shows an order's title and number above its logistics trace, in a dialog that fills the screen.
 * The constructor stores the order details and measures the screen. onCreate sets the window type
 * and flags, wires up the views, starts a looping loading animation and asks OrderRequester for
 * the trace. The result listener stops the animation and swaps the loading view for the content,
 * then fills the adapter or shows a toast. Two size pairs are kept: the dialog pair sizes the root
 * layout and the window pair sizes the window. A layout listener measures both again and reapplies
 * them when the dialog pair changes. Tapping the root or pressing back dismisses the dialog only
 * while cancelable is true.
 */
package com.talvalio.malls.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.talvalio.R;
import com.talvalio.malls.adapter.LogisticsAdapter;
import com.talvalio.malls.presenter.OrderRequester;
import com.melvolor.models.LogisticsModel;

/**
 * 物流信息对话框
 */
public class LogisticsDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String orderId;
    private String orderNumber;
    /**
     * The window pair comes from ScreenUtils.getRealScreenWidth/Height and is applied to the
     * Window in applyWindowSize.
     */
    private int windowWidth;
    private int windowHeight;
    /**
     * The dialog pair comes from ScreenUtils.getScreenWidth/Height and is applied to rootLayout in
     * updateRootSize. It is also the pair the layout listener compares to detect a size change.
     */
    private int dialogWidth;
    private int dialogHeight;
    private RelativeLayout rootLayout;
    private RelativeLayout loadingLayout;
    private LinearLayout contentLayout;
    private TextView orderInfoView;
    private RecyclerView logisticsRecycler;
    private String orderTitle;
    private OrderRequester presenter;
    private LogisticsAdapter logisticsAdapter;
    private TextView loadingInfoView;
    private AnimationDrawable loadingAnimation;
    private ImageView loadingIcon;
    /**
     * Controls only this class's back-key and root-tap handling.
     */
    private boolean cancelable = true;

    public LogisticsDialog(Context context, String title, String number, String id) {
        super(context, R.style.MallDialogbg);
        this.context = context;
        this.orderTitle = title;
        this.orderNumber = number;
        this.orderId = id;
        // The sizes are measured here so they are set before onCreate's updateRootSize and
        // showDialog's applyWindowSize use them.
        loadScreenSize(context);
    }

    private void loadScreenSize(Context ctx) {
        dialogWidth = ScreenUtils.getScreenWidth(ctx);
        dialogHeight = ScreenUtils.getScreenHeight(ctx);
        windowWidth = ScreenUtils.getRealScreenWidth(ctx);
        windowHeight = ScreenUtils.getRealScreenHeight(ctx);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs inside show(), so calling this before setContentView sets the type and
        // flags before the window is added.
        setupWindow();
        setContentView(R.layout.dialog_logistics_information);

        // Each dialog gets its own requester. Its listener is bound in bindPresenterCallbacks
        // before queryLogistics runs, so the result has a receiver.
        presenter = new OrderRequester();

        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        contentLayout= (LinearLayout) findViewById(R.id.rl_content_root);
        orderInfoView = (TextView) findViewById(R.id.tv_order_info);
        logisticsRecycler = (RecyclerView) findViewById(R.id.rv_logistics_list);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        loadingIcon = (ImageView) findViewById(R.id.iv_loading_icon);
        loadingInfoView = (TextView) findViewById(R.id.tv_loading_info);
        // The cast on the next line needs this drawable to be an AnimationDrawable, or onCreate
        // throws ClassCastException.
        loadingIcon.setImageResource(com.talletia.zgtclive.R.drawable.n_loading_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingIcon.getDrawable();
        loadingAnimation = animationDrawable;
        // Not one-shot, so the frames loop until stopLoadingAnimation runs in either result
        // branch.
        loadingAnimation.setOneShot(false);
        // The number is wrapped in full-width parentheses. For example, title "Order" and number
        // "123" give "Order（123）".
        String orderText = orderTitle + "（" + orderNumber + "）";
        orderInfoView.setText(orderText);
        // 初始化物流列表
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        logisticsRecycler.setLayoutManager(linearLayoutManager);
        logisticsAdapter = new LogisticsAdapter(context);
        logisticsRecycler.setAdapter(logisticsAdapter);
        final LogisticsTimelineDecoration decoration = new LogisticsTimelineDecoration(context);
        // The decoration draws the timeline line, dot and accept time in the gap it reserves
        // beside each trace row.
        logisticsRecycler.addItemDecoration(decoration);

        bindPresenterCallbacks();

        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int nowDialogWidth = ScreenUtils.getScreenWidth(context);
                int nowDialogHeight = ScreenUtils.getScreenHeight(context);
                int nowScreenWidth = ScreenUtils.getRealScreenWidth(context);
                int nowScreenHeight = ScreenUtils.getRealScreenHeight(context);
                // The listener acts only when the dialog pair changes. A layout caused by
                // updateRootSize itself keeps the same values, so it does not resize again.
                if ((dialogWidth != nowDialogWidth) || (dialogHeight != nowDialogHeight)) {
                    dialogWidth = nowDialogWidth;
                    dialogHeight = nowDialogHeight;
                    windowWidth = nowScreenWidth;
                    windowHeight = nowScreenHeight;
                    // Posting moves the window and root resizing out of the current layout
                    // callback and onto this thread's looper.
                    final Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            applyWindowSize();
                            updateRootSize();
                        }
                    });
                }
            }
        });
        // Sets the root size for the first layout; the window size is applied later by showDialog.
        updateRootSize();

        startLoadingAnimation();
        // Starts the request after the animation, so the loading view is visible until one of the
        // two callbacks runs.
        presenter.queryLogistics(orderId,orderNumber);
    }

    private void startLoadingAnimation() {
        // The isRunning checks make start and stop safe to call more than once.
        if (loadingAnimation!=null && !loadingAnimation.isRunning())
            loadingAnimation.start();
    }

    private void stopLoadingAnimation() {
        if (loadingAnimation!=null && loadingAnimation.isRunning())
            loadingAnimation.stop();
    }

    private void setupWindow() {
        // Below KITKAT the window keeps its default type and flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void updateRootSize() {
        // Uses the layout params already on rootLayout from inflation and only changes their width
        // and height.
        ViewGroup.LayoutParams rootParams = rootLayout.getLayoutParams();
        rootParams.width = dialogWidth;
        rootParams.height = dialogHeight;
        rootLayout.setLayoutParams(rootParams);
    }

    private void bindPresenterCallbacks() {
        rootLayout.setOnClickListener(this);

        presenter.setLogisticsListener(new OrderRequester.LogisticsListener() {
            @Override
            public void onSuccess(LogisticsModel.DataBean data) {
                // Both branches hide the loading view and show the content. On error the list
                // stays as it was and only a toast explains.
                stopLoadingAnimation();
                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                logisticsAdapter.setData(data);
            }
            @Override
            public void onError(String errorInfo) {
                stopLoadingAnimation();
                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                ToastUtils.show(errorInfo);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The back key never reaches super.onKeyDown, so the dialog's default back handling does
        // not run. The dialog closes only through dismissDialog, and only when cancelable is true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelable)
                dismissDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 展示对话框
     */
    public void showDialog() {
        try {
            // show() runs onCreate the first time and adds the window, so window attributes are
            // set after it. Any exception from showing or resizing is caught and printed instead
            // of reaching the caller.
            show();
            applyWindowSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyWindowSize() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = windowWidth;
            params.height = windowHeight;
            // The real screen size with top gravity makes the window cover the whole display from
            // the top edge.
            params.gravity = Gravity.TOP;
            dialogWindow.setAttributes(params);
        }
    }

    /**
     * 关闭对话框
     */
    public void dismissDialog() {
        this.dismiss();
    }

    @Override
    public void setCancelable(boolean flag) {
        // Only stores the flag; Dialog.setCancelable is not called, so the base dialog's own
        // cancel setting stays as it was.
        this.cancelable = flag;
    }

    @Override
    public void onClick(View v) {
        //快速点击判断
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (v == rootLayout) {
            //判断是否允许取消
            if (cancelable) {
                dismissDialog();
            }
        }
    }
}
