/*
 * Holds helpers with no state that turn goods data into display pieces. They build a rounded
 * background drawable, dash-joined attribute text, a shelf and location label, rounded image-load
 * options and a label for a status code. Each call depends only on its arguments.
 */
package com.valtarex

import android.graphics.drawable.GradientDrawable
import com.bumptech.glide.request.RequestOptions
import com.valtarex.image.GlideOptions
import com.valtarex.model.GoodsAttributeArrBean
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * 商品业务相关的静态工具方法。
 */
object GoodsUtils {

    /**
     * 构建浅灰色圆角背景。
     */
    fun createRoundedBackground(cornerRadius: Float): GradientDrawable {
        return GradientDrawable().apply {
            setColor(-460552)
            this.cornerRadius = cornerRadius
        }
    }

    /**
     * 将规格属性列表拼接成展示文本。
     */
    fun joinAttributeValues(attributes: List<GoodsAttributeArrBean>?): String {
        // A null list and an empty list both give an empty string, and so does a list whose values
        // are all null or empty.
        if (attributes.isNullOrEmpty()) {
            return ""
        }
        val builder = StringBuilder()
        // Empty values are skipped. A dash separates each pair of nonempty values, so
        // ["Red", "L"] gives "Red-L".
        attributes.forEach { attr ->
            val value = attr.attributeValue.orEmpty()
            if (value.isNotEmpty()) {
                if (builder.isNotEmpty()) {
                    builder.append("-")
                }
                builder.append(value)
            }
        }
        return builder.toString()
    }

    /**
     * 根据货架与库位信息拼接文案。
     */
    fun buildLocation(shelf: String, location: String): String {
        return buildString {
            // With both parts present they are joined by a spaced dash, so shelf A3 and location
            // 12 give "A3 - 12". If one part is empty the other is used alone, and if both are
            // empty the result is an empty string.
            when {
                shelf.isNotEmpty() && location.isNotEmpty() -> {
                    append(shelf)
                    append(" - ")
                    append(location)
                }
                shelf.isNotEmpty() -> append(shelf)
                location.isNotEmpty() -> append(location)
            }
        }
    }

    /**
     * 圆角图片加载配置，使用默认占位图。
     */
    fun placeholderOptions(cornerRadius: Int): RequestOptions =
        GlideOptions.centerCropRoundedCorners(
            cornerRadius,
            RoundedCornersTransformation.CornerType.ALL,
            R.drawable.zhanwei_fang
        )

    /**
     * 将状态码映射为展示文案。
     */
    fun statusText(status: Int): String {
        // Codes 1 to 4 each have their own label. Any other value, including 0 or a negative
        // number, falls through to the else label.
        return when (status) {
            1 -> "销售"
            2 -> "报损"
            3 -> "借用"
            4 -> "赠送"
            else -> "其他"
        }
    }
}
