package mcom.jduo.find.adp

import android.content.Context
import com.valtarex.config.MainFindVHEnum

/** 新曲上架：方形专辑封面 */
class FindNewAlbumAdp(context: Context) : FindCardAdp(context, MainFindVHEnum.VHMusicAlbum, 200f, 200f)
