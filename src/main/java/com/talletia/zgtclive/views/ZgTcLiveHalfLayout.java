/*
 * Builds the overlay of a watched room in code: a bottom-left column with the summary, the notice
 * and gift banners and the comment list, a goods card and a like column on the right, and a
 * comment entry at the bottom left. The nested views are public fields that the room drives
 * directly, and each banner owns its own hide timer, posted on the view and restarted on every new
 * message. HeartView counts taps until getAddNum collects and clears them, so the caller can
 * report likes in batches rather than one by one.
 */
package com.talletia.zgtclive.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.adapter.LiveCommentAdapter;
import com.talletia.zgtclive.manager.ImSender;
import com.talletia.zgtclive.models.ZgTcLiveMessage;

/**
 * Interaction layer of a watched live (the room's portrait or half-screen style): the summary, the
 * chat, gift and notice banners, the likes with their floating hearts, the goods or coupon card and
 * the comment entry.
 */
public class ZgTcLiveHalfLayout extends FrameLayout {
    /**
     * Exposed as public fields; nothing in this class reassigns them after the constructor.
     */
    public GiftView giftView;
    public LoveLayout loveLayout;
    public NoticeView noticeView;
    public ShopView shopView;
    private final TextView summaryView;
    private final RecyclerView commentList;
    private final LiveCommentAdapter commentAdapter;
    private final TextView inputView;

    public ZgTcLiveHalfLayout(Context context) {
        super(context);
        int margin = DensityUtils.dp2px(context, 10);

        // The column is 260dp wide and sits 56dp above the bottom, clear of the 36dp input and its
        // 10dp margin (46dp), leaving a 10dp gap; children stack top to bottom, so the comment
        // list ends up nearest the input.
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams columnParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(context, 260),
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        columnParams.leftMargin = margin;
        columnParams.bottomMargin = DensityUtils.dp2px(context, 56);
        addView(column, columnParams);

        summaryView = new TextView(context);
        summaryView.setTextColor(Color.WHITE);
        summaryView.setTextSize(12);
        summaryView.setVisibility(GONE);
        column.addView(summaryView);

        noticeView = new NoticeView(context);
        column.addView(noticeView);
        giftView = new GiftView(context);
        column.addView(giftView);

        commentList = new RecyclerView(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // Stacking from the end keeps a short chat pinned to the bottom of its 180dp area, next to
        // the input, instead of at the top.
        manager.setStackFromEnd(true);
        commentList.setLayoutManager(manager);
        commentAdapter = new LiveCommentAdapter(context, true);
        commentList.setAdapter(commentAdapter);
        column.addView(commentList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(context, 180)));

        shopView = new ShopView(context);
        FrameLayout.LayoutParams shopParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        shopParams.rightMargin = margin;
        shopParams.bottomMargin = DensityUtils.dp2px(context, 120);
        addView(shopView, shopParams);

        loveLayout = new LoveLayout(context);
        // A 60 by 260dp column at the bottom right; the hearts float in the space above the like
        // button.
        FrameLayout.LayoutParams loveParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(context, 60),
                DensityUtils.dp2px(context, 260), Gravity.BOTTOM | Gravity.END);
        loveParams.bottomMargin = DensityUtils.dp2px(context, 50);
        addView(loveLayout, loveParams);

