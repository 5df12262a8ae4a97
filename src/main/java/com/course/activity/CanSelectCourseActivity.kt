package com.course.activity

import android.app.Activity
import android.content.Intent
import com.valtarex.baseview.BaseActivity

/**
 * The host of another version's course pick (CanSelectCourseFrag), which no file holds: written from
 * that fragment, its only caller. It keeps the category and courseware pack chosen (the fragment
 * restores the pick of its own category from them) and hands the choice back as its result.
 * Nothing in the program opens it.
 */
class CanSelectCourseActivity : BaseActivity() {

    var categoryFilter: String = ""
    var packIdFilter: String = ""

    fun notifyCourseSelected(category: String, packId: String, packName: String, classHours: String) {
        categoryFilter = category
        packIdFilter = packId
        setResult(Activity.RESULT_OK, Intent().putExtra("Category", category).putExtra("PackId", packId)
            .putExtra("PackName", packName).putExtra("ClassHourArr", classHours))
    }
}
