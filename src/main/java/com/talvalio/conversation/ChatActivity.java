/*
 * Runs a one-to-one chat screen between the current user and the user whose id and name come in
 * the launching intent; the local user acts as the server side or the client side, as
 * UserManager.isServer() reports. Older messages come from ChatManager in pages keyed by a time
 * cursor and are prepended when the list is scrolled to its top, while live messages from
 * LiveRootManager are filtered by side and appended. Outgoing text and images are shown at once
 * under a seconds-based key, and later send results find the row again by that key. initView must
 * run before initData2 and initListener, since both use the views and helpers it creates.
 */
package com.talvalio.conversation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.PermissionUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.StatusBarUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.view_common.PopupHelper;
import com.dorlelor.views.view_dialog.ActionSheetDialog;
import com.dorlelor.views.view_dialog.ConfirmDialog;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.conversation.adapter.ChatAdapter;
import com.talvalio.conversation.contract.ChatView;
import com.talvalio.conversation.presenter.ChatManager;
import com.talvalio.conversation.presenter.ChatMediaHelper;
import com.talvalio.conversation.view.ChatInput;
import com.talvalio.conversation.view.UserInfoDialog;
import com.talvalio.services.ChatPicSaveService;
import com.melvolor.models.ChatDetailList;
import com.melvolor.models.SendChatMsg;
import com.melvolor.models.ServerOnlineStatus;
import app.live.share.listener.ShareMessageListener;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.talletia.zgtclive.room.LiveRootManager;
import com.talletia.zgtclive.models.ZgTcLiveMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ChatView so that ChatInput and ChatMediaHelper, which are handed this activity
 * through setChatView, can call back into the sending, picking and failure methods below.
 */
public class ChatActivity extends BaseNActivity implements View.OnClickListener, ChatView {

    private Activity activity;
    private RelativeLayout rootLayout;
    private RelativeLayout rootContainer;
    LinearLayout titleRoot;
    View statusBarView;
    RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView rightText;
    ImageView rightIcon;
    TextView leftText;
    TextView titleText;
    ImageView titleIcon;

    private ChatInput chatInput;
    private RecyclerView chatRecyclerView;
    private TextView serverStatusView;
    private LinearLayoutManager layoutManager;

    private int screenWidth;
    private int screenHeight;
    private ChatAdapter chatAdapter;

    private ActionSheetDialog optionsDialog;
    /**
     * Final with a constant initializer, so it is a compile-time constant and can serve as a case
     * label in onRequestPermissionsResult.
     */
    private final int cameraRequestCode = 110;

    private ChatManager chatPresenter;
    private ChatMediaHelper mediaHelper;

    private String chatUserId = "";
    private String chatUserName = "";

    /**
     * Rows in display order, oldest first; index 0 supplies the history cursor, and the whole list
     * is handed to the adapter after each local change.
     */
    private List<ChatDetailList.DataBean> messages = new ArrayList<>();
    /**
     * Row count just before the latest history page was prepended; zero means the list was empty,
     * so that page was the first one.
     */
    private int lastLoadedCount = 0;
    /**
     * Last send key handed out, in whole seconds; nextSendTime only ever moves it forward.
     */
    private long lastSendSeconds = 0;
    /**
     * Raw screen coordinates of the most recent touch, recorded in dispatchTouchEvent and used to
     * place the long-press menu.
     */
    private int touchRawX, touchRawY;
    /**
     * Labels of the menu shown last; the menu click handler reads the chosen label back from here
     * by index.
     */
    private String[] menuItems;
    private SaveStatusReceiver saveStatusReceiver;

    @Override
    public void initParams() {
        activity = this;

        // Cached so the root layout listener can tell when the screen size has actually changed.
        screenWidth = ScreenUtils.getScreenWidth(activity);
        screenHeight = ScreenUtils.getScreenHeight(activity);

        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra gives null when an extra is absent, which replaces the empty-string
            // defaults.
            chatUserId = intent.getStringExtra("chatWithUserId");
            chatUserName = intent.getStringExtra("chatWithUserName");
        }

        if (messages != null && messages.size() > 0) {
            messages.clear();
        }

        // Keyed to the chat partner for as long as this screen lives; onDestroy sets it back to an
        // empty string.
        ProjectConfig.getInstance().setProjectKey(chatUserId);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        StatusBarUtil.setTransparent(this);

        // Created here but registered only between onResume and onPause.
        saveStatusReceiver = new SaveStatusReceiver();

