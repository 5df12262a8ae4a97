/*
 * Builds two white form panels for editing a poster's icon layer and text layer, keeps each input
 * field in a property, and converts between those fields and PosterJsonModel beans. buildIconPanel
 * and buildTextPanel create fresh editors and place them with two private row builders. Each build
 * method must run before its matching read or fill method, because the fields are lateinit and are
 * first assigned there. readIconBean and readTextBean parse field text into new beans, while
 * fillIconPanel and fillTextPanel write bean values back as text. Rows are placed by fixed top and
 * start margins inside a RelativeLayout, so moving one row means adjusting its numbers by hand.
 */
package mcom.jduo.editor

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import com.valtarex.UserSession
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.LengthInputFilter
import mcom.jduo.models.PosterJsonModel

/**
 * Holds one set of editors per panel. Building a panel again replaces the stored editors, so later
 * reads and fills touch only the newest panel's fields.
 */
class PosterEditor {

                /**
                 * Helpers fetched once per instance. Every size, margin and text size below is
                 * produced by layoutHelper, and every styled TextView comes from viewFactory.
                 */
                private val layoutHelper = ParamsUtil.getLazyInstance()
                private val viewFactory = CreateViewUtil.getInstance()

                /**
                 * Icon editors, assigned only in buildIconPanel. Reading or filling before that
                 * throws UninitializedPropertyAccessException.
                 */
                private lateinit var iconWidth: AppCompatEditText
                private lateinit var iconHeight: AppCompatEditText
                private lateinit var iconLeft: AppCompatEditText
                private lateinit var iconTop: AppCompatEditText
                private lateinit var iconRadius: AppCompatEditText

                /**
                 * Text editors, assigned only in buildTextPanel, under the same rule.
                 */
                private lateinit var textHeight: AppCompatEditText
                private lateinit var textFontSize: AppCompatEditText
                private lateinit var textFontColor: AppCompatEditText
                private lateinit var textFontAlpha: AppCompatEditText
                private lateinit var textLeft: AppCompatEditText
                private lateinit var textTop: AppCompatEditText
                private lateinit var textRight: AppCompatEditText
                private lateinit var textFontGravity: AppCompatEditText
                private lateinit var textFontStyle: AppCompatEditText
                private lateinit var textContent: AppCompatEditText

                /**
                 * Wraps an editor in a horizontal row: an optional gray label, then the editor
                 * taking the remaining width. The row is 315 wide and 60 high in layoutHelper
                 * units. It is positioned in the parent RelativeLayout by marginStart and
                 * marginTop, so the caller chooses its column and line. inputMode defaults to
                 * numeric entry.
                 */
                private fun buildFieldRow(
                    activity: AppCompatActivity,
                    label: String = "",
                    editor: AppCompatEditText,
                    marginStart: Int,
                    marginTop: Int,
                    inputMode: Int = InputType.TYPE_CLASS_NUMBER
                ): LinearLayout {
                    val row = LinearLayout(activity).apply {
                        orientation = LinearLayout.HORIZONTAL
                        gravity = Gravity.CENTER_VERTICAL
                    }
                    // Relative params because the row's parent is the panel RelativeLayout. The
                    // end margin of 30 keeps space on the right of the row.
                    layoutHelper.applyLayoutParams(
                        layoutHelper.getTypeRelative(),
                        row,
                        layoutHelper.getWidthPx(315f),
                        layoutHelper.getHeightPx(60f),
                        marginStart,
                        marginTop,
                        layoutHelper.getWidthPx(30f),
                        layoutHelper.getUndefinedValue()
                    )

                    // The label uses the same gray as the editor hints. With the default empty
                    // label it still contributes its end margin of 13 before the editor.
                    val labelView = viewFactory.createTextView(activity, 0xFF9B9BA5.toInt(), layoutHelper.scaleHeight(28f), 1, null)
                    // Linear params because the label sits inside the LinearLayout row, not the
                    // panel.
                    layoutHelper.applyLayoutParams(
                        layoutHelper.getTypeLinear(),
                        labelView,
                        layoutHelper.getWrapContent(),
                        layoutHelper.getMatchParent(),
                        layoutHelper.getUndefinedValue(),
                        layoutHelper.getUndefinedValue(),
                        layoutHelper.getWidthPx(13f),
                        layoutHelper.getUndefinedValue()
                    )
                    labelView.apply {
                        // Both absolute and relative padding are zeroed, together with font
                        // padding, so the text centers vertically in the 60-high row.
                        setPadding(0, 0, 0, 0)
                        setPaddingRelative(0, 0, 0, 0)
                        includeFontPadding = false
                        gravity = Gravity.CENTER_VERTICAL
                        text = label
                    }
                    row.addView(labelView)

                    // A wrap_content width with weight 1 lets the editor stretch over whatever
                    // width the label leaves.
                    layoutHelper.setLinearWeightParams(
                        editor,
                        layoutHelper.getWrapContent(),
                        layoutHelper.getMatchParent(),
                        1f
                    )
                    // Gives the editor centered single-line text. inputType is set last from
                    // inputMode, and callers may still change the editor after the row returns, as
                    // buildTextPanel does for the color field.
                    editor.apply {
                        gravity = Gravity.CENTER
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(28f))
                        setTextColor(0xFF505050.toInt())
                        setHintTextColor(0xFF9B9BA5.toInt())
                        maxLines = 1
                        setSingleLine(true)
                        viewFactory.setCursorDrawable(this)
                        setPadding(0, 0, 0, 0)
                        setPaddingRelative(0, 0, 0, 0)
                        includeFontPadding = false
                        inputType = inputMode
                    }
                    row.addView(editor)

