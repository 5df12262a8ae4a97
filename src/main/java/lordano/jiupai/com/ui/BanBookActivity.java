/*
 * Shows one lesson resource as a full-screen page: it reads the lesson list and the selected
 * position from the launching intent, loads that resource's background image and hands navigation
 * to a FollowTimePractiseXControl overlay. initView must run before initData and initListener,
 * because it creates the manager and the control that those two use. The data manager reports
 * progress through a ZipListener whose callbacks are re-posted onto the activity's handler before
 * touching the UI. Picking another lesson, finishing or starting from the control launches
 * courseware through CoursewareLauncher and closes this screen. Every exit path goes through
 * exitActivity, which releases resources and sets the finished flag that onStop and the GC loop
 * read.
 */
package lordano.jiupai.com.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.player.callback.UserSession;
import app.localdata.LocalLimitManager;
import app.prefs.UserPrefs;
import app.display.BitmapRecycler;
import app.display.FileUtil;
import app.display.ScaleUtils;

import com.qualevel.www.appcommonlibary.models.LessonsModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quanebex.baselibray.baseui.AppContext;
import com.quanebex.baselibray.baseui.BaseNActivity;
import com.quanebex.baselibray.views.ZgTcZoomImageView;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.billing.utils.ScreenUtils;
import com.zalrabex.billing.utils.ToastUtils;

import courseware.launcher.CoursewareLauncher;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import selrolin.jiupai.com.followtimepraciticelibray.FollowTimePractiseXControl;
import selrolin.jiupai.com.followtimepraciticelibray.FollowTimeCallback;
import selrolin.jiupai.com.followtimepraciticelibray.R;

import lordano.jiupai.com.managers.FollowTimePractiseDataManager;
import lordano.jiupai.com.views.DDBgLayout;

public class BanBookActivity extends BaseNActivity {
    private String lessonId;
    private List<LessonsModel.DataBean.ResourceBean> resourceList;
    /**
     * Index into resourceList of the lesson to show; -1 when the intent did not carry one, which
     * every check below treats as no lesson.
     */
    private int position;
    private String type;
    public FollowTimePractiseXControl followTimeControl;
    private RelativeLayout contentLayout;
    private Context context;
    private FollowTimePractiseDataManager manager;
    private String classId, category, coursewareId;
    private int periodsCurrent, term;
    /**
     * Set only by exitActivity; lets onStop recycle the background bitmap and stops the GC loop
     * early.
     */
    private boolean finished;
    /**
     * Created when the activity object is built, so posted runnables run on that thread's looper;
     * releaseResources clears every pending one.
     */
    private final Handler handler = new Handler();
    private int screenWidth, thumbInset, borderWidth, titleHeight, strokeWidth, bottomBarHeight, sideMargin,
            dividerHeight, hairlineWidth, leftColumnWidth, rightColumnWidth, centerWidth, shadowHeight,
            iconSize,textSize;
    private ZgTcZoomImageView backgroundImage;

    @Override
    public int getLayoutId() {
        return R.layout.tvact_banbook;
    }

    @Override
    public void initParams() {
        context = this;
        // Intent extras are read by fixed keys; a missing string extra is null and a missing int
        // falls back to the default given here.
        coursewareId = getIntent().getStringExtra("mCoursewareId");
        Logger.debug("mCoursewareId==" + coursewareId);
        lessonId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        Serializable list = getIntent().getSerializableExtra("list");
        position = getIntent().getIntExtra("position", -1);
        if (null != list) {
            // The cast assumes the sender put an ArrayList of ResourceBean under "list"; when the
            // extra is absent resourceList stays null.
            resourceList = (ArrayList<LessonsModel.DataBean.ResourceBean>) list;
        }
        classId = getIntent().getStringExtra("class_id");
        category = getIntent().getStringExtra("category");
        periodsCurrent = getIntent().getIntExtra("periods_current", 0);
        term = getIntent().getIntExtra("term", 0);

        initSizes();
        }

