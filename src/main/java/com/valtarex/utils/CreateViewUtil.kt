/*
 * Builds Android views, drawables and picker dialogs in code for the app's screens, all through
 * one lazily created shared instance. Text views, edit fields, column layouts, refresh containers
 * and tab bars are created with fixed theme colours, and their sizes are scaled through
 * ParamsUtil. The picker methods all follow one path. They work out the initial row or date from
 * the caller's value and build the picker with a custom layout. They restyle its ll_root box,
 * insert a title at index 0 and a confirm button at index 2, store the picker in a lateinit field
 * and show it. The confirm button reads that field when tapped, so it acts on whichever picker the
 * field holds at that moment. The later members are aliases that forward to the core builders
 * under other names.
 */
package com.valtarex.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt

import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.valtarex.views.smartrefresh.DuoRefreshHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.valtarex.views.x_tablayout.XTabLayout
import com.library_picker_view.picker.listener.OnOptionsSelectListener
import com.library_picker_view.picker.listener.OnTimeSelectListener
import com.library_picker_view.picker.view.OptionsPickerView
import com.library_picker_view.picker.view.TimePickerView
import com.zalrabex.bl.view.custom_view.ClearEditText
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens

import java.util.Calendar
import java.util.Date

/**
 * The private constructor leaves the companion's lazy instance as the only way to get an object,
 * so the lateinit picker fields below are shared by every caller in the process.
 */
class CreateViewUtil private constructor() {

    companion object {
        @get:JvmName("instanceValue")
        val instance: CreateViewUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CreateViewUtil() }

