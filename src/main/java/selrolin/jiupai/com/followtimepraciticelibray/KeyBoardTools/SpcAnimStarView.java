/*
 * A star image used by the celebration overlay, revealed by sweep progress against its level and
 * then pulsed in alpha. twinkle, fadeOut and hideStar share one animator field, and each cancels
 * or replaces the previous animation. After hideStar, the star can twinkle again on the next
 * sweep.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.ImageView;

import java.util.Random;

import selrolin.jiupai.com.followtimepraciticelibray.R;

public class SpcAnimStarView extends ImageView {

    public SpcAnimStarView(Context context) {
        super(context);
        setImageResource(R.drawable.dotv_xingxing);
        setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * This is the sweep progress the star waits for. It is set through setL from the layout's
     * decoration parameters.
     */
    private int level;

    ObjectAnimator fadeAnimator;

    public void fadeOut() {
        try {
            if (fadeAnimator != null) {
                fadeAnimator.cancel();
            }
            setAlpha(1f);
            fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 1, 0f);
            fadeAnimator.setDuration(500);
            fadeAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideStar() {
        try {
            if (fadeAnimator != null) {
                fadeAnimator.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setVisibility(GONE);
    }

    /**
     * The star starts once progress is strictly above its level, so progress 2.5 reveals a level-2
     * star but progress 2.0 does not. The visibility check starts the pulse only once per reveal.
     */
    public void twinkle(float pro) {
        if (pro > level) {
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
                setAlpha(1f);
                fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.2f, 1f);
                fadeAnimator.setDuration(1500);
                // A repeat count of 5 gives six runs of the 1 to 0.2 to 1 pulse, about 9 seconds
                // in all. The random 0 to 99 ms start delay keeps the stars from pulsing in step.
                fadeAnimator.setRepeatCount(5);
                int delay = new Random().nextInt(100);
                fadeAnimator.setStartDelay(delay);
                fadeAnimator.start();
            }
        }
    }

    public int getL() {
        return level;
    }

    public void setL(int level) {
        this.level = level;
    }
}
