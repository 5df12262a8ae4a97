/*
 * Plays a special celebration overlay over the keyboard. It stacks three layers: a rounded
 * translucent background, a gradient sweep view, and a container of star images on top. The sweep
 * view's callbacks drive the stars: sweep progress makes stars whose level has been passed start
 * twinkling, the start of its fade fades the stars and the background, and the end of the fade
 * hides the stars and the whole layout. showLayout restarts the cycle by restoring the background
 * and showing the sweep again.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quanebex.baselibray.models.MParamsModel;
import com.quanebex.baselibray.views.viewgroups.RoundBgView;

import java.util.ArrayList;
import java.util.List;

public class SpcAnimLayout extends FrameLayout {

    private Context context;
    private KeyBoardLayoutConfig config;
    private RoundBgView background;
    private SpcColorGradeAnimView gradeAnim;
    private FrameLayout starContainer;
    /**
     * This list keeps the same stars, in the same order, as the children of starContainer.
     * fadeStars and twinkleStars loop over it, while hideStars loops over the container.
     */
    private List<SpcAnimStarView> starViews = new ArrayList<>();

    public SpcAnimLayout(Context context, KeyBoardLayoutConfig config) {
        super(context);
        this.context = context;
        this.config = config;
        initViews();
    }

    /**
     * Both the list and the container are cleared first, so calling this again rebuilds the stars
     * rather than adding duplicates. Each entry in decorationParams gives one star, with its size
     * and position and its level from the entry's l value. Every star starts hidden and appears
     * only when twinkle passes its level.
     */
    private void addStars() {
        starViews.clear();
        starContainer.removeAllViews();
        for (int i = 0; i < config.decorationParams.size(); i++) {
            MParamsModel paramsModel = config.decorationParams.get(i);
            SpcAnimStarView starView = new SpcAnimStarView(context);
            config.setViewParams(starView, paramsModel);
            starView.setL(paramsModel.l);
            starView.setPadding(config.specialTextMarginTop,
                    config.specialTextMarginTop,
                    config.specialTextMarginTop,
                    config.specialTextMarginTop);
            starContainer.addView(starView);
            starViews.add(starView);
            starView.hideStar();
        }
    }

    private void initViews() {
        // This config call runs first, before any config value below is read.
        config.initSpecialThanksLayout();
        background = new RoundBgView(context);
        LayoutParams bgParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, config.keyboardHeight);
        background.setLayoutParams(bgParams);
        background.setCornerRadii(config.changeToneTextHeight, config.changeToneTextHeight, config.changeToneTextHeight, config.changeToneTextHeight);
        background.setBgColor(0xC6363F4C);
        addView(background);

        gradeAnim = new SpcColorGradeAnimView(context, config);
        LayoutParams gradeAnimParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, config.keyboardHeight);
        gradeAnim.setLayoutParams(gradeAnimParams);
        addView(gradeAnim);
        // The sweep view starts hidden and is shown only through showLayout.
        gradeAnim.hide();

        starContainer = new FrameLayout(context);
        LayoutParams containerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, config.keyboardHeight);
        starContainer.setLayoutParams(containerParams);
        addView(starContainer);

        // This callback wiring connects the sweep to the stars. onFadeProgress is left empty, so
        // the fade progress does not affect the stars.
        gradeAnim.setListener(new SpcColorGradeAnimView.AnimCallback() {
            @Override
            public void onFadeStart() {
                fadeStars();
            }

            @Override
            public void onFadeEnd() {
                hideStars();
                hideLayout();
            }

            @Override
            public void onSweepProgress(float progress) {
                twinkleStars(progress);
            }

            @Override
            public void onFadeProgress(float pro) {

            }


        });
        addStars();
    }

    private void fadeStars() {
        for (int i = 0; i < starViews.size(); i++) {
            SpcAnimStarView starView = starViews.get(i);
            if (starView != null) {
                starView.fadeOut();
            }
        }
        fadeOutBackground();
    }

    private void twinkleStars(float progress) {
        for (int i = 0; i < starViews.size(); i++) {
            SpcAnimStarView starView = starViews.get(i);
            if (starView != null) {
                starView.twinkle(progress);

            }
        }
    }

    /**
     * Each child is cast to SpcAnimStarView, which holds because addStars is the only code here
     * that adds to starContainer.
     */
    public void hideStars() {
        if (starContainer != null) {
            int count = starContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = starContainer.getChildAt(i);
                if (v != null) {
                    ((SpcAnimStarView) v).hideStar();
                }
            }
        }
    }

    ObjectAnimator fadeAnimator;

    /**
     * Any earlier fade is cancelled and alpha reset to 1, so repeated calls restart a 500 ms fade
     * to 0. The background stays transparent until showLayout sets it back to 1.
     */
    public void fadeOutBackground() {
        try {
            if (fadeAnimator != null) {
                fadeAnimator.cancel();
            }
            background.setAlpha(1f);
            fadeAnimator = ObjectAnimator.ofFloat(background, "alpha", 1, 0f);
            fadeAnimator.setDuration(500);
            fadeAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLayout() {
        setVisibility(GONE);
    }

    /**
     * This acts only when the layout is not already visible, so calling it again during a running
     * effect does not restart the sweep.
     */
    public void showLayout() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            background.setAlpha(1f);
            gradeAnim.show();
        }
    }

}
