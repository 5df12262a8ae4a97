/*
 * Plays one video lesson chosen from a list of course resources passed in the launching intent,
 * and lets the user step to neighbouring lessons or pick one from an overlaid list. initParams
 * reads the intent extras. initView builds the list overlay and arrows, creates dataLoader and
 * netManager, and can start a videoUrl extra at once. initListener asks dataLoader for the current
 * resource, which needs initView to have run first. initData wires the callbacks; onUrlLoaded
 * picks a cached file or the remote URL and calls startPlayback. Choosing another lesson hands off
 * to CoursewareLauncher and closes this page.
 */
package lordano.jiupai.com.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.localdata.LocalLimitManager;
import app.player.callback.UserSession;
import com.dorlelor.utils.common.Md5Utils;
import app.display.FileUtil;
import app.prefs.UserPrefs;
import courseware.launcher.CoursewareLauncher;

import com.qualevel.www.appcommonlibary.models.LessonsModel.DataBean.ResourceBean;
import com.quanebex.baselibray.baseui.AppContext;
import com.quanebex.baselibray.baseui.BaseNActivity;
import com.dorlelor.views.view_common.MCutViderPlayer;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.billing.utils.ToastUtil;
import com.zalrabex.bl.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import selrolin.jiupai.com.followtimepraciticelibray.CourseNextAndPreLayout;
import com.talvalio.book.genpulianxi.view.FollowTimePractiseCourseList;
import selrolin.jiupai.com.followtimepraciticelibray.R;

import lordano.jiupai.com.managers.FollowTimePractiseDataManager;
import lordano.jiupai.com.managers.NetManager;

/**
 * 视频课程
 */
public class VideoCourseActivity extends BaseNActivity {

    private Context context;
    private MCutViderPlayer videoPlayer;
    private RelativeLayout contentLayout;
    private String coursewareId, id, type;
    private String adUrl = "";
    private List<ResourceBean> resourceList;
    private String videoPath;
    private FollowTimePractiseDataManager dataLoader;
    private FollowTimePractiseCourseList courseList;
    private Handler handler = new Handler();

    private CourseNextAndPreLayout nextPreLayout;

