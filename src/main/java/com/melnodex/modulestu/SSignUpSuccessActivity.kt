/*
 * Shows the result screen after a course sign-up. It reads an order number from the launching
 * intent, builds the whole view tree in code, fetches the order detail through EducationApi and
 * fills the rows from the response. createContentView must run before initView and bindOrderData,
 * because both touch lateinit views and the adapter it creates; touching them earlier throws
 * UninitializedPropertyAccessException. bindOrderData also copies student and course identifiers
 * into fields, and the class-assignment button later sends them as route extras. Either button, or
 * the back key, closes the screen.
 */
package com.melnodex.modulestu

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.ImagePopup
import com.melnodex.modulestu.adpters.RemarkPicAdp
import com.melnodex.modulestu.models.StuAccountModel
import com.melnodex.modulestu.api.EducationApi
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

/**
 * 报名成功
 */
@Route(path = "/stu/SSignUpSuccessAct")
class SSignUpSuccessActivity : BaseActivity(), View.OnClickListener{
    /**
     * Filled from the OrderNum extra and sent as OrderNo in the detail request. If the extra is
     * absent it stays empty, and the request is still made.
     */
    private var orderNum=""
    /**
     * This field and the string fields below it stay empty until bindOrderData copies them from a
     * successful response. onClick forwards them as route extras, so a tap before the data arrives
     * sends empty strings.
     */
    private var stuId=""
    private var schoolUserId=""
    private var stuName=""
    private var stuAccountId=""
    private var category=""
    private var courseType=""
    private var courseId=""
    private var courseSubName=""
    private lateinit var ivTopIcon: AppCompatImageView
    private lateinit var tvTop: AppCompatTextView
    /**
     * Holds category, course name and a grey course-type suffix, which bindOrderData builds as a
     * spanned string.
     */
    private lateinit var tvCategory: AppCompatTextView
    //课时
    private lateinit var llCourseNum: LinearLayout
    private lateinit var tvCourseNum: AppCompatTextView
    //课时分割线
    private lateinit var vCourseNum: View
    //每课时价格
    private lateinit var llUnitPrice: LinearLayout
    private lateinit var tvUnitPrice: AppCompatTextView
    //每课时价格分割线
    private lateinit var vUnitPrice: View
    //余额抵扣
    private lateinit var tvSurPay: AppCompatTextView
    //学生姓名
    private lateinit var tvStuName: AppCompatTextView
    //联系方式
    private lateinit var tvStuPhone: AppCompatTextView
    //优惠
    private lateinit var llDisCount: LinearLayout
    private lateinit var tvDisCount: AppCompatTextView
    //支付信息
    private lateinit var llPayLayout: LinearLayout
    //收费方式
    private lateinit var llPayType: LinearLayout
    private lateinit var tvPayType: AppCompatTextView
    //收费方式分割线
    private lateinit var vPayType: View
    //报名时间
    private lateinit var tvSignUpTime: AppCompatTextView
    //备注
    private lateinit var llRemark: LinearLayout
    /**
     * A row of remark pictures that cannot scroll. It is hidden together with vPicLine when the
     * order has no pictures.
     */
    private lateinit var rv: RecyclerView
    private lateinit var vPicLine:View
    private lateinit var tvRemark: AppCompatTextView
    //分班
    private lateinit var btnFenBan:AppCompatTextView
    //返回首页
    private lateinit var btnBackHomePage:AppCompatTextView
    //备注适配器
    private lateinit var adp:RemarkPicAdp
    /**
     * A missing intent or a missing OrderNum extra both leave orderNum as an empty string.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if(intent!=null){
          orderNum=intent.getStringExtra("OrderNum")?:""
        }
    }

    /**
     * Returns 0 as the layout id. Every view on this screen is created in createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Builds the tree from top to bottom. It starts with the title bar, then a scroll view holding
     * a vertical container. The container holds the paid-amount header, the order info card, the
     * payment card, the remark card and the two buttons. This method assigns every lateinit view
     * field and adp, and initView and bindOrderData depend on them.
     */
    override fun createContentView(): View? {
       val params=ParamsUtil.getInstance()
        val utils=CreateViewUtil.instance
        val vParent=utils.createVerticalLayout(activityContext)
        val tTitle=CommonTitleLayout(activityContext)
        tTitle.titleTv.setText(getString(R.string.s_sign_up_success))
        // INVISIBLE keeps the icon's space but hides it. The screen is left through the buttons or
        // the back key.
        tTitle.backIv.visibility=View.INVISIBLE
    vParent.addView(utils.createTitledLayout(activityContext,tTitle))
        //滚动布局
        val sv=NestedScrollView(activityContext)
    params.applyDefaultLayoutParams(params.typeLinear,sv,params.matchParent,
        params.matchParent,params.undefinedValue,params.undefinedValue)
        vParent.addView(sv)
        //垂直布局容器
        val llChildrenContainer=LinearLayout(activityContext)
        llChildrenContainer.orientation=LinearLayout.VERTICAL
    params.applyDefaultLayoutParams(params.typePlain,llChildrenContainer,params.matchParent,
        params.wrapContent,params.undefinedValue,params.undefinedValue)
        llChildrenContainer.isFocusableInTouchMode=true
        llChildrenContainer.isFocusable=true
        sv.addView(llChildrenContainer)
        //顶部
        val topLayout=LinearLayout(activityContext)
        topLayout.setBackgroundColor(Color.WHITE)
        topLayout.orientation=LinearLayout.HORIZONTAL
        topLayout.gravity= Gravity.CENTER
    params.applyDefaultLayoutParams(params.typeLinear,topLayout,params.matchParent,
        params.scaleHeight(100f).toInt(),params.undefinedValue,params.undefinedValue)
        llChildrenContainer.addView(topLayout)
//        大图标
        ivTopIcon= AppCompatImageView(activityContext)
        // No XML ids exist, so the id is taken from the view's own hash code. The same pattern is
        // used for tvTop and both buttons.
        ivTopIcon.id=ivTopIcon.hashCode()
        ivTopIcon.setImageResource(R.drawable.yuan_yixuan)
    params.applyMarginLayoutParams(params.typeLinear,ivTopIcon,
        params.scaleWidth(44f).toInt(), params.scaleWidth(44f).toInt(),
        params.undefinedValue, params.undefinedValue,
        params.scaleWidth(23f).toInt(), params.undefinedValue)
        topLayout.addView(ivTopIcon)
        //顶部描述
        tvTop=utils.createSingleLineText(activityContext,
            ThemeColors.colorOrange,params.scaleHeight(34f),TextUtils.TruncateAt.END)
        tvTop.id=tvTop.hashCode()
        topLayout.addView(tvTop)
        //容器2
        val llContainer2=LinearLayout(activityContext)
    params.applyDefaultLayoutParams(params.typeLinear,llContainer2,params.matchParent,params.wrapContent,params.undefinedValue,params.undefinedValue)
        llContainer2.setBackgroundColor(Color.WHITE)
        llContainer2.orientation=LinearLayout.VERTICAL
        llChildrenContainer.addView(llContainer2)
        //类别信息描述
        tvCategory=utils.createSingleLineText(activityContext, ThemeColors.colorBlue,params.scaleHeight(34f), TextUtils.TruncateAt.END)
    params.applyMarginLayoutParams(params.typeLinear, tvCategory, params.matchParent, params.getHeightPx(100f),
        params.getWidthPx(30f), params.undefinedValue, params.getWidthPx(30f), params.undefinedValue)
        tvCategory.gravity=Gravity.CENTER_VERTICAL
        llContainer2.addView(tvCategory)
        //课程时数
        tvCourseNum=utils.createSingleLineText(activityContext, ThemeColors.colorTextGray,params.scaleHeight(28f), TextUtils.TruncateAt.END)
        // The content argument is empty, so createInfoRow hides the subtitle view and the row
        // shows only the label and tvCourseNum.
        llCourseNum=createInfoRow("课时","",tvCourseNum)
        llContainer2.addView(llCourseNum)
        //分割线
        vCourseNum=createDivider(params)
        llContainer2.addView(vCourseNum)
        //每课时价格
        tvUnitPrice=utils.createSingleLineText(activityContext, ThemeColors.colorTextGray,params.scaleHeight(28f), TextUtils.TruncateAt.END)
        // This is the only row created with a non-empty subtitle: the money unit in parentheses,
        // placed between the label and the value.
        llUnitPrice=createInfoRow("每课时价格","(${UserSession.getInstance().getMoneyUnit(this)})", tvUnitPrice)
        llContainer2.addView(llUnitPrice)
        //分割线
        vUnitPrice=createDivider(params)
        llContainer2.addView(vUnitPrice)
        //余额抵扣
        tvSurPay=utils.createSingleLineText(activityContext, ThemeColors.colorTextGray,params.scaleHeight(28f), TextUtils.TruncateAt.END)
        var llSurPay=createInfoRow("余额抵扣","",tvSurPay)
        llContainer2.addView(llSurPay)
        //分割线
        val vSurPay=createDivider(params)
        llContainer2.addView(vSurPay)
        //学生姓名
        tvStuName=utils.createSingleLineText(activityContext, ThemeColors.colorTextGray,params.scaleHeight(28f), TextUtils.TruncateAt.END)
        var llStuName=createInfoRow("学生姓名","",tvStuName)
        llContainer2.addView(llStuName)
        //分割线
        val vStuName=createDivider(params)
        llContainer2.addView(vStuName)
        //联系方式
        tvStuPhone=utils.createSingleLineText(activityContext, ThemeColors.colorTextGray,params.scaleHeight(28f), TextUtils.TruncateAt.END)
        val lLPhone=createInfoRow("联系方式","",tvStuPhone)
        llContainer2.addView(lLPhone)
        //分割线
        val vPhone=createDivider(params)
        llContainer2.addView(vPhone)
        //优惠
        tvDisCount=utils.createTextView(activityContext, ThemeColors.colorTextGray,params.scaleHeight(28f))
        llDisCount=createInfoRow("优惠","",tvDisCount)
        llContainer2.addView(llDisCount)
        //容器3
        llPayLayout=LinearLayout(activityContext)
        llPayLayout.orientation=LinearLayout.VERTICAL
    params.applyDefaultLayoutParams(params.typeLinear,llPayLayout,params.matchParent,
        params.wrapContent,params.undefinedValue,params.getHeightPx(20f))
        llPayLayout.setBackgroundColor(Color.WHITE)
        llChildrenContainer.addView(llPayLayout)
        //收费方式
        tvPayType=utils.createSingleLineText(activityContext, ThemeColors.colorTextGray,params.scaleHeight(28f), TextUtils.TruncateAt.END)
        llPayType=createInfoRow("收费方式","",tvPayType)
        llPayLayout.addView(llPayType)
        //分割线
        vPayType=createDivider(params)
        llPayLayout.addView(vPayType)
        //报名时间
        tvSignUpTime=utils.createSingleLineText(activityContext, ThemeColors.colorTextGray,params.scaleHeight(28f), TextUtils.TruncateAt.END)
        val llSignUpTime=createInfoRow("报名时间","",tvSignUpTime)
        llPayLayout.addView(llSignUpTime)
        //备注
        llRemark=LinearLayout(activityContext)
        llRemark.orientation=LinearLayout.VERTICAL
        llRemark.setBackgroundColor(Color.WHITE)
    params.applyDefaultLayoutParams(params.typeLinear,llRemark,params.matchParent,
        params.wrapContent,params.undefinedValue,params.getHeightPx(20f))
        llChildrenContainer.addView(llRemark)
        val llRemarkContainer=LinearLayout(activityContext)
        llRemarkContainer.orientation=LinearLayout.HORIZONTAL
    params.applyDefaultLayoutParams(params.typeLinear,llRemarkContainer,params.matchParent,params.wrapContent,params.undefinedValue,params.undefinedValue)
        llRemarkContainer.setBackgroundColor(Color.WHITE)
        llRemarkContainer.isFocusable=true
        llRemarkContainer.isFocusableInTouchMode=true
        llRemark.addView(llRemarkContainer)
        //备注 描述
        val tvRemarkLabel=utils.createSingleLineText(activityContext, 0xFF505050.toInt(), params.scaleHeight(34f),null)
        params.applyMarginLayoutParams(params.typeLinear, tvRemarkLabel,params.wrapContent, params.wrapContent,
            params.getWidthPx(30f), params.getHeightPx(30f),
            params.getWidthPx(20f), params.getHeightPx(30f))
        tvRemarkLabel.gravity=Gravity.CENTER_VERTICAL
        tvRemarkLabel.setText("备注")
        llRemarkContainer.addView(tvRemarkLabel)
        //图片
        rv=RecyclerView(activityContext)
        params.applyMarginLayoutParams(params.typeLinear,rv,params.matchParent,params.wrapContent,
            params.undefinedValue,params.getHeightPx(30f),
            params.undefinedValue,params.getHeightPx(30f))
        llRemarkContainer.addView(rv)
        //分割线
        vPicLine=createDivider(params)
        llRemark.addView(vPicLine)
        tvRemark=utils.createTextView(activityContext, 0xFF505050.toInt(),params.scaleHeight(28f),3, TextUtils.TruncateAt.END)
        params.applyMarginLayoutParams(params.typeLinear,tvRemark, params.matchParent,params.getHeightPx(103f),
            params.getWidthPx(30f), params.undefinedValue,params.getWidthPx(30f), params.undefinedValue)
        tvRemark.setHintTextColor(0xFF9B9BA5.toInt())
        tvRemark.gravity=Gravity.CENTER_VERTICAL
        // The hint appears when the bound remark is empty and tvRemark is still visible.
        // bindOrderData only hides it when pictures exist.
        tvRemark.hint="暂无备注"
        llRemark.addView(tvRemark)
        //分班
        btnFenBan= utils.createSingleLineText(activityContext,Color.WHITE,
            params.scaleHeight(34f),TextUtils.TruncateAt.END)
        btnFenBan.id=btnFenBan.hashCode()
        params.applyMarginLayoutParams(params.typeLinear,btnFenBan,
            params.matchParent,params.getHeightPx(88f),params.getWidthPx(40f),
            params.getHeightPx(30f),params.getWidthPx(40f),params.undefinedValue)
        btnFenBan.gravity=Gravity.CENTER
        btnFenBan.text= getString(R.string.s_btn_fenban)
        btnFenBan.setTextColor(CommonUtils.createPressedColorList(Color.WHITE,ThemeColors.colorMask))
        // Pressed-state background with a stroke. The text color list above switches between white
        // and the mask color when pressed.
        btnFenBan.background=CommonUtils.createPressedDrawableWithStroke(ThemeColors.colorSlateLight
        ,ThemeColors.colorSlate,params.scaleWidth(8f),params.scaleWidth(1f).toInt(),
            0xFFDFDFDF.toInt(),0xFFDFDFDF.toInt())
        llChildrenContainer.addView(btnFenBan)
//        返回首页
        btnBackHomePage= utils.createSingleLineText(activityContext,ThemeColors.colorSlateLight,
            params.scaleHeight(34f),TextUtils.TruncateAt.END)
        btnBackHomePage.id=btnBackHomePage.hashCode()
        params.applyMarginLayoutParams(params.typeLinear,btnBackHomePage,
            params.matchParent, params.getHeightPx(88f),
            params.getWidthPx(40f), params.getHeightPx(30f),
            params.getHeightPx(40f),params.getHeightPx(30f))
        btnBackHomePage.setTextColor(CommonUtils.createPressedColorList(ThemeColors.colorSlateLight
        ,ThemeColors.colorSlate))
        btnBackHomePage.background=CommonUtils.createPressedDrawableWithStroke(Color.WHITE,ThemeColors.colorMask,
        params.scaleWidth(8f),params.scaleWidth(2f).toInt(),
            ThemeColors.colorSlateLight,ThemeColors.colorSlate)
        btnBackHomePage.gravity=Gravity.CENTER
        llChildrenContainer.addView(btnBackHomePage)
        btnBackHomePage.text=getString(R.string.s_back_home_page)
        //配置备注
        rv.layoutManager=object :LinearLayoutManager(
            activityContext, RecyclerView.HORIZONTAL,false){
            override fun canScrollHorizontally(): Boolean {
                return false
            }
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // The adapter gets its pictures from bindOrderData. initListener sets its click listener
        // after this assignment.
        adp= RemarkPicAdp(activityContext)
        rv.adapter=adp
        // Adds a horizontal gap of 14 scaled width units between picture items.
        rv.addItemDecoration(RvItemDividerVH(RecyclerView.HORIZONTAL
        ,true,false,params.getWidthPx(14f)))
        return vParent
    }



//    信息行：标题、说明和内容
    private fun createInfoRow(title:String,content:String,vContent:AppCompatTextView):LinearLayout{
        val params=ParamsUtil.getInstance()
        val utils=CreateViewUtil.instance
        val llRow= LinearLayout(this)
        llRow.setBackgroundColor(Color.WHITE)
        llRow.orientation=LinearLayout.HORIZONTAL
        params.applyDefaultLayoutParams(params.typeLinear, llRow, params.matchParent, params.getHeightPx(100f),
            params.undefinedValue, params.undefinedValue)
        //label
        val tvLabel=utils.createSingleLineText(this, 0xFF505050.toInt(),params.scaleHeight(34f),null)
        params.applyDefaultLayoutParams(params.typeLinear, tvLabel, params.wrapContent, params.matchParent,
            params.getWidthPx(30f), params.undefinedValue)
        tvLabel.gravity=Gravity.CENTER_VERTICAL
        tvLabel.text=title
        llRow.addView(tvLabel)
        //content
        val tvContentVal=utils.createSingleLineText(this, 0xFF9B9BA5.toInt(),params.scaleHeight(28f), null)
        params.applyDefaultLayoutParams(params.typeLinear, tvContentVal, params.wrapContent,
            params.matchParent, params.undefinedValue, params.undefinedValue)
        tvContentVal.gravity=Gravity.CENTER_VERTICAL
        tvContentVal.text=content
        llRow.addView(tvContentVal)
        // Visibility is decided once, here; nothing later changes the subtitle, because the row
        // keeps no reference to it.
        tvContentVal.visibility=if (content.isNotEmpty()) View.VISIBLE else View.GONE
        //添加可替换view
        params.applyMarginLayoutParams(params.typeLinear, vContent, params.matchParent, params.matchParent,
            params.getWidthPx(9f), params.undefinedValue, params.getWidthPx(30f), params.undefinedValue)
        vContent.gravity=Gravity.END or Gravity.CENTER_VERTICAL
        llRow.addView(vContent)
        return llRow
    }
    //分割线
    private fun createDivider(params: ParamsUtil):View{
        val v=View(activityContext)
        v.setBackgroundColor(ThemeColors.colorCream)
       params.applyDefaultLayoutParams(params.typeLinear,v, params.matchParent, params.getHeightPx(1f),
            params.getWidthPx(30f), params.undefinedValue)
        return v
    }

//    加载订单数据
    private fun loadOrderData(){
        loadingData.show()
        val map=HashMap<String,String>()
        map["OrderNo"]=orderNum
        EducationApi.getApplyOrderDetail(map,{ model->
            loadingData.dismiss()
            // code 0 with data goes to bindOrderData. code 0 with null data shows "data is empty".
            // Any other code shows the server's message, and no view is updated.
            if(model.code==0){
                val bean=model.data
                if(bean!=null){
                  bindOrderData(bean)
                }else{
                    ToastUtils.showToast("data is empty")
                }
            }else{
                ToastUtils.showToast(model.message)
            }

        },{code,msg->
            loadingData.dismiss()
            ToastUtils.showToast(msg)
        })
    }

    /**
     * Copies identifiers into fields for onClick and fills every info row. It also decides the
     * visibility of the class-assignment button, the remark pictures and the remark text. Each
     * nullable field falls back to an empty string, 0 or 0.0.
     */
    private fun bindOrderData(bean: StuAccountModel.DataBean) {
        // The class-assignment button is shown only while classId is null or empty.
        if((bean.classId ?:"").isNotEmpty()){
            btnFenBan.visibility=View.GONE
        }else{
            btnFenBan.visibility=View.VISIBLE
        }
       stuAccountId= bean.accountId?:""
        schoolUserId=bean.schoolStudentId?:""
        category=bean.category?:""
        courseId=bean.courseId?:""
        courseSubName=bean.courseName?:""
        courseType=bean.courseType?:""
        val course=UserSession.getInstance().courseTypeLabel(courseType)
        val categoryStr="$category $courseSubName"+" (${course})"
        // Example: category "Math", course name "A1" and type label "X" give "Math A1 (X)". The
        // first "(" is at index 8, so characters 8 to 11 turn grey. A "(" inside the category or
        // course name would start the grey span earlier.
        val builder =CommonUtils.applyColorSpan(categoryStr,0xFF999999.toInt(),categoryStr.indexOf("("),categoryStr.length)
        tvCategory.text=builder
        //课时
        val courseTime= bean.totalNumber?:0
        tvCourseNum.text=courseTime.toString()
        //每课时
        val unitPrice:Double=bean.actualUnitMoney?:0.0
        tvUnitPrice.text=CommonUtils.formatTwoDecimals(unitPrice)
        //余额抵扣
        val surPayVal:Double=bean.sPayPrice?:0.0
        tvSurPay.text=CommonUtils.formatTwoDecimals(surPayVal)
        //学生姓名
        stuId=bean.studentsId?:""
        stuName=bean.studentsName?:""
        tvStuName.text=stuName
        val phone=bean.studentsPhone?:""
        //联系方式
        tvStuPhone.text=phone
        //优惠
        val discountId=bean.disCountId?:""
        val discountVal=bean.disCountNumber?:0L
        val discountDesc=bean.disCountName?:""
        val reduceId=bean.reduceId?:""
        val reducePriceVal=bean.reduceAmount?:0L
        val reduceDesc=bean.reduceName?:""
        val ctxAppConfig= UserSession.getInstance()
        // No ids at all: a positive reduction amount still shows the reduction line; otherwise
        // "暂无优惠" is shown.
        if(discountId.isEmpty() && reduceId.isEmpty()){
                if(reducePriceVal>0){
                   val content="减免"+CommonUtils.formatCents(
                        reducePriceVal)+ ctxAppConfig.getMoneyUnit(this)+
                            "($reduceDesc)"
                    tvDisCount.text=content
                }else{
                    tvDisCount.text="暂无优惠"
                }
        }else{
            // With a reduction id, the reduction line always shows. The discount line is added
            // below it only when a discount id also exists.
            if(reduceId.isNotEmpty()){
               val reduceContent="减免"+CommonUtils.formatCents(
                    reducePriceVal)+ ctxAppConfig.getMoneyUnit(this)+
                        "($reduceDesc)"
                if(discountId.isNotEmpty()){
                 // discountVal is divided by 10 and formatted with pattern "0.0". For example, 85
                 // becomes "8.5", giving "8.5折(name)".
                 val discountContent=CommonUtils.formatWithPattern("0.0",discountVal/10.0)+"折($discountDesc)"
                    val sb=reduceContent+"\n"+discountContent
                    tvDisCount.text=sb
                }else{
                    tvDisCount.text=reduceContent
                }

            }else{
                // Discount id only: a positive reduction amount still adds the reduction line
                // above the discount line. Otherwise only the discount line shows.
                if(reducePriceVal>0){
                    val reduceContent="减免"+CommonUtils.formatCents(
                        reducePriceVal)+ ctxAppConfig.getMoneyUnit(this)+
                            "($reduceDesc)"
                    val discountContent=CommonUtils.formatWithPattern("0.0",discountVal/10.0)+"折($discountDesc)"
                    val sb=reduceContent+"\n"+discountContent
                    tvDisCount.text=sb
                }else{
                    val discountContent=CommonUtils.formatWithPattern("0.0",discountVal/10.0)+"折($discountDesc)"
                    tvDisCount.text=discountContent
                }
            }
        }
        // The pay type text is shown as received, with an empty string when it is null.
        tvPayType.text=bean.payTypeStr?:""
        //报名时间
        val createAt=bean.createAt?:0L
        // createAt is multiplied by 1000 before formatting with pattern yyyy-MM-dd HH:mm. A null
        // createAt becomes 0.
        tvSignUpTime.text=CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm",createAt*1000)
        //备注
        val pics=bean.imageUrl
        // The adapter receives the list as is, including null, before visibility is decided.
        adp.setPics(pics)
        val remarkContent=bean.buyRemark?:""
        tvRemark.text=remarkContent
        // No pictures: the picture row and its divider are hidden, and tvRemark stays visible,
        // showing the text or its hint.
        if(pics.isNullOrEmpty()){
            rv.visibility=View.GONE
            vPicLine.visibility=View.GONE
        }else{
            rv.visibility=View.VISIBLE
            vPicLine.visibility=View.VISIBLE
            // Pictures with an empty remark hide tvRemark. Nothing in this class sets it back to
            // VISIBLE.
            if(remarkContent.isEmpty()){
                tvRemark.visibility=View.GONE
            }
        }
        //顶部已收学费
        ivTopIcon.visibility=View.VISIBLE
        // The header reads "<paid label> <amount><unit>", using realPayPrice formatted to two
        // decimals, or 0.0 when it is null.
        val prePayVal=bean.realPayPrice?:0.0
        val topContent = "${activityContext.getString(R.string.yishou_xuefei)} ${CommonUtils.formatTwoDecimals(prePayVal)}${ctxAppConfig.getMoneyUnit(this)}"
        tvTop.text=topContent
    }


    /**
     * Registers the listeners. It needs btnFenBan, btnBackHomePage and adp from createContentView.
     */
    override fun initView() {
        initListener()
    }
    /**
     * Starts the order-detail request. Views stay empty, showing only labels and hints, until it
     * succeeds.
     */
    override fun initData() {
        loadOrderData()
    }
    //事件
    private fun initListener() {
        btnFenBan.setOnClickListener(this)
        btnBackHomePage.setOnClickListener(this)
        // Tapping a remark picture opens an ImagePopup for that picture's URL. The view and
        // position arguments are not used.
        adp.setListener(object : RemarkPicAdp.OnPicClickListener {
            override fun onPicClick(it: View, position: Int, imgUrl: String) {
                    ImagePopup(this@SSignUpSuccessActivity).loadImage(imgUrl).show()
            }


        })
    }

//    返回
    override fun onBackPressed() {
        finish()
    }

//    点击事件
    override fun onClick(v: View?) {
        // Clicks for which CommonUtils.isFastClickA(500) returns true are ignored. Clicks on any
        // view other than the two buttons do nothing.
        if(!CommonUtils.isFastClickA(500)){
            if(v==btnFenBan){
                val schoolId=UserSession.getInstance().schoolId
                // Opens the /stu/ToBrvbarActivity route with the student, school, account and
                // course fields copied by bindOrderData, then closes this screen.
                ARouter.getInstance().build(
                    "/stu/ToBrvbarActivity").withString("StuId",stuId)
                    .withString("StuName",stuName).withString("SchoolId",schoolId)
                .withString("StuAccountId",stuAccountId).withString("Category",category)
                .withString("CourseType",courseType).withString("CourseId",courseId)
                .withString("CourseSubName",courseSubName).withString("SchoolUserId",schoolUserId).navigation()
                finish()
            }else if(v==btnBackHomePage){
                // Going back home simply finishes this activity; no route is opened.
                finish()
            }
        }
    }
}
