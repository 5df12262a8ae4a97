package com.melnodex.model_message

import android.content.Context
import android.widget.LinearLayout

/**
 * The notice group screen's banner navigator (MsgNGroupActivity.bannerNv). The screen declares it
 * and sets nothing on it, so it is a plain horizontal row.
 */
class KNavigatorView(context: Context) : LinearLayout(context)
