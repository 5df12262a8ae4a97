package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.adapters.ZgTcLiveCmmtAdapter;
import com.talletia.zgtclive.manager.LiveManager2;
import com.talletia.zgtclive.models.ZgTcLiveMessage;

/**
 * Comment layer of a landscape room: the chat list at the lower left, the latest gift above it, an
 * unread counter and the bottom control bar. The room sets the heights through setPortraitHeight
 * and setLandscapeHeight; net-zone and file modes hide the chat panel.
 */
public class ZgTcLiveCmmtAndShopLayout extends FrameLayout {
    public ZgTcLiveCASBtmControlLayout btmControlLayout;
    public RecyclerView recyclerView;
    public ZgTcLiveCmmtAdapter cmmtAdapter;
    public GiftMsgLayout giftMsgLayout;
    public TextView unreadView;
    protected LinearLayout panel;

    public ZgTcLiveCmmtAndShopLayout(Context context) {
        super(context);
        initViews(context, true);
    }

    protected ZgTcLiveCmmtAndShopLayout(Context context, boolean fullScreen) {
        super(context);
        initViews(context, fullScreen);
    }

    private void initViews(Context context, boolean fullScreen) {
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(context, 260),
                DensityUtils.dp2px(context, 220), Gravity.BOTTOM | Gravity.START);
        panelParams.bottomMargin = DensityUtils.dp2px(context, 56);
        addView(panel, panelParams);

        giftMsgLayout = new GiftMsgLayout(context);
        panel.addView(giftMsgLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        recyclerView = new RecyclerView(context);
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setStackFromEnd(true);
        recyclerView.setLayoutManager(manager);
        cmmtAdapter = new ZgTcLiveCmmtAdapter(context, fullScreen);
        recyclerView.setAdapter(cmmtAdapter);
        panel.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                int last = manager.findLastVisibleItemPosition();
                int total = cmmtAdapter.getItemCount();
                // Away from the last message the list stops following and counts unread ones.
                LiveManager2.getInstance().setListStatus(last < total - 1, total, last);
            }
        });

        unreadView = new TextView(context);
        unreadView.setTextColor(Color.WHITE);
        unreadView.setTextSize(12);
        unreadView.setBackgroundColor(0xCC4F5EA3);
        int padding = DensityUtils.dp2px(context, 6);
        unreadView.setPadding(padding, padding / 2, padding, padding / 2);
        unreadView.setVisibility(GONE);
        FrameLayout.LayoutParams unreadParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        unreadParams.bottomMargin = DensityUtils.dp2px(context, 60);
        unreadParams.leftMargin = DensityUtils.dp2px(context, 10);
        addView(unreadView, unreadParams);
        unreadView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cmmtAdapter.getItemCount() > 0) {
                    recyclerView.scrollToPosition(cmmtAdapter.getItemCount() - 1);
                }
                LiveManager2.getInstance().setListStatus(false, cmmtAdapter.getItemCount(), cmmtAdapter.getItemCount() - 1);
            }
        });

        btmControlLayout = new ZgTcLiveCASBtmControlLayout(context);
        addView(btmControlLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ZgTcLiveCmmtAdapter getZgTcLiveCmmtAdapter() {
        return cmmtAdapter;
    }

    public RecyclerView getZgTcLiveRvCmmt() {
        return recyclerView;
    }

    /**
     * atEnd: the user scrolled away from the newest message and count messages arrived since.
     */
    public void showUnread(boolean atEnd, int count) {
        if (atEnd && count > 0) {
            unreadView.setText(String.valueOf(count));
            unreadView.setVisibility(VISIBLE);
        } else {
            unreadView.setVisibility(GONE);
        }
    }

    public void setCommentVisible(boolean visible) {
        panel.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showPanel() {
        setCommentVisible(true);
        btmControlLayout.setVisibility(VISIBLE);
    }

    public void hidePanel() {
        setCommentVisible(false);
    }

    /**
     * Portrait: the chat fills the space under the video of height videoHeight.
     */
    public void setPortraitHeight(int videoHeight) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panel.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.topMargin = videoHeight;
        panel.setLayoutParams(params);
    }

    /**
     * Full screen: the chat floats over the video's lower left, topOffset below the top.
     */
    public void setLandscapeHeight(int videoHeight, int topOffset) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panel.getLayoutParams();
        params.width = DensityUtils.dp2px(getContext(), 260);
        params.height = Math.max(videoHeight / 2, DensityUtils.dp2px(getContext(), 120));
        params.topMargin = topOffset;
        panel.setLayoutParams(params);
    }

    /**
     * The latest gift sent in the room: the sender's name and the gift's icon and name.
     */
    public static class GiftMsgLayout extends LinearLayout {
        private final TextView textView;
        private final ImageView iconView;

        public GiftMsgLayout(Context context) {
            super(context);
            setGravity(Gravity.CENTER_VERTICAL);
            setBackgroundColor(0x66000000);
            int padding = DensityUtils.dp2px(context, 4);
            setPadding(padding * 2, padding, padding * 2, padding);
            textView = new TextView(context);
            textView.setTextColor(0xFFFFD14E);
            textView.setTextSize(12);
            addView(textView);
            iconView = new ImageView(context);
            int size = DensityUtils.dp2px(context, 24);
            addView(iconView, new LinearLayout.LayoutParams(size, size));
            setVisibility(GONE);
        }

        public void setDataToView(ZgTcLiveMessage message) {
            if (message == null || message.getContent() == null || message.getContent().getGift() == null) {
                return;
            }
            ZgTcLiveMessage.ContentBean.GiftBean gift = message.getContent().getGift();
            String name = message.getUser() != null ? message.getUser().getName() : "";
            textView.setText((TextUtils.isEmpty(name) ? "" : name + " ") + gift.getGift_name());
            ImageLoader2.loadImage(getContext(), iconView, gift.getGift_icon(), iconView.getLayoutParams().width, 0);
            setVisibility(VISIBLE);
        }

        public void clear() {
            textView.setText("");
            iconView.setImageDrawable(null);
            setVisibility(GONE);
        }
    }
}
