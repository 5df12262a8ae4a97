package mcom.jduo.find.adp

import android.content.Context
import com.valtarex.config.MainFindVHEnum

/** 比赛：宽幅封面 */
class FindMatchAdp(context: Context) : FindCardAdp(context, MainFindVHEnum.VHMatch, 600f, 200f)
