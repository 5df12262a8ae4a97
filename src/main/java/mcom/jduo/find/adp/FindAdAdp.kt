/*
 * Binds each ad banner page to one center-cropped cover image, loaded through ImageLoader2 with
 * the rectangle placeholder.
 */
package mcom.jduo.find.adp

import android.content.Context
import android.widget.ImageView
import com.dorlelor.cm.models.LibFragMainOne
import com.valtarex.image.ImageLoader2
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import mcom.jduo.R

/**
 * 广告位轮播的适配器：每页一张封面图。datas 由 VHAd 持有并原地刷新。
 */
class FindAdAdp(private val context: Context, datas: List<LibFragMainOne.DataBean.NewHomeworkBean>) :
    BannerImageAdapter<LibFragMainOne.DataBean.NewHomeworkBean>(datas) {

    override fun onBindView(holder: BannerImageHolder, data: LibFragMainOne.DataBean.NewHomeworkBean, position: Int, size: Int) {
        holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Passes the width the image view has at bind time as the load width.
        ImageLoader2.instance.loadWithPlaceholder(context, holder.imageView, data.cover_url, holder.imageView.width, R.drawable.zhanwei_juxing)
    }
}
