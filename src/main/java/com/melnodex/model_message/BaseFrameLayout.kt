package com.melnodex.model_message

import android.content.Context
import android.widget.FrameLayout

/**
 * The frame under the notice group screen's title; its pages and banner are stacked in it.
 */
class BaseFrameLayout(context: Context) : FrameLayout(context)
