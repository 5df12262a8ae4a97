package com.melnodex.model_teach.adapters

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.model_teach.R
import com.melnodex.model_teach.models.LiveOnLineModel
import java.util.ArrayList
import java.util.HashMap

class LiveOnlineAdp(val context: Context) : RecyclerView.Adapter<LiveOnlineAdp.VH>() {
    private var dataList: ArrayList<LiveOnLineModel.DataBean>? = null

    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        val avatar: ImageView
        val nameText: AppCompatTextView
        val durationText: AppCompatTextView
        val joinTimeText: AppCompatTextView
        val exitTimeText: AppCompatTextView

        init {
            val pUtil = ParamsUtil.getLazyInstance()
            val createViewUtil = CreateViewUtil.getInstance()
            // one rules map is shared by all relative children, so earlier rules stay set
            val rules: HashMap<Int,Int> = HashMap()
            pUtil.applyDefaultLayoutParams(
                pUtil.typePlain,
                itemV,
                pUtil.matchParent,
                pUtil.WRAPCONTENT,
                pUtil.Undefined_Value,
                pUtil.Undefined_Value
            )
            val avatarSize = pUtil.getWidthPx(80f)
            avatar = ImageView(context)
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            pUtil.setRelativeRules(avatar,avatarSize,avatarSize,pUtil.getWidthPx(60f),
                pUtil.Undefined_Value,pUtil.Undefined_Value,pUtil.Undefined_Value,rules)
            itemV.addView(avatar)

            val nameLayout = LinearLayout(context)
            nameLayout.orientation = LinearLayout.VERTICAL
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            pUtil.setRelativeRules(nameLayout,
                pUtil.WRAPCONTENT,pUtil.WRAPCONTENT,
                pUtil.getWidthPx(155f),pUtil.Undefined_Value,
                pUtil.Undefined_Value,pUtil.Undefined_Value,rules)
            itemV.addView(nameLayout)

            nameText = createViewUtil.createSingleLineText(context,ThemeColors.colorBlue,pUtil.scaleHeight(28f).toFloat(), TextUtils.TruncateAt.END)
            pUtil.applyDefaultLayoutParams(pUtil.typeLinear,nameText,pUtil.WRAPCONTENT,pUtil.WRAPCONTENT,
                pUtil.Undefined_Value,pUtil.Undefined_Value)
            nameLayout.addView(nameText)

            durationText = createViewUtil.createSingleLineText(context,ThemeColors.colorTextGray,pUtil.scaleHeight(24f).toFloat(), TextUtils.TruncateAt.END)
            pUtil.applyDefaultLayoutParams(pUtil.typeLinear,durationText,pUtil.WRAPCONTENT,pUtil.WRAPCONTENT,
                pUtil.Undefined_Value,pUtil.getHeightPx(9f))
            nameLayout.addView(durationText)

            val timeLayout = LinearLayout(context)
            timeLayout.orientation = LinearLayout.VERTICAL
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            pUtil.setRelativeRules(timeLayout,pUtil.WRAPCONTENT,pUtil.WRAPCONTENT,
                pUtil.Undefined_Value,pUtil.Undefined_Value,pUtil.getWidthPx(53f),
                pUtil.Undefined_Value,rules)
            itemV.addView(timeLayout)

            joinTimeText = createViewUtil.createSingleLineText(context,-11908534,pUtil.scaleHeight(24f).toFloat(), TextUtils.TruncateAt.END)
            pUtil.applyDefaultLayoutParams(pUtil.typeLinear,joinTimeText,pUtil.WRAPCONTENT,pUtil.WRAPCONTENT,
                pUtil.Undefined_Value,pUtil.Undefined_Value)
            timeLayout.addView(joinTimeText)

            exitTimeText = createViewUtil.createSingleLineText(context,-11908534,pUtil.scaleHeight(24f).toFloat(), TextUtils.TruncateAt.END)
            pUtil.applyDefaultLayoutParams(pUtil.typeLinear,exitTimeText,pUtil.WRAPCONTENT,pUtil.WRAPCONTENT,
                pUtil.Undefined_Value,pUtil.getHeightPx(5f))
            timeLayout.addView(exitTimeText)
        }
    }

    fun setDataList(dataList: ArrayList<LiveOnLineModel.DataBean>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        if (dataList.isNullOrEmpty()) return
        val bean = dataList!![position]
        vh.nameText.text = bean.UserName?:""
        vh.durationText.text = "${bean.WatchTime?:0} 分钟"
        ImageLoader2.instance.loadPhoto(context,vh.avatar,bean.HeadImage?:"",R.drawable.zhanwei_yuan_duo)
        vh.joinTimeText.text = "首次进入："+(bean.JoinTime?:"")
        vh.exitTimeText.text = "最后退出："+(bean.ExitTime?:"")
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(RelativeLayout(context))
    }
}
