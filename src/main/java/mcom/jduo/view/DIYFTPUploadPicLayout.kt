/*
 * Builds one upload slot from two children of the same size and margins, the add panel and the
 * file container, and swaps them by visibility depending on whether a url is present. Call
 * refreshContent or bindContent to set the slot position and the labels. The thumbnail is loaded
 * only through setPic, so showing the file container does not load a picture by itself. Taps reach
 * the callback given to setCallBack and carry the position from the last refresh; while no
 * callback is set, taps are dropped.
 */
package mcom.jduo.view

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.player.callback.EventHandler
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import mcom.jduo.R
import java.io.File
import java.util.HashMap

/**
 * Shows one upload slot: an add panel while the slot has no file, or a rounded thumbnail with a
 * delete button once it has one. Taps are reported to the callback as addTag or delTag with the
 * slot position.
 */
class DIYFTPUploadPicLayout(context: Context) : BaseRelativeLayout(context) {

    /**
     * Set by refreshContent and sent with every add or delete event; it stays 0 until the first
     * refresh.
     */
    var position: Int = 0

    /**
     * Set by bindContent; while true, refreshContent leaves the add label's text as it is.
     */
    private var hideTitle = false


    private var callback: EventHandler? = null
    /**
     * Both slot children share this size, so toggling visibility swaps them in place.
     */
    private var itemWidth: Int = 0
    private var itemHeight: Int = 0
    private val addPanel: BaseLinearLayout
    private val addLabel: BaseTextView
    private val fileContainer: BaseRelativeLayout
    private val thumbnail: NRoundImageView
    private val deleteButton: BaseImageView
    private val fileNameLabel: BaseTextView

