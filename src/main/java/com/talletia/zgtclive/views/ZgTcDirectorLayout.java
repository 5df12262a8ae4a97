/*
 * Builds and runs a right-hand overlay panel for choosing which live streams go into the broadcast
 * mix, with a list of students who can join by mic below it. showLayout stores the caller's
 * selection and fetches the guide list. It then checks whether the type-3 device is online, and
 * only after that does it split the entries into a primary and a secondary grid of StreamItemView
 * tiles. Tile taps edit selectedStreams, which holds at most four ids. The confirm button and the
 * automatic reload paths send that list in a cloud mix request. Boolean guards let only one
 * request of each kind run at a time, and AppFlags.requesting marks whether the panel is showing
 * so that late callbacks stop redrawing tiles. A daemon PushQueueThread drains queued student
 * updates into ImSender messages posted back to the main thread.
 */
package com.talletia.zgtclive.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.callback.EventHandler;
import app.display.LayoutUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.ClickUtils;
import com.dorlelor.tools.TrackPlayer;
import com.dorlelor.utils.log.LogUtils2;
import com.telrano.module_im.chat.IMManager;
import com.valtarex.ThemeColors;
import com.valtarex.UserSession;
import com.valtarex.baseview.BaseNetModel;
import com.valtarex.image.ImageLoader2;
import com.valtarex.net.ApiClient;
import com.valtarex.net.NetManager2;
import com.valtarex.managers.EventCallback;
import com.valtarex.model.TvLineStatusModel;
import com.valtarex.views.BaseImageView;
import com.valtarex.views.BaseRelativeLayout;
import com.valtarex.views.BaseTextView;
import com.melnodex.model_message.models.MsgTxtModel;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.billing.utils.ToastUtils;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.adapters.MoreLivePraStuAdapter;
import com.talletia.zgtclive.api.LiveRoomApi;
import com.talletia.zgtclive.manager.ImSender;
import com.talletia.zgtclive.room.LiveDataManager;
import com.talletia.zgtclive.manager.LiveManager2;
import com.talletia.zgtclive.manager.LiveStreamUtils;
import com.talletia.zgtclive.manager.ToolConfig;
import com.talletia.zgtclive.models.JPLivePraStuModel;
import com.talletia.zgtclive.models.VideoLiveMorePersonModel;
import com.talletia.zgtclive.models.ZgTcLiveMessage;
import com.talletia.zgtclive.state.AppFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 导播台
 */
public class ZgTcDirectorLayout extends RelativeLayout {


    //==================== 常量 ====================

    private final float uiScale = 1.5f;
    //==================== 布局对象 ====================

    private Context context;
    /**
     * Right-aligned panel, 735 scaled units wide and full height. It holds the title bar, the
     * scroll area and the loading overlay. The transparent space around it belongs to this outer
     * layout.
     */
    private RelativeLayout rootLayout;
    /**
     * One rule map is passed to every LayoutUtils call in this class, including those in the inner
     * tile classes. Each call site puts the rules it wants right before its call.
     */
    private HashMap<Integer, Integer> rules = new HashMap<>();
    //==================== 状态变量 ====================
    private boolean showNetZone = false;               // 网盘标识
    /**
     * Stream ids to be mixed, capped at four by toggleSelection. showLayout assigns the caller's
     * list object itself, so later adds and removes here also change that caller's list. The tile
     * binds read it, and both mix methods send it as JSON.
     */
    public List<String> selectedStreams = new ArrayList<>();  // 选中流ID
    /**
     * Beans that matched selectedStreams after the last successful mix request, rebuilt by
     * refreshSelectedBeans. reloadStreams looks through it to decide whether a re-mix is needed.
     */
    public List<VideoLiveMorePersonModel.DataBean> selectedBeans = new ArrayList<>();  // 选中数据
    /**
     * Set while a device status request is in flight. verifyTvOnline and checkTvStatus return at
     * once while it is set, and retryVerify schedules nothing.
     */
    boolean verifying = false;              // 验证中
    /**
     * Set while a delayed status check is waiting. It is cleared by the delayed task itself or by
     * showLayout.
     */
    private boolean retryScheduled;                    // 重试标记
    /**
     * Number of delayed checks scheduled since showLayout. Once it passes 20, retryVerify stops
     * scheduling.
     */
    private int retryCount;                            // 重试计数
    /**
     * Student updates waiting for PushQueueThread. The list is also its own lock: the thread holds
     * it for a whole drain, and enqueueStudent and clearQueue wait on it.
     */
    public LinkedList<JPLivePraStuModel.DataBean> pendingQueue = new LinkedList<>();  // 待处理队列
    private final String logTag = "DL";
    private EventHandler callback;          // 事件回调
    /**
     * Shared by reloadStreams and loadTvTitles, so a guide-list request from either one blocks the
     * other until the response or the error arrives.
     */
    private boolean loadingStreams;                    // 加载中
    /**
     * Shared by switchStreams and switchStreamsWithType, so only one mix request runs at a time.
     */
    private boolean switchingStreams;                  // 混流中
    /**
     * Last guide list given to updateStreamList. It is stored even while the panel is hidden, and
     * autoUpdateStream and refreshSelectedBeans search it.
     */
    private List<VideoLiveMorePersonModel.DataBean> dataList;  // 流数据
    private PushQueueThread queueThread;               // 队列线程
    /**
     * Becomes true only when a status check reports "Online". Each check clears it before sending,
     * so it reads false while a check is in flight.
     */
    private boolean tvOnline;                          // 电视在线
    /**
     * Set by pushTvStream and cleared by stopTvPush. While it is false, the type-3 tile cannot be
     * selected and bindTvStudent drops its id from the selection.
     */
    private boolean pushStarted;                       // 推流中

    //==================== UI控件 ====================
    NestedScrollView scrollView;
    LinearLayout listContainer;
    View divider;

    BaseTextView confirmText;
    private BaseRelativeLayout titleRoot;
    private BaseImageView badgeIcon;
    private BaseTextView badgeText;


    ZgTcLoadingLayout loadingLayout;

    /**
     * Holds tiles of types 1, 2 and 3, as split by updateStreamList.
     */
    StreamContainer streamContainer;            // 主视频容器
    /**
     * Holds tiles of every other type. updateStreamList hides it, together with the divider, when
     * it has nothing to show.
     */
    StreamContainer secondaryContainer;         // 副视频容器

    private BaseRelativeLayout studentPanel;
    private BaseTextView studentTitle;
    private NIvTvIvLayout refreshLayout;
    RecyclerView studentRecycler;
    MoreLivePraStuAdapter studentAdapter;

    /**
     * Replaced by a new popup on each showUserPopup call.
     */
    private LivePreUserPopup userPopup;         // 用户弹窗

    /**
     * Guards sendAssistantPush so that only one assistant push message is in flight.
     */
    boolean sendingAssistant;                  // 发送中

    //==================== 构造与初始化 ====================

