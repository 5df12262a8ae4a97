package mcom.jduo.find.adp

import android.content.Context
import com.valtarex.config.MainFindVHEnum

/** 大师课堂：横向视频封面 */
class FindMasterAdp(context: Context) : FindCardAdp(context, MainFindVHEnum.VHMaster, 300f, 170f)
