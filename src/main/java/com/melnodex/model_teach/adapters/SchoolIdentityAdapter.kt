/*
 * Binds a list of school records into RecyclerView rows built in code, taking each row's data from
 * the record's school_info. setSchools stores the list and triggers a full rebind, and
 * getItemCount sizes the list from it. onCreateViewHolder gives each row a fresh holder whose init
 * lays out a text button, an image, a title and a role line, and onBindViewHolder fills those
 * views. The title comes from the record, but the role line is assembled from string resources
 * alone. Taps on the image and the button go to the listener with the row position and the
 * school_info, not the whole record.
 */
package com.melnodex.model_teach.adapters

import android.content.Context
import android.graphics.Typeface
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_teach.R
import com.melnodex.model_teach.models.SchoolListModel
import com.zalrabex.bl.utils.CommonUtils

class SchoolIdentityAdapter(mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Used to build the row views and for the string lookups in bindItem.
     */
    val context = mContext

    /**
     * Looked up on each tap rather than at bind time, so a listener set later still applies; while
     * it is null, taps do nothing.
     */
    private var listener: SchoolIdentityActionListener? = null

    /**
     * Typed as a read-only List, though setSchools accepts a MutableList; null and empty both give
     * zero rows.
     */
    private var schools: List<SchoolListModel.DataBean>? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemHolder is the only source of holders in this adapter.
        bindItem(holder as SchoolIdentityItemHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    /**
     * parent and viewType are unused; every row is the same type and gets a new BaseRelativeLayout
     * on the adapter's context.
     */
    fun createItemHolder(parent: ViewGroup, viewType: Int): SchoolIdentityItemHolder {
        val itemV = BaseRelativeLayout(context)
        val mumTagEntryItemHolder = SchoolIdentityItemHolder(itemV)
        return mumTagEntryItemHolder
    }

    /**
     * The list is held by reference, not copied, and notifyDataSetChanged rebinds every visible
     * row.
     */
    fun setSchools(schools: MutableList<SchoolListModel.DataBean>?) {
        this.schools = schools
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        if (schools == null || schools!!.isEmpty()) {
            return 0
        }
        return schools!!.size
    }

    fun bindItem(vh: SchoolIdentityItemHolder, position: Int) {
        // Repeats the getItemCount check so a missing list never reaches the index below.
        if (schools == null || schools!!.isEmpty()) {
            return
        }
        // A null school_info clears the row's name and its buttons' listeners.
        val item = schools!![position].school_info
        if (item == null) {
            vh.nameText.text = ""
            vh.qrCodeImage.setOnClickListener(null)
            vh.mainPageButton.setOnClickListener(null)
            return
        }
        val schoolName = item.name ?: ""
        val nickname = item.mechanism_nickname ?: ""
        // For example, mechanism_nickname "Ann" and name "North" give "Ann-North"; an empty
        // nickname gives "North"; a null name becomes empty, giving "Ann-".
        val title = if (nickname.length > 0) nickname + "-" + schoolName else schoolName
        vh.nameText.text = title
        // Built from three string resources with no item data, so every bound row shows the same
        // role text.
        val role = context.getString(R.string.org_school_my_identity) + context.getString(R.string.base_colon) + context.getString(R.string.mechanism_principal_str)
        vh.roleText.text = role
        // Both lambdas capture this position and school_info at bind time; the image reports
        // onEdit and the button reports onDelete.
        vh.qrCodeImage.setOnClickListener { listener?.onEdit(position, item) }
        vh.mainPageButton.setOnClickListener { listener?.onDelete(position, item) }
    }

    /**
     * Builds its four views once in init; bindItem later changes only their text and click
     * listeners.
     */
    inner class SchoolIdentityItemHolder(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {

        lateinit var mainPageButton: AppCompatTextView
        lateinit var qrCodeImage: AppCompatImageView
        lateinit var nameText: AppCompatTextView
        lateinit var roleText: AppCompatTextView

        init {
            val params = ParamsUtil.getInstance()
            val views = CreateViewUtil.instanceLazy
            // the rule map is reused, so rules put for one view also apply to the later ones
            val rules = HashMap<Int, Int>()
            params.applyLayout(params.modePlain, itemV, params.matchParent, params.wrapContent, params.noMargin, params.noMargin)
            itemV.setBackgroundColor(-1)

            // The literal is a Long in Kotlin, so toInt() is needed to get the signed ARGB Int
            // that the color APIs take.
            val textColor = 0xFF838CBA.toInt()
            mainPageButton = views.createSingleLineText(context, textColor, params.scaleHeight(24f), null)
            // The hashCode becomes the view id so the LEFT_OF rules below can refer to it; it must
            // be set before that rule is put.
            mainPageButton.id = mainPageButton.hashCode()
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, ViewGroup.LayoutParams.MATCH_PARENT)
            rules.put(RelativeLayout.ALIGN_PARENT_END, ViewGroup.LayoutParams.MATCH_PARENT)
            params.applyRelativeLayoutRules(mainPageButton, params.scaleHeightInt(120f), params.scaleHeightInt(44f), params.noMargin, params.scaleHeightInt(90f), params.scaleWidthInt(10f), params.scaleHeightInt(30f), rules)
            // The second color has the same RGB with alpha 0x99 instead of 0xFF; the background
            // pair follows the same pattern.
            mainPageButton.setTextColor(CommonUtils.createPressedColorStateList(textColor, 0x99838CBA.toInt()))
            mainPageButton.background = CommonUtils.createPressedBackground(0xFFF8F8F8.toInt(), 0x99F8F8F8.toInt(), params.scaleHeight(22f))
            mainPageButton.gravity = Gravity.CENTER
            mainPageButton.text = context.getString(R.string.os_detail_mainpage)
            itemV.addView(mainPageButton)

            qrCodeImage = AppCompatImageView(context)
            qrCodeImage.id = qrCodeImage.hashCode()
            // After this put, the map holds the button's right/end alignment plus LEFT_OF the
            // button.
            rules.put(RelativeLayout.LEFT_OF, mainPageButton.id)
            params.applyRelativeLayoutRules(qrCodeImage, params.scaleHeightInt(44f), params.scaleHeightInt(
                    44f), params.noMargin, params.scaleHeightInt(90f), params.scaleWidthInt(30f), params.scaleHeightInt(30f), rules)
            qrCodeImage.scaleType = ImageView.ScaleType.FIT_CENTER
            qrCodeImage.setImageResource(R.drawable.dd_tch_erweima)
            itemV.addView(qrCodeImage)

            nameText = views.createSingleLineText(context, ColorPalette.colorBlueGray, params.scaleHeight(34f), TextUtils.TruncateAt.END)
            nameText.id = nameText.hashCode()
            // applyLayoutWithMargins takes no rule map, so none of the collected rules reach
            // nameText.
            params.applyLayoutWithMargins(params.modeRelative, nameText, params.wrapContent, params.wrapContent, params.scaleWidthInt(10f), params.scaleHeightInt(39f), params.scaleWidthInt(10f), params.noMargin)
            nameText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            itemV.addView(nameText)

            roleText = views.createSingleLineText(context, ColorPalette.colorTextGray, params.scaleHeight(28f), TextUtils.TruncateAt.END)
            roleText.id = roleText.hashCode()
            rules.put(RelativeLayout.ALIGN_PARENT_START, ViewGroup.LayoutParams.MATCH_PARENT)
            rules.put(RelativeLayout.ALIGN_PARENT_LEFT, ViewGroup.LayoutParams.MATCH_PARENT)
            // A HashMap keeps one value per key, so this LEFT_OF replaces the one pointing at the
            // button; roleText ends up with start/left and right/end alignment plus LEFT_OF the
            // image.
            rules.put(RelativeLayout.LEFT_OF, qrCodeImage.id)
            params.applyRelativeLayoutRules(roleText, params.wrapContent,
                                        params.wrapContent, params.scaleWidthInt(10f), params.scaleHeightInt(99f), params.scaleWidthInt(5f), params.scaleHeightInt(40f), rules)
            itemV.addView(roleText)
        }
    }

    /**
     * Can be called before or after setSchools, since the bound lambdas look up the listener on
     * each tap.
     */
    fun setListener(listener: SchoolIdentityActionListener?) {
        this.listener = listener
    }

    /**
     * Both callbacks receive the school_info, never the outer record, with the position captured
     * at bind time.
     */
    interface SchoolIdentityActionListener {
        fun onEdit(position: Int, model: SchoolListModel.DataBean.SchoolInfoBean)

        fun onDelete(position: Int, model: SchoolListModel.DataBean.SchoolInfoBean)
    }

}
