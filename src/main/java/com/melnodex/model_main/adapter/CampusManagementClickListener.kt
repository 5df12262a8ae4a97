/*
 * Relays a campus management item click to the outer adapter's listener via onTeachActionOther;
 * dropped while that listener is null.
 */
package com.melnodex.model_main.adapter

import android.view.View

class CampusManagementClickListener(private val adapter: FragMainTeachAdp) : MainTeachCManagementAdp.OnItemClickListener {
    override fun onItemClick(v: View, clickType: String) {
        if (adapter.listener != null) adapter.listener!!.onTeachActionOther(v, clickType)
    }
}
