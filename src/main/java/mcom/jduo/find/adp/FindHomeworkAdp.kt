/*
 * Sets up FindCardAdp for VHHomework with 300f and 170f; setListener hands its listener, null
 * included, to setCallback.
 */
package mcom.jduo.find.adp

import android.content.Context
import com.valtarex.config.MainFindVHEnum
import mcom.jduo.find.FindItemClickListener

/** 作业列表 */
class FindHomeworkAdp(context: Context) : FindCardAdp(context, MainFindVHEnum.VHHomework, 300f, 170f) {

    fun setListener(listener: FindItemClickListener?) {
        setCallback(listener)
    }
}
