/*
 * One slide of the product-detail carousel. It inflates its layout into itself, fixes the image to
 * a square as wide as the screen at construction, and bindImage loads a path into that image with
 * a placeholder. The size is read once, so it does not follow later screen changes.
 */
package com.talvalio.malls.view;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;

/**商品详情页面轮播显示的各项*/
public class ShopDetailSliderBanner extends RelativeLayout{

    private Context context;
    private ImageView imageView;
    private int screenWidth;
    private int imageSize;
    private int imageHeight;

    public ShopDetailSliderBanner(Context context) {
        this(context,null);
    }

    public ShopDetailSliderBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ShopDetailSliderBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initSize();
        initView();
    }

    private void initSize() {
        screenWidth= ScreenUtils.getScreenWidth(context);
        imageSize = screenWidth;
        imageHeight=screenWidth;
    }

    private void initView() {
        View root = LayoutInflater.from(context)
                .inflate(R.layout.layout_shop_detail_slider, this, true);
        imageView= (ImageView) root.findViewById(R.id.iv_slider);
        //设置图片大小
        ClickUtil.setViewSize(imageView,imageSize,imageHeight);
    }

    public void bindImage(Object obj) {
        // The object must be a String, or the cast throws ClassCastException.
        String path= (String) obj;
        ImageLoadUtils.loadImage(context,imageView,path,imageSize,R.drawable.zhanwei_fang);
    }
}
