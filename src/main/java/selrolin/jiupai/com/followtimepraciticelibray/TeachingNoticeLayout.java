/*
 * Shows a collapsible notice panel: a rounded container with a text body and a toggle, plus a
 * title row drawn over it. Each constructor stores the context and then builds the whole tree once
 * through initViews. setString fills the body text. Each toggle click flips the label and icon
 * between "收起" and "查看" and calls animateContent. That method grows or shrinks the body frame's
 * height over 300 ms, using a height it measures once and then caches. hide only sets the view to
 * GONE.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanebex.baselibray.baseui.BaseTvLinearLayout;
import com.quanebex.baselibray.views.textviews.IvTvIvLayout;

import java.util.HashMap;

import static app.display.LayoutUtils.MATCH_PARENT;
import static app.display.LayoutUtils.NO_MARGIN;
import static app.display.LayoutUtils.WRAP_CONTENT;
import static app.display.LayoutUtils.scaleHeightPx;
import static app.display.LayoutUtils.scaleWidthFloat;
import static app.display.LayoutUtils.scaleWidthPx;
import static app.display.LayoutUtils.setFrameLayoutParams;
import static app.display.LayoutUtils.setLinearLayoutParamsGravity;
import static app.display.LayoutUtils.setLinearLayoutSize;
import static app.display.LayoutUtils.setRelativeLayoutRules;
import static app.display.LayoutUtils.setShapeBackground;
import static app.display.LayoutUtils.setTextStyleScaled;
import static com.zalrabex.billing.utils.CommonUtils.isEqualOrBothEmpty;
import static com.zalrabex.billing.utils.CommonUtils.isFastClick;

/**
 * 教学须知窗口 控件
 */
public class TeachingNoticeLayout extends RelativeLayout {

    private TextView titleView;
    private RelativeLayout titleContainer;
    private FrameLayout contentFrame;
    private TextView contentView;

    /**
     * The same map is handed to every setRelativeLayoutRules call in initViews.
     */
    private HashMap<Integer, Integer> attrMap = new HashMap<>();

    /**
     * Zero means "not measured yet". animateContent fills it on first use and never recomputes it
     * afterwards.
     */
    private int contentHeight = 0;
    private Context context;

// 构造

    public TeachingNoticeLayout(Context context) {
        super(context);
        // Assigned before initViews because every child view there is created with this field;
        // reversing the order would build them with a null context.
        this.context = context;
        initViews();
    }

    public TeachingNoticeLayout(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initViews();
    }

