/*
 * Shows a full-size overlay inflated from a layout resource and hides it on any tap of its root.
 * Hiding marks the overlay as dismissed in LiveLocalStore and clears AppFlags.floatCueShowing.
 * When liveType is 2 or 3 and a stored preference flag is false, hiding also sends IM message
 * 4111. showFloatCue sets the shared flag back to true, and onLayout passes the measured size to
 * the inner root whenever that size changes.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.log.LogUtils2;
import app.display.PrefsHelper;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.state.AppFlags;
import com.talletia.zgtclive.manager.ImSender;
import com.talletia.zgtclive.manager.LiveManager2;
import com.talletia.zgtclive.api.LiveLocalStore;

/**
 * 清屏提示浮层
 */
public class ZgTcFloatCueLayout extends RelativeLayout {
    private RelativeLayout root;
    private ImageView qingpingImage;
    private Context context;
    /**
     * Last measured size pushed to root; both start at 0, so the first layout with a real size
     * always triggers applyLayoutSize.
     */
    private int layoutWidth;
    private int layoutHeight;
    public ZgTcFloatCueLayout(Context context) {
        this(context, null);
    }
    public ZgTcFloatCueLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public ZgTcFloatCueLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the inflated views become children of this layout and the
        // lookups below search them.
        View rootView = LayoutInflater.from(context).inflate(R.layout.zgtc_layout_floatcue, this, true);
        root=rootView.findViewById(R.id.zgtc_floatcue_root);
        qingpingImage=rootView.findViewById(R.id.iv_floatcue_qingping);
        qingpingImage.setVisibility(VISIBLE);
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFloatCue();
            }
        });
    }

    /**
     * Uses the cached size; onLayout calls it only after the size changes.
     */
    public void applyLayoutSize() {
        ClickUtils.setLayoutSize(root,layoutWidth,layoutHeight);
    }
    //隐藏清屏提示浮层
    public void hideFloatCue() {
        LogUtils2.e("tag","隐藏清屏提示浮层");
        setVisibility(GONE);
        LiveLocalStore.setFirstShowFloat(true);
        AppFlags.floatCueShowing = false;
        // The preference defaults to false when the key is absent, so the send below happens until
        // that key is stored as true.
        boolean first = PrefsHelper.getInstance(context).getBoolean("jplive_first_parring_float_cue", false);
        // Both branches send the same message, so the effect is one send for liveType 2 or 3 while
        // the flag is false; any other liveType sends nothing.
        if(LiveManager2.getInstance().liveType==2 && !first){
            ImSender.getInstance().send(4111, null, null);
        }else if(LiveManager2.getInstance().liveType==3 && !first) {
            ImSender.getInstance().send(4111, null, null);
        }
    }
    //展示清屏提示浮层
    public void showFloatCue() {
        // Unlike hiding, showing leaves LiveLocalStore and the preference untouched.
        setVisibility(VISIBLE);
        AppFlags.floatCueShowing = true;
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int realWidth = getMeasuredWidth();
        int realHeight = getMeasuredHeight();
        // The comparison keeps applyLayoutSize from running on every pass: a first pass at
        // 1080x1920 differs from 0x0 and applies it, and a repeat pass at 1080x1920 skips it.
        if (layoutWidth != realWidth || layoutHeight != realHeight) {
            layoutWidth = realWidth;
            layoutHeight = realHeight;
            applyLayoutSize();
        }
    }
}
