/*
 * Lays out a horizontal, vertically centered row of five children built in init: a leading spacer,
 * a start icon, a text, an end icon and a trailing spacer. setContent fills in the icons and text
 * and sizes the icons from the text size. setSizes sizes the spacers and the side margins of the
 * text. onLayout caches the measured size, and dispatchDraw uses that cache to paint a pill-shaped
 * RoundRectDrawer background before the children draw.
 */
package com.quanebex.baselibray.views.textviews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrabex.bl.log.Logger;

public class IvTvIvLayout extends LinearLayout {
    private Context context;
    private int measuredHeight;
    private int measuredWidth;
    private float leadingSize;
    private float margin;
    private float trailingSize;
    private int textColor;
    private float textSize;

    public void setTxtSize(float size){
    }
    public void setTxtColor(int color){

    }
    /**
     * The spacer views become squares of leadingSize and trailingSize px, and the text gets margin
     * px on each side; floats are truncated to int. The casts hold because setWrapParams gave each
     * child LinearLayout params.
     */
    public void setSizes(float leadingSize,float margin,float trailingSize){
        this.leadingSize=leadingSize;
        this.margin=margin;
        this.trailingSize=trailingSize;
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) leadingView.getLayoutParams();
        layoutParams.width=(int)leadingSize;
        layoutParams.height=(int)leadingSize;
        leadingView.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1= (LinearLayout.LayoutParams) trailingView.getLayoutParams();
        layoutParams1.width=(int)trailingSize;
        layoutParams1.height=(int)trailingSize;
        trailingView.setLayoutParams(layoutParams1);
        LinearLayout.LayoutParams layoutParams2= (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams2.leftMargin=(int)margin;
        layoutParams2.rightMargin=(int)margin;
        textView.setLayoutParams(layoutParams2);
    }



    private void logSizes(){
        Logger.log("控件A的宽是"+measuredWidth+"高是"+measuredHeight+"M"+margin+"tsize"+textSize);
    }
    private void updateIconSizes() {
        if(startIv!=null&&startIv.getVisibility()!=View.GONE){
            LinearLayout.LayoutParams layoutParams= (LayoutParams) startIv.getLayoutParams();
            // Icons are 10% larger than the text size, so a textSize of 30 px gives 33 px squares;
            // hidden icons keep their old size.
            float iconSize=textSize/10+textSize;
            layoutParams.width=(int)iconSize;
            layoutParams.height=(int)iconSize;
            startIv.setLayoutParams(layoutParams);
        }
        if(endIv!=null&&endIv.getVisibility()!=View.GONE){
            LinearLayout.LayoutParams layoutParams= (LayoutParams) endIv.getLayoutParams();
            float iconSize=textSize/10+textSize;
            layoutParams.width=(int)iconSize;
            layoutParams.height=(int)iconSize;
            endIv.setLayoutParams(layoutParams);
        }

    }

    /**
     * Created in init and shared by dispatchDraw and setBgColor.
     */
    private RoundRectDrawer background;
    public IvTvIvLayout(Context context) {
        super(context);
        init(context);
    }

    public IvTvIvLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    private ImageView startIv;

    public String getMText() {
        // Returns an empty string when there is no text view.
        String txt="";
        try {
            if(textView!=null){
                txt=textView.getText().toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return txt;
    }

    private TextView textView;

    private ImageView endIv;
    private View leadingView;
    private View trailingView;

    /**
     * The order of the addView calls fixes the left-to-right order on screen. Each child starts as
     * WRAP_CONTENT, so setSizes and updateIconSizes can cast and resize its params.
     */
    private void init(Context context) {
        this.context=context;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        background=new RoundRectDrawer();
        View leading=new View(context);
        setWrapParams(leading);
        leadingView=leading;
        this.addView(leading);
        ImageView startIcon=new ImageView(context);
        setWrapParams(startIcon);
        startIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        startIv=startIcon;
        this.addView(startIcon);
        TextView tv=new TextView(context);
        setWrapParams(tv);
        textView=tv;
        this.addView(tv);
        ImageView endIcon=new ImageView(context);
        setWrapParams(endIcon);
        endIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        endIv=endIcon;
        this.addView(endIcon);
        View trailing=new View(context);
        setWrapParams(trailing);
        trailingView=trailing;
        this.addView(trailing);
    }
    private void setWrapParams(View view){
        view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Logger.log("控件A 调用 dispatchDraw");
        if(background!=null){
            // All four corners get half the cached height, so the ends are semicircles; before the
            // first layout the cache is 0 and the drawer draws nothing.
            background.setRadii(measuredHeight/2,measuredHeight/2,measuredHeight/2,measuredHeight/2);
            background.draw(canvas,measuredWidth,measuredHeight);
        }

        // Called after the background so the children draw on top of it.
        super.dispatchDraw(canvas);
    }
    public void setContent(int leadingIcon, String txt, int trailingIcon, float textSize, int color){
        // A resource id of 0 hides the icon; a non-zero id only sets the image and leaves
        // visibility as it was, so an icon hidden earlier stays hidden.
        if(leadingIcon==0){
            startIv.setVisibility(View.GONE);
        }else {
            startIv.setImageResource(leadingIcon);
        }
        if(trailingIcon==0){
            endIv.setVisibility(View.GONE);
        }else {
            endIv.setImageResource(trailingIcon);
        }
        textColor=color;
        textView.setTextColor(color);
        this.textSize=textSize;
        // The size is in pixels, and it must be stored before updateIconSizes runs, because that
        // method reads this.textSize.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        textView.setText(txt);
        updateIconSizes();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int mh=getMeasuredHeight();
        int mw=getMeasuredWidth();
        // Only a positive size that differs from the cache updates it, so a zero-size pass keeps
        // the last real size for dispatchDraw.
        if((mw>0&&measuredWidth!=mw)||(mh>0&&measuredHeight!=mh)){
            this.measuredWidth=mw;
            this.measuredHeight=mh;
            logSizes();
        }

    }

    public void setBgColor(int color) {
        if(background!=null){
            // Only the paint changes here; the new color shows on the next draw.
            background.setColor(color);
        }
    }

    public void setEndIv(int resId) {
        if(this.endIv!=null){
            // Visibility is left alone, so an icon hidden by setContent stays hidden.
            this.endIv.setImageResource(resId);
        }
    }

    public void setMText(String text) {
        if(this.textView!=null){
            this.textView.setText(text);
        }
    }

    /**
     * Visibility is left alone, so an icon hidden by setContent stays hidden.
     */
    public void setStartIv(int resId) {
        if(this.startIv!=null){
            this.startIv.setImageResource(resId);
        }
    }
}
