/*
 * Builds a RecyclerView item view entirely in code: a cover image filling the item and, laid over
 * it, a rounded white badge holding a play icon and a single-line duration label. The constructor
 * computes every size once from the screen width through ClickUtils.scaleSize and adds the
 * children in drawing order, and the cover, badge and label stay in public fields for later
 * updates.
 */
package mcom.jduo.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.talvalio.R;

public class ShopDetailBannerVH extends RecyclerView.ViewHolder {
    public int     screenWidth;//屏幕宽
    public Context context;
    public  LinearLayout playLayout;
    public  AppCompatImageView coverImage;
    public AppCompatTextView   durationText;

    /**
     * The item view must be a RelativeLayout because the cover and badge use
     * RelativeLayout.LayoutParams and the CENTER_HORIZONTAL rule.
     */
    public ShopDetailBannerVH(Context context, @NonNull RelativeLayout itemView) {
        super(itemView);
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        coverImage = new AppCompatImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        coverImage.setImageResource(R.drawable.zhanwei_fang);
        RelativeLayout.LayoutParams coverParamsRl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        coverImage.setLayoutParams(coverParamsRl);
        // Added first so it is drawn beneath the badge added next; swapping the two addView calls
        // would hide the badge behind the cover.
        itemView.addView(coverImage);

        // Each size passes a design value with 750 as the last argument, so badge width, height,
        // top offset, icon size, text size and gap all change together with the screen width.
        float wPlay=(float) ClickUtils.scaleSize(screenWidth, 143f, 750f);
        float hPlay=(float) ClickUtils.scaleSize(screenWidth, 60f, 750f);
        float spacePlay = (float) ClickUtils.scaleSize(screenWidth, 630f, 750f);
        playLayout = new LinearLayout(context);
        playLayout.setOrientation(LinearLayout.HORIZONTAL);
        playLayout.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams rlPlay = new RelativeLayout.LayoutParams((int) wPlay, (int) hPlay);
        rlPlay.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        // The badge is centered horizontally and placed vertically only by this top margin, so its
        // position does not follow the item height.
        rlPlay.topMargin=(int)spacePlay;

        playLayout.setLayoutParams(rlPlay);
        itemView.addView(playLayout);
        //设置白背景
        GradientDrawable gdPlay = new GradientDrawable();
        gdPlay.setColor(Color.WHITE);
        // The cast binds to hPlay before dividing, so the radius is half the truncated height,
        // e.g. 57.6 becomes 57 and then 28.5, rounding the ends into a pill.
        gdPlay.setCornerRadius((int) hPlay/2f);  //设置圆角，弧度设置为整个布局的一半
        playLayout.setBackground(gdPlay);

        float wIcon=(float) ClickUtils.scaleSize(screenWidth, 48f, 750f);
        AppCompatImageView imageView = new AppCompatImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(R.drawable.bofang_shop_video);
        LinearLayout.LayoutParams llIcon = new LinearLayout.LayoutParams((int)wIcon, (int)wIcon);
        imageView.setLayoutParams(llIcon);
        playLayout.addView(imageView);

        //设置Time
        float tvSize = (float) ClickUtils.scaleSize(screenWidth, 22f, 750f);
        float tvSpace=(float) ClickUtils.scaleSize(screenWidth, 8f, 750f);
        durationText = new AppCompatTextView(context);
        durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize);
        durationText.setTextColor(0xff9b9ba5);
        LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        txtParams.leftMargin = (int) tvSpace;
        txtParams.setMarginStart((int) tvSpace);
        durationText.setLayoutParams(txtParams);
        durationText.setGravity(Gravity.CENTER_VERTICAL);
        durationText.setPadding(0, 0, 0, 0);
        durationText.setPaddingRelative(0, 0, 0, 0);
        // Dropping font padding and keeping one line lets CENTER_VERTICAL center the text across
        // the badge's full height.
        durationText.setIncludeFontPadding(false);
        durationText.setSingleLine();
        durationText.setMaxLines(1);
        playLayout.addView(durationText);
    }
}