        inputView = new TextView(context);
        inputView.setText(com.talletia.zgtclive.R.string.zgtclive_tv_cmmt_hint);
        inputView.setTextColor(0xCCFFFFFF);
        inputView.setTextSize(13);
        inputView.setGravity(Gravity.CENTER_VERTICAL);
        inputView.setBackgroundColor(0x66000000);
        inputView.setPadding(margin, 0, margin, 0);
        FrameLayout.LayoutParams inputParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(context, 160),
                DensityUtils.dp2px(context, 36), Gravity.BOTTOM | Gravity.START);
        inputParams.leftMargin = margin;
        inputParams.bottomMargin = margin;
        addView(inputView, inputParams);
        inputView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comment editor of the room.
                ImSender.getInstance().send(3115, "", null);
            }
        });
    }

    public LiveCommentAdapter getZgTcLiveCmmtAdapter() {
        return commentAdapter;
    }

    public RecyclerView getZgTcLiveRvCmmt() {
        return commentList;
    }

    /**
     * Follows the newest message unless the user scrolled up; position is the message to show.
     */
    public void scrollCommentTo(boolean atBottom, int position) {
        // Ignores an out-of-range position, such as -1 for an empty list or an index past the
        // adapter's count; with atBottom false the list stays where the user scrolled it.
        if (atBottom && position >= 0 && position < commentAdapter.getItemCount()) {
            commentList.scrollToPosition(position);
        }
    }

    public void setLiveSummary(String summary) {
        // A null summary shows as empty text, and both null and empty hide the view.
        summaryView.setText(summary == null ? "" : summary);
        summaryView.setVisibility(TextUtils.isEmpty(summary) ? GONE : VISIBLE);
    }

    public void setRlShopContentStatus(boolean show) {
        shopView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setInputVisible(boolean visible) {
        inputView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Banner of the latest gift: the sender and the gift's icon and name; it hides by itself after
     * five seconds.
     */
    public static class GiftView extends LinearLayout {
        private final TextView textView;
        private final ImageView iconView;
        /**
         * One runnable kept for the view's life, so removeCallbacks can cancel the pending hide.
         */
        private final Runnable hideTask = new Runnable() {
            @Override
            public void run() {
                hideGift();
            }
        };

        public GiftView(Context context) {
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
            int size = DensityUtils.dp2px(context, 28);
            addView(iconView, new LinearLayout.LayoutParams(size, size));
            setVisibility(GONE);
        }

        public void setDataToView(ZgTcLiveMessage message) {
            // A message without a gift is ignored and leaves the banner and its running timer as
            // they were.
            if (message == null || message.getContent() == null || message.getContent().getGift() == null) {
                return;
            }
            ZgTcLiveMessage.ContentBean.GiftBean gift = message.getContent().getGift();
            String name = message.getUser() != null ? message.getUser().getName() : "";
            textView.setText((TextUtils.isEmpty(name) ? "" : name + " ") + gift.getGift_name());
            ImageLoader2.loadImage(getContext(), iconView, gift.getGift_icon(), iconView.getLayoutParams().width, 0);
            setVisibility(VISIBLE);
            // Restarting the timer on each gift keeps the banner up until five seconds after the
            // last one: gifts at 0s and 3s hide it at 8s, not 5s.
            removeCallbacks(hideTask);
            postDelayed(hideTask, 5000L);
        }

        public void hideGift() {
            // Dropping the timer here means an early hide leaves nothing queued on the view.
            removeCallbacks(hideTask);
            setVisibility(GONE);
        }
    }

    /**
     * The like button with the room's like count; each tap adds a heart.
     */
    public static class LoveLayout extends LinearLayout {
        public HeartView heartView;
        private final TextView countView;

        public LoveLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            heartView = new HeartView(context);
            // Height 0 with weight 1 gives the heart area all the height left after the 40dp
            // button and the count text.
            addView(heartView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            ImageView loveButton = new ImageView(context);
            loveButton.setImageResource(com.talletia.zgtclive.R.drawable.nbvplayer_zan);
            int size = DensityUtils.dp2px(context, 40);
            addView(loveButton, new LinearLayout.LayoutParams(size, size));
            countView = new TextView(context);
            countView.setTextColor(Color.WHITE);
            countView.setTextSize(11);
            addView(countView);
            loveButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only animates and counts locally; nothing is sent from this view.
                    heartView.addHeart();
                }
            });
        }

        public void setLoveCount(int count) {
            // Negative counts are shown as 0.
            countView.setText(String.valueOf(Math.max(count, 0)));
        }
    }

    /**
     * Hearts that float up and fade; getAddNum hands over the hearts added since the last call.
     */
    public static class HeartView extends FrameLayout {
        private int addNum;

        public HeartView(Context context) {
            super(context);
        }

        public void addHeart() {
            // Counted at once, apart from the animation, so the count does not depend on the heart
            // finishing its flight.
            addNum++;
            final ImageView heart = new ImageView(getContext());
            heart.setImageResource(com.talletia.zgtclive.R.drawable.nbvplayer_zan_select);
            int size = DensityUtils.dp2px(getContext(), 24);
            addView(heart, new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            // Each heart rises by the view's current height, travelling from the bottom to the top
            // over 1.5 seconds while it fades, then removes itself so finished hearts do not pile
            // up. Before the view is laid out getHeight is 0, and the heart only fades in place.
            heart.animate().translationY(-getHeight()).alpha(0f).setDuration(1500L)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            removeView(heart);
                        }
                    }).start();
        }

        public int getAddNum() {
            // Read and reset: after five taps this returns 5, and an immediate second call returns
            // 0.
            int num = addNum;
            addNum = 0;
            return num;
        }

        public void clear() {
            // Drops the uncollected count together with the hearts on screen.
            addNum = 0;
            removeAllViews();
        }
    }

    /**
     * Notice of the room (e.g. a user entering), shown for the given time.
     */
    public static class NoticeView extends TextView {
        /**
         * Shared hide task; a new notice cancels the old one so it gets its full duration.
         */
        private final Runnable hideTask = new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        };

        public NoticeView(Context context) {
            super(context);
            setTextColor(Color.WHITE);
            setTextSize(12);
            setBackgroundColor(0x664F5EA3);
            int padding = DensityUtils.dp2px(context, 4);
            setPadding(padding * 2, padding, padding * 2, padding);
            setVisibility(GONE);
        }

        public void show(ZgTcLiveMessage message, long duration) {
            if (message == null) {
                return;
            }
            String name = message.getUser() != null ? message.getUser().getName() : "";
            // A missing user or content falls back to empty strings, so the text may hold only the
            // name or only the message.
            String msg = message.getContent() != null ? message.getContent().getMsg() : "";
            setText((TextUtils.isEmpty(name) ? "" : name + " ") + (msg == null ? "" : msg));
            setVisibility(VISIBLE);
            removeCallbacks(hideTask);
            // Example: show(message, 3000) at 0s and another call with 3000 at 2s keep the notice
            // visible until 5s.
            postDelayed(hideTask, duration);
        }
    }

    /**
     * Card of the goods or the coupon the anchor put forward.
     */
    public static class ShopView extends TextView {
        private boolean coupon;
        private int goodsId;
        private String couponId = "";

        public ShopView(Context context) {
            super(context);
            setTextColor(0xFF333333);
            setTextSize(13);
            setBackgroundColor(Color.WHITE);
            int padding = DensityUtils.dp2px(context, 8);
            setPadding(padding, padding, padding, padding);
            setVisibility(GONE);
        }

        public void setIsCoupon(boolean coupon) {
            this.coupon = coupon;
        }

        public void showGoods(int goodsId, int left, int top) {
            // The id is stored and shown as the card's own text.
            this.goodsId = goodsId;
            setText(String.valueOf(goodsId));
            setVisibility(VISIBLE);
        }

        public void showCoupon(String couponId, String msg) {
            // A null coupon id is kept as empty; msg is shown as given.
            this.couponId = couponId == null ? "" : couponId;
            setText(msg);
            setVisibility(VISIBLE);
        }
    }
}
