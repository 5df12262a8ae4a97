/*
 * Binds each top carousel page to one center-cropped cover image with the rectangle placeholder.
 */
package mcom.jduo.find.adp

import android.widget.ImageView
import com.dorlelor.cm.models.LibFragMainOne
import com.valtarex.image.ImageLoader2
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import mcom.jduo.R

/**
 * 顶部轮播图的适配器：每页一张封面图，数据由 VHCycle.setBannerData 经 Banner.setDatas 换入。
 */
class FindCycleAdp(datas: List<LibFragMainOne.DataBean.NewHomeworkBean>?) :
    BannerImageAdapter<LibFragMainOne.DataBean.NewHomeworkBean>(datas) {

    override fun onBindView(holder: BannerImageHolder, data: LibFragMainOne.DataBean.NewHomeworkBean, position: Int, size: Int) {
        holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Context comes from the image view itself, so this adapter holds none; the view's width
        // at bind time is passed as the load width.
        ImageLoader2.instance.loadWithPlaceholder(holder.imageView.context, holder.imageView, data.cover_url, holder.imageView.width, R.drawable.zhanwei_juxing)
    }
}