    private void initSizes() {
        // Each size is a fixed fraction of the screen width, rounded to the nearest pixel; for a
        // 1280-pixel width thumbInset is 13, borderWidth 25, titleHeight 66, strokeWidth 10 and
        // bottomBarHeight 294 (294.4 rounded down).
        screenWidth = ScreenUtils.getScreenWidth(context);
        thumbInset = (int) Math.round(screenWidth * 0.01015625);
        borderWidth = (int) Math.round(screenWidth * 0.01953125);
        titleHeight = (int) Math.round(screenWidth * 0.0515625);
        strokeWidth = (int) Math.round(screenWidth * 0.0078125);
        bottomBarHeight = (int) Math.round(screenWidth * 0.23);
        sideMargin = (int) Math.round(screenWidth * 0.05);
        dividerHeight = (int) Math.round(screenWidth * 0.013);
        hairlineWidth = (int) Math.round(screenWidth * 0.01);
        leftColumnWidth = (int) Math.round(screenWidth * 0.16640625);
        rightColumnWidth = (int) Math.round(screenWidth * 0.1411293513);
        centerWidth = (int) Math.round(screenWidth * 0.14765625);
        shadowHeight = (int) Math.round(screenWidth * 0.013);
        iconSize = (int) Math.round(screenWidth * 0.125);
        textSize = (int) Math.round(screenWidth * 0.10601265823);
    }

    @Override
    public void initListener() {
        boolean b = false;
        // Position is range-checked before get, so a null list, -1 or an index past the end all
        // fall through to the data-error toast.
        if (null != resourceList && position >= 0 && position < resourceList.size()) {
            LessonsModel.DataBean.ResourceBean bean = resourceList.get(position);
            if (null != bean) {
                b = true;
                // Starts loading the selected resource; the results arrive through the ZipListener
                // registered in initData.
                manager.loadResource(bean, "1");
            }
        }
        if (!b) {
            String message = AppContext.appContext.getResources().getString(R.string.basetxt_data_error1012);
            ToastUtils.show(message);
        }
    }

