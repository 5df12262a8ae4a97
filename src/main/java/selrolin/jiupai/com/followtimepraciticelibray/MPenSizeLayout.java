/*
 * Builds a pen-size picker in code: a grey line plus three pencil icons at fixed left margins,
 * each scaled from the screen size through ViewUtils. Tapping an icon passes one, two or three
 * times sizeStep to setCurrentSize. That method snaps any requested size to one of those three
 * values, swaps the icons so only the chosen one shows the pressed drawable, and reports the
 * snapped size to the listener. The context must be an Activity because init casts it.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.display.ScreenUtils;
import app.display.ViewUtils;
import com.zalrabex.billing.utils.DensityUtils;

public class MPenSizeLayout extends RelativeLayout {
    private ImageView pencilSmall, pencilMedium, pencilLarge;
    private OnPenSizeChangeListener listener;
    private Context context;
    /**
     * sizeStep starts at 20, but init replaces it with the pixel value of 8dp, so the three sizes
     * are multiples of that; currentSize keeps its initial 20 until the first setCurrentSize call.
     */
    private int screenWidth, screenHeight, currentSize = 20, sizeStep = 20; // 只标记小、中、大三个位置，步长

    public MPenSizeLayout(Context context) {
        super(context);
        init(context);
    }

    public MPenSizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void setClickListeners() {
        pencilSmall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentSize(sizeStep);
            }
        });

        pencilMedium.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentSize(sizeStep * 2);
            }
        });

        pencilLarge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentSize(sizeStep * 3);
            }
        });
    }

    /**
     * Uses the same bucket bounds as setCurrentSize, so the highlighted icon matches the stored
     * size.
     */
    private void updateSelectedIcons() {
        if (currentSize <= sizeStep) {
            // 选中小号铅笔
            pencilSmall.setImageResource(R.drawable.jptv_bishua_anxia);
            pencilMedium.setImageResource(R.drawable.jptv_bishua);
            pencilLarge.setImageResource(R.drawable.jptv_bishua);
        } else if (currentSize > sizeStep && currentSize <= sizeStep * 2) {
            // 选中中号铅笔
            pencilSmall.setImageResource(R.drawable.jptv_bishua);
            pencilMedium.setImageResource(R.drawable.jptv_bishua_anxia);
            pencilLarge.setImageResource(R.drawable.jptv_bishua);
        } else {
            // 选中大号铅笔
            pencilSmall.setImageResource(R.drawable.jptv_bishua);
            pencilMedium.setImageResource(R.drawable.jptv_bishua);
            pencilLarge.setImageResource(R.drawable.jptv_bishua_anxia);
        }
    }

    private void init(Context context) {
        this.context = context;
        Activity activity = (Activity) context;
        screenWidth = ScreenUtils.getScreenWidth(activity);
        screenHeight = ScreenUtils.getScreenHeight(activity);

        // Replaces the default step before any click can use it; at a density of 2 this gives 16,
        // so the sizes become 16, 32 and 48.
        sizeStep=DensityUtils.dpToPx(context,8);
        // 创建底色线
        View lineView = new View(context);
        LayoutParams lineParams = new LayoutParams(
                (int) ViewUtils.scaleWidth720(85.33f, screenWidth),
                (int) ViewUtils.scaleHeight1280(2, screenHeight)
        );
        lineParams.leftMargin = (int) ViewUtils.scaleWidth720(33.34f, screenWidth);
        lineParams.addRule(CENTER_VERTICAL, TRUE);
        lineView.setLayoutParams(lineParams);
        lineView.setBackgroundColor(0xFFD8D8D8);
        // Added first, so the pencils added after it are drawn above the line.
        addView(lineView);

        // 创建小铅笔
        pencilSmall = new ImageView(context);
        LayoutParams smallParams = new LayoutParams(
                (int) ViewUtils.scaleWidth720(26.67f, screenWidth),
                (int) ViewUtils.scaleHeight1280(26.67f, screenHeight)
        );
        smallParams.leftMargin = (int) ViewUtils.scaleWidth720(20, screenWidth);
        pencilSmall.setLayoutParams(smallParams);
        // The icons start with these drawables; init never calls setCurrentSize, so
        // updateSelectedIcons replaces them only after the first selection.
        pencilSmall.setImageResource(R.drawable.dotv_huabi_lan);
        pencilSmall.setPadding((int) ViewUtils.scaleWidth720(4.445f, screenWidth),
                (int) ViewUtils.scaleHeight1280(4.445f, screenHeight),
                (int) ViewUtils.scaleWidth720(4.445f, screenWidth),
                (int) ViewUtils.scaleHeight1280(4.445f, screenHeight));
        pencilSmall.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(pencilSmall);

        // 创建中铅笔
        pencilMedium = new ImageView(context);
        LayoutParams mediumParams = new LayoutParams(
                (int) ViewUtils.scaleWidth720(26.67f, screenWidth),
                (int) ViewUtils.scaleHeight1280(26.67f, screenHeight)
        );
        mediumParams.leftMargin = (int) ViewUtils.scaleWidth720(62.67f, screenWidth);
        pencilMedium.setLayoutParams(mediumParams);
        pencilMedium.setPadding((int) ViewUtils.scaleWidth720(2.667f, screenWidth),
                (int) ViewUtils.scaleHeight1280(2.667f, screenHeight),
                (int) ViewUtils.scaleWidth720(2.667f, screenWidth),
                (int) ViewUtils.scaleHeight1280(2.667f, screenHeight));
        pencilMedium.setImageResource(R.drawable.dotv_huabi_hong);
        pencilMedium.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(pencilMedium);

        // 创建大铅笔
        pencilLarge = new ImageView(context);
        LayoutParams largeParams = new LayoutParams(
                (int) ViewUtils.scaleWidth720(26.67f, screenWidth),
                (int) ViewUtils.scaleHeight1280(26.67f, screenHeight)
        );
        largeParams.leftMargin = (int) ViewUtils.scaleWidth720(105.33f, screenWidth);
        pencilLarge.setLayoutParams(largeParams);
        pencilLarge.setImageResource(R.drawable.dotv_huabi_hei);
        pencilLarge.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(pencilLarge);

        setClickListeners();

    }

    public interface OnPenSizeChangeListener {
        void onSizeChanged(int newSize);
    }

    // 公共方法
    public void setCurrentSize(int size) {
        // Example with sizeStep 16: 10 snaps to 16, 20 snaps to 32, and 50 or anything else above
        // 32 snaps to 48. Values of 0 or below pick the small size.
        if (size <= sizeStep) {
            currentSize = sizeStep; // 小
        } else if (size > sizeStep && size <= sizeStep * 2) {
            currentSize = sizeStep * 2; // 中
        } else {
            currentSize = sizeStep * 3; // 大
        }
        updateSelectedIcons();
        // The listener is notified even when the snapped size equals the previous one.
        if (listener != null) {
            listener.onSizeChanged(currentSize);
        }
    }
    public void setDSize(int dSize) {
        // Multiplies the current step, so repeated calls compound: with a step of 16, calling
        // setDSize(2) twice gives 64. A factor of 0 makes the step 0, after which every size snaps
        // to 0. It neither re-snaps currentSize nor refreshes the icons.
        this.sizeStep=sizeStep*dSize;
    }


    public void setMPenSizeLayoutListener(OnPenSizeChangeListener l) {
        this.listener = l;
    }
}
