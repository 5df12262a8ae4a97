/*
 * Shows one organization member's profile and lets the current user choose that member's role,
 * either one of three fixed identities or a custom role with chosen permissions, and then submits
 * it. createContentView builds the whole view tree in code and stores the widgets in lateinit
 * fields. initLoadingData fills the member fields from intent extras, and initViews uses both, so
 * it must run after them. Loading is a chain: first the full permission list, then, depending on
 * fromPage, the member's current role, then the fixed roles' permissions. One loading dialog is
 * shown at the start and dismissed by whichever step ends the chain. Submitting goes through
 * onClick, guarded by the submitting flag, to assignRole, submitCreateRole or submitDefinedRole,
 * and in the approval flow on to approveApply.
 */
package com.melnodex.model_teach

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.melnodex.model_teach.models.MyRoleModel
import com.melnodex.model_teach.models.PermissionsListModel
import com.melnodex.model_teach.models.RoleListModel
import com.melnodex.model_teach.organization.OrganizationApi
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardListener
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import com.dorlelor.views.view_common.flowlayout.LabelsView

/**
 * 初始化/修改组织成员角色
 */
@Route(path = "/teach/SetPermissionAct")
class SetPermissionActivity : BaseActivity(), View.OnClickListener {

  /**
   * Profile card widgets, created in createContentView and filled in initViews and loadMyRole.
   */
  private lateinit var ivUserIcon: AppCompatImageView
  private lateinit var tvUserName: AppCompatTextView
  private lateinit var tvUserPhone: AppCompatTextView
  private lateinit var tvJoinTime: AppCompatTextView
  private lateinit var tvCampusName: AppCompatTextView

  /**
   * Each identity option is a row (ll*) holding a selectable icon (iv*) and a title (tv*).
   * selectIdentity flips the icons' selected state, and bindRoleList replaces the titles with role
   * names from the server.
   */
  private lateinit var llPrincipal: BaseLinearLayout
  private lateinit var ivPrincipal: AppCompatImageView
  private lateinit var tvPrincipal: AppCompatTextView

  private lateinit var llCounselor: BaseLinearLayout
  private lateinit var ivCounselor: AppCompatImageView
  private lateinit var tvCounselor: AppCompatTextView

  private lateinit var llTeacher: BaseLinearLayout
  private lateinit var ivTeacher: AppCompatImageView
  private lateinit var tvTeacher: AppCompatTextView

  /**
   * Custom identity option. llEditDefinedItem wraps the name field etUserDefined and is visible
   * only while option 3 is selected. initViews hides both this row and that container.
   */
  private lateinit var llUserDefined: BaseLinearLayout
  private lateinit var ivUserDefined: AppCompatImageView
  private lateinit var tvUserDefined: AppCompatTextView
  private lateinit var llEditDefinedItem: BaseLinearLayout
  private lateinit var etUserDefined: ClearEditText

  /**
   * Holds one of the four permission groups at a time. selectIdentity removes all children before
   * adding the group for the chosen option.
   */
  private lateinit var rootPermissionList: BaseRelativeLayout
  /**
   * For each fixed role there are three pieces: a read-only labels view of that role's
   * permissions, the header text showing their count, and the group from createPermissionGroup
   * that contains both.
   */
  private lateinit var labelsPrincipal: LabelsView
  private lateinit var pListTabPrincipal: AppCompatTextView
  private lateinit var llPLCPrincipal: BaseLinearLayout

  private lateinit var labelsCounselor: LabelsView
  private lateinit var pListTabCounselor: AppCompatTextView
  private lateinit var llPLCCounselor: BaseLinearLayout
  private lateinit var labelsTeacher: LabelsView
  private lateinit var pListTabTeacher: AppCompatTextView
  private lateinit var llPLCTeacher: BaseLinearLayout
  /**
   * Multi-select labels over the full permission list. Its selection becomes the custom role's
   * accessIds, and its label data are the PermissionsListModel.DataBean items set in
   * bindDefinedPermissions.
   */
  private lateinit var labelsDefined: LabelsView
  private lateinit var llPLCDefined: BaseLinearLayout

  /**
   * Confirm button. Its enabled state is set by selectIdentity, updateSubmitState and every submit
   * callback.
   */
  private lateinit var btnSure: AppCompatTextView

  private lateinit var dataLoadingV: LoadingDialog
  /**
   * True from a confirm tap until a submit chain ends. A tap while it is true returns at once, so
   * a second request chain is not started.
   */
  private var submitting = false

  /**
   * fromPage selects the load flow in bindDefinedPermissions and decides whether assignRole
   * continues to approveApply. applyId is sent only by approveApply.
   */
  private var fromPage = ""
  private var applyId = ""

  /**
   * Member and school data copied from the intent; each falls back to an empty string when its
   * extra is missing.
   */
  private var userId: String = ""
  private var userName: String = ""
  private var userHeadImage: String = ""
  private var userPhone: String = ""
  private var userJoinTime: String = ""
  private var schoolId: String = ""
  private var schoolName: String = ""

