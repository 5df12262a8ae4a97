/*
 * Shows touch-ripple animations where the user taps, plus a one-time gesture hint. Three
 * TouchAnimView instances are used in turn, so a new tap starts a fresh view while up to two
 * earlier ripples keep running. handleTouch hides the hint on the first tap and records that in
 * PracticeStateManager. It then centres the ripple on the tap point and hands it to playAnim,
 * which picks the next view in the cycle.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import selrolin.jiupai.com.followtimepraciticelibray.PracticeStateManager;
import selrolin.jiupai.com.followtimepraciticelibray.R;

public class SpTouchAnimLayout extends FrameLayout {

    private Context context;
    private KeyBoardLayoutConfig config;
    private TouchAnimView touchViewOne;
    private TouchAnimView touchViewTwo;
    private TouchAnimView touchViewThree;
    private ImageView hintImage;

    public SpTouchAnimLayout(Context context, KeyBoardLayoutConfig config) {
        super(context);
        this.context = context;
        this.config = config;
        initViews();
    }

    /**
     * The nextIndex values cycle 0, 1, 2, 0. Each call animates the view for the current value and
     * then advances it, so the fourth tap reuses the first view.
     */
    private void playAnim(float x, float y) {
        if (nextIndex == 0) {
            animateFirst(x, y);
        } else if (nextIndex == 1) {
            animateSecond(x, y);
        } else if (nextIndex == 2) {
            animateThird(x, y);
        }
        nextIndex += 1;
        if (nextIndex > 2) {
            nextIndex = 0;
        }
    }

    /**
     * This is the index of the ripple view the next tap will use. It starts at 0 and stays within
     * 0 to 2.
     */
    int nextIndex;

    /**
     * All three ripple views share beatsPanelParams for size and position. The hint uses
     * speedIconParams and is added last, so it draws above the ripples.
     */
    private void initViews() {
        touchViewOne = new TouchAnimView(context);
        config.setViewParams(touchViewOne, config.beatsPanelParams);
        addView(touchViewOne);

        touchViewTwo = new TouchAnimView(context);
        config.setViewParams(touchViewTwo, config.beatsPanelParams);
        addView(touchViewTwo);

        touchViewThree = new TouchAnimView(context);
        config.setViewParams(touchViewThree, config.beatsPanelParams);
        addView(touchViewThree);

        hintImage = new ImageView(context);
        config.setViewParams(hintImage, config.speedIconParams);
        hintImage.setImageResource(R.drawable.dotv_shoushi);
        hintImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(hintImage);
        // The hint is shown only until PracticeStateManager records it as shown.
        if (!PracticeStateManager.getInstance().isGuideShown()) {
            hintImage.setVisibility(VISIBLE);
        } else {
            hintImage.setVisibility(GONE);
        }
    }

    /**
     * The translation and start are posted so they run on the UI thread. The three animate methods
     * differ only in which view they move.
     */
    private void animateFirst(final float x, final float y) {
        post(new Runnable() {
            @Override
            public void run() {
                touchViewOne.setTranslationX(x);
                touchViewOne.setTranslationY(y);
                touchViewOne.startAnimation();
            }
        });
    }

    private void animateSecond(final float x, final float y) {
        post(new Runnable() {
            @Override
            public void run() {
                touchViewTwo.setTranslationX(x);
                touchViewTwo.setTranslationY(y);
                touchViewTwo.startAnimation();
            }
        });
    }

    private void animateThird(final float x, final float y) {
        post(new Runnable() {
            @Override
            public void run() {
                touchViewThree.setTranslationX(x);
                touchViewThree.setTranslationY(y);
                touchViewThree.startAnimation();
            }
        });
    }

    /**
     * The tap point is shifted by half the bubble size so the ripple is centred on it. For
     * example, a tap at (300, 200) with an 80 by 60 bubble gives a translation of (260, 170).
     */
    public void handleTouch(float x, float y) {
        if (hintImage.getVisibility() == VISIBLE) {
            hintImage.setVisibility(GONE);
            // The hint is hidden and the flag saved on the first tap only, because later taps find
            // the hint already gone.
            PracticeStateManager.getInstance().setGuideShown(true);
        }
        playAnim(x - config.speedBubbleParams.getW() / 2, y - config.speedBubbleParams.getH() / 2);
    }
}