                    // A new GradientDrawable is made per call, so no two editors share one
                    // background. The transparent fill with a colored stroke draws an outlined
                    // box.
                    val border = GradientDrawable()
                    border.setStroke(layoutHelper.getWidthPx(3f), 0xFF868FBF.toInt())
                    border.setColor(Color.TRANSPARENT)
                    editor.setBackground(border)

                    return row
                }

                /**
                 * Builds the free-text row. It spans the full panel width less 30 on each side and
                 * is 120 high, and its label is always empty. The editor takes plain text, capped
                 * by a LengthInputFilter of maxLength. Unlike buildFieldRow, it sets no
                 * single-line flag, and its text is aligned to the start instead of the center.
                 */
                private fun buildLimitedFieldRow(
                    activity: AppCompatActivity,
                    editor: AppCompatEditText,
                    marginTop: Int,
                    maxLength: Int
                ): LinearLayout {
                    val row = LinearLayout(activity).apply {
                        orientation = LinearLayout.HORIZONTAL
                        gravity = Gravity.CENTER_VERTICAL
                    }
                    // Width is match_parent, not the fixed 315 of buildFieldRow, so this row
                    // covers both columns.
                    layoutHelper.applyLayoutParams(
                        layoutHelper.getTypeRelative(),
                        row,
                        layoutHelper.getMatchParent(),
                        layoutHelper.getHeightPx(120f),
                        layoutHelper.getWidthPx(30f),
                        marginTop,
                        layoutHelper.getWidthPx(30f),
                        layoutHelper.getUndefinedValue()
                    )

                    val labelView = viewFactory.createTextView(activity, 0xFF9B9BA5.toInt(), layoutHelper.scaleHeight(28f), 1, null)
                    layoutHelper.applyLayoutParams(
                        layoutHelper.getTypeLinear(),
                        labelView,
                        layoutHelper.getWrapContent(),
                        layoutHelper.getMatchParent(),
                        layoutHelper.getUndefinedValue(),
                        layoutHelper.getUndefinedValue(),
                        layoutHelper.getWidthPx(13f),
                        layoutHelper.getUndefinedValue()
                    )
                    labelView.apply {
                        setPadding(0, 0, 0, 0)
                        setPaddingRelative(0, 0, 0, 0)
                        includeFontPadding = false
                        gravity = Gravity.CENTER_VERTICAL
                        text = ""
                    }
                    row.addView(labelView)

                    layoutHelper.setLinearWeightParams(
                        editor,
                        layoutHelper.getWrapContent(),
                        layoutHelper.getMatchParent(),
                        1f
                    )
                    editor.apply {
                        gravity = Gravity.CENTER_VERTICAL
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(28f))
                        setTextColor(0xFF505050.toInt())
                        setHintTextColor(0xFF9B9BA5.toInt())
                        viewFactory.setCursorDrawable(this)
                        setPadding(0, 0, 0, 0)
                        setPaddingRelative(0, 0, 0, 0)
                        includeFontPadding = false
                        inputType = InputType.TYPE_CLASS_TEXT
                        // Assigning filters replaces any existing ones, so this limit is the
                        // editor's only filter. Text given later through setText also passes
                        // through it.
                        filters = arrayOf(LengthInputFilter(maxLength))
                    }
                    row.addView(editor)

                    val border = GradientDrawable()
                    border.setStroke(layoutHelper.getWidthPx(3f), 0xFF868FBF.toInt())
                    border.setColor(Color.TRANSPARENT)
                    editor.setBackground(border)

                    return row
                }

                /**
                 * Creates the icon form. Four unlabeled fields sit in two columns (starts 30 and
                 * 405) on lines with tops 30 and 120. A labeled radius field follows at top 210,
                 * with a hint at 280. All five icon editors are reassigned, so call this before
                 * readIconBean or fillIconPanel, and attach the returned panel to show them.
                 */
                fun buildIconPanel(act: AppCompatActivity): RelativeLayout {
                    val panel = RelativeLayout(act)
                    layoutHelper.applyDefaultLayoutParams(
                        layoutHelper.getTypeRelative(),
                        panel,
                        layoutHelper.getMatchParent(),
                        layoutHelper.getMatchParent(),
                        layoutHelper.getUndefinedValue(),
                        layoutHelper.getUndefinedValue()
                    )
                    panel.setBackgroundColor(Color.WHITE)

                    iconWidth = AppCompatEditText(act)
                    val lWidthLabel: String = ""
                    // Columns differ only by marginStart: 30 on the left and 405 on the right,
                    // which is 30 plus the 315 row width plus a 60 gap.
                    panel.addView(buildFieldRow(act, lWidthLabel, iconWidth, layoutHelper.getWidthPx(30f), layoutHelper.getHeightPx(30f)))

                    iconHeight = AppCompatEditText(act)
                    val lHeightLabel: String = ""
                    panel.addView(buildFieldRow(act, lHeightLabel, iconHeight, layoutHelper.getWidthPx(405f), layoutHelper.getHeightPx(30f)))

                    iconLeft = AppCompatEditText(act)
                    val lLeftLabel: String = ""
                    panel.addView(buildFieldRow(act, lLeftLabel, iconLeft, layoutHelper.getWidthPx(30f), layoutHelper.getHeightPx(120f)))

                    iconTop = AppCompatEditText(act)
                    val lTopLabel: String = ""
                    panel.addView(buildFieldRow(act, lTopLabel, iconTop, layoutHelper.getWidthPx(405f), layoutHelper.getHeightPx(120f)))

                    // Only the radius row carries a visible label. The hint below it says 0 means
                    // no rounding and half the width gives a circle.
                    iconRadius = AppCompatEditText(act)
                    val lRadiusLabel: String = "头像圆角大小"
                    panel.addView(buildFieldRow(act, lRadiusLabel, iconRadius, layoutHelper.getWidthPx(30f), layoutHelper.getHeightPx(210f)))

                    // The hint sits at top 280, just below the radius row (210 plus its 60
                    // height), in lighter gray and smaller text.
                    val iconRadiusHint = viewFactory.createTextView(act, 0xFFCCCCCC.toInt(), layoutHelper.scaleHeight(24f), 1, null)
                    layoutHelper.applyLayoutParams(
                        layoutHelper.getTypeRelative(),
                        iconRadiusHint,
                        layoutHelper.getMatchParent(),
                        layoutHelper.getHeightPx(36f),
                        layoutHelper.getWidthPx(30f),
                        layoutHelper.getHeightPx(280f),
                        layoutHelper.getUndefinedValue(),
                        layoutHelper.getUndefinedValue()
                    )
                    iconRadiusHint.apply {
                        setPadding(0, 0, 0, 0)
                        setPaddingRelative(0, 0, 0, 0)
                        includeFontPadding = false
                        gravity = Gravity.CENTER_VERTICAL
                        text = "头像圆角大小：无圆角时填0，圆形时大小为宽度的一半"
                    }
                    panel.addView(iconRadiusHint)

                    return panel
                }

                /**
                 * Creates the text form in the same two-column grid. Rows run height and size,
                 * color and alpha, left and top, and right, followed by gravity and font style,
                 * each of those two with a hint. A full-width content row sits at top 672.
                 * defaultContent seeds the content editor, and charCount sets its length limit to
                 * charCount * 2; for example, 12 gives 24.
                 */
                fun buildTextPanel(act: AppCompatActivity, defaultContent: String, charCount: Int): RelativeLayout {
                    val panel = RelativeLayout(act)
                    layoutHelper.applyDefaultLayoutParams(
                        layoutHelper.getTypeRelative(),
                        panel,
                        layoutHelper.getMatchParent(),
                        layoutHelper.getMatchParent(),
                        layoutHelper.getUndefinedValue(),
                        layoutHelper.getUndefinedValue()
                    )
                    panel.setBackgroundColor(Color.WHITE)

                    textHeight = AppCompatEditText(act)
                    val lHeightLabel: String = ""
                    panel.addView(buildFieldRow(act, lHeightLabel, textHeight, layoutHelper.getWidthPx(30f), layoutHelper.getHeightPx(30f)))

                    textFontSize = AppCompatEditText(act)
                    val lFontLabel: String = ""
                    panel.addView(buildFieldRow(act, lFontLabel, textFontSize, layoutHelper.getWidthPx(405f), layoutHelper.getHeightPx(30f)))

                    // The color field is built as a text field and then narrowed. It accepts at
                    // most 9 characters, and only '#' and hex digits can be typed, which fits a
                    // form such as #AARRGGBB.
                    textFontColor = AppCompatEditText(act)
                    val lColorLabel: String = ""
                    panel.addView(
                        buildFieldRow(
                            act,
                            lColorLabel,
                            textFontColor,
                            layoutHelper.getWidthPx(30f),
                            layoutHelper.getHeightPx(120f),
                            InputType.TYPE_CLASS_TEXT
                        )
                    )
                    textFontColor.filters = arrayOf(InputFilter.LengthFilter(9))
                    textFontColor.setKeyListener(DigitsKeyListener.getInstance("#0123456789abcdefABCDEF"))
                    // The field starts empty. If left untouched, readTextBean reads it back as "#"
                    // alone, because it prefixes the mark.
                    textFontColor.setText("")

                    textFontAlpha = AppCompatEditText(act)
                    val lFontAlphaLabel: String = ""
                    panel.addView(buildFieldRow(act, lFontAlphaLabel, textFontAlpha, layoutHelper.getWidthPx(405f), layoutHelper.getHeightPx(120f)))
                    // Alpha is the only numeric field with a preset, 100.
                    textFontAlpha.setText("100")

                    textLeft = AppCompatEditText(act)
                    val lLeftLabel: String = ""
                    panel.addView(buildFieldRow(act, lLeftLabel, textLeft, layoutHelper.getWidthPx(30f), layoutHelper.getHeightPx(210f)))

                    textTop = AppCompatEditText(act)
                    val lTopLabel: String = ""
                    panel.addView(buildFieldRow(act, lTopLabel, textTop, layoutHelper.getWidthPx(405f), layoutHelper.getHeightPx(210f)))

                    textRight = AppCompatEditText(act)
                    val lRightLabel: String = ""
                    panel.addView(buildFieldRow(act, lRightLabel, textRight, layoutHelper.getWidthPx(30f), layoutHelper.getHeightPx(300f)))

                    textFontGravity = AppCompatEditText(act)
                    val lFontGravityLabel: String = ""
                    panel.addView(buildFieldRow(act, lFontGravityLabel, textFontGravity, layoutHelper.getWidthPx(30f), layoutHelper.getHeightPx(390f)))

                    // The hint lists gravity codes 0 start, 1 center and 2 end. The field itself
                    // accepts any number, and readTextBean passes the parsed value through as is.
                    val gravityHint = viewFactory.createTextView(act, 0xFFCCCCCC.toInt(), layoutHelper.scaleHeight(24f))
                    layoutHelper.applyLayoutParams(
                        layoutHelper.getTypeRelative(),
                        gravityHint,
                        layoutHelper.getMatchParent(),
                        layoutHelper.getHeightPx(35f),
                        layoutHelper.getWidthPx(30f),
                        layoutHelper.getHeightPx(460f),
                        layoutHelper.getUndefinedValue(),
                        layoutHelper.getUndefinedValue()
                    )
                    gravityHint.apply {
                        setPadding(0, 0, 0, 0)
                        setPaddingRelative(0, 0, 0, 0)
                        includeFontPadding = false
                        gravity = Gravity.START
                        text = "对齐方式：默认左对齐  0->左对齐  1->居中对齐 2->右对齐"
                    }
                    panel.addView(gravityHint)

                    textFontStyle = AppCompatEditText(act)
                    val lFontStyleLabel: String = ""
                    panel.addView(buildFieldRow(act, lFontStyleLabel, textFontStyle, layoutHelper.getWidthPx(30f), layoutHelper.getHeightPx(520f)))

                    // The font-style hint at top 590 is 70 high, taller than the other hints at 35
                    // or 36. It lists codes 0 to 2 for Semibold, Medium and Regular, matching
                    // readTextBean.
                    val fontStyleHint = viewFactory.createTextView(act, 0xFFCCCCCC.toInt(), layoutHelper.scaleHeight(24f))
                    layoutHelper.applyLayoutParams(
                        layoutHelper.getTypeRelative(),
                        fontStyleHint,
                        layoutHelper.getMatchParent(),
                        layoutHelper.getHeightPx(70f),
                        layoutHelper.getWidthPx(30f),
                        layoutHelper.getHeightPx(590f),
                        layoutHelper.getUndefinedValue(),
                        layoutHelper.getUndefinedValue()
                    )
                    fontStyleHint.apply {
                        setPadding(0, 0, 0, 0)
                        setPaddingRelative(0, 0, 0, 0)
                        includeFontPadding = false
                        gravity = Gravity.START
                        text = "文字样式：0->Semibold  1->Medium 2->Regular,需要字体包才能支持，可不填"
                    }
                    panel.addView(fontStyleHint)

                    // The content row is built before setText, so the default text goes through
                    // the length filter just as typed text does.
                    textContent = AppCompatEditText(act)
                    val contentRow = buildLimitedFieldRow(act, textContent, layoutHelper.getHeightPx(672f), charCount * 2)
                    panel.addView(contentRow)
                    textContent.setText(defaultContent)

                    // This hint sits at top 800, just under the content row, which spans 672 to
                    // 792.
                    val contentHint = viewFactory.createTextView(act, 0xFFCCCCCC.toInt(), layoutHelper.scaleHeight(24f))
                    layoutHelper.applyLayoutParams(
                        layoutHelper.getTypeRelative(),
                        contentHint,
                        layoutHelper.getMatchParent(),
                        layoutHelper.getHeightPx(36f),
                        layoutHelper.getWidthPx(30f),
                        layoutHelper.getHeightPx(800f),
                        layoutHelper.getUndefinedValue(),
                        layoutHelper.getUndefinedValue()
                    )
                    contentHint.apply {
                        setPadding(0, 0, 0, 0)
                        setPaddingRelative(0, 0, 0, 0)
                        includeFontPadding = false
                        gravity = Gravity.START
                        text = "文字内容：默认展示为达到最大字数后的文本"
                    }
                    panel.addView(contentHint)

                    return panel
                }

                /**
                 * Reads the five icon editors into a new IconBean through
                 * CommonUtils.parseFloatSafe. The image URL is not a field; it comes from the
                 * current UserSession avatar, so fillIconPanel has nothing to restore for it.
                 */
                fun readIconBean(): PosterJsonModel.IconBean {
                    val widthStr = iconWidth.text.toString()
                    val heightStr = iconHeight.text.toString()
                    val leftStr = iconLeft.text.toString()
                    val topStr = iconTop.text.toString()
                    val radiusStr = iconRadius.text.toString()

                    val iconBean = PosterJsonModel.IconBean()
                    iconBean.lWidth = CommonUtils.parseFloatSafe(widthStr)
                    iconBean.lHeight = CommonUtils.parseFloatSafe(heightStr)
                    iconBean.lLeft = CommonUtils.parseFloatSafe(leftStr)
                    iconBean.lTop = CommonUtils.parseFloatSafe(topStr)
                    iconBean.lRadius = CommonUtils.parseFloatSafe(radiusStr)
                    iconBean.lUrl = UserSession.getInstance().avatarUrl
                    return iconBean
                }

                /**
                 * Collects every text editor into a new TextBean. Numbers go through
                 * parseFloatSafe or parseIntSafe, the style code becomes a name, and the color
                 * gains a leading '#' when missing. Content is copied exactly as typed.
                 */
                fun readTextBean(): PosterJsonModel.TextBean {
                    val heightStr = textHeight.text.toString()
                    val leftStr = textLeft.text.toString()
                    val topStr = textTop.text.toString()
                    val rightStr = textRight.text.toString()
                    val fontStr = textFontSize.text.toString()
                    val colorResult = textFontColor.text.toString()
                    val fontAlphaStr = textFontAlpha.text.toString()
                    val fontGravityStr = textFontGravity.text.toString()
                    val fontStyleStr = textFontStyle.text.toString()
                    val contentStr = textContent.text.toString()

                    // Codes 0, 1 and 2 map to Semibold, Medium and Regular. Any other parsed value
                    // stores an empty name.
                    val styleValue = CommonUtils.parseIntSafe(fontStyleStr)
                    val fontStyle = when (styleValue) {
                        0 -> "Semibold"
                        1 -> "Medium"
                        2 -> "Regular"
                        else -> ""
                    }

                    // Logs the raw field text before the '#' is added.
                    Logger.info("Poster", "Present fontColor:$colorResult")
                    // For example, "FF336699" becomes "#FF336699", "#336699" is kept, and an empty
                    // field becomes "#".
                    val textFontColorStr = if (!colorResult.startsWith("#")) {
                        "#$colorResult"
                    } else {
                        colorResult
                    }

                    val textBean = PosterJsonModel.TextBean()
                    textBean.lHeight = CommonUtils.parseFloatSafe(heightStr)
                    textBean.lLeft = CommonUtils.parseFloatSafe(leftStr)
                    textBean.lTop = CommonUtils.parseFloatSafe(topStr)
                    textBean.lRight = CommonUtils.parseFloatSafe(rightStr)
                    textBean.lFont = CommonUtils.parseFloatSafe(fontStr)
                    textBean.lColor = textFontColorStr
                    // Alpha and gravity are stored as integers; size and position values are
                    // parsed as floats.
                    textBean.lAlpha = CommonUtils.parseIntSafe(fontAlphaStr)
                    textBean.lGravity = CommonUtils.parseIntSafe(fontGravityStr)
                    textBean.lFontStyle = fontStyle
                    textBean.lText = contentStr
                    return textBean
                }

                /**
                 * Writes each numeric icon value into its editor with toString, reversing
                 * readIconBean except for the URL. buildIconPanel must have run first.
                 */
                fun fillIconPanel(iconBean: PosterJsonModel.IconBean) {
                    iconWidth.setText(iconBean.lWidth.toString())
                    iconHeight.setText(iconBean.lHeight.toString())
                    iconLeft.setText(iconBean.lLeft.toString())
                    iconTop.setText(iconBean.lTop.toString())
                    iconRadius.setText(iconBean.lRadius.toString())
                }

                /**
                 * Reverses readTextBean for the text panel. A style name is turned back into its
                 * code. Any other name, including the empty one readTextBean stores for unknown
                 * codes, is shown as 0, so a later read stores Semibold.
                 */
                fun fillTextPanel(textBean: PosterJsonModel.TextBean) {
                    val fontStyle = when (textBean.lFontStyle) {
                        "Semibold" -> 0
                        "Medium" -> 1
                        "Regular" -> 2
                        else -> 0
                    }
                    textHeight.setText(textBean.lHeight.toString())
                    textLeft.setText(textBean.lLeft.toString())
                    textTop.setText(textBean.lTop.toString())
                    textRight.setText(textBean.lRight.toString())
                    textFontSize.setText(textBean.lFont.toString())
                    // The color is set as stored, including its '#'. setText still runs the
                    // field's 9-character length filter.
                    textFontColor.setText(textBean.lColor)
                    textFontAlpha.setText(textBean.lAlpha.toString())
                    textFontGravity.setText(textBean.lGravity.toString())
                    textFontStyle.setText(fontStyle.toString())
                    // Content set here passes through the LengthInputFilter chosen in
                    // buildTextPanel, like the default content.
                    textContent.setText(textBean.lText)
                }
}
