/*
 * Builds the RecyclerView view holders for a discovery screen in code: two banners, a fixed row of
 * function entries, a current-study block, several titled horizontal lists, a live section and a
 * blank placeholder. Each holder creates its view tree in its constructor or init block, and most
 * views are sized through the shared ParamsUtil instance. The holder then waits for its owner to
 * push data through setBannerData, loadFunctions, setStudyItems, setHomeworks or bindData. Taps go
 * to one FindItemClickListener as onFindItemClick, with a MainFindVHEnum naming the holder, a
 * Boolean, an optional item and three strings. In this file the Boolean is true only with null
 * data, for header, more and open-live taps, and false for an item or banner page. Holders that
 * contain an inner list also pass the same listener to the child adapter, so taps on inner items
 * reach the same receiver.
 */
package mcom.jduo.find

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.utils.EventLogger
import com.dorlelor.cm.models.LibFragMainOne
import com.talvalio.model.FunctionDoorModel
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.config.MainFindVHEnum
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import mcom.jduo.R
import mcom.jduo.find.adp.FindAdAdp
import mcom.jduo.find.adp.FindCycleAdp
import mcom.jduo.find.adp.FindFunctionAdp
import mcom.jduo.find.adp.FindHomeworkAdp
import mcom.jduo.find.adp.FindLiveAdp
import mcom.jduo.find.adp.FindMasterAdp
import mcom.jduo.find.adp.FindMatchAdp
import mcom.jduo.find.adp.FindNewAlbumAdp
import mcom.jduo.find.adp.FindNewShopAdp

/**
 * Only a namespace. The holders are nested classes, not inner ones, so none keeps a reference to a
 * FindVH instance, and callers create them as FindVH.VHAd(...) and so on.
 */
class FindVH {

    /**
     * 轮播图：Banner
     */
   class VHAd : RecyclerView.ViewHolder {
        /**
         * Public and lateinit, but the constructor assigns it before any other use, so every
         * constructed holder has it. Its second type argument must match the FindAdAdp given to
         * setAdapter below.
         */
        lateinit var banner: Banner<LibFragMainOne.DataBean.NewHomeworkBean, FindAdAdp>//Banner

        /**
         * The single list instance handed to FindAdAdp, passed to setDatas and read by the click
         * handler. setBannerData refills it in place instead of replacing it, so a tapped position
         * indexes the same items the banner was given.
         */
        private val bannerD: MutableList<LibFragMainOne.DataBean.NewHomeworkBean> = ArrayList()//轮播图集

       /**
        * Null until setListener runs. Banner taps before then are still logged, but nothing is
        * reported.
        */
       private var itemListener: FindItemClickListener? = null

        /**
         * Requires context to be an AppCompatActivity, because the cast further down throws
         * ClassCastException otherwise. The given LinearLayout becomes the full-width item view,
         * and the banner is its only child.
         */
        constructor( context: Context, v: LinearLayout) : super(v) {
            val pu = ParamsUtil.lazyInstance

            v.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            v.gravity= Gravity.CENTER
            v.setBackgroundColor(Color.WHITE)

            //轮播图：Banner
            val bannerHeight = ((pu.getWidthPx(750F) * 0.94667F).toInt() * 0.317647F).toInt()//轮播图高度
            banner = Banner(context)
            // bannerHeight is derived from one scaled width with two truncations. If
            // getWidthPx(750F) returned 1080, then 1080 × 0.94667 ≈ 1022.4 becomes 1022, and 1022
            // × 0.317647 ≈ 324.6 becomes a 324 px height. The banner fills the width at that fixed
            // height.
            pu.applyDefaultLayoutParams(pu.typeLinear, banner, pu.matchParent, bannerHeight, pu.undefinedValue, pu.undefinedValue)
            v.addView(banner)

            // The cast is unchecked, so any context that is not an AppCompatActivity fails here at
            // construction.
            banner.addBannerLifecycleObserver(context as AppCompatActivity)//添加生命周期观察者(!!!)
            banner.setLoopTime(3000)//轮播间隔ms
            banner.setOrientation(Banner.VERTICAL)//设置纵向滚动

            // FindAdAdp receives bannerD while it is still empty. Content arrives later only
            // through setBannerData.
            val findAdAdp = FindAdAdp(context, bannerD)//适配器
            banner.setAdapter(findAdAdp)//设置适配器(!!!)

            // position indexes bannerD directly. data is whatever item the banner library
            // supplies, and it is passed on unchanged. The three strings come from
            // bannerD[position] rather than from data.
            banner.setOnBannerListener { data: LibFragMainOne.DataBean.NewHomeworkBean?, position: Int ->
                val b = bannerD[position]
                val ct = b.content_type
                val c = b.content
                val t = b.title

                // Every tap is logged under the event name banner, with content type and content
                // joined by a full-width colon. A string template prints a null field as the text
                // null, while the listener below receives empty strings instead.
                EventLogger.logEvent(context, "banner", "$ct：$c")

                // Null fields become empty strings, so the listener always gets non-null text.
                val _c = ct ?: ""//内容类型：Book、Video、Music...
                val _cc = c ?: ""//内容
                val _t = t ?: ""//标题

                // Reads the field once, so the safe call uses a single snapshot of the listener.
                val clickListener = itemListener
                clickListener?.onFindItemClick(MainFindVHEnum.VHAd, false,data, _c, _cc, _t)
            }
        }

        /**
         * 外部，设置轮播图数据
         */
        fun setBannerData(datas: List<LibFragMainOne.DataBean.NewHomeworkBean>?) {
            // Replaces bannerD's contents in place: clear it if not empty, then add all of datas
            // when datas is non-null and non-empty. Null or an empty list leaves the banner with
            // no items. For example, holding 3 items and given 2, bannerD ends with exactly those
            // 2.
            val isNewD = bannerD.isEmpty()
            if (!isNewD) bannerD.clear()
            if (datas != null && datas.isNotEmpty()) {
                bannerD.addAll(datas)
            }

            banner.setDatas(bannerD)//此处只是刷新了banner数据，仍然是之前适配器创建banner视图！(!!!)
        }

