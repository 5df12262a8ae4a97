/*
 * Builds a bottom-bar item: a full-size vertical linear layout centers an icon above a label, and
 * a circular count badge is added directly to this relative layout so it can float over the icon.
 * setDataToView is the entry point; it picks the selected or normal text, color and local image
 * from a BtmBarModel, then formats or hides the badge. The badge position depends on the drawn
 * picture's size and the icon's top, so refreshNumPosition defers placement with post. The icon's
 * image-change listener calls it again whenever the picture changes. updateTostNum only takes
 * effect after setDataToView has stored a model.
 */
package com.melnodex.model_main.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_main.R
import com.melnodex.model_main.models.BtmBarModel
import com.zalrabex.bl.utils.CommonUtils
import com.dorlelor.utils.ClickUtil
import com.zalrabex.bl.view.textviews.CircleNumTextView

class VerImgTxtLayout : BaseRelativeLayout {


    lateinit var vIv: BaseImageView
    lateinit var vTv: BaseTextView
    lateinit var vNumTv: CircleNumTextView

    private var sizer: ParamsUtil
    var btmBarModel: BtmBarModel? =null
    var position = 0


    //宽度
    private var layoutWidth = 0
    //高度
    private var layoutHeight = 0

    /**
     * Drawn size of the current picture, copied from the icon in its image-change listener.
     */
    var picCurW = 0
    var picCurH = 0

    /**
     * Reads and writes the size recorded in onLayout, so a value written here is replaced by the
     * next layout that sees a new positive size.
     */
    var pw: Int
        get() = layoutWidth
        set(w) {
            this.layoutWidth = w
        }

    var ph: Int
        get() = layoutHeight
        set(w) {
            this.layoutHeight = w
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs for every constructor, so the child views exist before any setter is called.
     */
    init {
        sizer = ParamsUtil.getInstance()
        initViews()
    }

    fun setMPosition(position: Int) {
        this.position = position
    }

    fun initViews() {
        sizer = ParamsUtil.getInstance()
        val layout = BaseLinearLayout(context)
        sizer.p1ZoomX(sizer.modeRelative, layout, sizer.matchParent, sizer.matchParent, sizer.noMargin, sizer.noMargin)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        addView(layout)

        vIv = BaseImageView(context)
        sizer.p1ZoomX(sizer.modeLinear, vIv, sizer.wrapContent, 44, sizer.noMargin, sizer.noMargin)
        vIv.scaleType = ImageView.ScaleType.FIT_CENTER
        layout.addView(vIv)

        vTv = BaseTextView(context)
        sizer.p1ZoomX(sizer.modeLinear, vTv, sizer.matchParent, sizer.wrapContent, sizer.noMargin, 5)
        vTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleHeight(24f))
        vTv.setTextColor(getResources().getColor(R.color.btm_bar_item_nomal))
        vTv.gravity = Gravity.CENTER
        layout.addView(vTv)

        // The badge starts with 18 scaled pixels of text, with padding of two thirds of that
        // horizontally and a quarter vertically, matching what setDataToView applies for a
        // positive count.
        val textSize = sizer.scaleHeight(18f)
        vNumTv = CircleNumTextView(context)
        sizer.p1ZoomX(sizer.modeRelative, vNumTv, sizer.wrapContent, sizer.wrapContent, sizer.noMargin, sizer.noMargin)
        vNumTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        vNumTv.setPadding((2 * textSize / 3).toInt(), (1 * textSize / 4).toInt(), (2 * textSize / 3).toInt(),
                (1 * textSize / 4).toInt())
        vNumTv.setTextColor(getResources().getColor(R.color.btm_bar_notice_c))
        vNumTv.setText("0")
        addView(vNumTv)

        vIv.setListeren(object : BaseImageView.OnImageChangeListener {
            override fun onImageChanged() {
                picCurW = vIv.getPicCurW()
                picCurH = vIv.getPicCurH()
                refreshNumPosition()
            }

        })
    }

    /**
     * Does nothing until setDataToView has stored a model; the new count then goes through the
     * same rendering path.
     */
    fun updateTostNum(num: Int) {
        if (btmBarModel != null) {
            btmBarModel!!.tostNum = num
            setDataToView(btmBarModel!!)
        }
    }

    fun setDataToView(btmBarModel: BtmBarModel) {
        this.btmBarModel = btmBarModel
        if (btmBarModel.slcStatus) {
            vTv.setText(btmBarModel.nameS)
            vTv.setTextColor(btmBarModel.nameSC)
            // A local resource is only set when the URL is empty; when a URL is present, the icon
            // is left as it is here.
            if (TextUtils.isEmpty(btmBarModel.imgSUrl)) {
                vIv.setImageResource(btmBarModel.imgSId)
            }
        } else {
            vTv.setText(btmBarModel.nameN)
            vTv.setTextColor(btmBarModel.nameNC)
            if (TextUtils.isEmpty(btmBarModel.imgNUrl)) {
                vIv.setImageResource(btmBarModel.imgNId)
            }
        }

        // Stays 0 for hidden badges, which also sets the padding below to 0.
        var textSize = 0.0f

        vNumTv.setVisibility(View.VISIBLE)

        // Zero and negative counts both hide the badge; only the placeholder text differs.
        if (btmBarModel.tostNum == 0) {
            vNumTv.setVisibility(View.GONE)
            vNumTv.setText(" ")
        } else if (btmBarModel.tostNum < 0) {
            vNumTv.setVisibility(View.GONE)
            vNumTv.setText("")
        } else {
            textSize = sizer.scaleHeight(18f)
            // Counts above 99 are capped in the text; for example, 120 shows 99+ while 7 shows 7.
            vNumTv.setText(if (btmBarModel.tostNum > 99) "99+" else btmBarModel.tostNum.toString())
        }
        vNumTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        vNumTv.setPadding((2 * textSize / 3).toInt(), (1 * textSize / 4).toInt(), (2 * textSize / 3).toInt(),
                (1 * textSize / 4).toInt())

        refreshNumPosition()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val newWidth = getWidth()
        val newHeight = getHeight()
        // When either dimension changed to a positive value, both are copied, even if the other
        // one is zero.
        if (layoutWidth != newWidth && newWidth > 0 || layoutHeight != newHeight && newHeight > 0) {
            layoutWidth = newWidth
            layoutHeight = newHeight
        }
    }


    fun refreshNumPosition() {
        // Posted so the icon's top and this view's width are read after layout rather than while
        // the views are still being set up.
        post(Runnable {
            if (vIv == null) {
                return@Runnable
            }
            // The margins below use the badge's measured size as taken after this call.
            ClickUtil.measureView(vNumTv)
            // Centers the badge on the right edge of the centered picture: with width 150, picture
            // width 44 and badge width 20, the left margin is 53 + 44 - 10 = 87.
            val marginL = (width - vIv.getPicCurW()) / 2 + vIv.getPicCurW() - vNumTv
                    .getMeasuredWidth() / 2
            // Centers the badge vertically on the icon's top edge, then moves it down by 5 scaled
            // pixels.
            val marginT = vIv.getTop() - vNumTv.getMeasuredHeight() / 2 + sizer.scaleHeightInt(5f)
            sizer.pUpdateLayoutParams(vNumTv, sizer.noMargin, sizer.noMargin, marginL, marginT)
        })
    }


}
