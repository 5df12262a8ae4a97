package mcom.jduo.find

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.cm.models.LibFragMainOne
import com.valtarex.ThemeColors
import com.valtarex.config.MainFindVHEnum
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R
import mcom.jduo.find.adp.FindLiveAdp
import mcom.jduo.find.adp.FindMasterAdp
import mcom.jduo.find.adp.FindMatchAdp
import mcom.jduo.find.adp.FindNewAlbumAdp
import mcom.jduo.find.adp.FindNewShopAdp

/**
 * Groups the view holders of the find screen. Each one builds its layout in code on the
 * LinearLayout it is given, with no XML inflation.
 */
class FindVH {
    /**
     * Section holder: a title row with a tappable "more" group, over a horizontal list fed by
     * FindNewShopAdp.
     */
    open class VHNewShop(context: Context, itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {

        private var adapter: FindNewShopAdp
        private var moreLayout: LinearLayout

        private var callback: FindItemClickListener? = null
        /**
         * One listener serves both the header and the adapter's items. Passing null clears it in
         * both places, and "more" taps are then ignored.
         */
        fun setCallback(callback: FindItemClickListener?) {
            this.callback = callback
            adapter.setCallback(callback)
        }

        init {
            // Horizontal sizes go through getWidthPx. Row heights and text sizes go through the
            // height helpers, so text scales with the height factor.
            val paramsUtil = ParamsUtil.getLazyInstance()
            val padding = paramsUtil.getWidthPx(20f)
            // itemV is the root of an item in an outer RecyclerView, so it needs
            // RecyclerView.LayoutParams: full width, with height from its content.
            itemV.layoutParams = RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            itemV.gravity = Gravity.CENTER
            itemV.orientation = LinearLayout.VERTICAL
            itemV.setBackgroundColor(Color.WHITE)

            var titleLayout = LinearLayout(context)
            titleLayout.orientation = LinearLayout.HORIZONTAL
            titleLayout.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyDefaultLayoutParams(paramsUtil.TypeLinear, titleLayout, paramsUtil.MatchParent, paramsUtil.getHeightPx(100f), paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            itemV.addView(titleLayout)
            var titleTv = AppCompatTextView(context)
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(42f))
            titleTv.setTextColor(ThemeColors.ColorBlue)
            titleTv.setLines(1)
            titleTv.setGravity(Gravity.CENTER_VERTICAL)
            // Zero width with weight 1 lets the title take whatever the "more" group leaves, so
            // "more" keeps its wrapped width at the end of the row.
            paramsUtil.setLinearWeightLayoutParams(titleTv, 0, paramsUtil.MatchParent, paramsUtil.getWidthPx(20f), paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, 1f)
            // Autosizing makes the text shrink in 1px steps from getHeightPx(42f) down to 9px to
            // fit one line. It replaces the fixed size set above at layout time. For example, if
            // getHeightPx(42f) gives 63, the sizes tried are 63, 62 … 9.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleTv, 9, paramsUtil.getHeightPx(42f), 1, TypedValue.COMPLEX_UNIT_PX)
            titleLayout.addView(titleTv)

            titleTv.setText(context.getString(R.string.basetxt_new_rcmm))

            moreLayout = LinearLayout(context)
            moreLayout.orientation = LinearLayout.HORIZONTAL
            moreLayout.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            paramsUtil.applyMarginLayoutParams(paramsUtil.TypeLinear, moreLayout, paramsUtil.WrapContent, paramsUtil.MatchParent, paramsUtil.getWidthPx(10f), paramsUtil.UndefinedValue, padding, paramsUtil.UndefinedValue)
            titleLayout.addView(moreLayout)

            var moreMeuTv = AppCompatTextView(context)
            moreMeuTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(24f))
            moreMeuTv.setTextColor(ThemeColors.ColorBlue)
            moreMeuTv.setLines(1)
            moreMeuTv.setGravity(Gravity.CENTER_VERTICAL)
            paramsUtil.applyMarginLayoutParams(paramsUtil.TypeLinear, moreMeuTv, paramsUtil.WrapContent, paramsUtil.MatchParent, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            moreLayout.addView(moreMeuTv)
            moreMeuTv.setText(context.getString(R.string.right_more))

            var jiantou = AppCompatImageView(context)
            jiantou.setScaleType(ImageView.ScaleType.FIT_CENTER)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.TypeLinear, jiantou, paramsUtil.getWidthPx(20f), paramsUtil.getWidthPx(20f), paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            jiantou.setImageResource(R.drawable.jiantou_more)
            moreLayout.addView(jiantou)

            val horizontalView = RecyclerView(context)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.TypeLinear, horizontalView, paramsUtil.MatchParent, paramsUtil.WrapContent, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            itemV.addView(horizontalView)

            horizontalView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = FindNewShopAdp(context)
            horizontalView.adapter = adapter
            // The same divider setup, with a spacing of getWidthPx(20f), is used by every list in
            // this file. Keep them in step so the sections line up.
            horizontalView.addItemDecoration(RvItemDividerVH(0, true, false, padding, true, true, padding, true, padding))

            // The listener is on the whole group, so the text, the arrow and the space between
            // them all count as the "more" tap.
            moreLayout.setOnClickListener { onMoreClick(it) }
        }

        private fun onMoreClick(view: View) {
            // The callback can be unset, since it is set after construction. In that case a "more"
            // tap does nothing.
            if (null != callback) {
                // The empty last argument separates this section's "more" tap from VHLive, whose
                // two actions send non-empty strings with their enum.
                callback!!.onFindItemClick(MainFindVHEnum.VHNewShop, true, null, "")
            }
        }

        /**
         * The list is handed over as-is, so null goes straight to the adapter. Nothing else in
         * this holder depends on the data.
         */
        fun bindData(data: List<LibFragMainOne.DataBean.NewHomeworkBean>?) {
            adapter.setData(data)
        }
    }

    /**
     * Same layout and click handling as VHNewShop, with a different title, adapter and section
     * enum. It takes the same bean list type.
     */
    open class VHMusicAlbum(context: Context, itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {

        private var adapter: FindNewAlbumAdp
        private var moreLayout: LinearLayout

        private var callback: FindItemClickListener? = null
        fun setCallback(callback: FindItemClickListener?) {
            this.callback = callback
            adapter.setCallback(callback)
        }

        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            val padding = paramsUtil.getWidthPx(20f)
            itemV.layoutParams = RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            itemV.gravity = Gravity.CENTER
            itemV.orientation = LinearLayout.VERTICAL
            itemV.setBackgroundColor(Color.WHITE)

            var titleLayout = LinearLayout(context)
            titleLayout.orientation = LinearLayout.HORIZONTAL
            titleLayout.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyDefaultLayoutParams(paramsUtil.TypeLinear, titleLayout, paramsUtil.MatchParent, paramsUtil.getHeightPx(100f), paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            itemV.addView(titleLayout)
            var titleTv = AppCompatTextView(context)
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(42f))
            titleTv.setTextColor(ThemeColors.ColorBlue)
            titleTv.setLines(1)
            titleTv.setGravity(Gravity.CENTER_VERTICAL)
            paramsUtil.setLinearWeightLayoutParams(titleTv, 0, paramsUtil.MatchParent, paramsUtil.getWidthPx(20f), paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, 1f)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleTv, 9, paramsUtil.getHeightPx(42f), 1, TypedValue.COMPLEX_UNIT_PX)
            titleLayout.addView(titleTv)

            titleTv.setText(context.getString(R.string.basetxt_new_arrival))

            moreLayout = LinearLayout(context)
            moreLayout.orientation = LinearLayout.HORIZONTAL
            moreLayout.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            paramsUtil.applyMarginLayoutParams(paramsUtil.TypeLinear, moreLayout, paramsUtil.WrapContent, paramsUtil.MatchParent, paramsUtil.getWidthPx(10f), paramsUtil.UndefinedValue, padding, paramsUtil.UndefinedValue)
            titleLayout.addView(moreLayout)

            var moreMeuTv = AppCompatTextView(context)
            moreMeuTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(24f))
            moreMeuTv.setTextColor(ThemeColors.ColorBlue)
            moreMeuTv.setLines(1)
            moreMeuTv.setGravity(Gravity.CENTER_VERTICAL)
            paramsUtil.applyMarginLayoutParams(paramsUtil.TypeLinear, moreMeuTv, paramsUtil.WrapContent, paramsUtil.MatchParent, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            moreLayout.addView(moreMeuTv)
            moreMeuTv.setText(context.getString(R.string.right_more))

            var jiantou = AppCompatImageView(context)
            jiantou.setScaleType(ImageView.ScaleType.FIT_CENTER)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.TypeLinear, jiantou, paramsUtil.getWidthPx(20f), paramsUtil.getWidthPx(20f), paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            jiantou.setImageResource(R.drawable.jiantou_more)
            moreLayout.addView(jiantou)

            val horizontalView = RecyclerView(context)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.TypeLinear, horizontalView, paramsUtil.MatchParent, paramsUtil.WrapContent, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            itemV.addView(horizontalView)

            horizontalView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = FindNewAlbumAdp(context)
            horizontalView.adapter = adapter
            horizontalView.addItemDecoration(RvItemDividerVH(0, true, false, padding, true, true, padding, true, padding))

            moreLayout.setOnClickListener { onMoreClick(it) }
        }

        private fun onMoreClick(view: View) {
            if (null != callback) {
                callback!!.onFindItemClick(MainFindVHEnum.VHMusicAlbum, true, null, "")
            }
        }

        fun bindData(data: List<LibFragMainOne.DataBean.NewHomeworkBean>?) {
            adapter.setData(data)
        }
    }

