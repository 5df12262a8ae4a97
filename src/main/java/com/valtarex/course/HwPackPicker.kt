/*
 * Loads the course packs a school and teacher can use, lets the user pick a pack, a class-hour
 * option and a lesson number on a three-level wheel picker, then opens the homework screen through
 * ARouter. Callers must call setIntentParams before loadCanUseList, because the request and the
 * navigation both read the fields it fills. The repository callback stores the usable packs,
 * buildPickerData turns them into parallel lists indexed by pack, and showPicker displays those
 * lists with the caller's current pack preselected. On confirm, the picked values overwrite
 * packId, packName, classHour and packNum, while the class* copies keep the values passed in at
 * setup.
 */
package com.valtarex.course

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.R
import com.valtarex.model.CourseSchoolCanUseList
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.view_dialog.LoadingDialog
import com.library_picker_view.picker.builder.OptionsPickerBuilder
import com.library_picker_view.wheelview.view.WheelView
import com.zalrabex.billing.utils.ToastUtils

import org.json.JSONArray

class HwPackPicker(
    private val activity: AppCompatActivity
) {
    /**
     * Caller context that setIntentParams fills and navigateToHomework forwards unchanged.
     */
    private var isEndClass = false
    private var schoolId = ""
    private var category = ""
    private var classId = ""
    private var classTableId = ""
    private var teacherId = ""
    private var stuDataJson = ""
    private var cpId = ""
    private var packId = ""
    private var packName = ""
    /**
     * Holds an hourId value, not a list position; 0 means no hour option is preselected.
     */
    private var classHour = 0
    /**
     * One-based lesson number within the chosen hour option; 0 means no lesson is preselected.
     */
    private var packNum = 0
    /**
     * Copies of the pack values from setIntentParams; the picker never changes them, so the target
     * screen receives both the original and the picked pack.
     */
    private var classPackId = ""
    private var classPackName = ""
    private var classClassHour = 0
    private var classPackNum = 0
    /**
     * The isDk and dk* values default to false, empty or 0 when the caller leaves them out.
     */
    private var isDk = false
    private var dkTeacherId = ""
    private var dkReason = ""
    private var dkStartTime = 0L
    private var dkEndTime = 0L

    private val loadingDialog = LoadingDialog(activity)
    private var classBeans: List<CourseSchoolCanUseList.ListBean>? = null
    /**
     * Zero-based wheel positions used to preselect the picker and then to read back the user's
     * choice.
     */
    private var selectedPackIndex = 0
    private var selectedHourIndex = 0
    private var selectedLessonIndex = 0
    /**
     * These five lists run in parallel, so index i refers to the same pack in each; packs with an
     * empty class-hour string are left out of all of them.
     */
    private val packBeans = ArrayList<CourseSchoolCanUseList.ListBean>()
    private val packNames = ArrayList<String>()
    /**
     * hourIdLists[i][j] is the hourId of option j in pack i, e.g. a class-hour array with hourIds
     * 6 and 8 gives [6, 8].
     */
    private val hourIdLists = ArrayList<MutableList<Int>>()
    private val hourNameLists = ArrayList<MutableList<String>>()
    /**
     * lessonLists[i][j] holds one label per lesson from 1 to that option's hourId.
     */
    private val lessonLists = ArrayList<MutableList<MutableList<String>>>()

    fun setIntentParams(
        isEndClass: Boolean,
        schoolId: String,
        category: String,
        classId: String,
        classTableId: String,
        teacherId: String,
        stuDataJson: String,
        cpId: String,
        packId: String,
        packName: String,
        classHour: Int,
        packNum: Int,
        isDk: Boolean = false,
        dkTeacherId: String = "",
        dkReason: String = "",
        dkStartTime: Long = 0,
        dkEndTime: Long = 0
    ) {
        this.isEndClass = isEndClass
        this.schoolId = schoolId
        this.category = category
        this.classId = classId
        this.classTableId = classTableId
        this.teacherId = teacherId
        this.stuDataJson = stuDataJson
        this.cpId = cpId
        this.packId = packId
        this.packName = packName
        this.classHour = classHour
        this.packNum = packNum
        // 原始课包信息，选择后保持不变
        this.classPackId = packId
        this.classPackName = packName
        this.classClassHour = classHour
        this.classPackNum = packNum
        this.isDk = isDk
        this.dkTeacherId = dkTeacherId
        this.dkReason = dkReason
        this.dkStartTime = dkStartTime
        this.dkEndTime = dkEndTime
    }

    /**
     * The listener is registered before withParams, which starts the request; both callbacks
     * dismiss the loading dialog.
     */
    fun loadCanUseList() {
        loadingDialog.show()
        CourseListRepository.setListener(object : CourseListRepository.ListCallback {
            override fun onSuccess(
                allResult: List<CourseSchoolCanUseList.ListBean>,
                useResult: List<CourseSchoolCanUseList.ListBean>
            ) {
                loadingDialog.dismiss()
                // Only the usable list is kept; allResult is ignored.
                classBeans = useResult
                buildPickerData()
            }

            // An empty failure message closes the dialog silently, with no toast.
            override fun onError(failMsg: String) {
                loadingDialog.dismiss()
                if (failMsg.isNotEmpty()) {
                    ToastUtils.show(failMsg)
                }
            }
        }).withParams(schoolId, category, teacherId)
    }

    private fun buildPickerData() {
        // A null or empty list shows the no-pack toast and no picker opens.
        if (classBeans == null || classBeans!!.isEmpty()) {
            ToastUtils.show(activity.getString(R.string.hw_select_nopack))
            return
        }

        // 清空数据
        if (packBeans.isNotEmpty()) packBeans.clear()
        if (packNames.isNotEmpty()) packNames.clear()
        if (hourNameLists.isNotEmpty()) hourNameLists.clear()
        if (lessonLists.isNotEmpty()) lessonLists.clear()
        if (hourIdLists.isNotEmpty()) hourIdLists.clear()

        var bean: CourseSchoolCanUseList.ListBean
        var classHourArr: JSONArray
        var packId_: String
        var packName_: String
        var hourIdList: MutableList<Int>
        var hourList: MutableList<String>
        var lessonList: MutableList<MutableList<String>>

        for (i in 0 until classBeans!!.size) {
            bean = classBeans!![i]

            // A null id or name becomes an empty string.
            packId_ = bean.getPackId() ?: ""
            packName_ = bean.getName() ?: ""
            hourIdList = ArrayList()
            hourList = ArrayList()
            lessonList = ArrayList()

            val classHourArrStr = bean.getClassHourArr() ?: ""
            if (classHourArrStr.isNotEmpty()) {
                packBeans.add(bean)
                // The non-empty check stops an empty caller packId from matching a pack whose id
                // fell back to "".
                val isCurrentPack = packId.isNotEmpty() && packId == packId_
                if (isCurrentPack) {
                    // The index is taken from packBeans, not classBeans, because skipped packs
                    // shift positions: with classBeans [A without hours, B] and packId B, the
                    // result is 0.
                    selectedPackIndex = packBeans.size - 1
                }
                packNames.add(packName_)
                // The JSONArray constructor throws JSONException on a malformed string, and it is
                // not caught here.
                classHourArr = JSONArray(classHourArrStr)
                for (j in 0 until classHourArr.length()) {
                    val h = classHourArr.optJSONObject(j)
                    // optInt gives 0 when hourId is missing, and then the lesson loop below adds
                    // no labels.
                    val hourId = h.optInt("hourId")
                    val hourName = h.optString("hourName")
                    hourIdList.add(hourId)
                    hourList.add(hourName)
                    // The caller's classHour is matched against the hourId value, but the stored
                    // selection is the position j.
                    if (isCurrentPack && classHour > 0 && classHour == hourId) {
                        selectedHourIndex = j
                    }
                    val lessonLabels = ArrayList<String>()
                    // Builds hourId labels from the two string resources with k in between; e.g.
                    // hourId 4 gives four labels, and a packNum of 3 gives selectedLessonIndex 2.
                    for (k in 1..hourId) {
                        lessonLabels.add(activity.getString(R.string.hw_select_pack_lesson1) + k + activity.getString(R.string.hw_select_pack_lesson2))
                        if (isCurrentPack && packNum > 0 && packNum == k) {
                            selectedLessonIndex = k - 1
                        }
                    }
                    lessonList.add(lessonLabels)
                }
                hourIdLists.add(hourIdList)
                hourNameLists.add(hourList)
                lessonLists.add(lessonList)
            }
        }

        // The picker opens only after every list and preselected index is filled.
        showPicker()
    }

    private fun showPicker() {
        // pu converts design sizes to pixels for the screen.
        val pu = ParamsUtil.getLazyInstance()
        // The lambda receives the three wheel positions; the confirm button below reaches it
        // through returnData.
        val pickerView = OptionsPickerBuilder(
            activity
        ) { options1: Int, option2: Int, postion3: Int, v: View? ->
            selectedPackIndex = options1
            selectedHourIndex = option2
            selectedLessonIndex = postion3
            packId = packBeans[options1].getPackId() ?: ""
            packName = packBeans[options1].getName() ?: ""
            // The picked position becomes values: positions (1, 0, 2) with hourIdLists[1] = [6, 8]
            // give classHour 6 and packNum 3.
            classHour = hourIdLists[selectedPackIndex][selectedHourIndex]
            packNum = selectedLessonIndex + 1
            navigateToHomework()
        }
            .setTextColorCenter(Color.parseColor("#505050"))
            .setTextColorOut(Color.parseColor("#9b9ba5"))
            .setContentTextSize(14)
            .setCyclic(false)
            .setGravity(Gravity.CENTER)
            .setDividerColor(Color.parseColor("#ccedebf2"))
            .setBgColor(Color.parseColor("#f1f1f1"))
            .setLineSpacingMultiplier(2f)
            .build<String>()

        // Restyles the custom layout: a centered white rounded card 740 design units wide, with a
        // title and a confirm button added in code.
        pickerView.setLayoutRes(R.layout.pickerview_custom_single_simple) { v ->
            val ll_root = v.findViewById<View>(R.id.ll_root) as LinearLayout
            val rootLp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            rootLp.gravity = Gravity.CENTER
            rootLp.width = pu.getWidthPx(740f)
            ll_root.layoutParams = rootLp
            val background = GradientDrawable()
            background.setColor(Color.WHITE)
            background.setCornerRadius(pu.scaleWidth(12f))
            ll_root.background = background
            // Vertical padding scales by height and horizontal padding by width;
            // setPaddingRelative repeats the same values, so both LTR and RTL layouts get them.
            var padding = pu.getHeightPx(60f)
            var padding2 = pu.getWidthPx(5f)
            ll_root.setPadding(padding2, padding, padding2, padding)
            ll_root.setPaddingRelative(padding2, padding, padding2, padding)

            val optionspicker = v.findViewById<View>(R.id.optionspicker) as LinearLayout
            optionspicker.layoutParams = LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            optionspicker.setWeightSum(1f)
            optionspicker.setOrientation(LinearLayout.HORIZONTAL)
            val wv_options1 = v.findViewById<View>(R.id.options1) as WheelView
            // With weightSum 1, the pack wheel takes 60% of the row and the hour and lesson wheels
            // take 20% each.
            var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.weight = .6f
            wv_options1.layoutParams = lp
            val wv_options2 = v.findViewById<View>(R.id.options2) as WheelView
            lp = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.weight = .2f
            wv_options2.layoutParams = lp
            val wv_options3 = v.findViewById<View>(R.id.options3) as WheelView
            lp = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.weight = .2f
            wv_options3.layoutParams = lp

            // 添加标题文字
            val tv_title = AppCompatTextView(activity)
            pu.setMarginLayoutParams(pu.linearParentType(), tv_title, pu.wrapContent(), pu.wrapContent(), pu.defaultMargin(), pu.defaultMargin(), pu.defaultMargin(), pu.getHeightPx(60f))
            pu.setTextStyle(tv_title, Color.parseColor("#505050"), 34f)
            tv_title.setSingleLine(true)
            tv_title.setMaxLines(1)
            tv_title.setText(activity.getString(R.string.hw_select_pack))
            tv_title.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            // Inserting at index 0 places the title above the layout's own children.
            ll_root.addView(tv_title, 0)

            // 添加确定按钮
            val tv_confirm = AppCompatTextView(activity)
            pu.setLinearParams(pu.linearParentType(), tv_confirm, pu.getWidthPx(300f), pu.getHeightPx(68f), pu.defaultMargin(), pu.getHeightPx(60f))
            // -0x1 is the ARGB value 0xFFFFFFFF, opaque white text.
            pu.setTextStyle(tv_confirm, -0x1, 36f)
            tv_confirm.setSingleLine(true)
            tv_confirm.setMaxLines(1)
            tv_confirm.setText(activity.getString(R.string.base_complete))

            val confirmBg = GradientDrawable()
            confirmBg.setColor(0xFF868fbf.toInt())
            confirmBg.setCornerRadius(pu.scaleWidth(8f))
            tv_confirm.background = confirmBg
            tv_confirm.gravity = Gravity.CENTER
            // Index 2 comes after the title and the layout's first original child; addView throws
            // if ll_root had no child of its own before the title was added.
            ll_root.addView(tv_confirm, 2)

            // returnData comes before dismiss, so the selection is delivered while the picker is
            // still showing.
            tv_confirm.setOnClickListener {
                pickerView.returnData()
                pickerView.dismiss()
            }
        }

        // The three lists must keep the same pack and option indexing, or the lower wheels show
        // another pack's entries.
        pickerView.setPicker(packNames, hourNameLists, lessonLists)
        // Called after setPicker so the saved positions apply to the loaded data.
        pickerView.setSelectOptions(selectedPackIndex, selectedHourIndex, selectedLessonIndex)
        pickerView.show()
    }

    /**
     * Sends the picked pack values together with the unchanged class* originals and the dk*
     * fields.
     */
    private fun navigateToHomework() {
        ARouter.getInstance().build("/stu/SClassCourseHWAct")
            .withBoolean("IsEndClass", isEndClass)
            .withString("SchoolId", schoolId)
            .withString("Category", category)
            .withString("ClassId", classId)
            .withString("ClassTableId", classTableId)
            .withString("TeacherId", teacherId)
            .withString("StuDataJson", stuDataJson)
            .withString("CpId", cpId)
            .withString("PackId", packId)
            .withString("PackName", packName)
            .withInt("ClassHour", classHour)
            .withInt("PackNum", packNum)
            .withString("ClassPackId", classPackId)
            .withString("ClassPackName", classPackName)
            .withInt("ClassClassHour", classClassHour)
            .withInt("ClassPackNum", classPackNum)
            .withBoolean("IsDK", isDk)
            .withString("DKTeacherId", dkTeacherId)
            .withString("DkReason", dkReason)
            .withLong("DkStartTime", dkStartTime)
            .withLong("DkEndTime", dkEndTime)
            .navigation()
    }

    /**
     * Exposes the activity that hosts the dialog and the picker.
     */
    fun getActivity(): AppCompatActivity = activity
}
