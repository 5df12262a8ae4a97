/*
 * Shows the profile of the current UserSession user (head image, name and gender) and lets the
 * user change each one. createContentView builds the whole screen in code, initView wires click
 * and PhotoPicker listeners, and onStart fills the views from UserSession each time the screen
 * becomes visible. A new head image goes from camera or album through PicCropActivity to a
 * CosManager upload, and the returned URL is then saved with AccountApi. Gender is saved directly
 * with AccountApi, and name edits are handed to the /mine/mineInfoSet route. The save paths change
 * UserSession and the views only after the server answers with code 200.
 */
package com.brivotra.activity

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.upload.CosManager
import com.valtarex.image.ImageLoader2
import com.valtarex.managers.PhotoPicker
import com.valtarex.net.AccountApi
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.OptionDialog
import com.brivotra.R
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.ToastUtils
import com.dorlelor.views.view_common.picture_cropping.PicCropActivity

/**
 * Registered with ARouter under /mine/mineInfo, so other screens open it by that path rather than
 * by class.
 */
@Route(path = "/mine/mineInfo")
class MineInfoActivity : BaseActivity(), View.OnClickListener {

    /**
     * The lateinit views are assigned in createContentView and the two managers in
     * initLoadingData; reading any of them before that method has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var headIconView: AppCompatImageView
    private lateinit var userNameView: AppCompatTextView
    private lateinit var userGenderView: AppCompatTextView
    private lateinit var rootLayout: LinearLayout
    /**
     * Reports album, camera and edit paths through the three listeners registered in initView.
     */
    private lateinit var cameraAlbumManager: PhotoPicker
    /**
     * Uploads the cropped head image; it is created and initialised in initLoadingData and
     * released in onDestroy.
     */
    private lateinit var cosManager: CosManager

    /**
     * Returns 0 instead of a layout resource id; every view of this screen is built in
     * createContentView.
     */
    override fun getLayoutId(): Int = 0

    override fun initLoadingData() {
        super.initLoadingData()
        // Both managers must exist before initView registers listeners on cameraAlbumManager and
        // before onDestroy calls release on cosManager.
        cameraAlbumManager = PhotoPicker(mContext)

        cosManager = CosManager(mContext)
        cosManager.init(mContext, "package-example-0000000000")
    }

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getInstance()
        // The vertical root stacks three children in order: a thin white strip, the title bar, and
        // the white content block holding the three rows.
        rootLayout = CreateViewUtil.getInstance().createVerticalLayout(mContext)

