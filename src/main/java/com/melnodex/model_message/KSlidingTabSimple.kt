package com.melnodex.model_message

import android.content.Context
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.zalrabex.bl.view.tablayout.MTabLayout

/**
 * The notice group screen's tab bar: the chat's tab layout with its titles given as itemData and
 * kept in step with a pager both ways.
 */
class KSlidingTabSimple(context: Context) : MTabLayout(context) {

    var itemData: ArrayList<String> = ArrayList()
        set(value) {
            field = value
            setTitle(value)
        }

    /** The bar takes the height its tabs need. */
    fun resetAutoHeight() {
        layoutParams?.let {
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams = it
        }
    }

    fun setupWithViewPager(pager: ViewPager) {
        setSelectTab(pager.currentItem)
        setOnItemClickListener { position -> pager.currentItem = position }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                this@KSlidingTabSimple.onPageScrolled(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                setSelectTab(position)
            }
        })
    }
}