    /**
     * Same layout and click handling as VHNewShop, with a different title, adapter and section
     * enum.
     */
    open class VHMaster(context: Context, itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {

        private var adapter: FindMasterAdp
        private var moreLayout: LinearLayout

        private var callback: FindItemClickListener? = null
        fun setCallback(callback: FindItemClickListener?) {
            this.callback = callback
            adapter.setCallback(callback)
        }

        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            val padding = paramsUtil.getWidthPx(20f)
            itemV.layoutParams = RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            itemV.gravity = Gravity.CENTER
            itemV.orientation = LinearLayout.VERTICAL
            itemV.setBackgroundColor(Color.WHITE)

            var titleLayout = LinearLayout(context)
            titleLayout.orientation = LinearLayout.HORIZONTAL
            titleLayout.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyDefaultLayoutParams(paramsUtil.TypeLinear, titleLayout, paramsUtil.MatchParent, paramsUtil.getHeightPx(100f), paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            itemV.addView(titleLayout)
            var titleTv = AppCompatTextView(context)
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(42f))
            titleTv.setTextColor(ThemeColors.ColorBlue)
            titleTv.setLines(1)
            titleTv.setGravity(Gravity.CENTER_VERTICAL)
            paramsUtil.setLinearWeightLayoutParams(titleTv, 0, paramsUtil.MatchParent, paramsUtil.getWidthPx(20f), paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, 1f)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleTv, 9, paramsUtil.getHeightPx(42f), 1, TypedValue.COMPLEX_UNIT_PX)
            titleLayout.addView(titleTv)

            titleTv.setText(context.getString(R.string.basetxt_master_class))

            moreLayout = LinearLayout(context)
            moreLayout.orientation = LinearLayout.HORIZONTAL
            moreLayout.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            paramsUtil.applyMarginLayoutParams(paramsUtil.TypeLinear, moreLayout, paramsUtil.WrapContent, paramsUtil.MatchParent, paramsUtil.getWidthPx(10f), paramsUtil.UndefinedValue, padding, paramsUtil.UndefinedValue)
            titleLayout.addView(moreLayout)

            var moreMeuTv = AppCompatTextView(context)
            moreMeuTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(24f))
            moreMeuTv.setTextColor(ThemeColors.ColorBlue)
            moreMeuTv.setLines(1)
            moreMeuTv.setGravity(Gravity.CENTER_VERTICAL)
            paramsUtil.applyMarginLayoutParams(paramsUtil.TypeLinear, moreMeuTv, paramsUtil.WrapContent, paramsUtil.MatchParent, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            moreLayout.addView(moreMeuTv)
            moreMeuTv.setText(context.getString(R.string.right_more))

            var jiantou = AppCompatImageView(context)
            jiantou.setScaleType(ImageView.ScaleType.FIT_CENTER)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.TypeLinear, jiantou, paramsUtil.getWidthPx(20f), paramsUtil.getWidthPx(20f), paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            jiantou.setImageResource(R.drawable.jiantou_more)
            moreLayout.addView(jiantou)

            val horizontalView = RecyclerView(context)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.TypeLinear, horizontalView, paramsUtil.MatchParent, paramsUtil.WrapContent, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            itemV.addView(horizontalView)

            horizontalView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = FindMasterAdp(context)
            horizontalView.adapter = adapter
            horizontalView.addItemDecoration(RvItemDividerVH(0, true, false, padding, true, true, padding, true, padding))

            moreLayout.setOnClickListener { onMoreClick(it) }
        }