    public TeachingNoticeLayout(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * 隐藏布局
     */
    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Public but not guarded: each call adds another container and another title row, so it must
     * run only once, as the constructors do.
     */
    public void initViews() {

        LinearLayout container = new BaseTvLinearLayout(context).vertical();

        setRelativeLayoutRules(container,
                MATCH_PARENT, WRAP_CONTENT,
                scaleHeightPx(300), NO_MARGIN, scaleHeightPx(300), NO_MARGIN,
                attrMap
        );
        setShapeBackground(container, -2012994745, 0, 0f, 0f, scaleWidthFloat(60), scaleWidthFloat(60), 0f, false);
        // pV (60) goes to left and right and pH (20) to top and bottom, because setPadding takes
        // left, top, right, bottom.
        int pH = scaleWidthPx(20), pV = scaleWidthPx(60);
        container.setPadding(pV, pH, pV, pH);
        addView(container);

        contentFrame = new FrameLayout(context);
        setLinearLayoutSize(contentFrame, MATCH_PARENT, WRAP_CONTENT);
        container.addView(contentFrame);

        contentView = new TextView(context);
        // The scaleWidthPx(70) here is the same amount animateContent adds to the measured text
        // height. If one changes, change the other, or the expanded frame will be cut short or
        // leave a gap.
        setFrameLayoutParams(contentView, MATCH_PARENT, WRAP_CONTENT, NO_MARGIN, scaleWidthPx(70), NO_MARGIN, NO_MARGIN);
        setTextStyleScaled(contentView, -1, 28f);
        contentFrame.addView(contentView);

        IvTvIvLayout toggle = new IvTvIvLayout(context);
        setLinearLayoutParamsGravity(toggle, WRAP_CONTENT, scaleWidthPx(60), NO_MARGIN, NO_MARGIN, NO_MARGIN, NO_MARGIN, Gravity.RIGHT);
        toggle.setSizes(0f, scaleWidthPx(14), 0f);
        // Starts with the "收起" label and its icon because the body starts expanded. The first
        // click therefore collapses it.
        toggle.setContent(0, "收起", R.drawable.ddtv_shouqi, scaleWidthPx(24), -3612161);
        toggle.setGravity(Gravity.CENTER);
        toggle.setBgColor(Color.TRANSPARENT);
        container.addView(toggle);

        titleContainer = new RelativeLayout(context);
        setRelativeLayoutRules(titleContainer,
                MATCH_PARENT, WRAP_CONTENT,
                scaleHeightPx(300), NO_MARGIN, scaleHeightPx(300), NO_MARGIN,
                attrMap);
        // Added after the container, so it is drawn on top of it within this RelativeLayout.
        addView(titleContainer);

        titleView = new TextView(context);
        // Gives the title a non-default id taken from its own hashCode.
        titleView.setId(titleView.hashCode());
        setRelativeLayoutRules(titleView,
                MATCH_PARENT, scaleWidthPx(100),
                scaleWidthPx(60), NO_MARGIN, NO_MARGIN, NO_MARGIN,
                attrMap);
        setTextStyleScaled(titleView, -1, 40f);
        titleView.setText("教学说明");
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleContainer.addView(titleView);

        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isFastClick(500) is true the click does nothing: the label, icon and
                // animation all stay as they are.
                if (isFastClick(500)) {
                    return;
                } else {
                    // The label is the only record of state. With "查看" showing, the body is
                    // hidden, so the click sets "收起" and expands (1). Any other label collapses
                    // (0).
                    if (isEqualOrBothEmpty(toggle.getMText(), "查看")) {
                        toggle.setMText("收起");
                        toggle.setEndIv(R.drawable.ddtv_shouqi);
                        animateContent(1);
                    } else {
                        toggle.setMText("查看");
                        toggle.setEndIv(R.drawable.ddtv_zhankai);
                        animateContent(0);
                    }
                }
            }
        });

    }

    /**
     * 控制浮层的出入
     * @param in：in 为 1 出，为0 入；
     */
    private void animateContent(int in) {
        // Puts the frame's pivot on its top edge before the height is animated.
        contentFrame.setPivotY(0);
        // The height is cached the first time. If that first call runs before the text has been
        // measured, getMeasuredHeight is 0. The cache then holds only the scaled 70, and it is
        // never recomputed, even after setString changes the text. Example: text measured at 200
        // px and scaleWidthPx(70) giving 70 caches 270.
        if (contentHeight == 0) {
            if (contentView != null) {
                contentHeight = contentView.getMeasuredHeight() + scaleWidthPx(70);
            }
        }

        if (in == 0) {  //    close
            // With 270 cached, the frame height falls linearly from 270 to 0 over 300 ms, and each
            // frame truncates the float to an int.
            ValueAnimator collapseAnimator = ValueAnimator.ofFloat(contentHeight, 0);
            collapseAnimator.setInterpolator(new LinearInterpolator());
            collapseAnimator.setDuration(300);
            collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float v = (float) animation.getAnimatedValue();
                    if (contentFrame != null) {
                        // The cast holds because contentFrame was added to the vertical
                        // LinearLayout container in initViews. Moving it under another parent type
                        // would throw ClassCastException here.
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentFrame.getLayoutParams();
                        lp.height = (int) v;

                        contentFrame.setLayoutParams(lp);
                    }
                }
            });
            collapseAnimator.start();
        } else {
            // Grows back from 0 to the same cached height. Text added after the first measurement
            // can therefore be clipped.
            ValueAnimator expandAnimator = ValueAnimator.ofFloat(0, contentHeight);
            expandAnimator.setInterpolator(new LinearInterpolator());
            expandAnimator.setDuration(300);
            expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float v = (float) animation.getAnimatedValue();
                    if (contentFrame != null) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentFrame.getLayoutParams();
                        lp.height = (int) v;
                        contentFrame.setLayoutParams(lp);
                    }
                }
            });
            expandAnimator.start();
        }
    }

// 刷新数据
    public void setString(String ddtvTxt) {
        if (contentView != null) {
            // Null or empty text is shown as "暂无" instead of leaving the body blank. contentView
            // is set in initViews, so it is non-null once construction has finished.
            if (TextUtils.isEmpty(ddtvTxt)) ddtvTxt = "暂无";
            contentView.setText(ddtvTxt);
        }
    }

}
