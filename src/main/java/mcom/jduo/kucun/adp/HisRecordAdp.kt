/*
 * Shows a scrollable history of goods stock records, one card per record, with every row's view
 * tree built in code rather than inflated from layout XML. The adapter holds one nullable list.
 * setDataList replaces it and redraws everything, while appendItems adds to its end and reports
 * only the new range. onCreateViewHolder gives each holder an empty LinearLayout that the holder's
 * init fills. onBindViewHolder then copies a record's time, image, name, operator, location, type
 * and remark into those views, and the record's status code picks the icon and label.
 */
package mcom.jduo.kucun.adp

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valtarex.GoodsUtils
import com.valtarex.image.GlideOptions
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import mcom.jduo.R
import mcom.jduo.kucun.bean.GoodsRecordModel

class HisRecordAdp(private val mContext: AppCompatActivity) :RecyclerView.Adapter<HisRecordAdp.VH>(){
    /**
     * Stays null until setDataList or appendItems runs, and getItemCount reports 0 while it is
     * null.
     */
    private var dataList:MutableList<GoodsRecordModel.DataBean.ListBean>?=null
    /**
     * Builds three stacked blocks: a header with the time on the left and an icon plus status
     * label aligned right, a product row with the image beside a column of name, attribute,
     * barcode and operator texts, and a spec block with SKU, shelf, type and remark lines.
     */
    inner class VH(itemV:LinearLayout):RecyclerView.ViewHolder(itemV){
        val timeText:AppCompatTextView
        val iconImage:AppCompatImageView
        val statusText:AppCompatTextView
        /**
         * Kept on the holder because bind reuses it for Glide's rounded-corner transform, so the
         * loaded image matches the rounded placeholder background set below.
         */
        val cornerRadius:Int
        val productImage:AppCompatImageView
        val nameText:AppCompatTextView
        val attributeText:AppCompatTextView
        val barcodeText:AppCompatTextView
        val operatorText:AppCompatTextView
        val skuText:AppCompatTextView
        val shelfText:AppCompatTextView
        val typeText:AppCompatTextView
        val remarkText:AppCompatTextView
        init {
            val h= ParamsUtil()
            val fac=CreateViewUtil.getInstance()
            val margins=hashMapOf<Int,Int>()
            itemV.orientation=LinearLayout.VERTICAL
            h.setParams(h.typeRoot(),itemV,h.matchParent(),h.wrapContent(),h.noMargin(),h.noMargin())
            itemV.setBackgroundColor(Color.WHITE)
            val timeL= RelativeLayout(getActivity())
            h.setParams(h.typeLinear(),timeL,h.matchParent(),h.wrapContent(),h.noMargin(),h.heightPx(30f))
            itemV.addView(timeL)
            //时间
            timeText=fac.createTextView(getActivity(),0xff73737d.toInt(),h.textPx(26f),2,TextUtils.TruncateAt.END)
            h.setParamsWithMargins(h.typeRelative(),timeText,h.matchParent(),h.wrapContent(),h.widthPx(30f),h.heightPx(5f),h.noMargin(),h.heightPx(30f))
            timeL.addView(timeText)
            //ico
            val iconL=LinearLayout(getActivity())
            iconL.orientation=LinearLayout.HORIZONTAL
            iconL.gravity=Gravity.CENTER_VERTICAL
            // 11 and 21: align to the parent's right / end
            margins.put(11, RelativeLayout.TRUE)
            margins.put(21, RelativeLayout.TRUE)
            h.setRelativeParams(iconL,h.wrapContent(),h.wrapContent(),h.noMargin(),h.heightPx(2f),h.widthPx(30f),h.noMargin(),margins)
            timeL.addView(iconL)
            iconImage=AppCompatImageView(getActivity())
            iconImage.scaleType=ImageView.ScaleType.FIT_CENTER
            h.setParams(h.typeLinear(),iconImage,h.heightPx(30f),h.heightPx(30f))
            iconL.addView(iconImage)
            //操作信息
            statusText=fac.createSingleLineText(getActivity(),0xff9b9ba5.toInt(),h.textPx(24f),null)
            h.setParams(h.typeLinear(),statusText,h.wrapContent(),h.wrapContent(),h.widthPx(7f),h.noMargin())
            iconL.addView(statusText)
            //产品
            val detailL=LinearLayout(getActivity())
            detailL.orientation=LinearLayout.HORIZONTAL
            h.setParamsWithMargins(h.typeLinear(),detailL,h.matchParent(),h.wrapContent(),h.widthPx(30f),h.noMargin(),h.widthPx(30f),h.heightPx(30f))
            itemV.addView(detailL)
            cornerRadius=h.widthPx(8f)
            productImage=AppCompatImageView(getActivity())
            productImage.scaleType=ImageView.ScaleType.FIT_CENTER
            h.setParams(h.typeLinear(),productImage,h.heightPx(180f),h.heightPx(180f),h.noMargin(),h.noMargin())
            // Shown until bind starts a Glide load into this view.
            productImage.setImageResource(R.drawable.shangcheng)
            detailL.addView(productImage)
            productImage.setBackground(GoodsUtils.createRoundedBackground(cornerRadius.toFloat()))
            val nameL=LinearLayout(getActivity())
            nameL.orientation=LinearLayout.VERTICAL
            h.setParams(h.typeLinear(),nameL,h.matchParent(),h.wrapContent(),h.widthPx(15f),h.noMargin())
            detailL.addView(nameL)
            nameText=fac.createTextView(getActivity(),0xff505050.toInt(),h.textPx(28f),2,TextUtils.TruncateAt.END)
            h.setParams(h.typeLinear(),nameText,h.matchParent(),h.wrapContent())
            nameL.addView(nameText)
            attributeText=fac.createSingleLineText(getActivity(),0xff9b9ba5.toInt(),h.textPx(28f),null)
            h.setParams(h.typeLinear(),attributeText,h.matchParent(),h.wrapContent(),h.noMargin(),h.heightPx(20f))
            nameL.addView(attributeText)
            barcodeText=fac.createSingleLineText(getActivity(),0xff9b9ba5.toInt(),h.textPx(28f),null)
            h.setParams(h.typeLinear(),barcodeText,h.matchParent(),h.wrapContent(),h.noMargin(),h.heightPx(20f))
            nameL.addView(barcodeText)
            operatorText=fac.createTextView(getActivity(),0xff9b9ba5.toInt(),h.textPx(26f))
            h.setParams(h.typeLinear(),operatorText,h.matchParent(),h.wrapContent(),h.noMargin(),h.heightPx(20f))
            nameL.addView(operatorText)
            //详细规格
            val detail2L=LinearLayout(getActivity())
            detail2L.orientation=LinearLayout.VERTICAL
            h.setParamsWithMargins(h.typeRelative(),detail2L,h.matchParent(),h.wrapContent(),h.widthPx(30f),h.noMargin(),h.widthPx(30f),h.noMargin())
            itemV.addView(detail2L)
            skuText=fac.createSingleLineText(getActivity(),0xff9b9ba5.toInt(),h.textPx(24f),TextUtils.TruncateAt.END)
            h.setParamsWithMargins(h.typeLinear(),skuText,h.matchParent(),h.wrapContent(),h.noMargin(),h.noMargin(),h.noMargin(),h.heightPx(30f))
            detail2L.addView(skuText)
            shelfText=fac.createTextView(getActivity(),0xff9b9ba5.toInt(),h.textPx(24f))
            h.setParamsWithMargins(h.typeLinear(),shelfText,h.matchParent(),h.wrapContent(),h.noMargin(),h.noMargin(),h.noMargin(),h.heightPx(30f))
            detail2L.addView(shelfText)
            typeText=fac.createTextView(getActivity(),0xff9b9ba5.toInt(),h.textPx(24f))
            h.setParamsWithMargins(h.typeLinear(),typeText,h.matchParent(),h.wrapContent(),h.noMargin(),h.noMargin(),h.noMargin(),h.heightPx(30f))
            detail2L.addView(typeText)
            remarkText=fac.createTextView(getActivity(),0xff9b9ba5.toInt(),h.textPx(24f))
            h.setParamsWithMargins(h.typeLinear(),remarkText,h.matchParent(),h.wrapContent(),h.noMargin(),h.noMargin(),h.noMargin(),h.heightPx(30f))
            detail2L.addView(remarkText)
        }
    }
    /**
     * Keeps the caller's list itself, not a copy, so a later appendItems adds into that same list.
     * Passing null empties the adapter.
     */
    fun setDataList(dList:MutableList<GoodsRecordModel.DataBean.ListBean>?){
        dataList=dList
        this.notifyDataSetChanged()
    }
    /**
     * When no list exists yet, a new ArrayList is created and the insert starts at position 0.
     */
    fun appendItems(dList: List<GoodsRecordModel.DataBean.ListBean>){
        val inL=dataList
        var inS=0
        if (inL==null){
            dataList= ArrayList()
        }else{
            inS=inL.size
        }
        dataList!!.addAll(dList)
        // The new rows are reported as inserted after the old ones: with 10 rows and 5 appended,
        // positions 10 to 14.
        this.notifyItemRangeInserted(inS,dList.size)
    }
    /**
     * Binds nothing when the list is null or empty, though getItemCount is already 0 in both
     * cases.
     */
    override fun onBindViewHolder(vh: VH, position: Int) {
        val list=dataList
        if (list!=null){
            if (list.isNotEmpty()){
                val bean=list.get(position)
                // createAt is multiplied by 1000 before formatting, so it is read as seconds. A
                // value of 90 becomes 90000 ms, and a missing value becomes 0.
                vh.timeText.text=CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm",1000*(bean.createAt?:0L))
                val icon=bean.goodsImage?:""
                // Loads with a center crop, rounds all four corners by cornerRadius and uses a
                // placeholder drawable. A missing image URL is passed as an empty string.
                Glide.with(getActivity()).load(icon).apply(
                    GlideOptions
                        .centerCropRoundedCorners(vh.cornerRadius, RoundedCornersTransformation.CornerType.ALL,R.drawable.zhanwei_fang)).into(vh.productImage)
                val title=bean.goodsName?:""
                vh.nameText.text=title
                vh.barcodeText.text="唯一码："+(bean.barcode?:"")
                val userPhone=bean.userPhone?:""
                var operatorText="操作人："+userPhone
                var statusText=""
                var iconID=0
                var typeText:CharSequence=""
                // Codes 1, 4 and 5 show the inbound icon with the non-order stock-in label, and 6
                // shows order stock-in. Codes 2 and 7 show order stock-out, while 3 and 8 show
                // non-order stock-out and also build a type line. Code 4 replaces the phone number
                // with a backend-admin operator label. A null status counts as 0, and any unlisted
                // code leaves the label empty.
                when(bean.status?:0){
                    1->{
                        iconID=R.drawable.ruku_hui
                        statusText="非订单入库"
                    }
                    2->{
                        iconID=R.drawable.chuku_hui
                        statusText="订单出库"
                    }
                    3->{
                        iconID=R.drawable.chuku_hui
                        statusText="非订单出库"
                        // A missing typeInt is passed to GoodsUtils.statusText as 0.
                        typeText="类型："+ GoodsUtils.statusText(bean.typeInt?:0)
                    }
                    4->{
                        iconID=R.drawable.ruku_hui
                        operatorText="操作人："+"后台管理员"
                        statusText="非订单入库"
                    }
                    5->{
                        iconID=R.drawable.ruku_hui
                        statusText="非订单入库"
                    }
                    6->{
                        iconID=R.drawable.ruku_hui
                        statusText="订单入库"
                    }
                    7->{
                        iconID=R.drawable.chuku_hui
                        statusText="订单出库"
                    }
                    8->{
                        iconID=R.drawable.chuku_hui
                        statusText="非订单出库"
                        typeText="类型："+ GoodsUtils.statusText(bean.typeInt?:0)
                    }
                }
                // Only a matched status code sets an icon, so a row with an unlisted code keeps
                // whatever image the view already shows.
                if (iconID!=0){
                    vh.iconImage.setImageResource(iconID)
                }
                vh.statusText.text=statusText
                vh.operatorText.text=operatorText
                vh.attributeText.text= GoodsUtils.joinAttributeValues(bean.goodsAttributeArr)
                vh.skuText.text="货品名："+(bean.skuName?:"")
                val shelf=bean.goodsShelves?:""
                val pos=bean.goodsLocation?:""
                // The location line is hidden only when both parts are empty. With shelf "A" and
                // an empty location it stays visible and shows GoodsUtils.buildLocation("A", "").
                if (shelf.isEmpty()&&pos.isEmpty()){
                    // Visibility is set in both branches because holders are recycled, so a hidden
                    // line would otherwise stay hidden for a later row that has data.
                    vh.shelfText.visibility=View.GONE
                }else{
                    vh.shelfText.visibility=View.VISIBLE
                    vh.shelfText.text= GoodsUtils.buildLocation(shelf,pos)
                }
                // typeText is non-empty only for status 3 or 8, so only those records show the
                // type line.
                if (typeText.isNotEmpty()){
                    vh.typeText.visibility=View.VISIBLE
                    vh.typeText.text=typeText
                }else{
                    vh.typeText.visibility=View.GONE
                }
                val rem=bean.remark?:""
                // An empty or null remark hides the remark line entirely rather than showing the
                // bare prefix.
                if (rem.isNotEmpty()){
                    vh.remarkText.visibility=View.VISIBLE
                    vh.remarkText.text="备注："+rem
                }else{
                    vh.remarkText.visibility=View.GONE
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size?:0
    }
    fun getActivity():AppCompatActivity{
        return mContext
    }

    /**
     * viewType is ignored because every row shares the same layout, which VH's init builds inside
     * the new LinearLayout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(getActivity()))
    }
}
