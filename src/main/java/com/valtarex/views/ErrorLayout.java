/*
 * A full-screen placeholder: a vertical container, centred vertically in this RelativeLayout,
 * holds an icon above a line of text. Each shorter constructor chains to the full one, passing 0
 * for "use the default drawable" and -1 for "use the default size". The full constructor stores
 * the parameters, builds the views, and sets the message only when text is non-empty. After that,
 * showIcon and showErrorIcon swap the drawable and make the layout visible, and hide removes it
 * from layout.
 */
package com.valtarex.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valtarex.R;
import com.valtarex.utils.ParamsUtil;

import java.util.HashMap;

/**
 * 全屏的报错页面
 * 根布局：RelativeLayout-1
 *  父布局：LinearLayout -2
 *   子布局：icon & text
 */
public class ErrorLayout extends RelativeLayout{

    private Context context;

    private int iconResId;// 正常的占位图的资源id
    private int errorIconRes;// 加载错误时的icon
    private int iconWidth, iconHeight;// 指定icon的宽高

    ImageView icon;
    BaseTextView text;
    BaseLinearLayout container;

    /**
     * Both drawable ids are 0 and both sizes are -1, so setParams picks the default drawable and a
     * 300 by 300 icon.
     */
    public ErrorLayout(Context resource){
        this(resource,0,0,-1,-1);
    }
    public ErrorLayout(Context resource, int iconWidth, int iconHeight){
        this(resource,0,0,iconWidth,iconHeight);
    }

    /**
     * @param resource
     * @param iconResId 正常的占位图的资源id
     * @param errorIconRes 加载错误时的icon
     * @param iconWidth 指定icon的宽度
     * @param iconHeight 指定icon的高度
     */
    public ErrorLayout(Context resource, int iconResId, int errorIconRes, int iconWidth, int iconHeight){
        // Text colour 0, empty text and size 0 are passed down, so the full constructor skips
        // setMessage.
        this(resource, iconResId, errorIconRes, iconWidth, iconHeight,0,"", 0.0F);
    }

    public ErrorLayout(Context context, int iconResId, int errorIconRes, int iconWidth, int iconHeight,
                       int textColor, String text, float TextSize) {
        super(context);
        this.context = context;

        // Must run before initViews, because initViews reads iconWidth and iconHeight to size the
        // icon. Calling setParams later changes the drawables that the show methods use, but not
        // the icon size.
        setParams(iconResId, errorIconRes, iconWidth, iconHeight, textColor,text, TextSize);

        initViews();

        // Null or empty text leaves the text view at its defaults.
        if (text != null && !text.isEmpty()) {
            setMessage(text, textColor, TextSize);
        }
    }

    /**
     * 设置参数
     * @param iconResId
     * @param errorIconRes
     * @param iconWidth
     * @param iconHeight
     * @param textColor
     * @param text
     * @param TextSize
     */
    public void setParams(int iconResId, int errorIconRes, int iconWidth, int iconHeight,
                          int textColor, String text, float TextSize){
        // A zero id means "not given" and falls back to the bundled drawable. Both icons fall back
        // to the same resource.
        if (iconResId == 0){
            this.iconResId = R.drawable.kong_wuneirong;
        }else{
            this.iconResId = iconResId;
        }

        if (errorIconRes == 0){
            this.errorIconRes = R.drawable.kong_wuneirong;
        }else{
            this.errorIconRes = errorIconRes;
        }

        // Only negative values fall back. For example, -1 becomes 300, while 0 is kept and gives a
        // zero-size icon.
        if (iconWidth < 0){
            this.iconWidth = 300;
        }else{
            this.iconWidth  = iconWidth;
        }

        if (iconHeight < 0){
            this.iconHeight = 300;
        }else{
            this.iconHeight = iconHeight;
        }
    }

    /**
     * 初始化UI
     */
    private void initViews(){
        // Kotlin companion singleton that supplies the layout-parameter helpers.
        ParamsUtil helper = ParamsUtil.Companion.getInstance();
        HashMap<Integer, Integer> rulesAndVerbs = new HashMap<>();

        container = new BaseLinearLayout(context);
        container.setVertical();

        // 布局属性
        rulesAndVerbs.put(CENTER_VERTICAL, TRUE);// 垂直居中
        // The container fills the parent's width, wraps its height and has no margins. The single
        // CENTER_VERTICAL rule puts it in the middle vertically.
        helper.applyRelativeLayoutRules(container,helper.getMatchParent(),helper.getWrapContent(),
                helper.getNoMargin(), helper.getNoMargin(), helper.getNoMargin(), helper.getNoMargin(),
                rulesAndVerbs);
        addView(container);

        // icon
        icon = new ImageView(context);
        // Both dimensions go through scaleHeight, so a 300 by 300 default stays square after
        // scaling.
        helper.pLinearSpace(icon, (int) helper.scaleHeight(iconWidth),
                (int)helper.scaleHeight(iconHeight),helper.getNoMargin(),helper.getNoMargin(),
                helper.getNoMargin(),helper.getNoMargin(),Gravity.CENTER_HORIZONTAL);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);// 填充
        container.addView(icon);

        // 文字
        text = new BaseTextView(context);
        // Spans the full width and is centred horizontally. Its only nonzero margin is
        // scaleHeightInt(20.0F).
        helper.pLinearSpace(text, helper.getMatchParent(),helper.getWrapContent(),
                helper.getNoMargin(),helper.scaleHeightInt(20.0F),helper.getNoMargin(),helper.getNoMargin(),
                Gravity.CENTER_HORIZONTAL);
        text.setCenter();
        container.addView(text);
    }

    /**
     * 设置文字的参数
     * @param content
     * @param textColor
     * @param textSize
     */
    public void setMessage(String content, int textColor, float textSize){
        // The size unit is pixels, so callers pass a px value, not sp.
        text.setText(content);
        text.setTextColor(textColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
    }

    /**
     * 加载普通的占位图
     */
    public void showIcon(){
        // A failed setImageResource is printed, and the layout still becomes visible with whatever
        // drawable it had before.
        try {
            icon.setImageResource(iconResId);
        }catch (Exception e){
            e.printStackTrace();
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * 加载错误时的占位图
     */
    public void showErrorIcon(){
        try {
            icon.setImageResource(errorIconRes);
        }catch (Exception e){
            e.printStackTrace();
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏此布局
     */
    public void hide(){
        setVisibility(View.GONE);
    }

}