    public ZgTcDirectorLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Builds the views in a fixed order: root, title bar, scroll list, loading overlay, student
     * section, then listeners. initTitleBar must run before the scroll view is placed, because the
     * scroll view is laid out below titleRoot's id. bindListeners needs refreshLayout, which
     * initStudentPanel creates.
     */
    public void init() {
        //设置整个页面的背景
        this.setBackgroundColor(Color.TRANSPARENT);
        // A tap handled by this outer layout, rather than by a child view, hides the panel and
        // tears down both grids.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideLayout();
            }
        });

        //初始化整体的布局
        rootLayout = new RelativeLayout(context);
        rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // Right-aligned, 735 scaled units wide and the full parent height.
        LayoutUtils.setRelativeSizeAndRules(rootLayout, LayoutUtils.scaleWidthPx(735), LayoutUtils.MATCH_PARENT, rules);
        rootLayout.setBackgroundColor(0xefffffff);
        this.addView(rootLayout);


        initTitleBar();

        scrollView = new NestedScrollView(context);
        // Gives the scroll view a non-default id taken from its identity hash, so that other
        // relative-layout rules can point at it.
        scrollView.setId(scrollView.hashCode());//动态设置一个id
        // titleRoot exists only after initTitleBar, which is why that call comes first.
        rules.put(BELOW, titleRoot.getId());
        LayoutUtils.setRelativeLayoutRules(scrollView, LayoutUtils.MATCH_PARENT, LayoutUtils.MATCH_PARENT, LayoutUtils.scaleWidthPx(21), LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(21), LayoutUtils.NO_MARGIN, rules);
        rootLayout.addView(scrollView);


        listContainer = new LinearLayout(context);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        // The list is the scroll view's only child; its wrap-content height is what makes the
        // grids and student list scroll together.
        LayoutUtils.applyLayoutParams(LayoutUtils.TYPE_FRAME, listContainer, LayoutUtils.MATCH_PARENT, LayoutUtils.WRAP_CONTENT, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        scrollView.addView(listContainer);

        streamContainer = new StreamContainer(context);
        LayoutUtils.setLinearLayoutParams(streamContainer, LayoutUtils.MATCH_PARENT, LayoutUtils.WRAP_CONTENT, LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(15), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        streamContainer.setFocusable(true);
        streamContainer.setFocusableInTouchMode(true);
        listContainer.addView(streamContainer);

        divider = new View(context);
        LayoutUtils.setLinearLayoutParams(divider, LayoutUtils.MATCH_PARENT, LayoutUtils.scaleWidthPx(2), LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(24), LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(24));
        divider.setBackgroundColor(ThemeColors.INSTANCE.getColorBlue());
        listContainer.addView(divider);


        secondaryContainer = new StreamContainer(context);
        LayoutUtils.setLinearLayoutParams(secondaryContainer, LayoutUtils.MATCH_PARENT, LayoutUtils.WRAP_CONTENT, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        secondaryContainer.setFocusable(true);
        secondaryContainer.setFocusableInTouchMode(true);
        listContainer.addView(secondaryContainer);

        //页面加载状态显示
        loadingLayout = new ZgTcLoadingLayout(context);
        // Added after the scroll view, so it draws above it. showLayout shows it, and
        // updateStreamList hides it once data arrives.
        LayoutUtils.setRelativeSizeAndRules(loadingLayout, LayoutUtils.MATCH_PARENT, LayoutUtils.MATCH_PARENT, rules);
        loadingLayout.setShowNormal(true);
        rootLayout.addView(loadingLayout);

        //添加学生列表
        initStudentPanel();
        // Must come after initStudentPanel, because it sets the click listener on refreshLayout.
        bindListeners();
    }

    /**
     * 初始化title
     */
    private void initTitleBar() {
        // Title row, 111 scaled units tall, holding the title, a badge (icon plus count) and the
        // confirm button.
        titleRoot = new BaseRelativeLayout(context);
        LayoutUtils.setRelativeSizeAndRules(titleRoot, LayoutUtils.MATCH_PARENT, LayoutUtils.scaleWidthPx(111), rules);
        rootLayout.addView(titleRoot);
        titleRoot.setBackgroundColor(0xffebedf2);
        //导播台
        TextView title = new BaseTextView(context);
        rules.put(CENTER_VERTICAL, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(title, LayoutUtils.WRAP_CONTENT, LayoutUtils.WRAP_CONTENT, LayoutUtils.scaleWidthPx(30), LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(18), LayoutUtils.NO_MARGIN, rules);
        LayoutUtils.setTextStyle(title, ThemeColors.INSTANCE.getColorBlue(), LayoutUtils.scaleWidthPx(45));
        title.setText("导播台");
        titleRoot.addView(title);
        //连麦学生数量
        badgeIcon = new BaseImageView(context);
        rules.put(CENTER_VERTICAL, RelativeLayout.TRUE);
        rules.put(RelativeLayout.RIGHT_OF, title.getId());
        LayoutUtils.setRelativeLayoutRules(badgeIcon, LayoutUtils.scaleWidthPx(48), LayoutUtils.scaleWidthPx(48), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, rules);
        badgeIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        badgeIcon.setImageResource(R.drawable.zgtc_d_jushou_daobotai);
        titleRoot.addView(badgeIcon);
        // Stays hidden until updateStudentTitle counts at least one student with status 1.
        badgeIcon.setVisibility(GONE);


        badgeText = new BaseTextView(context);
        rules.put(RelativeLayout.ALIGN_TOP, badgeIcon.getId());
        rules.put(RelativeLayout.RIGHT_OF, badgeIcon.getId());
        LayoutUtils.setRelativeLayoutRules(badgeText, LayoutUtils.WRAP_CONTENT,
                LayoutUtils.scaleWidthPx(37.5f), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, rules);
        badgeText.setPadding(LayoutUtils.scaleWidthPx(18), 0, LayoutUtils.scaleWidthPx(18), 0);
        badgeText.setGravity(Gravity.CENTER);
        LayoutUtils.setSolidBackground(badgeText, ThemeColors.INSTANCE.getColorSilver(), 0, true);
        badgeText.setText("");
        LayoutUtils.setTextStyle(badgeText, ThemeColors.INSTANCE.getColorWhite(), LayoutUtils.scaleWidthPx(24));
        titleRoot.addView(badgeText);
        badgeText.setVisibility(GONE);

        confirmText = new BaseTextView(context);
        confirmText.setGravity(Gravity.CENTER);
        rules.put(CENTER_VERTICAL, RelativeLayout.TRUE);
        rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(confirmText, LayoutUtils.scaleWidthPx(180), LayoutUtils.scaleWidthPx(75), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(30), LayoutUtils.NO_MARGIN, rules);
        LayoutUtils.setTextStyle(confirmText, ThemeColors.INSTANCE.getColorWhite(), LayoutUtils.scaleWidthPx(36));
        confirmText.setText("确定");
        LayoutUtils.setBackgroundWithStroke(confirmText, ThemeColors.INSTANCE.getColorSlateLight(), 0, LayoutUtils.scaleWidthFloat(8), 0.0F, false);
        titleRoot.addView(confirmText);
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps within 500 ms of the previous one are ignored, so one tap cannot send two
                // mix requests.
                if (ClickUtils.isFastClick(500)) return;
                // The primary grid becomes visible only after fillTvContainer receives a non-empty
                // list. Its visibility is therefore the test for whether data has loaded.
                if (streamContainer != null && streamContainer.getVisibility() == VISIBLE) {
                    // Removes selected ids that no longer have a tile in either grid. Only then
                    // does it send the mix request, which hides the panel on success.
                    refreshSelection();
                    switchStreamsWithType("0");
                } else {
                    ToastUtils.show("正在获取数据请稍等。。。");
                }
            }
        });
    }

    /**
     * Appends a header row (title, refresh button and bottom rule) and the student RecyclerView
     * after the secondary grid, so the students scroll under the stream tiles.
     */
    private void initStudentPanel() {
        studentPanel = new BaseRelativeLayout(context);
        LayoutUtils.setLinearLayoutParams(studentPanel, LayoutUtils.MATCH_PARENT, LayoutUtils.scaleWidthPx(150), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        listContainer.addView(studentPanel);


        //学生列表
        studentTitle = new BaseTextView(context);
        rules.put(CENTER_VERTICAL, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(studentTitle, LayoutUtils.WRAP_CONTENT, LayoutUtils.WRAP_CONTENT, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, rules);
        LayoutUtils.setTextStyle(studentTitle, ThemeColors.INSTANCE.getColorBlue(), LayoutUtils.scaleWidthPx(42));
        studentTitle.setText("学生列表");
        studentPanel.addView(studentTitle);


        //刷新
        refreshLayout = new NIvTvIvLayout(context);
        rules.put(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rules.put(CENTER_VERTICAL, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(refreshLayout, LayoutUtils.WRAP_CONTENT, LayoutUtils.WRAP_CONTENT, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, rules);
        studentPanel.addView(refreshLayout);
        refreshLayout.addLeftImage(LayoutUtils.scaleWidthPx(45), LayoutUtils.scaleWidthPx(45), R.drawable.zgtc_d_shuaxin);
        refreshLayout.addText(ThemeColors.INSTANCE.getColorBlue(), LayoutUtils.scaleWidthPx(21), 0, LayoutUtils.scaleWidthPx(42), "刷新");


        View line = new View(context);
        rules.put(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(line, LayoutUtils.MATCH_PARENT, LayoutUtils.scaleWidthPx(2), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, rules);
        line.setBackgroundColor(ThemeColors.INSTANCE.getColorBlue());
        studentPanel.addView(line);

        studentRecycler = new RecyclerView(context);
        studentRecycler.setFocusableInTouchMode(false);
        studentRecycler.requestFocus();
        LayoutUtils.setLinearLayoutParams(studentRecycler, LayoutUtils.MATCH_PARENT, LayoutUtils.WRAP_CONTENT, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        listContainer.addView(studentRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        studentRecycler.setLayoutManager(layoutManager);
        studentAdapter = new MoreLivePraStuAdapter(context, false);
        studentRecycler.setAdapter(studentAdapter);
        studentRecycler.setHasFixedSize(true);
        studentAdapter.setListener(new MoreLivePraStuAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(JPLivePraStuModel.DataBean dataBean, boolean isVisible) {
                if (ClickUtils.isFastClick(500)) return;
                if (dataBean == null) return;
                // The branch below applies outside that linking mode.
                if (LiveManager2.getInstance().isLinking() && LiveManager2.getInstance().getLiveMode() == 2) {
                    if (dataBean.getStatus() == 1 || dataBean.getStatus() == 2) {
                    } else if (dataBean.getStatus() == 3) {
                    }
                } else {
                    // Status 1 is an open request: it is accepted unless countConnected already
                    // finds 10 students with status 2 or 3. With exactly 10 connected, the toast
                    // shows and agreeLinkMic is not called.
                    if (dataBean.getStatus() == 1) {
                        // Set before the limit check, so it is stored even when the request is
                        // then refused.
                        LiveManager2.getInstance().setMicUserId(dataBean.getDd_user_id());
                        int countLianMai = countConnected(studentAdapter.getData());
                        if (countLianMai >= 10) {
                            ToastUtils.show("最多可以接入10个连麦观众");
                        } else {
                            LiveDataManager.getInstance().agreeLinkMic(dataBean.getDd_user_id());
                        }
                    } else if (dataBean.getStatus() == 2 || dataBean.getStatus() == 3) {
                        // Status 2 or 3 is an active connection. It is hung up, and on event code
                        // 1 the streams reload with that user's id, which re-mixes if their stream
                        // was in the last mix.
                        String disconnectId = dataBean.getDd_user_id();
                        LiveDataManager.getInstance().hangUpUser(dataBean.getDd_user_id(), true, new EventHandler() {
                            @Override
                            public boolean onEvent(String s, int eventCode, Object obj) {
                                if (eventCode == 1) {
                                    reloadStreamsPost(true, disconnectId);
                                }
                                return false;
                            }
                        });
                    }
                }
            }

            @Override
            public void onButtonClick(JPLivePraStuModel.DataBean dataBean, boolean isVisible) {
                if (ClickUtils.isFastClick(500)) return;
                if (dataBean == null) return;
                // No popup opens for the signed-in user's own row.
                if (!ClickUtils.isSameUser(dataBean.getDd_user_id(), UserSession.getInstance().getUserId()))
                    showUserPopup(dataBean);
            }
        });

    }

    //==================== 视图类 ====================

    class StreamContainer extends FrameLayout {
        public StreamContainer(Context context) {
            super(context);
        }


        /**
         * Places a tile on a two-column grid of 345 by 195 scaled units, with a horizontal gap of
         * 3 and a vertical gap of 6. Index 3 gives column 1 and row 1, so x is width plus hGap and
         * y is height plus vGap. The stream id tag is how removeItem and setItems find the tile
         * again.
         */
        private void addItem(VideoLiveMorePersonModel.DataBean eachBean, int index) {
            int width = LayoutUtils.scaleWidthPx(345);
            int height = LayoutUtils.scaleWidthPx(195);
            int hGap = LayoutUtils.scaleWidthPx(3);
            int vGap = LayoutUtils.scaleWidthPx(6);
            int x = (index % 2) * (width + hGap);
            int y = (index / 2) * (height + vGap);
            StreamItemView streamItemView = new StreamItemView(context);
            streamItemView.setTag(eachBean.getStreamId());
            LayoutUtils.setFrameLayoutParams(streamItemView, width, height, x, y, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
            streamItemView.bindData(eachBean);
            addView(streamItemView);
        }

        /**
         * The player is released before the view is removed, so a dropped tile does not keep its
         * stream open.
         */
        private void removeItem(VideoLiveMorePersonModel.DataBean eachBean) {
            View view = findViewWithTag(eachBean.getStreamId());
            if (view != null && view instanceof StreamItemView) {
                StreamItemView stItem = (StreamItemView) view;
                stItem.destroyPlayer();
                removeView(view);
            }
        }

        /**
         * Returns null rather than an empty list when there are no children. Every child is cast
         * to StreamItemView.
         */
        private List<VideoLiveMorePersonModel.DataBean> getItems() {
            int count = getChildCount();
            List<VideoLiveMorePersonModel.DataBean> dataList;
            if (count > 0) {
                dataList = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    View view = getChildAt(i);
                    if (view != null) {
                        StreamItemView streamItemView = (StreamItemView) view;
                        VideoLiveMorePersonModel.DataBean eachBean = streamItemView.getBean();
                        dataList.add(eachBean);
                    }
                }
            } else {
                dataList = null;
            }
            return dataList;
        }

        /**
         * Positions a LiveVideoBaseView on a three-column grid with a gap of 3 both ways. It does
         * nothing when the bean is null.
         */
        private void updateItem(VideoLiveMorePersonModel.DataBean eachBean, int index, LiveVideoBaseView liveVideoBaseView) {
            if (eachBean != null) {
                int width = LayoutUtils.scaleWidthPx(345);
                int height = LayoutUtils.scaleWidthPx(195);
                int hGap = LayoutUtils.scaleWidthPx(3);
                int vGap = LayoutUtils.scaleWidthPx(3);
                int x = (index % 3) * (width + hGap);
                int y = (index / 3) * (height + vGap);
                LayoutUtils.setFrameLayoutParams(liveVideoBaseView, width, height, x, y, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
            }
        }

        /**
         * Merges a new bean list into the grid. When tiles already exist, those whose stream is
         * not selected are removed first. Then each new bean rebinds the tile with its tag, or
         * adds a tile at its list index. When the grid is empty, every bean is added in order.
         */
        public void setItems(List<VideoLiveMorePersonModel.DataBean> dataList) {
            List<VideoLiveMorePersonModel.DataBean> list = getItems();
            if (list != null && list.size() > 0) {
                for (int j = 0; j < list.size(); j++) {
                    VideoLiveMorePersonModel.DataBean eachBean = list.get(j);
                    // Any tile whose stream is not selected is dropped, even if the stream is
                    // still in the new list. The next loop then adds it back as a fresh tile with
                    // a new player.
                    if (!selectedStreams.contains(eachBean.getStreamId())) {
                        removeItem(eachBean);
                    }
                }
                // dataList is used without a null check here. The callers in this class pass only
                // non-empty lists.
                for (int i = 0; i < dataList.size(); i++) {
                    VideoLiveMorePersonModel.DataBean eachBean = dataList.get(i);
                    String id = eachBean.getStreamId();
                    View view = findViewWithTag(id);
                    if (view != null && view instanceof LiveVideoBaseView) {
                        LiveVideoBaseView streamItemView = (LiveVideoBaseView) view;
                        updateItem(eachBean, i, streamItemView);
                    } else if (view instanceof StreamItemView) {
                        ((StreamItemView) view).bindData(eachBean);
                    } else {
                        // A new tile takes the slot of its index in the new list. Rebound tiles
                        // above keep the position they were given when added.
                        addItem(eachBean, i);
                    }
                }
            } else {
                // Empty-grid path: a null or empty list adds nothing.
                int listSize = dataList == null ? 0 : dataList.size();
                if (listSize > 0) {
                    for (int k = 0; k < listSize; k++) {
                        VideoLiveMorePersonModel.DataBean eachBean = dataList.get(k);
                        addItem(eachBean, k);
                    }
                }
            }
        }

    }

    /**
     * Does nothing unless a device push was started. It clears the flag first, so a second call is
     * a no-op.
     */
    public void stopTvPush() {
        if (!pushStarted) return;
        pushStarted = false;
        // When the panel is hidden, only the flag changes. The tile and the selected ids stay as
        // they were.
        if (getVisibility() != VISIBLE) return;
        if (getTvView() == null) return;
        StreamItemView stemView = getTvView();
        VideoLiveMorePersonModel.DataBean bean = stemView.getBean();
        // Deselects the device stream, so the next mix request leaves it out.
        if (selectedStreams.contains(bean.getStreamId())) {
            selectedStreams.remove(bean.getStreamId());
        }
        // Rebinding now takes bindTvStudent's "not pushed" path, because pushStarted is already
        // false.
        stemView.refresh();
    }


    /**
     * Returns the first type-3 tile in the primary grid, or null when there is none. Each child is
     * cast to StreamItemView.
     */
    private StreamItemView getTvView() {
        int count = streamContainer.getChildCount();
        if (count > 0) {
            StreamItemView stemView;
            View view;
            VideoLiveMorePersonModel.DataBean eachBean;
            int i;
            for (i = 0; i < count; i++) {
                view = streamContainer.getChildAt(i);
                if (view != null) {
                    stemView = (StreamItemView) view;
                    eachBean = stemView.getBean();
                    if (eachBean.getType() == 3) return stemView;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first type-0 tile in the secondary grid, or null.
     */
    private StreamItemView getZoneView() {
        int count = secondaryContainer.getChildCount();
        if (count > 0) {
            StreamItemView stemView;
            View view;
            VideoLiveMorePersonModel.DataBean eachBean;
            int i;
            for (i = 0; i < count; i++) {
                view = secondaryContainer.getChildAt(i);
                if (view != null) {
                    stemView = (StreamItemView) view;
                    eachBean = stemView.getBean();
                    if (eachBean.getType() == 0) return stemView;
                }
            }
        }
        return null;
    }

    /**
     * Waits on the queue lock, so it blocks until any running drain ends. Then it clears the queue
     * and stops the thread.
     */
    public void clearQueue() {
        synchronized (pendingQueue) {
            pendingQueue.clear();
        }
        stopPushQueue();
    }

    /**
     * 加入待处理队列并启动处理线程
     */
    public void enqueueStudent(JPLivePraStuModel.DataBean bean) {
        // A null bean is not queued, but the thread start is still attempted. Adding blocks while
        // the worker holds the lock for a drain.
        try {
            Logger.debug("更新列表数据");
            if (bean != null) {
                synchronized (pendingQueue) {
                    pendingQueue.add(bean);
                }
            }
            startQueueThread();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils2.logError(logTag, "更新列表出现问题");
        }
    }

    //==================== 视图类（扩展） ====================
    class StreamItemView extends RelativeLayout {
        BaseImageView statusImage;
        BaseImageView coverImage;
        BaseTextView tipText;
        BaseRelativeLayout channelRoot;
        BaseImageView checkIcon;
        BaseTextView nameText;
        BaseImageView addIcon;
        BaseImageView endIcon;
        View bottomLine;
        LiveVideoView videoView;
        /**
         * Set by bindData. The click handlers read it without a null check, so a tile must be
         * bound before it can be tapped.
         */
        VideoLiveMorePersonModel.DataBean bean;

        public StreamItemView(Context context) {
            super(context);
            initViews();
        }

        /**
         * Applies only to a type-3 tile that is not pushing. If the device is already online, the
         * user is told to start the push first. Otherwise a status check starts and rebinds this
         * tile when the device is online.
         */
        private void tryRequestTvLogin() {
            if (bean.getType() != 3) return;
            if (pushStarted) return;
            if (tvOnline) {
                ToastUtils.show("请先推流再选择");
            } else {
                verifyTvOnline(null, StreamItemView.this);
            }
        }

        /**
         * Children are stacked in add order. The video is at the bottom, then the avatar, cover,
         * tip, the two push icons and the name strip, with the selection border on top.
         */
        private void initViews() {
            setBackgroundColor(Color.BLACK);
            //初始化视频
            videoView = new LiveVideoView(context, 1);
            // The player fills the tile; the cover image drawn over it hides the video whenever
            // the cover is visible.
            LayoutUtils.setRelativeSizeAndRules(videoView, LayoutUtils.MATCH_PARENT, LayoutUtils.MATCH_PARENT, rules);
            addView(videoView);
            videoView.initPlayer(false);

            //头像
            statusImage = new BaseImageView(context);
            rules.put(CENTER_HORIZONTAL, RelativeLayout.TRUE);
            LayoutUtils.setRelativeLayoutRules(statusImage, LayoutUtils.scaleWidthPx(105), LayoutUtils.scaleWidthPx(105), LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(27), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, rules);
            statusImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutUtils.setSolidBackground(statusImage, Color.WHITE, 0.0F, true);
            addView(statusImage);


            // 封面
            coverImage = new BaseImageView(context);
            LayoutUtils.setRelativeSizeAndRules(coverImage, LayoutUtils.MATCH_PARENT, LayoutUtils.MATCH_PARENT, rules);
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(coverImage);

            // 提示
            tipText = new BaseTextView(context);
            tipText.setGravity(Gravity.CENTER);
            LayoutUtils.setRelativeSizeAndRules(tipText, LayoutUtils.MATCH_PARENT, LayoutUtils.scaleWidthPx(153), rules);
            LayoutUtils.setTextStyle(tipText, ThemeColors.INSTANCE.getColorWhite(), LayoutUtils.scaleWidthPx(27));
            tipText.setText("点击扫码\n登录一体机");
            addView(tipText);

            // 开始推流
            addIcon = new BaseImageView(context);
            rules.put(CENTER_HORIZONTAL, RelativeLayout.TRUE);
            LayoutUtils.setRelativeLayoutRules(addIcon, LayoutUtils.scaleWidthPx(75), LayoutUtils.scaleWidthPx(75), LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(20), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, rules);
            addIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addIcon.setImageResource(R.drawable.zgtc_d_tuiliu_kaishi);
            addView(addIcon);

            // 结束推流
            endIcon = new BaseImageView(context);
            rules.put(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            LayoutUtils.setRelativeLayoutRules(endIcon, LayoutUtils.scaleWidthPx(75), LayoutUtils.scaleWidthPx(75), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, rules);
            endIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            endIcon.setImageResource(R.drawable.zgtc_d_tuiliu_jieshu);
            addView(endIcon);


            //频道名称区域
            channelRoot = new BaseRelativeLayout(context);
            rules.put(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            LayoutUtils.setRelativeSizeAndRules(channelRoot, LayoutUtils.MATCH_PARENT, LayoutUtils.scaleWidthPx(66), rules);
            channelRoot.setBackgroundColor(0x60000000);
            addView(channelRoot);

            //选择框
            checkIcon = new BaseImageView(context);
            rules.put(CENTER_VERTICAL, RelativeLayout.TRUE);
            LayoutUtils.setRelativeLayoutRules(checkIcon, LayoutUtils.scaleWidthPx(39), LayoutUtils.scaleWidthPx(39), LayoutUtils.scaleWidthPx(21), LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(12), LayoutUtils.NO_MARGIN, rules);
            checkIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            channelRoot.addView(checkIcon);

            //频道名称
            nameText = new BaseTextView(context);
            nameText.setGravity(Gravity.CENTER);
            rules.put(RelativeLayout.RIGHT_OF, checkIcon.getId());
            LayoutUtils.setRelativeSizeAndRules(nameText, LayoutUtils.MATCH_PARENT, LayoutUtils.MATCH_PARENT, rules);
            LayoutUtils.setTextStyle(nameText, ThemeColors.INSTANCE.getColorWhite(), LayoutUtils.scaleWidthPx(27));
            nameText.setText("主播机位");
            channelRoot.addView(nameText);

            // 选中边框
            bottomLine = new View(context);
            LayoutUtils.setRelativeSizeAndRules(bottomLine, LayoutUtils.MATCH_PARENT, LayoutUtils.MATCH_PARENT, rules);
            // Transparent fill with a 9-unit orange stroke. This frame is the "selected" mark that
            // the binds and showSelected toggle.
            LayoutUtils.setBackgroundWithStroke(bottomLine, Color.TRANSPARENT, ThemeColors.INSTANCE.getColorOrange(), 0.0F, LayoutUtils.scaleWidthPx(9), false);
            addView(bottomLine);


            //事件监听

            tipText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isFastClick(500)) return;
                    tryRequestTvLogin();
                }
            });

            // A listener that does nothing still makes the cover clickable, so taps on it are
            // consumed and never reach the tile's selection handler.
            coverImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    //do nothing
                }
            });

            addIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isFastClick(500)) return;
                    // Type 3 starts the device push, type 2 sends an assistant push message, and
                    // other types ignore the icon.
                    if (bean.getType() == 3) {
                        toggleTvPush(true);
                    } else if (bean.getType() == 2) {
                        ToastUtils.show("开始助教推流");
                        sendAssistantPush(StreamItemView.this, true);
                    }
                }
            });

            endIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isFastClick(500)) return;
                    // The end icon mirrors the add icon: type 3 stops the device push, type 2
                    // sends an empty push address.
                    if (bean.getType() == 3) {
                        toggleTvPush(false);
                    } else if (bean.getType() == 2) {
                        ToastUtils.show("关闭助教推流");
                        sendAssistantPush(StreamItemView.this, false);
                    }
                }
            });

            // Taps anywhere else on the tile go to onItemClick.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isFastClick(500)) return;
                    onItemClick();
                }
            });


        }

        /**
         * 点击选择
         */

        private void onItemClick() {
            // Type 3 can be toggled only after its push has started. Before that, the tap either
            // warns the user (device online) or starts a status check (device offline). Type 1
            // cannot be selected. Every other type toggles directly.
            if (bean.getType() == 3) {
                if (pushStarted) {
                    // toggleSelection returns 1 when the id was added, 0 when removed, and -1 when
                    // four are already selected. On -1 the visuals are left unchanged.
                    int bj = toggleSelection(bean.getStreamId());
                    if (bj >= 0) {
                        showSelected(bj == 1);
                    }
                } else {
                    if (tvOnline) {
                        ToastUtils.show("请先推流再选择");
                    } else {
                        verifyTvOnline(null, StreamItemView.this);
                    }
                }
            } else if (bean.getType() == 1) {
                // 类型1不可选择
            } else {
                int bj = toggleSelection(bean.getStreamId());
                if (bj >= 0) {
                    showSelected(bj == 1);
                }
            }
        }

        /**
         * Four visual states. With addStatus 0 the assistant is offline and gets a placeholder
         * with no controls. Status 2 shows as selected and playing. Stream status 1 shows as
         * pushing but unchecked, with the end icon. Anything else shows as online and idle, with
         * the add icon and the player stopped.
         */
        private void bindAssistant() {
            tipText.setVisibility(GONE);
            int type = bean.getStatus();
            // addStatus 0 wins over every other field.
            if (bean.getAddStatus() == 0) {
                coverImage.setVisibility(VISIBLE);
                coverImage.setImageResource(R.drawable.zhanwei_lianmai);
                nameText.setText("助教 " + bean.getNick_name() + " 未在线");
                endIcon.setVisibility(GONE);
                addIcon.setVisibility(GONE);
                checkIcon.setVisibility(GONE);
                bottomLine.setVisibility(GONE);
                nameText.setGravity(Gravity.CENTER);
            } else {
                if (type == 2) {
                    coverImage.setVisibility(GONE);
                    nameText.setText("助教 " + bean.getNick_name() + " 推流中");
                    checkIcon.setVisibility(VISIBLE);
                    checkIcon.setBackgroundResource(R.drawable.dirctor_duigou_cheng);
                    bottomLine.setVisibility(VISIBLE);
                    endIcon.setVisibility(VISIBLE);
                    addIcon.setVisibility(GONE);
                    if (!videoView.isPlaying()) {
                        startPlayer();
                        replayVideo();
                    }
                } else {
                    // Pushing but not yet chosen for the mix: white ring check, no orange border,
                    // and the end icon for stopping.
                    if (bean.getStreamStatus() == 1) {
                        coverImage.setVisibility(GONE);
                        checkIcon.setVisibility(VISIBLE);
                        LayoutUtils.setBackgroundWithStroke(checkIcon, Color.TRANSPARENT, ThemeColors.INSTANCE.getColorWhite(), 0.0F, LayoutUtils.scaleWidthFloat(2), true);
                        nameText.setText("助教 " + bean.getNick_name() + " 推流中");
                        nameText.setGravity(Gravity.CENTER_VERTICAL);
                        bottomLine.setVisibility(GONE);
                        endIcon.setVisibility(VISIBLE);
                        addIcon.setVisibility(GONE);
                        if (!videoView.isPlaying()) {
                            startPlayer();
                            replayVideo();
                        }
                    } else {
                        coverImage.setVisibility(VISIBLE);
                        coverImage.setImageResource(R.drawable.zgtc_d_asbg);
                        nameText.setText("助教 " + bean.getNick_name() + " 已在线");
                        nameText.setGravity(Gravity.CENTER);
                        checkIcon.setVisibility(GONE);
                        bottomLine.setVisibility(GONE);
                        endIcon.setVisibility(GONE);
                        addIcon.setVisibility(VISIBLE);
                        // The player is stopped, not released, so a later push can replay it in
                        // the same tile.
                        if (videoView.isPlaying()) {
                            releasePlayer();
                        }
                    }


                }
            }
        }

        /**
         * Always drawn as selected with no push controls. onItemClick ignores type 1, so this tile
         * cannot be deselected.
         */
        private void bindCloud() {
            coverImage.setVisibility(VISIBLE);
            tipText.setVisibility(GONE);
            endIcon.setVisibility(GONE);
            addIcon.setVisibility(GONE);
            nameText.setText("主播&网盘");
            checkIcon.setVisibility(VISIBLE);
            checkIcon.setBackgroundResource(R.drawable.dirctor_duigou_cheng);
            bottomLine.setVisibility(VISIBLE);
            nameText.setGravity(Gravity.CENTER_VERTICAL);

            // When the net-disk flag is off, the avatar shows the cover URL from LiveManager2, or
            // a placeholder when the URL is empty. When it is on, a net-disk cover replaces the
            // avatar.
            if (!showNetZone) {
                statusImage.setVisibility(VISIBLE);
                coverImage.setImageResource(R.drawable.zgtc_d_user_ing);
                String url = LiveManager2.getInstance().getCoverUrl();
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader2.Companion.getInstanceLazy().loadPhoto(context, statusImage, url, R.drawable.zhanwei_yuan_duo);
                } else {
                    statusImage.setImageResource(R.drawable.zhanwei_yuan_duo);
                }
            } else {
                coverImage.setImageResource(R.drawable.zgtc_d_wp_ing);
                statusImage.setVisibility(GONE);
            }
        }

        /**
         * Shows a checked box and border for status 2 and an unchecked ring otherwise. The stream
         * starts playing whenever it is not already playing.
         */
        private void bindLinkUser() {
            coverImage.setVisibility(GONE);
            tipText.setVisibility(GONE);
            checkIcon.setVisibility(VISIBLE);
            endIcon.setVisibility(GONE);
            addIcon.setVisibility(GONE);
            nameText.setGravity(Gravity.CENTER_VERTICAL);
            nameText.setText("连麦" + bean.getNick_name());
            if (bean.getStatus() == 2) {
                checkIcon.setBackgroundResource(R.drawable.dirctor_duigou_cheng);
                bottomLine.setVisibility(VISIBLE);
            } else {
                LayoutUtils.setBackgroundWithStroke(checkIcon, Color.TRANSPARENT, ThemeColors.INSTANCE.getColorWhite(), 0.0F, LayoutUtils.scaleWidthFloat(2), true);
                bottomLine.setVisibility(GONE);
            }
            if (!videoView.isPlaying()) {
                startPlayer();
                replayVideo();
            }
        }

        /**
         * Three states, decided by tvOnline and pushStarted. Online and pushing: plays, and is
         * checked if status is 2 or its id is selected. Online but not pushing: shows the add
         * icon. Offline: shows the scan-to-login tip.
         */
        private void bindTvStudent() {
            checkIcon.setVisibility(VISIBLE);
            tipText.setVisibility(GONE);
            if (tvOnline) {
                if (pushStarted) { // 已推流
                    coverImage.setVisibility(GONE);
                    nameText.setGravity(Gravity.CENTER_VERTICAL);
                    nameText.setText("" + bean.getNick_name());
                    endIcon.setVisibility(VISIBLE);
                    addIcon.setVisibility(GONE);
                    if (bean.getStatus() == 2) {
                        checkIcon.setBackgroundResource(R.drawable.dirctor_duigou_cheng);
                        bottomLine.setVisibility(VISIBLE);
                    } else {
                        // The check reflects selectedStreams, so a local toggle survives a rebind.
                        if (selectedStreams != null && selectedStreams.contains(bean.getStreamId())) {
                            checkIcon.setBackgroundResource(R.drawable.dirctor_duigou_cheng);
                            bottomLine.setVisibility(VISIBLE);
                        } else {
                            LayoutUtils.setBackgroundWithStroke(checkIcon, Color.TRANSPARENT, ThemeColors.INSTANCE.getColorWhite(), 0.0F, LayoutUtils.scaleWidthFloat(2), true);
                            bottomLine.setVisibility(GONE);
                        }
                    }
                    if (!videoView.isPlaying()) {
                        startPlayer();
                        replayVideo();
                    }
                } else { // 未推流
                    // Without a push, the stream cannot stay selected, so its id is dropped and
                    // later mix requests leave it out.
                    if (selectedStreams.contains(bean.getStreamId())) {
                        selectedStreams.remove(bean.getStreamId());
                    }
                    bottomLine.setVisibility(GONE);
                    nameText.setGravity(Gravity.CENTER_VERTICAL);
                    nameText.setText("  一体机已在线");
                    if (videoView.isPlaying()) {
                        releasePlayer();
                    }
                    checkIcon.setVisibility(GONE);
                    coverImage.setVisibility(VISIBLE);
                    coverImage.setImageResource(R.drawable.zgtc_d_zhanwei_yitiji);
                    endIcon.setVisibility(GONE);
                    addIcon.setVisibility(VISIBLE);
                }
            } else {
                // The same removal applies while the device is offline.
                if (selectedStreams.contains(bean.getStreamId())) {
                    selectedStreams.remove(bean.getStreamId());
                }
                endIcon.setVisibility(GONE);
                addIcon.setVisibility(GONE);
                bottomLine.setVisibility(GONE);
                if (videoView.isPlaying()) {
                    releasePlayer();
                }
                checkIcon.setVisibility(GONE);
                nameText.setGravity(Gravity.CENTER);
                nameText.setText("一体机未登录");
                coverImage.setVisibility(VISIBLE);
                coverImage.setImageResource(R.drawable.zhanwei_yitiji);
                tipText.setVisibility(VISIBLE);
                tipText.setText("点击扫码\n登录一体机");
            }
        }

        /**
         * The net-disk flag alone decides the check state. No player is started for this type.
         */
        private void bindWpUser() {
            coverImage.setVisibility(VISIBLE);
            tipText.setVisibility(GONE);
            endIcon.setVisibility(GONE);
            addIcon.setVisibility(GONE);
            nameText.setText("" + bean.getNick_name());
            if (showNetZone) {
                coverImage.setImageResource(R.drawable.zgtc_d_wp_ing);
                checkIcon.setVisibility(VISIBLE);
                checkIcon.setBackgroundResource(R.drawable.dirctor_duigou_cheng);
                bottomLine.setVisibility(VISIBLE);
                nameText.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                coverImage.setImageResource(R.drawable.zgtc_d_wp);
                checkIcon.setVisibility(GONE);
                bottomLine.setVisibility(GONE);
                nameText.setGravity(Gravity.CENTER);
            }
        }

        public VideoLiveMorePersonModel.DataBean getBean() {
            return bean;
        }

        /**
         * startPlayer and replayVideo both call replay. releasePlayer stops playback, while
         * destroyPlayer releases the player before the tile is removed.
         */
        public void startPlayer() {
            videoView.replay();
        }

        public void destroyPlayer() {
            videoView.release();
        }

        /**
         * The bean and the player data are stored even when the panel is hidden. The redraw is
         * skipped then, and also for a null bean. An unknown type shows a toast.
         */
        public void bindData(VideoLiveMorePersonModel.DataBean bean) {
            this.bean = bean;
            videoView.setCurData(bean);
            // AppFlags.requesting is cleared by hideLayout, so callbacks that arrive after hiding
            // do not redraw.
            if (!AppFlags.requesting) return;
            if (bean == null) return;
            Logger.debug("是否是网盘" + showNetZone);
            statusImage.setVisibility(GONE);
            if (bean.getType() == 0) {
                bindWpUser();
            } else if (bean.getType() == 1) {
                bindCloud();
            } else if (bean.getType() == 2) {
                bindAssistant();
            } else if (bean.getType() == 4) {
                bindLinkUser();
            } else if (bean.getType() == 3) {
                bindTvStudent();
            } else {
                ToastUtils.show("未知类型");
            }
        }


        public void replayVideo() {
            videoView.replay();
        }

        public void releasePlayer() {
            videoView.stop();
        }

        /**
         * 手动更新刷新
         */
        public void refresh() {
            // Reruns the type-specific bind with the current bean after a flag such as pushStarted
            // or tvOnline changes.
            bindData(bean);
        }


        /**
         * Changes only the check icon and the border. The caller updates selectedStreams
         * separately.
         */
        public void showSelected(boolean selected) {
            if (selected) {
                bottomLine.setVisibility(VISIBLE);
                checkIcon.setBackgroundResource(R.drawable.dirctor_duigou_cheng);
            } else {
                bottomLine.setVisibility(GONE);
                LayoutUtils.setBackgroundWithStroke(checkIcon, Color.TRANSPARENT, ThemeColors.INSTANCE.getColorWhite(), 0.0F, LayoutUtils.scaleWidthFloat(2), true);
            }
        }
    }

    //==================== 内部线程类 ====================

    class PushQueueThread extends Thread {
        /**
         * Cleared by stopPushQueue or by the full-refresh fallback. The loop checks it only
         * between items.
         */
        private boolean running = true;

        public void setRunning(boolean running) {
            this.running = running;
        }

        @Override
        public void run() {
            // Handles queued student changes in order, holding the queue lock for the whole drain,
            // and ends when the queue is empty or running is false. Each outcome is posted to the
            // main handler as an ImSender message: 5002 for a removal, 5001 for an insert or
            // update, and 5003 for a full refresh.
            try {
                synchronized (pendingQueue) {
                while (pendingQueue.size() > 0 && running) {
                    JPLivePraStuModel.DataBean bean = pendingQueue.getFirst();
                    LogUtils2.logInfo(logTag, "第一个数据" + bean.toString());
                    String uid = bean.getUser_id();
                    // The bean's sort value decides the action. With four rows in the adapter, -1
                    // removes the matching user, 0 to 4 inserts or updates, and 6 forces a full
                    // refresh.
                    int position = bean.getSort();
                    List<JPLivePraStuModel.DataBean> dataBeanList = studentAdapter.getData();
                    int count = studentAdapter.getItemCount();
                    if (dataBeanList == null) {
                        LogUtils2.logInfo(logTag, "列表中" + position + "列表数" + count + "空");
                    } else {
                        LogUtils2.logInfo(logTag, "列表中" + position + "列表数" + count);
                    }
                    // Removal. If the user id is not in the list, nothing is sent, but the item is
                    // still dropped from the queue.
                    if (position <= -1) {
                        //删除
                        int k = -1;
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            final int count2 = dataBeanList.size();
                            for (int i = 0; i < count2; i++) {
                                if (ClickUtils.isSameUser(uid, dataBeanList.get(i).getUser_id())) {
                                    k = i;
                                    break;
                                }
                            }
                            if (k > -1) {
                                final int position2 = k;
                                // Handled on the main thread through the handler, because this
                                // loop runs on the worker thread.
                                ToolConfig.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("removePosition", position2);
                                        ImSender.getInstance().send(5002, null, bundle);
                                    }
                                });
                            }
                        }
                        pendingQueue.removeFirst();
                    } else if (position > (count)) {
                        //全部刷新
                        pendingQueue.clear();
                        // The rest of the queue is discarded, because the full refresh reloads
                        // every row.
                        running = false;
                        ToolConfig.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                ImSender.getInstance().send(5003, null, null);
                            }
                        });
                    } else {
                        //更新数据或添加数据
                        final int k;
                        // Insert or update only works against a non-empty list; an empty adapter
                        // falls back to a full refresh.
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            int m = -1;
                            final int count2 = dataBeanList.size();
                            boolean isHave = false;
                            for (int i = 0; i < count2; i++) {
                                if (ClickUtils.isSameUser(uid, dataBeanList.get(i).getUser_id())) {
                                    m = i;
                                    isHave = true;
                                    break;
                                }
                            }
                            // k is -1 and isAdd is true when the user is not yet listed; otherwise
                            // k is the old row.
                            k = m;
                            final boolean isAdd = !isHave;
                            ToolConfig.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("insertPosition", position);
                                    bundle.putInt("oldPn", k);
                                    bundle.putBoolean("isAdd", isAdd);
                                    bundle.putSerializable("dataBean", bean);
                                    ImSender.getInstance().send(5001, null, bundle);
                                }
                            });
                            pendingQueue.removeFirst();
                        } else {
                            //全部刷新
                            pendingQueue.clear();
                            running = false;
                            ToolConfig.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    ImSender.getInstance().send(5003, null, null);
                                }
                            });
                        }
                    }
                }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Reloads with liveStatus false, so the grids refresh but no re-mix is requested.
     */
    public void addAssistant() {
        Logger.debug("添加助教 刷新导播台");
        reloadStreamsPost(false, "");
    }

    public void removeAssistant() {
        Logger.debug("删除助教 刷新导播台");
        // An empty user id with liveStatus true always leads reloadStreams to request a re-mix.
        reloadStreamsPost(true, "");
    }


    //==================== 数据与网络 ====================

    /**
     * 隐藏页面
     */
    public void hideLayout() {
        // Clearing the flag first turns off bindData, updateStreamList and the retry loop for any
        // callbacks still pending.
        AppFlags.requesting = false;
        setVisibility(GONE);
        // Players are destroyed now; the views themselves are removed 300 ms later.
        clearContainer(streamContainer);
        clearContainer(secondaryContainer);
    }

    /**
     * 显示页面并加载导播台数据
     */
    public void showLayout(List<String> streamIds) {
        // Resets the retry state and shows only the loading overlay. The grids, divider, student
        // header and title bar stay invisible until updateStreamList receives data.
        AppFlags.requesting = true;
        retryScheduled = false;
        retryCount = 0;
        loadingLayout.setVisibility(VISIBLE);
        confirmText.setVisibility(GONE);
        setVisibility(VISIBLE);
        // Keeps a reference to the caller's list; nothing is copied.
        selectedStreams = streamIds;
        streamContainer.setVisibility(INVISIBLE);
        secondaryContainer.setVisibility(INVISIBLE);
        divider.setVisibility(INVISIBLE);
        studentPanel.setVisibility(INVISIBLE);
        titleRoot.setVisibility(INVISIBLE);
        // The grid fill follows from the device status check that loadTvTitles starts.
        loadTvTitles();
    }

    /**
     * 学生列表
     */

    public void setStudents(List<JPLivePraStuModel.DataBean> studentList) {
        // Each student change also recounts the status-1 badge in the title.
        studentAdapter.setData(studentList);
        updateStudentTitle();
    }

    public void removeStudent(int position) {
        studentAdapter.removeItem(position);
        updateStudentTitle();
    }

    public void reloadStreamsPost(final boolean liveStatus, final String uidz) {
        // Posting to the view's queue runs the reload on the UI thread after the current work, so
        // network callbacks and other threads can call this.
        post(new Runnable() {
            @Override
            public void run() {
                reloadStreams(liveStatus, uidz);
            }
        });
    }

    /**
     * Returns null only if the adapter has not been created.
     */
    public List<JPLivePraStuModel.DataBean> getCurStuListData() {
        if (studentAdapter != null) {
            return studentAdapter.getData();
        } else {
            return null;
        }
    }

    /**
     * Its parameters match the oldPn, insertPosition and isAdd values that the queue thread puts
     * in its 5001 bundle.
     */
    public void updateStudent(JPLivePraStuModel.DataBean bean, int k, int position, boolean isAdd) {
        studentAdapter.updateData(bean, k, position, isAdd);
        updateStudentTitle();
    }

    /**
     * Sends the current selection as a cloud mix request and keeps the panel open. On code 0, it
     * rebuilds selectedBeans and calls the event callback with code 1.
     */
    public void switchStreams(String switchType) {
        if (switchingStreams) {
            ToastUtils.show("正在切换中，请稍等。。。");
            return;
        }
        switchingStreams = true;
        Map<String, String> map = new HashMap<>();
        map.put("token", TrackPlayer.getInstance().getToken());
        map.put("live_id", "" + LiveDataManager.getInstance().getLiveId());
        // Gson serialises the list as a JSON array; for example, ids s1 and s2 become ["s1","s2"].
        map.put("StreamIds", IMManager.getInstance().getGson().toJson(selectedStreams));
        map.put("switchType", switchType);
        LiveRoomApi.cloudMixStream(map, new Response.Listener<com.quanebex.baselibray.models.BaseNetModel>() {
            @Override
            public void onResponse(com.quanebex.baselibray.models.BaseNetModel response) {
                switchingStreams = false;
                if (response != null) {
                    if (response.getCode() == 0) {
                        refreshSelectedBeans();
                        if (callback != null) {
                            callback.onEvent("cc", 1, null);
                        }
                    } else {
                        ToastUtils.showError(response.getMessage());
                    }
                } else {
                    ToastUtils.showError(AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                switchingStreams = false;
                LogUtils2.logError("tag", "volleyError:" + error.getMessage());
                ToastUtils.showError(AppConfig.networkErrorMessage);
            }
        });
    }

    //==================== 事件回调 ====================

    public void setCallBack(EventHandler callback) {
        this.callback = callback;
    }

    //==================== 其他业务逻辑方法 ====================

    public void setShowNetZone(boolean showNetZone) {
        // Redraws only the type-0 tile in the secondary grid, and only while the panel and the
        // primary grid are visible. The type-1 tile picks up the flag at its next bind.
        this.showNetZone = showNetZone;
        if (getVisibility() == VISIBLE && streamContainer != null && streamContainer.getVisibility() == VISIBLE) {
            try {
                StreamItemView item = getZoneView();
                item.refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Does nothing while the selection is empty. One second later, it looks in the last guide list
     * for the first entry that belongs to the given user. When the user has left (last is true),
     * or a tv_ id rejoins against the "tv" entry, the matching stream is deselected. A reload that
     * may re-mix then follows.
     */
    public void autoUpdateStream(final String uid, final boolean last) {
        if (selectedStreams == null) {
            return;
        }
        if (selectedStreams != null && selectedStreams.size() == 0) {
            return;
        }
        streamContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean needUpdate = false;

                // dataList holds the last guide list, which may be older than a second.
                if (secondaryContainer != null && dataList != null && dataList.size() > 0) {
                    VideoLiveMorePersonModel.DataBean bean;
                    final int count = dataList.size();
                    int k;
                    for (k = 0; k < count; k++) {
                        bean = dataList.get(k);
                        if (bean != null) {
                            String duid = bean.getDd_user_id();
                            String streamId = bean.getStreamId();
                            if (CommonUtils.isEqualOrBothEmpty(duid, uid)) {
                                // Only a final departure deselects the user's own stream. A plain
                                // match still triggers the reload.
                                if (last) {
                                    if (selectedStreams.contains(streamId)) {
                                        selectedStreams.remove(streamId);
                                    }
                                }
                                needUpdate = true;
                                break;
                            } else if (CommonUtils.containsSafe("tv_", uid) && !last && CommonUtils.isEqualOrBothEmpty(duid, "tv")) {
                                // The "tv" entry is deselected when a tv_ id is not final.
                                if (selectedStreams.contains(streamId)) {
                                    selectedStreams.remove(streamId);
                                }
                                needUpdate = true;
                                break;
                            }

                        }
                    }
                }

                if (needUpdate) {
                    // The uid is passed on so that reloadStreams can check it against the beans
                    // from the last mix.
                    reloadStreamsPost(true, uid);
                } else {
                    Logger.debug("无需自动更新和和麦" + uid);
                }
            }
        }, 1000);
    }

    //==================== 混流与推流控制 ====================

    private void reloadStreams(final boolean liveStatus, final String lainMaiUid) {
        // Fetches the guide list again, prunes selected ids that are no longer listed, and redraws
        // the grids. With liveStatus set, it decides whether to re-mix. An empty uid always
        // re-mixes. A non-empty uid re-mixes if the beans from the last mix include that user, or
        // include the "tv" entry whose stream has since been deselected. With no beans, it
        // re-mixes only when the "tv" stream in the new list is unselected.
        if (selectedStreams == null) {
            Logger.debug("选择列表为空");
            return;
        }
        if (selectedStreams != null && selectedStreams.size() == 0) {
            Logger.debug("选择列表为空");
            return;
        }
        // Also blocked while loadTvTitles is loading.
        if (loadingStreams) {
            ToastUtils.show("正在切换中，请稍等。。。");
            return;
        }
        loadingStreams = true;
        Map<String, String> map = new HashMap<>();
        map.put("token", TrackPlayer.getInstance().getToken());
        map.put("live_id", "" + LiveDataManager.getInstance().getLiveId());
        LiveRoomApi.getGuideList(map, new Response.Listener<VideoLiveMorePersonModel>() {
            @Override
            public void onResponse(VideoLiveMorePersonModel response) {
                loadingStreams = false;
                if (response != null) {
                    if (response.getCode() == 0) {
                        Logger.debug("选择列表前" + selectedStreams.toString());
                        final List<VideoLiveMorePersonModel.DataBean> list = (List<VideoLiveMorePersonModel.DataBean>) response.getData();
                        // An empty list skips the pruning, so the selection is kept as it was.
                        if (list != null && list.size() > 0) {
                            removeOfflineStreams(list);
                        }
                        Logger.debug("选择列表后" + selectedStreams.toString());
                        updateStreamList(list);
                        if (liveStatus) {
                            boolean bj = false;
                            // Example: the last mix included a bean whose dd_user_id is "u7", and
                            // uid is "u7". bj becomes true and switchStreams runs 200 ms later.
                            if (!TextUtils.isEmpty(lainMaiUid)) {
                                if (selectedBeans != null && selectedBeans.size() > 0) {
                                    final int size = selectedBeans.size();
                                    VideoLiveMorePersonModel.DataBean bean;
                                    int k;
                                    for (k = 0; k < size; k++) {
                                        bean = selectedBeans.get(k);
                                        if (bean != null) {
                                            if (CommonUtils.containsSafe("tv_", lainMaiUid) &&
                                                    CommonUtils.isEqualOrBothEmpty(bean.getDd_user_id(), "tv") &&
                                                    !selectedStreams.contains(bean.getStreamId())) {
                                                bj = true;
                                                break;
                                            } else if (CommonUtils.isEqualOrBothEmpty(bean.getDd_user_id(), lainMaiUid)) {
                                                bj = true;
                                                break;
                                            }
                                        }
                                    }
                                } else if (CommonUtils.containsSafe("tv_", lainMaiUid)) {
                                    // Applies only when no mix has been recorded yet; the decision
                                    // then rests on the "tv" entry in the new list.
                                    String dd_stream_id = "";
                                    if (list != null && list.size() > 0) {
                                        VideoLiveMorePersonModel.DataBean bean;
                                        final int size = list.size();
                                        int k;
                                        for (k = 0; k < size; k++) {
                                            bean = list.get(k);
                                            if (CommonUtils.isEqualOrBothEmpty(bean.getDd_user_id(), "tv")) {
                                                dd_stream_id = bean.getStreamId();
                                                break;
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(dd_stream_id)) {
                                        if (!selectedStreams.contains(dd_stream_id)) {
                                            bj = true;
                                        }
                                    }
                                }
                            } else {
                                // An empty uid means a general change, so a re-mix is always
                                // requested.
                                bj = true;
                            }
                            if (bj) {
                                Logger.debug("需要重新合流");
                                // The mix request waits 200 ms after the grids are rebuilt.
                                streamContainer.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        switchStreams("0");
                                    }
                                }, 200);
                            } else {
                                Logger.debug("无需重新合流" + lainMaiUid);
                            }
                        }
                    } else {
                        ToastUtils.showError(response.getMessage());
                    }
                } else {
                    ToastUtils.showError(AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingStreams = false;
                LogUtils2.logError("tag", "volleyError:" + error.getMessage());
                ToastUtils.showError(AppConfig.networkErrorMessage);
            }
        });
    }


    /**
     * Does nothing while the selection is empty. Otherwise, 500 ms later, it replaces the
     * selection with this single id and reloads. With an empty uid this always re-mixes, so with
     * ["a","b"] selected, selectOnly("c") mixes only "c".
     */
    public void selectOnly(final String streamId) {
        if (selectedStreams == null) {
            return;
        }
        if (selectedStreams != null && selectedStreams.size() == 0) {
            return;
        }
        streamContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                selectedStreams.clear();
                selectedStreams.add(streamId);
                reloadStreamsPost(true, "");
            }
        }, 500);
    }

    /**
     * 切换流的选中状态
     */
    public int toggleSelection(String streamId) {
        // Adds the id if it is absent and removes it if present. It returns 1, 0, or -1 when four
        // ids are already selected.
        Logger.debug("选择前的选择列表" + selectedStreams.toString());
        int type = -1;
        if (selectedStreams.contains(streamId)) {
            selectedStreams.remove(streamId);
            type = 0;
        } else {
            // Example: with four ids selected, a fifth shows the toast, returns -1 and leaves the
            // list unchanged.
            if (selectedStreams.size() >= 4) {
                ToastUtils.show("直播间最多只能同时显示4个窗口");
                type = -1;
            } else {
                selectedStreams.add(streamId);
                type = 1;
            }
        }
        Logger.debug("选择后的选择列表" + selectedStreams.toString());
        return type;
    }


    /**
     * Starts a worker if there is none, or replaces one that has finished. A worker that is still
     * alive is left to drain the queue.
     */
    private void startQueueThread() {
        try {
            if (queueThread == null) {
                queueThread = new PushQueueThread();
                // As a daemon thread, it does not keep the process alive.
                queueThread.setDaemon(true);
                queueThread.setRunning(true);
                queueThread.start();
            } else if (!queueThread.isAlive()) {
                // Clears the reference to the finished worker before the replacement is created.
                stopPushQueue();
                queueThread = new PushQueueThread();
                queueThread.setDaemon(true);
                queueThread.setRunning(true);
                queueThread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The worker stops only when its loop next checks running between items. The reference is
     * dropped either way, so the next enqueue starts a new worker.
     */
    private void stopPushQueue() {
        if (queueThread != null) {
            try {
                queueThread.setRunning(false);
                queueThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        queueThread = null;
    }


    /**
     * Joins the beans of both grids and drops selected ids with no tile, so the confirm request
     * sends only streams that are shown.
     */
    private void refreshSelection() {
        List<VideoLiveMorePersonModel.DataBean> list = streamContainer.getItems();
        List<VideoLiveMorePersonModel.DataBean> secondaryItems = secondaryContainer.getItems();
        if (secondaryItems != null && secondaryItems.size() > 0) {
            list.addAll(secondaryItems);
        }
        Logger.debug("检查前的选择列表" + selectedStreams.toString());
        removeOfflineStreams(list);
        Logger.debug("检查后的选择列表" + selectedStreams.toString());
    }

    /**
     * Builds the bean list in selection order by matching each selected id against dataList. For
     * example, the selection ["s2","s1"] yields the s2 bean, then the s1 bean. An empty selection
     * keeps the old list and shows a toast.
     */
    public void refreshSelectedBeans() {
        List<VideoLiveMorePersonModel.DataBean> tempList = new ArrayList<>();
        if (selectedStreams != null && selectedStreams.size() > 0) {
            String dd;
            VideoLiveMorePersonModel.DataBean bean;
            final int size = selectedStreams.size();
            int i;
            for (i = 0; i < size; i++) {
                dd = selectedStreams.get(i);
                if (dataList != null && dataList != null) {
                    final int count = dataList.size();
                    for (int k = 0; k < count; k++) {
                        bean = dataList.get(k);
                        if (bean != null) {
                            if (CommonUtils.isEqualOrBothEmpty(dd, bean.getStreamId())) {
                                tempList.add(bean);
                            }
                        }
                    }
                }
            }
            selectedBeans = tempList;
        } else {
            ToastUtils.show("异常情况，需排查");
        }
    }

    /**
     * Collects the missing ids first and removes them afterwards, because removing during the
     * for-each loop would throw ConcurrentModificationException. A null or empty list marks every
     * selected id as missing.
     */
    private void removeOfflineStreams(List<VideoLiveMorePersonModel.DataBean> list) {
        List<String> ids = new ArrayList<>();
        for (String streamId : selectedStreams) {
            boolean isOffline = true;
            if (list != null && list.size() > 0) {
                VideoLiveMorePersonModel.DataBean bean;
                final int count = list.size();
                for (int i = 0; i < count; i++) {
                    bean = list.get(i);
                    if (CommonUtils.isEqualOrBothEmpty(bean.getStreamId(), streamId)) {
                        isOffline = false;
                        break;
                    }
                }
            }
            if (isOffline) {
                ids.add(streamId);
            }
        }
        if (ids.size() > 0) {
            String id;
            for (int j = 0; j < ids.size(); j++) {
                id = ids.get(j);
                if (selectedStreams.contains(id)) {
                    selectedStreams.remove(id);
                }
            }
        }
    }

    /**
     * Each player is destroyed at once. The views are removed 300 ms later on this layout's queue.
     * Every child is cast to StreamItemView.
     */
    private void clearContainer(final StreamContainer container) {
        if (container != null) {
            int count = container.getChildCount();
            if (count > 0) {
                View view;
                for (int i = 0; i < count; i++) {
                    view = container.getChildAt(i);
                    if (view != null) {
                        StreamItemView streamItemView = (StreamItemView) view;
                        streamItemView.destroyPlayer();
                    }
                }
            }
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    container.removeAllViews();
                }
            }, 300);
        }
    }

    //==================== 网络请求验证与加载 ====================

    private void verifyTvOnline(final List<VideoLiveMorePersonModel.DataBean> dataBeanList, final StreamItemView streamItemView) {
        // Used in two modes. With a list and no tile, it is the first load: whatever the result,
        // even an error, the list is pruned and drawn. With a tile and no list, it is a tap on the
        // device tile: when online, the tile is rebound, and otherwise the retry loop starts. A
        // call made while another check is in flight returns at once and loads nothing.
        if (verifying) return;
        verifying = true;
        // Cleared before the request, so the status reads offline until an "Online" answer
        // arrives.
        tvOnline = false;
        Map<String, Object> map = new HashMap<>();
        map.put("To_Account", IMManager.getInstance().getCurrentUserId());
        ApiClient.INSTANCE.checkTvOnline(map, new NetManager2.SuccessListener<TvLineStatusModel>() {
            @Override
            public void onSuccess(TvLineStatusModel result) {
                verifying = false;
                if (result.getCode() == 0 && result.getData() != null) {
                    if (CommonUtils.isEqualOrBothEmpty(result.getData().getState(), "Online")) {
                        tvOnline = true;
                        if (streamItemView != null) {
                            streamItemView.bindData(streamItemView.getBean());
                        }
                    } else {
                        if (streamItemView != null) {
                            // The retry loop and the call to resumePhoneLive run only for a tap on
                            // the tile, not on the first load.
                            retryVerify();
                            LiveManager2.getInstance().resumePhoneLive(false);
                        }
                    }
                }
                // The grids are drawn only after the device status is known, so bindTvStudent sees
                // the fresh tvOnline value.
                if (dataBeanList != null && streamItemView == null) {
                    removeOfflineStreams(dataBeanList);
                    updateStreamList(dataBeanList);
                }
            }
        }, new NetManager2.ErrorListener() {
            @Override
            public void onError(int errorCode, String message) {
                verifying = false;
                // On error the list is still drawn, with tvOnline left false.
                if (dataBeanList != null && streamItemView == null) {
                    removeOfflineStreams(dataBeanList);
                    updateStreamList(dataBeanList);
                }
            }
        });
    }

    /**
     * The check behind the retry loop. When the device is online, it refreshes the type-3 tile,
     * and errors inside are caught and printed. Otherwise it schedules another retry while the
     * panel is showing. A request error only shows a toast and ends the loop.
     */
    private void checkTvStatus() {
        if (verifying) return;
        verifying = true;
        tvOnline = false;
        Map<String, Object> map = new HashMap<>();
        map.put("To_Account", IMManager.getInstance().getCurrentUserId());
        ApiClient.INSTANCE.checkTvOnline(map, new NetManager2.SuccessListener<TvLineStatusModel>() {
            @Override
            public void onSuccess(TvLineStatusModel result) {
                verifying = false;
                try {
                    if (result.getCode() == 0) {
                        if (result.getData() != null) {
                            if (CommonUtils.isEqualOrBothEmpty(result.getData().getState(), "Online")) {
                                tvOnline = true;
                                getTvView().refresh();
                            } else {
                                Logger.debug("回应" + result.getData().getState());
                            }
                        } else {
                            Logger.debug("无任何回应");
                        }
                    } else {
                        Logger.debug(result.getMessage());
                    }
                    if (!tvOnline) {
                        if (AppFlags.requesting) {
                            retryVerify();
                        } else {
                            Logger.debug("验证电视 已关闭状态不请求数据");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new NetManager2.ErrorListener() {
            @Override
            public void onError(int errorCode, String message) {
                // No retry is scheduled after a request error.
                verifying = false;
                ToastUtils.show(message);
            }
        });
    }

    /**
     * At most one delayed check waits at a time, two seconds apart. From a count of 0, it
     * schedules 21 checks, about 42 seconds in all. After that, the count resets but
     * retryScheduled stays set, so later calls return early until showLayout clears it.
     */
    private void retryVerify() {
        if (verifying) {
            Logger.debug("验证电视 已验证中");
            return;
        }
        if (retryScheduled) {
            Logger.debug("验证电视 正在重复中");
            return;
        } else {
            retryScheduled = true;
            if (retryCount > 20) {
                Logger.debug("验证电视 请求太多次无果");
                retryCount = 0;
            } else {
                retryCount++;
                // When it runs, the task clears the pending flag. It checks again only if the
                // panel is still showing and the device is still offline.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        retryScheduled = false;
                        if (AppFlags.requesting) {
                            if (tvOnline) {
                                Logger.debug("验证电视 电视已登录 不再重复请求数据了");
                            } else {
                                checkTvStatus();
                            }
                        } else {
                            Logger.debug("验证电视 已关闭状态不再重复请求数据");
                        }
                    }
                }, 2000);
            }
        }
    }

    /**
     * The first load for showLayout. The guide list is fetched, and then verifyTvOnline both
     * checks the device and fills the grids. If the response fails, the loading overlay stays up.
     */
    public void loadTvTitles() {
        if (loadingStreams) {
            ToastUtils.show("正在切换中，请稍等。。。");
            return;
        }
        loadingStreams = true;
        Map<String, String> map = new HashMap<>();
        map.put("token", TrackPlayer.getInstance().getToken());
        map.put("live_id", "" + LiveDataManager.getInstance().getLiveId());
        LiveRoomApi.getGuideList(map, new Response.Listener<VideoLiveMorePersonModel>() {
            @Override
            public void onResponse(VideoLiveMorePersonModel response) {
                loadingStreams = false;
                if (response != null) {
                    if (response.getCode() == 0) {
                        List<VideoLiveMorePersonModel.DataBean> list = (List<VideoLiveMorePersonModel.DataBean>) response.getData();
                        // Passing no tile selects verifyTvOnline's first-load path.
                        verifyTvOnline(list, null);
                    } else {
                        ToastUtils.showError(response.getMessage());
                    }
                } else {
                    ToastUtils.showError(AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingStreams = false;
                LogUtils2.logError("tag", "volleyError:" + error.getMessage());
                ToastUtils.showError(AppConfig.networkErrorMessage);
            }
        });
    }

    /**
     * Same request as switchStreams, but a successful response also hides the panel, before the
     * callback fires.
     */
    public void switchStreamsWithType(String switchType) {
        if (switchingStreams) {
            ToastUtils.show("正在切换中，请稍等。。。");
            return;
        }
        switchingStreams = true;
        Map<String, String> map = new HashMap<>();
        map.put("token", TrackPlayer.getInstance().getToken());
        map.put("live_id", "" + LiveDataManager.getInstance().getLiveId());
        map.put("StreamIds", IMManager.getInstance().getGson().toJson(selectedStreams));
        map.put("switchType", switchType);
        LiveRoomApi.cloudMixStream(map, new Response.Listener<com.quanebex.baselibray.models.BaseNetModel>() {
            @Override
            public void onResponse(com.quanebex.baselibray.models.BaseNetModel response) {
                switchingStreams = false;
                if (response != null) {
                    if (response.getCode() == 0) {
                        refreshSelectedBeans();
                        hideLayout();
                        if (callback != null) {
                            callback.onEvent("cc", 1, null);
                        }
                    } else {
                        ToastUtils.showError(response.getMessage());
                    }
                } else {
                    ToastUtils.showError(AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                switchingStreams = false;
                LogUtils2.logError("tag", "volleyError:" + error.getMessage());
                ToastUtils.showError(AppConfig.networkErrorMessage);
            }
        });
    }


    //==================== 视频推流控制 ====================

    private void toggleTvPush(final boolean start) {
        // Runs 200 ms later. A start works only when the device is online. A stop sends message
        // 3004 to the device and resets the push state without checking it.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (start) {
                    if (tvOnline) {
                        pushTvStream();
                    } else {
                        ToastUtils.show("先登录一体机");
                    }
                } else {
                    IMManager.getInstance().sendMessageToTv(3004, "", null);
                    stopTvPush();
                }
            }
        }, 200);
    }

    /**
     * Sends the type-3 tile's push address to the device as a JSON text message with code 3000.
     * Nothing happens if there is no such tile.
     */
    private void pushTvStream() {
        MsgTxtModel msgTxtModel = new MsgTxtModel();
        StreamItemView stemView = getTvView();
        if (stemView != null) {
            VideoLiveMorePersonModel.DataBean bean = stemView.getBean();
            msgTxtModel.setText(bean.getStreamPushUrl());
            String data = IMManager.getInstance().getGson().toJson(msgTxtModel);
            IMManager.getInstance().sendMessageToTv(3000, data, null);
            // The flag is set before the rebind, because bindTvStudent reads it to draw the
            // pushing state.
            pushStarted = true;
            stemView.bindData(bean);
        }

    }

    /**
     * Sends a type-31 live message to the assistant's account. It carries the push address to
     * start, or an empty string to stop. The tile updates only on result code 0.
     */
    private void sendAssistantPush(final StreamItemView view,final boolean push) {
        if (sendingAssistant) return;
        sendingAssistant = true;
        Map<String, Object> map = new HashMap<>();
        map.put("To_Account", view.getBean().getDd_user_id());

        ZgTcLiveMessage message = new ZgTcLiveMessage();
        message.setLive_id("" + LiveDataManager.getInstance().getLiveId());
        // The message time is in whole seconds.
        message.setTime(System.currentTimeMillis() / 1000L);
        message.setType(31);
        ZgTcLiveMessage.ContentBean contentBean = new ZgTcLiveMessage.ContentBean();
        if (push) {
            contentBean.setMsg("" + view.getBean().getStreamPushUrl());
        } else {
            contentBean.setMsg("");
        }
        message.setContent(contentBean);

        String data = IMManager.getInstance().getGson().toJson(message);
        map.put("Data", data);
        ApiClient.INSTANCE.sendLiveMessage(map, new NetManager2.SuccessListener<BaseNetModel<?>>() {
            @Override
            public void onSuccess(BaseNetModel<?> result) {
                sendingAssistant = false;
                if (result.getCode() == 0) {
                    if (push) {
                        // Stream status 1 makes bindAssistant show "pushing" with the end icon,
                        // unless the status is already 2.
                        view.getBean().setStreamStatus(1);
                        view.refresh();
                    } else {
                        // If the stopped stream was selected, it is deselected and reset, and a
                        // re-mix follows 200 ms later so that it leaves the broadcast. Otherwise
                        // only the tile is reset.
                        if (selectedStreams != null && selectedStreams.contains(view.getBean().getStreamId())) {
                            selectedStreams.remove(view.getBean().getStreamId());
                            view.getBean().setStatus(0);
                            view.getBean().setStreamStatus(0);
                            view.refresh();
                            streamContainer.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    switchStreams("0");
                                }
                            }, 200);
                        } else {
                            view.getBean().setStatus(0);
                            view.getBean().setStreamStatus(0);
                            view.refresh();
                        }
                    }
                } else {
                    ToastUtils.show(result.getMessage());
                }
            }
        }, new NetManager2.ErrorListener() {
            @Override
            public void onError(int errorCode, String message) {
                sendingAssistant = false;
                ToastUtils.show(message);
            }
        });
    }

    /**
     * Splits the guide list by type. Types 1, 2 and 3 go to the primary grid and every other type
     * to the secondary grid. For example, types [1,3,2,0,4] give primary [1,3,2] and secondary
     * [0,4].
     */
    private void updateStreamList(List<VideoLiveMorePersonModel.DataBean> dataBeanList) {
        dataList = dataBeanList;
        // dataList is stored first, so autoUpdateStream and refreshSelectedBeans see the latest
        // list even when the panel is hidden.
        if (!AppFlags.requesting) return;
        loadingLayout.setVisibility(GONE);
        studentPanel.setVisibility(VISIBLE);
        if (dataBeanList != null && dataBeanList.size() > 0) {
            List<VideoLiveMorePersonModel.DataBean> tempList = new ArrayList<>();
            List<VideoLiveMorePersonModel.DataBean> tempList2 = new ArrayList<>();
            int k;
            VideoLiveMorePersonModel.DataBean eachBean;
            for (int i = 0; i < dataBeanList.size(); i++) {
                eachBean = dataBeanList.get(i);
                k = eachBean.getType();
                if (k == 1) {
                    tempList.add(eachBean);
                } else if (k == 3 || k == 2) {
                    tempList.add(eachBean);
                } else {
                    tempList2.add(eachBean);
                }
            }
            fillTvContainer(tempList);
            fillAssistContainer(tempList2);
        } else {
            // An empty or null list shows the "data abnormal" toast and clears the secondary grid.
            fillTvContainer(null);
            fillAssistContainer(null);
        }
    }

    /**
     * Only a non-empty list reveals the primary grid, the title bar and the confirm button.
     * Otherwise they stay invisible, as showLayout left them.
     */
    private void fillTvContainer(List<VideoLiveMorePersonModel.DataBean> bigBeanList) {
        if (bigBeanList != null && bigBeanList.size() > 0) {
            streamContainer.setVisibility(VISIBLE);
            titleRoot.setVisibility(VISIBLE);
            confirmText.setVisibility(VISIBLE);
            streamContainer.setItems(bigBeanList);
        } else {
            ToastUtils.show("数据获取不正常");
        }
    }

    /**
     * With nothing to show, the grid and divider are hidden and the old tiles torn down.
     */
    private void fillAssistContainer(List<VideoLiveMorePersonModel.DataBean> smallBeanList) {
        if (smallBeanList != null && smallBeanList.size() > 0) {
            secondaryContainer.setVisibility(VISIBLE);
            divider.setVisibility(VISIBLE);
            secondaryContainer.setItems(smallBeanList);
        } else {
            secondaryContainer.setVisibility(GONE);
            divider.setVisibility(GONE);
            clearContainer(secondaryContainer);
        }
    }

    /**
     * The title shows the row count, such as "(5)" for five students. The badge shows how many
     * rows have status 1, the same status the item click treats as a request to accept.
     */
    private void updateStudentTitle() {
        List<JPLivePraStuModel.DataBean> dataBeans = studentAdapter.getData();
        int count;
        int lainMai;
        if (dataBeans != null && dataBeans.size() > 0) {
            count = dataBeans.size();
            studentTitle.setText(AppConfig.context.getString(R.string.basetxt_student_list1212) + " (" + count + ")");
            lainMai = 0;
            for (JPLivePraStuModel.DataBean dataBean : dataBeans) {
                if (dataBean.getStatus() == 1) {
                    lainMai += 1;
                }
            }
        } else {
            lainMai = 0;
            studentTitle.setText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_student_list1212));
        }
        if (lainMai > 0) {
            badgeIcon.setVisibility(VISIBLE);
            badgeText.setText(lainMai + "");
            badgeText.setVisibility(VISIBLE);
        } else {
            badgeIcon.setVisibility(GONE);
            badgeText.setText("");
            badgeText.setVisibility(GONE);
        }
    }

    /**
     * Counts rows with status 2 or 3, which the item click treats as connected. It returns 0 for a
     * null or empty list.
     */
    public int countConnected(List<JPLivePraStuModel.DataBean> dataBeans) {
        int lainMai = 0;
        if (dataBeans != null && dataBeans.size() > 0) {
            int k;
            final int size = dataBeans.size();
            for (k = 0; k < size; k++) {
                JPLivePraStuModel.DataBean dataBean = dataBeans.get(k);
                if (dataBean != null && (dataBean.getStatus() == 3 || dataBean.getStatus() == 2)) {
                    lainMai += 1;
                }
            }
        }
        return lainMai;
    }

    //==================== 用户弹窗与连麦 ====================

    public void showUserPopup(final JPLivePraStuModel.DataBean dataBean) {
        // Opens a popup for the student's profile, passing empty ids when the bean is null.
        String id = "", uid = "";
        if (dataBean != null) {
            id = dataBean.getUser_id();
            uid = dataBean.getDd_user_id();
        }
        // The context must be an Activity, or this cast throws.
        userPopup = new LivePreUserPopup((Activity) context);
        userPopup.show();
        userPopup.loadUserInfo(id, uid);
    }


    /**
     * The refresh button sends message 5003, the same full-refresh message the queue thread uses.
     * This layout also registers itself as the IM message callback.
     */
    public void bindListeners() {
        refreshLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick(500)) return;
                ImSender.getInstance().send(5003, null, null);
            }
        });


        IMManager.getInstance().setMsgCallback(new EventCallback() {
            @Override
            public boolean onEvent(int code, String msg, Object obj) {
                // Message 3003 carries a stream address. The device is told to stop (3004), the
                // parsed address is sent on as message 20001, and the local push state is reset.
                if (code == 3003) {
                    IMManager.getInstance().sendMessageToTv(3004, "", null);
                    String dd_stream_url = obj != null ? (String) obj : "";
                    String url = LiveStreamUtils.parseStreamUrl(dd_stream_url);
                    LiveManager2.getInstance().sendMessage(20001, url);
                    stopTvPush();
                }
                return false;
            }
        });
    }

}