    /**
     * Undoes what the page started: drops pending handler posts so queued UI runnables do not
     * touch a finished page, frees the player, detaches the network callback and releases the
     * arrow layout. It runs from exitPage and again from onDestroy after finish, so every step is
     * null-guarded.
     */
    private void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        if (netManager != null) {
            netManager.clearListener();
        }
        if (nextPreLayout != null) {
            nextPreLayout.release();
        }
    }


    /*注册网络监听*/
    public void checkNetwork() {
        // Installed only when onUrlLoaded falls back to streaming the remote URL. On a switch to
        // mobile data, a playing video is paused unless UserPrefs.isNetCheck() returns true.
        netManager.setListener(new NetManager.NetStateListener() {
            @Override
            public void onDisconnected() {
                ToastUtil.show("nonono");
            }

            @Override
            public void onWifiConnected() {
                ToastUtil.show("wifi");
            }

            @Override
            public void onMobileConnected() {
                ToastUtil.show("mobile");
                if (!UserPrefs.getInstance().isNetCheck() && videoPlayer != null && !videoPlayer.isPaused()) {
                    videoPlayer.pausePlay();
                }
            }
        });

    }

    /**
     * Index of the current lesson in resourceList, read from the position extra; its default of -1
     * makes recordLessonPosition and initListener skip their work.
     */
    private int position;
    private String classId;
    private String category;
    private int periodsCurrent;
    private int term;

    /**
     * Stores progress keyed by the current index as text, with the following index as the value;
     * for example position 2 calls updateProgress("2", "3"). A null list or an out-of-range
     * position records nothing.
     */
    private void recordLessonPosition() {
        if (resourceList != null && position >= 0 && position < resourceList.size()) {
            ResourceBean previewBean = resourceList.get(position);
            LocalLimitManager.getInstance().updateProgress("" + position, "" + (position + 1));
        }
    }

    /**
     * Neighbour indexes, set once in initView to position - 1 and position + 1 only when the list
     * has two or more entries; otherwise they stay 0, and the click handlers check their ranges
     * before use.
     */
    private int prevIndex;
    private int nextIndex;

    /**
     * A non-empty adUrl wins over videoPath and plays with the advertisement title and the true
     * flag. Otherwise videoPath plays with the lesson title, and with neither a no-video toast is
     * shown. Exceptions are printed and swallowed, so a player failure does not end the activity.
     */
    private void startPlayback() {
        try {
            if (!TextUtils.isEmpty(adUrl)) {
                videoPlayer.setFirstVedioImg(adUrl);
                videoPlayer.startPlay(adUrl, AppContext.appContext.getResources().getString(R.string.basetxt_advertisement136), true);
            } else {
                if (!TextUtils.isEmpty(videoPath)) {
                    videoPlayer.setFirstVedioImg(videoPath);
                    videoPlayer.startPlay(videoPath, AppContext.appContext.getResources().getString(R.string.basetxt_master_video129), false);
                } else {
                    //nodata
                    ToastUtil.show(AppContext.appContext.getResources().getString(R.string.basetxt_no_videoadable1718));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Releases resources before finish, so no handler post or network callback fires while the
     * activity is closing.
     */
    private void exitPage(int code) {
        release();
        finish();
    }

    /**
     * Switches lessons by launching the courseware screen for the chosen index and then closing
     * this page. A local limit message for that index shows a toast and returns before exitPage,
     * so the page stays open. When index equals the list size nothing is launched, only the
     * fast-click check runs, and the page still closes; for example 3 lessons and index 3 lead
     * straight to exit. A null or empty list does nothing.
     */
    private void playResourceAt(int index, List<ResourceBean> resourceList) {
        if (resourceList != null && resourceList.size() != 0) {
            if (index == resourceList.size()) {
                CommonUtils.isFastClickA(500);
            } else {
                ResourceBean bean = resourceList.get(index);
                if (bean != null) {
                    /*1. 先本地判断*/
                    String msg = LocalLimitManager.getInstance().getLimitMessage("" + index);
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.show(msg);
                        return;
                    }

                    // The cast holds for the list from initParams, which was itself cast to
                    // ArrayList when read from the intent.
                    CoursewareLauncher.launchBanBook(context, "CDA", coursewareId, bean.getId(), "" + bean.getResource_category_id(), index, (ArrayList<ResourceBean>) resourceList, classId, category, periodsCurrent, term, 0);
                }
            }
            exitPage(0);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.tvact_videocourse;
    }

    @Override
    public void initParams() {
        this.context = this;
        coursewareId = getIntent().getStringExtra("mCoursewareId");
        Logger.debug("mCoursewareId==" + coursewareId);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");

        // A missing extra leaves -1, which every index check below treats as out of range.
        position = getIntent().getIntExtra("position", -1);
        Serializable ser = getIntent().getSerializableExtra("list");
        if (ser != null) {
            // A missing list extra leaves resourceList null; every later use checks for null
            // first.
            resourceList = (ArrayList<ResourceBean>) ser;
        }
        classId = getIntent().getStringExtra("class_id");
        category = getIntent().getStringExtra("category");
        periodsCurrent = getIntent().getIntExtra("periods_current", 0);
        term = getIntent().getIntExtra("term", 0);
    }

    @Override
    public void initView() {
        onPreExit();
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        videoPlayer = (MCutViderPlayer) findViewById(R.id.mcvp_id);
        recordLessonPosition();
        courseList = new FollowTimePractiseCourseList(context);
        RelativeLayout.LayoutParams listparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        courseList.setLayoutParams(listparams);
        contentLayout.addView(courseList);
        // The list stays hidden until the player asks for it through onShowCourseList.
        courseList.hide();

        nextPreLayout = (CourseNextAndPreLayout) findViewById(R.id.cnap);
        nextPreLayout.setAutoHide(true);
        nextPreLayout.showArrows();
        nextPreLayout.styleArrows();

        courseList.setCourses(resourceList, position);
        // Arrows appear only for two or more lessons. For example 5 lessons at position 4 give
        // prevIndex 3 and nextIndex 5, and hasNext is true because 5 is not greater than 5.
        if (resourceList != null && resourceList.size() > 1) {
            prevIndex = position - 1;
            nextIndex = position + 1;
            boolean hasPrev = prevIndex >= 0;
            boolean hasNext = nextIndex > resourceList.size() ? false : true;
            nextPreLayout.logState(hasPrev, hasNext);
        } else {
            nextPreLayout.setVisibility(View.GONE);
        }


        dataLoader = new FollowTimePractiseDataManager();
        netManager = new NetManager(this);
        // A videoUrl extra starts playback immediately as a remote source, without waiting for the
        // resource load begun in initListener.
        String vp = getIntent().getStringExtra("videoUrl");
        if (!TextUtils.isEmpty(vp)) {
            videoPath = vp;
            if (videoPlayer != null) {
                videoPlayer.setLocalSource(false);
            }
            startPlayback();
        }
    }

    @Override
    public void initListener() {
        // 通知课件模块获取资源
        boolean canStartVideo = false;
        // Only starts loading; the address comes back through the ZipListener set in initData. A
        // null list, an out-of-range position or a null entry shows a data-error toast instead.
        if (resourceList != null && position >= 0 && position < resourceList.size()) {
            ResourceBean resourceBean = resourceList.get(position);
            if (resourceBean != null) {
                canStartVideo = true;
                dataLoader.loadResource(resourceBean, "2");
            }
        }
        if (!canStartVideo) {
            ToastUtil.show(AppContext.appContext.getResources().getString(R.string.basetxt_data_error1012));
        }

    }

    @Override
    public void initData() {
        setListener(new UserSession() {
        });
        nextPreLayout.setCourseNextAndPreLayoutLinstener(new CourseNextAndPreLayout.NextPreListener() {
            @Override
            public void onNextClick() {
                // isFastClickA(500) filters repeated presses within 500 ms, so one press cannot
                // launch two screens.
                if (!CommonUtils.isFastClickA(500)) {
                    // The upper bound allows nextIndex to equal the list size, which
                    // playResourceAt turns into a plain exit.
                    if (resourceList != null && nextIndex > 0 && nextIndex <= resourceList.size()) {
                        playResourceAt(nextIndex, resourceList);
                    }
                }
            }

            @Override
            public void onPreviousClick() {
                if (!CommonUtils.isFastClickA(500)) {
                    if (resourceList != null && prevIndex >= 0 && prevIndex < resourceList.size()) {
                        playResourceAt(prevIndex, resourceList);
                    }
                }
            }
        });
        courseList.setFollowTimePractiseCourseListListener(new FollowTimePractiseCourseList.CourseListListener() {
            @Override
            public void onClose() {

            }

            @Override
            public void onItemSelected(int index, List<ResourceBean> data) {
                playResourceAt(index, data);
            }
        });
        videoPlayer.setSeekBackListener(new MCutViderPlayer.SeekBackListener() {
            @Override
            public void onShowArrows() {
                if (nextPreLayout != null) {
                    nextPreLayout.showArrows();
                }
            }

            @Override
            public void onHideArrows() {
                if (nextPreLayout != null) {
                    nextPreLayout.hideArrows();
                }
            }

            @Override
            public void onItemChanged(int curIndex) {

            }

            @Override
            public void onShowCourseList() {
                if (courseList != null && courseList.getVisibility() != View.VISIBLE) {
                    courseList.show();
                }
            }

            // Back from the player closes this page the same way as the back key.
            @Override
            public void onBack() {

                /*直接退出大课程回到班书*/
                exitPage(0);
            }

            @Override
            public void onProgress(int playTime, int totalTime) {

            }
        });
        dataLoader.setZipListener(new FollowTimePractiseDataManager.ZipListener() {
            @Override
            public void onStart() {
                // handler was created on the main thread along with the activity, so posting
                // through it keeps the progress dialog and toasts on that thread, whatever thread
                // the loader calls back on.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showProgress(AppContext.appContext.getResources().getString(R.string.basetxt_loading_data1215));
                    }
                });

            }

            @Override
            public void onError(final String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        ToastUtil.show("" + message);
                    }
                });
            }

            @Override
            public void onZipLoaded(List<String> fileList, final String courseId, String courseTitle, String courseCover, String startDate, String endDate, float score) {

            }

            // The cache lookup keys the file by the MD5 of the URL bytes in the gptrain_edu_tv
            // folder. A hit plays the local copy; a miss streams the URL and starts watching the
            // network. An empty URL only dismisses the progress dialog.
            @Override
            public void onUrlLoaded(List<String> fileList, final String fileUrlPath, String code, String title, String cover) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        if (!TextUtils.isEmpty(fileUrlPath)) {
                            Logger.debug("视频地址:" + fileUrlPath);
                            if (!TextUtils.isEmpty(fileUrlPath)) {
                                // prefer a locally cached copy of the video
                                String videoCachePath = FileUtil.getCachedFilePath(Md5Utils.md5(fileUrlPath.getBytes()), "gptrain_edu_tv", false, null);
                                if (!TextUtils.isEmpty(videoCachePath)) {
                                    Logger.debug("视频本地地址:" + videoCachePath);
                                    videoPath = videoCachePath;
                                    if (videoPlayer != null) {
                                        videoPlayer.setLocalSource(true);
                                    }
                                } else {
                                    if (videoPlayer != null) {
                                        checkNetwork();
                                        videoPlayer.setLocalSource(false);
                                    }
                                    videoPath = fileUrlPath;
                                }
                            }
                            startPlayback();
                        }
                    }
                });

            }
        });
    }


    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    public View getContentView() {
        return null;
    }

    /**
     * The back key is consumed here, so the base class never handles it and the page always closes
     * through exitPage.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            exitPage(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pausing also unregisters the network receiver; onResume registers it again, so network
     * callbacks arrive only while the page is in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.pausePlay();
        }
        if (netManager != null) {
            netManager.unregisterReceiver();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (netManager != null) {
            netManager.registerReceiver();
        }

    }

    /**
     * Created in initView; the lifecycle methods null-guard it because onPause, onResume and
     * release can run before that.
     */
    private NetManager netManager;
}
