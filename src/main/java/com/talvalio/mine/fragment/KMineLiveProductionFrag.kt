/*
 * Builds and drives an anchor's live-production page in code: a tutor row, a list of streams live
 * now, a list of other streams with an empty state and a "want live" button, and a list of past
 * playbacks. loadData and onVisible both call requestLiveInfo, which starts the loading overlay
 * and asks LiveRequestManager for anchor info. If the anchor callback reports status 1,
 * loadLiveLists runs, and whatever its outcome it hands loadPlaybacks to Dimens.post.
 * loadPlaybacks stops the overlay. The want-live button asks LiveRoomPresenter for audit status
 * and routes by that status. Playback actions call the delete or switch endpoints and change
 * adapter, holder or item state only when the reply code is 0. createContentView must run before
 * initView, and initView before any request, because the lateinit views and managers are assigned
 * in that order.
 */
package com.talvalio.mine.fragment

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.melvolor.models.AnchorAuthStatusModel
import com.melvolor.models.UserIsAnchor
import com.talvalio.LivePlaybackApi
import com.talvalio.R
import com.talvalio.live.presenter.LiveRoomPresenter
import com.talvalio.mine.adapter.KMineLiveAboutOfAdp
import com.talvalio.mine.adapter.KMineLivePlaybackAdp
import com.talvalio.mine.adapter.KMineLivingAdp
import com.talvalio.model.LiveProductionPlayback
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.loading.LoadingLayout
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.viewd.OptionDialog3
import com.valtarex.views.viewd.ShareDialog
import com.melnodex.model_message.models.MsgLiveShareModel
import com.google.gson.Gson
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.ToastUtils
import com.talletia.zgtclive.live.request.LiveRequestManager
import com.talletia.zgtclive.router.LiveRouter

/**
 * Fragment for the anchor's own live streams, with no XML layout. It acts as click listener for
 * the tutor button and the want-live button, and it registers itself as the receiver for both
 * managers' callbacks and all three adapters' item events.
 */
class KMineLiveProductionFrag : BaseFragment(), View.OnClickListener {
    /**
     * Created in initView. Its anchor-info result comes back through the AnchorCallback registered
     * in bindListeners, not as a return value.
     */
    private lateinit var liveRequestManager: LiveRequestManager
    /**
     * Created in initView. It is used only for the anchor audit-status request that the want-live
     * button starts. The answer arrives through AnchorAuthCallback.
     */
    private lateinit var liveDataManager: LiveRoomPresenter

    /**
     * Overlay added last to the root RelativeLayout, so it is drawn above the scroll view. Each
     * startAnim in this class is matched by a stopAnim on every callback branch of the request it
     * guards.
     */
    private lateinit var loadingLayout: LoadingLayout
    /**
     * Shown only when the anchor callback reports status 1. Every other anchor result hides it.
     */
    private lateinit var tutorLayout: RelativeLayout
    private lateinit var tutorButton: LinearLayout
    private lateinit var livingLayout: LinearLayout
    private lateinit var livingAdapter: KMineLivingAdp
    private lateinit var aboutOfLayout: LinearLayout
    private lateinit var aboutOfAdapter: KMineLiveAboutOfAdp
    /**
     * Sits in the same RelativeLayout container as the upcoming list and overlaps it.
     * showLiveLists shows it only when no upcoming items remain.
     */
    private lateinit var emptyLayout: LinearLayout
    /**
     * Lives inside emptyLayout, so it can be tapped only while the empty state is visible.
     */
    private lateinit var wantLiveButton: AppCompatTextView
    private lateinit var playbackLayout: LinearLayout
    /**
     * Receives a mutable copy of the playback list from loadPlaybacks, so that deletePlayback can
     * remove rows from it.
     */
    private lateinit var playbackAdapter: KMineLivePlaybackAdp


    /**
     * Uses the same entry point as onVisible. Both start the overlay and the anchor request.
     */
    override fun loadData() {
        requestLiveInfo()
    }

    /**
     * Nothing is prepared here. Views come from createContentView, and managers and listeners are
     * set in initView.
     */
    override fun initData() {

    }