        chatPresenter = new ChatManager();
        mediaHelper = new ChatMediaHelper();
        // The helper receives this activity both as its context and as its ChatView.
        mediaHelper.init(activity);
        mediaHelper.setChatView(this);

        rootLayout = (RelativeLayout) findViewById(R.id.rl_chat_root);
        rootContainer = (RelativeLayout) findViewById(R.id.rl_root_c);
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        chatInput = (ChatInput) findViewById(R.id.ci_input);
        chatInput.setChatView(this);
        serverStatusView = (TextView) findViewById(R.id.tv_server_status);
        // Stays hidden until the online-status listener reports the server side as offline.
        serverStatusView.setVisibility(View.GONE);

        chatRecyclerView = (RecyclerView) findViewById(R.id.rv_chat);

        String centerTitle = chatUserName;

        // The title is the partner name, which may be empty here; handleLiveMessage can fill it in
        // later on the server side.
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.iv_back_n,
                titleText, centerTitle,
                rightText, null, rightIcon, 0,
                statusBarView, AppState.statusBarHeight);

        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleBar.setBackgroundColor(UiUtils.defaultColor);

        // Only server-side users get the right-hand text, which opens UserInfoDialog in onClick;
        // INVISIBLE keeps its space so the title does not shift.
        if (UserManager.getInstance().isServer()) {
            rightText.setText(getString(R.string.basetxt_user_imation1612));
            rightText.setVisibility(View.VISIBLE);
        } else {
            rightText.setVisibility(View.INVISIBLE);
        }

        layoutManager = new LinearLayoutManager(activity);
        // Anchors a short list to the bottom, so the newest rows sit next to the input area.
        layoutManager.setStackFromEnd(true);
        chatRecyclerView.setLayoutManager(layoutManager);
        chatAdapter = new ChatAdapter(activity);
        chatRecyclerView.setHasFixedSize(true);
        chatRecyclerView.setAdapter(chatAdapter);

        adjustRootSize();
    }

    private void adjustRootSize() {
        ClickUtil.adjustSize(rootContainer, screenWidth, screenHeight);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initData2() {
        // Re-reads the screen size on every layout of the root and reacts only when the width or
        // height differs from the cached values.
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int currWidth = ScreenUtils.getScreenWidth(activity);
                int currHeight = ScreenUtils.getScreenHeight(activity);

                if (screenHeight != currHeight || screenWidth != currWidth) {
                    screenWidth = currWidth;
                    screenHeight = currHeight;

                    // Posting the resize runs it after the current layout pass instead of resizing
                    // the container from inside that pass.
                    Handler chatHandler = new Handler();
                    chatHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            adjustRootSize();
                        }
                    });
                }
            }
        });

        leftIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);

        chatRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Kept current by onScrolled, so that onScrollStateChanged can tell whether the list
            // rests at its top.
            private int firstVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //是否到顶
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Older history is requested only once scrolling has stopped with the first
                    // row visible, not on every scroll event.
                    boolean isToTop = firstVisiblePosition == 0;
                    if (isToTop) {
                        if (messages != null && messages.size() > 0) {
                            // The oldest row's created_at is the cursor, so each request asks for
                            // messages before the ones already shown.
                            String historyStartDate = messages.get(0).getCreated_at();
                            chatPresenter.loadHistory(chatUserId, historyStartDate);
                        }
                    }
                }

                //当有弹出项，应当可以滚动并消除
                PopupHelper.Popup currPopup = PopupHelper.from(activity).current();
                // An open popup that allows cancelling is dismissed as soon as the user starts
                // dragging the list.
                if (currPopup != null) {
                    boolean isCancelable = currPopup.isCancelable();
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING && isCancelable) {
                        PopupHelper.from(activity).dismiss(currPopup.getTag());
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the LinearLayoutManager installed in initView.
                firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            }
        });

        chatRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A finger down on the list collapses the input panel; returning false still lets
                // the list scroll and its items receive clicks.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    chatInput.setInputMode(ChatInput.InputMode.NONE);
                }
                return false;
            }
        });

        chatRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // When the list's bottom edge moves up, it has become shorter; the scroll to the
                // last row is posted so that it runs after the new layout.
                if (bottom < oldBottom) {
                    chatRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (chatAdapter.getItemCount() > 0) {
                                chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                            }
                        }
                    });
                }
            }
        });

        chatPresenter.setHistoryListener(new ChatManager.HistoryListener() {

            @Override
            public void onHistoryLoaded(List<ChatDetailList.DataBean> historyChild) {
                // Both outcomes hide the progress shown in initListener before the history
                // request.
                hideProgress();
                prependHistory(historyChild);
            }

            @Override
            public void onHistoryFailed(String failMsg) {
                hideProgress();
                LogUtil.e("failMsg:" + failMsg);
            }
        });

        chatPresenter.setSendListener(new ChatManager.SendListener() {
            @Override
            public void onSendSuccess(final String sendTime, SendChatMsg.DataBean chatMsg) {
                LogUtil.e("tag", "sendSuccess sendTime:" + sendTime);
                // The adapter finds the pending row by the send key and receives the message data
                // returned for it.
                chatAdapter.updateSendStatus(sendTime, true, chatMsg);
                chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
            }

            @Override
            public void onSendFailed(String failMsg, String sendTime) {
                LogUtil.e("tag", "sendFail sendTime:" + sendTime);
                // A failure marks the row with the same key as not sent and passes no message
                // data.
                chatAdapter.updateSendStatus(sendTime, false, null);
            }
        });

        chatAdapter.setChatItemListener(new ChatAdapter.ChatItemListener() {
            @Override
            public void onItemLongClick(View view, int position, final ChatDetailList.DataBean chatDetailBean) {
                showMessageMenu(view, position, chatDetailBean);
            }

            @Override
            public void onItemClick(View view, ChatDetailList.DataBean chatDetailBean) {
                // Only image rows (content type "1") react to a tap; other types ignore it.
                if (ClickUtil.isEqual("1", chatDetailBean.getContent_type())) {
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    int locationX = location[0];
                    int locationY = location[1];
                    int width = view.getWidth();
                    int height = view.getHeight();
                    // Passes the thumbnail's on-screen position and size along with the image
                    // content.
                    PageNavigator.openImageViewer(activity, "ChatAct", 0, chatDetailBean.getContent(),
                            locationX, locationY, width, height);
                }
            }
        });

        // Live messages arrive through this listener until onDestroy clears it.
        LiveRootManager.getInstance().setMessageListener(new ShareMessageListener() {
            @Override
            public void onMessage(ZgTcLiveMessage zgTcLiveMessage) {
                handleLiveMessage(zgTcLiveMessage);
            }
        });

        chatPresenter.setOnlineStatusListener(new ChatManager.OnlineStatusListener() {
            @Override
            public void onStatusLoaded(ServerOnlineStatus.DataBean serverStatus) {
                if (serverStatus != null) {
                    int isOnline = serverStatus.getIs_online();
                    String notice = serverStatus.getNotice();
                    // Any value other than 1 counts as offline; for example, is_online 0 with an
                    // empty notice shows the default offline string.
                    if (isOnline != 1) {
                        serverStatusView.setVisibility(View.VISIBLE);
                        String showTxt = TextUtils.isEmpty(notice) ?
                                getString(R.string.basetxt_currenonline3821) : notice;
                        ClickUtil.setTextWithSize(showTxt, serverStatusView, screenWidth, 14);
                    } else {
                        serverStatusView.setVisibility(View.GONE);
                    }
                } else {
                    // A null status is treated like a failure: the notice is hidden rather than
                    // left in its last state.
                    LogUtil.e("tag", "客服状态检查失败");
                    serverStatusView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStatusFailed(String failMsg) {
                LogUtil.e("tag", "客服状态检查失败 failMsg：" + failMsg);
                serverStatusView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Turns a live message into a chat row and appends it, but only if it belongs to this
     * conversation for the local user's side; any other message is dropped without a change to the
     * list.
     */
    private void handleLiveMessage(ZgTcLiveMessage zgTcLiveMessage) {
        ZgTcLiveMessage.ContentBean liveMsgContent = zgTcLiveMessage.getContent();
        String content = liveMsgContent.getMsg();
        String content_type = liveMsgContent.getCid();
        ZgTcLiveMessage.UserBean userBean = zgTcLiveMessage.getUser();
        String user_id = userBean.getUid();
        String user_name = userBean.getName();
        String user_head_img = userBean.getPortrait();
        String grade = userBean.getGrade();
        long create_time = zgTcLiveMessage.getTime();
        // The message time is stored as its decimal string, the same field that later serves as a
        // history cursor.
        String created_at = String.valueOf(create_time);

        boolean userIsServer = UserManager.getInstance().isServer();
        boolean addToUI = true;
        ChatDetailList.DataBean chatDetailBean = new ChatDetailList.DataBean();

        // On the server side, only messages from the partner in this chat are accepted, and they
        // get answer id 0.
        if (userIsServer) {
            //服务端，只响应该客户的消息
            if (!ClickUtil.isEqual(chatUserId, user_id)) {
                addToUI = false;
            } else {
                // Fills an empty title with the sender's name from the first accepted message, so
                // a screen opened without a name still shows one.
                if (TextUtils.isEmpty(chatUserName)) {
                    if (!TextUtils.isEmpty(user_name)) {
                        chatUserName = user_name;
                        titleText.setText(chatUserName);
                    }
                }

                chatDetailBean.setAnswer_id(0);
            }
        } else {
            //客户端，只响应服务端的消息
            if (ClickUtil.isEqual("100", grade)) {
                //客服离线提示可见时，重新检测一次客服状态
                if (serverStatusView.getVisibility() == View.VISIBLE) {
                    // A message from the server side while the offline notice shows triggers a
                    // fresh status check, which can hide the notice again.
                    chatPresenter.checkServerStatus();
                }

                chatDetailBean.setAnswer_id(ClickUtil.toInt(user_id));
            } else {
                addToUI = false;
            }
        }

        // The row goes into both the local list and the adapter, and the list jumps to the new
        // last row.
        if (addToUI) {
            chatDetailBean.setContent(content);
            chatDetailBean.setUser_name(user_name);
            chatDetailBean.setHead_image(user_head_img);
            chatDetailBean.setUser_id(ClickUtil.toInt(user_id));
            chatDetailBean.setContent_type(content_type);
            chatDetailBean.setCreated_at(created_at);
            messages.add(chatDetailBean);
            chatAdapter.addMessage(chatDetailBean);
            layoutManager.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        touchRawX = (int) motionEvent.getRawX();
        touchRawY = (int) motionEvent.getRawY();

        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Builds a one-item menu from the row type: "0" (text) offers copy, "1" (image) offers save.
     * Any other type leaves the label empty, and no menu is shown.
     */
    private void showMessageMenu(View view, final int position, final ChatDetailList.DataBean bean) {
        String content_type = bean.getContent_type();
        String menuItem1 = "";
        if (ClickUtil.isEqual("0", content_type)) {
            menuItem1 = getString(R.string.basetxt_copy46);
        } else if (ClickUtil.isEqual("1", content_type)) {
            menuItem1 = getString(R.string.basetxt_preservation126);
        }

        menuItems = new String[]{
                menuItem1
        };

        if (!TextUtils.isEmpty(menuItem1)) {
            PopupHelper.from(activity).menu
                    .attach(view, position)
                    .setItems(menuItems)
                    .setPosition(touchRawX, touchRawY)
                    .setOnItemClickListener(new PopupHelper.OnMenuItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, int index, String title) {
                            // The chosen label is compared with the string resources, so the
                            // action depends on the text of the item and not on its index.
                            if (menuItems != null && menuItems.length >= index) {
                                String selectMenu = menuItems[index];
                                if (ClickUtil.isEqual(selectMenu, getString(R.string.basetxt_preservation126))) {
                                    // 先判断权限
                                    String[] permissionArray = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                    SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(permissionArray),
                                            new CheckRequestPermissionsListener() {
                                                @Override
                                                public void onAllPermissionOk(Permission[] allPermissions) {
                                                    // savePicture is posted to the UI thread because it
                                                    // shows a toast and may start a service.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            savePicture(bean.getContent());
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onPermissionDenied(Permission[] refusedPermissions) {
                                                    //请求拒绝时回调
                                                    ToastUtils.showShort(activity.getString(R.string.permission_no_need_storage));
                                                }
                                            });

                                } else if (ClickUtil.isEqual(selectMenu, getString(R.string.basetxt_copy46))) {
                                    // Copies the message text under the clip label "chat".
                                    ClickUtil.copyText(activity, "chat", bean.getContent());
                                }
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * Reuses a running ChatPicSaveService instance when ChatPicSaveService.getInstance() returns
     * one, and otherwise starts the service with the URL as the "picUrl" extra; the outcome comes
     * back as a broadcast to SaveStatusReceiver.
     */
    private void savePicture(String picUrl) {
        if (ChatPicSaveService.getInstance() != null) {
            ToastUtils.showLong(getString(R.string.basetxt_the_doopened3521));
            ChatPicSaveService.getInstance().savePic(picUrl);
            return;
        }
        Intent intentService = new Intent(activity, ChatPicSaveService.class);
        intentService.putExtra("picUrl", picUrl);
        activity.startService(intentService);
    }

    /**
     * Prepends a history page and keeps the view steady; a null or empty page changes nothing.
     */
    private void prependHistory(List<ChatDetailList.DataBean> historyChild) {
        if (historyChild != null && historyChild.size() > 0) {
            //原有数据count
            lastLoadedCount = messages.size();
            //滑动之前位置
            int movePosition = messages.size() > 0 ? historyChild.size() - 1 + 1 : historyChild.size() - 1;
            //追加到头部
            messages.addAll(0, historyChild);
            chatAdapter.setData(messages);

            //滚动到当前位置
            if (messages.size() > 0) {
                // With earlier rows present, that row goes to the top; for a first page, the list
                // scrolls to the newest row instead.
                if (lastLoadedCount > 0) {
                    layoutManager.scrollToPositionWithOffset(movePosition, 0);
                } else {
                    chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                }
            }
        }
    }

    /**
     * Client-side users check the server side's online status first; both sides then load the
     * first history page, using the current time as the cursor.
     */
    @Override
    public void initListener() {
        //客服概要信息
        if (!UserManager.getInstance().isServer()) {
            chatPresenter.checkServerStatus();
        }

        String currDate = currentTimeSeconds();
        showProgress(getString(R.string.basetxt_data_asition1618));
        chatPresenter.loadHistory(chatUserId, currDate);
    }

    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ProjectConfig.getInstance().getSettings().getPicSaveAction());
        // Registering in onResume pairs with unregistering in onPause; Android throws if a
        // receiver that is not registered is unregistered.
        activity.registerReceiver(saveStatusReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Save results that arrive while the screen is paused are not shown.
        activity.unregisterReceiver(saveStatusReceiver);
    }

    /**
     * Whole seconds as a string, for example 12345678 ms gives "12345". It is used as a history
     * cursor.
     */
    private String currentTimeSeconds() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Send key in whole seconds, kept distinct from every earlier key of this screen.
     */
    private String nextSendTime() {
        // Gives the current second, or one past the last key if that is later: two sends in second
        // 1000 get keys 1000 and 1001. Each row therefore keeps its own key for updateSendStatus.
        lastSendSeconds = Math.max(System.currentTimeMillis() / 1000, lastSendSeconds + 1);
        return String.valueOf(lastSendSeconds);
    }

    @Override
    public void sendText() {
        // Shows the text row at once, then asks ChatManager to send it; SendListener later updates
        // the row by its key.
        String sendMsg = chatInput.getText().toString();

        boolean userIsServer = UserManager.getInstance().isServer();
        String user_id = UserManager.getInstance().getUserId();
        ChatDetailList.DataBean bean = new ChatDetailList.DataBean();
        // A server-side sender puts its own id in answer_id; a client-side sender uses 0, which
        // mirrors how handleLiveMessage sets answer ids for incoming rows.
        if (userIsServer) {
            bean.setAnswer_id(ClickUtil.toInt(user_id));
        } else {
            bean.setAnswer_id(0);
        }
        bean.setContent(sendMsg);
        bean.setUser_name(UserManager.getInstance().getNickName());
        bean.setHead_image(UserManager.getInstance().getHeadImg());
        bean.setUser_id(ClickUtil.toInt(chatUserId));
        bean.setContent_type("0");
        String sendTime = nextSendTime();
        // The send key is stored in updated_at, the field that updateSendStatus uses to find this
        // row.
        bean.setUpdated_at(sendTime);
        bean.setOwnSendStatus(1);
        messages.add(bean);
        chatAdapter.setData(messages);
        layoutManager.scrollToPosition(chatAdapter.getItemCount() - 1);
        LogUtil.i("tag", "sendTime:" + sendTime);
        chatPresenter.sendMessage(chatUserId, sendMsg, "0", sendTime);

        // The input is reset only after the text has been read and queued for sending.
        chatInput.resetInput();
    }

    @Override
    public void sendImage(String imagePath) {

        boolean userIsServer = UserManager.getInstance().isServer();
        String user_id = UserManager.getInstance().getUserId();
        ChatDetailList.DataBean bean = new ChatDetailList.DataBean();
        if (userIsServer) {
            bean.setAnswer_id(ClickUtil.toInt(user_id));
        } else {
            bean.setAnswer_id(0);
        }
        bean.setContent(imagePath);
        bean.setUser_name(UserManager.getInstance().getNickName());
        bean.setHead_image(UserManager.getInstance().getHeadImg());
        bean.setUser_id(ClickUtil.toInt(chatUserId));
        bean.setContent_type("1");
        String sendTime = nextSendTime();
        bean.setUpdated_at(sendTime);
        bean.setOwnSendStatus(1);
        messages.add(bean);
        chatAdapter.setData(messages);
        layoutManager.scrollToPosition(chatAdapter.getItemCount() - 1);
        mediaHelper.uploadImage(imagePath, sendTime);
        LogUtil.i("tag", "sendTime:" + sendTime);
    }

    @Override
    public void resendImage(String imagePath, String timeStamp) {
        chatPresenter.sendMessage(chatUserId, imagePath, "1", timeStamp);
    }

    @Override
    public void markSendFailed(String sendTime) {
        chatAdapter.updateSendStatus(sendTime, false, null);
    }

    @Override
    public void showImagePicker() {
        // A previous dialog is dismissed and dropped so that only one picker sheet exists at a
        // time.
        if (optionsDialog != null) {
            if (optionsDialog.isShowing()) {
                optionsDialog.dismiss();
            }
            optionsDialog = null;
        }
        optionsDialog = new ActionSheetDialog(activity,
                new String[]{getString(R.string.basetxt_select_image1818), getString(R.string.basetxt_photograph106)}, new String[]{getString(R.string.cancel)});

        optionsDialog.setOnItemClickListener(new ActionSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(String content) {
                if (ClickUtil.isEqual(content, getString(R.string.basetxt_photograph106))) {
                    // Without camera permission, a request is made with code 110; the camera then
                    // opens from onRequestPermissionsResult once it is granted.
                    if (!PermissionUtil.hasPermission(activity, Manifest.permission.CAMERA)) {
                        PermissionUtil.requestPermission(activity, Manifest.permission.CAMERA, cameraRequestCode);
                    } else {
                        mediaHelper.openCamera();
                    }
                } else if (ClickUtil.isEqual(content, getString(R.string.basetxt_select_image1818))) {
                    mediaHelper.openGallery();
                }
            }

            @Override
            public void onCancel() {

            }
        });

        optionsDialog.showDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case cameraRequestCode:
                // An empty result array counts as a denial, which leads to the dialog that offers
                // the app settings.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mediaHelper.openCamera();
                } else {
                    ConfirmDialog permissionDenyDialog = new ConfirmDialog(activity, getString(R.string.basetxt_applicssions2312), getString(R.string.basetxt_you_nehority10684));
                    permissionDenyDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            PermissionUtil.openSettings(activity);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                    permissionDenyDialog.showDialog();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results go to ChatMediaHelper, which started those activities.
        mediaHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtil.isFastClick(500) reports are ignored, which guards both buttons
        // against double taps.
        if (!ClickUtil.isFastClick(500)) {
            switch (v.getId()) {
                case R.id.iv_left:
                    closePage();
                    break;
                case R.id.tv_right:
                    // The right-hand text is visible only on the server side, so this dialog is
                    // reachable only there.
                    new UserInfoDialog(activity, chatUserId).showDialog();
                    break;
                default:
                    break;
            }
        }
    }

    private void closePage() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the project key that initParams set, after the base class has handled its own
        // teardown.
        ProjectConfig.getInstance().setProjectKey("");

        // Stops live messages from reaching this finished screen.
        LiveRootManager.getInstance().clearMessageListener();
    }

    /**
     * Shows a toast with the result of a picture save that ChatPicSaveService broadcasts.
     */
    class SaveStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {

            // The toast is shown on the UI thread, and any exception is caught and printed so it
            // does not leave this callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null != intent) {
                            String action = intent.getAction();
                            // A missing "saveStatus" extra reads as false and is reported as a
                            // failure.
                            boolean saveStatus = intent.getBooleanExtra("saveStatus", false);

                            // Only the configured picture-save action is handled; any other action
                            // is ignored.
                            if (ClickUtil.isEqual(action, ProjectConfig.getInstance().getSettings().getPicSaveAction())) {
                                if (saveStatus) {
                                    ToastUtils.show(getString(R.string.basetxt_save_success1212));
                                } else {
                                    ToastUtils.show(getString(R.string.basetxt_save_failure1212));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
