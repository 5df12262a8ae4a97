/*
 * Shows one account's details in a fullscreen dialog, looked up through ChatManager. onCreate sets
 * up the window, builds a ChatManager, binds click, layout and search-result listeners, shows the
 * loading view and then starts searchUser. The result callback hides the loading view and either
 * fills the text or toasts the error. Callers should open the dialog with showDialog, which
 * applies the stored window size after show(). Root taps, the back key and the sure button all
 * close it through dismissAndNotify.
 */
package com.talvalio.conversation.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.view_common.MyScrollView;
import com.talvalio.R;
import com.talvalio.conversation.presenter.ChatManager;
import com.melvolor.models.UserFindTagInfo;

public class UserInfoDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ChatManager chatManager;
    private String account;
    //根布局
    private RelativeLayout rootLayout;
    private LinearLayout contentLayout;
    private TextView titleView;
    private MyScrollView scrollView;
    private TextView contentText;
    private TextView sureView;
    private LinearLayout loadingLayout;
    /**
     * Screen size is applied to the root layout and window size to the dialog window; both pairs
     * are read in the constructor and re-read together when the layout listener sees the screen
     * size change.
     */
    private int rootWidth, rootHeight;
    private int windowWidth, windowHeight;
    private int metricValue;

    /**
     * Own copy of the cancel flag: the setCancelable override writes only this field, and only the
     * root tap and back key read it.
     */
    private boolean cancelable = true;
    private OnDismissListener dismissListener;

    public interface OnSureListener {
        void onSure();
    }

    /**
     * Called before the dialog closes when the sure button is tapped; a null listener just skips
     * the call.
     */
    private OnSureListener sureListener;

    /**
     * The account is kept until onCreate passes it to searchUser; the size snapshot taken here is
     * what showDialog first applies.
     */
    public UserInfoDialog(Context context, String account) {
        super(context, R.style.MyDialogbg);
        this.context = context;
        this.account = account;
        rootWidth = ScreenUtils.getScreenWidth(context);
        rootHeight = ScreenUtils.getScreenHeight(context);
        windowWidth = ScreenUtils.getWindowWidth(context);
        windowHeight = ScreenUtils.getWindowHeight(context);
        metricValue = ScreenUtils.getMetricValue(context);
    }


    /**
     * On API 19 and up the window becomes an application panel with the fullscreen flag; on older
     * versions the window is left as the style makes it.
     */
    private void setupWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            if (window != null) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.dialog_chat_user_info);
        //第一步：获取ChatManager
        chatManager = new ChatManager();
        rootLayout = (RelativeLayout) findViewById(R.id.ll_root);

        contentLayout = (LinearLayout) findViewById(R.id.ll_c);
        titleView = (TextView) findViewById(R.id.tv_title);
        scrollView = (MyScrollView) findViewById(R.id.sv_c);
        contentText = (TextView) findViewById(R.id.tv_c_one);
        sureView = (TextView) findViewById(R.id.tv_sure);
        loadingLayout = (LinearLayout) findViewById(R.id.rl_loading);
        //内容布局设置
        ClickUtil.setViewSize(contentLayout, (int) (AppState.screenWidth * 0.79), ViewGroup.LayoutParams.MATCH_PARENT);
        // Needs chatManager already built, and runs before the search starts so the result
        // callback is registered when searchUser reports back.
        bindListeners();
        //进度显示
        loadingLayout.setVisibility(View.VISIBLE);
        //第二步：调用搜索用户的方法，获取用户信息
        chatManager.searchUser(account);
    }

    /**
     * 事件监听
     */
    private void bindListeners() {
        // The text view gets a listener that onClick ignores, so taps on the text are kept from
        // reaching the root and dismissing the dialog.
        rootLayout.setOnClickListener(this);
        contentText.setOnClickListener(this);
        sureView.setOnClickListener(this);

        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Re-reads all four sizes on every layout pass, but acts only when the screen size
                // differs from the stored one; a change in window size alone is ignored.
                int newWidth = ScreenUtils.getScreenWidth(context);
                int newHeight = ScreenUtils.getScreenHeight(context);
                int newWindowWidth = ScreenUtils.getWindowWidth(context);
                int newWindowHeight = ScreenUtils.getWindowHeight(context);
                if (rootWidth != newWidth || rootHeight != newHeight) {
                    rootWidth = newWidth;
                    rootHeight = newHeight;
                    windowWidth = newWindowWidth;
                    windowHeight = newWindowHeight;
                    // Resizing is posted to this thread's queue instead of done inside the layout
                    // callback, so the new layout params are set after the current layout pass
                    // finishes.
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateWindowSize();
                            updateRootSize();
                        }
                    });
                }
            }
        });

        //搜索好友监听
        chatManager.setChatListener(new ChatManager.ChatListener() {
            @Override
            public void onSuccess(UserFindTagInfo.DataBean dataBean) {
                // Both outcomes hide the loading view; a success with null data leaves the text as
                // it was.
                loadingLayout.setVisibility(View.GONE);
                showUserInfo(dataBean);
            }

            @Override
            public void onFailure(String errorMsg) {
                loadingLayout.setVisibility(View.GONE);
                ToastUtils.show(errorMsg);
            }
        });
    }

    /**
     * 显示用户信息
     */
    private void showUserInfo(UserFindTagInfo.DataBean dataBean) {
        if (dataBean != null) {
            String user_name = dataBean.getUser_name();
            String account = dataBean.getAccount();
            int user_id = dataBean.getUser_id();
            String phone = dataBean.getPhone();
            String content = dataBean.getContent();
            // Builds four labelled lines (nickname, account, user id, phone) followed by the free
            // content; a null string field prints as "null".
            StringBuilder builder = new StringBuilder();
            builder.append(AppConfig.context.getResources().getString(R.string.basetxt_nickname89)).append(user_name).append("\n");
            builder.append("Account：").append(account).append("\n");
            builder.append("User_ID：").append(user_id).append("\n");
            builder.append(AppConfig.context.getResources().getString(R.string.basetxt_cellphnumber1612)).append(phone).append("\n");
            builder.append(content);
            if (contentText != null){
                contentText.setText(builder);
            }
        }
    }

    private void updateRootSize() {
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.width = rootWidth;
        layoutParams.height = rootHeight;
        rootLayout.setLayoutParams(layoutParams);
    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back is handled here without the base onKeyDown: it closes the dialog only when
        // cancelable is set, and otherwise does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelable) {
                dismissAndNotify();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void dismissAndNotify() {
        // Dismisses first, then tells the listener with the fixed tag "dialogDismiss"; with no
        // listener only the dismiss happens.
        dismiss();
        if (dismissListener != null)
            dismissListener.onDismiss("dialogDismiss");
    }

    /**
     * dialog还弹出框时
     */
    public void showDialog() {
        // show() comes first so the window attributes are set on the shown window; any exception
        // from either call is printed and not passed to the caller.
        try {
            show();
            updateWindowSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调整弹出框的大小
     */
    private void updateWindowSize() {
        // Sets the window to the last stored window size; nothing happens if the dialog has no
        // window.
        Window mWindow = getWindow();
        if (mWindow != null) {
            WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
            layoutParams.width = windowWidth;
            layoutParams.height = windowHeight;
            mWindow.setAttributes(layoutParams);
        }
    }


    /**
     * 是否点击外部就关闭UserInfoDialog
     */
    @Override
    public void setCancelable(boolean cancelable) {
        // Stores the flag without calling the base method, so the base Dialog's own cancel
        // behaviour is not changed here.
        this.cancelable = cancelable;
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        // A root tap closes only when cancelable; the sure button runs its callback and then
        // always closes, whatever the flag.
        if (i == R.id.ll_root) {
            if (cancelable) {
                dismissAndNotify();
            }
        } else if (i == R.id.tv_sure) {
            if (sureListener != null) {
                sureListener.onSure();
            }
            dismissAndNotify();
        }
    }

    /**
     * Receives the tag string that dismissAndNotify passes.
     */
    public interface OnDismissListener {
        void onDismiss(String callBack);
    }
}
