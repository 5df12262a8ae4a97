/*
 * Builds a vertical header made of a spacer as tall as the status bar, followed by a
 * CommonTitleLayout bar, and adds optional pieces into that bar on demand. The constructor creates
 * only the spacer and titleRl. The two-line title block, the add-room button and the right icon
 * are created later by their own methods, so their lateinit fields stay unset until then. The text
 * setters write into whichever views those methods created, except setTitle, which writes into
 * titleRl's own titleTv.
 */
package com.valtarex.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.Dimens

class NCommonTitleLayout(context: Context) : BaseLinearLayout(context) {

    /**
     * The bar added below statusV; every optional view in this class is added inside it.
     */
    var titleRl: CommonTitleLayout;

    /**
     * Set only by addTitleLayout, along with titleFTv and titleSTv; setOneTitle, setTwoTitle and
     * setTwoTitleByNull throw UninitializedPropertyAccessException if called before it.
     */
    lateinit var titleLL: BaseLinearLayout;

    lateinit var titleFTv: BaseTextView


    lateinit var titleSTv: BaseTextView;
    /**
     * Set only by buildAddRoomTv and holds the most recently built view.
     */
    lateinit var addRoomTv: BaseTextView;
    var statusV: View;

    init {
        setVertical();

        var sizeUnit = ParamsUtil.lazyInstance;

        statusV = View(context);
        // The spacer's height is Dimens.statusBarHeight, which pushes the bar below it down by
        // that amount.
        sizeUnit.setLinearLayoutParams(statusV, sizeUnit.matchParent, Dimens.statusBarHeight, sizeUnit.undefinedValue, sizeUnit.undefinedValue, sizeUnit.undefinedValue, sizeUnit.undefinedValue);
        addView(statusV);


        titleRl = CommonTitleLayout(context);
        titleRl.id = titleRl.hashCode();
        sizeUnit.setLinearLayoutParams(titleRl, sizeUnit.matchParent, sizeUnit.px88(), sizeUnit.undefinedValue, sizeUnit.undefinedValue, sizeUnit.undefinedValue, sizeUnit.undefinedValue);
        addView(titleRl);
    }

    /**
     * The value is applied as titleRl's height, with the width kept at match_parent; no top offset
     * is set.
     */
    fun setTitleRlTop(height: Int) {
        val sizeUnit = ParamsUtil.lazyInstance;
        sizeUnit.pUpdateLinearParams(titleRl, sizeUnit.matchParent, height, sizeUnit.undefinedValue, sizeUnit.undefinedValue, sizeUnit.undefinedValue, sizeUnit.undefinedValue);

    }


    /**
     * Each call creates a new view and adds it to titleRl, so two calls leave two buttons, with
     * addRoomTv pointing at the second.
     */
    fun buildAddRoomTv(): BaseTextView {

        var sizeUnit = ParamsUtil.lazyInstance;
        var rules = HashMap<Int, Int>();

        addRoomTv = BaseTextView(context);

        // The button is right-aligned and vertically centred in titleRl, and sized 120 by 54
        // design units scaled by height.
        rules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        sizeUnit.setRelativeRules(addRoomTv, sizeUnit.scaleHeight(120f).toInt(), sizeUnit.scaleHeight(54f).toInt(), sizeUnit.undefinedValue, sizeUnit.undefinedValue, sizeUnit.scaleWidth(30f).toInt(), sizeUnit.undefinedValue, rules);

        sizeUnit.setScaledTextStyle(addRoomTv, resources.getColor(R.color.color_9b9ba5), 26f);

        addRoomTv.setGravity(Gravity.CENTER)

        sizeUnit.setStrokeBackground(addRoomTv, ThemeColors.colorPinkLight, ThemeColors.colorGrayLight, sizeUnit.scaleHeight(8f), 0f, false);

        titleRl.addView(addRoomTv);

        return addRoomTv

    }

    fun getBackIv(): BaseImageView {

        return titleRl.addRightIv();
    }

    /**
     * Passes weight 1 and leaves both rule ids undefined, so addTitleLayout takes its
     * CENTER_IN_PARENT branch.
     */
    fun addDefaultTitleLayout() {
        addTitleLayout(1, ParamsUtil.lazyInstance.undefinedValue, ParamsUtil.lazyInstance.undefinedValue)
    }

