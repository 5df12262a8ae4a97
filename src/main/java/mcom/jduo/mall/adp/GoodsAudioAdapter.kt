/*
 * Lists a product's audio clips as rows, each with a name and a play/pause button, and tracks at
 * most one selected row, which is shown in the pause state. Button clicks pass a fast-click check
 * in onAudioClicked, which toggles selectedPosition, rebinds every row and then notifies the
 * OnAudioClickListener. bindItem reads selectedPosition to choose between showPauseState and
 * showPlayState, so a button's look always follows that field. setAudioList and clearSelection are
 * the outside entry points for loading data and for resetting the selection.
 */
package mcom.jduo.mall.adp

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.utils.ClickUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.DensityUtils
import mcom.jduo.R
import mcom.jduo.mall.bean.GoodsDetailModel

/**
 * 商品音频列表的适配器
 */
class GoodsAudioAdapter(val context: Context) :
        RecyclerView.Adapter<GoodsAudioAdapter.VH>() {

    private var audioList = mutableListOf<GoodsDetailModel.GoodsAudio>()
    /**
     * -1 means no row is selected; any other value is the adapter position whose button shows the
     * pause state.
     */
    private var selectedPosition = -1 // 当前选中的播放位置
    private var listener: OnAudioClickListener? = null

    /**
     * The size check guards the index lookup; the click lambda captures pos and the item as they
     * were at bind time.
     */
    private fun bindItem(vh: VH, pos: Int) {
        if (audioList.size > 0) {
            val audioBean = audioList[pos]
            // Falls back to cloudName when name is empty, and to empty text when both are empty.
            var name = audioBean.name
            if (TextUtils.isEmpty(name)) {
                name = audioBean.cloudName
            }
            name = if (TextUtils.isEmpty(name)) "" else name

            vh.nameView.text = name

            // 是否正在播放
            if (selectedPosition == pos) {
                vh.showPauseState()
            } else {
                vh.showPlayState()
            }

            // The click is attached to playButton only, not to the whole row.
            vh.playButton.setOnClickListener { onAudioClicked(pos, audioBean, it) }
        }
    }

    private fun onAudioClicked(clickedPosition: Int, itemData: GoodsDetailModel.GoodsAudio, view: View) {
        // Clicks that ClickUtil reports as too fast are dropped entirely: no state change and no
        // listener call.
        if (!ClickUtil.isFastClick(500)) {
            // Clicking the selected row clears the selection, and clicking any other row selects
            // it. Example: with 2 selected, clicking 2 gives -1 and clicking 4 gives 4.
            selectedPosition = if (selectedPosition == clickedPosition) {
                -1
            } else {
                clickedPosition
            }
            // Rebinding every row also returns the previously selected row to the play state.
            notifyDataSetChanged()

            // The listener gets the clicked position whether the click selected the row or cleared
            // it.
            listener?.onItemClick(clickedPosition, itemData)
        }
    }

    override fun getItemCount(): Int = audioList.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (audioList.isNotEmpty()) { bindItem(holder, position) }
    }

    /**
     * Each row is a plain LinearLayout built in code and made horizontal in VH.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(LinearLayout(context))

    /**
     * Builds the row once; bindItem then only sets the name and switches between the two button
     * states.
     */
    inner class VH(parent: LinearLayout) : RecyclerView.ViewHolder(parent) {
        val nameView: AppCompatTextView
        val playButton: BaseLinearLayout
        private val label: AppCompatTextView
        private val icon: BaseImageView

        init {
            val paramsUtil = ParamsUtil.lazyInstance
            val viewUtil = CreateViewUtil.instance
            val rulesMap = java.util.HashMap<Int, Int>()

            paramsUtil.applyDefaultLayoutParams(
                    paramsUtil.typePlain, parent, paramsUtil.matchParent,
                    paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue
            )

            parent.orientation = LinearLayout.HORIZONTAL
            parent.gravity = Gravity.CENTER_VERTICAL
            val padding = paramsUtil.getWidthPx(20.0f)
            parent.setPadding(padding, padding, padding, padding)
            parent.background = CommonUtils.createPressedDrawable(
                    Color.WHITE,
                    Color.WHITE,
                    0f
            )

            // 商品的音频标识的名称
            nameView = viewUtil.createSingleLineText(
                    context,
                    -11513776,
                    paramsUtil.scaleWidth(32.0f),
                    TextUtils.TruncateAt.END
            )
            // Weight 1 gives the name all the width left over after the fixed-size play button.
            paramsUtil.setLinearWeightParams(
                    nameView, paramsUtil.wrapContent, paramsUtil.wrapContent,
                    1.0f
            )
            parent.addView(nameView)

            // 播放按钮
            playButton = BaseLinearLayout(context)
            playButton.gravity = Gravity.CENTER
            playButton.setHorizontal()
            paramsUtil.setLinearWeightParams(
                    playButton, paramsUtil.getWidthPx(120.0f),
                    paramsUtil.getHeightPx(50.0f), .0f
            )
            parent.addView(playButton)

            // 图标
            icon = BaseImageView(context)
            paramsUtil.setLinearWeightParams(
                    icon, paramsUtil.getWidthPx(15.0f),
                    paramsUtil.getHeightPx(22.0f), .0f
            )
            playButton.addView(icon)

            // 文本
            label = viewUtil.createSingleLineText(
                    context,
                    -7958593,
                    paramsUtil.scaleWidth(24.0f),
                    TextUtils.TruncateAt.END
            )
            paramsUtil.setLinearLayoutParams(
                    label, paramsUtil.wrapContent, paramsUtil.wrapContent,
                    paramsUtil.getWidthPx(10.0f), paramsUtil.undefinedValue,
                    paramsUtil.undefinedValue, paramsUtil.undefinedValue
            )
            playButton.addView(label)
        }

        // Unselected look: play icon and play label on a rounded background whose 13 dp corner
        // radius is converted to pixels.
        fun showPlayState() {
            nameView.setTextColor(-11513776)

            val radius = DensityUtils.dpToPx(context, 13f).toFloat()
            var drawable: GradientDrawable
            // A new drawable is created on each call, so no two buttons share one drawable's
            // state.
            drawable = GradientDrawable()
            drawable.setColor(-460552)
            drawable.setCornerRadius(radius)
            playButton.background = drawable

            icon.setImageResource(R.drawable.shop_audio_play)

            label.text = "播放"
            label.setTextColor(-7958593)
        }

        // Selected look, the reverse of showPlayState: pause icon and white label, while the name
        // and the button background take the color the play label uses.
        fun showPauseState() {
            nameView.setTextColor(-7958593)

            val radius = DensityUtils.dpToPx(context, 13f).toFloat()
            var drawable: GradientDrawable
            drawable = GradientDrawable()
            drawable.setColor(-7958593)
            drawable.setCornerRadius(radius)
            playButton.background = drawable

            icon.setImageResource(R.drawable.shop_audio_pause)

            label.text = "暂停"
            label.setTextColor(Color.WHITE)
        }
    }


    /**
     * Null empties the list; selectedPosition is kept as it is here, and clearSelection is the
     * call that resets it.
     */
    fun setAudioList(list: List<GoodsDetailModel.GoodsAudio>?) {
        audioList.clear()
        if (list!=null) audioList.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnAudioClickListener(listener: OnAudioClickListener?) {
        this.listener = listener
    }

    /**
     * Returns every row to the play state without calling the listener.
     */
    fun clearSelection() {
        selectedPosition = -1
        notifyDataSetChanged()
    }


    interface OnAudioClickListener {
        fun onItemClick(pos: Int, data: GoodsDetailModel.GoodsAudio)
    }

}
