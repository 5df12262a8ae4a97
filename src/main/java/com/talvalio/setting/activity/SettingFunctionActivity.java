/*
 * Settings screen that shows one of four sections, chosen by the integer extra pagerType: 0 cache,
 * 1 help and feedback, 2 statement, 3 about. initParams must run before initView, because the
 * section switch reads pagerType. initListener starts a background pass that sums the size of
 * three cache locations and shows the total on the other-cache row. Tapping that row runs a second
 * background pass that deletes the same locations. The cacheTaskRunning flag keeps those passes
 * from overlapping, and uiHandler carries their results back to the main thread, since views may
 * only be touched there.
 */
package com.talvalio.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.AppConfig;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.tools.AppUtil;
import com.dorlelor.utils.common.FileUtils;
import com.dorlelor.utils.common.LogUtil;
import com.talvalio.PageNavigator;
import com.talvalio.R;

import java.io.File;

/**
 * 设置功能界面
 */
public class SettingFunctionActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * Stays 0 when there is no intent or no extra, so the cache section is the default page.
     */
    private int pagerType;

    private LinearLayout rootLayout;

    private LinearLayout titleContainer;
    private View statusBarView;
    private RelativeLayout titleBarLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;

    private LinearLayout cacheLayout;
    private RelativeLayout bookCacheLayout;
    private TextView bookCacheNumText;
    private RelativeLayout classCacheLayout;
    private TextView classCacheNumText;
    private RelativeLayout videoCacheLayout;
    private TextView videoCacheNumText;
    private RelativeLayout otherCacheLayout;
    private TextView otherCacheNumText;

    private RelativeLayout helpFeedbackLayout;
    private RelativeLayout teachLayout;
    private RelativeLayout classLayout;
    private RelativeLayout lessonPlanLayout;
    private RelativeLayout lectureLayout;
    private RelativeLayout practiceLayout;
    private RelativeLayout onlineLayout;
    private RelativeLayout accountLayout;
    private TextView feedbackText;

    private RelativeLayout statementLayout;
    private RelativeLayout copyrightLayout;

    private RelativeLayout aboutLayout;
    private TextView versionText;
    private RelativeLayout useTermsLayout;
    private RelativeLayout privacyPolicyLayout;
    private RelativeLayout contactUsLayout;
    private LinearLayout companyTagLayout;
    private TextView companyNameText;
    private TextView companyWebText;
    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * builds the activity, which is the main thread; worker results are posted through it.
     */
    private Handler uiHandler = new Handler();
    /**
     * True from the start of a scan or delete until its worker's finally block runs; while it is
     * true, new requests are dropped rather than queued.
     */
    private boolean cacheTaskRunning;

    @Override
    public void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // getIntExtra falls back to 0 here as well, so a missing extra and a null intent end
            // up on the same page.
            this.pagerType = intent.getIntExtra("pagerType", 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_function;
    }

    @Override
    public void initView() {
        this.rootLayout = (LinearLayout)this.findViewById(R.id.activity_setting_function);

        this.titleContainer = (LinearLayout)this.findViewById(R.id.ll_title_root);
        this.statusBarView = this.findViewById(R.id.v_statusbar);
        this.titleBarLayout = (RelativeLayout)this.findViewById(R.id.rl_title_root);
        this.leftIcon = (ImageView)this.findViewById(R.id.iv_left);
        this.leftText = (TextView)this.findViewById(R.id.tv_left);
        this.rightIcon = (ImageView)this.findViewById(R.id.iv_right);
        this.rightText = (TextView)this.findViewById(R.id.tv_right);
        this.titleText = (TextView)this.findViewById(R.id.tv_title);

        this.cacheLayout = this.findViewById(R.id.ll_cache);
        this.bookCacheLayout = this.findViewById(R.id.rl_book_cache);
        this.bookCacheNumText = this.findViewById(R.id.tv_book_cache_num);
        this.classCacheLayout = this.findViewById(R.id.rl_class_cache);
        this.classCacheNumText = this.findViewById(R.id.tv_class_cache_num);
        this.videoCacheLayout = this.findViewById(R.id.rl_video_cache);
        this.videoCacheNumText = this.findViewById(R.id.tv_video_cache_num);
        this.otherCacheLayout = this.findViewById(R.id.rl_other_cache);
        this.otherCacheNumText = this.findViewById(R.id.tv_other_cache_num);

        this.helpFeedbackLayout = this.findViewById(R.id.rl_help_feedback);
        this.teachLayout = this.findViewById(R.id.rl_teach);
        this.classLayout = this.findViewById(R.id.rl_class);
        this.lessonPlanLayout = this.findViewById(R.id.rl_lesson_plan);
        this.lectureLayout = this.findViewById(R.id.rl_lecture);
        this.practiceLayout = this.findViewById(R.id.rl_practice);
        this.onlineLayout = this.findViewById(R.id.rl_online);
        this.accountLayout = this.findViewById(R.id.rl_account);
        this.feedbackText = this.findViewById(R.id.tv_feedback);

        this.statementLayout = this.findViewById(R.id.rl_statement);
        this.copyrightLayout = this.findViewById(R.id.rl_copyright_state);

        this.aboutLayout = this.findViewById(R.id.rl_about);
        this.versionText = this.findViewById(R.id.tv_app_version);
        this.useTermsLayout = this.findViewById(R.id.rl_use_terms);
        this.privacyPolicyLayout = this.findViewById(R.id.rl_privacy_policy);
        this.contactUsLayout = this.findViewById(R.id.rl_contact_us);
        this.companyTagLayout = this.findViewById(R.id.ll_company_tag);
        this.companyNameText = this.findViewById(R.id.tv_company_name);
        this.companyWebText = this.findViewById(R.id.tv_company_web);

        String companyName = this.getString(R.string.app_company_name);
        String companyWeb = this.getString(R.string.app_company_web);

        // The company tag is shown only when both strings are non-empty; if either is empty, the
        // whole block and both texts are hidden.
        if(!TextUtils.isEmpty(companyName) && !TextUtils.isEmpty(companyWeb)) {
            this.companyTagLayout.setVisibility(View.VISIBLE);
            this.companyNameText.setVisibility(View.VISIBLE);
            this.companyWebText.setVisibility(View.VISIBLE);
            this.companyNameText.setText(companyName);
            this.companyWebText.setText(companyWeb);
        } else {
            this.companyTagLayout.setVisibility(View.GONE);
            this.companyNameText.setVisibility(View.GONE);
            this.companyWebText.setVisibility(View.GONE);
        }

        String title = "";

        // Each known type shows exactly one of the four sections and hides the other three. Any
        // other value leaves the visibilities as the layout defines them and keeps the title as an
        // empty string.
        switch (this.pagerType) {
            case 0:
                title = this.getString(R.string.basetxt_clean_ucaching1612);
                this.cacheLayout.setVisibility(View.VISIBLE);
                this.helpFeedbackLayout.setVisibility(View.GONE);
                this.statementLayout.setVisibility(View.GONE);
                this.aboutLayout.setVisibility(View.GONE);
                break;
            case 1:
                title = this.getString(R.string.basetxt_help_aneedback1715);
                this.cacheLayout.setVisibility(View.GONE);
                this.helpFeedbackLayout.setVisibility(View.VISIBLE);
                this.statementLayout.setVisibility(View.GONE);
                this.aboutLayout.setVisibility(View.GONE);
                break;
            case 2:
                title = this.getString(R.string.app_statement);
                this.cacheLayout.setVisibility(View.GONE);
                this.helpFeedbackLayout.setVisibility(View.GONE);
                this.statementLayout.setVisibility(View.VISIBLE);
                this.aboutLayout.setVisibility(View.GONE);
                break;
            case 3:
                title = this.getString(R.string.basetxt_about56);
                this.cacheLayout.setVisibility(View.GONE);
                this.helpFeedbackLayout.setVisibility(View.GONE);
                this.statementLayout.setVisibility(View.GONE);
                this.aboutLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        //标题相关
        UiUtils.bindUserItemViews(this.leftText, null, this.leftIcon, R.drawable.fanhuijiantou,
                this.titleText, title, this.rightText, null, this.rightIcon, 0, this.statusBarView,
                AppState.globalIntD);
        // The status bar strip and the title bar get the same color, so they read as one band.
        this.statusBarView.setBackgroundColor(UiUtils.defaultColor);
        this.titleBarLayout.setBackgroundColor(UiUtils.defaultColor);

        String appName = this.getString(R.string.app_name);
        // Joins the app name with the version name. For example, an app named Reader at version
        // 3.2.0 shows "Reader v3.2.0".
        this.versionText.setText(appName + " v" + AppUtil.getVersionName((Context) this));
    }

    @Override
    public void initData2() {
        // Every registered view reports to onClick, which tells the sources apart by object
        // identity.
        this.leftIcon.setOnClickListener(this);
        this.bookCacheLayout.setOnClickListener(this);
        this.classCacheLayout.setOnClickListener(this);
        this.videoCacheLayout.setOnClickListener(this);
        this.otherCacheLayout.setOnClickListener(this);
        this.teachLayout.setOnClickListener(this);
        this.classLayout.setOnClickListener(this);
        this.lessonPlanLayout.setOnClickListener(this);
        this.lectureLayout.setOnClickListener(this);
        this.practiceLayout.setOnClickListener(this);
        this.onlineLayout.setOnClickListener(this);
        this.accountLayout.setOnClickListener(this);
        this.feedbackText.setOnClickListener(this);
        this.copyrightLayout.setOnClickListener(this);
        this.useTermsLayout.setOnClickListener(this);
        this.privacyPolicyLayout.setOnClickListener(this);
        this.contactUsLayout.setOnClickListener(this);
    }

    @Override
    public void initListener() {
        // The size scan starts on every page type, not only when the cache section is visible.
        this.handleCache(0);
    }

    /**
     * Type 0 measures the caches and type 1 deletes them. Any other value only shows and then
     * hides the progress indicator.
     */
    private void handleCache(final int type) {
        // A call during a running pass is ignored. For example, tapping the other-cache row during
        // the initial scan does not start a delete.
        if(this.cacheTaskRunning) {
            return;
        }

        // Set on the calling thread before the worker starts, so a second call arriving straight
        // after sees the flag.
        this.cacheTaskRunning = true;
        this.showProgressCancelable(this.getString(R.string.basetxt_scan_in712), false);

        //检查缓存目录
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    if(type == 0) {
                        long sdCacheSize = 0;
                        // The same configured cache folder name is resolved both under external
                        // storage and under the app cache directory.
                        String sdCacheDir = FileUtils.getSdCacheDir(ProjectConfig.getInstance().getSettings().getCacheFolder());

                        // A missing directory counts as 0 bytes instead of being passed to
                        // getFolderSize.
                        if(FileUtils.isDirExists(sdCacheDir)) {
                            sdCacheSize = FileUtils.getFolderSize(new File(sdCacheDir));
                        }

                        LogUtil.debug("localm", "sd卡缓存" + sdCacheSize);

                        long appCacheSize = 0;
                        String appCacheDir = FileUtils.getAppCacheDir(AppConfig.context, ProjectConfig.getInstance().getSettings().getCacheFolder());

                        if(FileUtils.isDirExists(appCacheDir)) {
                            appCacheSize = FileUtils.getFolderSize(new File(appCacheDir));
                        }

                        LogUtil.debug("localm", "本地缓存" + appCacheSize);

                        // A third location, the NBCache directory under the app's files area, is
                        // added without an existence check.
                        long fileCacheDir = FileUtils
                                .getFolderSize(FileUtils.getFileDir(AppConfig.context, "NBCache"));

                        LogUtil.debug("localm", "缓存文件内的缓存：" + fileCacheDir);

                        // The three long sizes are summed and then widened to double for
                        // formatSize. For example, 1,048,576 + 0 + 524,288 gives 1,572,864 bytes.
                        double totalCacheSize = sdCacheSize + appCacheSize + fileCacheDir;
                        final String finalResutlStr = FileUtils.formatSize(totalCacheSize);

                        LogUtil.debug("localm", "最终缓存" + finalResutlStr + "数字" + totalCacheSize);
                        // TextView changes must run on the main thread, so the text is posted; the
                        // null check covers a view that was never bound.
                        uiHandler.post(new Runnable() {
                            public void run() {
                                if(otherCacheNumText != null) {
                                    otherCacheNumText.setText(finalResutlStr);
                                }
                            }
                        });
                    } else if(type == 1) {
                        //文件目录
                        String sdCacheDirStr = FileUtils.getSdCacheDir(ProjectConfig.getInstance().getSettings().getCacheFolder());
                        // Deletes the same three locations the scan measures, in the same order:
                        // external cache, app cache, then NBCache.
                        FileUtils.deleteFile(sdCacheDirStr);
                        String appCacheDirStr = FileUtils.getAppCacheDir(AppConfig.context, ProjectConfig.getInstance().getSettings().getCacheFolder());
                        FileUtils.deleteFile(appCacheDirStr);
                        File fileCacheDirFile = FileUtils.getFileDir(AppConfig.context, "NBCache");
                        FileUtils.deleteFile(fileCacheDirFile.getPath());

                        // After deleting, the label shows the formatted value of zero instead of
                        // measuring the directories again.
                        final String finalResutlStr2 = FileUtils.formatSize(0.0);
                        uiHandler.post(new Runnable() {
                            public void run() {
                                if(otherCacheNumText != null) {
                                    otherCacheNumText.setText(finalResutlStr2);
                                }
                            }
                        });
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                } finally {
                    // Cleared on the worker thread before hiding is posted, so a new pass can
                    // begin while the old indicator is still on screen.
                    cacheTaskRunning = false;
                    uiHandler.post(new Runnable() {
                        public void run() {
                            hideProgress();
                        }
                    });
                }
            }
        });

        thread.start();
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtil judges too fast, using 500, are dropped before any branch runs.
        if(ClickUtil.isFastClick(500)) {
            return;
        }

        if(v == this.leftIcon) {
            this.finish();
        } else if(v == this.otherCacheLayout) {
            // Only the other-cache row triggers deletion; the row's label is refreshed by the
            // worker when it finishes.
            this.handleCache(1);
        } else if(v == this.feedbackText) {
            // Passes this screen's source tag and 0 to the feedback page.
            PageNavigator.openFeedback(this, "settingFunction", 0);
        }  else if(v == this.useTermsLayout) {
            // The page title comes from a string resource and the URL from the project settings;
            // the privacy branch below follows the same pattern.
            PageNavigator.startShowWeb(this, "settingFunction", 0, this.getString(R.string.basetxt_terms_of_use1212),ProjectConfig.getInstance().getSettings().getTermsUrl());
        } else if(v == this.privacyPolicyLayout) {
            PageNavigator.startShowWeb(this, "settingFunction", 0, this.getString(R.string.basetxt_privacyreement1712),ProjectConfig.getInstance().getSettings().getPrivacyUrl());
        }
    }

    @Override
    public View getLayoutView() {
        // Returns null; this activity supplies its layout through getLayoutId instead.
        return null;
    }
}
