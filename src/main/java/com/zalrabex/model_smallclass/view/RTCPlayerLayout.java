/*
 * Video tile that stacks a video surface, a background image, a picture panel, corner buttons for
 * close, enlarge, shrink and mute, and two name labels. Button taps are reported to an
 * OnControlListener, using the layout's own integer tag as the position. The (Context, boolean)
 * constructor builds the views in a fixed order and posts refreshLayout so that icon sizes follow
 * the measured width. Pictures come from picList: loadPicture either decodes a local file or PDF
 * page at once, or starts ImageDownloadTask on a new thread, and DownloadCallback with
 * PostBitmapTask then brings the bitmap back to rtcImage on the UI thread. picList is also written
 * into, and cleared from, the first main user held by RTCPlayManage.
 */
package com.zalrabex.model_smallclass.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.player.callback.EventHandler;
import app.display.FileUtil;
import app.display.LayoutUtils;

import com.dorlelor.utils.log.LogUtils2;
import com.valtarex.image.ImageLoader2;
import com.valtarex.utils.CreateViewUtil;
import com.valtarex.utils.ParamsUtil;
import com.valtarex.views.BaseImageView;
import com.valtarex.views.BaseRelativeLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.model_smallclass.R;
import com.zalrabex.model_smallclass.bean.ClassPerson;
import com.zalrabex.model_smallclass.manage.RTCPlayManage;
import com.talletia.zgtclive.api.PdfConverter;
import com.talletia.zgtclive.models.FileNetZoneModel;

import java.util.HashMap;
import java.util.List;

/**
 * 播放界面
 */
public class RTCPlayerLayout extends RelativeLayout {
    /**
     * Video surface; release destroys it and sets it to null, after which getPlayView returns
     * null.
     */
    private TXCloudVideoView playView;
    private BaseImageView bgView;
    private BaseRelativeLayout rootView;
    private BaseRelativeLayout controlPanel;
    private BaseImageView closeView;
    private BaseImageView enlargeView;
    private BaseImageView smallView;
    public BaseImageView muteView;
    private Context context;
    private OnControlListener listener;
    private List<FileNetZoneModel> picList;
    /**
     * Index into picList; setCurPage keeps it at 0 unless the requested page lies in 1..size-1.
     */
    private int curPagePosition = 0; // 当前页
    private String playUserId = "";
    ParamsUtil layoutHelper = ParamsUtil.Companion.getLazyInstance();
    /**
     * 通用约束条件
     */
    HashMap<Integer, Integer> constraints = new HashMap<>();
    /**
     * 图片播放控件
     */
    public RtcImageLayout rtcImageLayout;
    /**
     * Picture view inside controlPanel; loadPicture and PostBitmapTask both write bitmaps into it.
     */
    public RtcImageView rtcImage;
    public SelfImageView selfImage;
    private AppCompatTextView nameTextView;
    private AppCompatTextView rotatedNameView;

