/*
 * Builds a fixed three-layer background. A full-size watermark image sits at index 0 but starts
 * GONE, a bottom-aligned text strip shows the stored course name, and a left-inset icon fills the
 * height. Both constructors run initViews, so the layout is filled whether created in code or
 * inflated from XML. Sizes go through LayoutUtils scaling.
 */
package lordano.jiupai.com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.display.LayoutUtils;
import app.prefs.UserPrefs;

public class DDBgLayout extends RelativeLayout {
    private Context context;

    public DDBgLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Added at index 0 so the text and icon draw above it; nothing in this class makes it
        // visible.
        backgroundView = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backgroundView.setLayoutParams(layoutParams);
        backgroundView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        backgroundView.setImageResource(selrolin.jiupai.com.followtimepraciticelibray.R.drawable.ddtv_c_waterbg);
        addView(backgroundView, 0);
        backgroundView.setVisibility(GONE);
        messageView = new TextView(context);
        LayoutParams messageParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutUtils.scaleWidthPx(90.0F));
        messageView.setLayoutParams(messageParams);
        messageView.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        LayoutUtils.setTextStyleScaled(messageView, 0xFF9B9BA5, 28.0F);
        addView(messageView);
        // The course name is read once at construction, so a later change in UserPrefs is not
        // shown.
        messageView.setText(UserPrefs.getInstance().getCourseName());


        iconView = new ImageView(context);
        // A 65-unit-wide column inset 60 units from the left, both scaled by LayoutUtils, spanning
        // the full height.
        LayoutParams iconParams = new LayoutParams(LayoutUtils.scaleWidthPx(65.0F), LayoutParams.MATCH_PARENT);
        iconParams.leftMargin = LayoutUtils.scaleWidthPx(60.0F);
        iconView.setLayoutParams(iconParams);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconView.setImageResource(selrolin.jiupai.com.followtimepraciticelibray.R.drawable.ddtv_c_icon);
        addView(iconView);
    }

    private ImageView backgroundView, iconView;
    private TextView messageView;

    public DDBgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }
}
