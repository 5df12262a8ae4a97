/*
 * Builds, entirely in code, a screen for posting a review of one ordered product: a title bar with
 * a publish button, a product card with thumbnail, name and a five-star rating, a text box capped
 * at 200 characters with a remaining-count label, and an image area. initLoadingData reads the
 * product and order values from intent extras and sets up the CosManager uploader; initView builds
 * the views and wires the listeners, and initData loads the thumbnail. Picked photos are checked,
 * uploaded through CosManager, and each upload's URL becomes an ImageModel appended to
 * imageModels, the list that the grid shows and that submitComment sends. Publishing trims the
 * text, rejects it if empty, and posts the rating, text and image URLs through
 * MallApi.commentGoods, closing the screen on code 0. The layout steps share one rule map,
 * constraintIds, whose key 3 is rewritten before each block to the id of the block placed before
 * it.
 */
package mcom.jduo.mall.act

import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanebex.baselibray.models.BaseNetModel
import com.dorlelor.utils.log.LogUtils2
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.dorlelor.views.view_dialog.ProgressDialog2
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.upload.CosManager
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.MStarLayout
import com.google.gson.Gson
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.BitmapUtils
import com.zalrabex.billing.utils.ToastUtils
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.api.widget.Widget
import java.io.File
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import mcom.jduo.R
import mcom.jduo.mall.api.MallApi
import mcom.jduo.mall.adp.CommentImgAdapter
import com.valtarex.model.ImageModel
import com.zalrabex.model_smallclass.adapter.GridSpacingItemDecoration

/**
 * Also serves as the click listener for the publish text and the empty-image placeholder. onClick
 * tells them apart by comparing the view it receives.
 */
class PublishCommentActivity : BaseActivity(), View.OnClickListener {
    lateinit var mStartL: MStarLayout
    lateinit var rootTitle: BaseLinearLayout
    lateinit var backIv: ImageView
    lateinit var tvRight: BaseTextView
    lateinit var rootV: RelativeLayout
    lateinit var ivGoodsThumb: BaseImageView
    lateinit var etComment: EditText
    lateinit var ivEmptyImg: BaseImageView
    lateinit var tvComSize: AppCompatTextView  //还可以输入的字数
    lateinit var rcvImgs: RecyclerView
    lateinit var commentImgAdapter: CommentImgAdapter
    /**
     * Created once in initView and reused for every upload batch. Its progress and tip text are
     * reset after a batch completes or fails, so the next showDialog starts from 0.
     */
    private lateinit var commonDialog: ProgressDialog2
    private var goodsId: String? = null
    private var orderId: String? = null
    private var skuId: String? = null
    private var attributeStr: String? = null
    private var imgUrl: String? = null
    private val sizeHelper: ParamsUtil = ParamsUtil.getLazyInstance()
    private val screenHelper: CreateViewUtil = CreateViewUtil.getInstance()
    /**
     * Shared rule map handed to every relative-layout call in initView and buildLayout. The same
     * instance is filled step by step as the layout is built.
     */
    private val constraintIds: HashMap<Int, Int> = HashMap()
    /**
     * Set in initLoadingData. The uploads in openImagePicker and the release in onDestroy both
     * rely on it being initialised.
     */
    private lateinit var cosManager: CosManager
    private var goodsName = ""
    private var enabled: Boolean = true
    /**
     * Replaced, not merged, by each accepted picker result, so only the current batch's paths are
     * uploaded.
     */
    private var selectedAlbumFiles: ArrayList<AlbumFile> = ArrayList()
    /**
     * Holds uploaded images across all picks, in the order their uploads finish. It feeds the grid
     * through showImages and the CommentsImage URLs in submitComment, and onImageDelete removes
     * from it by position.
     */
    val imageModels: MutableList<ImageModel> = ArrayList()
    /**
     * Root container. buildLayout and initView attach every top-level block to it, so it must
     * exist before initView runs.
     */
    override fun createContentView(): View {
        rootV = screenHelper.createRelativeLayout(activityContext)
        return rootV
    }

