/*
 * A RecyclerView adapter that shows one DIYFTPUploadPicLayout per DiyFtpFileModel. It routes each
 * row's tagged actions through handleAction to the EventHandler given to setCallback. A delete
 * action blanks the model's fields in place and redraws the row before the event is forwarded.
 * setCallback must be called before any row action fires, since callback is lateinit.
 */
package mcom.jduo.adp

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.player.callback.EventHandler
import com.valtarex.model.DiyFtpFileModel
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.log.Logger
import mcom.jduo.view.DIYFTPUploadPicLayout

class DIYFTPUploadPicAdp(private val context: Context) :
    RecyclerView.Adapter<DIYFTPUploadPicAdp.RecordLayoutAdpVH>() {
    /**
     * Never null: setData swaps a null argument for a new empty list.
     */
    private var dataList: ArrayList<DiyFtpFileModel> = arrayListOf()
    private lateinit var callback: EventHandler

    fun setCallback(callback: EventHandler) {
        this.callback = callback
    }

    /**
     * A non-null list is used directly, so the field resets done by handleAction on delete change
     * the caller's own models.
     */
    fun setData(list: ArrayList<DiyFtpFileModel>?) {
        if (list == null)
            this.dataList = arrayListOf()
        else
            this.dataList = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        if (dataList.isNullOrEmpty())
            return 0
        else
            return dataList?.size!!
    }

    /**
     * Every row spans the parent's width and takes its height from its content.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordLayoutAdpVH {
        val hp = ParamsUtil.lazyInstance
        val lay = DIYFTPUploadPicLayout(context)
        hp.applyMarginLayoutParams(
            hp.typePlain,
            lay,
            hp.MATCH_PARENT,
            hp.WRAP_CONTENT,
            hp.UNDEFINED_VALUE,
            hp.UNDEFINED_VALUE,
            hp.UNDEFINED_VALUE,
            hp.UNDEFINED_VALUE
        )
        return RecordLayoutAdpVH(lay)
    }

    /**
     * An add tag only forwards the position. A delete tag blanks name and both paths, redraws the
     * row with an empty name, then forwards the event. Any other tag is ignored, and the result is
     * always false.
     */
    private fun handleAction(
        position: Int,
        dfm: DiyFtpFileModel,
        v: DIYFTPUploadPicLayout,
        s: String?,
        code: Int,
        extra: Any?
    ): Boolean {
        if (s == DIYFTPUploadPicLayout.addTag) {
            callback.onEvent(DIYFTPUploadPicLayout.addTag, position, "")
        } else if (s == DIYFTPUploadPicLayout.delTag) {
            dfm.name = ""
            dfm.jsonLoaclPath = ""
            dfm.jsonNetPath = ""
            v.refreshContent("", position, itemCount)
            callback.onEvent(DIYFTPUploadPicLayout.delTag, position, "")
        }
        return false
    }


    override fun onBindViewHolder(holder: RecordLayoutAdpVH, position: Int) {
        if (itemCount > 0) {
            Logger.debug("测试数据" + position)
            val dfm = dataList[position]
            val v = holder.itemView as DIYFTPUploadPicLayout
            // The row gets its position and the current itemCount, and its listener is replaced on
            // each bind so it captures this bind's position and model.
            v.refreshContent(dfm.name, position, itemCount)
            v.setCallBack { s, code, extra ->
                this@DIYFTPUploadPicAdp.handleAction(position, dfm, v, s, code, extra)
            }
        }
    }

    class RecordLayoutAdpVH(view: DIYFTPUploadPicLayout) : RecyclerView.ViewHolder(view)
}