  /**
   * Index of the chosen identity (0, 1, 2 or 3, as in selectIdentity); onClick maps it to a role
   * id or to the custom flow. It starts at 2, but no icon shows as selected until selectIdentity
   * runs.
   */
  private var selectedIdentity = 2 // 默认老师
  /**
   * Id of the member's existing custom role, set only by fillMyRole. When it is non-empty and not
   * a special role, confirm updates that role instead of creating a new one.
   */
  private var definedRoleId = ""
  /**
   * Builds a detached vertical group for a fixed role: a header row with an icon and the given tab
   * text, followed by the given labels view styled as read-only. The caller keeps the returned
   * group, and selectIdentity attaches it to rootPermissionList when needed. pListTab and labels
   * must not already have a parent, because they are added here.
   */
  private fun createPermissionGroup(pListTab: AppCompatTextView, labels: LabelsView, lp: ParamsUtil) : BaseLinearLayout{
    return BaseLinearLayout(activityContext).apply {

        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_VERTICAL

        lp.applyDefaultLayoutParams(
                lp.getTypeRelative(),
                this, lp.getMatchParent(), lp.getMatchParent(),
                lp.getUndefinedValue(),lp.getUndefinedValue()
        )

        addView(BaseLinearLayout(activityContext).apply {

          orientation = LinearLayout.HORIZONTAL
          gravity = Gravity.CENTER_VERTICAL

          lp.applyDefaultLayoutParams(
                  lp.getTypeLinear(), this, lp.getMatchParent(), lp.getMatchParent(),
                  lp.getWidthPx(30f), lp.getHeightPx(36f)
          )

          addView(
                  AppCompatImageView(activityContext).apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setImageResource(R.drawable.permission_unable_reset)
                    lp.applyDefaultLayoutParams(
                            lp.getTypeLinear(), this, lp.getHeightPx(32f),  lp.getHeightPx(40f),
                            lp.getUndefinedValue(),  lp.getHeightPx(3f)
                    )
                  }
          )

          addView(
                  pListTab.apply {
                    // Placeholder text; bindRoleList later replaces it with the same string plus
                    // the permission count.
                    text = getString(R.string.permission_list_tab_unable)
                    lp.applyDefaultLayoutParams(
                            lp.getTypeLinear(), this, lp.getWrapContent(), lp.getWrapContent(),
                            lp.getWidthPx(16f), lp.getUndefinedValue()
                    )
                  }
          )
        })

        labels.apply {
          // NONE keeps these labels unselectable, so they only list what the role grants.
          setSelectType(LabelsView.SelectType.NONE)
          setLabelTextColor(CommonUtils.createDisabledColorList(
                  android.R.attr.state_selected, -0x70706b,  -0x70706b
          ))
          setLabelTextSize(lp.scaleHeight( 24f))
          setLabelTextPadding(
                  lp.getWidthPx(12f), lp.getHeightPx(6f), lp.getWidthPx(12f), lp.getHeightPx(6f)
          )
          setLineMargin(lp.getHeightPx(30f))
          setWordMargin(lp.getWidthPx(20f))
          setLabelBackgroundDrawable(CommonUtils.createCustomStateDrawable(android.R.attr.state_selected,
                  -0xb0b0c,  -0xb0b0c,  lp.scaleHeight(35f)))
        }

        lp.applyScaledLayoutParams(lp.getTypeLinear(),
                labels, lp.getMatchParent(), lp.getWrapContent(),
                lp.getWidthPx(30f), lp.getHeightPx(49f), lp.getWidthPx(30f), lp.getHeightPx(40f))
        addView(labels)
      }
  }

  /**
   * Wraps a caller-created option row in a weight-1 container and fills that row with the given
   * icon and title. The icon gets a selected-state drawable, so setting isSelected in
   * selectIdentity switches its image. The row itself is the click target registered in
   * bindListeners. Inside a parent with weightSum 3, three such items share the width equally.
   */
  private fun createIdentityItem(layoutId: BaseLinearLayout, ivId: AppCompatImageView,
                                 tvTitleId: AppCompatTextView, lp: ParamsUtil, viewUtils: CreateViewUtil): BaseLinearLayout {
    return BaseLinearLayout(activityContext).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = Gravity.START
      layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
        weight = 1f
      }
      addView(layoutId.apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.TOP
        minimumHeight = lp.getHeightPx(45f)

        addView(ivId.apply {
          lp.applyDefaultLayoutParams(
                  lp.getTypeLinear(), this, lp.getWidthPx(40f), lp.getWidthPx(40f),
                  lp.getUndefinedValue(), lp.getHeightPx(5f)
          )
          scaleType = ImageView.ScaleType.FIT_XY
          setImageDrawable(viewUtils.createSelectedStateDrawable(
                  ContextCompat.getDrawable(activityContext, R.drawable.quan_weixuan), 
                  ContextCompat.getDrawable(activityContext, R.drawable.yuan_yixuan)))
        })

        addView(tvTitleId.apply {
          lp.applyDefaultLayoutParams(
                  lp.getTypeLinear(), this, lp.getWrapContent(), lp.getWrapContent(),
                  lp.getWidthPx(11f), lp.getHeightPx(2f)
          )
        })

        lp.applyDefaultLayoutParams(
                lp.getTypeLinear(), this, lp.getWrapContent(), lp.getWrapContent(),
                lp.getUndefinedValue(),  lp.getUndefinedValue()
        )

      })
    }
  }

  /**
   * Builds the detached group for the custom identity: a header row with its own icon and tab
   * text, followed by a multi-select labels view. Unlike createPermissionGroup, it creates the
   * labels itself and stores them in labelsDefined. It must therefore run before bindListeners,
   * bindDefinedPermissions or updateSubmitState use that field.
   */
  private fun createDefinedPermissionLayout(lp: ParamsUtil, viewUtils: CreateViewUtil): BaseLinearLayout{
    val layout = BaseLinearLayout(activityContext)
    layout.orientation = LinearLayout.VERTICAL
    layout.gravity = Gravity.CENTER_VERTICAL

    lp.applyDefaultLayoutParams(
            lp.getTypeRelative(),
            layout, lp.getMatchParent(), lp.getMatchParent(),
            lp.getUndefinedValue(),lp.getUndefinedValue()
    )


    val resetAndTab = BaseLinearLayout(activityContext)
    resetAndTab.orientation = LinearLayout.HORIZONTAL
    resetAndTab.gravity = Gravity.CENTER_VERTICAL

    lp.applyDefaultLayoutParams(
            lp.getTypeLinear(), resetAndTab, lp.getMatchParent(), lp.getMatchParent(),
            lp.getWidthPx(30f), lp.getHeightPx(36f)
    )

    layout.addView(resetAndTab)

    resetAndTab.addView(
            AppCompatImageView(activityContext).apply {
              scaleType = ImageView.ScaleType.FIT_CENTER
              setImageResource(R.drawable.permission_enable_reset)
              lp.applyDefaultLayoutParams(
                      lp.getTypeLinear(), this, lp.getHeightPx(32f),  lp.getHeightPx(40f),
                      lp.getUndefinedValue(),  lp.getHeightPx(3f)
              )
            }
    )

    resetAndTab.addView(
            viewUtils.createSingleLineText(activityContext,
                    ThemeColors.getColorOrange(),  lp.scaleHeight(34f),
                    TextUtils.TruncateAt.END)
                    .apply {
                      text = getString(R.string.permission_list_tab_enable)
                      lp.applyDefaultLayoutParams(
                              lp.getTypeLinear(), this, lp.getWrapContent(), lp.getWrapContent(),
                              lp.getWidthPx(16f), lp.getUndefinedValue()
                      )

            }
    )

    labelsDefined = LabelsView(activityContext).apply {
      id = hashCode()
      // MULTI lets the user pick any number of permissions; updateSubmitState requires at least
      // one.
      setSelectType(LabelsView.SelectType.MULTI)
      setLabelTextColor(CommonUtils.createDisabledColorList(
              android.R.attr.state_selected, -0x70706b, -0x1
      ))
      setLabelTextSize(lp.scaleHeight( 28f))
      setLabelTextPadding(
              lp.getWidthPx(20f), lp.getHeightPx(16f), lp.getWidthPx(20f), lp.getHeightPx(16f)
      )
      setLineMargin(lp.getHeightPx(30f))
      setWordMargin(lp.getWidthPx(30f))
      setLabelBackgroundDrawable(CommonUtils.createCustomStateDrawableWithStroke(
              android.R.attr.state_selected,  -0x1,  -0x4b92,
              lp.scaleHeight(35f), lp.getHeightPx(2f),
              ThemeColors.getColorPinkLight(), ThemeColors.getColorOrange()
      ))
    }
    lp.applyScaledLayoutParams(lp.getTypeLinear(),
            labelsDefined, lp.getMatchParent(), lp.getWrapContent(),
            lp.getWidthPx(30f), lp.getHeightPx(49f), lp.getWidthPx(30f), lp.getHeightPx(40f))
    layout.addView(labelsDefined)
    return layout
  }

  /**
   * Builds the whole screen in code: a title bar, then a scroll view holding a relative layout.
   * That layout contains a colored band, the profile card, the permissions box below the card and
   * the confirm button below the box. Every widget later methods use is assigned to its lateinit
   * field here, so this must run before initViews.
   */
  override fun createContentView(): View {

    val lp = ParamsUtil.getLazyInstance()
    val viewUtils = CreateViewUtil.getInstance()
    // One map is reused by every setRelativeRules call and never cleared, so each later call also
    // receives keys put for earlier views. For example, tvUserPhone is passed CENTER_HORIZONTAL as
    // well as RIGHT_OF, and btnSure is passed CENTER_HORIZONTAL, RIGHT_OF and its own BELOW.
    val rules = HashMap<Int, Int>()

    return viewUtils.createVerticalLayout(activityContext).apply {

      val titleLayout = CommonTitleLayout(activityContext).apply {
        lp.applyDefaultLayoutParams(
                lp.getTypeLinear(), this, lp.getMatchParent(), lp.scaleHeight(88f).toInt(),
                lp.getUndefinedValue(),  lp.getUndefinedValue()
        )
        titleTv.text = activityContext.getString(R.string.os_permission_title)
        titleTv.setTextColor(Color.WHITE)
        backIv.setImageResource(R.drawable.fanhui_bai)
      }

      addView(viewUtils.createTitledLayout(activityContext, titleLayout).apply {
        setBackgroundColor(ThemeColors.getColorSlateLight())
      })

      addView(NestedScrollView(activityContext).apply {
        lp.applyDefaultLayoutParams(
                lp.getTypeLinear(), this, lp.getMatchParent(), lp.getMatchParent(),
                lp.getUndefinedValue(), lp.getUndefinedValue()
        )
        overScrollMode = View.OVER_SCROLL_NEVER
        addView(BaseRelativeLayout(activityContext).apply {
          lp.applyDefaultLayoutParams(
                  lp.getTypePlain(), this, lp.getMatchParent(), lp.getWrapContent(),
                  lp.getUndefinedValue(), lp.getUndefinedValue()
          )

          addView(View(activityContext).apply {
            setBackgroundColor(ThemeColors.getColorSlateLight())
            lp.applyDefaultLayoutParams(
                    lp.getTypeRelative(), this, lp.getMatchParent(), lp.getHeightPx(172f),
                    lp.getUndefinedValue(), lp.getUndefinedValue()
            )
          })

          val profile = CardView(activityContext).apply {
            // Views use their own hashCode as id so that RelativeLayout rules such as BELOW and
            // RIGHT_OF can refer to them.
            id = hashCode()
            rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            lp.setRelativeRules(
                    this, lp.getMatchParent(), lp.getWrapContent(),
                    lp.getWidthPx(30f), lp.getHeightPx(33f), lp.getWidthPx(30f),
                    lp.getUndefinedValue(), rules
            )
            setCardBackgroundColor(Color.WHITE)
            // View elevation exists only from Lollipop on, so older devices skip this step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
              elevation = 9f
            }
            radius = lp.scaleWidth( 8f)
          }
          addView(profile)

          profile.addView(
                  BaseRelativeLayout(activityContext).apply {
                    lp.applyDefaultLayoutParams(lp.getTypeFrame(),
                      this, lp.getMatchParent(), lp.getWrapContent(),
                      lp.getUndefinedValue(), lp.getUndefinedValue()
                    )

                    ivUserIcon = AppCompatImageView(activityContext).apply {
                      id = hashCode()
                      lp.applyDefaultLayoutParams(
                              lp.getTypeRelative(), this, lp.getWidthPx(100f),
                              lp.getWidthPx(100f), lp.getWidthPx(30f), lp.getHeightPx(40f)
                      )
                      scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                    addView(ivUserIcon)

                    tvUserName = viewUtils.createSingleLineText(
                            activityContext, ThemeColors.getColorBlue(),
                             lp.scaleHeight(34f), TextUtils.TruncateAt.END
                    ).apply {
                      id = hashCode()
                      lp.applyDefaultLayoutParams(
                              lp.getTypeRelative(), this, lp.getWrapContent(), lp.getWrapContent(),
                              lp.getWidthPx(150f), lp.getHeightPx(45f)
                      )
                    }
                    addView(tvUserName)

                    tvUserPhone = viewUtils.createSingleLineText(
                            activityContext, ThemeColors.getColorTextGray(),
                             lp.scaleHeight(28f), TextUtils.TruncateAt.END
                    ).apply {
                      id = hashCode()

                      // Places the phone number to the right of the name, on the same line.
                      rules[RelativeLayout.RIGHT_OF] = tvUserName.id
                      lp.setRelativeRules(
                              this, lp.getWrapContent(), lp.getWrapContent(),
                              lp.getUndefinedValue(), lp.getHeightPx(50f),
                              lp.getUndefinedValue(), lp.getUndefinedValue(), rules
                      )
                    }
                    addView(tvUserPhone)

                    tvJoinTime = viewUtils.createSingleLineText(
                            activityContext, ThemeColors.getColorTextGray(),
                             lp.scaleHeight(28f), TextUtils.TruncateAt.END
                    ).apply {
                      id = hashCode()
                      lp.applyDefaultLayoutParams(
                              lp.getTypeRelative(), this, lp.getWrapContent(), lp.getWrapContent(),
                              lp.getWidthPx(150f), lp.getHeightPx(99f)
                      )
                    }
                    addView(tvJoinTime)

                    tvCampusName = viewUtils.createSingleLineText(
                            activityContext, ThemeColors.getColorBlue(),
                             lp.scaleHeight(34f), TextUtils.TruncateAt.END
                    ).apply {
                      id = hashCode()
                      lp.applyScaledLayoutParams(
                              lp.getTypeRelative(), this, lp.getWrapContent(),
                              lp.getWrapContent(), lp.getWidthPx(150f), lp.getHeightPx(150f),
                              lp.getUndefinedValue(), lp.getHeightPx(40f)
                      )
                    }
                    addView(tvCampusName)

                  }
          )

          val permissionsBox = BaseLinearLayout(activityContext).apply {

            id = hashCode()
            orientation = LinearLayout.VERTICAL
            rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            // Keeps the permissions box under the profile card; this depends on profile.id having
            // been set above.
            rules[RelativeLayout.BELOW] = profile.id
            lp.setRelativeRules(
                    this, lp.getMatchParent(), lp.getWrapContent(),
                    lp.getWidthPx(30f), lp.getHeightPx(20f), lp.getWidthPx(30f),
                    lp.getUndefinedValue(), rules
            )
            background = CommonUtils.createPressedDrawable(-0x1, -0x1, lp.scaleWidth( 8f))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
              elevation = 6f
            }
          }
          addView(permissionsBox)

          permissionsBox.apply {
            addView(
                    viewUtils.createSingleLineText(
                            activityContext, ThemeColors.getColorBlue(),
                             lp.scaleHeight(34f), TextUtils.TruncateAt.END
                    ).apply {
                      id = hashCode()
                      lp.applyDefaultLayoutParams(
                              lp.getTypeLinear(), this, lp.getWrapContent(), lp.getWrapContent(),
                              lp.getWidthPx(30f), lp.getHeightPx(40f)
                      )
                      text = getString(R.string.os_pm_slc_auth_name)
                    }
            )


            addView(
                    BaseLinearLayout(activityContext).apply {
                      id = hashCode()
                      orientation = LinearLayout.HORIZONTAL
                      // Three weight-1 items from createIdentityItem split this row into equal
                      // columns.
                      weightSum = 3f
                      lp.applyScaledLayoutParams(
                              lp.getTypeLinear(), this, lp.getMatchParent(), lp.getWrapContent(),
                              lp.getWidthPx(30f), lp.getHeightPx(45f), lp.getWidthPx(30f),
                              lp.getHeightPx(45f)
                      )

                      // The option row and its icon and title start empty here; createIdentityItem
                      // adds the parts and layout.
                      llPrincipal = BaseLinearLayout(activityContext).apply {
                        id = hashCode()
                        ivPrincipal = AppCompatImageView(activityContext).apply {
                          id = hashCode()
                        }
                        tvPrincipal = viewUtils.createTextView(activityContext,
                                ThemeColors.getColorBlue(),  lp.scaleHeight(34f)).apply {
                          id = hashCode()
                          text = getString(R.string.campus_principal_str)
                        }
                      }
                      addView(createIdentityItem(llPrincipal, ivPrincipal, tvPrincipal, lp, viewUtils))

                      llCounselor = BaseLinearLayout(activityContext).apply {
                        id = hashCode()
                        ivCounselor = AppCompatImageView(activityContext).apply {
                          id = hashCode()
                        }
                        tvCounselor = viewUtils.createTextView(activityContext,
                                ThemeColors.getColorBlue(),  lp.scaleHeight(34f)).apply {
                          id = hashCode()
                          text = getString(R.string.counselor_str)
                        }
                      }
                      addView(createIdentityItem(llCounselor, ivCounselor, tvCounselor, lp, viewUtils))

                      llTeacher = BaseLinearLayout(activityContext).apply {
                        id = hashCode()
                        ivTeacher = AppCompatImageView(activityContext).apply {
                          id = hashCode()
                        }
                        tvTeacher = viewUtils.createTextView(activityContext,
                                ThemeColors.getColorBlue(),  lp.scaleHeight(34f)).apply {
                          id = hashCode()
                          text = getString(R.string.tch_teacher_str)
                        }
                      }
                      addView(createIdentityItem(llTeacher, ivTeacher, tvTeacher, lp, viewUtils))
                    }
            )

            // The custom option sits on its own line below the three fixed options, not in the
            // weighted row.
            llUserDefined = BaseLinearLayout(activityContext).apply {
              id = hashCode()
              orientation = LinearLayout.HORIZONTAL
              gravity = Gravity.CENTER_VERTICAL
              minimumHeight = lp.getHeightPx(45f)

              lp.applyScaledLayoutParams(
                      lp.getTypeRelative(),
                      this, lp.getWrapContent(), lp.getWrapContent(),
                      lp.getWidthPx(30f), lp.getUndefinedValue(), lp.getWidthPx(30f),
                      lp.getHeightPx(5f)
              )
            }
            addView(llUserDefined)

            ivUserDefined = AppCompatImageView(activityContext).apply {
              id = hashCode()
              lp.applyDefaultLayoutParams(
                      lp.getTypeLinear(), this, lp.getWidthPx(40f),
                      lp.getWidthPx(40f), lp.getUndefinedValue(), lp.getHeightPx(3f)
              )
              scaleType = ImageView.ScaleType.FIT_XY
              setImageDrawable(viewUtils.createSelectedStateDrawable(
                      ContextCompat.getDrawable(activityContext, R.drawable.quan_weixuan),
                      ContextCompat.getDrawable(activityContext, R.drawable.yuan_yixuan)
              ))
            }
            llUserDefined.addView(ivUserDefined)

            tvUserDefined = viewUtils.createTextView(activityContext,
                    ThemeColors.getColorBlue(),  lp.scaleHeight(34f)).apply {
              id = hashCode()
              lp.applyDefaultLayoutParams(
                      lp.getTypeLinear(), this, lp.getWrapContent(), lp.getWrapContent(),
                      lp.getWidthPx(11f), lp.getUndefinedValue()
              )
              text = getString(R.string.user_defined_str)
            }
            llUserDefined.addView(tvUserDefined)

            // Focusable so that hideAndDeselectEditDefinedItem can move focus onto this container
            // when the name field gives it up.
            llEditDefinedItem = BaseLinearLayout(activityContext).apply {
              id = hashCode()
              orientation = LinearLayout.VERTICAL
              isFocusable = true
              isFocusableInTouchMode = true

              lp.applyScaledLayoutParams(
                      lp.getTypeRelative(), this, lp.getMatchParent(), lp.getWrapContent(),
                      lp.getWidthPx(30f), lp.getHeightPx(23f), lp.getWidthPx(30f),
                      lp.getUndefinedValue()
              )
            }
            addView(llEditDefinedItem)

            etUserDefined = ClearEditText(activityContext).apply {
              id = hashCode()
              setTextColor(ThemeColors.getColorBlue())
              setTextSize(TypedValue.COMPLEX_UNIT_PX, lp.scaleHeight(28f))
              setHintTextColor(ThemeColors.getColorGrayMid())
              hint = getString(R.string.input_user_defined_identity)
              maxLines = 1
              isSingleLine = true
              gravity = Gravity.CENTER_VERTICAL
              // Shows a Done action on the keyboard for this single-line field.
              imeOptions = EditorInfo.IME_ACTION_DONE
              setBackgroundColor(Color.TRANSPARENT)
              setClearDrawable(ContextCompat.getDrawable(activityContext, R.drawable.clear_input))
              setCloseIconWidth(lp.getHeightPx(23f))
              setCompoundDrawablePadding(lp.scaleWidth( 10f).toInt())

              viewUtils.setCursorDrawable(this)

              lp.applyDefaultLayoutParams(
                      lp.getTypeLinear(), this, lp.getMatchParent(), lp.getWrapContent(),
                      lp.getUndefinedValue(),  lp.getUndefinedValue()
              )

              minHeight = lp.getHeightPx(50f)
            }
            llEditDefinedItem.addView(etUserDefined)

            llEditDefinedItem.addView(
                    View(activityContext).apply {
                      id = hashCode()
                      setBackgroundColor(ThemeColors.getColorCream())

                      lp.applyDefaultLayoutParams(
                              lp.getTypeLinear(), this, lp.getMatchParent(), lp.getHeightPx(1f),
                              lp.getUndefinedValue(), lp.getHeightPx(3f)
                      )
                    }
            )

            rootPermissionList = BaseRelativeLayout(activityContext).apply {
              id = hashCode()
              lp.applyScaledLayoutParams(
                      lp.getTypeLinear(), this, lp.getMatchParent(), lp.getWrapContent(),
                      lp.getWidthPx(30f), lp.getHeightPx(45f), lp.getWidthPx(30f),
                      lp.getHeightPx(50f)
              )
              background = GradientDrawable().apply {
                setColor(-0x50506)
                cornerRadius = lp.scaleHeight( 8f)
              }
            }
            addView(rootPermissionList)

            // Each LabelsView is created first so that its apply block can pass it, as this, to
            // createPermissionGroup together with a new tab text view.
            labelsPrincipal = LabelsView(activityContext).apply {
              id = hashCode()

              pListTabPrincipal = viewUtils.createSingleLineText(activityContext, -0x7a7a75,
                      lp.scaleHeight( 34f), TextUtils.TruncateAt.END).apply {
                id = hashCode()
              }

              llPLCPrincipal = createPermissionGroup(pListTabPrincipal, this, lp)


            }

            labelsCounselor = LabelsView(activityContext).apply {
              id = hashCode()

              pListTabCounselor = viewUtils.createSingleLineText(activityContext, -0x7a7a75,
                      lp.scaleHeight( 34f), TextUtils.TruncateAt.END).apply {
                id = hashCode()
              }

              llPLCCounselor = createPermissionGroup(pListTabCounselor, this, lp)
            }

            labelsTeacher = LabelsView(activityContext).apply {
              id = hashCode()

              pListTabTeacher = viewUtils.createSingleLineText(activityContext, -0x7a7a75,
                      lp.scaleHeight( 34f), TextUtils.TruncateAt.END).apply {
                id = hashCode()
              }

              llPLCTeacher = createPermissionGroup(pListTabTeacher, this, lp)
            }

            // Built last; this call is where labelsDefined gets assigned.
            llPLCDefined  = createDefinedPermissionLayout(lp, viewUtils)

            // The teacher group is shown first, matching the default selectedIdentity of 2;
            // selectIdentity later replaces it.
            rootPermissionList.addView(llPLCTeacher)


          }

          btnSure = viewUtils.createSingleLineText(
                  activityContext, ThemeColors.getColorSlateLight(), 
                   lp.scaleHeight(34f),  TextUtils.TruncateAt.END
          ).apply {
            id = hashCode()
            rules[RelativeLayout.BELOW] = permissionsBox.id
            lp.setRelativeRules(this, lp.getMatchParent(), lp.getWidthPx(88f),
                    lp.getWidthPx(40f), lp.getHeightPx(40f), lp.getWidthPx(40f), lp.getHeightPx(40f), rules)
            setTextColor(CommonUtils.createColorStateList(Color.WHITE, -0x60607, ThemeColors.getColorTextGray()))
            background = CommonUtils.createThreeStateDrawable(ThemeColors.getColorSlateLight(), ThemeColors.getColorSlate(), -0x111112, lp.scaleHeight( 8f))
            gravity = Gravity.CENTER
            text = getString(R.string.base_sure)
          }
          addView(btnSure)
        })
      })

    }
  }

  /**
   * Starts the loading chain. Only the permission list is requested here; every later request
   * follows from its callback.
   */
  fun loadData() {
    loadPermissionList()
  }




  /**
   * No layout resource id is given; the view tree comes from createContentView.
   */
  override fun getLayoutId(): Int {
    return 0
  }

  /**
   * Fills the profile card from the intent fields, applies role-level visibility, registers
   * listeners and starts loading. It reads fields set by initLoadingData and widgets set by
   * createContentView, so both must have run first.
   */
  override fun initViews() {
    // The custom option row and name field start hidden; the field is shown only through
    // selectIdentity(3).
    llUserDefined.visibility = View.GONE
    llEditDefinedItem.visibility = View.GONE //自定义权限选项

    ImageLoader2.getInstanceLazy().loadWithSize(activityContext, ivUserIcon, userHeadImage,
            ivUserIcon.width, R.drawable.zhanwei_yuan_duo)

    tvUserName.text = userName
    // The phone number is shown wrapped in parentheses.
    tvUserPhone.text = "（$userPhone）"
    tvCampusName.text = schoolName

    setRoleLevel()

    bindListeners()
    loadData()
  }

  /**
   * Limits which fixed identities the current user may grant, based on the level of their own
   * session role. Level 4 shows the principal option, and level 3 or higher shows the counselor
   * option. For example, level 3 hides principal and shows counselor, and level 2 hides both. The
   * teacher option is never hidden here.
   */
  private fun setRoleLevel(){
    val level = UserSession.getInstance().getRoleLevel(UserSession.getInstance().roleId)
    llPrincipal.visibility = if(level == 4) View.VISIBLE else View.GONE
    llCounselor.visibility = if(level >= 3) View.VISIBLE else View.GONE
  }

  /**
   * Creates the loading dialog and copies the intent extras into fields. A missing extra becomes
   * an empty string, which later requests then send unchanged.
   */
  override fun initLoadingData() {
    super.initLoadingData()

    dataLoadingV = LoadingDialog(activityContext)

    if (intent != null) {
      fromPage = intent.getStringExtra("FromPage") ?: ""
      applyId = intent.getStringExtra("ApplyId") ?: ""
      userId = intent.getStringExtra("UserId") ?: ""
      userName = intent.getStringExtra("UserName") ?: ""
      userHeadImage = intent.getStringExtra("UserHeadImage") ?: ""
      userPhone = intent.getStringExtra("UserPhone") ?: ""
      userJoinTime = intent.getStringExtra("UserJoinTime") ?: ""
      schoolId = intent.getStringExtra("UserSchoolId") ?: ""
      schoolName = intent.getStringExtra("UserSchoolName") ?: ""
    }
  }

  /**
   * 加载权限列表数据 */
  private fun loadPermissionList() {
    // The dialog stays up until a step ends the chain: a failure here, a failure in loadMyRole, or
    // any outcome of loadRoleList.
    dataLoadingV.show()
    // This request carries no parameters.
    val map = LinkedHashMap<String, Any>()

    OrganizationApi.getPermissionList(map,
            { permissionsList: PermissionsListModel ->
                      if (permissionsList.code == 0) {
                        val list = permissionsList.data
                        // A null or empty list stops the chain with a toast, so neither the
                        // member's role nor the role list is requested.
                        if (list != null && list.isNotEmpty()) {
                          bindDefinedPermissions(list)
                        } else {
                          dataLoadingV.dismiss()
                          ToastUtils.show(getString(R.string.base_volley_data_null))
                        }

                      } else {
                        dataLoadingV.dismiss()
                        ToastUtils.show(permissionsList.message)
                      }

            }
    ) { errorCode: Int, msg: String ->
      dataLoadingV.dismiss()
      ToastUtils.show(msg)
      Logger.d("getAllPermissions:$errorCode $msg")
    }

  }

  /**
   * Fetches the fixed roles for this school and member, then binds their names and permissions. As
   * the last step of the load chain, it dismisses the dialog on every outcome. An empty list only
   * shows a toast, leaving the placeholder titles and tabs in place.
   */
  private fun loadRoleList() {
    val map = LinkedHashMap<String, Any>()
    map["schoolId"] = schoolId
    map["userId"] = userId

    OrganizationApi.getRoleList(map,
            {
              if (it.code == 0) {
                val list = it.data
                if (list != null && list.isNotEmpty()) {
                  bindRoleList(list)
                } else {
                  ToastUtils.show(getString(R.string.base_volley_data_null))
                }
                dataLoadingV.dismiss()
              } else {
                dataLoadingV.dismiss()
                ToastUtils.show(it.message)
              }
            }) { _, msg ->
      dataLoadingV.dismiss()
      ToastUtils.show(msg)
    }
  }

  /**
   * Label text provider for the principal's LabelsView; it reads accessName and expects a non-null
   * bean, as do the two variants below.
   */
  private fun getPrincipalAccessName(it: TextView?, position: Int, bean: RoleListModel.DataBean.AccessArrBean?): CharSequence? {
    return bean!!.accessName
  }
  private fun getCounselorAccessName(it: TextView?, position: Int, bean: RoleListModel.DataBean.AccessArrBean?): CharSequence? {
    return bean!!.accessName
  }
  private fun getTeacherAccessName(it: TextView?, position: Int, bean: RoleListModel.DataBean.AccessArrBean?): CharSequence? {
    return bean!!.accessName
  }
    /**
   * 绑定权限列表到UI */
  private fun bindRoleList(list: List<RoleListModel.DataBean>) {
    // Matches each role by its fixed role id to the principal, counselor or teacher widgets. Ids
    // that match none are ignored, and a later duplicate overwrites an earlier one. The tab text
    // becomes the base string plus the count; for example, a role with 5 access entries gets "<tab
    // text> (5)". When accessArr is null, the tab shows just the base string.
    val unable = activityContext.getString(R.string.permission_list_tab_unable)
    list.forEach { bean ->

      val accessArrBeans = bean.accessArr
      val roleId = bean.roleId ?: ""
      when (roleId) {
        "5cc56ecbde45a72315cc1aa3" -> {
          tvPrincipal.text = bean.roleName ?: ""
          labelsPrincipal.setLabels(accessArrBeans, { it, position, bean->
            getPrincipalAccessName(it, position, bean)
          })
          pListTabPrincipal.text = if (accessArrBeans != null) "$unable (${accessArrBeans
              .size})" else unable
        }
        "5cc56ffdac91293a5331795e" -> {
          tvCounselor.text = bean.roleName ?: ""
          labelsCounselor.setLabels(accessArrBeans, { it, position, bean->
            getCounselorAccessName(it, position, bean)
          })
          pListTabCounselor.text = if (accessArrBeans != null) "$unable (${accessArrBeans
              .size})" else unable
        }
        "5cc56ffeac91293a5331795f" -> {
          tvTeacher.text = bean.roleName ?: ""
          labelsTeacher.setLabels(accessArrBeans, { it, position, bean->
            getTeacherAccessName(it, position, bean)
          })
          pListTabTeacher.text = if (accessArrBeans != null) "$unable (${accessArrBeans
              .size})" else unable
        }
      }

    }
  }
  /**
   * Label text provider for the custom-role labels; it expects a non-null bean.
   */
  private fun getDefinedAccessName(it: TextView?, position: Int, bean: PermissionsListModel.DataBean?): CharSequence? {
    return bean!!.accessName
  }
  /**
   * 绑定自定义权限数据到UI */
  private fun bindDefinedPermissions(permissionsDataList: List<PermissionsListModel.DataBean>){
    // Fills the multi-select labels with every permission, then continues by fromPage. For
    // TeacherDataInfo it loads the member's current role, and the preselection there needs these
    // labels already set. For ApprovalApply it shows the apply text in the join-time slot, loads
    // the roles and preselects the teacher option. Any other value continues no further.
    labelsDefined.setLabels(permissionsDataList, { it, position, bean->
      getDefinedAccessName(it, position, bean)
    })
    when(fromPage){
      "TeacherDataInfo" -> {
        loadMyRole()
      }
      "ApprovalApply" -> {
        tvJoinTime.text = getString(R.string.teach_apply_join_str)
        loadRoleList()
        selectIdentity(2)
      }
    }

  }
  /**
   * 加载角色我的角色
   */
  private fun loadMyRole(){

    // Fetches the member's current role. On success, the join line shows createAt (or the intent's
    // join time when createAt is missing or empty) followed by two spaces and the join text.
    // fillMyRole then continues the chain. A null body or an error ends the chain with a toast.
    val map = LinkedHashMap<String, Any>()
    map["schoolId"] = schoolId
    map["userId"] = userId

    OrganizationApi.getMyRole(map,
        {
          if (it.code == 0) {
            val bean = it.data
            if (bean != null) {
              var createTime = bean.createAt ?: ""
              if (createTime.isEmpty()) createTime = userJoinTime
              createTime = "$createTime  ${activityContext.getString(R.string.join_str)}"
              tvJoinTime.text = createTime
              fillMyRole(bean)
            } else {
              dataLoadingV.dismiss()
              ToastUtils.show(getString(R.string.base_volley_data_null))
            }
          } else {
            dataLoadingV.dismiss()
            ToastUtils.show(it.message)
          }
        }) { _, msg ->
      dataLoadingV.dismiss()
      ToastUtils.show(msg)
    }
  }
  /**
   * 在控件上填充自己的角色内容
   */
  private fun fillMyRole(bean: MyRoleModel.DataBean){
    // Selects the option matching the member's current role, then loads the fixed roles. A role
    // for which isNotSpecialRole is true is treated as custom: its id and name are kept and its
    // permissions preselected. Otherwise the id selects a fixed option, and an unmatched id leaves
    // the selection unchanged.
    val roleId = bean.roleId ?: ""

    if (UserInfoUtil.getInstance().isNotSpecialRole(roleId)) {
      definedRoleId = roleId
      etUserDefined.setText(bean.roleName ?: "")

      val myDefinedAccessArr = bean.accessArr
      // The labels were set from PermissionsListModel.DataBean items in bindDefinedPermissions,
      // which is what this cast relies on.
      val allAccess = labelsDefined.labels as List<PermissionsListModel.DataBean>?

      if (myDefinedAccessArr != null && myDefinedAccessArr.isNotEmpty()
              && allAccess != null && allAccess.isNotEmpty()) {

        // Preselection maps the role's access ids to positions in the full list. Example: all ids
        // [a, b, c] and role ids [c, x, a] give selected [2, 0], with x skipped because it is not
        // in the list. Blank role ids are dropped before matching. If the full list contains an id
        // twice, indexOf picks its first position.
        val allAccessId = ArrayList<String>() //所有权限id
        allAccess.forEach { data -> allAccessId.add(data.accessId ?: "") }

        val myDefinedAccessId = ArrayList<CharSequence>() //自定义权限id
        myDefinedAccessArr.forEach { data ->
          val accessId = data.accessId ?: ""
          if (accessId.isNotEmpty()) { myDefinedAccessId.add(accessId) }
        }

        val selected = ArrayList<Int>() //选中权限的索引
        myDefinedAccessId.forEachIndexed { index, item ->
          if (allAccessId.contains(item)) { selected.add(allAccessId.indexOf(item)) }
        }

        if (selected.isNotEmpty()) { labelsDefined.setSelects(selected) }
      }

      // focus = false keeps the keyboard from opening while data is still loading.
      selectIdentity(3, false)
    } else {
      when (roleId) {
        "5cc56ecbde45a72315cc1aa3" -> {
          selectIdentity(0)
        }

        "5cc56ffdac91293a5331795e" -> {
          selectIdentity(1)
        }

        "5cc56ffeac91293a5331795f" -> {
          selectIdentity(2)
        }
        "5cdbb8b13c9b134ccac140d7" -> {
          selectIdentity(0)
        }
      }
    }

    // Runs after either branch, so the role list is always fetched next.
    loadRoleList()
  }

  /**
   * 绑定所有点击事件
   */
  private fun bindListeners() {
    // All four option rows and the confirm button share onClick, which tells them apart by
    // identity.
    llPrincipal.setOnClickListener(this)
    llCounselor.setOnClickListener(this)
    llTeacher.setOnClickListener(this)
    llUserDefined.setOnClickListener(this)
    btnSure.setOnClickListener(this)

    // When the keyboard hides, focus moves from the name field to the custom option row, which is
    // made focusable first so that requestFocus can succeed.
    KeyboardListener.attach(activityContext).setListener(object: KeyboardListener.OnKeyboardChangeListener {
      override fun onKeyboardHide() {
        etUserDefined.clearFocus()
        llUserDefined.isFocusable = true
        llUserDefined.isFocusableInTouchMode = true
        llUserDefined.requestFocus()
      }

      override fun onKeyboardShow(height: Int) {}
      override fun onKeyboardHeightChanged(height: Int) {}
    })

    // Both the name text and the label selection call updateSubmitState, so the button follows
    // both conditions as they change.
    etUserDefined.addTextChangedListener(object: TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      override fun afterTextChanged(s: Editable?) {
        updateSubmitState()
      }
    })
    labelsDefined.setOnLabelSelectChangeListener { _: TextView?, _: Any?, _: Boolean, _: Int ->
      updateSubmitState()
    }
  }

  override fun onClick(v: View) {
    when {
      // Repeat taps return here. The flag, the disabled button and the dialog are undone by
      // whichever callback ends the submit chain.
      v === btnSure -> { //确认
        if (submitting) {
          return
        }
        submitting = true
        btnSure.isEnabled = false
        dataLoadingV.show()

        // Options 0 to 2 assign a fixed role id; any other value takes the custom path.
        when (selectedIdentity) {
          2 -> { //老师
            assignRole("5cc56ffeac91293a5331795f")
          }

          1 -> { //班主任
            assignRole("5cc56ffdac91293a5331795e")
          }

          0 -> { //校区主任
            assignRole("5cc56ecbde45a72315cc1aa3")
          }

          else -> { //自定义角色
            // An existing custom role found by fillMyRole is updated; otherwise a new role is
            // created and then assigned.
            if (definedRoleId.isNotEmpty() && UserInfoUtil.getInstance().isNotSpecialRole(definedRoleId)) { //修改自定义角色
              submitDefinedRole()
            } else { //创建并委任自定义角色
              submitCreateRole()
            }
          }
        }
      }

      v === llPrincipal -> {
        selectIdentity(0)
      }

      v === llCounselor -> {
        selectIdentity(1)
      }

      v === llTeacher -> {
        selectIdentity(2)
      }

      v === llUserDefined -> {
        selectIdentity(3)
      }
    }
  }

  /**
   * 选择身份，刷新状态样式
   * 0：校区主任，1：班主任，2：老师，3：自定义
   */
  private fun selectIdentity(idx: Int, focus: Boolean = true) {
    // Stores the option, marks only its icon as selected and swaps rootPermissionList's child for
    // the matching group. Options 0 to 2 hide the name field and keyboard and enable confirm at
    // once. Option 3 shows the field, focuses it with the keyboard when focus is true, and leaves
    // the button to updateSubmitState. Values outside 0 to 3 only clear every icon.
    selectedIdentity = idx

    ivPrincipal.isSelected = idx == 0
    ivCounselor.isSelected = idx == 1
    ivTeacher.isSelected = idx == 2
    ivUserDefined.isSelected = idx == 3


    when (selectedIdentity) {
      0 -> {
        hideAndDeselectEditDefinedItem()
        // Children are removed first because a group can have only one parent and the box shows
        // one group at a time.
        rootPermissionList.removeAllViews()
        rootPermissionList.addView(llPLCPrincipal)
        btnSure.isEnabled = true
      }

      1 -> {
        hideAndDeselectEditDefinedItem()
        rootPermissionList.removeAllViews()
        rootPermissionList.addView(llPLCCounselor)
        btnSure.isEnabled = true
      }

      2 -> {
        hideAndDeselectEditDefinedItem()
        rootPermissionList.removeAllViews()
        rootPermissionList.addView(llPLCTeacher)
        btnSure.isEnabled = true
      }

      3 -> {
        llEditDefinedItem.visibility = View.VISIBLE
        if(focus){
          etUserDefined.requestFocus()
          KeyboardUtils.showKeyboard(etUserDefined, activityContext)
        }

        rootPermissionList.removeAllViews()
        rootPermissionList.addView(llPLCDefined)
        updateSubmitState()
      }
    }
  }

  /**
   * Enables confirm only when the name field is non-empty and at least one permission label is
   * selected; a name with no labels leaves it disabled. The watchers also call this while a fixed
   * option is chosen, so it can change the button outside option 3.
   */
  private fun updateSubmitState() {
    val roleName = etUserDefined.text.toString()
    val selectedAccessArr = labelsDefined.getSelectLabelDatas<PermissionsListModel.DataBean>()
    btnSure.isEnabled = roleName.isNotEmpty() && (selectedAccessArr != null && selectedAccessArr.isNotEmpty())
  }

  /**
   * Hides the name field and moves focus to its focusable container so the field no longer holds
   * focus, then closes the keyboard.
   */
  private fun hideAndDeselectEditDefinedItem() {
    llEditDefinedItem.visibility = View.GONE
    etUserDefined.clearFocus()
    llEditDefinedItem.isFocusable = true
    llEditDefinedItem.isFocusableInTouchMode = true
    llEditDefinedItem.requestFocus()
    KeyboardUtils.hideKeyboard(etUserDefined, activityContext)
  }

  /**
   * 委任角色
   *
   * @param roleId 角色id
   */
  private fun assignRole(roleId: String) {
    // Assigns the role to the member in this school, with the organization id taken from the
    // session. In the approval flow, success continues to approveApply with the same id, which
    // then resets the dialog, button and flag. Otherwise, success resets them and closes the
    // screen, and failures reset them and show the message.
    val map = LinkedHashMap<String, Any>()
    map["mechanismId"] = UserSession.getInstance().mechanismId
    map["schoolId"] = schoolId
    map["userId"] = userId
    map["roleId"] = roleId

    OrganizationApi.assignRole(map, {
      if (it.code == 0) {
        if(fromPage == "ApprovalApply"){
          approveApply(roleId)
        }else{
          dataLoadingV.dismiss()
          btnSure.isEnabled = true
          submitting = false
          finish()
        }

      } else {
        dataLoadingV.dismiss()
        btnSure.isEnabled = true
        submitting = false
        ToastUtils.show(it.message)
      }
    }) { _, msg ->
      dataLoadingV.dismiss()
      btnSure.isEnabled = true
      submitting = false
      ToastUtils.show(msg)
    }

  }

  /**
   * 创建自定义角色，并委任给老师
   */
  private fun submitCreateRole() {
    // Creates a custom role from the name field and the selected labels, then assigns it through
    // assignRole. A name that fails the length check with limit 8 aborts before any request and
    // undoes the submit state.
    val map = LinkedHashMap<String, Any>()
    map["schoolId"] = schoolId

    val newRoleNameStr = etUserDefined.text.toString()
    val newRoleName = if (newRoleNameStr.isEmpty()) "" else newRoleNameStr
    if(LengthInputFilter.isTooLong("自定义身份名称", newRoleName, 8)) {
      dataLoadingV.dismiss()
      btnSure.isEnabled = true
      submitting = false
      return
    }
    map["name"] = newRoleName

    // Selected labels become accessIds; a missing accessId is sent as an empty string.
    val accessIds = ArrayList<String>()
    val allSelectedAccess = labelsDefined.getSelectLabelDatas<PermissionsListModel.DataBean>() as List<PermissionsListModel.DataBean>?

    allSelectedAccess?.forEach {data -> accessIds.add(data.accessId ?: "")}
    map["accessIds"] = accessIds

    OrganizationApi.createRole(map, { // 创建角色的结果模型
      if (it.code == 0) {
        if(it.data != null){
          // A missing or empty new role id ends the chain with a toast instead of assigning.
          val roleId = it.data!!.roleId ?: ""
          if (roleId.isNotEmpty()) { // 创建的角色id 不为空，则委任它
            assignRole(roleId)
          } else {
            dataLoadingV.dismiss()
            btnSure.isEnabled = true
            submitting = false
            ToastUtils.show(activityContext.getString(R.string.base_volley_data_null))
          }
        }else{
          dataLoadingV.dismiss()
          btnSure.isEnabled = true
          submitting = false
          ToastUtils.show(activityContext.getString(R.string.base_volley_data_null))
        }
      } else {
        dataLoadingV.dismiss()
        btnSure.isEnabled = true
        submitting = false
        ToastUtils.show(it.message)
      }
    }) { _, msg ->
      dataLoadingV.dismiss()
      btnSure.isEnabled = true
      submitting = false
      ToastUtils.show(msg)
    }
  }


  /**
   * 修改自定义角色权限
   */
  private fun submitDefinedRole() {
    // Updates the custom role in definedRoleId with the current name and selected permissions,
    // using the same length check as submitCreateRole. It does not call assignRole; success closes
    // the screen.
    val map = LinkedHashMap<String, Any>()
    map["roleId"] = definedRoleId

    val newNameStr = etUserDefined.text.toString()
    val newName = if (newNameStr.isEmpty()) "" else newNameStr
    if(LengthInputFilter.isTooLong("自定义身份名称", newName, 8)) {
      dataLoadingV.dismiss()
      btnSure.isEnabled = true
      submitting = false
      return
    }
    map["name"] = newName

    val accessIds = ArrayList<String>()
    val allAccess = labelsDefined.getSelectLabelDatas<PermissionsListModel.DataBean>() as List<PermissionsListModel.DataBean>?
    allAccess?.forEach { data ->
      accessIds.add(data.accessId ?: "")
    }
    map["accessIds"] = accessIds

    OrganizationApi.updateRole(map, { // 修改自定义角色的结果模型
      // Every outcome of the update ends the chain, so the state is reset before the code is
      // checked.
      dataLoadingV.dismiss()
      btnSure.isEnabled = true
      submitting = false

      if (it.code == 0) {
        finish()
      } else {
        ToastUtils.show(it.message)
      }
    }) { _, msg ->
      dataLoadingV.dismiss()
      btnSure.isEnabled = true
      submitting = false
      ToastUtils.show(msg)
    }
  }


  /**
   * Accepts the pending application applyId with the role just assigned. As the last step of the
   * approval flow, it resets the submit state on every outcome and closes the screen only on
   * success.
   */
  private fun approveApply(roleId : String){
    val params = LinkedHashMap<String, Any>()
    params["Id"] = applyId
    params["RoleId"] = roleId
    OrganizationApi.agreeSchoolApply(params, {
      dataLoadingV.dismiss()
      btnSure.isEnabled = true
      submitting = false

      if(it.code == 0){
        finish()
      }else{
        ToastUtils.show(it.message)
      }

    }, { _, msg ->
      dataLoadingV.dismiss()
      btnSure.isEnabled = true
      submitting = false
      ToastUtils.show(msg)
    })
  }
}