    override fun initView() {
        // Must run first: it creates rootTitle, whose id anchors the product card, and tvRight,
        // which bindListeners wires at the end of this method.
        buildLayout()

        //商品显示布局
        val goodsLayout = BaseLinearLayout(activityContext)
        goodsLayout.gravity = Gravity.CENTER_VERTICAL
        goodsLayout.setHorizontal()
        val gap = sizeHelper.getWidthPx(20f)
        val p = sizeHelper.getWidthPx(30f)
        goodsLayout.setPadding(p, p, p, p)
        sizeHelper.setRoundBackground(goodsLayout, ThemeColors.colorWhite, sizeHelper.scaleWidth(10f), false)
        // Anchors the product card to the title bar. The same key is overwritten before the
        // comment box, the placeholder and the grid, so each one is tied to the block before it.
        constraintIds.put(3, rootTitle.id)
        sizeHelper.setRelativeRules(
                goodsLayout,
                sizeHelper.matchParent,
                sizeHelper.wrapContent,
                gap,
                gap,
                gap,
                sizeHelper.undefinedValue,
                constraintIds
        )
        rootV.addView(goodsLayout)

        //商品图片
        ivGoodsThumb = BaseImageView(activityContext)
        val thumbSize = sizeHelper.getWidthPx(180f)
        // Fixed square thumbnail with weight 0. contentLayout is given the same height, so the
        // name and stars sit beside the image.
        sizeHelper.setLinearWeightParams(ivGoodsThumb, thumbSize, thumbSize, 0f)
        goodsLayout.addView(ivGoodsThumb)

        //内容布局
        val contentLayout = BaseLinearLayout(activityContext)
        contentLayout.setVertical()
        sizeHelper.setLinearLayoutParams(
                contentLayout,
                sizeHelper.matchParent,
                thumbSize,
                sizeHelper.getWidthPx(40f),
                sizeHelper.undefinedValue,
                sizeHelper.undefinedValue,
                sizeHelper.undefinedValue
        )
        goodsLayout.addView(contentLayout)

        //商品名称
        val goodsNameTv = screenHelper.createTextView(
                activityContext,
                ThemeColors.colorBlue,
                sizeHelper.scaleWidth(32f),
                2,
                TextUtils.TruncateAt.END
        )
        goodsNameTv.text = "商品评价"
        contentLayout.addView(goodsNameTv)

        //评分布局
        mStartL = MStarLayout(activityContext)
        sizeHelper.setLinearLayoutParams(
                mStartL,
                sizeHelper.wrapContent,
                sizeHelper.getHeightPx(100f),
                sizeHelper.undefinedValue,
                sizeHelper.undefinedValue,
                sizeHelper.undefinedValue,
                sizeHelper.undefinedValue
        )
        // Draws five stars, each 48 by 48 scaled width units, with the shared gap between them.
        mStartL.initStars(
                R.drawable.ic_star_selected,
                R.drawable.ic_star_nomal,
                sizeHelper.getWidthPx(48f),
                sizeHelper.getWidthPx(48f), gap, 5,
                Color.WHITE, true
        )
        // With a minimum of 1 the rating can't reach 0, so StarsNum in submitComment falls in 1 to
        // 5. The screen opens showing 4 stars.
        mStartL.setMinStar(1)
        contentLayout.addView(mStartL)
        mStartL.setStar(4, false, 5)

        //评论外圈
        val commentCoverLayout = BaseRelativeLayout(activityContext)
        sizeHelper.setRoundBackground(commentCoverLayout, ThemeColors.colorWhite, sizeHelper.scaleWidth(10f), false)
        constraintIds.put(3, goodsLayout.id)
        sizeHelper.setRelativeRules(
                commentCoverLayout,
                sizeHelper.matchParent,
                sizeHelper.getHeightPx(398f),
                gap,
                gap,
                gap,
                sizeHelper.undefinedValue,
                constraintIds
        )
        rootV.addView(commentCoverLayout)
        //评论输入框
        etComment = EditText(activityContext)
        etComment.gravity = Gravity.CENTER_VERTICAL
        etComment.hint = "和大家分享一下你的感受吧~"
        etComment.setHintTextColor(Color.LTGRAY)
        etComment.setTextColor(ThemeColors.colorBlue)
        etComment.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeHelper.scaleWidth(28f))
        etComment.background = null
        // Installs the 200-character cap. Because of it, the counter in bindListeners stays
        // between 0 and 200.
        etComment.filters = arrayOf<InputFilter>(CommentInputFilter())
        etComment.gravity = Gravity.TOP
        // The wide left padding leaves room for the pencil icon that is added to the same box
        // below.
        etComment.setPadding(sizeHelper.getWidthPx(76f), p, p, p)
        sizeHelper.setRelativeRulesOnly(
                etComment, sizeHelper.matchParent, sizeHelper.matchParent,
                constraintIds
        )
        commentCoverLayout.addView(etComment)
        etComment.clearFocus()


