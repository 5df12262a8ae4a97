/*
 * Title bar that inflates a fixed layout into itself and keeps its child views in public fields
 * that callers can access directly. It paints the status bar strip and the title row one fixed
 * dark color. Text and icons are filled in through setTitleContent, which hands all the views to a
 * shared utility, and the title row's height can be changed afterwards.
 */
package com.dorlelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.UiUtils;

/**
 * 标题栏
 */
public class TitleLayout extends LinearLayout {

    private Context context;
    public RelativeLayout titleRoot;
    public ImageView leftIcon;
    public TextView leftText;
    public ImageView rightIcon;
    public TextView rightText;
    public TextView titleText;
    public View statusBar;

    public TitleLayout(Context context) {
        super(context);
        initView(context);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // With attachToRoot true, the layout's views become children of this layout and the
        // returned view is this layout itself, so the lookups below search it.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_title, this, true);
        titleRoot = rootView.findViewById(R.id.rl_title_root);
        leftIcon = rootView.findViewById(R.id.iv_left);
        leftText =rootView.findViewById(R.id.tv_left);
        rightIcon = rootView.findViewById(R.id.iv_right);
        rightText =rootView.findViewById(R.id.tv_right);
        titleText = rootView.findViewById(R.id.tv_title);
        statusBar =rootView.findViewById(R.id.v_statusbar);
        statusBar.setBackgroundColor(0xff25252f);
        titleRoot.setBackgroundColor(0xff25252f);

    }

    public void setTitleContent(String leftTitle, int leftIconRes, String title,
                                String rightTitle, int rightIconRes) {

        // All binding logic, including any handling of the status bar, lives in UiUtils;
        // AppState.globalIntD is passed through unchanged.
        UiUtils.bindUserItemViews(leftText, leftTitle, leftIcon, leftIconRes,
                titleText, title, rightText, rightTitle, rightIcon, rightIconRes, statusBar,
                AppState.globalIntD);
    }
    public void setRlTitleRootH(int height) {
        // The height is in pixels, and the new params replace any existing ones, dropping margins
        // and weight set earlier.
        LayoutParams linearParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                height);
        titleRoot.setLayoutParams(linearParams);
    }
}
