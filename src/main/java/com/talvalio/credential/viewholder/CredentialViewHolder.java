/*
 * Builds one credential row entirely in code: a horizontal card with a rounded, press-aware
 * background, an image on the left and a column holding a title and a time line. Every size is
 * derived from the screen width, first into row width and height and then into icon, margin and
 * text sizes via ClickUtil.scale, so rows keep the same proportions on different screens. The
 * image and both texts are set to fixed content in the constructor.
 */
package com.talvalio.credential.viewholder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.talvalio.R;

/**
 * 描述:奖励列表的视图展示holder
 */

public class CredentialViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept so the image and texts can be reached after construction; only the constructor sets
     * them.
     */
    private AppCompatImageView iconView;
    private AppCompatTextView titleView;
    private AppCompatTextView timeView;

    public CredentialViewHolder(Context context, LinearLayout baseLayout) {
        super(baseLayout);
        int width = ScreenUtils.getScreenWidth(context);
        // Row height is this fraction of screen width: 1080 px gives 278 px (278.6 truncated).
        float ratio = 0.25797102f;
        int itemHeight = (int) (width * ratio);//测量精确
        // Row width is 92% of screen width: 1080 px gives 993 px.
        int itemWidth = (int) (0.92f * width);//测量精确
        // The same value is used as both horizontal margins.
        int itemHz = (int) ClickUtil.scale(width, 30, 750);
        final RecyclerView.LayoutParams layoutParamsBase = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsBase.width = itemWidth;
        layoutParamsBase.height = itemHeight;
        layoutParamsBase.leftMargin = itemHz;
        layoutParamsBase.rightMargin = itemHz;
        // Start and end margins are also set on API 17 and up so the spacing holds in
        // right-to-left layouts; left and right margins cover older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParamsBase.setMarginStart(itemHz);
            layoutParamsBase.setMarginEnd(itemHz);
        }
        baseLayout.setLayoutParams(layoutParamsBase);
        baseLayout.setOrientation(LinearLayout.HORIZONTAL);
        baseLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The pressed state is added before the empty state set because StateListDrawable uses the
        // first matching entry and the empty set matches every state; reversed, the pressed look
        // would never show.
        StateListDrawable baseDrawable = new StateListDrawable();
        GradientDrawable normalGradientDrawable = new GradientDrawable();
        normalGradientDrawable.setColor(0xffffffff);
        normalGradientDrawable.setShape(GradientDrawable.RECTANGLE);//形状 矩形
        normalGradientDrawable.setCornerRadius(ClickUtil.scale(width, 8, 750));
        GradientDrawable pressedGradientDrawable = new GradientDrawable();
        // Same white and corner radius as the normal state, at alpha 0x99 (about 60%), so the
        // pressed card looks paler.
        pressedGradientDrawable.setColor(0x99ffffff);
        pressedGradientDrawable.setShape(GradientDrawable.RECTANGLE);//形状 矩形
        pressedGradientDrawable.setCornerRadius(ClickUtil.scale(width, 8, 750));
        baseDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedGradientDrawable);
        baseDrawable.addState(new int[]{}, normalGradientDrawable);
        baseLayout.setBackground(baseDrawable);

        //icon
        iconView = new AppCompatImageView(context);
        iconView.setId(iconView.hashCode());
        final LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        iconLayoutParams.width = (int) ClickUtil.scale(itemWidth, 204, 690);
        // Height keeps the 204:144 ratio of the icon width: a 290 px width gives 204 px (204.7
        // truncated).
        iconLayoutParams.height = (int) (iconLayoutParams.width * 144f / 204);
        iconLayoutParams.leftMargin = (int) ClickUtil.scale(itemWidth, 20, 690);
        iconLayoutParams.rightMargin = (int) ClickUtil.scale(itemWidth, 21, 690);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            iconLayoutParams.setMarginStart((int) ClickUtil.scale(itemWidth, 21, 690));
            iconLayoutParams.setMarginEnd((int) ClickUtil.scale(itemWidth, 21, 690));
        }
        iconView.setLayoutParams(iconLayoutParams);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        baseLayout.addView(iconView);
        iconView.setImageResource(R.drawable.zhanwei_juxing);

        //文字
        LinearLayout textLayout = new LinearLayout(context);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.rightMargin = (int) ClickUtil.scale(itemWidth, 20, 690);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textLayoutParams.setMarginEnd((int) ClickUtil.scale(itemWidth, 20, 690));
        }
        textLayout.setLayoutParams(textLayoutParams);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        baseLayout.addView(textLayout);

        titleView = new AppCompatTextView(context);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // The title is one line, cut with an ellipsis at the end when too long.
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setTextColor(0xff5d5c66);
        // Text sizes are in pixels scaled from the row height, 32 on a 178 basis for the title and
        // 28 for the time, so the title stays the larger of the two.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClickUtil.scale(itemHeight, 32, 178));
        textLayout.addView(titleView);
        titleView.setText("初级特训班 结业证书");

        timeView = new AppCompatTextView(context);
        LinearLayout.LayoutParams timeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The gap between title and time also scales from the row height.
        timeLayoutParams.topMargin = (int) ClickUtil.scale(itemHeight, 13, 178);
        timeView.setLayoutParams(timeLayoutParams);
        timeView.setMaxLines(1);
        timeView.setEllipsize(TextUtils.TruncateAt.END);
        timeView.setSingleLine();
        timeView.setTextColor(0xff8c8a99);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClickUtil.scale(itemHeight, 28, 178));
        textLayout.addView(timeView);
        timeView.setText("2019年2月19日 12:00");
    }
}