        /**
         * Java callers reach the same object through any of these three static methods; each reads
         * the one lazy property.
         */
        @JvmStatic fun getInstance(): CreateViewUtil = instance
        @JvmStatic fun getInstanceLazy(): CreateViewUtil = instance
        @JvmStatic fun getLazyInstance(): CreateViewUtil = instance
        /**
         * The same JVM-name clash applies to these two aliases, whose default getters would be
         * getInstanceLazy() and getLazyInstance(); the custom names keep both the functions and
         * the properties usable.
         */
        @get:JvmName("instanceLazyAlias") val instanceLazy: CreateViewUtil get() = instance
        @get:JvmName("lazyInstanceAlias") val lazyInstance: CreateViewUtil get() = instance
    }

    /**
     * Written by createSingleSelectPicker, showSingleSelectWithTextView and
     * showSingleSelectPicker; each call replaces the previous picker. Reading it before any of
     * them has run throws UninitializedPropertyAccessException.
     */
    private lateinit var singleSelectOption: OptionsPickerView<String>
    /**
     * Written only by showGenderPicker and read by that picker's confirm button.
     */
    private lateinit var genderOption: OptionsPickerView<String>
    /**
     * Shared by showBirthDatePicker and showDateRangePicker, so a confirm tap returns data from
     * and dismisses whichever of the two was built last.
     */
    private lateinit var birthDateSelect: TimePickerView

    /**
     * Builds, shows and returns a one-column picker over mOptions. The chosen row reaches listener
     * only when the confirm button calls returnData. The picker is also kept in singleSelectOption
     * so that button can reach it.
     */
    fun createSingleSelectPicker(context: Context, mOptions: List<String>, oldSelectOption: String, titleStr: String, listener: OnOptionsSelectListener): OptionsPickerView<String> {
        val paramsUtil = ParamsUtil.instance
        // Preselects the row equal to oldSelectOption. With options [A, B, C], "B" gives 1, while
        // "" or "Z" gives 0. A duplicated value preselects its first occurrence, and an empty list
        // still yields 0.
        val findSI = if (oldSelectOption.isNotEmpty() && mOptions.contains(oldSelectOption)) {
            val indexOf = mOptions.indexOf(oldSelectOption)
            indexOf
        } else {
            0
        }
        // Computed once and captured by the layout callback: the first value pads left and right,
        // the second pads top and bottom.
        val padding = paramsUtil.getWidthPx(25F)
        val padding1 = paramsUtil.getHeightPx(60F)
        // The caller's listener goes straight to the builder. The lambda given to setLayoutRes
        // receives the inflated custom layout and restyles it in place.
        singleSelectOption = com.library_picker_view.picker.builder.OptionsPickerBuilder(context, listener)
                .setLayoutRes(R.layout.pickerview_custom_single_simple) {
                    val llRoot = it.findViewById<LinearLayout>(R.id.ll_root)
                    // FrameLayout params with Gravity.CENTER centre the box when its parent is a
                    // FrameLayout. The width is then fixed to the scaled 590 value, while the
                    // height stays wrap_content.
                    val lp = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER
                    )
                    lp.width = paramsUtil.scaleWidth(590f).toInt()
                    llRoot.layoutParams = lp
                    val bgDrawable = GradientDrawable()
                    bgDrawable.setColor(Color.WHITE)
                    bgDrawable.cornerRadius = paramsUtil.scaleWidth(12f).toFloat()
                    llRoot.background = bgDrawable
                    llRoot.setPadding(padding, padding1, padding, padding1)
                    // Repeating the same values as relative padding makes start and end equal left
                    // and right, so the box looks the same in right-to-left layouts.
                    llRoot.setPaddingRelative(padding, padding1, padding, padding1)
                    val tvTitle = AppCompatTextView(context)
                    // Both sizes are wrap_content, and only the last of the four trailing slots
                    // gets a scaled 15; the button below sets a different slot with the same
                    // value.
                    paramsUtil.setParams(paramsUtil.typeLinear, tvTitle, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.scaleHeight(15F).toInt())
                    paramsUtil.setScaledTextStyle(tvTitle, "#505050".toColorInt(), 34f)
                    tvTitle.isSingleLine = true
                    tvTitle.maxLines = 1
                    tvTitle.text = titleStr
                    // Index 0 puts the title above everything the layout inflated.
                    llRoot.addView(tvTitle, 0)

                    val button = AppCompatTextView(context)
                    paramsUtil.setParams(paramsUtil.typeLinear, button, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.scaleHeight(15F).toInt(), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
                    paramsUtil.setScaledTextStyle(button, Color.WHITE, 36f)
                    button.isSingleLine = true
                    button.maxLines = 1
                    button.text = context.getString(R.string.base_complete)
                    val buttonBg = GradientDrawable()
                    buttonBg.setColor("#868fbf".toColorInt())
                    // A background's intrinsic size becomes the view's minimum size. The height is
                    // the width times 68/300, truncated: a scaled width of 600 px gives 136 px,
                    // and 301 px gives 68 px.
                    val size = paramsUtil.scaleWidth(300f).toInt()
                    buttonBg.setSize(size, (size * 68f / 300f).toInt())
                    buttonBg.cornerRadius = paramsUtil.scaleWidth(8f).toFloat()
                    button.background = buttonBg
                    button.gravity = Gravity.CENTER
                    // After the title went in at 0, the layout's own first child sits at 1, so
                    // index 2 places the button right after it. ViewGroup.addView throws
                    // IndexOutOfBoundsException when the index exceeds the child count, so the
                    // inflated layout needs at least one child of its own.
                    llRoot.addView(button, 2)

                    // The field is read at tap time, after build() has returned and the field was
                    // assigned. returnData hands the current wheel position to the builder's
                    // listener, and dismiss then closes the dialog.
                    button.setOnClickListener {
                        singleSelectOption.returnData()
                        singleSelectOption.dismiss()
                    }
                }
                .setTextColorCenter("#505050".toColorInt())
                .setTextColorOut("#9b9ba5".toColorInt())
                .setContentTextSize(17)
                .setCyclic(false)
                .setGravity(Gravity.CENTER)
                .setOutSideColor("#CCEDEBF2".toColorInt())
                .setDividerColor("#f1f1f1".toColorInt())
                .setLineSpacingMultiplier(2F)
                .build()
        // Rows must be supplied before setSelectOptions moves the wheel to findSI; show then
        // displays the dialog.
        singleSelectOption.setPicker(mOptions)
        singleSelectOption.setSelectOptions(findSI)
        singleSelectOption.show()

        // Returning the picker lets callers dismiss or re-show it themselves.
        return singleSelectOption
    }

    /**
     * Core text view builder that most aliases below forward to. COMPLEX_UNIT_PX means textSize is
     * taken as raw pixels, so callers pass already scaled values. A null maxLines or ellipsize
     * leaves the widget's default.
     */
    fun createTextView(
            context: Context,
            textColor: Int,
            textSize: Float,
            maxLines: Int? = null,
            ellipsize: TextUtils.TruncateAt? = null): AppCompatTextView {
        return AppCompatTextView(context).apply {
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            // Relative padding is also zeroed because start and end padding, once set, take
            // precedence over left and right.
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            // Turning off font padding removes the extra space above and below the glyphs, so the
            // view's height matches the text.
            includeFontPadding = false
            // The parameter shadows the view's property, so this.maxLines is needed to reach the
            // view; without an argument no line limit is set.
            maxLines?.let { this.maxLines = it }
            ellipsize?.let { this.ellipsize = it }
        }
    }

    /** Text view with no line limit; the name some callers use for createTextView */
    fun createAppCompatTextView(context: Context, textColor: Int, textSize: Float, ellipsize: TextUtils.TruncateAt?): AppCompatTextView =
        createTextView(context, textColor, textSize, null, ellipsize)

    /**
     * Same setup as createTextView but always one line. isSingleLine also stops wrapping, so long
     * text is cut at the edge or shortened by ellipsize when one is given.
     */
    fun createSingleLineText(context: Context, textColor: Int, textSize: Float, ellipsize: TextUtils.TruncateAt? = null): AppCompatTextView {
        val tv = AppCompatTextView(context)
        tv.setTextColor(textColor)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        tv.maxLines = 1
        tv.isSingleLine = true
        tv.setPadding(0, 0, 0, 0)
        tv.setPaddingRelative(0, 0, 0, 0)
        tv.includeFontPadding = false
        ellipsize?.let { tv.ellipsize = it }

        return tv
    }

    /** The name most callers use for createSingleLineText */
    fun createSingleLineTextView(context: Context, textColor: Int, textSize: Float, ellipsize: TextUtils.TruncateAt?): AppCompatTextView =
        createSingleLineText(context, textColor, textSize, ellipsize)

    /**
     * Builds a full-width vertical column. A spacer as tall as Dimens.statusBarHeight comes first,
     * followed by the caller's title bar at a scaled height of 88. The column wraps its content in
     * height, and callers add page content below the bar.
     */
    fun createTitledLayout(context: Context, titleRoot: CommonTitleLayout): LinearLayout {
        val paramsUtil = ParamsUtil.instance
        LinearLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            setBackgroundColor(ThemeColors.colorCardWhite)
            orientation = LinearLayout.VERTICAL

            // spacer above the title bar
            View(context).apply {
                paramsUtil.applyDefaultLayoutParams(
                    paramsUtil.typeLinear,
                    this,
                    paramsUtil.matchParent,
                    Dimens.statusBarHeight,
                    paramsUtil.undefinedValue, paramsUtil.undefinedValue
                )
                // Inside this apply, hashCode() is the spacer's own, because the innermost
                // receiver wins. View has no addView, so the next call resolves to the outer
                // LinearLayout and appends the spacer to the column.
                id = hashCode()
                addView(this)
            }

            // The caller's title layout keeps its content; only its id, taken from its own hash
            // code, and its layout params are replaced.
            titleRoot.apply {
                id = hashCode()
                paramsUtil.applyDefaultLayoutParams(
                    paramsUtil.typeLinear,
                    this,
                    paramsUtil.matchParent,
                    paramsUtil.scaleHeight(88f).toInt(),
                    paramsUtil.undefinedValue, paramsUtil.undefinedValue
                )
            }

            // The passed title layout must not already have a parent, or addView throws
            // IllegalStateException.
            addView(titleRoot)
        }.let {
            // let hands the finished column to return, which exits the function with it.
            return it
        }
    }

    /**
     * Same column as createTitledLayout, but it creates its own CommonTitleLayout and writes
     * titleStr into that layout's titleTv.
     */
    fun createTitledLayoutWithText(context: Context, titleStr: String): LinearLayout {
        val paramsUtil = ParamsUtil.instance
        LinearLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            setBackgroundColor(ThemeColors.colorCardWhite)
            orientation = LinearLayout.VERTICAL

            // spacer above the title bar
            View(context).apply {
                paramsUtil.applyDefaultLayoutParams(
                    paramsUtil.typeLinear,
                    this,
                    paramsUtil.matchParent,
                    Dimens.statusBarHeight,
                    paramsUtil.undefinedValue, paramsUtil.undefinedValue
                )
                id = hashCode()
                addView(this)
            }

            CommonTitleLayout(context).apply {
                id = hashCode()
                paramsUtil.applyDefaultLayoutParams(
                    paramsUtil.typeLinear,
                    this,
                    paramsUtil.matchParent,
                    paramsUtil.scaleHeight(88f).toInt(),
                    paramsUtil.undefinedValue, paramsUtil.undefinedValue
                )
                // The text is set right after construction, so titleTv has to exist once the
                // constructor returns.
                titleTv.text = titleStr
            }.let {
                addView(it)
            }
        }.let {
            return it
        }
    }

    /**
     * On API 21 and later, replaces the view's background with a ripple; on older versions the
     * view is left untouched. The ripple colour is always Color.GRAY, whatever colours are passed.
     * normalColor fills the content layer, and the second shape goes in as the ripple's mask.
     */
    fun setRippleBackground(view: View, normalColor: Int, pressedColor: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // One RectShape serves both drawables, so content and mask each cover the view's full
            // bounds.
            val maskShape = RectShape()

            val shapeDrawable = ShapeDrawable()
            shapeDrawable.shape = maskShape
            shapeDrawable.paint.color = normalColor
            shapeDrawable.paint.style = Paint.Style.FILL

            val shapeDrawable2 = ShapeDrawable()
            shapeDrawable2.shape = maskShape
            shapeDrawable2.paint.color = pressedColor
            shapeDrawable2.paint.style = Paint.Style.FILL

            val colorStateList = ColorStateList.valueOf((Color.GRAY))
            val rippleDrawable = RippleDrawable(colorStateList, shapeDrawable, shapeDrawable2)
            view.background = rippleDrawable
        }
    }

    /**
     * Builds a two-state drawable: selectedDrawable under state_selected and the default
     * otherwise. States go in most specific first, because StateListDrawable uses the first entry
     * that matches and an empty state set matches every state.
     */
    fun createCheckableDrawable(size: Int, normalDrawable: Drawable?, selectedDrawable: Drawable?): StateListDrawable {
        val stateList = StateListDrawable()
        selectedDrawable?.let { stateList.addState(intArrayOf(android.R.attr.state_selected), it) }
        // The elvis branch runs only when normalDrawable is null, since let returns addState's
        // Unit, which is never null. The fallback is a transparent square with corner radius
        // size/2, which is a circle, ringed in colorPink at stroke size*2/40. Size 40 gives a 2 px
        // ring, and size 30 gives 1 px after truncation.
        normalDrawable?.let { stateList.addState(intArrayOf(), it) } ?: GradientDrawable().apply {
            setSize(size, size)
            setColor(Color.TRANSPARENT)
            setShape(GradientDrawable.RECTANGLE)
            cornerRadius = size / 2F
            setStroke((size * 2f / 40).toInt(), ThemeColors.colorPink)
            stateList.addState(intArrayOf(), this)
        }

        return stateList
    }

    /**
     * The state_enabled entry comes before the empty default, so an enabled view shows
     * enabledDrawable and a disabled one falls through to normalDrawable. A null argument omits
     * its entry; with both null the list draws nothing.
     */
    fun createEnabledStateDrawable(normalDrawable: Drawable?, enabledDrawable: Drawable?): StateListDrawable {
        val stateListDrawable = StateListDrawable()
        enabledDrawable?.let { stateListDrawable.addState(intArrayOf(android.R.attr.state_enabled), it) }
        normalDrawable?.let { stateListDrawable.addState(intArrayOf(), it) }
        return stateListDrawable
    }

    /**
     * Resource-id version of the selected/normal pair. Both ids are resolved through ContextCompat
     * with the given context, and the selected entry is added first so it takes priority.
     */
    fun createSelectorDrawable(context: Context, normalResId: Int, selectedResId: Int): StateListDrawable {
        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(context, selectedResId))
        stateListDrawable.addState(intArrayOf(), ContextCompat.getDrawable(context, normalResId))
        return stateListDrawable
    }

    /**
     * Selected entry first, default second, each skipped when null; unlike
     * createCheckableDrawable, no fallback ring is made.
     */
    fun createSelectedStateDrawable(normalDrawable: Drawable?, selectedDrawable: Drawable?): StateListDrawable {
        val stateListDrawable = StateListDrawable()
        selectedDrawable?.let { stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), it) }
        normalDrawable?.let { stateListDrawable.addState(intArrayOf(), it) }
        return stateListDrawable
    }

    /**
     * Builds a single-line, transparent-backed input with raw-pixel text size, no padding and the
     * clear_input drawable as its clear icon. imeOptions defaults to IME_ACTION_DONE, and hint
     * text, icon width and drawable padding default to empty or zero.
     */
    fun createClearEditText(context: Context, textColor: Int, textSize: Float, hintTextColor: Int, hintText: String = "", closeIconWidth: Int = 0, compoundDrawablePadding: Int = 0, imeOptions: Int = EditorInfo.IME_ACTION_DONE, drawable: Drawable? = null): ClearEditText {
        return ClearEditText(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false
            maxLines = 1
            isSingleLine = true
            hint = hintText
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            setHintTextColor(hintTextColor)
            this.imeOptions = imeOptions
            setBackgroundColor(Color.TRANSPARENT)
            setClearDrawable(ContextCompat.getDrawable(context, R.drawable.clear_input))
            this.setCloseIconWidth(closeIconWidth)
            this.compoundDrawablePadding = compoundDrawablePadding
            // The field itself is passed to setCursorDrawable, which applies input_cursor_c by the
            // path that suits the running API level.
            setCursorDrawable(this)
        }
    }

    /**
     * Builds a centred single-line label whose text colours and background come from CommonUtils'
     * pressed-state helpers, with white and two theme slate colours. The float argument is not
     * applied as a text size; it is only handed to createPressedDrawable.
     */
    fun createCenteredTextView(context: Context, textSize: Float): AppCompatTextView {
        return AppCompatTextView(context).apply {
            gravity = Gravity.CENTER
            isSingleLine = true
            maxLines = 1
            setTextColor(
                CommonUtils.createPressedColorList(
                    Color.WHITE, ThemeColors.colorMask
                )
            )
            background = CommonUtils.createPressedDrawable(
                ThemeColors.colorSlateLight, ThemeColors.colorSlate,
                textSize
            )
        }
    }

    /**
     * Gives the field the input_cursor_c caret. API 29 and later have a public setter. Earlier
     * versions write the resource id into TextView's private mCursorDrawableRes field by
     * reflection, which is why the lint warning is suppressed. Only NoSuchFieldException is caught
     * and printed; any other exception from the reflective calls reaches the caller.
     */
    @SuppressLint("DiscouragedPrivateApi")
    fun setCursorDrawable(tv: TextView) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                tv.setTextCursorDrawable(R.drawable.input_cursor_c)
            else {
                // older versions only expose the cursor drawable through a private field
                val clazz: Class<*> = TextView::class.java
                val f = clazz.getDeclaredField("mCursorDrawableRes")
                // The field is private, so access must be opened before set() or the write fails
                // with IllegalAccessException.
                f.isAccessible = true
                f.set(tv, R.drawable.input_cursor_c)
            }
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a year, month and day picker ranging from the fixed start date up to now. It
     * preselects birthDate when it can be read and today otherwise. The confirm button sends the
     * chosen date to listener, and the picker is kept in birthDateSelect.
     */
    fun showBirthDatePicker(context: Context,
                            birthDate: String?,
                            listener: OnTimeSelectListener) {
        val paramsUtil = ParamsUtil.instance
        // This one Calendar serves as both the upper bound of the range and the fallback
        // selection, so the range ends at the moment of the call.
        val curDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so the month argument 3 is the fourth month. Hour,
        // minute and second keep the current time of day from getInstance.
        startDate.set(1919, 3, 23)
        var selectDate = Calendar.getInstance()
        // Null, empty and dash-free strings all fall back to now.
        if (birthDate.isNullOrEmpty()) {
            selectDate = curDate
        } else if (birthDate.contains("-")) {
            // First tries CommonUtils.parseTimeMillis with the yyyy-MM-dd pattern, then reads the
            // parts back through the format helpers. Only a positive result counts as parsed, so a
            // failure that returns zero or less takes the substring path.
            val bT = CommonUtils.parseTimeMillis(birthDate, "yyyy-MM-dd")
            var year: String? = null
            var month: String? = null
            var day: String? = null
            if (bT > 0) {
                year = CommonUtils.formatYear(bT)
                month = CommonUtils.formatMonth(bT)
                day = CommonUtils.formatDay(bT)
            } else if (birthDate.length == 10) {
                year = birthDate.substring(0, 4)
                month = birthDate.substring(5, 7)
                day = birthDate.substring(8, 10)
            }
            if (year.isNullOrEmpty() || month.isNullOrEmpty() || day.isNullOrEmpty()) {
                selectDate = curDate
            } else {
                // The indexed set is Calendar.set(year, month, day), with the month shifted to
                // zero-based, so "05" becomes 4. Calendar is lenient by default, so a day past the
                // month's end rolls into the next month; day 31 with month index 3 becomes day 1
                // of month index 4.
                selectDate[year.toInt(), month.toInt() - 1] = day.toInt()
            }
        } else {
            selectDate = curDate
        }
        // Same layout callback as the option pickers, except for wider side padding, a larger gap
        // and a bold title taken from the base_birth string.
        birthDateSelect = com.library_picker_view.picker.builder.TimePickerBuilder(context, listener)
        .setLayoutRes(R.layout.pickerview_custom_time) {
            val llRoot = it.findViewById<LinearLayout>(R.id.ll_root)
            val lp = FrameLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT,
                Gravity.CENTER
            )
            lp.width = paramsUtil.scaleWidth(590f).toInt()
            llRoot.layoutParams = lp
            val bgDrawable = GradientDrawable()
            bgDrawable.setColor(Color.WHITE)
            bgDrawable.cornerRadius = paramsUtil.scaleWidth(12f).toFloat()
            llRoot.background = bgDrawable
            llRoot.setPadding(
                paramsUtil.scaleWidth(30f).toInt(),
                paramsUtil.scaleHeight(60f).toInt(),
                paramsUtil.scaleWidth(30f).toInt(),
                paramsUtil.scaleHeight(60f).toInt()
            )
            llRoot.setPaddingRelative(
                paramsUtil.scaleWidth(30f).toInt(),
                paramsUtil.scaleHeight(60f).toInt(),
                paramsUtil.scaleWidth(30f).toInt(),
                paramsUtil.scaleHeight(60f).toInt()
            )
            val tvTitle = AppCompatTextView(context)
            paramsUtil.setParams(paramsUtil.typeLinear, tvTitle, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.scaleHeight(23F).toInt())
            paramsUtil.setScaledTextStyle(tvTitle, "#505050".toColorInt(), 34f)
            tvTitle.isSingleLine = true
            tvTitle.maxLines = 1
            tvTitle.text = context.getString(R.string.base_birth)
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            llRoot.addView(tvTitle, 0)

            val button = AppCompatTextView(context)
            paramsUtil.setParams(paramsUtil.typeLinear, button, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.scaleHeight(23F).toInt(), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            paramsUtil.setScaledTextStyle(button, Color.WHITE, 36f)
            button.isSingleLine = true
            button.maxLines = 1
            button.text = context.getString(R.string.base_complete)
            val buttonBg = GradientDrawable()
            buttonBg.setColor("#868fbf".toColorInt())
            val size = paramsUtil.scaleWidth(300f).toInt()
            buttonBg.setSize(size, (size * 68f / 300f).toInt())
            buttonBg.cornerRadius = paramsUtil.scaleWidth(8f).toFloat()
            button.background = buttonBg
            button.gravity = Gravity.CENTER
            llRoot.addView(button, 2)

            // Reads birthDateSelect at tap time; since showDateRangePicker writes the same field,
            // the button acts on the most recently built date picker.
            button.setOnClickListener {
                birthDateSelect.returnData()
                birthDateSelect.dismiss()
            }
        }
        .setRangeDate(startDate, curDate)
        .setDate(selectDate)
        .setOutSideCancelable(false).setTextColorCenter("#505050".toColorInt()).setTextColorOut("#9b9ba5".toColorInt())
        .setContentTextSize(18).setCyclic(false).setGravity(Gravity.CENTER).setOutSideColor("#CCEDEBF2".toColorInt())
        .setDividerColor("#f1f1f1".toColorInt()).setLineSpacingMultiplier(2F)
        .setType(booleanArrayOf(true, true, true, false, false, false)).build()
        // Nothing is returned, so callers see the outcome only through listener.
        birthDateSelect.show()
    }

    /**
     * Shows a year, month and day picker titled titleText. Its bounds come from startDate and
     * endDate, defaulting to the fixed start and to now. The initial selection is dateText when it
     * can be read, otherwise the moment of the call.
     */
    fun showDateRangePicker(context: Context, dateText: String?, titleText: String, startDate: Date? = null, endDate: Date? = null, listener: OnTimeSelectListener) {
        val paramsUtil = ParamsUtil.instance
        var selectDate = Calendar.getInstance()
        val minDate = Calendar.getInstance()
        minDate.set(1919, 3, 23)
        // A given startDate replaces the fixed lower bound entirely, including its time of day;
        // endDate likewise replaces now as the upper bound.
        startDate?.let { minDate.time = it }
        val maxDate = Calendar.getInstance()
        endDate?.let { maxDate.time = it }
        val selectDate1 = Calendar.getInstance()
        // Unlike showBirthDatePicker, a dateText without a dash is ignored here, and selectDate
        // simply stays at now.
        if (!dateText.isNullOrEmpty() && dateText.contains("-")) {
            val bT = CommonUtils.parseTimeMillis(dateText, "yyyy-MM-dd")
            var year: String? = null
            var month: String? = null
            var day: String? = null
            if (bT > 0) {
                year = CommonUtils.formatYear(bT)
                month = CommonUtils.formatMonth(bT)
                day = CommonUtils.formatDay(bT)
            } else if (dateText.length == 10) {
                year = dateText.substring(0, 4)
                month = dateText.substring(5, 7)
                day = dateText.substring(8, 10)
            }
            // selectDate1 is adopted only when all three pieces are present, so a failed parse
            // with the wrong length leaves selectDate at now. Non-digit pieces of the right length
            // still throw in toInt.
            if (!(year.isNullOrEmpty() || month.isNullOrEmpty() || day.isNullOrEmpty())) {
                selectDate1[year.toInt(), month.toInt() - 1] = day.toInt()
                selectDate = selectDate1
            }
        }
        // Written into birthDateSelect, the same field showBirthDatePicker uses, so only the
        // latest date picker is reachable from the class.
        birthDateSelect = com.library_picker_view.picker.builder.TimePickerBuilder(context, listener)
            .setLayoutRes(R.layout.pickerview_custom_time) {
                val llRoot = it.findViewById<LinearLayout>(R.id.ll_root)
                val lp = FrameLayout.LayoutParams(
                    WRAP_CONTENT,
                    WRAP_CONTENT,
                    Gravity.CENTER
                )
                lp.width = paramsUtil.scaleWidth(590f).toInt()
                llRoot.layoutParams = lp
                val bgDrawable = GradientDrawable()
                bgDrawable.setColor(Color.WHITE)
                bgDrawable.cornerRadius = paramsUtil.scaleWidth(12f).toFloat()
                llRoot.background = bgDrawable
                llRoot.setPadding(
                    paramsUtil.scaleWidth(30f).toInt(),
                    paramsUtil.scaleHeight(60f).toInt(),
                    paramsUtil.scaleWidth(30f).toInt(),
                    paramsUtil.scaleHeight(60f).toInt()
                )
                llRoot.setPaddingRelative(
                    paramsUtil.scaleWidth(30f).toInt(),
                    paramsUtil.scaleHeight(60f).toInt(),
                    paramsUtil.scaleWidth(30f).toInt(),
                    paramsUtil.scaleHeight(60f).toInt()
                )
                val tvTitle = AppCompatTextView(context)
                paramsUtil.setParams(paramsUtil.typeLinear, tvTitle, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.scaleHeight(23f).toInt())
                paramsUtil.setScaledTextStyle(tvTitle, "#505050".toColorInt(), 34f)
                tvTitle.isSingleLine = true
                tvTitle.maxLines = 1
                tvTitle.text = titleText
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
                llRoot.addView(tvTitle, 0)

                val button = AppCompatTextView(context)
                paramsUtil.setParams(paramsUtil.typeLinear, button, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.scaleHeight(23f).toInt(), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
                paramsUtil.setScaledTextStyle(button, Color.WHITE, 36f)
                button.isSingleLine = true
                button.maxLines = 1
                button.text = context.getString(R.string.base_complete)
                val buttonBg = GradientDrawable()
                buttonBg.setColor("#868fbf".toColorInt())
                val size = paramsUtil.scaleWidth(300f).toInt()
                buttonBg.setSize(size, (size * 68f / 300f).toInt())
                buttonBg.cornerRadius = paramsUtil.scaleWidth(8f).toFloat()
                button.background = buttonBg
                button.gravity = Gravity.CENTER
                llRoot.addView(button, 2)

                button.setOnClickListener {
                    birthDateSelect.returnData()
                    birthDateSelect.dismiss()
                }
            }
            .setRangeDate(minDate, maxDate)
            .setDate(selectDate)
            .setOutSideCancelable(false).setTextColorCenter("#505050".toColorInt()).setTextColorOut("#9b9ba5".toColorInt())
            .setContentTextSize(18).setCyclic(false).setGravity(Gravity.CENTER).setOutSideColor("#CCEDEBF2".toColorInt())
            .setDividerColor("#f1f1f1".toColorInt()).setLineSpacingMultiplier(2F)
            .setType(booleanArrayOf(true, true, true, false, false, false)).build()
        birthDateSelect.show()
    }

    /**
     * Shows a two-row picker of the localized gender_man and gender_nv strings and preselects the
     * row whose text equals gender. listener receives the row index, so 0 and 1 follow the order
     * the strings are added.
     */
    fun showGenderPicker(context: Context,
                         gender: String,
                         listener: OnOptionsSelectListener) {
        val paramsUtil = ParamsUtil.instance
        val genderOptions = mutableListOf<String>()
        genderOptions.add(context.getString(R.string.gender_man))
        genderOptions.add(context.getString(R.string.gender_nv))
        // gender must equal the current locale's string exactly; a value stored in another
        // language or spelling selects row 0.
        val findGI = if (gender.isNotEmpty() && genderOptions.contains(gender)) {
            val indexOf = genderOptions.indexOf(gender)
            indexOf
        } else {
            0
        }
        genderOption = com.library_picker_view.picker.builder.OptionsPickerBuilder(context, listener)
            .setLayoutRes(R.layout.pickerview_custom_single_simple) {
                val llRoot = it.findViewById<LinearLayout>(R.id.ll_root)
                val lp = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
                lp.width = paramsUtil.scaleWidth(590f).toInt()
                llRoot.layoutParams = lp
                val bgDrawable = GradientDrawable()
                bgDrawable.setColor(Color.WHITE)
                bgDrawable.cornerRadius = paramsUtil.scaleWidth(12f).toFloat()
                llRoot.background = bgDrawable
                llRoot.setPadding(
                    paramsUtil.scaleWidth(30f).toInt(),
                    paramsUtil.scaleHeight(60f).toInt(),
                    paramsUtil.scaleWidth(30f).toInt(),
                    paramsUtil.scaleHeight(60f).toInt()
                )
                // setPaddingRelative exists from API 17, so the call is guarded; on older versions
                // only the plain padding applies.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    llRoot.setPaddingRelative(
                        paramsUtil.scaleWidth(30f).toInt(),
                        paramsUtil.scaleHeight(60f).toInt(),
                        paramsUtil.scaleWidth(30f).toInt(),
                        paramsUtil.scaleHeight(60f).toInt()
                    )
                val tvTitle = AppCompatTextView(context)
                paramsUtil.setParams(paramsUtil.typeLinear, tvTitle, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.scaleHeight(23F).toInt())
                paramsUtil.setScaledTextStyle(tvTitle, "#505050".toColorInt(), 34f)
                tvTitle.isSingleLine = true
                tvTitle.maxLines = 1
                tvTitle.text = context.getString(R.string.base_gender)
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
                llRoot.addView(tvTitle, 0)

                val button = AppCompatTextView(context)
                paramsUtil.setParams(paramsUtil.typeLinear, button, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.scaleHeight(23F).toInt(), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
                paramsUtil.setScaledTextStyle(button, Color.WHITE, 36f)
                button.isSingleLine = true
                button.maxLines = 1
                button.text = context.getString(R.string.base_complete)
                val buttonBg = GradientDrawable()
                buttonBg.setColor("#868fbf".toColorInt())
                val size = paramsUtil.scaleWidth(300f).toInt()
                buttonBg.setSize(size, (size * 68f / 300f).toInt())
                buttonBg.cornerRadius = paramsUtil.scaleWidth(8f).toFloat()
                button.background = buttonBg
                button.gravity = Gravity.CENTER
                llRoot.addView(button, 2)

                button.setOnClickListener {
                    genderOption.returnData()
                    genderOption.dismiss()
                }
            }
            .setTextColorCenter("#505050".toColorInt())
            .setTextColorOut("#9b9ba5".toColorInt())
            .setContentTextSize(17)
            .setCyclic(false)
            .setGravity(Gravity.CENTER)
            .setOutSideColor("#CCEDEBF2".toColorInt())
            .setDividerColor("#f1f1f1".toColorInt())
            .setLineSpacingMultiplier(2F)
            .build()
        // Same order as the other option pickers: rows first, then the preselected index, then
        // show.
        genderOption.setPicker(genderOptions)
        genderOption.setSelectOptions(findGI)
        genderOption.show()
    }

    /**
     * Full-screen vertical root on colorBgLight, for callers that add their children afterwards.
     */
    fun createVerticalLayout(context: Context): LinearLayout {
        val layout = LinearLayout(context)
        layout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layout.setBackgroundColor(ThemeColors.colorBgLight)
        layout.orientation = LinearLayout.VERTICAL
        return layout
    }

    /**
     * Full-screen RelativeLayout root on the same colorBgLight background, for screens that
     * position children by rules.
     */
    fun createRelativeLayout(context: Context): RelativeLayout {
        val layout = RelativeLayout(context)
        layout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layout.setBackgroundColor(ThemeColors.colorBgLight)
        return layout
    }

    /**
     * Fills its parent in both directions and hands rv to setContentView; the result is meant to
     * be passed to one of the refresh layout builders below.
     */
    fun createRefreshContent(context: Context, rv: ViewGroup): DuoRefreshContent {
        val paramsUtil = ParamsUtil.instance
        return DuoRefreshContent(context).apply {
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typePlain, this, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            setContentView(rv)
        }
    }

    /**
     * Configures a SmartRefreshLayout with a DuoRefreshHeader at a scaled height of 100 and a
     * transparent ClassicsFooter, then adds refreshContent. Load-more fires automatically but not
     * while the content is shorter than the layout. The content scrolls after a load finishes, but
     * not after a refresh finishes.
     */
    fun createRefreshLayout(context: Context, refreshContent: DuoRefreshContent): SmartRefreshLayout {
        val paramsUtil = ParamsUtil.instance
        return SmartRefreshLayout(context).apply {
            setEnableScrollContentWhenLoaded(true)
            setEnableScrollContentWhenRefreshed(false)
            // With header translation on, the content moves down together with the header while
            // the user pulls.
            setEnableHeaderTranslationContent(true)
            setEnableLoadMoreWhenContentNotFull(false)
            setEnableAutoLoadMore(true)
            setRefreshHeader(DuoRefreshHeader(context), ViewGroup.LayoutParams.MATCH_PARENT, paramsUtil.getHeightPx(100F))
            // Transparent primary and accent colours hide the footer's background and text, and
            // the Translate style moves it in together with the content.
            setRefreshFooter(
                ClassicsFooter(context)
                    .setSpinnerStyle(SpinnerStyle.Translate)
                    .setPrimaryColor(Color.TRANSPARENT)
                    .setAccentColor(Color.TRANSPARENT)
            )
            // refreshContent becomes the layout's scrolling content; it must not already have a
            // parent, or addView throws IllegalStateException.
            addView(refreshContent)
        }
    }

    /**
     * Same configuration as createRefreshLayout, with over-scroll switched by the flag.
     */
    fun createRefreshLayoutWithFlags(context: Context, refreshContent: DuoRefreshContent, enableExtraScroll: Boolean): SmartRefreshLayout {
        val paramsUtil = ParamsUtil.instance
        return SmartRefreshLayout(context).apply {
            setEnableScrollContentWhenLoaded(true)
            setEnableScrollContentWhenRefreshed(false)
            setEnableHeaderTranslationContent(true)
            setEnableLoadMoreWhenContentNotFull(false)
            setEnableAutoLoadMore(true)
            setRefreshHeader(DuoRefreshHeader(context), ViewGroup.LayoutParams.MATCH_PARENT, paramsUtil.getHeightPx(100F))
            setRefreshFooter(
                ClassicsFooter(context)
                    .setSpinnerStyle(SpinnerStyle.Translate)
                    .setPrimaryColor(Color.TRANSPARENT)
                    .setAccentColor(Color.TRANSPARENT)
            )
            addView(refreshContent)

            // Over-scroll drag and bounce are applied after the content is added, and only when
            // enableExtraScroll is true.
            if (enableExtraScroll) {
                setEnableOverScrollDrag(true)
                setEnableOverScrollBounce(true)
            }
        }
    }

    /**
     * No content child is added here, so callers add it. Over-scroll drag and bounce are always
     * enabled in this variant.
     */
    fun createEmptyRefreshLayout(context: Context): SmartRefreshLayout {
        val paramsUtil = ParamsUtil.instance
        return SmartRefreshLayout(context).apply {
            setEnableScrollContentWhenLoaded(true)
            setEnableScrollContentWhenRefreshed(false)
            setEnableHeaderTranslationContent(true)
            setEnableLoadMoreWhenContentNotFull(false)
            setEnableOverScrollDrag(true)
            setEnableOverScrollBounce(true)
            setEnableAutoLoadMore(true)
            setRefreshHeader(DuoRefreshHeader(context), ViewGroup.LayoutParams.MATCH_PARENT, paramsUtil.getHeightPx(100F))
            setRefreshFooter(
                ClassicsFooter(context)
                    .setSpinnerStyle(SpinnerStyle.Translate)
                    .setPrimaryColor(Color.TRANSPARENT)
                    .setAccentColor(Color.TRANSPARENT)
            )
        }
    }

    /**
     * Builds an XTabLayout from the given colours, indicator height and text sizes. paddingSide
     * becomes both the start and the end padding of the tabs, selected text is bold and the
     * horizontal scroll bar is hidden. As in the titled layouts, the id comes from the view's own
     * hash code.
     */
    fun createTabLayout(context: Context,
                        backgroundColor: Int,
                        indicatorColor: Int,
                        indicatorHeight: Int,
                        tabTextNormalColor: Int,
                        tabTextSelectedColor: Int,
                        textSize: Float,
                        selectedTextSize: Float,
                        paddingSide: Int): XTabLayout {
        return XTabLayout(context).apply {
            id = hashCode()

            this.setTabMode(0)
            this.setBackgroundColor(backgroundColor)
            this.isHorizontalScrollBarEnabled = false
            this.setSelectedTabIndicatorColor(indicatorColor)
            this.setSelectedTabIndicatorHeight(indicatorHeight)
            this.setTabTextColors(tabTextNormalColor, tabTextSelectedColor)
            this.setTabTextSize(textSize)
            this.setTabSelectedTextSize(selectedTextSize)
            this.setTabPaddingStart(paddingSide)
            this.setTabPaddingEnd(paddingSide)
            this.setTabTextSelectedBold(true)
            this.setTabDividerWidthWidthText(true)
            this.setRequestedTabMinWidth(0)
        }
    }

    /**
     * Light rounded background shared with the imageBackground alias.
     */
    fun createRoundedBackground(): GradientDrawable {
        return GradientDrawable().apply {
            // The ARGB literal is a Long in Kotlin because it exceeds Int.MAX_VALUE; toInt keeps
            // the low 32 bits, which is the colour int Android expects, with alpha in the top
            // byte.
            setColor(0xFFF8F8F8.toInt())
            // The corner radius comes from ParamsUtil.pw with 8, so it follows the same scaling as
            // the other sizes here.
            cornerRadius = ParamsUtil.instance.pw(8f)
        }
    }

    /**
     * Same picker as showSingleSelectPicker, but instead of a caller listener it writes the chosen
     * option's text straight into tvShow. Only the first wheel index is used because there is one
     * column.
     */
    fun showSingleSelectWithTextView(context: Context, 
                                     mOptions: List<String>, oldSelectOption: String, tvShow: TextView, titleStr: String) {
        val paramsUtil = ParamsUtil.instance
        val findSI = if (oldSelectOption.isNotEmpty() && mOptions.contains(oldSelectOption)) {
            val indexOf = mOptions.indexOf(oldSelectOption)
            indexOf
        } else {
            0
        }
        val padding = paramsUtil.getWidthPx(25F)
        val padding1 = paramsUtil.getHeightPx(60F)
        // options1 indexes mOptions directly, so the rows shown and the list read here must be the
        // same list.
        singleSelectOption = com.library_picker_view.picker.builder.OptionsPickerBuilder(context, OnOptionsSelectListener { options1, _, _, _ ->
            tvShow.text = mOptions[options1]
        })
            .setLayoutRes(R.layout.pickerview_custom_single_simple) {
                val llRoot = it.findViewById<LinearLayout>(R.id.ll_root)
                val lp = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
                lp.width = paramsUtil.scaleWidth(590f).toInt()
                llRoot.layoutParams = lp
                val bgDrawable = GradientDrawable()
                bgDrawable.setColor(Color.WHITE)
                bgDrawable.cornerRadius = paramsUtil.scaleWidth(12f).toFloat()
                llRoot.background = bgDrawable
                llRoot.setPadding(padding, padding1, padding, padding1)
                llRoot.setPaddingRelative(padding, padding1, padding, padding1)
                val tvTitle = AppCompatTextView(context)
                paramsUtil.setParams(paramsUtil.typeLinear, tvTitle, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.scaleHeight(15F).toInt())
                paramsUtil.setScaledTextStyle(tvTitle, "#505050".toColorInt(), 34f)
                tvTitle.isSingleLine = true
                tvTitle.maxLines = 1
                tvTitle.text = titleStr
                llRoot.addView(tvTitle, 0)

                val button = AppCompatTextView(context)
                paramsUtil.setParams(paramsUtil.typeLinear, button, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.scaleHeight(15F).toInt(), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
                paramsUtil.setScaledTextStyle(button, Color.WHITE, 36f)
                button.isSingleLine = true
                button.maxLines = 1
                button.text = context.getString(R.string.base_complete)
                val buttonBg = GradientDrawable()
                buttonBg.setColor("#868fbf".toColorInt())
                val size = paramsUtil.scaleWidth(300f).toInt()
                buttonBg.setSize(size, (size * 68f / 300f).toInt())
                buttonBg.cornerRadius = paramsUtil.scaleWidth(8f).toFloat()
                button.background = buttonBg
                button.gravity = Gravity.CENTER
                llRoot.addView(button, 2)

                button.setOnClickListener {
                    singleSelectOption.returnData()
                    singleSelectOption.dismiss()
                }
            }
            .setTextColorCenter("#505050".toColorInt())
            .setTextColorOut("#9b9ba5".toColorInt())
            .setContentTextSize(17)
            .setCyclic(false)
            .setGravity(Gravity.CENTER)
            .setOutSideColor("#CCEDEBF2".toColorInt())
            .setDividerColor("#f1f1f1".toColorInt())
            .setLineSpacingMultiplier(2F)
            .build()
        singleSelectOption.setPicker(mOptions)
        singleSelectOption.setSelectOptions(findSI)
        singleSelectOption.show()
    }

    /**
     * Builds the same picker as createSingleSelectPicker but returns nothing; it also replaces
     * singleSelectOption.
     */
    fun showSingleSelectPicker(context: Context, mOptions: List<String>, oldSelectOption: String, titleStr: String, listener: OnOptionsSelectListener) {
        val paramsUtil = ParamsUtil.instance
        val findSI = if (oldSelectOption.isNotEmpty() && mOptions.contains(oldSelectOption)) {
            val indexOf = mOptions.indexOf(oldSelectOption)
            indexOf
        } else {
            0
        }
        val padding = paramsUtil.getWidthPx(25F)
        val padding1 = paramsUtil.getHeightPx(60F)
        singleSelectOption = com.library_picker_view.picker.builder.OptionsPickerBuilder(context, listener)
            .setLayoutRes(R.layout.pickerview_custom_single_simple) {
                val llRoot = it.findViewById<LinearLayout>(R.id.ll_root)
                val lp = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
                lp.width = paramsUtil.scaleWidth(590f).toInt()
                llRoot.layoutParams = lp
                val bgDrawable = GradientDrawable()
                bgDrawable.setColor(Color.WHITE)
                bgDrawable.cornerRadius = paramsUtil.scaleWidth(12f).toFloat()
                llRoot.background = bgDrawable
                llRoot.setPadding(padding, padding1, padding, padding1)
                llRoot.setPaddingRelative(padding, padding1, padding, padding1)
                val tvTitle = AppCompatTextView(context)
                paramsUtil.setParams(paramsUtil.typeLinear, tvTitle, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.scaleHeight(15F).toInt())
                paramsUtil.setScaledTextStyle(tvTitle, "#505050".toColorInt(), 34f)
                tvTitle.isSingleLine = true
                tvTitle.maxLines = 1
                tvTitle.text = titleStr
                llRoot.addView(tvTitle, 0)

                val button = AppCompatTextView(context)
                paramsUtil.setParams(paramsUtil.typeLinear, button, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.scaleHeight(15F).toInt(), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
                paramsUtil.setScaledTextStyle(button, Color.WHITE, 36f)
                button.isSingleLine = true
                button.maxLines = 1
                button.text = context.getString(R.string.base_complete)
                val buttonBg = GradientDrawable()
                buttonBg.setColor("#868fbf".toColorInt())
                val size = paramsUtil.scaleWidth(300f).toInt()
                buttonBg.setSize(size, (size * 68f / 300f).toInt())
                buttonBg.cornerRadius = paramsUtil.scaleWidth(8f).toFloat()
                button.background = buttonBg
                button.gravity = Gravity.CENTER
                llRoot.addView(button, 2)

                button.setOnClickListener {
                    singleSelectOption.returnData()
                    singleSelectOption.dismiss()
                }
            }
            .setTextColorCenter("#505050".toColorInt())
            .setTextColorOut("#9b9ba5".toColorInt())
            .setContentTextSize(17)
            .setCyclic(false)
            .setGravity(Gravity.CENTER)
            .setOutSideColor("#CCEDEBF2".toColorInt())
            .setDividerColor("#f1f1f1".toColorInt())
            .setLineSpacingMultiplier(2F)
            .build()
        singleSelectOption.setPicker(mOptions)
        singleSelectOption.setSelectOptions(findSI)
        singleSelectOption.show()
    }

    // The names the stock screens give the same views
    fun imageBackground(): GradientDrawable = createRoundedBackground()

    /**
     * Despite the generic name, this forwards to createSingleLineText, so the result is always one
     * line.
     */
    fun newTextView(context: Context, textColor: Int, textSize: Float, ellipsize: TextUtils.TruncateAt?): AppCompatTextView =
        createSingleLineText(context, textColor, textSize, ellipsize)

    /**
     * maxLines and ellipsize pass through unchanged; maxLines 2 with TruncateAt.END, for example,
     * cuts after the second line and ends it with an ellipsis.
     */
    fun newMultiLineTextView(context: Context, textColor: Int, textSize: Float, maxLines: Int, ellipsize: TextUtils.TruncateAt?): AppCompatTextView =
        createTextView(context, textColor, textSize, maxLines, ellipsize)

    /**
     * Same delegation as newMultiLineTextView under another name.
     */
    fun createEllipsizedTextView(context: Context, textColor: Int, textSize: Float, maxLines: Int, ellipsize: TextUtils.TruncateAt?): AppCompatTextView =
        createTextView(context, textColor, textSize, maxLines, ellipsize)

    // The names the stock screens, their rows and dialogs, and the delivery form give the same views
    fun createStyledTextView(context: Context, textColor: Int, textSize: Float): AppCompatTextView = createTextView(context, textColor, textSize)

    /**
     * Three-argument overload; Kotlin picks it or the five-argument makeTextView further down by
     * argument count.
     */
    fun makeTextView(context: Context, textColor: Int, textSize: Float): AppCompatTextView = createTextView(context, textColor, textSize)

    /**
     * Plain createTextView with no line limit and no ellipsize.
     */
    fun createTitleText(context: Context, textColor: Int, textSize: Float): AppCompatTextView = createTextView(context, textColor, textSize)

    /**
     * Same delegation as newMultiLineTextView under another name.
     */
    fun createEllipsizeTextView(context: Context, textColor: Int, textSize: Float, maxLines: Int, ellipsize: TextUtils.TruncateAt?): AppCompatTextView =
        createTextView(context, textColor, textSize, maxLines, ellipsize)

    fun newSimpleTextView(context: Context, textColor: Int, textSize: Float): AppCompatTextView = createTextView(context, textColor, textSize)

    /**
     * maxLines defaults to null, which leaves the line count unlimited.
     */
    fun createStyledText(context: Context, textColor: Int, textSize: Float, maxLines: Int? = null): AppCompatTextView = createTextView(context, textColor, textSize, maxLines)

    fun createText(context: Context, textColor: Int, textSize: Float): AppCompatTextView = createTextView(context, textColor, textSize)
    /**
     * Overloads the four-argument createAppCompatTextView; this one passes no ellipsize.
     */
    fun createAppCompatTextView(context: Context, textColor: Int, textSize: Float): AppCompatTextView = createTextView(context, textColor, textSize)
    /** The name the pay-on-behalf order screen gives createTextView */
    fun confirmReceiptFor(context: Context, textColor: Int, textSize: Float, maxLines: Int? = null): AppCompatTextView =
        createTextView(context, textColor, textSize, maxLines)

    /** createTextView under the name the order rows (MineOrderAdp) call */
    fun createLabel(context: Context, textColor: Int, textSize: Float): AppCompatTextView = createTextView(context, textColor, textSize)
    /** createSingleLineText and createTextView under the names the franchise list's rows call */
    fun makeSingleLineTextView(context: Context, textColor: Int, textSize: Float, ellipsize: TextUtils.TruncateAt?): AppCompatTextView =
        createSingleLineText(context, textColor, textSize, ellipsize)
    /**
     * Five-argument overload of makeTextView; unlike the multi-line aliases above, it accepts a
     * null maxLines.
     */
    fun makeTextView(context: Context, textColor: Int, textSize: Float, maxLines: Int?, ellipsize: TextUtils.TruncateAt?): AppCompatTextView =
        createTextView(context, textColor, textSize, maxLines, ellipsize)
    /**
     * Plain createTextView under the name title rows call.
     */
    fun createTitleTextView(context: Context, textColor: Int, textSize: Float): AppCompatTextView = createTextView(context, textColor, textSize)
    /**
     * Overload of the resource-id createSelectorDrawable, chosen when drawables are passed. It
     * builds the same list as createSelectedStateDrawable, with no fallback when normalDrawable is
     * null.
     */
    fun createSelectorDrawable(size: Int, normalDrawable: Drawable?, selectedDrawable: Drawable?): StateListDrawable = createSelectedStateDrawable(normalDrawable, selectedDrawable)

    // The names the class confirm screen (SCreateClassConfirmActivity) gives the same views
    fun createRootLayout(context: Context): LinearLayout = createVerticalLayout(context)
    /**
     * Returns the whole column from createTitledLayout, spacer included, not only the bar.
     */
    fun createTitleBar(context: Context, titleRoot: CommonTitleLayout): LinearLayout = createTitledLayout(context, titleRoot)
    /**
     * Only sets the cursor drawable; no other field styling happens here.
     */
    fun setupEditText(tv: TextView) = setCursorDrawable(tv)
    /**
     * Plain createTextView under the name the class confirm screen calls.
     */
    fun createSimpleTextView(context: Context, textColor: Int, textSize: Float): AppCompatTextView = createTextView(context, textColor, textSize)
    /**
     * Same delegation as the other multi-line aliases.
     */
    fun createMultiLineTextView(context: Context, textColor: Int, textSize: Float, maxLines: Int, ellipsize: TextUtils.TruncateAt?): AppCompatTextView =
        createTextView(context, textColor, textSize, maxLines, ellipsize)
    // The names the prepare-lesson note screen (SPrePareLessionAddActivity) calls
    fun createTitleLayoutWithRoot(context: Context, titleRoot: CommonTitleLayout): LinearLayout = createTitledLayout(context, titleRoot)
    /**
     * radius reaches createCenteredTextView as its float argument, which that method passes to
     * createPressedDrawable rather than using as a text size.
     */
    fun createRoundedTextView(context: Context, radius: Float): AppCompatTextView = createCenteredTextView(context, radius)
    /**
     * ellipsize defaults to null, giving a one-line view that is simply cut at its edge.
     */
    fun createSingleLineTextEx(context: Context, textColor: Int, textSize: Float, ellipsize: TextUtils.TruncateAt? = null): AppCompatTextView = createSingleLineText(context, textColor, textSize, ellipsize)
}