        val blankView = View(mContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            blankView,
            paramsUtil.matchParent,
            Dimens.dividerHeight,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        blankView.setBackgroundColor(ThemeColors.colorCardWhite)
        // The view's hashCode is used as its id, so views created in code get an id without a
        // resource entry.
        blankView.id = blankView.hashCode()
        rootLayout.addView(blankView)

        val titleBar = CommonTitleLayout(mContext)
        titleBar.id = titleBar.hashCode()
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            titleBar,
            paramsUtil.matchParent,
            paramsUtil.scaleHeight(88.0f).toInt(),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        rootLayout.addView(titleBar)
        titleBar.setBackgroundColor(ThemeColors.colorCardWhite)
        titleBar.titleTv.text = resources.getString(R.string.mine_information)

        val contentLayout = LinearLayout(mContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            contentLayout,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.setBackgroundColor(Color.WHITE)
        rootLayout.addView(contentLayout)

        // The head row is 170 scaled units tall with a pressed-state background, but only
        // headIconView inside it gets a click listener, so a tap elsewhere in the row does
        // nothing.
        val headEntry = RelativeLayout(mContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            headEntry,
            paramsUtil.matchParent,
            paramsUtil.scaleHeight(170.0f).toInt(),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        headEntry.background = ContextCompat.getDrawable(mContext, R.drawable.bg_entry_press)
        headEntry.gravity = RelativeLayout.CENTER_VERTICAL
        contentLayout.addView(headEntry)

        val headLabel = AppCompatTextView(mContext)
        // This one map is reused and keys are only added, never removed, so the icon and the arrow
        // both end up with CENTER_VERTICAL plus ALIGN_PARENT_END and ALIGN_PARENT_RIGHT, while the
        // label was passed it holding only CENTER_VERTICAL.
        val headAnchorRules = HashMap<Int, Int>()
        headAnchorRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(
            headLabel,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.scaleWidth(29.0f).toInt(),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            headAnchorRules
        )
        paramsUtil.setScaledTextStyle(headLabel, ThemeColors.colorBlue, 34.0f)
        headLabel.maxLines = 1
        headLabel.isSingleLine = true
        headLabel.text = getString(R.string.head_icon) + "："
        headEntry.addView(headLabel)

        headIconView = AppCompatImageView(mContext)
        headIconView.id = headIconView.hashCode()
        headIconView.scaleType = ImageView.ScaleType.CENTER_CROP
        headAnchorRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        headAnchorRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        headAnchorRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        // Icon and arrow are both pinned to the parent's end; the icon gets 68 scaled units in the
        // slot where the arrow gets 30, and since the arrow is 25 wide (30 + 25 = 55), the icon
        // stays clear of it.
        paramsUtil.setRelativeRules(
            headIconView,
            paramsUtil.scaleWidth(100.0f).toInt(),
            paramsUtil.scaleWidth(100.0f).toInt(),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.scaleWidth(68.0f).toInt(),
            paramsUtil.undefinedValue,
            headAnchorRules
        )
        // The placeholder stays until onStart loads headImage from UserSession.
        headIconView.setImageResource(R.drawable.zhanwei_yuan_duo)
        headEntry.addView(headIconView)

        val arrowIconView = AppCompatImageView(mContext)
        arrowIconView.scaleType = ImageView.ScaleType.FIT_END
        headAnchorRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        headAnchorRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        headAnchorRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(
            arrowIconView,
            paramsUtil.scaleWidth(25.0f).toInt(),
            paramsUtil.scaleWidth(25.0f).toInt(),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.scaleWidth(30.0f).toInt(),
            paramsUtil.undefinedValue,
            headAnchorRules
        )
        arrowIconView.setImageResource(R.drawable.mine_jiantou)
        headEntry.addView(arrowIconView)

        userNameView = AppCompatTextView(mContext)
        userNameView.id = userNameView.hashCode()
        // The field must be assigned before addInfoRow runs, because addInfoRow picks the label
        // and hint by comparing against userNameView and userGenderView.
        addInfoRow(paramsUtil, contentLayout, userNameView)

        userGenderView = AppCompatTextView(mContext)
        userGenderView.id = userGenderView.hashCode()
        addInfoRow(paramsUtil, contentLayout, userGenderView)

        return rootLayout
    }

    override fun onReady() {
    }

    override fun initView() {
        headIconView.setOnClickListener(this)
        userNameView.setOnClickListener(this)
        userGenderView.setOnClickListener(this)

        // Album and camera paths both go to cropping first; a null path stops here, so nothing is
        // launched.
        cameraAlbumManager.setAlbumReturnListener(object : PhotoPicker.AlbumReturnListener {
            override fun onPathReturned(path: String?) {
                startPicCrop(path ?: return)
            }
        })
        cameraAlbumManager.setCameraReturnListener(object : PhotoPicker.CameraReturnListener {
            override fun onPathReturned(path: String?) {
                startPicCrop(path ?: return)
            }
        })
        // Only the edit path is uploaded, which makes this the step that feeds uploadToCos.
        cameraAlbumManager.setEditReturnListener(object : PhotoPicker.EditReturnListener {
            override fun onPathReturned(path: String?) {
                uploadToCos(path ?: return)
            }
        })
    }

    override fun onClick(view: View) {
        // When isFastClickA(500) returns true, the click is dropped before any branch runs.
        if (CommonUtils.isFastClickA(500)) {
            return
        }

        if (view == headIconView) {
            showPickerDialog()
        } else if (view == userNameView) {
            // The name is edited on another route, marked with fromType "fromName"; this screen
            // shows the new value only through onStart when it becomes visible again.
            ARouter.getInstance().build("/mine/mineInfoSet")
                .withString("fromType", "fromName")
                .navigation()
        } else if (view == userGenderView) {
            // The current text is passed so the picker can start from it, and only options1 is
            // used. Its index is shifted by one before saving, so options1 0 is sent as "1" and
            // options1 1 as "2".
            val currentGender = userGenderView.text.toString()
            CreateViewUtil.getInstance().showGenderPicker(
                mContext,
                currentGender
            ) { options1, options2, options3, v ->
                updateGender((options1 + 1).toString())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, including the crop result for request 10112, is handed to PhotoPicker
        // together with this activity.
        cameraAlbumManager.handleActivityResult(this, requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the upload manager when the screen is destroyed.
        cosManager.release()
    }

    override fun onStart() {
        super.onStart()
        // Refreshing here rather than once at creation means UserSession changes made while
        // another screen was on top show up on return.
        val userSession = UserSession.instance
        ImageLoader2.instanceLazy.loadPhoto(
            mContext,
            headIconView,
            userSession.headImage,
            R.drawable.zhanwei_yuan_duo
        )
        userNameView.text = userSession.userName
        userGenderView.text = userSession.getSexName(userSession.gender)
    }

    /**
     * Adds one profile row to parent: an inset divider, then a horizontal row of label, value view
     * and arrow. The label and hint are chosen by the identity of valueView, so any other view
     * gets empty texts.
     */
    private fun addInfoRow(
        paramsUtil: ParamsUtil,
        parent: LinearLayout,
        valueView: AppCompatTextView
    ) {
        val divider = View(mContext)
        // The divider is 1 scaled unit tall, with 31 scaled units in the first margin slot, so it
        // does not run under the label's start edge.
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            divider,
            paramsUtil.matchParent,
            paramsUtil.scaleHeight(1.0f).toInt(),
            paramsUtil.scaleWidth(31.0f).toInt(),
            paramsUtil.undefinedValue
        )
        divider.setBackgroundColor(ThemeColors.colorCream)
        parent.addView(divider)

        val rowLayout = LinearLayout(mContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            rowLayout,
            paramsUtil.matchParent,
            paramsUtil.scaleHeight(100.0f).toInt(),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        rowLayout.orientation = LinearLayout.HORIZONTAL
        rowLayout.gravity = Gravity.CENTER_VERTICAL
        parent.addView(rowLayout)

        val labelView = AppCompatTextView(mContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            labelView,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.scaleWidth(29.0f).toInt(),
            paramsUtil.undefinedValue
        )
        // Both labels end with the same full-width colon as the head label.
        labelView.text = if (valueView == userNameView) {
            getString(R.string.name) + "："
        } else if (valueView == userGenderView) {
            getString(R.string.gender) + "："
        } else {
            ""
        }
        paramsUtil.setScaledTextStyle(labelView, ThemeColors.colorBlue, 34.0f)
        labelView.maxLines = 1
        labelView.isSingleLine = true
        rowLayout.addView(labelView)

        // The value gets width 0 with weight 1, so it takes all the width left between the label
        // and the arrow. The margin is set as both left and start so the gap holds in either
        // layout direction.
        val valueParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        valueParams.width = 0
        valueParams.weight = 1.0f
        valueParams.leftMargin = paramsUtil.scaleWidth(10.0f).toInt()
        valueParams.marginStart = paramsUtil.scaleWidth(10.0f).toInt()
        valueView.layoutParams = valueParams
        valueView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        valueView.setHintTextColor(ThemeColors.colorTextGray)
        paramsUtil.setScaledTextStyle(valueView, ThemeColors.colorBlue, 28.0f)
        valueView.maxLines = 1
        valueView.isSingleLine = true
        valueView.ellipsize = TextUtils.TruncateAt.END
        // The hint is shown while the text is empty, for example before onStart has filled a blank
        // name.
        valueView.hint = if (valueView == userNameView) {
            getString(R.string.hint_please_write)
        } else if (valueView == userGenderView) {
            getString(R.string.please_select_str)
        } else {
            ""
        }
        // Index 1 puts the value directly after the label at index 0, and the arrow is then
        // appended after it.
        rowLayout.addView(valueView, 1)

        val arrowView = AppCompatImageView(mContext)
        paramsUtil.applyMarginLayoutParams(
            paramsUtil.typeLinear,
            arrowView,
            paramsUtil.scaleWidth(25.0f).toInt(),
            paramsUtil.scaleWidth(25.0f).toInt(),
            paramsUtil.scaleWidth(10.0f).toInt(),
            paramsUtil.undefinedValue,
            paramsUtil.scaleWidth(30.0f).toInt(),
            paramsUtil.undefinedValue
        )
        arrowView.scaleType = ImageView.ScaleType.FIT_END
        arrowView.setImageResource(R.drawable.mine_jiantou)
        rowLayout.addView(arrowView)
    }

    /**
     * Sends the change only when the new code differs from UserSession.gender, so picking the same
     * option makes no request and shows no loading dialog. Both callbacks dismiss the loading
     * dialog before doing anything else.
     */
    private fun updateGender(gender: String) {
        val userSession = UserSession.instance
        if (gender != userSession.gender) {
            loadingData.show()
            val params = LinkedHashMap<String, Any>()
            params["uid"] = userSession.uid
            params["sex"] = gender

            AccountApi.updateUserInfo(params, { response ->
                loadingData.dismiss()
                // Session and view change only on code 200; any other code shows the server's
                // message and keeps the old gender.
                if (response.code == 200) {
                    userSession.gender = gender
                    userGenderView.text = userSession.getSexName(userSession.gender)
                } else {
                    ToastUtils.show(response.message)
                }
            }, { code, message ->
                loadingData.dismiss()
                ToastUtils.show(message)
            })
        }
    }

    /**
     * Options are matched by their displayed text. The cancel option matches neither branch, so
     * choosing it opens nothing.
     */
    private fun showPickerDialog() {
        OptionDialog(mContext)
            .setTitle(mContext.getString(R.string.upload_pic_title))
            .setOptions(
                listOf(
                    mContext.getString(R.string.upload_pic_camera),
                    mContext.getString(R.string.upload_pic_album)
                )
            )
            .setCancelOptions(listOf(mContext.getString(R.string.cancel)))
            .setOptionSelectListener(object : OptionDialog.OptionSelectListener {
                override fun onOptionSelected(itemView: View, clickedText: String, dialog: OptionDialog) {
                    if (clickedText == mContext.getString(R.string.upload_pic_camera)) {
                        cameraAlbumManager.openCamera()
                    } else if (clickedText == mContext.getString(R.string.upload_pic_album)) {
                        cameraAlbumManager.openAlbum()
                    }
                }
            })
            .show()
    }

    /**
     * The key is built from "UserInfo" by CosManager. The loading dialog shown here is dismissed
     * in both callbacks.
     */
    private fun uploadToCos(filePath: String) {
        loadingData.show()
        cosManager.uploadFile(
            filePath,
            cosManager.buildKey("UserInfo"),
            null,
            object : CosManager.CosCallback {
                override fun onSuccess(url: String?) {
                    // runOnUiThread moves the dialog and toast work onto the main thread, whatever
                    // thread the callback runs on.
                    runOnUiThread {
                        loadingData.dismiss()
                        // A missing URL from the upload skips the save, so the old head image
                        // stays.
                        if (url.isNullOrEmpty()) {
                            ToastUtils.show("头像修改失败！")
                        } else {
                            saveHeadImage(url)
                        }
                    }
                }

                // An upload failure shows the same fixed toast as an empty URL, and the session is
                // left untouched.
                override fun onFailure(error: String, message: String) {
                    runOnUiThread {
                        loadingData.dismiss()
                        ToastUtils.show("头像修改失败！")
                    }
                }
            }
        )
    }

    /**
     * A whScale of 1.0 asks for a square crop; the result comes back through onActivityResult
     * under request code 10112.
     */
    private fun startPicCrop(picUrl: String) {
        val intent = Intent(mContext, PicCropActivity::class.java)
        intent.putExtra("picUrl", picUrl)
        intent.putExtra("whScale", 1.0f)
        startActivityForResult(intent, 10112)
    }

    /**
     * Called only with a non-empty URL from uploadToCos, and it shows the loading dialog again for
     * the second request.
     */
    private fun saveHeadImage(url: String) {
        loadingData.show()
        val userSession = UserSession.instance
        val params = LinkedHashMap<String, Any>()
        params["uid"] = userSession.uid
        params["headImage"] = url

        AccountApi.updateUserInfo(params, { response ->
            loadingData.dismiss()
            // The new URL is written to UserSession and loaded into the icon only on code 200;
            // otherwise the uploaded file is not saved and the old image stays.
            if (response.code == 200) {
                userSession.headImage = url
                ImageLoader2.instanceLazy.loadPhoto(
                    mContext,
                    headIconView,
                    url,
                    R.drawable.zhanwei_yuan_duo
                )
            } else {
                ToastUtils.show(response.message)
            }
        }, { code, message ->
            loadingData.dismiss()
            ToastUtils.show(message)
        })
    }

}
