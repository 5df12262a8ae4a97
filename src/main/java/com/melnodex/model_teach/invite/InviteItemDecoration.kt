/*
 * Gives only the adapter's first item a top offset of paramsUtil.scaleHeightInt(30F); every other
 * item gets no offsets.
 */
package com.melnodex.model_teach.invite

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.valtarex.utils.ParamsUtil

class InviteItemDecoration(private val paramsUtil: ParamsUtil): RecyclerView.ItemDecoration(){

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Views without an adapter position report NO_POSITION (-1), so they get 0.
        val top = if(parent.getChildAdapterPosition(view) == 0){
            paramsUtil.scaleHeightInt(30F)
        }else{
            0
        }
        outRect.set(0, top, 0, 0)
    }
}
