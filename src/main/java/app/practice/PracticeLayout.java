/*
 * Computes the sizes, positions, text sizes, colors and strings for a practice screen's views
 * once, at construction, and exposes them as public fields for views to read. The upper texts form
 * a vertical chain where each top is derived from the one above, while the player frame, control
 * bar, downloading text, footer and bottom line sit at fixed tops.
 */
package app.practice;

import com.quanebex.baselibray.baseui.ViewLayoutHelper;
import com.quanebex.baselibray.models.MParamsModel;
import com.quanebex.baselibray.models.MTextVParamsModel;

import selrolin.jiupai.com.followtimepraciticelibray.R;

public class PracticeLayout extends ViewLayoutHelper {
    public MTextVParamsModel returnText;//返回文字
    public MParamsModel returnIcon;

    public MTextVParamsModel labelText;

    public MParamsModel leftIcon;

    public MParamsModel firstIcon;
    public MTextVParamsModel previousText;//上一课

    public MTextVParamsModel descText;

    public MParamsModel progressBar;

    public MTextVParamsModel downloadingText;//下载文字

    public MParamsModel bottomLine;

    public MParamsModel playerFrame;

    public MParamsModel controlBar;

    public MTextVParamsModel titleText;
    public MTextVParamsModel subtitleText;

    public MTextVParamsModel footerText;

    /**
     * Stored in pixels, unlike the dp values passed to the create calls.
     */
    public int spacing;

    public PracticeLayout() {
        layoutViews();
    }

    public void layoutViews() {
        titleText = createDpTextParams(matchValue, wrapValue, 0, 268);
        titleText.setTxtParams(dpToPx(92f), getColor2(R.color.blue_596980), 0, "");

        // Each chained top is the previous element's top plus its getS() value cast to int plus a
        // gap; if titleText has top 268 and getS() 92.0, this top is 268 + 92 + 40 = 400.
        subtitleText = createDpTextParams(matchValue, wrapValue, 0, titleText.getT() + (int) titleText.getS() + 40);
        subtitleText.setTxtParams(dpToPx(40f), getColor2(R.color.blue_596980), 0, "");

        descText = createDpTextParams(matchValue, wrapValue, 0, subtitleText.getT() + (int) subtitleText.getS() + 93);
        descText.setTxtParams(dpToPx(60f), getColor2(R.color.blue_8c8a99), 0, "");

        // Built with float parameters rather than the dp variant, with top continuing the chain 46
        // below descText.
        leftIcon = createFloatParams(matchValue, 60f, 0f, descText.getT() + (int) descText.getS() + 46);

        // These elements start at top 0, so their offsets are not tied to the chain above.
        firstIcon = createDpParams(60, 60, 0, 0);
        labelText = createDpTextParams(wrapValue, 60, 20, 0);
        labelText.setTxtParams(dpToPx(50f), getColor2(R.color.blue_8c8a99), 0, "");

        progressBar = createDpParams(matchValue, 140, 0, 0);

        returnIcon = createDpParams(60, 60, 77, 0);

        spacing = dpToPx(10f);

        // Left edge is the icon's left plus its width, putting the text just after the icon; with
        // values 77 and 60 this gives 137.
        returnText = createDpTextParams(wrapValue, wrapValue, returnIcon.getL() + returnIcon.getW(), 0);
        returnText.setTxtParams(dpToPx(50f), getColor2(R.color.app_white), 0, getString2(R.string.basetxt_return66));

        previousText = createDpTextParams(matchValue, matchValue, 0, 0);
        previousText.setTxtParams(dpToPx(60f), getColor2(R.color.app_white), 0, getString2(R.string.dotv_previous_course));

        // Tops from here down are fixed, so moving the chained elements above does not move these,
        // and changes above may overlap them.
        playerFrame = createDpParams(378, 156, 0, 765);
        controlBar = createDpParams(378, 116, 0, 805);

        downloadingText = createDpTextParams(matchValue, wrapValue, 0, 864);
        downloadingText.setTxtParams(dpToPx(50f), getColor2(R.color.blue_596980), 0, getString2(R.string.basetxt_downloading11123));

        footerText = createDpTextParams(matchValue, wrapValue, 0, 935);
        footerText.setTxtParams(dpToPx(40f), getColor2(R.color.blue_596980), 0, "");

        bottomLine = createDpParams(matchValue, 10, 0, 1070);
    }

    public void release() {

    }

}