    /**
     * Builds titleLL with titleFTv above titleSTv and adds it to titleRl; a second call adds
     * another block and repoints all three fields at the new views.
     */
    fun addTitleLayout(weight: Int, startRuleId: Int, endRuleId: Int) {
        val sizeUnit = ParamsUtil.lazyInstance
        val rules = HashMap<Int, Int>();
        titleLL = BaseLinearLayout(context);
        titleLL.setVertical();
        titleLL.setGravity(Gravity.CENTER_VERTICAL);
        // With no neighbour ids the block is centred both ways; if either id is given, it is only
        // centred vertically and placed by that id, e.g. addTitleLayout(1, someId, undefinedValue)
        // takes the CENTER_VERTICAL branch.
        if (startRuleId == sizeUnit.undefinedValue && endRuleId == sizeUnit.undefinedValue) {
            rules.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        } else {
            rules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        }
        sizeUnit.setRelativeRules(titleLL, sizeUnit.wrapContent, sizeUnit.wrapContent, startRuleId, sizeUnit.undefinedValue, endRuleId, sizeUnit.undefinedValue, rules);

        titleRl.addView(titleLL);

        titleFTv = BaseTextView(context);
        // Both rows get the caller's weight; the first row is blue at the scaled 28 size, the
        // second red at scaled 24.
        sizeUnit.pLinearSpace(titleFTv, sizeUnit.wrapContent, sizeUnit.wrapContent, sizeUnit.undefinedValue, sizeUnit.undefinedValue, sizeUnit.undefinedValue, sizeUnit.undefinedValue, weight);
        sizeUnit.setTextStyle(titleFTv, ThemeColors.colorBlue, sizeUnit.getScaledHeight28());
        titleLL.addView(titleFTv);

        titleSTv = BaseTextView(context);
        sizeUnit.pLinearSpace(titleSTv, sizeUnit.wrapContent, sizeUnit.wrapContent, sizeUnit.undefinedValue, sizeUnit.undefinedValue, sizeUnit.undefinedValue, sizeUnit.undefinedValue, weight);
        sizeUnit.setTextStyle(titleSTv, ThemeColors.colorRed, sizeUnit.scaleHeight(24f));
        titleLL.addView(titleSTv);
    }

    fun applyThemeBackground() {
        setBackgroundColor(ThemeColors.colorCardWhite);
    }

    fun refreshTitleStyle() {
        titleRl.showLine();
    }

    fun setOneTitle(oneTitle: String?) {
        if (oneTitle == null || oneTitle.length == 0) {
            titleFTv.text = "";
        } else {
            titleFTv.text = oneTitle;
        }
    }

    /**
     * Writes titleRl.titleTv rather than titleFTv, so it works without addTitleLayout.
     */
    fun setTitle(oneTitle: String?) {
        if (oneTitle == null || oneTitle.length == 0) {
            titleRl.titleTv.text = "";
        } else {
            titleRl.titleTv.text = oneTitle;
        }
    }

    fun setTwoTitle(twoTitle: String?) {
        if (twoTitle == null || twoTitle.length == 0) {
            titleSTv.text = "";
        } else {
            titleSTv.text = twoTitle;
        }
    }

    /**
     * Unlike setTwoTitle, null or empty text also hides titleSTv with GONE, leaving titleFTv alone
     * in the centred block; any non-empty text shows the row again.
     */
    fun setTwoTitleByNull(twoTitle: CharSequence?) {
        if (twoTitle == null || twoTitle.length == 0) {
            titleSTv.text = "";
            titleSTv.visibility = View.GONE
        } else {
            titleSTv.visibility = View.VISIBLE
            titleSTv.text = twoTitle;
        }
    }


    fun setTwoTitle(twoTitle: CharSequence?) {
        if (twoTitle == null || twoTitle.length == 0) {
            titleSTv.text = "";
        } else {
            titleSTv.text = twoTitle;
        }
    }


    /**
     * Cache for getRightIv; it stays null until the first call.
     */
    private var rightIv: BaseImageView? = null

    fun showBack() {
        titleRl.backIv.visibility = View.VISIBLE
    }

    /** The right icon is added to the bar on first use. */
    fun getRightIv(): BaseImageView {
        // Later calls return the cached view, so titleRl.addRightIv runs once per instance on this
        // path, whereas getBackIv calls it directly each time.
        return rightIv ?: titleRl.addRightIv().also { rightIv = it }
    }

    fun showRightIv() {
        getRightIv().visibility = View.VISIBLE
    }

    /** Adds the two-line title block (setOneTitle, setTwoTitle) once. */
    fun useTwoTitle() {
        if (!::titleLL.isInitialized) addDefaultTitleLayout()
    }

}