        /**
         * 外部，设置监听
         */
        fun setListener(listener: FindItemClickListener?) {
            // Passing null removes the listener, so later taps only log.
            itemListener = listener
        }
    }

    /**
     * 系统功能：内容为 RecyclerView
     */
   class VHFunction : RecyclerView.ViewHolder {
        /**
         * Assigned in the constructor, so loadFunctions and setListener can use it on any
         * constructed holder.
         */
        private lateinit var adapter: FindFunctionAdp//适配器
        private var listener: FindItemClickListener? = null

        /**
         * Kept so loadFunctions can resolve label strings on each call.
         */
        private val context: Context

        /**
         * Turns the given LinearLayout into a white horizontal row. Its one child is a
         * RecyclerView, with px_m given as two of its four margin arguments.
         */
        constructor(context: Context, v: LinearLayout): super(v) {
            this.context = context

            val pu = ParamsUtil.lazyInstance

            val px_m = pu.getWidthPx(20F)//边距

            v.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            v.gravity = Gravity.CENTER
            v.orientation = LinearLayout.HORIZONTAL
            v.setBackgroundColor(Color.WHITE)

            //recyclerView
            val childRcv = RecyclerView(context)
            pu.applyLayoutParams(pu.typeLinear, childRcv, pu.matchParent, pu.wrapContent, px_m, pu.undefinedValue, px_m, pu.undefinedValue)
            v.addView(childRcv)

            //横向布局管理器，禁止滚动
            val linearManager = object : LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean = false
                override fun canScrollVertically(): Boolean = false//设置是否可以垂直滚动
            }
            childRcv.layoutManager = linearManager//放内容的RecyclerView设置布局管理器

            //初始化适配器：Adapter，传入 context
            adapter = FindFunctionAdp(context)
            childRcv.adapter = adapter//显示内容的RecyclerView设置适配器
        }

        /**
         * 外部，设置功能图标名、类型
         */
        fun loadFunctions(systemType: Int) {
            // Rebuilds the whole entry list on every call and hands it to the adapter, keeping
            // nothing between calls. Each entry has an icon, a label, a numeric id and a type
            // string such as Music or Video.
            val userS = UserSession.instance

            val fts: MutableList<FunctionDoorModel> = ArrayList()//功能入口列表
            fts.add(FunctionDoorModel(R.drawable.npage_lianxiquku, context.getString(R.string.basetxt_etude_library), 1, "Music"))//练习曲库
            fts.add(FunctionDoorModel(R.drawable.npage_shipinkecheng, context.getString(R.string.basetxt_video_book), 2, "Video"))//视频课程
            fts.add(FunctionDoorModel(R.drawable.npage_dashipindao, context.getString(R.string.basetxt_master_class), 3, "Master"))//大师频道
            fts.add(FunctionDoorModel(R.drawable.npage_xuexiziliao, context.getString(R.string.find_resource4), 4, "Book"))//学习资料

            // cpId is read from UserSession at call time, so a change there shows only on the next
            // loadFunctions call.
            val nation = userS.cpId

            // The Shop entry (id 5) is added only when systemType is 1 and cpId passes the check
            // against one of the two codes. For example, systemType 2 yields ids 1, 2, 3, 4, 6,
            // while systemType 1 with a match yields 1 through 6 in order.
            if (systemType == 1) {
                if(CommonUtils.isEqualOrBothEmpty(nation, "jp")
                    || CommonUtils.isEqualOrBothEmpty(nation, "ctjt")
                ) {
                    fts.add(FunctionDoorModel(R.drawable.jpd_zaixianshangcheng, context.getString(R.string.find_resource5), 5, "Shop"))//在线商城
                }
            }

            // The last entry's label is a fixed prefix plus the current nickname, also read at
            // call time.
            val mineStr = context.getString(R.string.find_mine) + userS.nickname//我的 + 用户昵称
            fts.add(FunctionDoorModel(R.drawable.jpd_wodexuexi, mineStr, 6, "MineApp"))//我的学习

            adapter.setFunctions(fts)
        }

