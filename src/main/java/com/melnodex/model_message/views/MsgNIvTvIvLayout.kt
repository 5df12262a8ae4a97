/*
 * Chat-message subclass of NIvTvIvLayout that adds only a single-Context constructor.
 */
package com.melnodex.model_message.views

import android.content.Context
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout

/**
 * 图1 文字 图2
 */
class MsgNIvTvIvLayout : NIvTvIvLayout {
    constructor(context: Context): super(context)
}