    /**
     * The whole view tree is built here, because getLayoutId returns 0. The root RelativeLayout
     * holds the scroll view with the stacked sections and, on top of it, the loading overlay. The
     * section builders must run before their layouts are added, because they assign the lateinit
     * fields that are read right after each call.
     */
    override fun createContentView(): View {
        val t = ParamsUtil.getLazyInstance()
        val vu = CreateViewUtil.getInstance()
        // Rule map for the tutor button, consumed by setRelativeRules below.
        val lp = HashMap<Int, Int>()
        val rootLayout = vu.createRelativeLayout(getBaseActivity())
        val scrollView = NestedScrollView(getBaseActivity())
        // The scroll view fills the relative root. Its single vertical child holds the tutor row
        // and the three sections in the order they are added.
        t.applyDefaultLayoutParams(
            t.getTypeRelative(),
            scrollView,
            t.matchParent(),
            t.matchParent(),
            t.undefinedValue(),
            t.undefinedValue()
        )
        scrollView.setBackgroundColor(ThemeColors.colorBgLight)
        rootLayout.addView(scrollView)
        val scrollViewLayout = LinearLayout(getBaseActivity())
        scrollViewLayout.orientation = LinearLayout.VERTICAL
        t.applyDefaultLayoutParams(
            t.getTypeFrame(),
            scrollViewLayout,
            t.matchParent(),
            t.matchParent(),
            t.undefinedValue(),
            t.undefinedValue()
        )
        scrollViewLayout.setBackgroundColor(ThemeColors.colorBgLight)
        scrollView.addView(scrollViewLayout)
        tutorLayout = RelativeLayout(getBaseActivity())
        t.applyLayoutParams(
            t.getTypeLinear(),
            tutorLayout,
            t.matchParent(),
            t.getHeightPx(100f),
            t.undefinedValue(),
            t.undefinedValue(),
            t.undefinedValue(),
            t.getHeightPx(20f)
        )
        tutorLayout.setBackgroundColor(Color.WHITE)
        scrollViewLayout.addView(tutorLayout)
        val tutorTitleText = vu.createSingleLineText(
            getBaseActivity(),
            ThemeColors.colorBlue,
            t.scaleHeight(34f),
            null
        )
        tutorTitleText.text = getString(R.string.basetxt_teachinantship2212)
        t.applyDefaultLayoutParams(
            t.getTypeRelative(),
            tutorTitleText,
            t.wrapContent(),
            t.matchParent(),
            t.getWidthPx(30f),
            t.undefinedValue()
        )
        // Both absolute and relative padding are cleared, and font padding is turned off, so the
        // text is vertically centred in the full row height without extra inset.
        tutorTitleText.setPadding(0, 0, 0, 0)
        tutorTitleText.setPaddingRelative(0, 0, 0, 0)
        tutorTitleText.includeFontPadding = false
        tutorTitleText.gravity = Gravity.CENTER_VERTICAL
        tutorLayout.addView(tutorTitleText)
        tutorButton = LinearLayout(getBaseActivity())
        tutorButton.orientation = LinearLayout.HORIZONTAL
        tutorButton.gravity = Gravity.CENTER_VERTICAL
        // Setting both ALIGN_PARENT_RIGHT and ALIGN_PARENT_END keeps the button at the trailing
        // edge whichever of the two rules the layout honours.
        lp.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        lp.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        t.setRelativeRules(
            tutorButton,
            t.wrapContent(),
            t.matchParent(),
            t.getWidthPx(170f),
            t.undefinedValue(),
            t.getWidthPx(30f),
            t.undefinedValue(),
            lp
        )
        tutorLayout.addView(tutorButton)
        val tutorButtonText = vu.createSingleLineText(
            getBaseActivity(),
            ThemeColors.colorRed,
            t.scaleHeight(24f),
            TextUtils.TruncateAt.END
        )
        t.applyDefaultLayoutParams(
            t.getTypeLinear(),
            tutorButtonText,
            t.wrapContent(),
            t.matchParent(),
            t.undefinedValue(),
            t.undefinedValue()
        )
        tutorButtonText.gravity = Gravity.CENTER_VERTICAL
        tutorButtonText.text = getString(R.string.tutor_function)
        tutorButtonText.setPadding(0, 0, 0, 0)
        tutorButtonText.setPaddingRelative(0, 0, 0, 0)
        tutorButtonText.includeFontPadding = false
        tutorButton.addView(tutorButtonText)
        val arrowImage = AppCompatImageView(getBaseActivity())
        t.applyDefaultLayoutParams(
            t.getTypeLinear(),
            arrowImage,
            t.getHeightPx(25f),
            t.getHeightPx(25f),
            t.getWidthPx(7f),
            t.undefinedValue()
        )
        arrowImage.setImageResource(R.drawable.jiantou_more)
        tutorButton.addView(arrowImage)
        // Each builder assigns its section's layout field. Adding that field before its builder
        // has run would throw an uninitialised-property exception.
        buildLivingSection()
        scrollViewLayout.addView(livingLayout)
        buildAboutOfSection()
        scrollViewLayout.addView(aboutOfLayout)
        buildPlaybackSection()
        scrollViewLayout.addView(playbackLayout)
        // The overlay is added after the scroll view, so it is drawn above the content while
        // animating.
        loadingLayout = LoadingLayout(getBaseActivity())
        t.applyDefaultLayoutParams(
            t.getTypeRelative(),
            loadingLayout,
            t.matchParent(),
            t.matchParent(),
            t.undefinedValue(),
            t.undefinedValue()
        )
        rootLayout.addView(loadingLayout)
        return rootLayout
    }

