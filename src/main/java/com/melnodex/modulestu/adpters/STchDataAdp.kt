/*
 * Lists classes as fixed-height white rows, each with an avatar on the left and two stacked
 * single-line texts: a title and package information. VH's init builds and positions the views
 * once. setItems swaps in a new list with a full refresh, and onBindViewHolder formats the texts
 * and loads the avatar for the bean at that position. The adapter sets no click handling.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.image.ImageLoader2
import com.valtarex.model.NewClassListModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R

class STchDataAdp(val context: Context) : RecyclerView.Adapter<STchDataAdp.VH>() {

    private var items: List<NewClassListModel.DataBean>? = null;

    /**
     * The list is stored by reference and every call rebinds all rows.
     */
    fun setItems(datas: List<NewClassListModel.DataBean>) {
        this.items = datas;
        notifyDataSetChanged();
    }

    override fun getItemCount(): Int {
        val size = items?.size ?: 0;
        return size;
    }

    /**
     * There is a single view type; the RelativeLayout's size and children come from VH's init.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = RelativeLayout(context);
        return VH(v);
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        items?.let {
            if (it.isNotEmpty()) {
                val bean = it[position];
                val tmpTitle = bean.name ?: "";
                val studentCount = bean.studentsNumber;
                // For example, name "abc" with studentsNumber 12 gives "abc (12)"; a null name
                // gives " (12)".
                val title = tmpTitle + " (" + studentCount + ")";
                holder.titleView.text = title;
                val packId = bean.packId ?: "";
                val packName = bean.packName ?: "";
                val packNumber = bean.packNumber ?: 0;
                val classHour = bean.classHour ?: 0;
                var info = "";
                // The package line appears only when packId is non-empty. For example, packName
                // "p", packNumber 3 and classHour 10 give "p 3/10". Otherwise the empty string
                // clears the text a recycled holder may still show.
                if (packId.isNotEmpty()) {
                    info = packName + " " + packNumber + "/" + classHour;
                }
                holder.packInfoView.text = info;
                val profileUrl = bean.headImageUrl ?: "";
                // A null URL becomes an empty string before loading, with zhanwei_yuan_duo as the
                // placeholder. The width is 0 if the holder has not been laid out yet.
                ImageLoader2.instanceLazy.loadWithSize(context, holder.avatarView, profileUrl, holder.avatarView.width, R.drawable.zhanwei_yuan_duo)
            }
        }
    }

    inner class VH constructor(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {

        lateinit var avatarView: ImageView
            private set
        val titleView: AppCompatTextView;
        val packInfoView: AppCompatTextView;

        init {
            val screenHelper = ParamsUtil.lazyInstance;
            val createViewUtil = CreateViewUtil.instance;
            // One map is shared by both rule calls; the second put writes the same key again, so
            // both views get only vertical centering.
            val rules = HashMap<Int, Int>();
            screenHelper.applyDefaultLayoutParams(
                    screenHelper.typePlain,
                    itemV,
                    screenHelper.matchParent,
                    screenHelper.getHeightPx(160f),
                    screenHelper.undefinedValue,
                    screenHelper.undefinedValue
            );
            itemV.setBackgroundColor(Color.WHITE);
            avatarView = ImageView(this@STchDataAdp.context);
            avatarView.scaleType = ImageView.ScaleType.FIT_CENTER;
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE;
            screenHelper.setRelativeRules(
                    avatarView,
                    screenHelper.getHeightPx(100f),
                    screenHelper.getHeightPx(100f),
                    screenHelper.getWidthPx(30f),
                    screenHelper.undefinedValue,
                    screenHelper.undefinedValue,
                    screenHelper.undefinedValue,
                    rules
            );
            itemV.addView(avatarView);
            val inInfoV = LinearLayout(this@STchDataAdp.context);
            inInfoV.orientation = LinearLayout.VERTICAL;
            inInfoV.gravity = Gravity.CENTER_VERTICAL;
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE;
            // No rule ties this column to avatarView, so only the 150 offset in this argument slot
            // keeps it clear of the avatar, which uses 30 in the same slot.
            screenHelper.setRelativeRules(
                    inInfoV,
                    screenHelper.matchParent,
                    screenHelper.matchParent,
                    screenHelper.getWidthPx(150f),
                    screenHelper.undefinedValue,
                    screenHelper.undefinedValue,
                    screenHelper.undefinedValue,
                    rules
            );
            itemV.addView(inInfoV);
            titleView = createViewUtil.createSingleLineText(this@STchDataAdp.context, ThemeColors.colorBlue, screenHelper.scaleHeight(34f), TextUtils.TruncateAt.END);
            screenHelper.applyDefaultLayoutParams(
                    screenHelper.typeLinear,
                    titleView,
                    screenHelper.matchParent,
                    screenHelper.wrapContent,
                    screenHelper.undefinedValue,
                    screenHelper.undefinedValue
            );
            inInfoV.addView(titleView);
            // A smaller gray line under the title, with an extra 26-unit spacing value in the last
            // slot.
            packInfoView = createViewUtil.createSingleLineText(this@STchDataAdp.context, ThemeColors.colorTextGray, screenHelper.scaleHeight(28f), TextUtils.TruncateAt.END);
            screenHelper.applyDefaultLayoutParams(
                    screenHelper.typeLinear,
                    packInfoView,
                    screenHelper.matchParent,
                    screenHelper.wrapContent,
                    screenHelper.undefinedValue,
                    screenHelper.getHeightPx(26f)
            );
            inInfoV.addView(packInfoView);
        }
    }
}
