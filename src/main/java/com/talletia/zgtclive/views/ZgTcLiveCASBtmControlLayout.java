/*
 * Builds, entirely in code, the control overlay of a live room: a comment bar along the bottom, a
 * row of action icons at the top right, buttons at the bottom right that depend on the user's
 * role, a queue bubble and an elapsed-time pill at the left. initViews creates every child with
 * zero-size params. onLayout, whenever the measured size changes, posts adjustBottomLayout and
 * adjustButtonLayout, which give the children real sizes and positions and then refresh
 * visibilities. updateControls recomputes those visibilities from LiveManager2 singleton state
 * (screenType, identity, live mode) and from the local fields linking, queuePosition, menuVisible,
 * oneUp and hideMenuFlag; each public setter changes one field and reruns it. Taps are not handled
 * here: most listeners debounce and then send a numeric code through ImSender.
 */
package com.talletia.zgtclive.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.log.LogUtils2;
import com.quanebex.baselibray.views.textviews.CircleNumBgNTextView;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.state.AppFlags;
import com.talletia.zgtclive.manager.ImSender;
import com.talletia.zgtclive.manager.LiveManager2;
import com.talletia.zgtclive.api.LiveLocalStore;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;

import java.util.Locale;

/**
 * Both constructors run initViews, so every public child-view field below is non-null once
 * construction returns. Outside code can change them directly, but the next updateControls will
 * overwrite their visibility.
 */
public class ZgTcLiveCASBtmControlLayout extends RelativeLayout {
    /**
     * White strip pinned to the bottom edge. adjustBottomLayout sizes it from a dimension resource
     * and leaves it INVISIBLE.
     */
    public View bottomBackground;
    public ZgTcLineGride lineGrid;
    /**
     * Acts only as a tap target styled like an input. Its click sends a code, and
     * updateCommentHint replaces its text and colour.
     */
    public CircleNumBgNTextView commentInput;
    public ImageView expressionButton;
    public ImageView commentToggle;
    public ImageView giftButton;
    /**
     * Horizontal row holding share, more and close, in that order, anchored top right. moreLayout
     * is positioned relative to this row's id.
     */
    public LinearLayout actionLayout;
    public ImageView shareButton;
    public ImageView closeButton;
    public ImageView layoutButton;
    public ImageView studentListButton;
    public ImageView endButton;
    /**
     * Sends the same code as endButton but is shown under a different identity (2 instead of 1);
     * see updateOtherEndButton.
     */
    public ImageView otherEndButton;
    public ImageView exitLinkButton;
    public ImageView raiseHandButton;
    /**
     * Bubble over the raise-hand button that shows the queue position when it is positive. It
     * shares its position and size with exitGuideText.
     */
    public BubbleTextView queueText;
    public ImageView moreButton;
    public ImageView couponButton;
    /**
     * Menu panel switched by showMenu/hideMenu in updateMoreLayoutVisibility. Its orientation is
     * fixed in initViews from AppFlags.isFullScreen.
     */
    public JPLiveNMoreLayout moreLayout;
    public BubbleTextView exitGuideText;
    public ImageView switchWindowButton;
    public ImageView changeButton;
    public RelativeLayout contentLayout;

    /**
     * Chronometer whose text is replaced on every tick by whole minutes. Its base is set from the
     * room start time in startTimer.
     */
    protected Chronometer liveTimer;
    protected LinearLayout timerContainer;
    /**
     * True while the user is in a link session. setLinking writes it and also clears
     * queuePosition, and several updaters read it.
     */
    protected boolean linking = false;
    /**
     * Zero means not queued. A positive value is shown in queueText and sent as text with the
     * raise-hand code.
     */
    protected int queuePosition = 0;
    /**
     * Only affects which icon studentListButton shows; it is set through setOneUP.
     */
    private boolean oneUp;
    /**
     * Whether the more menu is open. It is read by updateMoreAndCoupon and
     * updateMoreLayoutVisibility, and flipped by toggle.
     */
    private boolean menuVisible;
    private String logTag = "ZgTcLiveCASBtmControlLayout";
    /**
     * Set first in initViews because loadDimensions and every posted layout block resolve
     * resources through it.
     */
    public Context context;

    public ZgTcLiveCASBtmControlLayout(Context context) {
        super(context);
        initViews(context);
    }

    public ZgTcLiveCASBtmControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Must run after every view exists, since each listener dereferences its field; initViews
     * calls it as its final step.
     */
    private void setClickListeners() {
        liveTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Elapsed time is measured on the same clock as the base set in startTimer.
                // Integer division floors it, so 119999 ms shows as 1 min and 120000 ms as 2 min.
                long t = SystemClock.elapsedRealtime() - chronometer.getBase();
                long minutes = t / 1000 / 60;
                String timeText = String.format(Locale.CHINA, "%d min", minutes);
                // Overwrites the Chronometer's default clock-style text with a minutes-only label
                // on each tick.
                liveTimer.setText(timeText);
            }
        });

        changeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without sending when ClickUtils.isFastClick(300) reports true. The same
                // guard comes first in most listeners below; the comment bar, share, close and
                // switch-window listeners have none.
                if (ClickUtils.isFastClick(300)) {
                    return;
                }
                // The only click that sends a non-empty fixed payload.
                ImSender.getInstance().send(4104, "stu", null);
            }
        });

        couponButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(300)) {
                    return;
                }
                ImSender.getInstance().send(4116, "", null);
            }
        });

        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(300)) {
                    return;
                }
                ImSender.getInstance().send(4108, "", null);
            }
        });

        giftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(300)) {
                    return;
                }
                ImSender.getInstance().send(3111, "", null);
            }
        });

        expressionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(300)) {
                    return;
                }
                ImSender.getInstance().send(4115, "", null);
            }
        });

        layoutButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(300)) {
                    return;
                }
                ImSender.getInstance().send(4117, "", null);
            }
        });

        studentListButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(300)) {
                    return;
                }
                // Hides the menu panel directly before sending, so the panel is gone even before
                // any later updateControls call.
                hideMoreLayout();
                ImSender.getInstance().send(4100, "", null);
            }
        });

        endButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(300)) {
                    return;
                }
                ImSender.getInstance().send(4101, "", null);
            }
        });

        otherEndButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(300)) {
                    return;
                }
                // Same code as endButton, so both end buttons trigger the same handling
                // downstream.
                ImSender.getInstance().send(4101, "", null);
            }
        });

        exitLinkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(300)) {
                    return;
                }
                ImSender.getInstance().send(4102, "", null);
            }
        });

        raiseHandButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(300)) {
                    return;
                }
                // Payload is queuePosition as decimal text, for example "3" when third in the
                // queue and "0" when not queued.
                ImSender.getInstance().send(4103, "" + queuePosition, null);
            }
        });

        commentInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No fast-click guard here, so every tap sends the code.
                ImSender.getInstance().send(3115, "", null);
            }
        });

        commentToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(300)) {
                    return;
                }
                ImSender.getInstance().send(3138, "", null);
            }
        });

        // Only logs the action. Returning false leaves the touch unconsumed, so this layout does
        // not swallow events.
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils2.i(logTag, "onTouch" + event.getAction());
                return false;
            }
        });

        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImSender.getInstance().send(3125, "", null);
            }
        });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImSender.getInstance().send(3141, "", null);
            }
        });

        switchWindowButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImSender.getInstance().send(4114, "", null);
            }
        });

    }

    /**
     * Starting or ending a link session both reset the queue position to 0, so a stale position
     * never shows after the state flips. The full refresh then shows or hides the link-dependent
     * buttons.
     */
    public void setLinking(boolean status) {
        linking = status;
        queuePosition = 0;
        updateControls();
    }

    public void closeMoreLayout() {
        if (moreLayout != null) {
            moreLayout.close();
        }
    }

    /**
     * -1 is a special value. It changes neither queuePosition nor the other controls; it only
     * swaps the raise-hand icon, passing false when queued and true otherwise. Any other value is
     * stored unless a link session is active, where only 0 is accepted: while linking, 4 is
     * ignored but the refresh still runs.
     */
    public void setQueuePosition(int position) {
        if (position == -1) {
            if (queuePosition > 0) {
                setClickRequestStatus(false);
            } else {
                setClickRequestStatus(true);
            }
        } else {
            if (!linking || position == 0) {
                queuePosition = position;
            }
            updateControls();
        }
    }

    public void showContent() {
        contentLayout.setVisibility(VISIBLE);
    }

    /**
     * Accepts a start time in either seconds or milliseconds and sets the chronometer base so it
     * shows time since that start, not since this call. The timer pill is made visible here.
     */
    public void startTimer(long startTime) {

        if (liveTimer != null) {
            timerContainer.setVisibility(VISIBLE);

            // Values shorter than 13 digits are in seconds
            long startMillis = String.valueOf(startTime).length() < 13 ? startTime * 1000 : startTime;

            long elapsedMillis = System.currentTimeMillis() - startMillis;
            // Converts the wall-clock difference into the elapsedRealtime clock the Chronometer
            // uses. With 90000 ms elapsed, base = now - 90000, so the first tick already shows 1
            // min.
            liveTimer.setBase(SystemClock.elapsedRealtime() - elapsedMillis);
            liveTimer.start();
        }
    }

    /**
     * Stops ticking and hides the pill. A later startTimer recomputes the base from its argument.
     */
    public void stopTimer() {
        if (liveTimer != null) {
            liveTimer.stop();
            timerContainer.setVisibility(GONE);
        }
    }

    /**
     * Hidden for screenType 1, 2 or 3. Otherwise it is visible only when getIdentityType() is 1,
     * which is read separately from the identity field used by most other updaters.
     */
    public void updateLayoutButton() {
        if (layoutButton != null) {
            if (LiveManager2.getInstance().screenType == 1 || LiveManager2.getInstance().screenType == 2 || LiveManager2.getInstance().screenType == 3) {
                layoutButton.setVisibility(GONE);
            } else {
                if (LiveManager2.getInstance().getIdentityType() == 1) {
                    layoutButton.setVisibility(VISIBLE);
                } else {
                    layoutButton.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Hidden for screenType 2 or 3 and for identity types other than 1, 2 and 5. When visible, the
     * icon depends on oneUp: with oneUp set, type 1 or a single-room live gets jplive_pra_jushou
     * and others get the list icon; without oneUp it is always the list icon.
     */
    public void updateStudentListButton() {
        if (studentListButton != null) {
            if (LiveManager2.getInstance().screenType == 2 || LiveManager2.getInstance().screenType == 3) {
                studentListButton.setVisibility(GONE);
            } else {
                int state = LiveManager2.getInstance().getIdentityType();
                if (state == 1 || state == 2 || state == 5) {
                    studentListButton.setVisibility(VISIBLE);
                    if (oneUp) {
                        if (LiveManager2.getInstance().isMoreLive() && state != 1) {
                            studentListButton.setImageResource(R.drawable.jplive_pra_liebiao_xuesheng);
                        } else {
                            studentListButton.setImageResource(R.drawable.jplive_pra_jushou);
                        }
                    } else {
                        studentListButton.setImageResource(R.drawable.jplive_pra_liebiao_xuesheng);
                    }
                } else {
                    studentListButton.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Sets visibility on the panel itself instead of going through hideMenu, and does not change
     * menuVisible.
     */
    public void hideMoreLayout() {
        moreLayout.setVisibility(GONE);
    }

    public void refreshMoreLayout() {
        if (moreLayout != null) {
            moreLayout.refresh();
        }
    }

    /**
     * INVISIBLE keeps the three views' space, so neighbours laid out from fixed margins stay where
     * they are.
     */
    public void hideInteractionButtons() {
        expressionButton.setVisibility(INVISIBLE);
        commentInput.setVisibility(INVISIBLE);
        giftButton.setVisibility(INVISIBLE);
    }

    /**
     * Only children of contentLayout are hidden. commentInput, expressionButton and the timer pill
     * are added to this layout directly and stay as they are.
     */
    public void hideContent() {
        contentLayout.setVisibility(GONE);
    }

    /**
     * Creates all child views once. The order matters: context is stored before loadDimensions
     * reads it, and actionLayout gets its id before moreLayout's rules refer to it. Most views get
     * zero-size RelativeLayout params and only appear after the first onLayout triggers the adjust
     * methods.
     */
    public void initViews(Context context) {
        this.context = context;
        loadDimensions();
        contentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(layoutParams);
        this.addView(contentLayout);

        bottomBackground = new View(context);
        bottomBackground.setBackgroundColor(context.getResources().getColor(R.color.zgtc_white));
        // zeroSize gives each child RelativeLayout params. The posted layout blocks later cast
        // getLayoutParams() to that type and mutate it.
        zeroSize(bottomBackground);
        contentLayout.addView(bottomBackground);

        lineGrid = new ZgTcLineGride(context);
        zeroSize(lineGrid);
        contentLayout.addView(lineGrid);

        commentInput = new CircleNumBgNTextView(context);

        zeroSize(commentInput);
        commentInput.setText(context.getResources().getString(R.string.zgtclive_tv_cmmt_hint));

        commentInput.setGravity(Gravity.CENTER_VERTICAL);
        commentInput.setHintTextColor(Color.WHITE);
        commentInput.setTextColor(Color.WHITE);
        commentInput.setPadding(getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_padding), 0, getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_padding), 0);
        commentInput.setTypeface(Typeface.SANS_SERIF);
        commentInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_size));
        // Initial frame style; adjustBottomLayout later replaces the fill and frame colours with
        // colour resources.
        commentInput.setBoundColor(0x66000000);
        commentInput.setBoundWidth(0f);
        // Added to this layout, not to contentLayout, so hideContent does not hide the comment
        // bar.
        this.addView(commentInput);

        expressionButton = new ImageView(context);
        zeroSize(expressionButton);
        expressionButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        expressionButton.setImageResource(R.drawable.ic_expression);
        this.addView(expressionButton);

        commentToggle = new ImageView(context);
        zeroSize(commentToggle);
        commentToggle.setScaleType(ImageView.ScaleType.FIT_CENTER);
        StateListDrawable toggleDrawable = new StateListDrawable();
        // The selected state is added first because a StateListDrawable picks the first matching
        // entry. Selected shows pinglun_open and unselected shows pinglun_close. updateCommentHint
        // drives the selected flag from whether comments are enabled.
        toggleDrawable.addState(new int[]{android.R.attr.state_selected},
                ContextCompat.getDrawable(context, R.drawable.pinglun_open));
        toggleDrawable.addState(new int[]{-android.R.attr.state_selected},
                ContextCompat.getDrawable(context, R.drawable.pinglun_close));
        commentToggle.setImageDrawable(toggleDrawable);
        commentToggle.setSelected(true);
        contentLayout.addView(commentToggle);

        giftButton = new ImageView(context);
        zeroSize(giftButton);
        giftButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        giftButton.setImageResource(R.drawable.jplive_pra_liwu);
        contentLayout.addView(giftButton);
        // Starts hidden, and hideGiftButton in every updateControls keeps it hidden.
        giftButton.setVisibility(GONE);

        actionLayout = new LinearLayout(context);
        // RelativeLayout rules refer to siblings by id. The row gets one from its hash code so
        // moreLayout can be placed LEFT_OF and START_OF it.
        actionLayout.setId(actionLayout.hashCode());
        actionLayout.setOrientation(LinearLayout.HORIZONTAL);
        actionLayout.setGravity(Gravity.CENTER_VERTICAL);
        zeroSize(actionLayout);
        contentLayout.addView(actionLayout);

        shareButton = new ImageView(context);
        zeroSize(shareButton);
        shareButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        shareButton.setImageResource(R.drawable.jplive_pra_fenxiang2);
        // LinearLayout.addView converts the RelativeLayout params from zeroSize into LinearLayout
        // params. adjustButtonLayout relies on this when it casts these three buttons' params to
        // LinearLayout.LayoutParams.
        actionLayout.addView(shareButton);

        moreButton = new ImageView(context);
        zeroSize(moreButton);
        moreButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        moreButton.setImageResource(R.drawable.jplive_pra_gengduo);
        actionLayout.addView(moreButton);

        closeButton = new ImageView(context);
        zeroSize(closeButton);
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeButton.setImageResource(R.drawable.guanbi_changkong);
        actionLayout.addView(closeButton);

        couponButton = new ImageView(context);
        zeroSize(couponButton);
        couponButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        couponButton.setImageResource(R.drawable.diyongquan_zhibo);
        contentLayout.addView(couponButton);
        couponButton.setVisibility(GONE);

        changeButton = new ImageView(context);
        zeroSize(changeButton);
        changeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        changeButton.setImageResource(R.drawable.fanzhuan_xuesheng);
        contentLayout.addView(changeButton);
        changeButton.setVisibility(GONE);

        switchWindowButton = new ImageView(context);
        zeroSize(switchWindowButton);
        switchWindowButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        switchWindowButton.setImageResource(R.drawable.jptv_chuangkouqiehuan);
        contentLayout.addView(switchWindowButton);
        switchWindowButton.setVisibility(GONE);

        layoutButton = new ImageView(context);
        zeroSize(layoutButton);
        layoutButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layoutButton.setImageResource(R.drawable.jiezou_moren);
        contentLayout.addView(layoutButton);

        studentListButton = new ImageView(context);
        zeroSize(studentListButton);
        studentListButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        studentListButton.setImageResource(R.drawable.jplive_pra_liebiao_xuesheng);
        contentLayout.addView(studentListButton);

        endButton = new ImageView(context);
        zeroSize(endButton);
        endButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        endButton.setImageResource(R.drawable.jplive_pra_jieshu);
        contentLayout.addView(endButton);

        otherEndButton = new ImageView(context);
        zeroSize(otherEndButton);
        otherEndButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        otherEndButton.setImageResource(R.drawable.jplive_pra_jieshu);
        contentLayout.addView(otherEndButton);

        exitLinkButton = new ImageView(context);
        zeroSize(exitLinkButton);
        exitLinkButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        exitLinkButton.setImageResource(R.drawable.jplive_pra_tuichulianmai);
        contentLayout.addView(exitLinkButton);

        raiseHandButton = new ImageView(context);
        zeroSize(raiseHandButton);
        raiseHandButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        raiseHandButton.setImageResource(R.drawable.jplive_pra_jushou_xuesheng);
        contentLayout.addView(raiseHandButton);

        queueText = new BubbleTextView(context);
        zeroSize(queueText);
        queueText.setTextColor(getResources().getColor(R.color.app_white));
        queueText.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.addView(queueText);

        // The only child built with real params instead of zeroSize. AppFlags.isFullScreen is read
        // once here: full screen gives a horizontal strip 57 dp tall, otherwise a vertical column
        // 57 dp wide. Later changes to the flag do not reorient it.
        moreLayout = new JPLiveNMoreLayout(context);
        RelativeLayout.LayoutParams moreLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        moreLayoutParams.addRule(RelativeLayout.LEFT_OF, actionLayout.getId());
        // START_OF exists only from API 17; LEFT_OF stays as the rule for older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            moreLayoutParams.addRule(RelativeLayout.START_OF, actionLayout.getId());
        }
        int moreLayoutHeight = DensityUtils.dp2px(context, 57);
        int moreLayoutMarginTop = DensityUtils.dp2px(context, 10);
        int moreLayoutMarginRight = DensityUtils.dp2px(context, 15);
        if (AppFlags.isFullScreen) {
            moreLayoutParams.width = LayoutParams.WRAP_CONTENT;
            moreLayoutParams.height = moreLayoutHeight;
            moreLayoutParams.topMargin = moreLayoutMarginTop;
            moreLayoutParams.rightMargin = moreLayoutMarginRight;
            moreLayout.setLayoutParams(moreLayoutParams);
            moreLayout.setGravity(Gravity.CENTER_VERTICAL);
            moreLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            moreLayoutParams.height = LayoutParams.WRAP_CONTENT;
            moreLayoutParams.width = moreLayoutHeight;
            moreLayoutParams.topMargin = moreLayoutMarginTop;
            moreLayoutParams.rightMargin = moreLayoutMarginRight;
            moreLayout.setLayoutParams(moreLayoutParams);
            moreLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            moreLayout.setOrientation(LinearLayout.VERTICAL);
        }
        contentLayout.addView(moreLayout);

        exitGuideText = new BubbleTextView(context);
        zeroSize(exitGuideText);
        exitGuideText.setTextColor(getResources().getColor(R.color.app_white));
        exitGuideText.setGravity(Gravity.CENTER_HORIZONTAL);
        exitGuideText.setText(context.getResources().getString(R.string.jplive_pre_guide_exit));
        contentLayout.addView(exitGuideText);

        // The pill is 21 dp tall with a radius of half that, so its rounded ends are full
        // semicircles.
        int timerContainerHeight = DensityUtils.dp2px(context, 21);
        float timerCornerRadius = timerContainerHeight / 2f;
        int timerPadding = DensityUtils.dp2px(context, 10);
        int timerMarginRight = DensityUtils.dp2px(context, 7);
        timerContainer = new LinearLayout(context);
        timerContainer.setOrientation(LinearLayout.HORIZONTAL);
        timerContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams timerContainerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, timerContainerHeight);
        // Only a top margin and no horizontal rule, so the pill sits against the left edge of this
        // layout, 55 dp from the top.
        timerContainerParams.topMargin = DensityUtils.dp2px(context, 55);
        timerContainer.setLayoutParams(timerContainerParams);

        GradientDrawable timerBg = new GradientDrawable();
        timerBg.setColor(0x33000000);
        // Corner pairs run top-left, top-right, bottom-right, bottom-left, so only the right side
        // is rounded and the left stays square against the screen edge.
        timerBg.setCornerRadii(new float[]{0, 0, timerCornerRadius, timerCornerRadius,
                timerCornerRadius, timerCornerRadius, 0, 0});
        timerContainer.setBackground(timerBg);
        this.addView(timerContainer);

        int clockIconWidth = DensityUtils.dp2px(context, 12);
        int clockIconHeight = clockIconWidth;
        ImageView clockIcon = new ImageView(context);
        clockIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams clockIconParams = new LinearLayout.LayoutParams(clockIconWidth, clockIconHeight);
        clockIconParams.leftMargin = timerPadding;
        clockIconParams.rightMargin = timerMarginRight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            clockIconParams.setMarginStart(timerPadding);
            clockIconParams.setMarginEnd(timerMarginRight);
        }
        clockIcon.setLayoutParams(clockIconParams);
        clockIcon.setImageResource(R.drawable.live_clock);
        timerContainer.addView(clockIcon);

        liveTimer = new Chronometer(context);
        // Text at 0x99 alpha white, about 60% opacity.
        liveTimer.setTextColor(0x99FFFFFF);
        liveTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 10));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setCountDown exists only from API 24; the chronometer counts up by default on older
            // versions.
            liveTimer.setCountDown(false);
        }
        LinearLayout.LayoutParams timerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        timerParams.rightMargin = timerPadding;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            timerParams.setMarginEnd(timerPadding);
        }
        liveTimer.setLayoutParams(timerParams);
        liveTimer.setPadding(0, 0, 0, 0);
        liveTimer.setPaddingRelative(0, 0, 0, 0);
        liveTimer.setIncludeFontPadding(false);
        liveTimer.setGravity(Gravity.CENTER_VERTICAL);
        timerContainer.addView(liveTimer);
        // The pill stays hidden until startTimer.
        timerContainer.setVisibility(GONE);
        setClickListeners();
    }

    /**
     * Single refresh point for the visibility of every role-dependent control. Each updater reads
     * shared LiveManager2 state and the local flags independently, so the order matters little,
     * but commentToggle is decided last. changeButton is not touched here; only
     * setChangeIvShowStatus changes it.
     */
    public void updateControls() {
        updateMoreAndCoupon();
        updateMoreLayoutVisibility();
        updateShareButtons();
        updateExitLinkButton();
        updateEndButton();
        updateLayoutButton();
        updateStudentListButton();
        updateRaiseHand();
        hideGiftButton();
        updateOtherEndButton();
        updateExitGuide();
        updateCommentToggle();
    }

    /**
     * Reads two dimension resources into the fields below. It runs in initViews before any child
     * exists and again at the start of adjustBottomLayout.
     */
    public void loadDimensions() {
        bottomHeight = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_v_btm_v_h);
        shaderHeight = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_v_shader_v_h);
    }

    public int bottomHeight;
    public int shaderHeight;

    /**
     * Positions the bottom strip, comment bar, emoji button and comment toggle. It does nothing
     * except reload dimensions when the room is not alive. The layout work is posted so it runs
     * after the current onLayout pass rather than inside it, and it reads lastWidth, which
     * onLayout sets before calling here. Any exception, such as a params cast failure, is printed
     * and swallowed.
     */
    public void adjustBottomLayout() {
        try {
            loadDimensions();
            if (!LiveManager2.getInstance().isRoomAlive()) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams backgroundParams = (RelativeLayout.LayoutParams) bottomBackground.getLayoutParams();
                    backgroundParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    backgroundParams.height = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_v_btm_v_h);
                    backgroundParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    bottomBackground.setLayoutParams(backgroundParams);
                    RelativeLayout.LayoutParams lineGridParams = (RelativeLayout.LayoutParams) lineGrid.getLayoutParams();
                    lineGridParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    lineGridParams.height = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_v_shader_v_h);
                    lineGridParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    // A bottom margin equal to the strip height places this view directly on top
                    // of the strip.
                    lineGridParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_v_btm_v_h);
                    lineGrid.setLayoutParams(lineGridParams);

                    int maxWidthWhenTwoButtonsL = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_w_rmax);
                    int maxWidthWhenTwoButtonsRV = context.getResources().getDimensionPixelOffset(R.dimen.zgtc_dimen_tv_cmmt_v_w_rvmax);
                    int maxCmmtWidth = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_w_max);
                    int cmmtLeftMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_left);
                    // Outside full screen, the comment bar shrinks to the width left after
                    // reserving room on the right, with a separate reserve when screenType is 0.
                    // With lastWidth 1080, a reserve of 600 and a maximum of 700, leftSpace is 480
                    // and the bar is 480 px wide. A leftSpace of zero or less, or one at least the
                    // maximum, keeps the maximum.
                    if (!AppFlags.isFullScreen) {
                        int leftSpace = lastWidth - maxWidthWhenTwoButtonsL;
                        if (LiveManager2.getInstance().screenType == 0) {
                            leftSpace = lastWidth - maxWidthWhenTwoButtonsRV;
                        }
                        if (leftSpace > 0 && leftSpace < maxCmmtWidth) {
                            maxCmmtWidth = leftSpace;
                        }
                    }

                    int cmmtBtMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_bottom);
                    RelativeLayout.LayoutParams commentInputParams = (RelativeLayout.LayoutParams) commentInput.getLayoutParams();
                    commentInputParams.width = maxCmmtWidth;
                    commentInputParams.height = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_h);
                    commentInputParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    commentInputParams.leftMargin = cmmtLeftMargin;
                    commentInputParams.bottomMargin = cmmtBtMargin;
                    commentInput.setLayoutParams(commentInputParams);

                    int commentInputVMaxHeight = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_h);
                    int expressionSize = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_expression_v_h);
                    int expressionRightMargin = 8;
                    // Puts the emoji button inside the right end of the comment bar, with a raw 8
                    // px inset that is not density-scaled. For example, left 30, width 480 and
                    // size 60 give 30 + 480 - 60 - 8 = 442. The bottom margin centres it
                    // vertically: 20 + (96 - 60) / 2 = 38.
                    int expressionLeftMargin = cmmtLeftMargin + maxCmmtWidth - expressionSize - expressionRightMargin;
                    int expressionBottomMargin = cmmtBtMargin + (commentInputVMaxHeight - expressionSize) / 2;
                    RelativeLayout.LayoutParams expressionParams = (RelativeLayout.LayoutParams) expressionButton.getLayoutParams();
                    expressionParams.width = expressionSize;
                    expressionParams.height = expressionSize;
                    expressionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    expressionParams.leftMargin = expressionLeftMargin;
                    expressionParams.bottomMargin = expressionBottomMargin;
                    expressionButton.setLayoutParams(expressionParams);
                    LogUtils2.d("ivExpressionWH:" + expressionSize + "leftMargin:" + expressionLeftMargin + "bottomMargin:" + expressionBottomMargin);

                    commentInput.setPaintColor(context.getResources().getColor(R.color.jplive_cmt_btn_bg));
                    commentInput.setBoundColor(context.getResources().getColor(R.color.zgtc_cmmt_tvbtn_bound_bg));

                    int toggleWH = DensityUtils.dp2px(context, 38);
                    // The toggle sits 5 dp to the right of the comment bar's end; it is 38 dp
                    // square and 10 dp above the bottom edge.
                    int toggleLeftMargin = cmmtLeftMargin + maxCmmtWidth + DensityUtils.dp2px(context, 5);
                    int toggleBottomMargin = DensityUtils.dp2px(context, 10);
                    RelativeLayout.LayoutParams toggleParams = (RelativeLayout.LayoutParams) commentToggle.getLayoutParams();
                    toggleParams.width = toggleWH;
                    toggleParams.height = toggleWH;
                    toggleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    toggleParams.leftMargin = toggleLeftMargin;
                    toggleParams.bottomMargin = toggleBottomMargin;
                    commentToggle.setLayoutParams(toggleParams);
                    // Hidden first, then updateCommentToggle decides its final visibility from
                    // identity and screenType.
                    commentToggle.setVisibility(GONE);
                    updateCommentToggle();
                }
            });
            // Runs at once, before the posted block. Both strip views end up INVISIBLE either way,
            // so they keep their laid-out space but draw nothing.
            if (AppFlags.isFullScreen) {
                bottomBackground.setVisibility(INVISIBLE);
                lineGrid.setVisibility(INVISIBLE);
            } else {
                bottomBackground.setVisibility(INVISIBLE);
                lineGrid.setVisibility(INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives a view zero width and height and RelativeLayout params, so it takes no space until a
     * layout block resizes it.
     */
    private void zeroSize(View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
        view.setLayoutParams(params);
    }

    /**
     * Last measured size seen by onLayout, starting at 0. adjustBottomLayout reads lastWidth to
     * fit the comment bar.
     */
    public int lastWidth;
    public int lastHeight;

    /**
     * Sizes and positions the top-right row, coupon, change and switch-window buttons and the
     * bottom-right role buttons, then calls updateControls so visibilities are applied after
     * sizing. An exception stops the block where it occurs and leaves the remaining views at their
     * previous params.
     */
    protected void adjustButtonLayout() {
        this.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int btnSize = DensityUtils.dp2px(context, 40);
                    int actionLayoutMarginTop = DensityUtils.dp2px(context, 10);
                    int actionLayoutMarginRightSmall = DensityUtils.dp2px(context, 10);
                    int actionLayoutMarginRight = DensityUtils.dp2px(context, 15);

                    RelativeLayout.LayoutParams actionLayoutParams = (RelativeLayout.LayoutParams) actionLayout.getLayoutParams();
                    actionLayoutParams.width = LayoutParams.WRAP_CONTENT;
                    actionLayoutParams.height = btnSize;
                    actionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        // Only ALIGN_PARENT_END is added, so below API 17 the row has no
                        // horizontal rule and sits at the left.
                        actionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                    }
                    actionLayoutParams.topMargin = actionLayoutMarginTop;
                    actionLayout.setLayoutParams(actionLayoutParams);

                    LinearLayout.LayoutParams shareParams = (LinearLayout.LayoutParams) shareButton.getLayoutParams();
                    shareParams.width = btnSize;
                    shareParams.height = btnSize;
                    shareParams.rightMargin = actionLayoutMarginRight;
                    shareButton.setLayoutParams(shareParams);

                    LinearLayout.LayoutParams closeParams = (LinearLayout.LayoutParams) closeButton.getLayoutParams();
                    closeParams.width = btnSize;
                    closeParams.height = btnSize;
                    closeParams.rightMargin = actionLayoutMarginRightSmall;
                    closeButton.setLayoutParams(closeParams);
                    // Hidden here, but the updateControls call at the end of this block may show
                    // it again through updateShareButtons.
                    closeButton.setVisibility(GONE);

                    RelativeLayout.LayoutParams changeParams = (RelativeLayout.LayoutParams) changeButton.getLayoutParams();
                    changeParams.width = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_iv_share_v_w);
                    changeParams.height = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_iv_share_v_h);
                    changeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    changeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    changeParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_share_v_bottom);
                    changeParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_change_v_right);
                    // The change and switch-window buttons use the same top-right anchoring and
                    // size and differ only in their right margin, so they sit side by side.
                    changeButton.setLayoutParams(changeParams);

                    RelativeLayout.LayoutParams switchWindowParams = (RelativeLayout.LayoutParams) switchWindowButton.getLayoutParams();
                    switchWindowParams.width = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_iv_share_v_w);
                    switchWindowParams.height = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_iv_share_v_h);
                    switchWindowParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    switchWindowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    switchWindowParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_share_v_bottom);
                    switchWindowParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_micchange_v_right);
                    switchWindowButton.setLayoutParams(switchWindowParams);

                    LinearLayout.LayoutParams moreParams = (LinearLayout.LayoutParams) moreButton.getLayoutParams();
                    moreParams.width = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_iv_share_v_w);
                    moreParams.height = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_iv_share_v_h);
                    moreParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_share_v_right);
                    moreButton.setLayoutParams(moreParams);

                    RelativeLayout.LayoutParams couponParams = (RelativeLayout.LayoutParams) couponButton.getLayoutParams();
                    couponParams.width = DensityUtils.dp2px(context, 40);
                    couponParams.height = DensityUtils.dp2px(context, 40);
                    couponParams.rightMargin = DensityUtils.dp2px(context, 15);
                    // A top margin of 65 dp puts the coupon button below the action row, which
                    // ends at 10 + 40 = 50 dp.
                    couponParams.topMargin = DensityUtils.dp2px(context, 65);
                    couponParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        couponParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                    }
                    couponButton.setLayoutParams(couponParams);

                    int stuBtMargin = DensityUtils.dp2px(context, 65);
                    // These params belong to layoutButton despite the name; they are placed 65 dp
                    // from the right edge.
                    RelativeLayout.LayoutParams stuParams = (RelativeLayout.LayoutParams) layoutButton.getLayoutParams();
                    stuParams.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_stu_btn_w);
                    stuParams.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_stu_btn_h);
                    stuParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    stuParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    stuParams.rightMargin = stuBtMargin;
                    stuParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_stu_btn_b);
                    layoutButton.setLayoutParams(stuParams);


                    RelativeLayout.LayoutParams studentListParams = (RelativeLayout.LayoutParams) studentListButton.getLayoutParams();
                    studentListParams.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_stu_btn_w);
                    studentListParams.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_stu_btn_h);
                    studentListParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    studentListParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    studentListParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_stu_btn_r);
                    studentListParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_stu_btn_b);
                    studentListButton.setLayoutParams(studentListParams);

                    RelativeLayout.LayoutParams breakParams = (RelativeLayout.LayoutParams) endButton.getLayoutParams();
                    breakParams.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_break_btn_w);
                    breakParams.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_break_btn_h);
                    breakParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    breakParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    breakParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_break_btn_r);
                    breakParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_break_btn_b);
                    endButton.setLayoutParams(breakParams);


                    RelativeLayout.LayoutParams otherBreakParams = (RelativeLayout.LayoutParams) otherEndButton.getLayoutParams();
                    otherBreakParams.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_break_other_btn_w);
                    otherBreakParams.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_break_other_btn_h);
                    otherBreakParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    otherBreakParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    otherBreakParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_break_other_btn_r);
                    otherBreakParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_break_other_btn_b);
                    otherEndButton.setLayoutParams(otherBreakParams);


                    RelativeLayout.LayoutParams exitParams = (RelativeLayout.LayoutParams) exitLinkButton.getLayoutParams();
                    exitParams.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_exit_btn_w);
                    exitParams.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_exit_btn_h);
                    exitParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    exitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    exitParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_exit_btn_r);
                    exitParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_exit_btn_b);
                    exitLinkButton.setLayoutParams(exitParams);


                    RelativeLayout.LayoutParams raiseParams = (RelativeLayout.LayoutParams) raiseHandButton.getLayoutParams();
                    raiseParams.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_btn_w);
                    raiseParams.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_btn_h);
                    raiseParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    raiseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    raiseParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_btn_r);
                    raiseParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_btn_b);
                    raiseHandButton.setLayoutParams(raiseParams);


                    // queueText and exitGuideText get identical size and position, so they occupy
                    // the same spot above the raise-hand button.
                    queueText.setMinWidth(context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_w));
                    RelativeLayout.LayoutParams queueParams = (RelativeLayout.LayoutParams) queueText.getLayoutParams();
                    queueParams.width = LayoutParams.WRAP_CONTENT;
                    queueParams.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_h);
                    queueParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    queueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    queueParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_r);
                    queueParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_b);
                    queueText.setLayoutParams(queueParams);
                    queueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_size));


                    exitGuideText.setMinWidth(context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_w));
                    RelativeLayout.LayoutParams exitGuideTextParams = (RelativeLayout.LayoutParams) exitGuideText.getLayoutParams();
                    exitGuideTextParams.width = LayoutParams.WRAP_CONTENT;
                    exitGuideTextParams.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_h);
                    exitGuideTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    exitGuideTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    exitGuideTextParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_r);
                    exitGuideTextParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_b);
                    exitGuideText.setLayoutParams(exitGuideTextParams);
                    exitGuideText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_size));

                    updateControls();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Re-runs both adjust methods only when the measured size differs from the last one. The first
     * layout always qualifies, since the fields start at 0. The check also stops a loop: the
     * posted setLayoutParams calls request another layout, which then sees the same size and does
     * nothing.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int mWidth = getMeasuredWidth();
        int mHeight = getMeasuredHeight();
        if (mWidth != this.lastWidth || this.lastHeight != mHeight) {

            lastWidth = mWidth;
            lastHeight = mHeight;
            adjustBottomLayout();
            adjustButtonLayout();
        }
    }

    /**
     * Only logs the new screen state; no control changes.
     */
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        LogUtils2.e("msgmsg", "screenState" + screenState);
    }

    /**
     * Only logs the new size; repositioning happens in onLayout.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtils2.i(logTag, "onSizeChanged" + w + "h=" + h);
    }

    /**
     * Swaps only the layout button's icon; visibility stays with updateLayoutButton.
     */
    public void setLayoutIconState(boolean isLianMaiMode) {
        if (isLianMaiMode) {
            layoutButton.setImageResource(R.drawable.icon_jiezou_liang);
        } else {
            layoutButton.setImageResource(R.drawable.jiezou_moren);
        }
    }

    public void hideGiftButton() {
        if (giftButton != null) {
            giftButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a one-time guide bubble. It needs identity 3, an active link session and the stored
     * flag set, and the flag is cleared immediately so later calls do not show it again. The
     * bubble hides itself after the delay, but any updateControls in the meantime sets it GONE
     * sooner.
     */
    public void updateExitGuide() {
        if (LiveManager2.getInstance().identity == 3 && linking && LiveLocalStore.isGuideExitMic()) {
            exitGuideText.setVisibility(VISIBLE);
            hideAfterDelay(exitGuideText);
            LiveLocalStore.setGuideExitMic(false);
        } else {
            exitGuideText.setVisibility(GONE);
        }
    }

    /**
     * Uses a 0 to 100 ValueAnimator purely as a 3000 ms timer; the animated value is never read.
     * The listener added after start() still gets the end callback, because the animation ends on
     * a later frame. The real delay follows the system animator duration scale.
     */
    private void hideAfterDelay(final View view) {
        int start = 0;
        int end = 100;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        // 设置动画的持续时间（毫秒为单位）
        long duration = 3000;
        valueAnimator.setDuration(duration);
        // 开始动画
        valueAnimator.start();
        // 添加动画监听器
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 动画结束时隐藏
                if (view != null) {
                    // Hides the given view on end; a cancelled animation leaves it visible.
                    view.setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Visible only when screenType is not 2 or 3, identity is 1, a link session is active and the
     * room is not a multi-live.
     */
    private void updateEndButton() {
        if (endButton != null) {
            if (LiveManager2.getInstance().screenType == 2 || LiveManager2.getInstance().screenType == 3) {
                endButton.setVisibility(GONE);
            } else {
                if (LiveManager2.getInstance().identity == 1) {
                    if (linking) {
                        if (LiveManager2.getInstance().isMoreLive()) {
                            endButton.setVisibility(GONE);
                        } else {
                            endButton.setVisibility(VISIBLE);
                        }
                    } else {
                        endButton.setVisibility(GONE);
                    }
                } else {
                    endButton.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * The only method that changes changeButton's visibility; updateControls leaves it alone.
     */
    public void setChangeIvShowStatus(boolean isShow) {
        if (changeButton != null) {
            if (isShow) {
                changeButton.setVisibility(View.VISIBLE);
            } else {
                changeButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For identity 3, true shows jplive_pra_jushou_xuesheng2 and false shows
     * jplive_pra_jushou_xuesheng, and queueText is hidden in both cases. For any other identity,
     * both views are hidden. It never makes the raise-hand button visible.
     */
    public void setClickRequestStatus(boolean status) {
        if (raiseHandButton != null) {
            if (LiveManager2.getInstance().identity == 3) {
                if (status) {
                    queueText.setVisibility(View.GONE);
                    raiseHandButton.setImageResource(R.drawable.jplive_pra_jushou_xuesheng2);
                } else {
                    queueText.setVisibility(View.GONE);
                    raiseHandButton.setImageResource(R.drawable.jplive_pra_jushou_xuesheng);
                }
            } else {
                raiseHandButton.setVisibility(View.GONE);
                queueText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Visible only for identity 3 during a link session, outside screenType 2 and 3.
     */
    private void updateExitLinkButton() {
        if (exitLinkButton != null) {
            if (LiveManager2.getInstance().screenType == 2 || LiveManager2.getInstance().screenType == 3) {
                exitLinkButton.setVisibility(GONE);
            } else {
                if (LiveManager2.getInstance().identity == 3) {
                    if (linking) {
                        exitLinkButton.setVisibility(VISIBLE);
                    } else {
                        exitLinkButton.setVisibility(GONE);
                    }
                } else {
                    exitLinkButton.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Opens the menu when it is closed and closes it when it is open.
     */
    public void toggle() {
        setMenuStatus(!menuVisible);
    }

    /**
     * Switches the viewer's own mic off when it is on and on when it is off.
     */
    public void toggleAudioMic() {
        // Negates the current micOn value; the second argument is always true.
        LiveManager2.getInstance().switchMicState(!LiveManager2.getInstance().micOn, true);
    }

    /**
     * The menu flag feeds both the more button and the menu panel, so a full refresh keeps the two
     * consistent.
     */
    public void setMenuStatus(boolean status) {
        menuVisible = status;
        updateControls();
    }

    public void setOneUP(boolean oneUP) {
        this.oneUp = oneUP;
        LogUtils2.logMessage("处理学生举手状态" + oneUP);
        updateControls();
    }


    /**
     * Only affects identity 1, where it hides both the more button and the menu panel whatever
     * menuVisible is.
     */
    public boolean hideMenuFlag;

    public void setSigeHideMenu(boolean isSigeHideMenu) {
        hideMenuFlag = isSigeHideMenu;
        updateControls();
    }

    /**
     * Coupon is visible only when room data exists, its live type is 5, its coupon text is
     * non-empty and identity is 1 or 2; null room data hides it. More is visible for identity 1
     * unless hideMenuFlag or the menu is open, and for identity 3 only when the menu is closed and
     * isPrivileged() is true. It is hidden for every other identity.
     */
    public void updateMoreAndCoupon() {
        if (moreButton != null) {
            LiveManager2 liveManager1 = LiveManager2.getInstance();
            if (liveManager1.screenType == 2 || liveManager1.screenType == 3) {
                moreButton.setVisibility(GONE);
                couponButton.setVisibility(GONE);
            } else {
                int identity = liveManager1.identity;
                WDMLiveRoomInfoModel.DataBean room = liveManager1.getRoomData();
                boolean isH265 = false;
                String coupons = "";
                if (room != null) {
                    isH265 = room.getLive_type() == 5;

                    coupons = room.getCoupons();
                }
                // 设置 couponButton 的可见性
                if (isH265 && !TextUtils.isEmpty(coupons)) {
                    if (identity == 1 || identity == 2) {
                        couponButton.setVisibility(VISIBLE);
                    } else {
                        couponButton.setVisibility(GONE);
                    }
                } else {
                    couponButton.setVisibility(GONE);
                }

                // 设置 moreButton 的可见性
                if (identity == 1) {
                    if (hideMenuFlag) {
                        moreButton.setVisibility(GONE);
                    } else {
                        if (menuVisible) {
                            moreButton.setVisibility(GONE);
                        } else {
                            moreButton.setVisibility(VISIBLE);
                        }
                    }
                } else if (identity == 2) {
                    moreButton.setVisibility(GONE);
                } else if (identity == 3) {
                    if (menuVisible) {
                        moreButton.setVisibility(GONE);
                    } else {
                        if(LiveManager2.getInstance().isPrivileged()){
                            moreButton.setVisibility(VISIBLE);
                        }else {
                            moreButton.setVisibility(GONE);
                        }
                    }
                } else {
                    moreButton.setVisibility(GONE);
                }
            }
        }
    }


    /**
     * Follows the same identity rules as the more button but in reverse: the panel shows exactly
     * when menuVisible is set, for identity 1 without hideMenuFlag and for identity 3. Identity 3
     * gets no isPrivileged check here.
     */
    public void updateMoreLayoutVisibility() {
        if (moreLayout != null) {
            if (LiveManager2.getInstance().screenType == 2 || LiveManager2.getInstance().screenType == 3) {
                moreLayout.hideMenu();
            } else {
                int identity = LiveManager2.getInstance().identity;
                if (identity == 1) {
                    if (hideMenuFlag) {
                        moreLayout.hideMenu();
                    } else {
                        if (menuVisible) {
                            moreLayout.showMenu();
                        } else {
                            moreLayout.hideMenu();
                        }
                    }
                } else if (identity == 2) {
                    moreLayout.hideMenu();
                } else if (identity == 3) {
                    if (menuVisible) {
                        moreLayout.showMenu();
                    } else {
                        moreLayout.hideMenu();
                    }
                } else {
                    moreLayout.hideMenu();
                }
            }
        }
    }

    /**
     * switchWindowButton always takes the same visibility as otherEndButton. Both show only for
     * identity 2 during a link session in a room that is not a multi-live.
     */
    public void updateOtherEndButton() {
        if (otherEndButton != null) {
            if (LiveManager2.getInstance().screenType == 2 || LiveManager2.getInstance().screenType == 3) {
                otherEndButton.setVisibility(GONE);
                switchWindowButton.setVisibility(GONE);
            } else {
                int identity = LiveManager2.getInstance().identity;
                LogUtils2.logTagged("ZgTcLiveRootManager", "setOtherBreakBtnStatus  curUserIdentity:" + identity + "  isLinking:" + linking + "  isMoreLive:" + LiveManager2.getInstance().isMoreLive());
                if (identity == 2) {
                    if (linking) {
                        if (LiveManager2.getInstance().isMoreLive()) {
                            otherEndButton.setVisibility(GONE);
                            switchWindowButton.setVisibility(GONE);
                        } else {
                            otherEndButton.setVisibility(VISIBLE);
                            switchWindowButton.setVisibility(VISIBLE);
                        }
                    } else {
                        otherEndButton.setVisibility(GONE);
                        switchWindowButton.setVisibility(GONE);
                    }
                } else {
                    otherEndButton.setVisibility(GONE);
                    switchWindowButton.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * The screenType check runs after the identity check and overrides it, so identities 1 and 2
     * still see the toggle hidden for screenType 2 or 3.
     */
    public void updateCommentToggle() {
        int identity = LiveManager2.getInstance().identity;
        if (identity == 1 || identity == 2) {
            commentToggle.setVisibility(VISIBLE);
        } else {
            commentToggle.setVisibility(GONE);
        }
        if (LiveManager2.getInstance().screenType == 2 || LiveManager2.getInstance().screenType == 3) {
            commentToggle.setVisibility(GONE);
        }
    }

    /**
     * Not called by updateControls, so it must be called whenever the comment setting changes. It
     * sets the toggle's selected state, which picks its drawable, and replaces the bar's text with
     * one of two fixed strings in white or grey. This also overwrites the resource hint set in
     * initViews.
     */
    public void updateCommentHint() {
        boolean enabled = LiveManager2.getInstance().isCommentEnabled();
        commentToggle.setSelected(enabled);
        int textColor = enabled ? 0xffffffff : 0xff9b9ba5;
        String hint = enabled ? "说点什么吧…" : "已关闭观众发言功能";
        commentInput.setTextColor(textColor);
        commentInput.setText(hint);
    }

    /**
     * For screenType 2 or 3, share is forced visible and close hidden, unlike the other updaters,
     * which hide everything there. Otherwise identity 1 hides both; identities 2 and 3 show close
     * when getShareStatus() is non-zero. Identity 2 always shows share, and identity 3 shows it
     * only when isPrivileged() is false.
     */
    public void updateShareButtons() {
        if (shareButton != null) {
            if (LiveManager2.getInstance().screenType == 2 || LiveManager2.getInstance().screenType == 3) {
                shareButton.setVisibility(VISIBLE);
                closeButton.setVisibility(GONE);
            } else {
                int identity = LiveManager2.getInstance().identity;
                int shareStatus = LiveManager2.getInstance().getShareStatus();
                if (identity == 1) {
                    shareButton.setVisibility(GONE);
                    closeButton.setVisibility(GONE);
                } else if (identity == 2) {
                    shareButton.setVisibility(VISIBLE);
                    if (shareStatus != 0) {
                        closeButton.setVisibility(VISIBLE);
                    } else {
                        closeButton.setVisibility(GONE);
                    }
                } else if (identity == 3) {
                    if(LiveManager2.getInstance().isPrivileged()){
                        shareButton.setVisibility(GONE);
                    }else {
                        shareButton.setVisibility(VISIBLE);
                    }
                    if (shareStatus != 0) {
                        closeButton.setVisibility(VISIBLE);
                    } else {
                        closeButton.setVisibility(GONE);
                    }
                } else {
                    shareButton.setVisibility(GONE);
                    closeButton.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * The raise-hand controls show only when screenType is not 2 or 3 and the live mode is 2, 3 or
     * 5. The room must also be a multi-live, or its device string must be empty or not match the
     * fixed device text. Finally the user must be identity 3 and not linking. A positive
     * queuePosition then shows the bubble and the alternate icon; 0 shows the plain icon without a
     * bubble.
     */
    public void updateRaiseHand() {
        if (raiseHandButton != null) {
            LogUtils2.i(logTag, "showChangeQueIv:" + queuePosition + "  isLinking:" + linking + "  cid:" + LiveManager2.getInstance().identity);
            if (LiveManager2.getInstance().screenType == 2 || LiveManager2.getInstance().screenType == 3) {
                raiseHandButton.setVisibility(GONE);
                queueText.setVisibility(GONE);
            } else {
                int liveMode = LiveManager2.getInstance().getLiveMode();
                if (liveMode == 2 || liveMode == 3 || liveMode == 5) {
                    String shareWay = LiveManager2.getInstance().getLiveDevice();
                    if (LiveManager2.getInstance().isMoreLive() || TextUtils.isEmpty(shareWay) || !ClickUtils.isSameText(shareWay, "obs")) {
                        if (LiveManager2.getInstance().identity == 3) {
                            if (!linking) {
                                raiseHandButton.setVisibility(VISIBLE);
                                if (queuePosition > 0) {
                                    queueText.setVisibility(VISIBLE);
                                    // Fixed prefix followed by the number, so queuePosition 2 ends
                                    // the label with "2".
                                    queueText.setText("排位 " + queuePosition);
                                    raiseHandButton.setImageResource(R.drawable.jplive_pra_jushou_xuesheng2);
                                } else {
                                    queueText.setVisibility(GONE);
                                    raiseHandButton.setImageResource(R.drawable.jplive_pra_jushou_xuesheng);
                                }
                            } else {
                                raiseHandButton.setVisibility(GONE);
                                queueText.setVisibility(GONE);
                            }
                        } else {
                            raiseHandButton.setVisibility(GONE);
                            queueText.setVisibility(GONE);
                        }
                    } else {
                        raiseHandButton.setVisibility(GONE);
                        queueText.setVisibility(GONE);
                    }
                } else {
                    raiseHandButton.setVisibility(GONE);
                    queueText.setVisibility(GONE);
                }
            }
        }
    }
}
