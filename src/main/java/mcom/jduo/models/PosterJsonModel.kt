package mcom.jduo.models

import java.io.Serializable

/**
 * 封面配置模板
 *
 */

class PosterJsonModel : Serializable {

    /**
     * Every element is nullable and defaults to null, so rendering must handle an absent element.
     */
    var Icon: IconBean? = null
    var Name: TextBean? = null
    var Title: TextBean? = null
    var School: TextBean? = null
    var Time: TextBean? = null
    var Desc: TextBean? = null

    class IconBean : Serializable {

        var lHeight = 0f
        var lLeft = 0f
        var lRadius = 0f
        var lTop = 0f
        var lUrl: String = ""
        var lWidth = 0f

    }

    /**
     * Only lHeight defaults to the auto value -2, while lLeft, lTop and lRight default to 0, which
     * is a concrete margin. lAlpha runs from 0 to 100, not 0 to 255.
     */
    class TextBean : Serializable {
        /**
         * lAlpha : 100
         * lColor : #000000
         * lFont : 14
         * lFontStyle : HuaKanTi
         * lGravity : 0
         * lLeft : 25
         * lTop : 30
         * lText : 工作教学资源
         * lHeight : 20
         * lRight : -2
         */

        /**
         * 透明度 (0~100) eg：100
         */
        var lAlpha: Int = 100

        /**
         * 字体颜色 eg：#000000
         */
        var lColor: String = ""

        /**
         * 字体大小 (Int or Float)
         */
        var lFont: Float = 0f

        /**
         * 字体样式 eg：HuaKanTi
         */
        var lFontStyle: String = ""

        /**
         * 显示方式 (0:左上对齐,1:居中对齐,2:左下对齐)
         */
        var lGravity: Int = 0

        /**
         * 左边距 （可以是具体数值，也可以是自动：-2）
         */
        var lLeft: Float = 0f

        /**
         * 上边距 （可以是具体数值，也可以使自动：-2）
         */
        var lTop: Float = 0f

        /**
         * 文案 eg：工作教学资源 （可选，还不存在才需要）
         */
        var lText: String = ""

        /**
         * 高 （可以是具体数值，也可以是自动：-2）
         */
        var lHeight: Float = -2f

        /**
         * 右边距 （可以是具体数值，也可以是自动：-2）
         */
        var lRight: Float = 0f
    }
}