    /**
     * Gives the initial state before any data arrives. The live and playback sections are hidden,
     * and the upcoming section is shown with its empty state. Managers must exist before
     * bindListeners, which registers callbacks on them.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        liveRequestManager = LiveRequestManager()
        liveDataManager = LiveRoomPresenter()
        loadingLayout.visibility = View.GONE
        livingLayout.visibility = View.GONE
        playbackLayout.visibility = View.GONE
        aboutOfLayout.visibility = View.VISIBLE
        emptyLayout.visibility = View.VISIBLE
        bindListeners()
    }

    /**
     * Returning 0 means no layout resource; the view comes from createContentView instead.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Builds the "live now" section: a title row, a one-unit divider line and a non-scrolling
     * RecyclerView fed by livingAdapter. initView hides the section until showLiveLists finds
     * items with status_id 1.
     */
    private fun buildLivingSection() {
        val t = ParamsUtil.getLazyInstance()
        val vu = CreateViewUtil.getInstance()
        livingLayout = LinearLayout(getBaseActivity())
        livingLayout.orientation = LinearLayout.VERTICAL
        t.applyLayoutParams(
            t.getTypeLinear(),
            livingLayout,
            t.matchParent(),
            t.wrapContent(),
            t.undefinedValue(),
            t.undefinedValue(),
            t.undefinedValue(),
            t.getHeightPx(20f)
        )
        livingLayout.setBackgroundColor(Color.WHITE)
        val livingTitleText = vu.createTextView(getBaseActivity(), ThemeColors.colorBlue, t.scaleHeight(34f))
        livingTitleText.text = ""
        t.applyDefaultLayoutParams(
            t.getTypeLinear(),
            livingTitleText,
            t.matchParent(),
            t.getHeightPx(100f),
            t.getWidthPx(30f),
            t.undefinedValue()
        )
        livingTitleText.gravity = Gravity.CENTER_VERTICAL
        livingLayout.addView(livingTitleText)
        val livingTitleLine = View(getBaseActivity())
        livingTitleLine.setBackgroundColor(ThemeColors.colorCream)
        t.applyDefaultLayoutParams(
            t.getTypeLinear(),
            livingTitleLine,
            t.matchParent(),
            t.getHeightPx(1f),
            t.undefinedValue(),
            t.undefinedValue()
        )
        livingLayout.addView(livingTitleLine)
        val livingListView = RecyclerView(getBaseActivity())
        t.applyLayoutParams(
            t.getTypeLinear(),
            livingListView,
            t.matchParent(),
            t.wrapContent(),
            t.getWidthPx(30f),
            t.getHeightPx(30f),
            t.getWidthPx(30f),
            t.getHeightPx(30f)
        )
        livingLayout.addView(livingListView)
        // Both scroll directions are turned off, so the list lays out all its rows and the outer
        // NestedScrollView scrolls the whole page as one.
        livingListView.layoutManager = object : LinearLayoutManager(getBaseActivity()) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        livingAdapter = KMineLivingAdp(getBaseActivity())
        livingListView.adapter = livingAdapter
        livingListView.addItemDecoration(
            RvItemDividerVH(
                0,
                false,
                true,
                t.getHeightPx(20f)
            )
        )
    }