        //铅笔
        val pen = BaseImageView(activityContext)
        pen.setImageResource(R.drawable.ic_pen)
        sizeHelper.setRelativeLayoutParams(
                pen,
                p,
                p,
                p,
                p,
                sizeHelper.undefinedValue,
                sizeHelper.undefinedValue
        )
        commentCoverLayout.addView(pen)


        // Remaining-character counter. It starts at the full 200 and is updated by the TextWatcher
        // in bindListeners.
        tvComSize = screenHelper.createSingleLineText(
                activityContext, -0x64645b,
                sizeHelper.scaleWidth(28f), TextUtils.TruncateAt.END
        )
        tvComSize.text = "200"
        // Pins the counter to the bottom-right corner of the comment box.
        constraintIds.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        constraintIds.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        sizeHelper.setRelativeRules(
                tvComSize,
                sizeHelper.wrapContent,
                sizeHelper.wrapContent,
                sizeHelper.undefinedValue,
                sizeHelper.undefinedValue,
                gap,
                gap, constraintIds
        )
        commentCoverLayout.addView(tvComSize)


        //选择图片示意图
        ivEmptyImg = BaseImageView(activityContext)
        sizeHelper.setRoundBackground(ivEmptyImg, ThemeColors.colorWhite, sizeHelper.scaleWidth(10f), false)
        ivEmptyImg.setImageResource(R.drawable.ic_addimg)
        // The placeholder and the grid take the same anchor and share one slot. showImages hides
        // the placeholder once any image exists.
        constraintIds.put(3, commentCoverLayout.id)
        sizeHelper.setRelativeRules(
                ivEmptyImg,
                sizeHelper.matchParent,
                sizeHelper.getWidthPx(224f),
                gap,
                gap,
                gap,
                sizeHelper.undefinedValue,
                constraintIds
        )
        rootV.addView(ivEmptyImg)
        //图片展示列表
        rcvImgs = RecyclerView(activityContext)
        rcvImgs.layoutManager = GridLayoutManager(activityContext, 3)
        rcvImgs.addItemDecoration(GridSpacingItemDecoration(sizeHelper.getWidthPx(10f), sizeHelper.getWidthPx(10f)))
        constraintIds.put(3, commentCoverLayout.id)
        sizeHelper.setRelativeRules(
                rcvImgs,
                sizeHelper.matchParent,
                sizeHelper.wrapContent,
                gap,
                gap,
                gap,
                sizeHelper.undefinedValue,
                constraintIds
        )
        commentImgAdapter = CommentImgAdapter(activityContext)
        rcvImgs.adapter = commentImgAdapter
        rootV.addView(rcvImgs)
        // One dialog is built here and reused for every upload. It is made non-cancelable so it
        // can't be dismissed while files are still uploading.
        commonDialog = ProgressDialog2(activityContext)
        commonDialog.setProgressValue(0f)
        commonDialog.setTipText("上传中")
        commonDialog.setCancelable(false)
        // Runs only after every view it touches has been created above.
        bindListeners()
        // Replaces the placeholder text set earlier with the name read from the intent. An absent
        // extra leaves the name empty.
        goodsNameTv.text = goodsName
    }

    override fun initData() {
        // Without an imgUrl extra no load is requested, and the thumbnail stays blank.
        if (!TextUtils.isEmpty(imgUrl)) ImageLoader2.loadRoundImage(
                activityContext, ivGoodsThumb, imgUrl, sizeHelper.getWidthPx(10f), RoundedCornersTransformation.CornerType.ALL,
                300, R.drawable.zhanwei_fang
        )
    }

    private fun submitComment(inputContent: String) {
        // Collects the Url of each uploaded model, in imageModels order. With no images, an empty
        // list is sent rather than leaving the key out.
        val urls: MutableList<String?> = ArrayList()
        if (imageModels != null && !imageModels.isEmpty()){
            for (model in imageModels) {
                urls.add(model.Url)
            }
        }
        val params = HashMap<String, Any?>()
        // goodsId, orderId, skuId and attributeStr come from intent extras. The !! here throws if
        // any of them was missing, before any request is made.
        params.put("GoodsId", goodsId!!)
        params.put("OrderId", orderId!!)
        params.put("CommentsUserId", UserSession.getInstance().getUserId())
        // Current star count, which setMinStar(1) keeps between 1 and 5.
        params.put("StarsNum", mStartL.startNum)
        params.put("CommentsContent", inputContent)
        params.put("CommentsImage", urls)
        params.put("SkuId", skuId!!)
        params.put("AttributeStr", attributeStr!!)
        // Both callbacks call cancelProgress, pairing with showProgress in onClick. Only code 0
        // closes the screen; any other code shows the server message and leaves the input in place
        // for another try.
        MallApi.commentGoods(params, { baseNetModel: BaseNetModel<*> ->
            cancelProgress()
            if (baseNetModel.code == 0) {
                LogUtils2.d("商品评论成功")
                finish()
            } else {
                ToastUtils.show(baseNetModel.message)
            }
        }) { code, msg ->
            ToastUtils.show(msg)
            cancelProgress()
        }
    }
    /**
     * Trims an insert so the text stays within 200 characters, counting the text already present
     * minus any replaced range. Returning null keeps the input; returning "" drops it. Deletions
     * arrive with an empty source and are always
     * kept.
     */
    class CommentInputFilter : InputFilter {
        override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
        ): CharSequence? {
            if (source == null || source.length == 0) {
                return null
            }
            // At 199 characters only the first character of a pasted 50-character string is
            // kept; at 200 every insert is dropped.
            val keep = 200 - (dest!!.length - (dend - dstart))
            // keep is the room left once the replaced range is gone. For example, replacing 10 of
            // 190 characters with a 25-character paste gives 200 - 180 = 20, so the first 20 of
            // the 25 characters are kept.
            return if (keep <= 0) {
                ""
            } else if (keep >= end - start) {
                null
            } else source.subSequence(start, start + keep)
        }
    }

    override fun onClick(v: View) {
        if (v == ivEmptyImg) {
            openImagePicker()
        } else if (v == tvRight) {
            // The text is trimmed before the emptiness check and is sent trimmed. So
            // whitespace-only input is rejected here, even though the publish button took its
            // enabled look.
            val comment = etComment.text.toString()
            val inputComment = comment.trim()
            if (TextUtils.isEmpty(inputComment)) {
                ToastUtils.show("请输入评论内容")
                return
            }
            // Progress is shown before the request and dismissed in both of submitComment's
            // callbacks.
            showProgress(false)
            submitComment(inputComment)
        }
    }

    /**
     * Hands the full list to the adapter and toggles the placeholder. Any image hides it; an empty
     * list, as after deleting every image, brings it back so the user can pick again.
     */
    private fun showImages(result: List<ImageModel>) {
        commentImgAdapter.setData(result)
        if (!result.isEmpty()) {
            ivEmptyImg.visibility = View.GONE
        } else {
            ivEmptyImg.visibility = View.VISIBLE
        }
    }

    /**
     * Reads the extras and prepares CosManager. Everything read here is used later by initView,
     * initData, submitComment and the upload path.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            goodsId = intent.getStringExtra("id")
            orderId = intent.getStringExtra("orderId")
            skuId = intent.getStringExtra("skuId")
            attributeStr = intent.getStringExtra("attributeStr")
            imgUrl = intent.getStringExtra("imgUrl")
            // Only the name falls back to empty; the other extras stay null when absent.
            goodsName = intent.getStringExtra("GoodsName") ?: ""
            LogUtils2.d("商品Id：$goodsId")
        }
        // The uploader is created and configured here. Uploads in openImagePicker and the release
        // in onDestroy need this to have run.
        cosManager = CosManager(activityContext)
        cosManager.init(activityContext, "package-media-YOUR_APP_ID")
        cosManager.setCdnUrl("https://cdn.shop.example/")
    }

    private fun bindListeners() {
        tvRight.setOnClickListener(this)
        ivEmptyImg.setOnClickListener(this)
        // Re-applies the chosen count with the same arguments used for the initial four-star
        // state.
        mStartL.setMStarLayoutListener(object : MStarLayout.OnStarChangeListener {
            override fun onStarChanged(startNum: Int) {
                LogUtils2.d("选中的星星数量:$startNum")
                mStartL.setStar(startNum, false, 5)
            }
        })
        etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The counter shows 200 minus the current length, so 37 characters show 163. The
            // publish button's look follows whether any text is present.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    tvComSize.text = (200 - s.length).toString()
                    if (s.length > 0) {
                        setPublishButtonState(true)
                    } else {
                        setPublishButtonState(false)
                    }
                } else {
                    tvComSize.setText("200")
                    setPublishButtonState(false)
                }
            }
        })
        commentImgAdapter.setOnImageActionListener(object : CommentImgAdapter.ImageActionListener {
            override fun onImageClick(position: Int, item: ImageModel) {
                // A model whose FileType is -1 opens the picker; clicks on any other model do
                // nothing here.
                if (item.FileType == -1) {
                    openImagePicker()
                }
            }

            override fun onImageDelete(position: Int, item: ImageModel) {
                // Removes by the adapter's position, which presumes those positions match indices
                // in imageModels. The grid is then rebuilt from the remaining list.
                imageModels.removeAt(position)
                showImages(imageModels)
            }
        })
    }

    /**
     * Only changes tvRight's text color and stroked background colors. Its clickability is never
     * changed, so the empty check in onClick is what stops an empty post.
     */
    private fun setPublishButtonState(isEnabled: Boolean) {
        if (isEnabled) {
            tvRight.setTextColor(Color.WHITE)
            sizeHelper.setStrokeBackground(
                    tvRight, -0x797041, -0x797041,
                    sizeHelper.scaleWidth(4f), sizeHelper.scaleWidth(1f), false
            )
        } else {
            tvRight.setTextColor(-0x64645b)
            sizeHelper.setStrokeBackground(
                    tvRight, -0x111112, -0x202021,
                    sizeHelper.scaleWidth(4f), sizeHelper.scaleWidth(1f), false
            )
        }
    }

    private fun openImagePicker() {
        // The picker allows up to nine picks, with the camera and four columns. onResult then
        // rejects any result that would push the total past six.
        Album.image(this).multipleChoice()
                .camera(true).columnCount(4).selectCount(9)
                .widget(
                        Widget.newLightBuilder(this)
                                .title("选择照片").mediaItemCheckSelector(-1, -0xe66ba)
                                .bucketItemCheckSelector(-1, -0xe66ba).build()
                )
                .onResult { result ->
                    if (result.size + imageModels.size > 6) {
                        // Counts images already uploaded. With 4 in imageModels, picking 3 gives
                        // 7, so the whole pick is dropped and nothing is uploaded.
                        ToastUtils.show("最大可上传6张图片")
                        return@onResult
                    }
                    // Replaces the previous selection. Only this batch is uploaded, while
                    // imageModels keeps the earlier uploads.
                    selectedAlbumFiles = result
                    val filePaths: MutableList<String> = ArrayList()
                    for ((index, albumFile) in selectedAlbumFiles.withIndex()) {
                        val filePath = albumFile.path
                        Log.e("filePath", "filePath:$filePath")
                        val numberIndex = index + 1
                        // Checks the lowercased path for the extension, so .PNG and .Jpg pass too.
                        // One unsupported file aborts the whole batch before any upload, and the
                        // toast reports its 1-based position.
                        if (CommonUtils.containsSafe(".png", filePath.lowercase()) ||
                                CommonUtils.containsSafe(".jpg", filePath.lowercase()) ||
                                CommonUtils.containsSafe(".jpeg", filePath.lowercase())
                        ) {
                        } else {
                            ToastUtils.show("第" + numberIndex + "张图片不支持的文件格式")
                            return@onResult
                        }
                        // Width and height are read only for the log line below.
                        val imgSize = BitmapUtils.getImageSize(filePath)
                        val imageWidth = imgSize[0]
                        val imageHeight = imgSize[1]
                        if (TextUtils.isEmpty(filePath)) {
                            ToastUtils.show("获取第" + numberIndex + "图片失败")
                            return@onResult
                        }
                        LogUtils2.printLog("即将发送图片到服务器 （" + imageWidth + " ," + imageHeight + " ) 地址 " + filePath)
                        filePaths.add(filePath)
                    }
                    // Shown before uploading starts; onAllComplete and a failure dismiss it.
                    commonDialog.showDialog()
                    cosManager.uploadFiles(filePaths,
                            cosManager.buildKey("commentImg"),
                            object : CosManager.CosProgressListener {
                            override fun onProgress(
                                    currentSize: Long,
                                    totalSize: Long,
                                    index: Int
                            ) {
                                // Percentage of the current file, rounded. For example, 512 of
                                // 2048 bytes gives 25.
                                val progress = Math.round((1f * currentSize / totalSize * 100).toDouble())
                                // View updates are posted to the main thread, as in every upload
                                // callback here.
                                runOnUiThread(Runnable {
                                    val totalImage = filePaths.size
                                    commonDialog.setProgressValue(progress.toFloat())
                                    commonDialog.setTipText("上传中" + "第" + (totalImage - index + 1) + " 共" + totalImage + " 张")
                                })
                            }
                        },
                            object : CosManager.CosUploadListener {
                            // Dismisses the dialog and resets it for the next batch. It then
                            // rebuilds the grid from all of imageModels, including images from
                            // earlier picks.
                            override fun onAllComplete() {
                                runOnUiThread(Runnable {
                                    commonDialog.dismissDialog()
                                    commonDialog.setProgressValue(0f)
                                    commonDialog.setTipText("上传完成")
                                    if (imageModels != null && !imageModels.isEmpty()) {
                                        LogUtils2.d("上传图片成功COS：" + Gson().toJson(imageModels))
                                    }
                                    showImages(imageModels)
                                })
                            }

                            // Dismisses and resets the dialog. Models already appended by
                            // onFileUploaded in this batch stay in imageModels and appear at the
                            // next showImages call.
                            override fun onUploadFailed(url: String?, md5: String?, index: Int) {
                                runOnUiThread(Runnable {
                                    commonDialog.dismissDialog()
                                    commonDialog.setProgressValue(0f)
                                    commonDialog.setTipText("上传中")
                                    ToastUtils.show("上传失败：" + (url ?: ""))
                                })
                            }

                            // Each finished file appends its model; the dialog stays open until
                            // onAllComplete or a failure. The grid itself is only refreshed in
                            // onAllComplete.
                            override fun onFileUploaded(
                                    resultUrl: String?,
                                    localPath: String?,
                                    index: Int
                            ) {
                                // Byte size of the local file, read before posting. A null path
                                // becomes an empty one, for which File.length reports 0.
                                val imgSize = File(localPath ?: "").length()
                                runOnUiThread(Runnable {
                                    commonDialog.setProgressValue(0f)
                                    commonDialog.setTipText("上传成功")
                                    val url = resultUrl ?: ""
                                    if (url.length > 0) {
                                        // Keeps everything after the first separator, so a url of
                                        // a/b/c.jpg gives b/c.jpg. With no separator, indexOf
                                        // returns -1, the start becomes 0, and the whole url is
                                        // kept.
                                        val imageId = url.substring(url.indexOf(File.separator) + 1)
                                        val imageModel = ImageModel(imageId, url, 0, imgSize)
                                        imageModels.add(imageModel)
                                    } else {
                                        ToastUtils.show("resultUrl is empty")
                                    }
                                })
                            }
                        })
                }.start()
    }

    /**
     * Builds the title column and adds it to rootV: a top spacer of Dimens.topViewHeight, then the
     * title bar with its back icon and the right-hand publish text. initView anchors the product
     * card to rootTitle.
     */
    private fun buildLayout() {
        rootTitle = BaseLinearLayout(activityContext)
        rootTitle.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rootTitle.setBackgroundColor(ThemeColors.colorCardWhite)
        rootTitle.orientation = LinearLayout.VERTICAL
        //顶部占位视图
        val lineView: View = View(activityContext)
        sizeHelper.setParams(
                sizeHelper.typeLinear, lineView, sizeHelper.matchParent,
                Dimens.topViewHeight, sizeHelper.undefinedValue, sizeHelper.undefinedValue
        )
        // Views built in code have no id by default, so one is assigned here for layout rules to
        // refer to.
        lineView.id = lineView.hashCode()
        rootTitle.addView(lineView)
        //顶部布局
        val topLayout = CommonTitleLayout(activityContext)
        topLayout.id = topLayout.hashCode()
        sizeHelper.setParams(
                sizeHelper.typeLinear,
                topLayout,
                sizeHelper.matchParent,
                sizeHelper.scaleHeight(88f).toInt(),
                sizeHelper.undefinedValue,
                sizeHelper.undefinedValue
        )
        topLayout.titleTv.text = "发表商品评价"
        rootTitle.addView(topLayout)
        //返回布局
        backIv = topLayout.backIv
        // tvRight is created here and starts in the disabled look until text is typed.
        tvRight = topLayout.addRightTv()
        val textHorPadding = sizeHelper.getWidthPx(34f)
        val textVerPadding = sizeHelper.getHeightPx(8f)
        tvRight.text = "发布"
        setPublishButtonState(false)
        // Places the publish text at the right of the title bar, vertically centered.
        constraintIds.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        constraintIds.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        sizeHelper.setRelativeRules(
                tvRight,
                sizeHelper.getWidthPx(120f),
                sizeHelper.getHeightPx(54f),
                sizeHelper.undefinedValue,
                sizeHelper.undefinedValue,
                sizeHelper.getWidthPx(30f),
                sizeHelper.undefinedValue,
                constraintIds
        )
        rootV.addView(rootTitle)
    }

    /**
     * Releases the uploader set up in initLoadingData.
     */
    override fun onDestroy() {
        super.onDestroy()
        cosManager.release()
    }

    /**
     * Returns 0; the view tree is built in code, starting from createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }
}
