/*
 * Vertical title bar: a spacer as tall as the status bar sits above a CommonTitleLayout of title
 * height, so content drawn under a transparent status bar starts below it. The setters write text
 * into the inner title views and turn null into an empty string.
 */
package com.dalnorel

import com.valtarex.views.CommonTitleLayout
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

class NCommonTitleLayout : LinearLayout {

    var statusV : View
    var titleRl : CommonTitleLayout
    /**
     * titleLL, titleFTv, titleSTv and addRoomTv are not created by the constructor, so they must
     * be assigned before setOneTitle or setTwoTitle runs, or reading them throws.
     */
    lateinit var titleLL : LinearLayout

    lateinit var titleFTv : TextView
    lateinit var titleSTv : TextView

    lateinit var addRoomTv : TextView

    constructor(context: Context) : super(context){

        orientation = LinearLayout.VERTICAL
        val block = ParamsUtil.instance
        statusV = View(context)
        block.layoutLinear(statusV, block.getMatchParent(), Constants.statusBarHeight, block.getUnsetMargin(), block.getUnsetMargin(), block.getUnsetMargin(), block.getUnsetMargin())
        addView(statusV)

        titleRl = CommonTitleLayout(context)
        titleRl.id = titleRl.hashCode()
        block.layoutLinear(titleRl, block.getMatchParent(), block.getTitleHeight(), block.getUnsetMargin(), block.getUnsetMargin(), block.getUnsetMargin(), block.getUnsetMargin())
        addView(titleRl)
    }


    fun setTitle(title: String?) {
        if (title.isNullOrEmpty()) {
            titleRl.titleTv.text = ""
        } else {
            titleRl.titleTv.text = title
        }
    }

    fun setOneTitle(title: String?) {
        if (title.isNullOrEmpty()) {
            titleFTv.text = ""
        } else {
            titleFTv.text = title
        }
    }

    fun setTwoTitle(title: String?) {
        if (title.isNullOrEmpty()) {
            titleSTv.text = ""
        } else {
            titleSTv.text = title
        }
    }

    /**
     * The CharSequence overload keeps styled text, while a plain String argument picks the String
     * overload.
     */
    fun setTwoTitle(title: CharSequence?) {
        if (title.isNullOrEmpty()) {
            titleSTv.text = ""
        } else {
            titleSTv.text = title
        }
    }


}