    /**
     * initChildViews must run before initListeners, which attaches clicks to the buttons it
     * creates, and before initImageViews, which adds into controlPanel.
     */
    public RTCPlayerLayout(Context context, boolean isBg) {
        super(context);
        this.context = context;
        rootView = new BaseRelativeLayout(context);
        // One constraints map is reused by every layout call in this class and nothing here
        // removes entries, so each call also gets every rule put earlier, such as the right,
        // bottom and RIGHT_OF rules that refreshLayout adds.
        constraints.put(CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutHelper.setRelativeRules(rootView, layoutHelper.getMatchParent(), layoutHelper.getMatchParent(), layoutHelper.getDefaultMargin(), layoutHelper.getDefaultMargin(), layoutHelper.getDefaultMargin(), layoutHelper.getDefaultMargin(), constraints);
        addView(rootView);
        // Placeholder background, hidden until setShowBg(true); refreshLayout resizes it.
        bgView = new BaseImageView(this.context);
        bgView.setBackgroundResource(R.drawable.zanshilikai);
        constraints.put(CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutHelper.setRelativeRulesOnly(bgView, layoutHelper.getMatchParent(), layoutHelper.getMatchParent(), constraints);
        bgView.setVisibility(View.GONE);
        rootView.addView(bgView);
        playView = new TXCloudVideoView(this.context);
        playView.setBackgroundColor(Color.BLACK);
        constraints.put(CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutHelper.setRelativeRulesOnly(playView, layoutHelper.getWrapContent(), layoutHelper.getWrapContent(), constraints);
        rootView.addView(playView);
        // Circular progress spinner centred over the video; it starts hidden and no field keeps a
        // reference to it.
        ImageView imageView = new MySimpleCycleProgressBar(this.context);
        constraints.put(CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutHelper.setRelativeRulesOnly(imageView, layoutHelper.getWrapContent(), layoutHelper.getWrapContent(), constraints);
        rootView.addView(imageView);
        imageView.setVisibility(View.GONE);
        initChildViews();
        initListeners();
        // Posted so the sizing runs on a later pass of the UI thread rather than inside the
        // constructor, where getWidth is still 0; if the width is still 0 then, the smaller icon
        // sizes are chosen.
        post(new Runnable() {
            @Override
            public void run() {
                refreshLayout();
            }
        });
        initImageViews();
    }

    /**
     * These constructors build no child views, so methods that touch buttons or labels depend on
     * the (Context, boolean) constructor having been used.
     */
    public RTCPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTCPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Callbacks for the four corner buttons; position is the layout's integer tag, or -1 when no
     * tag is set.
     */
    public interface OnControlListener {
        void onCloseClick(int position);
        void onEnlargeClick(int position, boolean isEnlarge);
        void onMuteClick(int position, BaseImageView changeClassImgae);
        void onSmallClick(int position);
    }

    /**
     * controlPanel goes inside rootView, while the buttons and name labels are added to this
     * layout directly after rootView, so they draw above the video.
     */
    private void initChildViews() {
        controlPanel = new BaseRelativeLayout(context);
        constraints.put(CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutHelper.setRelativeRules(controlPanel, layoutHelper.getMatchParent(), layoutHelper.getMatchParent(), layoutHelper.getDefaultMargin(), layoutHelper.getDefaultMargin(), layoutHelper.getDefaultMargin(), layoutHelper.getDefaultMargin(), constraints);
        controlPanel.setVisibility(GONE);
        rootView.addView(controlPanel);
        closeView = new BaseImageView(context);
        closeView.setImageResource(R.drawable.guanbi_cirle_gray);
        closeView.setVisibility(GONE);
        addView(closeView);
        enlargeView = new BaseImageView(context);
        enlargeView.setImageResource(R.drawable.ic_enlarge);
        enlargeView.setVisibility(GONE);
        // The tag holds the current enlarge state as a Boolean; the click handler reads it and
        // setEnlargeTag writes it.
        enlargeView.setTag(false);
        addView(enlargeView);
        smallView = new BaseImageView(context);
        smallView.setImageResource(R.drawable.ic_suoxiao_xbk);
        smallView.setVisibility(GONE);
        addView(smallView);
        muteView = new BaseImageView(context);
        // The mute tag is true when muted, matching the gray icon, and false with the orange icon.
        muteView.setTag(false);
        muteView.setImageResource(R.drawable.ic_mute_orange);
        addView(muteView);
        //姓名控件。
        CreateViewUtil viewCreator = CreateViewUtil.Companion.getInstance();
        nameTextView = viewCreator.createSingleLineText(context, 0xFFFFFFFF, layoutHelper.getWidthPx(32), TextUtils.TruncateAt.END);
        addView(nameTextView);
        // Same style as nameTextView; this label is the one turned -90 degrees for landscape.
        rotatedNameView = viewCreator.createSingleLineText(context, 0xFFFFFFFF, layoutHelper.getWidthPx(32), TextUtils.TruncateAt.END);
        addView(rotatedNameView);
    }

    private void initListeners() {
        enlargeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getTag() here is the layout's own tag, which gives the tile position, while
                    // v.getTag() is the button's Boolean enlarge state.
                    Object tag = getTag();
                    boolean isEnlarge = (boolean) v.getTag();
                    if (tag == null) {
                        // The negated state is sent as the request; the button tag stays unchanged
                        // until setEnlargeTag is called.
                        listener.onEnlargeClick(-1, !isEnlarge);
                    } else {
                        LogUtils2.d("点击了按钮ivEnlarge：" + isEnlarge);
                        listener.onEnlargeClick((int) tag, !isEnlarge);
                    }
                }
            }
        });
        muteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Object tag = getTag();
                    if (tag == null) {
                        // The mute button itself is passed along so the listener can change its
                        // image.
                        listener.onMuteClick(-1, muteView);
                    } else {
                        listener.onMuteClick((int) tag, muteView);
                    }
                }
            }
        });

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Object tag = getTag();
                    if (tag == null) {
                        listener.onCloseClick(-1);
                    } else {
                        listener.onCloseClick((int) tag);
                    }
                }
            }
        });

        smallView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Object tag = getTag();
                    if (tag == null) {
                        listener.onSmallClick(-1);
                    } else {
                        listener.onSmallClick((int) tag);
                    }
                }
            }
        });
    }
    /**
     * Sizes buttons and labels from the current width: at getWidthPx(280) or wider, each button is
     * 20+20+64=104 units with 20 padding and 32 text; narrower, it is 10+10+34=54 units with 10
     * padding and 24 text, all converted through getWidthPx or getHeightPx.
     */
    public void refreshLayout() {
        LogUtils2.d("getWidth:"+getWidth()+"Measured:"+getMeasuredWidth());
        int imageBase = layoutHelper.getWidthPx(20);
        int imageSize = imageBase + imageBase + layoutHelper.getWidthPx(64);
        int name = layoutHelper.getHeightPx(36);
        int nameTextSize = layoutHelper.getWidthPx(32);
        if (getWidth() < layoutHelper.getWidthPx(280)) {
            imageBase = layoutHelper.getWidthPx(10);
            imageSize = imageBase + imageBase + layoutHelper.getWidthPx(34);
            name = layoutHelper.getHeightPx(15);
            nameTextSize = layoutHelper.getWidthPx(24);
        }
        // On a first run, close and enlarge get only the centring rule, smallView adds right
        // alignment, and muteView adds right and bottom; on later runs, all four also see the
        // rules put earlier.
        layoutHelper.setRelativeRulesOnly(closeView, imageSize, imageSize, constraints);
        layoutHelper.setRelativeRulesOnly(enlargeView, imageSize, imageSize, constraints);
        constraints.put(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutHelper.setRelativeRulesOnly(smallView, imageSize, imageSize, constraints);
        constraints.put(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutHelper.setRelativeRulesOnly(muteView, imageSize, imageSize, constraints);

        // Places the name to the right of muteView at the bottom, with a bottom margin equal to
        // the name height value (36, or 15 when narrow).
        constraints.put(RIGHT_OF, muteView.getId());
        constraints.put(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutHelper.setRelativeRules(nameTextView,layoutHelper.getWrapContent(), layoutHelper.getWrapContent(), layoutHelper.getDefaultMargin(), layoutHelper.getDefaultMargin(), layoutHelper.getDefaultMargin(), name, constraints);
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
        nameTextView.setVisibility(View.VISIBLE);

        // 竖屏下USER NAME view
        constraints.put(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // Starts with a -24 left margin and a 160 bottom margin and stays invisible until
        // setOrientation(true) shows it and recomputes its margins.
        layoutHelper.setRelativeRules(rotatedNameView, layoutHelper.getWrapContent(), layoutHelper.getWrapContent(), layoutHelper.getWidthPx(-24), layoutHelper.getDefaultMargin(), layoutHelper.getDefaultMargin(), layoutHelper.getHeightPx(160), constraints);
        rotatedNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
        rotatedNameView.setRotation(-90);
        rotatedNameView.setVisibility(View.INVISIBLE);

        closeView.setPadding(imageBase, imageBase, imageBase, imageBase);
        enlargeView.setPadding(imageBase, imageBase, imageBase, imageBase);
        smallView.setPadding(imageBase, imageBase, imageBase, imageBase);
        muteView.setPadding(imageBase, imageBase, imageBase, imageBase);

        // Derived from the height at 15.5:9; for example, height 360 gives round(40 * 15.5) = 620,
        // and height 0 gives 0.
        int bgHeight = Math.round((getHeight() / (float) 9) * 15.5f);
        constraints.put(CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutHelper.setRelativeRulesOnly(bgView, bgHeight, layoutHelper.getMatchParent(), constraints);
    }
    /**
     * Destroys the video surface once; later calls find playView null and skip.
     */
    public void release() {
        LogUtils2.d("=====销毁控件啦");
        if (playView != null) {
            playView.onDestroy();
            playView = null;
        }
    }

    /**
     * 下载图片
     */
    private void downloadImage(final String url) {
        // Each call starts its own thread so the download and decode stay off the caller's thread;
        // the result comes back through DownloadCallback and PostBitmapTask posted to this view.
        new Thread(new ImageDownloadTask(this, url)).start();

    }

    /**
     * Adds rtcImage, selfImage and then rtcImageLayout to controlPanel, so later children draw
     * above earlier ones; rtcImageLayout receives the same rtcImage instance.
     */
    public void initImageViews() {
        selfImage = new SelfImageView(context);
        selfImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams selfParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        selfImage.setLayoutParams(selfParams);
        selfImage.setVisibility(View.GONE);

        rtcImage = new RtcImageView(context);
        rtcImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams rtcImageParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        rtcImage.setLayoutParams(rtcImageParams);
        rtcImage.setVisibility(View.GONE);
        controlPanel.addView(rtcImage);
        controlPanel.addView(selfImage);

        rtcImageLayout = new RtcImageLayout(context, rtcImage);
        FrameLayout.LayoutParams rtcImageLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        rtcImageLayout.setLayoutParams(rtcImageLayoutParams);
        controlPanel.addView(rtcImageLayout);
        rtcImageLayout.setCommonCallback(new EventHandler() {
            @Override
            public boolean onEvent(String from, int typeRet, Object data) {
                LogUtils2.d("返回值类型：" + typeRet);
                // A result code of -1 empties picList and resets the first main user's image flag
                // and picture list; any other code changes nothing, and false is always returned.
                if (typeRet == -1) {
                    picList.clear();
                    List<ClassPerson> userList = RTCPlayManage.getInstance().getMainUserList();
                    if (userList != null && userList.size() > 0) {
                        ClassPerson classPerson = userList.get(0);
                        classPerson.setImage(false);
                        classPerson.getRetList().clear();
                    }
                }
                return false;
            }
        });
    }
    /**
     * Returns an empty string when no list is set; otherwise the position must lie within the
     * list.
     */
    public String getPicUrl(int positopn) {
        if (picList == null)
            return "";
        return picList.get(positopn).getUrl();
    }

    public int getCurPagePostion() {
        return this.curPagePosition;
    }

    public int getPageSize() {
        if (picList != null)
            return picList.size();
        return 0;
    }

    public String getPlayUserId() {
        return playUserId;
    }

    public TXCloudVideoView getPlayView() {
        return playView;
    }

    /**
     * URLs ending in mp3 or pdf, with only the suffix checked case-insensitively, come back
     * unchanged; any other, including empty or null, is sized to half the screen's long side
     * capped at 800, so 2400 gives 1200 and then 800, while 1280 gives 640.
     */
    public String buildPlayUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.toLowerCase().endsWith("mp3")) {
            return url;
        } else if (!TextUtils.isEmpty(url) && url.toLowerCase().endsWith("pdf")) {
            return url;
        } else {
            int aim = LayoutUtils.getScreenLongSide() / 2;
            if (aim > 800) {
                aim = 800;
            }
            String newUrl = ImageLoader2.Companion.getInstanceLazy().sizedUrl(url, aim);
            return newUrl;
        }
    }
    /**
     * 加载指定url的图片，用于PDF转换的本地图片使用。
     */
    public void loadPicture(int postion) {
        // Local absolute paths are decoded right here on the calling thread; if decoding yields
        // null, the PdfConverter bitmap for this position is shown instead, without recording a
        // current URL.
        String realUrl = getPicUrl(postion);
        if (PdfConverter.getInstance().isAbsolutePath(realUrl)) {
            LogUtils2.d("loadNewUrl picUrl:是本地文件");
            Bitmap b = FileUtil.readBitmap(realUrl);
            if (b != null) {
                rtcImage.setCurBitmapUrl(realUrl);
                Logger.log("loadNewUrl 测试本地图片加载地址" + realUrl);
                rtcImage.setBitmap(b, true);
            } else {
                Bitmap bitmap = PdfConverter.getInstance().getBitmap(postion);
                Logger.log("loadNewUrl pdf预览使用内存缓存中的位置:" + postion);
                rtcImage.setBitmap(bitmap, true);
            }
        } else {
            // Remote images are sized first; the same sized URL is recorded on rtcImage and
            // travels with the download back to setBitmapForUrl.
            realUrl = buildPlayUrl(realUrl);
            rtcImage.setCurBitmapUrl(realUrl);
            Logger.log("loadNewUrl 测试图片加载地址" + realUrl);
            downloadImage(realUrl);
        }
    }
    /**
     * Shows controlPanel and the page, then hides the rotate buttons for more than one main user
     * and shows them for zero or one; a null list leaves them unchanged.
     */
    public void show(int callStatus, boolean isEnlarge,boolean isSmall) {
        LogUtils2.d("要显示图片控件啦是否为小屏:"+isSmall+"type:"+callStatus);
        controlPanel.setVisibility(View.VISIBLE);
        rtcImageLayout.showPage(callStatus,isEnlarge,isSmall);
        List<ClassPerson> userList = RTCPlayManage.getInstance().getMainUserList();
        if (userList != null) {
            if (userList.size() > 1) {
                rtcImageLayout.hideRotateButtons();
            } else {
                rtcImageLayout.showRotateButtons();
            }
        }
    }
    /**
     * 设置当前页
     */
    public int setCurPage(int page) {
        // Pages outside 1..size-1 fall back to 0; with 5 pictures, 3 stays 3 while 5 or -1 become
        // 0. picList must be set first.
        if (page >= picList.size() || page <= 0) {
            page = 0;
        }
        this.curPagePosition = page;
        return page;
    }

    public void setCloseAble(boolean isShow) {
        if (closeView != null) {
            if (isShow) {
                closeView.setVisibility(View.VISIBLE);
            } else {
                closeView.setVisibility(View.GONE);
            }
        }
    }

    public void setEnlargeAble(boolean isShow) {
        if (enlargeView != null) {
            if (isShow) {
                enlargeView.setVisibility(View.VISIBLE);
            } else {
                enlargeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the enlarge state that the next enlarge click negates and reports.
     */
    public void setEnlargeTag(boolean isEnlarge) {
        if (enlargeView != null) {
            enlargeView.setTag(isEnlarge);
            LogUtils2.d("setEnlargeTag设置tag中");
        }
        LogUtils2.d("setEnlargeTag设置tag完成");
    }

    public void setListener(OnControlListener listener) {
        this.listener = listener;
    }

    /**
     * @param isMute true 静音
     */
    public void setMute(boolean isMute) {
        // The tag follows the icon so the state stays readable from muteView: gray means muted
        // (true), orange means not muted (false).
        if (isMute) {
            muteView.setImageResource(R.drawable.ic_mute_gray);
            muteView.setTag(true);
        } else {
            muteView.setImageResource(R.drawable.ic_mute_orange);
            muteView.setTag(false);
        }
    }

    public void setMuteClickAble(boolean isAble) {
        if (muteView != null) {
            muteView.setClickable(isAble);
        }
    }

    public void setMuteImage(int mImage) {
        if (muteView != null) {
            muteView.setImageResource(mImage);
            // Only ic_mute_gray counts as muted; any other image sets the tag to false.
            if (mImage == R.drawable.ic_mute_gray) {
                muteView.setTag(true);
            } else {
                muteView.setTag(false);
            }
        }
    }

    /**
     * 设置方向
     *
     * @param isLandscape true 横屏
     */
    public void setOrientation(boolean isLandscape) {
        LogUtils2.d("当前播放器方向:" + isLandscape + String.valueOf(getTag()));
        if (isLandscape) {
            // 横屏，将Icon排列水平方向
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(muteView, "rotation", 0f, -90f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(smallView, "rotation", 0f, -90f);
            AnimatorSet me = new AnimatorSet();
            me.playTogether(animator1, animator2);
            me.setDuration(300);
            me.start();
            nameTextView.setVisibility(View.INVISIBLE);
            rotatedNameView.setVisibility(View.VISIBLE);
            // Uses the label's current laid-out size; before layout, the width and height are 0
            // and the margins reduce to the button-size terms.
            int tvUserNameVgetWidth = rotatedNameView.getWidth();
            LogUtils2.d("tvUserNameVgetWidth:" + tvUserNameVgetWidth+"tvUserNameVMeasured:"+rotatedNameView.getMeasuredWidth());
            int imageBase = layoutHelper.getWidthPx(20);
            int imageBottomMargin = imageBase + imageBase + layoutHelper.getWidthPx(64);
            // Half the unrotated width is added because turning the label -90 degrees about its
            // centre swaps its visual width and height; for example, width 200 with button size
            // 104 gives 104+100=204.
            int nameBottomMargin = imageBottomMargin + tvUserNameVgetWidth / 2;
            LogUtils2.d("距离下：" + nameBottomMargin);
            constraints.put(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            // Subtracts half the width to undo the rotation offset, then centres the label's
            // height within the button size; for example, width 200, height 40 and button 104 give
            // -100+20+32=-48.
            int nameLeftMargin = -(tvUserNameVgetWidth / 2) + (rotatedNameView.getHeight() / 2) + (imageBottomMargin - rotatedNameView.getHeight()) / 2;
            LogUtils2.d("leftMargin:"+nameLeftMargin);
            layoutHelper.setRelativeRules(rotatedNameView, layoutHelper.getWrapContent(), layoutHelper.getWrapContent(), nameLeftMargin, layoutHelper.getDefaultMargin(), layoutHelper.getDefaultMargin(), nameBottomMargin, constraints);
        } else {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(muteView, "rotation", -90f, 0f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(smallView, "rotation", -90f, 0f);
            AnimatorSet me = new AnimatorSet();
            me.playTogether(animator1, animator2);
            me.setDuration(300);
            me.start();
            rotatedNameView.setVisibility(View.INVISIBLE);
            nameTextView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * When a main user exists, the same list is also given to the first one, so both refer to
     * these pictures.
     */
    public void setPicList(List<FileNetZoneModel> pic_list) {
        this.picList = pic_list;
        List<ClassPerson> userList = RTCPlayManage.getInstance().getMainUserList();
        if (userList != null && userList.size() > 0) {
            ClassPerson classPerson = userList.get(0);
            classPerson.setRetList(pic_list);
        }
    }

    public void setPlayUserId(String userid) {
        this.playUserId = userid;
    }

    public void setSMuteAble(boolean isShow) {
        if (muteView != null) {
            if (isShow) {
                muteView.setVisibility(View.VISIBLE);
            } else {
                muteView.setVisibility(View.GONE);
            }
        }
    }
    public void setShowBg(boolean isShow) {
        if (bgView != null) {
            if (isShow) {
                bgView.setVisibility(View.VISIBLE);
            } else {
                bgView.setVisibility(View.GONE);
            }
        }
    }
    public void setSmallAble(boolean isShow) {
        if (smallView != null) {
            if (isShow) {
                smallView.setVisibility(View.VISIBLE);
            } else {
                smallView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes the name into both labels, so whichever one setOrientation shows already has it.
     */
    public void setUserName(String userName) {
        if (this.nameTextView != null) {
            this.nameTextView.setText(userName);
        }
        if (this.rotatedNameView != null) {
            rotatedNameView.setText(userName);
        }
    }
}
