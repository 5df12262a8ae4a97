/*
 * Builds, entirely in code, a white info card for one class session: a short spacer on top, then a
 * vertical stack of rows for course, date, time, room and teacher, plus a teacher-content block
 * that starts hidden. The constructor creates every view once and keeps the value text views and
 * the avatar in fields. bindData later fills those fields from an SRoomCourseClassModel, so the
 * same card can be bound again with new data. Every row builder gets the same ParamsUtil instance
 * and the same rule map, and each one puts its RelativeLayout rules into that map before passing
 * it to the layout helpers.
 */
package com.melnodex.modulestu.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.valtarex.load_img.LoadImageUtils
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.SRoomCourseClassModel
import com.zalrabex.bl.utils.CommonUtils
import java.util.HashMap

class SRoomCourseClassItemLayout(context: Context) : BaseRelativeLayout(context) {

    /**
     * Value views returned by createInfoRow in the init block; bindData writes its text into them.
     */
    var courseTv: TextView;
    var dataTv: TextView;
    var timeTv: TextView;
    var roomTv: TextView;
    /**
     * lateinit is needed because these are assigned inside helper methods called from init, and
     * Kotlin does not count those assignments as initializing a non-null property; all three are
     * set before the constructor returns.
     */
    lateinit var tchTv: TextView;
    lateinit var tchContentTv: TextView;
    /**
     * Teacher avatar; it starts with a bundled drawable, and bindData replaces that drawable
     * through LoadImageUtils.
     */
    lateinit var headIv: BaseImageView;