        private fun onMoreClick(view: View) {
            if (null != callback) {
                callback!!.onFindItemClick(MainFindVHEnum.VHMaster, true, null, "")
            }
        }

        fun bindData(data: List<LibFragMainOne.DataBean.NewHomeworkBean>?) {
            adapter.setData(data)
        }
    }

    /**
     * Like the other sections, but also has an empty-state text and an open-live button. Its list
     * is kept as a field so bindData can hide it.
     */
    open class VHLive(context: Context, itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {

        private var adapter: FindLiveAdp
        private var moreLayout: LinearLayout
        private var emptyTv: AppCompatTextView
        private var recyclerView:RecyclerView;

        private var openLiveL:LinearLayout;

        private var callback: FindItemClickListener? = null
        fun setCallback(callback: FindItemClickListener?) {
            this.callback = callback
            adapter.setCallback(callback)
        }

        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            val padding = paramsUtil.getWidthPx(20f)
            itemV.layoutParams = RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            itemV.gravity = Gravity.CENTER
            itemV.orientation = LinearLayout.VERTICAL
            itemV.setBackgroundColor(Color.WHITE)

            var titleLayout = LinearLayout(context)
            titleLayout.orientation = LinearLayout.HORIZONTAL
            titleLayout.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyDefaultLayoutParams(paramsUtil.TypeLinear, titleLayout, paramsUtil.MatchParent, paramsUtil.getHeightPx(100f), paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            // The title row gets its own white background here, on top of the white item
            // background.
            titleLayout.setBackgroundColor(Color.WHITE)
            itemV.addView(titleLayout)
            var titleTv = AppCompatTextView(context)
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(42f))
            titleTv.setTextColor(ThemeColors.ColorBlue)
            titleTv.setLines(1)
            titleTv.setGravity(Gravity.CENTER_VERTICAL)
            paramsUtil.setLinearWeightLayoutParams(titleTv, 0, paramsUtil.MatchParent, padding, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, 1f)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleTv, 9, paramsUtil.getHeightPx(42f), 1, TypedValue.COMPLEX_UNIT_PX)
            titleLayout.addView(titleTv)

            titleTv.setText(context.getString(R.string.live_practice_partner))

            moreLayout = LinearLayout(context)
            moreLayout.orientation = LinearLayout.HORIZONTAL
            moreLayout.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            paramsUtil.applyMarginLayoutParams(paramsUtil.TypeLinear, moreLayout, paramsUtil.WrapContent, paramsUtil.MatchParent, paramsUtil.getWidthPx(10f), paramsUtil.UndefinedValue, padding, paramsUtil.UndefinedValue)
            titleLayout.addView(moreLayout)

            var moreMeuTv = AppCompatTextView(context)
            moreMeuTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(24f))
            moreMeuTv.setTextColor(ThemeColors.ColorBlue)
            moreMeuTv.setLines(1)
            moreMeuTv.setGravity(Gravity.CENTER_VERTICAL)
            paramsUtil.applyMarginLayoutParams(paramsUtil.TypeLinear, moreMeuTv, paramsUtil.WrapContent, paramsUtil.MatchParent, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            moreLayout.addView(moreMeuTv)
            moreMeuTv.setText(context.getString(R.string.right_more))

            var jiantou = AppCompatImageView(context)
            jiantou.setScaleType(ImageView.ScaleType.FIT_CENTER)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.TypeLinear, jiantou, paramsUtil.getWidthPx(20f), paramsUtil.getWidthPx(20f), paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            jiantou.setImageResource(R.drawable.jiantou_more)
            moreLayout.addView(jiantou)

            // Children are added to itemV top to bottom in this order: title row, list, empty
            // text, open-live button. Changing the addView order changes what the user sees.
            recyclerView = RecyclerView(context)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.TypeLinear, recyclerView, paramsUtil.MatchParent, paramsUtil.WrapContent, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            itemV.addView(recyclerView)

            emptyTv = AppCompatTextView(context)
            emptyTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(34f))
            // The ARGB literal is above Int.MAX_VALUE, so Kotlin types it as Long. toInt() keeps
            // the same 32 bits as a color int.
            emptyTv.setTextColor(0xFF353340.toInt())
            emptyTv.setLines(1)
            emptyTv.setGravity(Gravity.CENTER_VERTICAL)
            paramsUtil.applyMarginLayoutParams(paramsUtil.TypeLinear, emptyTv, paramsUtil.MatchParent, paramsUtil.getHeightPx(42f), padding, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(emptyTv, 9, paramsUtil.getHeightPx(42f), 1, TypedValue.COMPLEX_UNIT_PX)
            emptyTv.setEllipsize(TextUtils.TruncateAt.END)
            itemV.addView(emptyTv)
            emptyTv.setText(context.getString(R.string.live_main_no));
            // The empty text starts hidden and only bindData shows it. Until the first bind, the
            // empty list stays visible and no empty message appears.
            emptyTv.setVisibility(View.GONE)

            openLiveL = LinearLayout(context)
            openLiveL.orientation = LinearLayout.HORIZONTAL
            openLiveL.gravity = Gravity.CENTER
            paramsUtil.applyMarginLayoutParams(paramsUtil.TypeLinear, openLiveL, paramsUtil.MatchParent, paramsUtil.getHeightPx(60f), padding, paramsUtil.getHeightPx(20f), padding, paramsUtil.UndefinedValue)
            // The rounded background comes from CommonUtils, with a radius of scaleHeight(8f).
            openLiveL.setBackground(CommonUtils.createPressedDrawable(0xFFEEEEEE.toInt(), 0xFFEEEEEE.toInt(), paramsUtil.scaleHeight(8f)))
            itemV.addView(openLiveL)

            var openIv = AppCompatImageView(context)
            openIv.setScaleType(ImageView.ScaleType.FIT_CENTER)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.TypeLinear, openIv, paramsUtil.getWidthPx(36f), paramsUtil.getHeightPx(24f), paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            openIv.setImageResource(R.drawable.jpd_woyaokaibo)
            openLiveL.addView(openIv)

            var openTv = AppCompatTextView(context)
            openTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f))
            openTv.setTextColor(ThemeColors.ColorOrange)
            openTv.setLines(1)
            openTv.setGravity(Gravity.CENTER_VERTICAL)
            paramsUtil.applyMarginLayoutParams(paramsUtil.TypeLinear, openTv, paramsUtil.WrapContent, paramsUtil.WrapContent, paramsUtil.getWidthPx(20f), paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            openLiveL.addView(openTv)
            openTv.setText(context.getString(R.string.live_play_main));

            recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = FindLiveAdp(context)
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(RvItemDividerVH(0, true, false, padding, true, true, padding, true, padding))

            moreLayout.setOnClickListener { onMoreClick(it) }
            // The open-live button reports through the same callback as "more", so it is ignored
            // while no callback is set.
            openLiveL.setOnClickListener { onOpenLiveClick(it) }
        }

        private fun onMoreClick(view: View) {
            if (null != callback) {
                // The "more" link and the open-live button send the same section enum, so the
                // listener has to tell them apart by this last string: "LiveAct" here, "OpenLive"
                // below.
                callback!!.onFindItemClick(MainFindVHEnum.VHLive, true, null, "LiveAct")
            }
        }

        private fun onOpenLiveClick(view: View) {
            if (null != callback) {
                callback!!.onFindItemClick(MainFindVHEnum.VHLive, true, null, "OpenLive")
            }
        }

        /**
         * Holders are reused, so both branches set both views; a reused holder never keeps the
         * empty-state visibility from earlier data. The adapter still gets the list first, null
         * included, so it is never left showing old items.
         */
        fun bindData(data: List<LibFragMainOne.DataBean.NewHomeworkBean>?) {
            adapter.setData(data)
            if (data == null || data.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                emptyTv.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This holder has no title row and no header tap. The callback is only forwarded to the
     * adapter for item taps.
     */
    open class VHMatch(context: Context, itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {

        private var adapter: FindMatchAdp

        private var callback: FindItemClickListener? = null
        fun setCallback(callback: FindItemClickListener?) {
            this.callback = callback
            adapter.setCallback(callback)
        }

        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            itemV.layoutParams = RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            itemV.gravity = Gravity.CENTER
            itemV.orientation = LinearLayout.VERTICAL
            itemV.setBackgroundColor(Color.WHITE)

            val horizontalView = RecyclerView(context)

            // Only vertical margins of getHeightPx(10f) are set, spacing this list from the items
            // above and below it.
            paramsUtil.applyMarginLayoutParams(paramsUtil.TypeLinear, horizontalView, paramsUtil.MatchParent, paramsUtil.WrapContent, paramsUtil.UndefinedValue, paramsUtil.getHeightPx(10f), paramsUtil.UndefinedValue, paramsUtil.getHeightPx(10f))
            itemV.addView(horizontalView)

            // The list spacing is computed after the list is added. The value matches the other
            // sections: getWidthPx(20f).
            val padding = paramsUtil.getWidthPx(20f)
            horizontalView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = FindMatchAdp(context)
            horizontalView.adapter = adapter
            horizontalView.addItemDecoration(RvItemDividerVH(0, true, false, padding, true, true, padding, true, padding))
        }

        fun bindData(data: List<LibFragMainOne.DataBean.NewHomeworkBean>?) {
            adapter.setData(data)
        }
    }
}
