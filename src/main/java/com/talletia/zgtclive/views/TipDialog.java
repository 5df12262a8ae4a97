/*
 * A modal tip dialog that shows an icon and one line of text in a white rounded box centred in its
 * window. The constructor only stores the text and the context, and the view tree is built in
 * onCreate, so the text must be given at construction. showDialog wraps show so that an exception
 * is printed instead of thrown, and close dismisses the dialog. If a callback is present, it is
 * told when the dialog's window is attached.
 */
package com.talletia.zgtclive.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.display.LayoutUtils;
import app.player.callback.EventHandler;

import com.valtarex.ThemeColors;
import com.valtarex.views.BaseImageView;
import com.valtarex.views.BaseLinearLayout;
import com.valtarex.views.BaseTextView;
import com.talletia.zgtclive.R;

import java.util.HashMap;

public class TipDialog extends Dialog {
    private final float widthRatio = 1.5f;
    /**
     * Maps a RelativeLayout rule to its subject and is passed to LayoutUtils to place the content
     * box; here it holds only centre-in-parent.
     */
    private HashMap<Integer, Integer> rules = new HashMap<>();
    private BaseLinearLayout contentLayout;
    private Context context;
    private String tipText;

    /**
     * Optional listener; when it is non-null it receives ("1", 0, null) once the dialog window is
     * attached.
     */
    private EventHandler callback;

    public TipDialog(Context context, String tipText) {
        super(context, R.style.ZgTcDialogbg);
        this.tipText = tipText;
        this.context = context;
    }


    public void close(){
        this.dismiss();
    }

    public void showDialog(){
        // An exception from show is caught and its stack trace printed, so the caller never sees
        // the failure and the dialog simply does not appear.
        try{
            this.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(callback != null){
            callback.onEvent("1",0,null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The root fills the dialog window so that the content box can be centred inside it.
        RelativeLayout baseLayout = new RelativeLayout(context);
        ViewGroup.LayoutParams lpb = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        baseLayout.setLayoutParams(lpb);
        setContentView(baseLayout);


        contentLayout = new BaseLinearLayout(context);
        // A horizontal row centred across its width, with the icon first and the text beside it.
        contentLayout.setHorizontal();
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        rules.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The content box is a fixed scaled 600 px wide, its height wraps its content, and the
        // shared rules centre it in the root.
        LayoutUtils.setRelativeSizeAndRules(contentLayout, LayoutUtils.scaleWidthPx(600f), LayoutUtils.WRAP_CONTENT, rules);
        int padding = LayoutUtils.scaleWidthPx(30f);
        contentLayout.setPadding(padding, padding, padding, padding);
        // White background with corners rounded to a scaled radius of 12.
        LayoutUtils.setSolidBackground(contentLayout, Color.WHITE, LayoutUtils.scaleWidthFloat(12f), false);
        baseLayout.addView(contentLayout);


        ImageView mIconView = new BaseImageView(context);
        int iconSize = LayoutUtils.scaleWidthPx(36f);
        // The icon is a scaled 36 px square with no margins.
        LayoutUtils.setLinearLayoutParams(mIconView, iconSize, iconSize, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        mIconView.setImageResource(com.valtarex.R.drawable.dd_live_tixing);
        mIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        contentLayout.addView(mIconView);


        TextView mTitleView = new BaseTextView(context);
        // The text gets a scaled 10 px value as the first of its four margin arguments, zero for
        // the rest, and blue text at a scaled size of 28.
        LayoutUtils.setLinearLayoutParams(mTitleView, LayoutUtils.WRAP_CONTENT, LayoutUtils.WRAP_CONTENT, LayoutUtils.scaleWidthPx(10f), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN);
        LayoutUtils.setTextStyle(mTitleView, ThemeColors.INSTANCE.getColorBlue(), LayoutUtils.scaleWidthFloat(28f));
        mTitleView.setText(tipText);
        contentLayout.addView(mTitleView);


    }


}