    init {
        var paramsUtil = ParamsUtil.instance;
        // Layout rules shared by every child view built below
        var params = HashMap<Int, Int>();

        var headView = View(context);
        // Gives the spacer an id so the content layout can refer to it through the BELOW rule
        // below; the id is whatever hashCode returns for this view.
        headView.id = headView.hashCode();
        paramsUtil.applyRelativeLayoutScaled(headView, paramsUtil.matchParent,
                20, paramsUtil.noMargin, paramsUtil.noMargin,
                paramsUtil.noMargin, paramsUtil.noMargin, params);
        this.addView(headView);

        var contentLayout = BaseLinearLayout(context);
        contentLayout.orientation = LinearLayout.VERTICAL;
        contentLayout.gravity = Gravity.CENTER_HORIZONTAL;
        // CENTER_IN_PARENT and BELOW go into the shared map here, and that same map instance is
        // then passed to every row builder.
        params[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE;
        params[RelativeLayout.BELOW] = headView.id;
        paramsUtil.applyRelativeLayoutRules(contentLayout, paramsUtil.matchParent,
                paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin,
                paramsUtil.noMargin, paramsUtil.noMargin, params);

        contentLayout.setBackgroundColor(resources.getColor(R.color.color_white));
        this.addView(contentLayout);

        // Label size 34 and value size 28 go through scaleHeight before use, so ParamsUtil works
        // out both sizes.
        var nameTextSize = paramsUtil.scaleHeight(34f);
        var nameTextColor = resources.getColor(R.color.color_50);

        var contentTextSize = paramsUtil.scaleHeight(28f);
        var contentColor = resources.getColor(R.color.color_9b9ba5);

        var courseName = resources.getString(R.string.s_rcc_course_name);
        // Rows stack top to bottom in the order they are added to the vertical content layout;
        // each one starts with empty text, which bindData fills in.
        courseTv = createInfoRow(context, paramsUtil, params, contentLayout,
                nameTextSize, nameTextColor, courseName, true, contentTextSize, contentColor, "");

        var dataName = resources.getString(R.string.s_class_tt_data);
        dataTv = createInfoRow(context, paramsUtil, params, contentLayout,
                nameTextSize, nameTextColor, dataName, true, contentTextSize, contentColor, "")

        var timeName = resources.getString(R.string.s_class_tt_time);
        timeTv = createInfoRow(context, paramsUtil, params, contentLayout,
                nameTextSize, nameTextColor, timeName, true, contentTextSize, contentColor, "");

        var roomName = resources.getString(R.string.s_class_tt_room);
        roomTv = createInfoRow(context, paramsUtil, params, contentLayout,
                nameTextSize, nameTextColor, roomName, true, contentTextSize, contentColor, "");

        // The teacher rows are added after room; swapping these two calls would put the hidden
        // content block above the teacher name.
        addTeacherRow(context, paramsUtil, params, contentLayout);

        addTeacherContentRow(context, paramsUtil, params, contentLayout);
    }

    /**
     * Builds the teacher-content block: a title, a full-width text below it and a centered image
     * below that. The block is added as GONE, so it takes no space; bindData sets the text of
     * tchContentTv but does not change the block's visibility.
     */
    fun addTeacherContentRow(context: Context, paramsUtil: ParamsUtil,
                             params: HashMap<Int, Int>, contentLayout: BaseLinearLayout) {
        val tchContentLayout = BaseRelativeLayout(context);
        paramsUtil.applyLayoutHeightScaled(paramsUtil.modeLinear,
                tchContentLayout, paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.noMargin,
                paramsUtil.noMargin);
        tchContentLayout.setBackgroundColor(resources.getColor(R.color.color_white));
        contentLayout.addView(tchContentLayout);
        tchContentLayout.visibility = View.GONE;

        var tchTitapTv = BaseTextView(context);
        // The height is scaleHeight(92f) truncated by toInt, so 137.9 becomes 137, for example;
        // the width wraps the title text.
        paramsUtil.applyRelativeLayoutRules(tchTitapTv, paramsUtil.wrapContent,
                paramsUtil.scaleHeight(92f).toInt(), paramsUtil.scaleWidth(30f).toInt(),
                paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, params);
        paramsUtil.setTextStyle(tchTitapTv, resources.getColor(R.color.color_50),
                paramsUtil.scaleHeight(34f));
        tchTitapTv.text = resources.getString(R.string.s_rcc_tchcontent_name);
        tchTitapTv.gravity = Gravity.CENTER;
        tchContentLayout.addView(tchTitapTv);

        tchContentTv = BaseTextView(context);
        // BELOW must name the title's id, so the title has to be created first; margins of
        // scaleWidth(30) on the left and right inset the text on both sides.
        params[RelativeLayout.BELOW] = tchTitapTv.id;
        paramsUtil.applyRelativeLayoutRules(tchContentTv, paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.scaleWidth(30f).toInt(), paramsUtil.noMargin, paramsUtil.scaleWidth(30f).toInt(),
                paramsUtil.noMargin, params);
        paramsUtil.setTextStyle(tchContentTv, resources.getColor(R.color.color_50),
                paramsUtil.scaleHeight(28f));
        tchContentLayout.addView(tchContentTv);


        var rightIv = BaseImageView(context);
        params[RelativeLayout.BELOW] = tchContentTv.id;
        params[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE;
        // Square image, 61 scaled on each side, with 10 and 20 padding so the drawable fits a
        // smaller inner area; FIT_CENTER keeps its aspect ratio.
        paramsUtil.applyRelativeLayoutRules(rightIv, paramsUtil.scaleHeight(61f).toInt(),
                paramsUtil.scaleHeight(61f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin,
                paramsUtil.noMargin, paramsUtil.noMargin, params);
        rightIv.setPadding(paramsUtil.scaleHeight(10f).toInt(), paramsUtil.scaleHeight(20f).toInt(),
                paramsUtil.scaleHeight(10f).toInt(), paramsUtil.scaleHeight(20f).toInt())
        rightIv.scaleType = ImageView.ScaleType.FIT_CENTER;
        tchContentLayout.addView(rightIv);
    }

    /**
     * Builds the teacher row: a label on the left, the name pinned to the right, the avatar just
     * left of the name, and a one-unit divider along the bottom.
     */
    fun addTeacherRow(context: Context, paramsUtil: ParamsUtil,
                      params: HashMap<Int, Int>, contentLayout: BaseLinearLayout) {
        val tchLayout = RelativeLayout(context);
        paramsUtil.applyLayoutHeightScaled(paramsUtil.modeLinear, tchLayout, paramsUtil.matchParent,
                100, paramsUtil.noMargin,
                paramsUtil.noMargin);
        tchLayout.setBackgroundColor(resources.getColor(R.color.color_white));
        contentLayout.addView(tchLayout);

        val nameStv = BaseTextView(context);
        paramsUtil.applyRelativeLayoutRules(nameStv, paramsUtil.wrapContent, paramsUtil.matchParent,
                paramsUtil.scaleWidth(30f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, params)
        paramsUtil.setTextStyle(nameStv, resources.getColor(R.color.color_50), paramsUtil.scaleHeight(34f));
        nameStv.text = resources.getString(R.string.s_rcc_tch_name);
        nameStv.gravity = Gravity.CENTER;
        tchLayout.addView(nameStv);

        tchTv = BaseTextView(context);
        // ALIGN_PARENT_RIGHT with a right margin of scaleWidth(30) pins the name to the right
        // edge, the same placement the value views get in createInfoRow.
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE;
        paramsUtil.applyRelativeLayoutRules(tchTv, paramsUtil.wrapContent, paramsUtil.matchParent,
                paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.scaleWidth(30f).toInt(),
                paramsUtil.noMargin, params)
        paramsUtil.setTextStyle(tchTv, resources.getColor(R.color.color_50), paramsUtil.scaleHeight(28f));
        tchTv.gravity = Gravity.CENTER;
        tchLayout.addView(tchTv);

        headIv = BaseImageView(context);
        // LEFT_OF reads tchTv.id, so tchTv must be created and given its rules first; the avatar
        // then sits to the left of the name, with a right margin of scaleWidth(10) as the gap.
        params[RelativeLayout.LEFT_OF] = tchTv.id;
        params[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE;
        paramsUtil.applyRelativeLayoutRules(headIv, paramsUtil.scaleHeight(64f).toInt(),
                paramsUtil.scaleHeight(64f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin,
                paramsUtil.scaleWidth(10f).toInt(), paramsUtil.noMargin, params)
        headIv.scaleType = ImageView.ScaleType.FIT_CENTER;
        // This bundled drawable stays visible until bindData loads tchHead.
        headIv.setImageResource(R.drawable.zhanwei_yuan_duo);
        tchLayout.addView(headIv);

        var dividerLine = View(context);
        params[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE;
        // The divider spans the row minus a left margin of scaleWidth(30), so it starts under the
        // label text and not at the card edge.
        paramsUtil.applyRelativeLayoutRules(dividerLine, paramsUtil.matchParent, paramsUtil.scaleHeight(1f).toInt(),
                paramsUtil.scaleWidth(30f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin,
                paramsUtil.noMargin, params)
        dividerLine.setBackgroundColor(resources.getColor(R.color.color_f1));
        tchLayout.addView(dividerLine);
        dividerLine.visibility = View.VISIBLE;
    }

    // Adds a label/value row to the content layout and returns the value text view
    fun createInfoRow(context: Context, paramsUtil: ParamsUtil,
                      params: HashMap<Int, Int>, contentLayout: BaseLinearLayout,
                      nameTextSize: Float, nameTextColor: Int,
                      nameStr: String, isShowDivider: Boolean,
                      tvTextSize: Float, tvColor: Int,
                      content: String): BaseTextView {
        // Each row is a RelativeLayout of height 100, passed through applyLayoutHeightScaled,
        // inside the vertical content layout.
        val courseLayout = RelativeLayout(context);
        paramsUtil.applyLayoutHeightScaled(paramsUtil.modeLinear, courseLayout, paramsUtil.matchParent,
                100, paramsUtil.noMargin,
                paramsUtil.noMargin);
        courseLayout.setBackgroundColor(resources.getColor(R.color.color_white));
        contentLayout.addView(courseLayout);

        val nameStv = BaseTextView(context);
        paramsUtil.applyRelativeLayoutRules(nameStv, paramsUtil.wrapContent, paramsUtil.matchParent,
                paramsUtil.scaleWidth(30f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, params)
        paramsUtil.setTextStyle(nameStv, nameTextColor, nameTextSize);
        nameStv.text = nameStr;
        nameStv.gravity = Gravity.CENTER;
        courseLayout.addView(nameStv);

        val rightIv = BaseImageView(context);
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE;
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE;
        // The arrow icon is added as GONE, so it takes no space and the value view alone holds the
        // right edge.
        paramsUtil.applyRelativeLayoutScaled(rightIv, 28, 28, 15,
                paramsUtil.noMargin, 30, paramsUtil.noMargin, params)
        rightIv.scaleType = ImageView.ScaleType.FIT_CENTER;
        rightIv.setImageResource(R.drawable.dd_ccs_youjiantou);
        courseLayout.addView(rightIv);
        rightIv.visibility = View.GONE;

        val valueStv = BaseTextView(context);
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE;
        paramsUtil.applyRelativeLayoutRules(valueStv, paramsUtil.wrapContent, paramsUtil.matchParent,
                paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.scaleWidth(30f).toInt(),
                paramsUtil.noMargin, params)
        paramsUtil.setTextStyle(valueStv, tvColor, tvTextSize);
        valueStv.text = content;
        valueStv.gravity = Gravity.CENTER;
        courseLayout.addView(valueStv);

        // All four callers in init pass true, so every info row gets a bottom divider.
        if (isShowDivider) {
            var dividerLine = View(context);
            params[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE;
            paramsUtil.applyRelativeLayoutRules(dividerLine, paramsUtil.matchParent, paramsUtil.scaleHeight(1f).toInt(),
                    paramsUtil.scaleWidth(30f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin,
                    paramsUtil.noMargin, params)
            dividerLine.setBackgroundColor(resources.getColor(R.color.color_f1));
            courseLayout.addView(dividerLine);
        }
        return valueStv;
    }

    /**
     * Writes one model into the views built in init; it sets only text and the avatar image, so
     * layout and visibility stay the same across repeated calls.
     */
    fun bindData(userl: SRoomCourseClassModel) {

        courseTv.text = userl.courseName;
        dataTv.text = userl.sTime;

        // dateTime is parsed with a yyyy-MM-dd pattern into milliseconds, divided to seconds and
        // multiplied back, so formatTimeLocale gets a millisecond value truncated to whole
        // seconds.
        var timeData: Long = CommonUtils.parseTimeMillis(userl.dateTime, "yyyy-MM-dd") / 1000;
        // The weekday name comes from the same dateTime string, separately from the parse above.
        var week: String = CommonUtils.getWeekdayNameFull(CommonUtils.getWeekdayOfString(userl.dateTime))
        var fData: String = com.zalrabex.billing.utils.CommonUtils.formatTimeLocale("yyyy年MM月dd日", timeData * 1000);
        // The date text is the formatted date, two spaces, then the weekday name; it replaces the
        // sTime value set just above.
        dataTv.text = "$fData" + "  " + "$week";

        val sTime = CommonUtils.formatHourMinute(userl.sTime);
        val eTime = CommonUtils.formatHourMinute(userl.eTime);
        // Start and end times are formatted separately and joined with a hyphen, with no spaces
        // around it.
        timeTv.text = "$sTime-$eTime";
        roomTv.text = userl.roomName;

        //老师
        tchTv.text = userl.tchName;
        tchContentTv.text = userl.techContent;
        tchContentTv.paint.measureText(userl.techContent);
        // Loads tchHead into headIv through LoadImageUtils, replacing the drawable set in
        // addTeacherRow.
        LoadImageUtils.getInstance().loadPlaceholderImage(context, headIv, userl.tchHead);
    }

}
