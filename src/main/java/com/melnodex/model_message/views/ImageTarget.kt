/*
 * Glide target sized to the given width and height; once the drawable is ready, it is shown in the
 * layout's photoView.
 */
package com.melnodex.model_message.views

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class ImageTarget(
    private val layout: MsgShowImageLayout, w: Int, h: Int
) : SimpleTarget<Drawable>(
    w, h

) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        layout.photoView.setImageDrawable(resource)
    }
}