    @Override
    public void initData() {
        setListener(new UserSession() {
        });
        manager.setZipListener(new FollowTimePractiseDataManager.ZipListener() {

            @Override
            public void onStart() {
                // Listener callbacks may arrive off the UI thread, so each one posts its UI work
                // to the handler instead of touching views directly.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String message = AppContext.appContext.getResources().getString(R.string
                                .basetxt_loading_data1215);
                        showProgress(message);
                    }
                });

            }

            @Override
            public void onError(final String filePath) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // Concatenating with "" turns a null path into the text "null" rather than
                        // passing null to the toast.
                        ToastUtils.show("" + filePath);
                    }
                });

            }

            @Override
            public void onZipLoaded(List<String> uriList, String id, String unitId, String json, String photoList, String
                    gemfileUri, float speed) {

            }

            @Override
            public void onUrlLoaded(List<String> idList, final String id, String text, String json, String photoList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        if (!TextUtils.isEmpty(id)) {
                            Logger.debug("地址:" + id);
                            if (!TextUtils.isEmpty(id)) {
                                // Looks for a locally cached copy of the image keyed by the
                                // encoded address; an empty result means no cached file.
                                String filePath = FileUtil.getCachedFilePath(ScaleUtils.encodeByMode(id, "1"), "gptrain_edu_tv", false, null);
                                Logger.debug("加载图片地址是" + filePath);
                                // One target serves both branches below, so whether the bitmap
                                // comes from the cached file or the network it lands in
                                // backgroundImage, guarded against the view having been cleared.
                                com.bumptech.glide.request.target.Target<Bitmap> into = new CustomViewTarget<View, Bitmap>(backgroundImage) {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super
                                            Bitmap> transition) {
                                        if (null != backgroundImage) {
                                            backgroundImage.setImageBitmap(resource);
                                        }
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable placeholder) {
                                        if (null != backgroundImage) {
                                        }
                                    }

                                    @Override
                                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                                        if (null != backgroundImage) {
                                        }
                                    }
                                };
                                // The cached file is preferred; only when no path came back is the
                                // image fetched from the address, requested at a size of 750.
                                if (!TextUtils.isEmpty(filePath)) {
                                    Glide.with(context).asBitmap()
                                            .load(new File(filePath))
                                            .apply(new RequestOptions().skipMemoryCache(true)
                                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                    .dontAnimate())
                                            .into(into);
                                } else {
                                    Glide.with(context)
                                            .asBitmap()
                                            .load(com.valtarex.image.ImageLoader2.Companion.getInstanceLazy()
                                                    .sizedUrl(id, 750))
                                            .apply(new RequestOptions().skipMemoryCache(true)
                                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                    .dontAnimate())
                                            .into(into);
                                }

                            }
                        }

                    }
                });

            }

        });

        followTimeControl.setFollowTimePractiseControlListener(new FollowTimeCallback() {
            @Override
            public void setLessons(int index, List<LessonsModel.DataBean.ResourceBean> resourceList) {
                // Picking a lesson in the control hands the whole list and the chosen index to
                // playResourceAt, which may leave this screen.
                playResourceAt(index, resourceList);
            }

            @Override
            public void onStop() {

            }

            @Override
            public boolean isPlaying() {
                return false;
            }

            @Override
            public void onPathChanged(String message) {
                // Any path change reported by the control simply brings its bottom controls back
                // into view.
                followTimeControl.showBottomControl();
            }

            @Override
            public void onProgress(float time) {

            }

            @Override
            public void onSeek(float movedecrease) {

            }

            @Override
            public void onVolumeChanged(float volume) {

            }

            @Override
            public void onSpeedChanged(float speed) {

            }

            @Override
            public void onFinish() {
                // When isFastClickA(500) reports a fast repeat the finish is ignored, so a double
                // press cannot launch twice.
                boolean fastClickA = CommonUtils.isFastClickA(500);
                if (!fastClickA) {
                    Logger.debug("mCoursewareId==" + coursewareId);
                    // Launches with the "BBA" tag for the current courseware and class, then
                    // closes this screen.
                    CoursewareLauncher.showNoDownloadToast(context, "BBA", coursewareId, classId, periodsCurrent, 0);

                    exitActivity(0);
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStart() {
                // Starting from the control leaves this screen through the usual release path.
                exitActivity(0);
            }
        });
    }

    /**
     * Launches the resource at index and closes this screen, unless the list is null or empty,
     * index equals the list size (one past the last item), or a limit message blocks it. A null
     * entry closes the screen without launching anything.
     */
    private void playResourceAt(int index, List<LessonsModel.DataBean.ResourceBean> resourceList) {
        if (null == resourceList) {
            return;
        }
        if (resourceList.size() == 0) {
            return;
        }

        if (index == resourceList.size()) {
            return;
        }
        LessonsModel.DataBean.ResourceBean resourceBean = resourceList.get(index);
        if (null == resourceBean) {
            exitActivity(0);
            return;
        }
        // The limit is looked up by the index as text; for index 3 the key is "3", and a non-empty
        // message is shown while the user stays on this screen.
        String limitMessage = LocalLimitManager.getInstance().getLimitMessage(index + "");
        if (!TextUtils.isEmpty(limitMessage)) {
            ToastUtils.show(limitMessage);
            return;
        }

        // The list is passed as an ArrayList so the launched screen receives every lesson, not
        // just the chosen one.
        CoursewareLauncher.launchByType(context, "CDA", coursewareId, resourceBean.getId(), resourceBean.getResource_category_id(), index,
                (ArrayList<LessonsModel.DataBean.ResourceBean>) resourceList, classId, category,
                periodsCurrent, term, 0);

        exitActivity(0);
    }

    @Override
    public void initView() {
        // Clears the shared scaling flag so that ScaleUtils sets itself up again for this screen.
        ScaleUtils.inited = false;
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        contentLayout.setBackgroundColor(Color.WHITE);
        backgroundImage = (ZgTcZoomImageView) findViewById(R.id.iv_bg);
        DDBgLayout tvBgLayout = new DDBgLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        tvBgLayout.setLayoutParams(layoutParams);
        contentLayout.addView(tvBgLayout);
        String courseName = UserPrefs.getInstance().getCourseName();
        // The decorative background layer shows only when a course name is stored; otherwise it
        // takes no space.
        if (!TextUtils.isEmpty(courseName)) {
            tvBgLayout.setVisibility(View.VISIBLE);
        } else {
            tvBgLayout.setVisibility(View.GONE);
        }

        String phone = UserPrefs.getInstance().getPhone();
        Logger.debug("ceshi" + phone);
        // The control is built in its alternate mode, with the true flag, when the stored phone
        // value matches one of four fixed values, as judged by isEqualOrBothEmpty.
        if (CommonUtils.isEqualOrBothEmpty(phone, "321123") || CommonUtils.isEqualOrBothEmpty(phone, "321223") || CommonUtils.isEqualOrBothEmpty(phone, "321323") ||
                CommonUtils.isEqualOrBothEmpty(phone, "321623")) {
            followTimeControl = new FollowTimePractiseXControl(context, true);
        } else {
            followTimeControl = new FollowTimePractiseXControl(context);
        }
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        followTimeControl.setLayoutParams(layoutParams2);
        // Inserted at child index 2, so it draws above the first two children of rl_content and
        // below any later ones; the layout must already hold at least two children.
        contentLayout.addView(followTimeControl, 2);
        // Records progress before the control receives the lesson list.
        saveProgress();
        followTimeControl.setControlMode(1);
        // The manager is created here, after the control, and is used by initData and
        // initListener, which must therefore run later.
        manager = new FollowTimePractiseDataManager();
        followTimeControl.setLessonList(resourceList, position, coursewareId);
    }

    private void saveProgress() {
        if (resourceList != null && position >= 0 && position < resourceList.size()) {
            LessonsModel.DataBean.ResourceBean resourceBean = resourceList.get(position);
            // Stores the position and the next position as strings; for position 2 this records
            // "2" and "3".
            LocalLimitManager.getInstance().updateProgress(position + "", (position + 1) + "");
        }
    }

    @Override
    protected void onDestroy() {
        // Also runs when exitActivity has already released, so releaseControl and release may be
        // called a second time.
        releaseResources();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int keyCode1 = KeyEvent.KEYCODE_BACK;
        // Back is consumed and sent through exitActivity, so the finished flag is set and onStop
        // recycles the bitmap.
        if ((keyCode1 == keyCode)) {
            exitActivity(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View getContentView() {
        return null;
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (null != followTimeControl) {
            // Each time the screen comes back, the control resets its tool state before the GC
            // loop starts.
            followTimeControl.initCourseToolState();
        }
        runGcLoop();
    }

    private void runGcLoop() {
        Thread gcThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Requests garbage collection up to ten times, 100 ms apart (about one second),
                // stopping early once finished is set or on any exception.
                for (int i = 0; i < 10; i++) {
                    try {
                        Runtime.getRuntime().gc();
                        if (finished) {
                            break;
                        }
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        });
        gcThread.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only an exit through exitActivity recycles the background bitmap; a stop while the user
        // is still on this screen leaves it in place.
        if (finished) {
            BitmapRecycler.recycle(backgroundImage); //手动回收
            System.gc();
        }
    }

    private void exitActivity(int resultC) {
        // Resources are released before finish so that no posted callback can show progress or
        // load an image while the activity closes.
        releaseResources();
        finished = true;
        finish();
    }

    private void releaseResources() {
        if (null != handler) {
            //清空所有回调
            handler.removeCallbacksAndMessages(null);
        }
        if (null != followTimeControl) {
            followTimeControl.releaseControl();
        }
        if (backgroundImage != null) {
            backgroundImage.release();
        }
    }
}
