/*
 * Draws one selectable row for a mechanism: a rounded, stroked card holding its name above its
 * nickname, with an arrow at the right. bindData fills the texts and stores the model. A tap on
 * the row sends the stored model as a Message (what = 1000) to the handler registered in
 * CallBackUtil under MainConstants.constactSelectLayoutName. Taps before bindData send nothing.
 */
package com.melnodex.model_main.views

import android.content.Context
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.valtarex.ThemeColors
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_main.R
import com.melnodex.model_main.constant.MainConstants
import com.melnodex.model_main.models.MainMechanismListItemModel

class MainConstactSelectItemLayout (context: Context): BaseRelativeLayout(context){
    /**
     * This is filled by bindData from MechanismNickName and shown under the name in a smaller gray
     * style.
     */
    var nikeNameTv: BaseTextView
    var nameTv: BaseTextView
    /**
     * Set only by bindData. The click handler checks isInitialized, so a tap on an unbound row
     * does nothing.
     */
    lateinit var data: MainMechanismListItemModel
    init {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val pramsMap = HashMap<Int, Int>()
        val callbackUtil = CallBackUtil.getInstanceLazy();
        var mainContento =  RelativeLayout(context)
        // The row is 148 units high. The card inside is 138 high with a top margin of 5, leaving 5
        // units below it as the gap to the next row.
        paramsUtil.applyMixedScaledLayout(paramsUtil.typeRelative, mainContento, paramsUtil.matchParent,148,paramsUtil.undefinedValue,paramsUtil.undefinedValue)
        addView(mainContento)

        var line =  View(context)
        val layoutParams =  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,paramsUtil.scaleHeight( 138f).toInt())
        // The card's side margins are scaleWidth(20) minus scaleHeight(5), so they mix width and
        // height scaling.
        layoutParams.leftMargin = paramsUtil.scaleWidth(20f).toInt()-paramsUtil.scaleHeight(5f).toInt()
        layoutParams.rightMargin = paramsUtil.scaleWidth(20f).toInt()-paramsUtil.scaleHeight(5f).toInt()
        layoutParams.topMargin = paramsUtil.scaleHeight(5f).toInt()
        line.layoutParams = layoutParams
        paramsUtil.setStrokeBackground( line, ThemeColors.colorWhite, ThemeColors.colorCream,paramsUtil.scaledWidth8.toFloat(), paramsUtil.px2.toFloat(),false)
        mainContento.addView(line)

        var nikeNameSchool = BaseLinearLayout(context)
        nikeNameSchool.setVertical()
        paramsUtil.setRelativeRules(nikeNameSchool,  paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.getWidthPx(50f), paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(80f), paramsUtil.undefinedValue, pramsMap)
        nikeNameSchool.gravity = Gravity.CENTER_VERTICAL
        mainContento.addView(nikeNameSchool)

        nameTv = BaseTextView(context)
        paramsUtil.setLinearLayoutParams(nameTv,  paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        paramsUtil.setTextStyle(nameTv, ThemeColors.colorNavy, paramsUtil.getScaledHeight34())
        nikeNameSchool.addView(nameTv)

        nikeNameTv = BaseTextView(context)
        paramsUtil.setLinearLayoutParams(nikeNameTv,  paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.getHeightPx(10f), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        paramsUtil.setTextStyle(nikeNameTv, ThemeColors.colorTextGray, paramsUtil.getScaledHeight28())
        nikeNameSchool.addView(nikeNameTv)


        var slideAble = ImageView(context)
        var slideParam = RelativeLayout.LayoutParams(paramsUtil.scaleWidth(15f).toInt(),paramsUtil.scaleWidth(15f).toInt())
        slideParam.addRule(RelativeLayout.CENTER_VERTICAL)
        // The arrow is a 15-unit square, centred vertically and pinned 50 units in from the right
        // edge.
        slideParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        slideParam.rightMargin=paramsUtil.scaleWidth(50f).toInt()
        slideAble.layoutParams = slideParam
        slideAble.setImageResource(R.drawable.youjiantou)
        mainContento.addView(slideAble)

        // The click sits on the whole row container, not just the card or the texts.
        mainContento.setOnClickListener {
            if (this::data.isInitialized && data != null){
                var msg = Message.obtain()
                msg.what =1000
                msg.obj= data
                // If no handler is registered under that name, the message is dropped.
                var handle = callbackUtil.getCallback(MainConstants.constactSelectLayoutName)
                handle?. handleMessage(msg)
            }

        }

    }

    /**
     * Stores m for the click handler and shows its name and nickname. toString() turns a null
     * field into the text "null".
     */
    fun bindData(m: MainMechanismListItemModel){
        data = m;
        nameTv.text = m.MechanismName.toString()
        nikeNameTv.text = m.MechanismNickName.toString()
    }





}
