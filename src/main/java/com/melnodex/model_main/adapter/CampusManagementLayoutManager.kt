/*
 * Linear layout manager that never allows vertical scrolling, so the list itself cannot scroll
 * vertically.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class CampusManagementLayoutManager(context: Context?) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
