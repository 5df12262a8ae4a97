/*
 * Builds a horizontal row of an optional left image, a text and a right image, all centred
 * vertically. Children appear in the order the add methods are called, so callers add the left
 * image, then the text, then the right image for a left-middle-right layout.
 */
package com.zalrabex.bl.view.custom_view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**左中右的图片文字布局*/
public class NIvTvIvLayout extends LinearLayout {
    public ImageView leftImage;
    public ImageView rightImage;
    public TextView textView;
    private Context context;
    public NIvTvIvLayout(Context context) {
        super(context);
        // Uses the hash code as the view id, giving the row an id without a resource.
        setId(this.hashCode());
        this.context=context;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Each call creates a new ImageView and appends it; calling twice adds two children, and the
     * field keeps only the latest. Width and height go straight into LayoutParams, so they are
     * pixels or a LayoutParams constant.
     */
    public void addLeftImage(int width,int heigth,int resId){
        leftImage=new ImageView(context);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(width,heigth);
        layoutParams1.gravity=Gravity.CENTER_VERTICAL;
        leftImage.setLayoutParams(layoutParams1);
        leftImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        leftImage.setImageResource(resId);
        addView(leftImage);
    }
    public void addRightImage(int width,int heigth,int resId){
        rightImage=new ImageView(context);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(width,heigth);
        layoutParams1.gravity=Gravity.CENTER_VERTICAL;
        rightImage.setLayoutParams(layoutParams1);
        rightImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rightImage.setImageResource(resId);
        addView(rightImage);
    }
    public void addText(int textColor,int leftMargin,int rightMargin,
                       float textSize,String text){
        textView=new TextView(context);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams1.leftMargin=leftMargin;
        layoutParams1.rightMargin=rightMargin;
        layoutParams1.gravity=Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(layoutParams1);
        // The size is taken in raw pixels, not scaled units.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.setText(text);
        addView(textView);
    }
}