    /**
     * Builds the upcoming section. The list and emptyLayout are both children of one
     * RelativeLayout, so the empty state is drawn over the list area. Only emptyLayout's
     * visibility is toggled, never the list's, and an empty adapter leaves only the empty state
     * visible.
     */
    private fun buildAboutOfSection() {
        val t = ParamsUtil.getLazyInstance()
        val vu = CreateViewUtil.getInstance()
        aboutOfLayout = LinearLayout(getBaseActivity())
        aboutOfLayout.orientation = LinearLayout.VERTICAL
        t.applyLayoutParams(
            t.getTypeLinear(),
            aboutOfLayout,
            t.matchParent(),
            t.wrapContent(),
            t.undefinedValue(),
            t.undefinedValue(),
            t.undefinedValue(),
            t.getHeightPx(20f)
        )
        aboutOfLayout.setBackgroundColor(Color.WHITE)
        val aboutOfTitleText = vu.createTextView(getBaseActivity(), ThemeColors.colorBlue, t.scaleHeight(34f))
        aboutOfTitleText.text = ""
        t.applyDefaultLayoutParams(
            t.getTypeLinear(),
            aboutOfTitleText,
            t.matchParent(),
            t.getHeightPx(100f),
            t.getWidthPx(30f),
            t.undefinedValue()
        )
        aboutOfTitleText.gravity = Gravity.CENTER_VERTICAL
        aboutOfLayout.addView(aboutOfTitleText)
        val aboutOfTitleLine = View(getBaseActivity())
        aboutOfTitleLine.setBackgroundColor(ThemeColors.colorCream)
        t.applyDefaultLayoutParams(
            t.getTypeLinear(),
            aboutOfTitleLine,
            t.matchParent(),
            t.getHeightPx(1f),
            t.undefinedValue(),
            t.undefinedValue()
        )
        aboutOfLayout.addView(aboutOfTitleLine)
        val aboutOfContainer = RelativeLayout(getBaseActivity())
        t.applyDefaultLayoutParams(
            t.getTypeLinear(),
            aboutOfContainer,
            t.matchParent(),
            t.wrapContent(),
            t.undefinedValue(),
            t.undefinedValue()
        )
        aboutOfLayout.addView(aboutOfContainer)
        val aboutOfListView = RecyclerView(getBaseActivity())
        t.applyLayoutParams(
            t.getTypeRelative(),
            aboutOfListView,
            t.matchParent(),
            t.wrapContent(),
            t.getWidthPx(30f),
            t.getHeightPx(30f),
            t.getWidthPx(30f),
            t.getHeightPx(30f)
        )
        aboutOfContainer.addView(aboutOfListView)
        // Scrolling is turned off here for the same reason as in the live section: the page scroll
        // view owns scrolling.
        aboutOfListView.layoutManager = object : LinearLayoutManager(getBaseActivity()) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        aboutOfAdapter = KMineLiveAboutOfAdp(getBaseActivity())
        aboutOfListView.adapter = aboutOfAdapter
        aboutOfListView.addItemDecoration(
            RvItemDividerVH(
                0,
                false,
                true,
                t.getHeightPx(20f)
            )
        )
        emptyLayout = LinearLayout(getBaseActivity())
        emptyLayout.orientation = LinearLayout.VERTICAL
        emptyLayout.gravity = Gravity.CENTER_HORIZONTAL
        t.applyDefaultLayoutParams(
            t.getTypeRelative(),
            emptyLayout,
            t.matchParent(),
            t.wrapContent(),
            t.undefinedValue(),
            t.undefinedValue()
        )
        aboutOfContainer.addView(emptyLayout)
        val emptyImage = AppCompatImageView(getBaseActivity())
        t.applyDefaultLayoutParams(
            t.getTypeLinear(),
            emptyImage,
            t.getHeightPx(220f),
            t.getHeightPx(220f),
            t.undefinedValue(),
            t.getHeightPx(20f)
        )
        emptyImage.setImageResource(R.drawable.kong_wuneirong)
        emptyLayout.addView(emptyImage)
        val emptyText = vu.createSingleLineText(
            getBaseActivity(),
            ThemeColors.colorTextGray,
            t.scaleHeight(24f),
            TextUtils.TruncateAt.END
        )
        t.applyDefaultLayoutParams(
            t.getTypeLinear(),
            emptyText,
            t.matchParent(),
            t.wrapContent(),
            t.undefinedValue(),
            t.undefinedValue()
        )
        emptyText.gravity = Gravity.CENTER
        emptyText.setPadding(0, 0, 0, 0)
        // setPaddingRelative exists only from API 17, so it is guarded. Plain setPadding above
        // covers older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            emptyText.setPaddingRelative(0, 0, 0, 0)
        }
        emptyText.includeFontPadding = false
        emptyText.text = "暂时还没有需要上的网课"
        emptyLayout.addView(emptyText)
        wantLiveButton = vu.createSingleLineText(
            getBaseActivity(),
            ThemeColors.colorSlateLight,
            t.scaleHeight(34f),
            null
        )
        t.applyLayoutParams(
            t.getTypeLinear(),
            wantLiveButton,
            t.getWidthPx(240f),
            t.getHeightPx(74f),
            t.undefinedValue(),
            t.getHeightPx(20f),
            t.undefinedValue(),
            t.getHeightPx(60f)
        )
        wantLiveButton.setPadding(0, 0, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wantLiveButton.setPaddingRelative(0, 0, 0, 0)
        }
        wantLiveButton.includeFontPadding = false
        wantLiveButton.text = ""
        // The text colour switches between the two slate shades on press. The stroked background
        // below takes pressed and normal colours in the same way.
        wantLiveButton.setTextColor(
            CommonUtils.createPressedColorList(
                ThemeColors.colorSlateLight,
                ThemeColors.colorSlate
            )
        )
        wantLiveButton.background = CommonUtils.createPressedDrawableWithStroke(
            Color.WHITE,
            0xCCFFFFFF.toInt(),
            t.scaleWidth(8f),
            t.getWidthPx(2f),
            ThemeColors.colorSlateLight,
            ThemeColors.colorSlate
        )
        wantLiveButton.gravity = Gravity.CENTER
        emptyLayout.addView(wantLiveButton)
        // Hidden at build time. initView makes it visible as the starting empty state.
        emptyLayout.visibility = View.GONE
    }

    /**
     * Builds the playback section. Unlike the other two sections, it has no divider under its
     * title and no margins on its list. It stays hidden until loadPlaybacks gets a non-empty list.
     */
    private fun buildPlaybackSection() {
        val t = ParamsUtil.getLazyInstance()
        val vu = CreateViewUtil.getInstance()
        playbackLayout = LinearLayout(getBaseActivity())
        playbackLayout.orientation = LinearLayout.VERTICAL
        t.applyLayoutParams(
            t.getTypeLinear(),
            playbackLayout,
            t.matchParent(),
            t.wrapContent(),
            t.undefinedValue(),
            t.undefinedValue(),
            t.undefinedValue(),
            t.getHeightPx(20f)
        )
        playbackLayout.setBackgroundColor(Color.WHITE)
        val playbackTitleText = vu.createTextView(getBaseActivity(), ThemeColors.colorBlue, t.scaleHeight(34f))
        playbackTitleText.text = ""
        t.applyDefaultLayoutParams(
            t.getTypeLinear(),
            playbackTitleText,
            t.matchParent(),
            t.getHeightPx(100f),
            t.getWidthPx(30f),
            t.undefinedValue()
        )
        playbackTitleText.gravity = Gravity.CENTER_VERTICAL
        playbackLayout.addView(playbackTitleText)
        val playbackListView = RecyclerView(getBaseActivity())
        t.applyLayoutParams(
            t.getTypeLinear(),
            playbackListView,
            t.matchParent(),
            t.wrapContent(),
            t.undefinedValue(),
            t.undefinedValue(),
            t.undefinedValue(),
            t.undefinedValue()
        )
        playbackLayout.addView(playbackListView)
        // Scrolling is turned off here as well, so playback rows grow the page instead of
        // scrolling inside it.
        playbackListView.layoutManager = object : LinearLayoutManager(getBaseActivity()) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        playbackAdapter = KMineLivePlaybackAdp(getBaseActivity())
        playbackListView.adapter = playbackAdapter
        playbackListView.addItemDecoration(
            RvItemDividerVH(
                0,
                false,
                true,
                t.getHeightPx(30f)
            )
        )
    }

    /**
     * Wires clicks, both manager callbacks and the three adapters' item events. It must run after
     * the managers are created in initView and before the first request, or the first anchor
     * result would have no receiver.
     */
    private fun bindListeners() {
        tutorButton.setOnClickListener(this)
        wantLiveButton.setOnClickListener(this)
        liveRequestManager.setAnchorListener(object : LiveRequestManager.AnchorCallback {
            override fun onSuccess(data: UserIsAnchor.DataBean?) {
                if (data != null) {
                    // Only status 1 leaves the overlay running, because loadLiveLists chains into
                    // loadPlaybacks and that call stops it. A null bean, any other status and a
                    // failure all stop the overlay and hide the tutor row.
                    if (data.status == 1) {
                        tutorLayout.visibility = View.VISIBLE
                        loadLiveLists()
                    } else {
                        loadingLayout.stopAnim()
                        tutorLayout.visibility = View.GONE
                    }
                } else {
                    loadingLayout.stopAnim()
                    tutorLayout.visibility = View.GONE
                }
            }

            override fun onFailure(message: String?) {
                loadingLayout.stopAnim()
                tutorLayout.visibility = View.GONE
            }
        })
        // Each outcome stops the overlay first, because clicking the want-live button started it.
        // A null bean then does nothing more.
        liveDataManager.setAnchorAuthCallback(object : LiveRoomPresenter.AnchorAuthCallback {
            override fun onSuccess(data: AnchorAuthStatusModel.DataBean?) {
                loadingLayout.stopAnim()
                if (data != null) {
                    val liveStatus = data.live_audit_status
                    // Routes by live_audit_status. 0 shows the server message. 1 opens the
                    // open-live screen and finishes the host activity. 2 and 3 open the confirm
                    // dialog with the refuse status. 5 opens the principal-info screen. Any other
                    // value shows the raw status values in a toast.
                    if (liveStatus == 0) {
                        ToastUtils.show(data.message)
                    } else if (liveStatus == 1) {
                        ARouter.getInstance().build("/appsub/OpenLiveAct").navigation()
                        // The safe call skips finish when the fragment is no longer attached to an
                        // activity.
                        activity?.finish()
                    } else if (liveStatus == 2 || liveStatus == 3) {
                        showConfirmDialog(
                            data.message,
                            data.refuse_reason_status,
                            liveStatus
                        )
                    } else if (liveStatus == 5) {
                        ARouter.getInstance()
                            .build("/jduo/AFranchisePrincipalInfoActivity")
                            .withString("JumpType", "AnchorCompleteInfo")
                            .navigation()
                    } else {
                        ToastUtils.show("liveStatus:" + liveStatus + "  refuseStatus:" + data.refuse_reason_status + "  message:" + data.message)
                    }
                }
            }

            override fun onError(failMsg: String) {
                loadingLayout.stopAnim()
                ToastUtils.show(failMsg)
            }
        })
        // Live-now items open with mode 1. Upcoming and playback items open with mode 2. In every
        // case a null cover URL is passed as an empty string.
        livingAdapter.setListener(object : KMineLivingAdp.OnItemClickListener {
            override fun onItemClick(itemData: LiveProductionPlayback.DataBean) {
                LiveRouter.openLiveAfterPermission(
                    getBaseActivity(),
                    itemData.liveId,
                    1,
                    itemData.coverUrl ?: ""
                )
            }
        })
        aboutOfAdapter.setListener(object : KMineLiveAboutOfAdp.ItemClickListener {
            override fun onItemClick(itemData: LiveProductionPlayback.DataBean?) {
                // This adapter's callback takes a nullable item, so a null item is dropped before
                // routing.
                if (itemData == null) return
                LiveRouter.openLiveAfterPermission(
                    getBaseActivity(),
                    itemData.liveId,
                    2,
                    itemData.coverUrl ?: ""
                )
            }
        })
        playbackAdapter.setOnItemActionListener(object : KMineLivePlaybackAdp.ItemActionListener {
            override fun onShare(itemData: LiveProductionPlayback.DataBean) {
                sharePlayback(itemData)
            }

            override fun onPlay(itemData: LiveProductionPlayback.DataBean) {
                LiveRouter.openLiveAfterPermission(
                    getBaseActivity(),
                    itemData.liveId,
                    2,
                    itemData.coverUrl ?: ""
                )
            }

            override fun onDelete(itemData: LiveProductionPlayback.DataBean, position: Int) {
                confirmDeletePlayback(itemData, position)
            }

            // Turning the switch on goes through a confirmation dialog and then sends type 1 with
            // OnOff 0. Turning it off sends type 1 with OnOff 1 at once, with no dialog.
            override fun onSwitchChanged(
                itemData: LiveProductionPlayback.DataBean,
                position: Int,
                checked: Boolean,
                vh: KMineLivePlaybackAdp.VH
            ) {
                if (checked) {
                    confirmClosePlayback(itemData, vh)
                } else {
                    updatePlaybackOnOff(1, 1, itemData, vh)
                }
            }

            override fun onVipClick(
                itemData: LiveProductionPlayback.DataBean,
                position: Int,
                checked: Boolean,
                vh: KMineLivePlaybackAdp.VH
            ) {
                // VIP state is inverted against checked. For example, checked=false sends
                // TypeOnOff 2 with OnOff 1, and checked=true sends OnOff 0.
                updatePlaybackOnOff(2, if (!checked) 1 else 0, itemData, vh)
            }
        })
    }

    override fun onClick(v: View?) {
        // Rapid repeat clicks, as judged by CommonUtils.isFastClickA with 500, are dropped before
        // any branch runs.
        if (CommonUtils.isFastClickA(500)) return
        if (v == tutorButton) {
            LiveRouter.openTutorList(getBaseActivity(), 0, true)
        } else if (v == wantLiveButton) {
            loadingLayout.startAnim()
            val token = UserSession.getInstance().token
            // With an empty session token no request is made, so the overlay is stopped here
            // before the dialog opens. Otherwise the auth callback stops it.
            if (token.isEmpty()) {
                loadingLayout.stopAnim()
                showNoOrgDialog()
            } else {
                liveDataManager.loadAnchorAuthStatus()
            }
        }
    }

    /**
     * Runs the full anchor, list and playback chain again each time the fragment becomes visible.
     */
    override fun onVisible() {
        super.onVisible()
        requestLiveInfo()
    }

    /**
     * 请求直播信息
     */
    private fun requestLiveInfo() {
        // The overlay stays up until the anchor callback stops it, or, for status 1, until
        // loadPlaybacks finishes.
        loadingLayout.startAnim()
        liveRequestManager.requestAnchorInfo()
    }

    /**
     * 显示直播列表
     */
    private fun showLiveLists(data: List<LiveProductionPlayback.DataBean>?) {
        // Items are split on status_id. Only 1 goes to the live list, and every other value goes
        // to the upcoming list. For example, statuses [1, 3, 1] give two live items and one
        // upcoming item, so the live section is shown and the empty state is hidden. A null or
        // empty list clears both adapters and shows the empty state.
        if (data != null && data.isNotEmpty()) {
            val livingList = ArrayList<LiveProductionPlayback.DataBean>()
            val aboutOfList = ArrayList<LiveProductionPlayback.DataBean>()
            for (item in data) {
                if (item.status_id == 1) {
                    livingList.add(item)
                } else {
                    aboutOfList.add(item)
                }
            }
            if (livingList.isEmpty()) {
                livingLayout.visibility = View.GONE
            } else {
                livingLayout.visibility = View.VISIBLE
            }
            // The adapter is always given the new list, even an empty one, so rows from an earlier
            // load do not survive.
            livingAdapter.setDataList(livingList)
            if (aboutOfList.isEmpty()) {
                emptyLayout.visibility = View.VISIBLE
            } else {
                emptyLayout.visibility = View.GONE
            }
            aboutOfAdapter.setData(aboutOfList)
        } else {
            livingLayout.visibility = View.GONE
            livingAdapter.setDataList(null)
            aboutOfAdapter.setData(null)
            emptyLayout.visibility = View.VISIBLE
        }
    }

    /**
     * 直播列表
     */
    private fun loadLiveLists() {
        // Fetches the user's streams by UserId. Every outcome, whether success, a non-zero code or
        // a failure, ends by handing loadPlaybacks to Dimens.post. Playbacks therefore always load
        // after the lists, and the overlay keeps running until then.
        val params = HashMap<String, Any>()
        val userId = UserSession.getInstance().userId
        params["UserId"] = userId
        LivePlaybackApi.listMyLive(params, { data ->
            if (data.code == 0) {
                // The payload is cast to a nullable list. A null result falls into showLiveLists'
                // empty branch.
                val lists = data.data as List<LiveProductionPlayback.DataBean>?
                showLiveLists(lists)
            } else {
                val message = data.message
                // A non-zero code is treated like no data: both lists are cleared and the empty
                // state is shown before the message toast.
                showLiveLists(null)
                ToastUtils.show(message)
                Logger.debug("tag", message)
            }
            Dimens.post {
                loadPlaybacks()
            }
        }, { failCode, failMsg ->
            showLiveLists(null)
            ToastUtils.show(failMsg)
            Logger.error("tag", "failCode:" + failCode + "  failMsg:" + failMsg)
            Dimens.post {
                loadPlaybacks()
            }
        })
    }

    /**
     * 往期回放
     */
    private fun loadPlaybacks() {
        // Fetches playbacks by UserId and stops the overlay on every outcome. The section is shown
        // only for a non-empty list. A non-zero code or a failure clears the adapter and hides the
        // section.
        val params = HashMap<String, Any>()
        val userId = UserSession.getInstance().userId
        params["UserId"] = userId
        LivePlaybackApi.listAnchorPlayback(
            params,
            { data ->
                loadingLayout.stopAnim()
                if (data.code == 0) {
                    val lists = data.data as List<LiveProductionPlayback.DataBean>?
                    if (lists == null || lists.isEmpty()) {
                        playbackLayout.visibility = View.GONE
                    } else {
                        playbackLayout.visibility = View.VISIBLE
                    }
                    // toMutableList passes a copy, so deletePlayback's removeItem edits the
                    // adapter's own list and not the response object.
                    playbackAdapter.setData(lists?.toMutableList())
                } else {
                    val message = data.message
                    playbackAdapter.setData(null)
                    playbackLayout.visibility = View.GONE
                    ToastUtils.show(message)
                    Logger.debug("tag", message)
                }
            }, { failCode, failMsg ->
                loadingLayout.stopAnim()
                playbackAdapter.setData(null)
                playbackLayout.visibility = View.GONE
                ToastUtils.show(failMsg)
                Logger.error("tag", "failCode:" + failCode + "  failMsg:" + failMsg)
            })
    }

    /**
     * 直播确认框
     */
    private fun showConfirmDialog(message: String, refuseStatus: Int, liveStatus: Int) {
        // Routes the audit result after an option is clicked. For liveStatus 2, refuse status 1 or
        // 3 opens the principal-info screen, 2 opens the certificate-upload screen, and any other
        // value does nothing. liveStatus 3 always opens the certificate-upload screen.
        val optionDialog = OptionDialog3(getBaseActivity())
        optionDialog.setMessage(message)
        optionDialog.setOptions(listOf("", ""), listOf(1, 0))
        optionDialog.setOptionClickListener(object : OptionDialog3.OptionClickListener {
            override fun onOptionClick(view: View, option: String, dialog: OptionDialog3) {
                if (option == "") {
                    if (liveStatus == 2) {
                        if (refuseStatus == 3) {
                            ARouter.getInstance()
                                .build("/jduo/AFranchisePrincipalInfoActivity")
                                .withString("JumpType", "AnchorCompleteInfo")
                                .navigation()
                        } else if (refuseStatus == 2) {
                            ARouter.getInstance()
                                .build("/jduo/AFranchiseUploadCertInfoActivity")
                                .withString("JumpType", "AnchorCompleteInfo")
                                .withString("InputName", "")
                                .withString("InputCertNum", "")
                                .navigation()
                        } else if (refuseStatus == 1) {
                            ARouter.getInstance()
                                .build("/jduo/AFranchisePrincipalInfoActivity")
                                .withString("JumpType", "AnchorCompleteInfo")
                                .navigation()
                        }
                    } else if (liveStatus == 3) {
                        ARouter.getInstance().build("/jduo/AFranchiseUploadCertInfoActivity")
                            .withString("JumpType", "AnchorCompleteInfo")
                            .withString("InputName", "")
                            .withString("InputCertNum", "")
                            .navigation()
                    }
                }
            }
        })
        optionDialog.showDialog()
    }

    /**
     * 机构校区确认框
     */
    private fun showNoOrgDialog() {
        // applyColorSpan tints characters 0 to 9 of the message with the given ARGB grey. The rest
        // of the text keeps the dialog's own colour.
        val content =
            CommonUtils.applyColorSpan("您还没有机构和校区\n请先创建机构和校区后，再开始直播 。", 0xFF9B9BA5.toInt(), 0, 9)
        val optionDialog = OptionDialog3(getBaseActivity())
        optionDialog.setGravity(Gravity.CENTER)
        optionDialog.setTextSize(28f)
        optionDialog.setLineSpacing(3f, 1.2f)
        optionDialog.setSpanMessage(content)
        optionDialog.setOptions(listOf(""), listOf(0))
        optionDialog.setOptionClickListener(object : OptionDialog3.OptionClickListener {
            override fun onOptionClick(view: View, option: String, dialog: OptionDialog3) {
                if (option == "") {
                    ARouter.getInstance().build("/teach/orgschool")
                        .withString("FromPage", "MainFind").navigation()
                }
            }
        })
        optionDialog.showDialog()
    }

    /**
     * The close request with OnOff 0 is sent only from the dialog's option click. If the dialog is
     * dismissed, no request is made and neither the holder nor the item is updated.
     */
    private fun confirmClosePlayback(
        itemData: LiveProductionPlayback.DataBean,
        vh: KMineLivePlaybackAdp.VH
    ) {
        val optionDialog = OptionDialog3(getBaseActivity())
        optionDialog.setMessage("关闭后，之前分享出去的回放也无法观看，是否要关闭本回放？")
        optionDialog.setOptions(listOf("", ""), listOf(1, 0))
        optionDialog.setOptionClickListener(object : OptionDialog3.OptionClickListener {
            override fun onOptionClick(view: View, option: String, dialog: OptionDialog3) {
                if (option == "") {
                    // 1 回放开关， 0关闭 1打开
                    updatePlaybackOnOff(1, 0, itemData, vh)
                }
            }
        })
        optionDialog.showDialog()
    }

    /**
     * Deletion runs only from the dialog's option click. Dismissing the dialog leaves the row in
     * place.
     */
    private fun confirmDeletePlayback(
        itemData: LiveProductionPlayback.DataBean,
        position: Int
    ) {
        val optionDialog = OptionDialog3(getBaseActivity())
        optionDialog.setMessage("删除后，将无法再恢复，之前分享出去的回放也无法观看，是否要删除本回放？")
        optionDialog.setOptions(listOf("", ""), listOf(1, 0))
        optionDialog.setOptionClickListener(object : OptionDialog3.OptionClickListener {
            override fun onOptionClick(view: View, option: String, dialog: OptionDialog3) {
                if (option == "") {
                    deletePlayback(itemData, position)
                }
            }
        })
        optionDialog.showDialog()
    }

    /**
     * The id is read before the request so that the success path removes the same item by both id
     * and position. On a non-zero code or a failure the row stays and a toast is shown.
     */
    private fun deletePlayback(itemData: LiveProductionPlayback.DataBean, position: Int) {
        val liveId = itemData.liveId
        val params = HashMap<String, Any>()
        params["LiveId"] = liveId
        loadingLayout.startAnim()
        LivePlaybackApi.deleteLookHistory(
            params,
            { model ->
                loadingLayout.stopAnim()
                if (model.code == 0) {
                    playbackAdapter.removeItem(liveId, position)
                } else {
                    val message = model.message
                    ToastUtils.show(message)
                    Logger.debug("tag", message)
                }
            }, { failCode, failMsg ->
                loadingLayout.stopAnim()
                ToastUtils.show(failMsg)
                Logger.error("tag", "failCode:" + failCode + "  failMsg:" + failMsg)
            })
    }


    /**
     * Sends one switch change keyed by LiveId. TypeOnOff 1 updates the replay status on the holder
     * and item.isShow. Any other type toggles the holder's check box and sets item.isVipPlay.
     * Local state changes only when code is 0, so a failed request leaves both the holder and the
     * item as they were.
     */
    private fun updatePlaybackOnOff(
        typeOnOff: Int,
        onOff: Int,
        itemData: LiveProductionPlayback.DataBean,
        vh: KMineLivePlaybackAdp.VH
    ) {
        val params = HashMap<String, Any>()
        params["LiveId"] = itemData.liveId
        params["TypeOnOff"] = typeOnOff
        params["OnOff"] = onOff
        loadingLayout.startAnim()
        LivePlaybackApi.setPlaybackSwitch(params, { model ->
            loadingLayout.stopAnim()
            if (model.code == 0) {
                // For example, a VIP click with checked=false sends type 2 and OnOff 1. On success
                // this toggles the check box once and sets isVipPlay to 1.
                if (typeOnOff == 1) {
                    vh.updateReplayStatus()
                    itemData.isShow = onOff
                } else {
                    vh.toggleCheckBox()
                    itemData.isVipPlay = onOff
                }
            } else {
                val message = model.message
                Logger.debug("tag", message)
                ToastUtils.show(message)
            }
        }, { failCode, failMsg ->
            loadingLayout.stopAnim()
            Logger.error("tag", "failCode:" + failCode + "  failMsg:" + failMsg)
            ToastUtils.show(failMsg)
        })
    }

    private fun sharePlayback(itemData: LiveProductionPlayback.DataBean) {
        // Null name, password and share URL become empty strings, so the share calls never receive
        // null text.
        val shareTitle = itemData.name ?: ""
        val desc = itemData.livePassword ?: ""
        var shareDesc = ""
        if (!TextUtils.isEmpty(desc)) shareDesc = "" + desc
        val url = itemData.shareUrl ?: ""
        val iconUrl = UserSession.getInstance().avatarUrl
        val shareDialog = ShareDialog(getBaseActivity())
        shareDialog.setCancelable(true)
        shareDialog.setShareListener(object : ShareDialog.OnShareListener {
            override fun onShare(shareType: String, dialog: ShareDialog) {
                // The session share sends title, description, URL and avatar. The timeline share
                // leaves out the description. The third type hands off to shareLive. Any other
                // type string is ignored.
                when (shareType) {
                    "ShareToWeChatSession" -> {
                        dialog.shareToSession(shareTitle, shareDesc, url, iconUrl)
                    }

                    "ShareToWeChatTimeline" -> {
                        dialog.shareToTimeline(shareTitle, url, iconUrl)
                    }

                    "ShareToDuoChat" -> {
                        shareLive(itemData)
                    }
                }
            }
        })
        shareDialog.show()
    }

    /**
     * Packs the playback into a MsgLiveShareModel, serialises it with Gson and passes the JSON as
     * a string extra with message type 1007 to the recent-conversations route. liveId is turned
     * into a string for the model, and type is fixed at 2.
     */
    private fun shareLive(itemData: LiveProductionPlayback.DataBean) {
        val utils = UserSession.getInstance()
        val msgBean = MsgLiveShareModel()
        msgBean.liveId = itemData.liveId.toString()
        msgBean.cpId = utils.cpId
        msgBean.title = itemData.name ?: ""
        val shareDesc = itemData.livePassword ?: ""
        msgBean.desc = if (TextUtils.isEmpty(shareDesc)) "" else "" + shareDesc
        msgBean.type = 2
        msgBean.icon = UserSession.getInstance().avatarUrl
        msgBean.liveCover = itemData.coverUrl ?: ""
        // A new Gson instance is created for each share. The receiving screen gets only this JSON
        // string, not the bean.
        val msgJson = Gson().toJson(msgBean)
        ARouter.getInstance()
            .build("/msg/RecentCon")
            .withString("MsgConTxt", msgJson)
            .withInt("MsgImType", 1007)
            .navigation(context)
    }
}