    init {

        val params = ParamsUtil.getLazyInstance()
        // Every rule put in this map is passed to each later setRelativeRules call until it is
        // removed, so later children inherit earlier rules; fileNameLabel, for example, gets
        // ALIGN_PARENT_RIGHT from deleteButton as well as its own ALIGN_PARENT_BOTTOM.
        val ruleArr = HashMap<Int, Int>()

        // The width is the short side minus a scaledWidth30 margin on each side, and the height is
        // 9/16 of that width. With a 1080 px short side and scaledWidth30 of 30, this gives 1020
        // wide and 1020 × 0.5625 = 573.75, truncated to 573 high.
        itemWidth = params.shortSide - params.scaledWidth30 * 2
        itemHeight = (itemWidth * 0.5625f).toInt()


        this.addPanel = BaseLinearLayout(context)
        addPanel.setVertical()
        addPanel.gravity = Gravity.CENTER
        params.setRelativeRules(addPanel, itemWidth, itemHeight,
            params.scaledWidth30, params.scaledWidth30, params.scaledWidth30,
            params.undefinedValue, ruleArr)
        addView(addPanel)
        params.setStrokeBackground(addPanel, ThemeColors.getColorBgLight(),
            ThemeColors.getColorPinkLight(), params.scaledWidth8.toFloat(), params.px2.toFloat(), false)


        val addIcon = BaseImageView(context)
        addIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        // This rule is put while building addIcon, which uses linear params. It therefore takes
        // effect only on the relative views added after it, until it is removed before deleteButton.
        ruleArr[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        params.setLinearLayoutParams(addIcon,
            params.getMinScaledPx(40f), params.getMinScaledPx(40f),
            params.undefinedValue, params.undefinedValue,
            params.undefinedValue, params.undefinedValue)
        addIcon.setImageResource(R.drawable.dd_diy_chuantu)
        addPanel.addView(addIcon)


        addLabel = BaseTextView(context)
        addLabel.gravity = Gravity.CENTER_HORIZONTAL
        params.setLinearLayoutParams(addLabel,
            params.matchParent, params.wrapContent,
            params.undefinedValue, params.getMinScaledPx(20f),
            params.undefinedValue, params.undefinedValue)
        addPanel.addView(addLabel)
        params.setTextStyle(addLabel, ThemeColors.getColorBlue(), params.getMinScaledSize(24f))
        addLabel.text = context.getString(R.string.diy_add_name)


        // Uses the same size and margins as addPanel so the two overlap exactly, and it also
        // receives CENTER_VERTICAL from the map.
        fileContainer = BaseRelativeLayout(context)
        params.setRelativeRules(fileContainer, itemWidth, itemHeight,
            params.scaledWidth30, params.scaledWidth30,
            params.scaledWidth30, params.undefinedValue, ruleArr)
        addView(fileContainer)


        // Clips the picture to scaledWidth8 corners, the same radius used for the panel's stroke.
        thumbnail = NRoundImageView(context)
        thumbnail.setRds(params.scaledWidth8.toFloat())
        params.setRelativeRules(thumbnail, params.matchParent, params.matchParent,
            params.undefinedValue, params.undefinedValue,
            params.undefinedValue, params.undefinedValue, ruleArr)
        fileContainer.addView(thumbnail)


        deleteButton = BaseImageView(context)
        deleteButton.scaleType = ImageView.ScaleType.FIT_CENTER
        // CENTER_VERTICAL is dropped so the button pins to the top right, offset by its margins,
        // instead of centring vertically.
        ruleArr.remove(RelativeLayout.CENTER_VERTICAL)
        ruleArr[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        params.setRelativeRules(deleteButton, params.getMinScaledPx(42f),
            params.getMinScaledPx(42f), params.undefinedValue,
            params.getMinScaledPx(20f), params.getMinScaledPx(10f),
            params.undefinedValue, ruleArr)
        deleteButton.setImageResource(R.drawable.dd_diy_shanchu)
        fileContainer.addView(deleteButton)


        fileNameLabel = BaseTextView(context)
        fileNameLabel.gravity = Gravity.CENTER
        ruleArr[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        params.setRelativeRules(fileNameLabel, params.matchParent, params.getMinScaledPx(80f),
            params.undefinedValue, params.undefinedValue,
            params.undefinedValue, params.undefinedValue, ruleArr)
        fileContainer.addView(fileNameLabel)
        params.setTextStyle(fileNameLabel, ThemeColors.getColorWhite(), params.getMinScaledSize(28f))
        fileNameLabel.text = context.getString(R.string.diy_slc_file_name)
        params.setCustomBackground(fileNameLabel, ThemeColors.getColorTranslucent(), 0,
            0f, 0f, params.scaledWidth8.toFloat(), params.scaledWidth8.toFloat(),
            0f, false)

        // An empty full-size view added last, so its pink stroke frame draws over the thumbnail,
        // the delete button and the label.
        val playBtnFrame = View(context)
        params.setRelativeRules(playBtnFrame, params.matchParent, params.matchParent,
            params.undefinedValue, params.undefinedValue,
            params.undefinedValue, params.undefinedValue, ruleArr)
        fileContainer.addView(playBtnFrame)
        params.setStrokeBackground(playBtnFrame, 0, ThemeColors.getColorPinkLight(),
            params.scaledWidth8.toFloat(), params.px2.toFloat(), false)


        addPanel.setNoDoubleClick(View.OnClickListener { onAddClicked(it) })
        deleteButton.setNoDoubleClick { onDeleteClicked(it) }

    }

    /**
     * Sends addTag with the stored position and a null payload; the clicked view is not used.
     */
    private fun onAddClicked(v: View) {
        if (callback == null) return
        callback!!.onEvent(addTag, position, null)
    }

    private fun onDeleteClicked(v: View) {
        if (callback == null) return
        callback!!.onEvent(delTag, position, null)
    }

    /**
     * 刷新内部元素
     *
     * @param url      Item绑定的数据资源的url
     * @param position Item位置
     * @param mTotal   总数，小于2时不显示序号
     */
    fun refreshContent(url: String?, position: Int, mTotal: Int) {
        // Stored first so that taps after this refresh report the new index.
        this.position = position
        if (!hideTitle) {
            // Numbering is one-based. Position 2 with mTotal 3 shows the add name followed by 3.
            // Any mTotal below 2, including the 0 passed by bindContent, shows the name alone.
            var content = context.getString(R.string.diy_add_name) + " " + (position + 1)
            if (mTotal < 2) {
                content = context.getString(R.string.diy_add_name).toString()
            }
            addLabel.text = content
        }
        // A null or empty url means the slot has no file yet, so the add panel shows; any other
        // value shows the file container, whose picture still has to come from setPic.
        if (TextUtils.isEmpty(url)) {
            fileContainer.visibility = View.GONE
            addPanel.visibility = View.VISIBLE
        } else {
            fileContainer.visibility = View.VISIBLE
            addPanel.visibility = View.GONE
            var content = context.getString(R.string.diy_slc_file_name) + " " + (position + 1)
            if (mTotal < 2) {
                content = context.getString(R.string.diy_slc_file_name).toString()
            }
            fileNameLabel.text = content

        }
    }

    /**
     * Passes mTotal 0, so labels set here never carry a number.
     */
    fun bindContent(url: String?, position: Int, hiddenTitle: Boolean) {
        this.hideTitle = hiddenTitle
        if (hiddenTitle) {
            fileNameLabel.visibility = View.GONE
        }
        refreshContent(url, position, 0)
    }

    fun setCallBack(callback: EventHandler) {
        this.callback = callback
    }

    /**
     * A null path throws before loading starts. That exception, and any thrown by the loader, is
     * printed and swallowed. The zhanwei_juxingv drawable is passed to the loader as its
     * placeholder.
     */
    fun setPic(path: String?) {
        try {
            ImageLoader2.loadImageFile(context, thumbnail, File(path!!), com.talvalio.R.drawable.zhanwei_juxingv)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Tags that callback receivers compare against; the private setters let other classes only
     * read them.
     */
    companion object {
        var addTag = "add"
            private set
        var delTag = "DEL"
            private set
    }

}
