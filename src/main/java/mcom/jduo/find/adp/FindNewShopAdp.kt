package mcom.jduo.find.adp

import android.content.Context
import com.valtarex.config.MainFindVHEnum

/** 新品推荐：方形封面 */
class FindNewShopAdp(context: Context) : FindCardAdp(context, MainFindVHEnum.VHNewShop, 200f, 200f)
