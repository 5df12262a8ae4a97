/*
 * Builds a fixed overlay of page buttons and a title on top of a touch-blocking view, and turns
 * presses into numbered events. Each event goes to the manager through dispatchEvent with its
 * layoutConfigTag. The codes are 1 for newView, 2 for deleteView, 3 for downloadView, 4 for
 * nextView and 5 for commerceView. initViews creates and places every view, and bindListeners runs
 * last because it needs them all. refreshState carries the manager's hasPrevious, hasNext and
 * pageText back into button visibility and the title.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrabex.billing.utils.CommonUtils;

/**
 * Overlay of page controls. Every position, size, padding and text style comes from
 * MorePicPageManager. The manager must be non-null, because initViews reads it during construction.
 */
public class FTPMorePicControlFL extends FrameLayout {
    View blockerView;
    ImageView deleteView;
    ImageView downloadView;
    ImageView newView;
    ImageView commerceView;
    TextView titleText;
    ImageView nextView;

    private Context context;
    private MorePicPageManager listener;

    public FTPMorePicControlFL(Context context, MorePicPageManager l) {
        super(context);
        this.context = context;
        this.listener = l;
        initViews();
    }

    private void bindListeners() {
        // Consumes every touch on its area so presses there do not reach views behind this
        // overlay. It is added first, so buttons added later sit above it and get their touches
        // first.
        blockerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The pressed image is set and the event is sent on ACTION_DOWN rather than on release.
        // Returning true for every event keeps the stream coming to this view, so the matching UP
        // or CANCEL arrives and restores the normal image. A second press within 500 ms still
        // swaps the image but sends nothing.
        newView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    newView.setImageResource(R.drawable.dotv_banshu_xinjian_anxia);
                    if (!CommonUtils.isFastClickA(500)) {
                        listener.dispatchEvent(listener.layoutConfigTag, 1, "");

                    }
                } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                    newView.setImageResource(R.drawable.dotv_banshu_xinjian);
                }
                return true;
            }
        });
        // Delete and download use click listeners instead, so they fire on release and show no
        // pressed image.
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isFastClickA(500)) {
                    listener.dispatchEvent(listener.layoutConfigTag, 2, "");
                }
            }
        });
        // Same press handling as newView, sending code 5.
        commerceView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    commerceView.setImageResource(R.drawable.dotv_banshu_shangye_anxia);
                    if (!CommonUtils.isFastClickA(500)) {
                        listener.dispatchEvent(listener.layoutConfigTag, 5, "");
                    }
                } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                    commerceView.setImageResource(R.drawable.dotv_banshu_shangye);
                }
                return true;
            }
        });
        // Same press handling as newView, sending code 4.
        nextView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    nextView.setImageResource(R.drawable.dotv_banshu_xiaye_anxia);
                    if (!CommonUtils.isFastClickA(500)) {
                        listener.dispatchEvent(listener.layoutConfigTag, 4, "");
                    }
                } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                    nextView.setImageResource(R.drawable.dotv_banshu_xiaye);
                }
                return true;
            }
        });
        downloadView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isFastClickA(500)) {
                    listener.dispatchEvent(listener.layoutConfigTag, 3, "");
                }
            }
        });
    }

    private void initViews() {
        blockerView = new View(context);
        listener.setViewParams(blockerView, listener.closeButtonParams);
        addView(blockerView);
        deleteView = new ImageView(context);
        listener.setViewParams(deleteView, listener.btnDeleteParams);
        deleteView.setImageResource(R.drawable.dotv_banshu_shanchu);
        deleteView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(deleteView);
        downloadView = new ImageView(context);
        listener.setViewParams(downloadView, listener.btnSaveParams);
        downloadView.setImageResource(R.drawable.dotv_banshu_xiazai);
        downloadView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(downloadView);
        newView = new ImageView(context);
        listener.setViewParams(newView, listener.btnAddParams);
        newView.setImageResource(R.drawable.dotv_banshu_xinjian);
        newView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(newView);
        commerceView = new ImageView(context);
        // This button is placed by btnPrevParams, and refreshState shows or hides it by
        // hasPrevious.
        listener.setViewParams(commerceView, listener.btnPrevParams);
        // Equal top and bottom padding of iconGap shrinks the drawable inside the button's box,
        // because FIT_CENTER scales it into the area left after padding. nextView gets the same
        // padding.
        commerceView.setPadding(0, listener.iconGap, 0, listener.iconGap);
        commerceView.setImageResource(R.drawable.dotv_banshu_shangye);
        commerceView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(commerceView);
        nextView = new ImageView(context);
        listener.setViewParams(nextView, listener.btnNextParams);
        nextView.setPadding(0, listener.iconGap, 0, listener.iconGap);
        nextView.setImageResource(R.drawable.dotv_banshu_xiaye);
        nextView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(nextView);
        titleText = new TextView(context);
        listener.setViewParams(titleText, listener.pageTextParams);
        // The size is given in raw pixels, so titleTextSize is used as it is, with no sp scaling.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, listener.titleTextSize);
        titleText.setTextColor(listener.titleColor);
        titleText.setGravity(Gravity.CENTER);
        addView(titleText);
        // Must come after all views exist, because each listener dereferences its view.
        bindListeners();
    }

    /**
     * Buttons switch between VISIBLE and GONE, so a hidden button frees its space and receives no
     * touches. The title is overwritten only when pageText is non-empty, so an empty or null
     * pageText leaves the previous text on screen.
     */
    public void refreshState() {
        if (listener == null) return;
        if (commerceView != null) {
            if (listener.hasPrevious) {
                commerceView.setVisibility(View.VISIBLE);
            } else {
                commerceView.setVisibility(View.GONE);
            }
        }
        if (nextView != null) {
            if (listener.hasNext) {
                nextView.setVisibility(View.VISIBLE);
            } else {
                nextView.setVisibility(View.GONE);
            }
        }
        if (titleText != null && !TextUtils.isEmpty(listener.pageText)) {
            titleText.setText(listener.pageText);
        }

    }
}
