package mcom.jduo.find.adp

import android.content.Context
import com.valtarex.config.MainFindVHEnum

/** 直播：横向直播封面 */
class FindLiveAdp(context: Context) : FindCardAdp(context, MainFindVHEnum.VHLive, 330f, 190f)