        /**
         * 设置监听
         */
        fun setListener(listener: FindItemClickListener?) {
            // The listener is stored and also given to the adapter, so taps on function entries go
            // from the adapter straight to the listener.
            this.listener = listener
            adapter.setListener(listener)
        }
    }

    /**
     * 轮播图：Banner
     */
   class VHCycle : RecyclerView.ViewHolder {
        /**
         * Its second type argument must match the FindCycleAdp given to setAdapter.
         */
        lateinit var banner: Banner<LibFragMainOne.DataBean.NewHomeworkBean, FindCycleAdp>//Banner

        /**
         * Unlike VHAd, this keeps the caller's list by reference instead of copying it. The click
         * handler reads it at tap time, so later changes the caller makes to that list are seen.
         */
        private var datas:List<LibFragMainOne.DataBean.NewHomeworkBean>?=null//轮播图集
        private var itemListener: FindItemClickListener? = null

        /**
         * The item height is fixed at getWidthPx(157F * 2), that is getWidthPx(314F). The banner
         * fills the RelativeLayout in both directions.
         */
        constructor(context: Context, v: RelativeLayout) : super(v) {
            val pu = ParamsUtil.lazyInstance

            v.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, pu.getWidthPx(157F * 2))//轮播图高度
            v.gravity= Gravity.CENTER
            v.setBackgroundColor(Color.WHITE)

            //轮播图：Banner
            banner = Banner(context)
            pu.applyDefaultLayoutParams(pu.typeRelative, banner, pu.matchParent, pu.matchParent, pu.undefinedValue, pu.undefinedValue)
            v.addView(banner)

            // Same precondition as VHAd: a context that is not an AppCompatActivity throws at this
            // cast.
            banner.addBannerLifecycleObserver(context as AppCompatActivity)//添加生命周期观察者(!!!)
            val indicator = CircleIndicator(context)
            banner.setIndicator(indicator)//设置指示器
            // One scaled 10-unit value sets both indicator sizes and, halved, the gap between
            // dots. Integer division truncates: pu10 = 14 and pu10 = 15 both give a 7 px gap.
            val pu10 = pu.getWidthPx(10F)
            banner.setIndicatorWidth(pu10, pu10)//指示器宽度
            banner.setIndicatorSpace(pu10/2)//指示器间隙
            banner.setIndicatorNormalColor(Color.WHITE)//指示器默认颜色
            // The hex literal is a Long because it exceeds Int range; toInt turns it into the
            // signed ARGB Int the setter expects.
            banner.setIndicatorSelectedColor(0xFF868FBF.toInt())//指示器高亮颜色
            // Only the bottom margin is non-zero, which lifts the dots above the banner's lower
            // edge.
            val margins = IndicatorConfig.Margins()
            margins.leftMargin = 0
            margins.topMargin = 0
            margins.rightMargin = 0
            margins.bottomMargin = pu.getWidthPx(30F)
            banner.setIndicatorMargins(margins)

            banner.setLoopTime(5000)//轮播间隔ms
            banner.setOrientation(Banner.HORIZONTAL)//设置横向滚动

            // The adapter starts with null data, and items arrive only through setBannerData via
            // setDatas.
            val findCycleAdp = FindCycleAdp(null)//首次初始化适配器
            banner.setAdapter(findCycleAdp)//设置适配器(!!!)

            // Taps are ignored while datas is null or empty. Otherwise position indexes datas, the
            // list last passed to setBannerData.
            banner.setOnBannerListener { data: LibFragMainOne.DataBean.NewHomeworkBean?, position: Int ->
                if(datas != null && datas!!.isNotEmpty()) {
                    val b = datas!![position]
                    val ct = b.content_type
                    val c = b.content
                    val t = b.title

                    EventLogger.logEvent(context, "banner", "$ct：$c")

                    val _c = ct ?: ""//内容类型：Book、Video、Music...
                    val _cc = c ?: ""//内容
                    val _t = t ?: ""//标题

                    val clickListener = itemListener
                    clickListener?.onFindItemClick(MainFindVHEnum.VHCycle, false, data, _c, _cc, _t)
                }
            }
        }

        /**
         * 外部，设置轮播图数据
         */
        fun setBannerData(datas: List<LibFragMainOne.DataBean.NewHomeworkBean>?) {
            // Stores the reference and gives the same list to the banner. Null is stored and
            // passed as is, which makes the click handler ignore every tap.
            this.datas = datas

            banner.setDatas(datas)//此处只是刷新了banner数据，仍然是之前适配器创建banner视图！(!!!)
        }

        /**
         * 外部，设置监听
         */
        fun setListener(listener: FindItemClickListener?) {
            itemListener = listener
        }
    }

    /**
     * 默认的，占位使用
     */
   class VHDefault : RecyclerView.ViewHolder {
        /**
         * Only styles the given LinearLayout: no children, no data and no listener, so it renders
         * as an empty white full-width row.
         */
        constructor(v: LinearLayout) : super(v) {
            v.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            v.gravity= Gravity.CENTER
            v.orientation = LinearLayout.VERTICAL
            v.setBackgroundColor(Color.WHITE)
        }

    }


    /**
     * 当前学习
     */
   class VHCurStudy : RecyclerView.ViewHolder {
        /**
         * For a class without a primary constructor, property initializers run before the
         * secondary constructor body. So layoutUtils, viewSize and bottomSize are ready when the
         * body calls itemView.
         */
        private val layoutUtils = ParamsUtil.lazyInstance
        /**
         * Side length of each tile's square image, in scaled px.
         */
        private val viewSize = layoutUtils.getWidthPx(120F)
        /**
         * Text size of the tile labels, and the upper bound of their auto-sizing.
         */
        private val bottomSize = layoutUtils.scaleHeight(28F)

        /**
         * The three tiles are assigned once in the constructor and then only get click listeners.
         * Nothing later changes their image or text.
         */
        private lateinit var majorView: LinearLayout//乐曲 item
        private lateinit var subjectView: LinearLayout//视频课程 item
        private lateinit var practiceView: LinearLayout//课程 item

        private var listener: FindItemClickListener? = null
        /**
         * Filled by setStudyItems. Indexes 0, 1 and 2 serve the first, second and third tile, and
         * the header responds once there is at least one item.
         */
        private val datas: MutableList<LibFragMainOne.DataBean.NewHomeworkBean> = ArrayList()//当前学习数据集

        /**
         * Builds a vertical block: a spacer, a header row (coloured bar, label, arrow) and a row
         * of three equal tiles. It then attaches four click listeners that check datas at tap
         * time, not at build time.
         */
        constructor(context: Context, v: LinearLayout) : super(v) {
            val pu = layoutUtils

            v.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            v.gravity= Gravity.CENTER
            v.orientation = LinearLayout.VERTICAL//纵向
            v.setBackgroundColor(Color.WHITE)

            //顶部分隔空间
            val topSpace = View(context)
            // Blank gap above the header, getHeightPx(10F) tall.
            pu.applyDefaultLayoutParams(pu.typeLinear, topSpace, pu.matchParent, pu.getHeightPx(10F), pu.undefinedValue, pu.undefinedValue)
            v.addView(topSpace)

            //顶部主要学习
            val topMajor = LinearLayout(context)
            topMajor.orientation = LinearLayout.HORIZONTAL
            topMajor.gravity = Gravity.CENTER_VERTICAL
            pu.applyDefaultLayoutParams(pu.typeLinear, topMajor, pu.matchParent, pu.getHeightPx(100F), pu.undefinedValue, pu.undefinedValue)
            v.addView(topMajor)

            //竖线 + 当前学习
            val spLine = View(context)//竖线
            // Narrow bar at the left of the header, with a left offset of getWidthPx(20F).
            pu.applyDefaultLayoutParams(pu.typeLinear, spLine, pu.getWidthPx(8F), pu.getHeightPx(40F), pu.getWidthPx(20F), pu.undefinedValue)
            // toInt converts the Long hex literal into the signed ARGB Int that setBackgroundColor
            // takes.
            spLine.setBackgroundColor(0xFFE5675C.toInt())
            topMajor.addView(spLine)

            val spacer1 = AppCompatTextView(context)//当前学习
            spacer1.setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.scaleHeight(32F))
            spacer1.setTextColor(ThemeColors.colorBlue)
            spacer1.setLines(1)//单行
            spacer1.gravity = Gravity.CENTER_VERTICAL
            // A 0 size with weight 1F lets the label take all the width left between the bar and
            // the arrow, so the arrow stays at the far end.
            pu.setLinearWeightLayoutParams(spacer1, 0, pu.matchParent, pu.getWidthPx(20F), pu.undefinedValue, pu.getWidthPx(10F), pu.undefinedValue, 1F)
            topMajor.addView(spacer1)
            spacer1.text = context.getString(R.string.basetxt_current_learning)

            val spRight = AppCompatImageView(context)
            spRight.scaleType = ImageView.ScaleType.FIT_CENTER
            pu.applyLayoutParams(pu.typeLinear, spRight, pu.getWidthPx(34F), pu.getWidthPx(34F), pu.undefinedValue, pu.undefinedValue, pu.getWidthPx(20F), pu.undefinedValue)
            spRight.setImageResource(R.drawable.npage_gengduo)
            topMajor.addView(spRight)

            //父资源视图：外层 book 音乐、视频
            val bottomChild = LinearLayout(context)
            bottomChild.orientation = LinearLayout.HORIZONTAL//横向
            bottomChild.gravity= Gravity.CENTER_VERTICAL
            // Tile row with a fixed height of getHeightPx(200F), given getWidthPx(20F) as two of
            // its margin arguments.
            pu.applyLayoutParams(pu.typeLinear, bottomChild, pu.matchParent, pu.getHeightPx(200F), pu.getWidthPx(20F), pu.undefinedValue, pu.getWidthPx(20F), pu.undefinedValue)
            v.addView(bottomChild)

            // Reused for each of the three tiles below.
            var itemImgId: Int

            var strItem: String

            //1、课程，图片 + 文字
            itemImgId = R.drawable.npage_jiaocai
            strItem = context.getString(R.string.basetxt_course66)
            // Tiles are added left to right as course, video course, piece, which matches datas
            // indexes 0, 1 and 2 in the listeners further down.
            practiceView = itemView(context, itemImgId, strItem)
            // Each tile gets size 0 with weight 1F, so the three share the row width equally.
            pu.setLinearWeightParams(practiceView, 0, pu.matchParent, 1F)
            bottomChild.addView(practiceView)

            //2、视频课程
            itemImgId = R.drawable.npage_shipinkecheng_2
            strItem = context.getString(R.string.basetxt_video_book)
            subjectView = itemView(context, itemImgId, strItem)
            pu.setLinearWeightParams(subjectView, 0, pu.matchParent, 1F)
            bottomChild.addView(subjectView)

            //3、乐曲
            itemImgId = R.drawable.npage_yuequ
            strItem = context.getString(R.string.basetxt_music56)
            majorView = itemView(context,itemImgId, strItem)
            pu.setLinearWeightParams(majorView, 0, pu.matchParent, 1F)
            bottomChild.addView(majorView)

            //最后，设置监听
            topMajor.setOnClickListener { view: View? ->
                val clickListener = listener
                // The header fires only with a listener and at least one item. It sends true, null
                // data and empty strings, so the receiver cannot tell which item was meant.
                if (clickListener != null && datas.isNotEmpty()) {
                    clickListener.onFindItemClick(
                        MainFindVHEnum.VHCurStudy,
                        true,
                        null,
                        "", "", ""
                    )
                }
            }
            // Reports datas[0] with type Book and needs only one item.
            practiceView.setOnClickListener { view: View? ->
                val clickListener = listener
                if (clickListener != null && datas.isNotEmpty()) {
                    clickListener.onFindItemClick(
                        MainFindVHEnum.VHCurStudy,
                        false,
                        datas[0],
                        "Book", "", ""
                    )
                }
            }
            subjectView.setOnClickListener { view: View? ->
                val clickListener = listener
                // The size ≥ 2 check keeps datas[1] in range. For example, with 2 items the video
                // tile responds and the piece tile does nothing.
                if (clickListener != null && datas.size >= 2) {
                    clickListener.onFindItemClick(MainFindVHEnum.VHCurStudy, false, datas[1], "Video", "", "")
                }
            }
            majorView.setOnClickListener { view: View? ->
                val clickListener = listener
                // Needs three items before datas[2] is read.
                if (clickListener != null && datas.size >= 3) {
                    clickListener.onFindItemClick(MainFindVHEnum.VHCurStudy, false, datas[2], "Music", "", "")
                }
            }
        }


        /**
         * Builds one tile: a centred vertical LinearLayout with a square image of viewSize above a
         * one-line label. The caller sets the tile's own layout params.
         */
        private fun itemView(_context: Context, imgId: Int, str: String): LinearLayout {
            //父view
            val _pu=layoutUtils

            val _linear = LinearLayout(_context)
            _linear.orientation=LinearLayout.VERTICAL//纵向
            _linear.gravity= Gravity.CENTER

                //封面图
                val coverImg = AppCompatImageView(_context)
                coverImg.scaleType = ImageView.ScaleType.FIT_CENTER
                coverImg.setImageResource(imgId)
                _pu.applyLayoutParams(_pu.typeLinear, coverImg, viewSize, viewSize, _pu.undefinedValue, _pu.undefinedValue, _pu.undefinedValue, _pu.undefinedValue)
                _linear.addView(coverImg)

                //封面文字
                val _view = AppCompatTextView(_context)
                _view.setTextSize(TypedValue.COMPLEX_UNIT_PX, bottomSize)
                _view.setTextColor(ThemeColors.colorBlue)
                _view.setLines(1)//单行
                // The label height is fixed at getHeightPx(74F), and the label is as wide as the
                // tile.
                _pu.applyLayoutParams(_pu.typeLinear, _view, _pu.matchParent, _pu.getHeightPx(74F), _pu.undefinedValue, _pu.undefinedValue, _pu.undefinedValue, _pu.undefinedValue)
                _view.gravity = Gravity.CENTER
                _linear.addView(_view)

                //文字自动调节文字大小（设置文字单行）
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(_view, 6, bottomSize.toInt(), 1, TypedValue.COMPLEX_UNIT_PX)

                // Auto-sizing is already set up on this label, from bottomSize down to 6 px in 1
                // px steps. Long labels therefore shrink to fit on one line instead of wrapping.
                _view.text = str

            return _linear
        }


        /**
         * Replaces datas' contents in place. Null or empty input leaves it empty, which silences
         * every click in this holder. Since the tiles show fixed images and text, only click
         * behaviour changes.
         */
        fun setStudyItems(items: List<LibFragMainOne.DataBean.NewHomeworkBean>?) {
            val isNew = datas.isEmpty()
            if (!isNew) datas.clear()
            if (items != null && items.isNotEmpty()) {
                datas.addAll(items)
            }
        }

        /**
         * 外部，设置监听
         */
        fun setListener(listener: FindItemClickListener?) {
            // Null removes the listener, so every tap is ignored.
            this.listener = listener
        }


    }


    /**
     * 作业列表
     */
   class VHHomework : RecyclerView.ViewHolder {
        /**
         * lateinit: both methods below read it, so it has to be assigned before either runs.
         */
        private lateinit var adapter: FindHomeworkAdp//适配器

        private var listener: FindItemClickListener? = null//外部监听事件

        protected constructor() : super(null!!)

        /**
         * Forwards the list, null included, straight to the adapter.
         */
        fun setHomeworks(datas: List<LibFragMainOne.DataBean.NewHomeworkBean>?) {
            adapter.setData(datas)
        }

        fun setListener(inter: FindItemClickListener?) {
            // Stored and forwarded to the adapter, which reports the homework item taps.
            listener = inter
            adapter.setListener(inter)
        }
    }

    /**
     * Section holder: a title row with a tappable more group at its end, above a horizontally
     * scrolling list backed by FindNewShopAdp. VHMusicAlbum and VHMaster repeat this build step
     * for step, differing only in adapter, title and reported enum.
     */
    open class VHNewShop(context: Context, itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {

        /**
         * Declared without an initializer; Kotlin accepts this because init always assigns it.
         * That makes setCallback and bindData usable on any constructed holder.
         */
        private var adapter: FindNewShopAdp
        private var moreLayout: LinearLayout

        /**
         * Declared before init, so its null initializer runs first. setCallback also gives it to
         * the adapter for taps on list items.
         */
        private var callback: FindItemClickListener? = null
        fun setCallback(callback: FindItemClickListener?) {
            this.callback = callback
            adapter.setCallback(callback)
        }

        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            // One scaled inset, reused for the more group's margin and for the divider spacing.
            val padding = paramsUtil.getWidthPx(20f)
            itemV.layoutParams = RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            itemV.gravity = Gravity.CENTER
            itemV.orientation = LinearLayout.VERTICAL
            itemV.setBackgroundColor(Color.WHITE)

            var titleLayout = LinearLayout(context)
            titleLayout.orientation = LinearLayout.HORIZONTAL
            titleLayout.gravity = Gravity.CENTER_VERTICAL
            // Title row with a fixed height of getHeightPx(100f).
            paramsUtil.applyDefaultLayoutParams(paramsUtil.TypeLinear, titleLayout, paramsUtil.MatchParent, paramsUtil.getHeightPx(100f), paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            itemV.addView(titleLayout)
            var titleTv = AppCompatTextView(context)
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(42f))
            titleTv.setTextColor(ThemeColors.colorBlue)
            titleTv.setLines(1)
            titleTv.setGravity(Gravity.CENTER_VERTICAL)
            // Weight 1f with a 0 size lets the title take the free width and pushes the more group
            // to the right end.
            paramsUtil.setLinearWeightLayoutParams(titleTv, 0, paramsUtil.MatchParent, paramsUtil.getWidthPx(20f), paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, 1f)
            // The title auto-sizes between 9 px and getHeightPx(42f) in 1 px steps to stay on one
            // line.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleTv, 9, paramsUtil.getHeightPx(42f), 1, TypedValue.COMPLEX_UNIT_PX)
            titleLayout.addView(titleTv)

            titleTv.setText(context.getString(R.string.basetxt_new_rcmm))

            moreLayout = LinearLayout(context)
            moreLayout.orientation = LinearLayout.HORIZONTAL
            // The bitwise or combines both flags, so the text and arrow sit at the end edge and
            // are vertically centred.
            moreLayout.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            paramsUtil.applyMarginLayoutParams(paramsUtil.TypeLinear, moreLayout, paramsUtil.WrapContent, paramsUtil.MatchParent, paramsUtil.getWidthPx(10f), paramsUtil.UndefinedValue, padding, paramsUtil.UndefinedValue)
            titleLayout.addView(moreLayout)

            var moreMeuTv = AppCompatTextView(context)
            moreMeuTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(24f))
            moreMeuTv.setTextColor(ThemeColors.colorBlue)
            moreMeuTv.setLines(1)
            moreMeuTv.setGravity(Gravity.CENTER_VERTICAL)
            paramsUtil.applyMarginLayoutParams(paramsUtil.TypeLinear, moreMeuTv, paramsUtil.WrapContent, paramsUtil.MatchParent, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            moreLayout.addView(moreMeuTv)
            moreMeuTv.setText(context.getString(R.string.right_more))

            var jiantou = AppCompatImageView(context)
            jiantou.setScaleType(ImageView.ScaleType.FIT_CENTER)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.TypeLinear, jiantou, paramsUtil.getWidthPx(20f), paramsUtil.getWidthPx(20f), paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            jiantou.setImageResource(R.drawable.jiantou_more)
            moreLayout.addView(jiantou)

            val horizontalView = RecyclerView(context)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.TypeLinear, horizontalView, paramsUtil.MatchParent, paramsUtil.WrapContent, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            itemV.addView(horizontalView)

            // Unlike VHFunction's locked row, this list scrolls horizontally with the default
            // LinearLayoutManager behaviour.
            horizontalView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = FindNewShopAdp(context)
            horizontalView.adapter = adapter
            // Spacing between items comes from RvItemDividerVH, with padding passed in three of
            // its arguments.
            horizontalView.addItemDecoration(RvItemDividerVH(0, true, false, padding, true, true, padding, true, padding))

            // The whole more group, text and arrow together, is the tap target.
            moreLayout.setOnClickListener { onMoreClick(it) }
        }

        private fun onMoreClick(view: View) {
            // Sends true with null data and empty strings. Nothing is reported before setCallback
            // has been called.
            if (null != callback) {
                callback!!.onFindItemClick(MainFindVHEnum.VHNewShop, true, null, "", "", "")
            }
        }

        /**
         * Forwards the list, null included, to the adapter without changing any view here.
         */
        fun bindData(data: List<LibFragMainOne.DataBean.NewHomeworkBean>?) {
            adapter.setData(data)
        }
    }

    /**
     * Same layout and wiring as VHNewShop, but backed by FindNewAlbumAdp, with its own title
     * string and VHMusicAlbum as the reported enum.
     */
    open class VHMusicAlbum(context: Context, itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {

        private var adapter: FindNewAlbumAdp
        private var moreLayout: LinearLayout

        private var callback: FindItemClickListener? = null
        fun setCallback(callback: FindItemClickListener?) {
            this.callback = callback
            adapter.setCallback(callback)
        }

        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            val padding = paramsUtil.getWidthPx(20f)
            itemV.layoutParams = RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            itemV.gravity = Gravity.CENTER
            itemV.orientation = LinearLayout.VERTICAL
            itemV.setBackgroundColor(Color.WHITE)

            var titleLayout = LinearLayout(context)
            titleLayout.orientation = LinearLayout.HORIZONTAL
            titleLayout.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyDefaultLayoutParams(paramsUtil.TypeLinear, titleLayout, paramsUtil.MatchParent, paramsUtil.getHeightPx(100f), paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            itemV.addView(titleLayout)
            var titleTv = AppCompatTextView(context)
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(42f))
            titleTv.setTextColor(ThemeColors.colorBlue)
            titleTv.setLines(1)
            titleTv.setGravity(Gravity.CENTER_VERTICAL)
            paramsUtil.setLinearWeightLayoutParams(titleTv, 0, paramsUtil.MatchParent, paramsUtil.getWidthPx(20f), paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, 1f)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleTv, 9, paramsUtil.getHeightPx(42f), 1, TypedValue.COMPLEX_UNIT_PX)
            titleLayout.addView(titleTv)

            titleTv.setText(context.getString(R.string.basetxt_new_arrival))

            moreLayout = LinearLayout(context)
            moreLayout.orientation = LinearLayout.HORIZONTAL
            moreLayout.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            paramsUtil.applyMarginLayoutParams(paramsUtil.TypeLinear, moreLayout, paramsUtil.WrapContent, paramsUtil.MatchParent, paramsUtil.getWidthPx(10f), paramsUtil.UndefinedValue, padding, paramsUtil.UndefinedValue)
            titleLayout.addView(moreLayout)

            var moreMeuTv = AppCompatTextView(context)
            moreMeuTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(24f))
            moreMeuTv.setTextColor(ThemeColors.colorBlue)
            moreMeuTv.setLines(1)
            moreMeuTv.setGravity(Gravity.CENTER_VERTICAL)
            paramsUtil.applyMarginLayoutParams(paramsUtil.TypeLinear, moreMeuTv, paramsUtil.WrapContent, paramsUtil.MatchParent, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            moreLayout.addView(moreMeuTv)
            moreMeuTv.setText(context.getString(R.string.right_more))

            var jiantou = AppCompatImageView(context)
            jiantou.setScaleType(ImageView.ScaleType.FIT_CENTER)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.TypeLinear, jiantou, paramsUtil.getWidthPx(20f), paramsUtil.getWidthPx(20f), paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            jiantou.setImageResource(R.drawable.jiantou_more)
            moreLayout.addView(jiantou)

            val horizontalView = RecyclerView(context)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.TypeLinear, horizontalView, paramsUtil.MatchParent, paramsUtil.WrapContent, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            itemV.addView(horizontalView)

            horizontalView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = FindNewAlbumAdp(context)
            horizontalView.adapter = adapter
            horizontalView.addItemDecoration(RvItemDividerVH(0, true, false, padding, true, true, padding, true, padding))

            moreLayout.setOnClickListener { onMoreClick(it) }
        }

        private fun onMoreClick(view: View) {
            if (null != callback) {
                // Same shape as the other more taps: true, null data, empty strings.
                callback!!.onFindItemClick(MainFindVHEnum.VHMusicAlbum, true, null, "", "", "")
            }
        }

        fun bindData(data: List<LibFragMainOne.DataBean.NewHomeworkBean>?) {
            adapter.setData(data)
        }
    }

    /**
     * Same layout and wiring as VHNewShop, backed by FindMasterAdp. Its title uses the same string
     * as VHFunction's Master entry.
     */
    open class VHMaster(context: Context, itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {

        private var adapter: FindMasterAdp
        private var moreLayout: LinearLayout

        private var callback: FindItemClickListener? = null
        fun setCallback(callback: FindItemClickListener?) {
            this.callback = callback
            adapter.setCallback(callback)
        }

        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            val padding = paramsUtil.getWidthPx(20f)
            itemV.layoutParams = RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            itemV.gravity = Gravity.CENTER
            itemV.orientation = LinearLayout.VERTICAL
            itemV.setBackgroundColor(Color.WHITE)

            var titleLayout = LinearLayout(context)
            titleLayout.orientation = LinearLayout.HORIZONTAL
            titleLayout.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyDefaultLayoutParams(paramsUtil.TypeLinear, titleLayout, paramsUtil.MatchParent, paramsUtil.getHeightPx(100f), paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            itemV.addView(titleLayout)
            var titleTv = AppCompatTextView(context)
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(42f))
            titleTv.setTextColor(ThemeColors.colorBlue)
            titleTv.setLines(1)
            titleTv.setGravity(Gravity.CENTER_VERTICAL)
            paramsUtil.setLinearWeightLayoutParams(titleTv, 0, paramsUtil.MatchParent, paramsUtil.getWidthPx(20f), paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, 1f)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleTv, 9, paramsUtil.getHeightPx(42f), 1, TypedValue.COMPLEX_UNIT_PX)
            titleLayout.addView(titleTv)

            titleTv.setText(context.getString(R.string.basetxt_master_class))

            moreLayout = LinearLayout(context)
            moreLayout.orientation = LinearLayout.HORIZONTAL
            moreLayout.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            paramsUtil.applyMarginLayoutParams(paramsUtil.TypeLinear, moreLayout, paramsUtil.WrapContent, paramsUtil.MatchParent, paramsUtil.getWidthPx(10f), paramsUtil.UndefinedValue, padding, paramsUtil.UndefinedValue)
            titleLayout.addView(moreLayout)

            var moreMeuTv = AppCompatTextView(context)
            moreMeuTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(24f))
            moreMeuTv.setTextColor(ThemeColors.colorBlue)
            moreMeuTv.setLines(1)
            moreMeuTv.setGravity(Gravity.CENTER_VERTICAL)
            paramsUtil.applyMarginLayoutParams(paramsUtil.TypeLinear, moreMeuTv, paramsUtil.WrapContent, paramsUtil.MatchParent, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            moreLayout.addView(moreMeuTv)
            moreMeuTv.setText(context.getString(R.string.right_more))

            var jiantou = AppCompatImageView(context)
            jiantou.setScaleType(ImageView.ScaleType.FIT_CENTER)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.TypeLinear, jiantou, paramsUtil.getWidthPx(20f), paramsUtil.getWidthPx(20f), paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            jiantou.setImageResource(R.drawable.jiantou_more)
            moreLayout.addView(jiantou)

            val horizontalView = RecyclerView(context)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.TypeLinear, horizontalView, paramsUtil.MatchParent, paramsUtil.WrapContent, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            itemV.addView(horizontalView)

            horizontalView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = FindMasterAdp(context)
            horizontalView.adapter = adapter
            horizontalView.addItemDecoration(RvItemDividerVH(0, true, false, padding, true, true, padding, true, padding))

            moreLayout.setOnClickListener { onMoreClick(it) }
        }

        private fun onMoreClick(view: View) {
            if (null != callback) {
                // Reports VHMaster with true and null data, so the receiver can only tell it is
                // the more tap.
                callback!!.onFindItemClick(MainFindVHEnum.VHMaster, true, null, "", "", "")
            }
        }

        fun bindData(data: List<LibFragMainOne.DataBean.NewHomeworkBean>?) {
            adapter.setData(data)
        }
    }

    /**
     * Extends the titled-list pattern with an empty-state text and an always-visible open-live
     * button under the list. bindData switches between the list and the empty text.
     */
    open class VHLive(context: Context, itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {

        private var adapter: FindLiveAdp
        private var moreLayout: LinearLayout
        /**
         * Starts hidden and is shown by bindData only when there is nothing to list.
         */
        private var emptyTv: AppCompatTextView
        /**
         * Kept as a field so bindData can toggle its visibility against emptyTv.
         */
        private var recyclerView:RecyclerView;

        /**
         * Button row below the list; bindData never changes its visibility.
         */
        private var openLiveL:LinearLayout;

        private var callback: FindItemClickListener? = null
        fun setCallback(callback: FindItemClickListener?) {
            this.callback = callback
            adapter.setCallback(callback)
        }

        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            val padding = paramsUtil.getWidthPx(20f)
            itemV.layoutParams = RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            itemV.gravity = Gravity.CENTER
            itemV.orientation = LinearLayout.VERTICAL
            itemV.setBackgroundColor(Color.WHITE)

            var titleLayout = LinearLayout(context)
            titleLayout.orientation = LinearLayout.HORIZONTAL
            titleLayout.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyDefaultLayoutParams(paramsUtil.TypeLinear, titleLayout, paramsUtil.MatchParent, paramsUtil.getHeightPx(100f), paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            titleLayout.setBackgroundColor(Color.WHITE)
            itemV.addView(titleLayout)
            var titleTv = AppCompatTextView(context)
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(42f))
            titleTv.setTextColor(ThemeColors.colorBlue)
            titleTv.setLines(1)
            titleTv.setGravity(Gravity.CENTER_VERTICAL)
            paramsUtil.setLinearWeightLayoutParams(titleTv, 0, paramsUtil.MatchParent, padding, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, 1f)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleTv, 9, paramsUtil.getHeightPx(42f), 1, TypedValue.COMPLEX_UNIT_PX)
            titleLayout.addView(titleTv)

            titleTv.setText(context.getString(R.string.live_practice_partner))

            moreLayout = LinearLayout(context)
            moreLayout.orientation = LinearLayout.HORIZONTAL
            moreLayout.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            paramsUtil.applyMarginLayoutParams(paramsUtil.TypeLinear, moreLayout, paramsUtil.WrapContent, paramsUtil.MatchParent, paramsUtil.getWidthPx(10f), paramsUtil.UndefinedValue, padding, paramsUtil.UndefinedValue)
            titleLayout.addView(moreLayout)

            var moreMeuTv = AppCompatTextView(context)
            moreMeuTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(24f))
            moreMeuTv.setTextColor(ThemeColors.colorBlue)
            moreMeuTv.setLines(1)
            moreMeuTv.setGravity(Gravity.CENTER_VERTICAL)
            paramsUtil.applyMarginLayoutParams(paramsUtil.TypeLinear, moreMeuTv, paramsUtil.WrapContent, paramsUtil.MatchParent, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            moreLayout.addView(moreMeuTv)
            moreMeuTv.setText(context.getString(R.string.right_more))

            var jiantou = AppCompatImageView(context)
            jiantou.setScaleType(ImageView.ScaleType.FIT_CENTER)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.TypeLinear, jiantou, paramsUtil.getWidthPx(20f), paramsUtil.getWidthPx(20f), paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            jiantou.setImageResource(R.drawable.jiantou_more)
            moreLayout.addView(jiantou)

            recyclerView = RecyclerView(context)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.TypeLinear, recyclerView, paramsUtil.MatchParent, paramsUtil.WrapContent, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            itemV.addView(recyclerView)

            emptyTv = AppCompatTextView(context)
            emptyTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(34f))
            emptyTv.setTextColor(0xFF353340.toInt())
            emptyTv.setLines(1)
            emptyTv.setGravity(Gravity.CENTER_VERTICAL)
            // Fixed height of getHeightPx(42f), with padding as its first margin argument.
            paramsUtil.applyMarginLayoutParams(paramsUtil.TypeLinear, emptyTv, paramsUtil.MatchParent, paramsUtil.getHeightPx(42f), padding, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(emptyTv, 9, paramsUtil.getHeightPx(42f), 1, TypedValue.COMPLEX_UNIT_PX)
            // Auto-sizing stops at 9 px; text still too long after that is cut with a trailing
            // ellipsis.
            emptyTv.setEllipsize(TextUtils.TruncateAt.END)
            itemV.addView(emptyTv)
            emptyTv.setText(context.getString(R.string.live_main_no));
            emptyTv.setVisibility(View.GONE)

            openLiveL = LinearLayout(context)
            openLiveL.orientation = LinearLayout.HORIZONTAL
            openLiveL.gravity = Gravity.CENTER
            // Full width and getHeightPx(60f) tall, with padding in two margin arguments and
            // getHeightPx(20f) in another.
            paramsUtil.applyMarginLayoutParams(paramsUtil.TypeLinear, openLiveL, paramsUtil.MatchParent, paramsUtil.getHeightPx(60f), padding, paramsUtil.getHeightPx(20f), padding, paramsUtil.UndefinedValue)
            openLiveL.setBackground(CommonUtils.createPressedDrawable(0xFFEEEEEE.toInt(), 0xFFEEEEEE.toInt(), paramsUtil.scaleHeight(8f)))
            itemV.addView(openLiveL)

            var openIv = AppCompatImageView(context)
            openIv.setScaleType(ImageView.ScaleType.FIT_CENTER)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.TypeLinear, openIv, paramsUtil.getWidthPx(36f), paramsUtil.getHeightPx(24f), paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            openIv.setImageResource(R.drawable.jpd_woyaokaibo)
            openLiveL.addView(openIv)

            var openTv = AppCompatTextView(context)
            openTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f))
            openTv.setTextColor(ThemeColors.colorOrange)
            openTv.setLines(1)
            openTv.setGravity(Gravity.CENTER_VERTICAL)
            paramsUtil.applyMarginLayoutParams(paramsUtil.TypeLinear, openTv, paramsUtil.WrapContent, paramsUtil.WrapContent, paramsUtil.getWidthPx(20f), paramsUtil.UndefinedValue, paramsUtil.UndefinedValue, paramsUtil.UndefinedValue)
            openLiveL.addView(openTv)
            openTv.setText(context.getString(R.string.live_play_main));

            recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = FindLiveAdp(context)
            recyclerView.adapter = adapter
            // Item spacing uses the same RvItemDividerVH setup as the other titled lists.
            recyclerView.addItemDecoration(RvItemDividerVH(0, true, false, padding, true, true, padding, true, padding))

            moreLayout.setOnClickListener { onMoreClick(it) }
            // Two separate tap targets in this holder: the more group and the open-live row.
            openLiveL.setOnClickListener { onOpenLiveClick(it) }
        }

        private fun onMoreClick(view: View) {
            if (null != callback) {
                // Both of this holder's controls send true with null data, so the content type
                // LiveAct is what marks this as the more tap.
                callback!!.onFindItemClick(MainFindVHEnum.VHLive, true, null, "LiveAct", "", "")
            }
        }

        private fun onOpenLiveClick(view: View) {
            if (null != callback) {
                // OpenLive is the content type that separates this tap from the more tap.
                callback!!.onFindItemClick(MainFindVHEnum.VHLive, true, null, "OpenLive", "", "")
            }
        }

        /**
         * The adapter gets the list first, then visibility flips. Null or empty hides the list and
         * shows the empty text; a 3-item list shows the list and hides the text. Because the
         * hidden state is GONE, the section shrinks instead of keeping a blank gap.
         */
        fun bindData(data: List<LibFragMainOne.DataBean.NewHomeworkBean>?) {
            adapter.setData(data)
            if (data == null || data.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                emptyTv.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only a horizontal list: no title row, no more group and no tap handler of its own.
     */
    open class VHMatch(context: Context, itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {

        private var adapter: FindMatchAdp

        private var callback: FindItemClickListener? = null
        fun setCallback(callback: FindItemClickListener?) {
            this.callback = callback
            // Forwarded to the adapter. Item taps are this holder's only source of events.
            adapter.setCallback(callback)
        }

        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            itemV.layoutParams = RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            itemV.gravity = Gravity.CENTER
            itemV.orientation = LinearLayout.VERTICAL
            itemV.setBackgroundColor(Color.WHITE)

            val horizontalView = RecyclerView(context)

            // The list gets getHeightPx(10f) in two of its margin arguments, giving it vertical
            // space inside the white row.
            paramsUtil.applyMarginLayoutParams(paramsUtil.TypeLinear, horizontalView, paramsUtil.MatchParent, paramsUtil.WrapContent, paramsUtil.UndefinedValue, paramsUtil.getHeightPx(10f), paramsUtil.UndefinedValue, paramsUtil.getHeightPx(10f))
            itemV.addView(horizontalView)

            val padding = paramsUtil.getWidthPx(20f)
            horizontalView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = FindMatchAdp(context)
            horizontalView.adapter = adapter
            horizontalView.addItemDecoration(RvItemDividerVH(0, true, false, padding, true, true, padding, true, padding))
        }

        /**
         * Forwards the list, null included, to the adapter.
         */
        fun bindData(data: List<LibFragMainOne.DataBean.NewHomeworkBean>?) {
            adapter.setData(data)
        }
    }
}
