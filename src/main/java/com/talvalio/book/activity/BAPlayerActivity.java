/*
 * Plays one textbook audio track, either streamed or from a downloaded copy, and lets the user
 * step through the book's track list, download or delete the track, cast it to a TV and report
 * play events. initParams reads the track id, book id and local flag from the intent. initView
 * builds the controllers, player and list, and registers a receiver for download progress.
 * initListener wires every callback, dereferencing objects that initView creates, so initView must
 * run first. In the network path, initData2 loads the track list, the list callback calls
 * refreshPlayer, the controller returns the detail, and showAudioDetail picks a local file or URL;
 * the flags it leaves are read later in onPrepared.
 */
package com.talvalio.book.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.config.ProjectConfig;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.LibTeachTextBookAudioDetail;
import com.melvolor.models.LibTeachTextBookAudioList;
import com.dorlelor.cm.models.LocalMusicModel;
import com.dorlelor.utils.UserManager;
import com.zalrabex.billing.utils.CommonUtils;
import com.dorlelor.utils.TitleBarUtils;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.tools.LogFile;
import com.dorlelor.utils.log.LogUtils2;
import com.dorlelor.utils.tools.NetworkUtils;
import com.dorlelor.models.LoadDataModel;
import com.dorlelor.utils.util_loadimg.ImageLoader;
import com.dorlelor.views.view_common.player.AudioPlayer;
import com.dorlelor.views.view_dialog.ConfirmDialog;
import com.talvalio.AppInitializer;
import com.talvalio.R;
import com.talvalio.book.adapter.NAPlayerListAdapter;
import com.talvalio.book.presenter.PlayerController;
import com.talvalio.localcache.LocalMusicDao;
import com.talvalio.manager_common.BookManager;
import com.talvalio.services.LoadLocalMusicService;
import com.telrano.module_im.chat.IMManager;
import com.valtarex.UserSession;
import com.valtarex.baseview.BaseNetModel;
import com.valtarex.net.ApiClient;
import com.valtarex.net.NetManager2;
import com.valtarex.record.CommonRecordBean;
import com.melnodex.model_message.group_event.TvCastManager;
import com.melnodex.model_message.models.ProjectionMsgTxtMessage;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zalrabex.bl.permission.PermissionHelper;
import com.zalrabex.billing.utils.Dimens;
import com.zalrabex.billing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Screen controller that shares mutable state (mediaId, currentIndex, localKey and the retry/sync
 * flags) between UI clicks, network callbacks, player callbacks and the download receiver; every
 * callback that touches views is posted with runOnUiThread.
 */
public class BAPlayerActivity extends BaseNActivity implements View.OnClickListener {

    private PlayerController playerController;
    private BookManager bookManager;
    private AudioPlayer audioPlayer;
    private Handler handler = new Handler();
    private PlayProgressReceiver progressReceiver;

    /**
     * Set from the "isLocal" intent extra; when true the track is read from the download record
     * and updateNavButtons disables previous/next and hides the list button.
     */
    private boolean isLocal;//是否是本地
    /**
     * Set to true when the user picks a track from the list or steps previous/next; onPrepared
     * starts playback automatically only when this and isAudioPlaying are both true. No shown code
     * sets it back to false.
     */
    private boolean autoPlayNext;
    /**
     * Set when a download record points at a file that no longer exists; onPrepared then shows the
     * redownload dialog.
     */
    private boolean needsRetry;
    /**
     * Set when the saved copy's URL differs from the online URL; onPrepared then offers to
     * download again, but only if audioDetail is non-null.
     */
    private boolean needsSyncLocal;
    private Context context;
    private String bookId;   //课本id
    private String mediaId;  //课程id
    private String lessonName = "";    //课程名称
    private String resUrl;//音频播放地址

    /**
     * Last position from AudioPlayer.onProgress, divided by 1000 when handed to the TV cast
     * message.
     */
    private long positionMs;   //当前播放的进度

    private String audioName;
    private List<LibTeachTextBookAudioList.DataBean> audioList;

    /**
     * Index of mediaId inside mediaIdList; stays -1 until updateCurrentIndex finds a match, which
     * keeps both navigation buttons disabled.
     */
    private int currentIndex = -1;
    /**
     * Flat list of every track id in the book, in list order, rebuilt by collectMediaIds;
     * previous/next step through it.
     */
    private List<Integer> mediaIdList = new ArrayList<>();

    /**
     * Mirrors playIcon's selected state after each play/pause click and is cleared on completion;
     * onPrepared and the error handler use it to decide whether to resume.
     */
    private boolean isAudioPlaying = false;

    /**
     * Download key of the form "bookOrTextbookId-trackId"; used to find, delete or match download
     * records and progress broadcasts.
     */
    private String localKey = "";
    private int textBookResId = 0;
    /**
     * Detail of the current track from the network; stays null in the local path, and
     * downloadAudio does nothing while it is null.
     */
    private LibTeachTextBookAudioDetail audioDetail = null;

    private Gson gson = new Gson();

    private RelativeLayout rootLayout;
    private LinearLayout titleLayout;
    private View statusBarView;
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView toProjectionIcon;
    private ImageView titleIcon;

    private RelativeLayout bottomControl;
    private TextView musicTitleText;
    private TextView lessonNumText;
    private TextView lessonNameText;
    private ImageView repeatIcon;
    private ImageView lastIcon;
    private ImageView playIcon;
    private ImageView nextIcon;
    private ImageView menuIcon;
    private TextView startTimeText;
    private TextView totalTimeText;
    private SeekBar progressBar;
    private ImageView loadIcon;
    private ImageView musicIcon;

    private RelativeLayout listPanel;
    private LinearLayout listLayout;
    private RecyclerView listView;
    private NAPlayerListAdapter listAdapter;

    /**
     * Distance in pixels (428 dp) that the list panel slides down to hide and up from to show.
     */
    private int panelOffset;
    /**
     * playReported ensures "bf" is sent once on first progress; startReported then lets each
     * resume after a pause send "bf" again. Both reset whenever a new track loads or playback
     * ends.
     */
    private boolean playReported;
    private boolean startReported;

    /**
     * Builds a record for the current textBookResId with the given status code and posts it
     * asynchronously; the result only affects logs, so failures never reach the UI.
     */
    private void sendRecord(String videoType) {
        UserSession instance = UserSession.Companion.getInstance();
        CommonRecordBean model = new CommonRecordBean();
        model.setUserId(instance.getUserId());
        model.setTextBookResId(textBookResId);
        model.setVideoType(videoType);  //播放状态  bf-播放，bw-播放完成
        model.setAppt("teacher");

        Map<String, Object> parmaMap = new HashMap<>();
        parmaMap.put("topic", "TextBookRes");
        // The record is serialized to a JSON string and nested inside the parameter map under
        // "data", next to the fixed topic "TextBookRes".
        parmaMap.put("data", new Gson().toJson(model));
        ApiClient.INSTANCE.addRecord(parmaMap, new NetManager2.SuccessListener<BaseNetModel<?>>() {
            @Override
            public void onSuccess(BaseNetModel<?> response) {
                int failCode = response.getCode();
                // A non-zero code in a successful response is treated as a server-side failure and
                // only logged.
                if (failCode != 0) {

                    String failMsg = response.getMessage();
                    LogUtils2.error("record", "failCode:" + failCode + "  failMsg:" + failMsg);
                }
            }
        }, new NetManager2.ErrorListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils2.error("record", "failCode:" + code + "  failMsg:" + msg);
            }
        });
    }

    /**
     * 更新当前播放的位置
     */
    private void updateCurrentIndex() {
        // Scans the whole list, so if an id appears twice the last match wins; if mediaId is not
        // found, currentIndex keeps its previous value.
        if (mediaIdList.size() > 0) {
            for (int i = 0; i < mediaIdList.size(); i++) {
                // Ids are stored as Integer but mediaId is a String, so each id is converted to
                // text before comparing.
                if (CommonUtils.isEqual(mediaId, String.valueOf(mediaIdList.get(i)))) {
                    currentIndex = i;
                }
            }
        }
    }

    /**
     * 更新上一首 下一首按钮状态
     */
    private void updateNavButtons() {
        // Local playback, an empty list or an index outside the list disables both buttons and
        // hides the list button, so the click handlers never index mediaIdList out of range.
        if (isLocal || mediaIdList == null || mediaIdList.size() <= 0 || currentIndex < 0 || currentIndex >= mediaIdList.size()) {
            lastIcon.setEnabled(false);
            nextIcon.setEnabled(false);
            menuIcon.setVisibility(View.INVISIBLE);
            return;
        }
        menuIcon.setVisibility(View.VISIBLE);

        // With a single track there is nowhere to step, but the list button stays visible.
        if (mediaIdList.size() <= 1) {
            lastIcon.setEnabled(false);
            nextIcon.setEnabled(false);
            return;
        }
        // Example: with 3 tracks, index 0 enables only next, index 2 enables only previous, and
        // index 1 enables both.
        if (currentIndex == 0) {
            lastIcon.setEnabled(false);
            nextIcon.setEnabled(true);
        } else if (currentIndex == mediaIdList.size() - 1) {
            lastIcon.setEnabled(true);
            nextIcon.setEnabled(false);
        } else {
            lastIcon.setEnabled(true);
            nextIcon.setEnabled(true);
        }
    }

    private void showPlayList() {
        // Highlights the current track and lesson in the list before the panel slides in, so the
        // selection is visible on open.
        if (listAdapter != null) {
            LogUtils2.error("tag", "音乐在列表的位置 mid:" + mediaId + "  lessonName:" + lessonName);
            listAdapter.setSelectedId(mediaId);
            listAdapter.setSelectedLesson(lessonName, true);
        }

        listPanel.setVisibility(View.VISIBLE);
        // Slides the list from panelOffset pixels below up to 0 over 250 ms; the panel is made
        // visible first so the motion can be seen.
        ObjectAnimator animator = ObjectAnimator.ofFloat(listLayout, "translationY", panelOffset, 0);
        animator.setDuration(250);
        animator.start();
    }

    private void togglePlayList() {
        // Reverse slide; the panel is hidden only when the animation ends or is cancelled, so it
        // stays visible and clickable until then.
        ObjectAnimator animator = ObjectAnimator.ofFloat(listLayout, "translationY", 0, panelOffset);
        animator.setDuration(250);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listPanel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listPanel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * 刷新
     */
    private void refreshPlayer() {
        // Clearing both report flags lets the next track's first progress send a fresh "bf"
        // record.
        playReported = false;
        startReported = false;

        if (playerController != null) {
            // The loading indicator is dismissed by onPrepared, by the controller's onError, or by
            // the branches in showAudioDetail that find no source.
            showProgressCancelable(context.getString(R.string.basetxt_floading_tag1), false);
            // Asynchronous; the result comes back through the controller callback set in
            // initListener, which calls showAudioDetail on the UI thread.
            playerController.load(mediaId, bookId);
        }
    }

    /**
     * 展示音频详情
     *
     * @param data
     */
    public void showAudioDetail(LibTeachTextBookAudioDetail data) {
        // Cleared first so a flag left from a previous track cannot trigger the retry dialog for
        // this one.
        needsSyncLocal = false;

        // The download button is dimmed to 30% and disabled while offline; it is re-enabled each
        // time a detail arrives while connected.
        boolean isConnect = NetworkUtils.isConnected(context);
        if (isConnect) {
            loadIcon.setEnabled(true);
            loadIcon.setAlpha(1.0f);
        } else {
            loadIcon.setEnabled(false);
            loadIcon.setAlpha(0.3f);
        }

        LibTeachTextBookAudioDetail.DataBean dataBean = data.getData();
        try {
            if (dataBean != null) {
                textBookResId = dataBean.getId();
                resUrl = dataBean.getRes_url();
                audioDetail = data;

                // Example: textbook 12 and audio 345 give "12-345", the same shape as the
                // bookId-mediaId key built in the fallback path and in playLocalAudio.
                localKey = String.valueOf(dataBean.getTextbook_id()) + "-" + String.valueOf(dataBean.getId());
                LogUtils2.error("tag", "教材音频 网络播放:" + dataBean.toString());
                LogUtils2.print("ceshi=" + dataBean.toString());

                // Title and cover fall back from the nested textbook object to the flat
                // textbook_title and textbook_cover fields; an empty value leaves the previous
                // text or image in place.
                LibTeachTextBookAudioDetail.DataBean.TextbookBean textbook = dataBean.getTextbook();
                if (textbook != null) {
                    String name = textbook.getName();
                    if (!TextUtils.isEmpty(name)) {
                        musicTitleText.setText(name);
                    } else {
                        String textbookTitle = dataBean.getTextbook_title();
                        if (!TextUtils.isEmpty(textbookTitle)) {
                            musicTitleText.setText(textbookTitle);
                        }
                    }
                    String iconPath = textbook.getSquare_cover_url();
                    if (!TextUtils.isEmpty(iconPath)) {
                        // Loads the cover at 180 dp converted to pixels, with the square
                        // placeholder drawable shown until it arrives.
                        int w = DensityUtils.dp2px(context, 90 * 2);
                        ImageLoader.loadImage(context, musicIcon, iconPath, w, R.drawable.zhanwei_fang);
                    } else {
                        String icon = dataBean.getTextbook_cover();
                        if (!TextUtils.isEmpty(icon)) {
                            int w = DensityUtils.dp2px(context, 90 * 2);
                            ImageLoader.loadImage(context, musicIcon, icon, w, R.drawable.zhanwei_fang);
                        }
                    }
                } else {
                    String textbookTitle = dataBean.getTextbook_title();
                    if (!TextUtils.isEmpty(textbookTitle)) {
                        musicTitleText.setText(textbookTitle);
                    }
                    String icon = dataBean.getTextbook_cover();
                    if (!TextUtils.isEmpty(icon)) {
                        int w = DensityUtils.dp2px(context, 90 * 2);
                        ImageLoader.loadImage(context, musicIcon, icon, w, R.drawable.zhanwei_fang);
                    }
                }

                // Lesson label order: lesson_name, then "Lesson N" when relation_unit is positive
                // (3 gives "Lesson 3"), then lesson. lessonName is kept for list highlighting in
                // showPlayList.
                String lessonStr = dataBean.getLesson_name();
                if (!TextUtils.isEmpty(lessonStr)) {
                    lessonNumText.setText(lessonStr);
                    lessonName = lessonStr;
                } else {
                    int lesson_unit = dataBean.getRelation_unit();
                    if (lesson_unit > 0) {
                        lessonStr = "Lesson " + String.valueOf(lesson_unit);
                        lessonNumText.setText(lessonStr);
                        lessonName = lessonStr;
                    } else {
                        lessonStr = dataBean.getLesson();
                        if (!TextUtils.isEmpty(lessonStr)) {
                            lessonNumText.setText(lessonStr);
                            lessonName = lessonStr;
                        }
                    }
                }

                // When name is empty, the lesson line shows the number joined to the title while
                // the title bar shows the title alone; audioName is kept as returned, even if
                // empty.
                audioName = dataBean.getName();
                if (!TextUtils.isEmpty(audioName)) {
                    lessonNameText.setText(audioName);
                    titleText.setText(audioName);
                } else {
                    String title = dataBean.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        String name = dataBean.getNo() + title;
                        lessonNameText.setText(name);
                        titleText.setText(title);
                    }
                }
                String audio_url = dataBean.getRes_url();
                LogUtils2.debug("audio_url" + audio_url);

                LogUtils2.error("tag", "教材音频 audio_url:" + audio_url);

                if (audioPlayer != null) {
                    if (!TextUtils.isEmpty(localKey)) {
                        // A saved copy is considered only when a record exists for this key, has a
                        // file path and its JSON status is "1".
                        LocalMusicModel audioLocal = LocalMusicDao.getInstance(context).findDownloaded(localKey);
                        if (audioLocal != null && !TextUtils.isEmpty(audioLocal.getAudio_path())
                                && CommonUtils.isEqual("1", audioLocal.getJson_load_status())) {


                            String local_json = audioLocal.getJson_data();
                            // The saved JSON is the detail captured at download time; its URL is
                            // compared with the current one to detect a changed track.
                            LibTeachTextBookAudioDetail audioDetail_local = gson.fromJson(local_json, LibTeachTextBookAudioDetail.class);
                            String local_res_url = audioDetail_local.getData().getRes_url();
                            String online_res_url = dataBean.getRes_url();
                            //本地记录的地址与线上地址一致时才使用本地文件
                            if (CommonUtils.isEqual(local_res_url, online_res_url)) {
                                needsSyncLocal = false;

                                String audio_path = audioLocal.getAudio_path();
                                // A record can outlive its file; a missing file falls back to
                                // streaming, drops the record and sets needsRetry so onPrepared
                                // offers a redownload.
                                boolean isExist = LogFile.fileExists(audio_path);
                                LogUtils2.error("tag", "教材音频 本地数据 是否存在:" + isExist + "  " + audio_path);
                                if (isExist) {
                                    loadIcon.setSelected(true);
                                    needsRetry = false;
                                    LogUtils2.error("tag", "教材音频 本地数据:" + audio_path);
                                    audioPlayer.setSource(audio_path);
                                } else {
                                    loadIcon.setSelected(false);
                                    needsRetry = true;
                                    LogUtils2.error("tag", "教材音频 网络数据:" + audio_url);
                                    audioPlayer.setSource(audio_url);
                                    LocalMusicDao.getInstance(context).deleteDownloadData(localKey);
                                }
                            } else {
                                // The saved copy is out of date: this streams the online URL,
                                // marks the record's update status "1" and leaves loadIcon
                                // selected, while needsSyncLocal makes onPrepared offer to
                                // download again.
                                needsSyncLocal = true;
                                LocalMusicDao.getInstance(context).updateUpdateStatus(localKey, "1");
                                loadIcon.setSelected(true);
                                needsRetry = false;
                                LogUtils2.error("tag", "教材音频 网络数据:" + audio_url);
                                audioPlayer.setSource(audio_url);
                            }

                        } else {
                            // No usable download: stream the online URL, with the download button
                            // unselected so a tap starts a download.
                            loadIcon.setSelected(false);
                            needsRetry = false;
                            LogUtils2.error("tag", "教材音频 网络数据:" + audio_url);
                            audioPlayer.setSource(audio_url);
                        }
                    } else {
                        loadIcon.setSelected(false);
                        needsRetry = false;
                        LogUtils2.error("tag", "教材音频 网络数据:" + audio_url);
                        audioPlayer.setSource(audio_url);
                    }
                }

            } else {
                //没有跟据id查到播放地址    走本地加载
                audioDetail = null;
                // No detail came back, so the intent ids are used directly: mediaId becomes the
                // record id and the key is bookId-mediaId.
                textBookResId = CommonUtils.parseInt(mediaId);
                localKey = bookId + "-" + mediaId;

                LocalMusicModel localMusicModel = LocalMusicDao.getInstance(context).findDownloaded(localKey);
                if (localMusicModel != null) {
                    String audio_url = localMusicModel.getAudio_path();   //音频地址
                    String jsonLoadStatus = localMusicModel.getJson_load_status();   //返回值状态
                    // Plays the saved file only when it has a path and JSON status "1"; otherwise
                    // there is nothing to play and the indicator is hidden.
                    if (!TextUtils.isEmpty(audio_url) && CommonUtils.isEqual("1", jsonLoadStatus)) {
                        loadIcon.setSelected(true);
                        needsRetry = false;
                        LogUtils2.error("tag", "教材音频 本地数据:" + audio_url);
                        audioPlayer.setSource(audio_url);
                    } else {
                        hideProgress();
                    }
                } else {
                    hideProgress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sent once per call, whether or not a source was set.
        sendRecord("dk");
    }

    /**
     * 加载本地音乐
     *
     * @param bookId
     * @param mediaId
     */
    public void playLocalAudio(String bookId, String mediaId) {
        // Same connectivity rule as showAudioDetail: the download button is usable only while
        // online.
        boolean isConnect = NetworkUtils.isConnected(context);
        if (isConnect) {
            loadIcon.setEnabled(true);
            loadIcon.setAlpha(1.0f);
        } else {
            loadIcon.setEnabled(false);
            loadIcon.setAlpha(0.3f);
        }
        try {
            // The intent's mediaId is parsed as the record id and combined with bookId into the
            // download key; no list is loaded in this mode.
            textBookResId = CommonUtils.parseInt(mediaId);
            localKey = bookId + "-" + mediaId;
            LogUtils2.error("tag", "教材音频 本地音乐");
            loadIcon.setSelected(true);

            // isLocal is true here, so this disables both navigation buttons and hides the list
            // button.
            updateNavButtons();

            LocalMusicModel localMusicModel = LocalMusicDao.getInstance(context).findDownloaded(localKey);
            // Requires a record whose JSON status is "1"; otherwise only the indicator is hidden
            // and nothing plays.
            if (localMusicModel != null && CommonUtils.isEqual("1", localMusicModel.getJson_load_status())) {
                String json_data = localMusicModel.getJson_data();     //音频json
                LibTeachTextBookAudioDetail.DataBean dataBean = gson.fromJson(json_data, LibTeachTextBookAudioDetail.class)
                        .getData();

                // Holds the online URL saved in the record's JSON, used as the streaming fallback
                // when the file is gone.
                String audioUrl = "";
                if (dataBean != null) {
                    LibTeachTextBookAudioDetail.DataBean.TextbookBean textbook = dataBean.getTextbook();
                    if (textbook != null) {
                        String name = textbook.getName();
                        if (!TextUtils.isEmpty(name)) {
                            musicTitleText.setText(name);
                        } else {
                            String textbookTitle = dataBean.getTextbook_title();
                            if (!TextUtils.isEmpty(textbookTitle)) {
                                musicTitleText.setText(textbookTitle);
                            }
                        }
                        String iconPath = textbook.getSquare_cover_url();
                        int w = DensityUtils.dp2px(context, 90 * 2);
                        if (!TextUtils.isEmpty(iconPath)) {
                            ImageLoader.loadImage(context, musicIcon, iconPath, w, R.drawable.zhanwei_fang);
                        } else {
                            String icon = dataBean.getTextbook_cover();
                            if (!TextUtils.isEmpty(icon)) {
                                int coverWidth = DensityUtils.dp2px(context, 90 * 2);
                                ImageLoader.loadImage(context, musicIcon, icon, coverWidth, R.drawable.zhanwei_fang);
                            }
                        }
                    } else {
                        String textbookTitle = dataBean.getTextbook_title();
                        if (!TextUtils.isEmpty(textbookTitle)) {
                            musicTitleText.setText(textbookTitle);
                        }
                        String icon = dataBean.getTextbook_cover();
                        if (!TextUtils.isEmpty(icon)) {
                            int w = DensityUtils.dp2px(context, 90 * 2);
                            ImageLoader.loadImage(context, musicIcon, icon, w, R.drawable.zhanwei_fang);
                        }
                    }

                    // Same lesson label fallback as in showAudioDetail, except lessonName is not
                    // updated because the list is unused in local mode.
                    String lessonStr = dataBean.getLesson_name();
                    if (!TextUtils.isEmpty(lessonStr)) {
                        lessonNumText.setText(lessonStr);
                    } else {
                        int lesson_unit = dataBean.getRelation_unit();
                        if (lesson_unit > 0) {
                            lessonStr = "Lesson " + String.valueOf(lesson_unit);
                            lessonNumText.setText(lessonStr);
                        } else {
                            lessonStr = dataBean.getLesson();
                            if (!TextUtils.isEmpty(lessonStr)) {
                                lessonNumText.setText(lessonStr);
                            }
                        }
                    }

                    String name = dataBean.getName();
                    if (!TextUtils.isEmpty(name)) {
                        lessonNameText.setText(name);
                        titleText.setText(name);
                    } else {
                        String title = dataBean.getTitle();
                        if (!TextUtils.isEmpty(title)) {
                            name = dataBean.getNo() + title;
                            lessonNameText.setText(name);
                            titleText.setText(title);
                        }
                    }
                    audioUrl = dataBean.getRes_url();//使用音频地址
                }

                String audio_url = localMusicModel.getAudio_path();   //使用音频地址
                if (audioPlayer != null) {
                    if (!TextUtils.isEmpty(audio_url)) {
                        // The source is set to the saved path here, then set again below once the
                        // file check chooses between that path and the online URL.
                        audioPlayer.setSource(audio_url);

                        boolean isExist = LogFile.fileExists(audio_url);
                        LogUtils2.error("tag", "本地音乐 本地数据 是否存在:" + isExist + "  " + audio_url);
                        if (isExist) {
                            needsRetry = false;
                            loadIcon.setSelected(true);
                            LogUtils2.error("tag", "本地音乐 本地数据:" + audio_url);
                            audioPlayer.setSource(audio_url);
                        } else {
                            // The file is missing: stream the saved online URL, drop the stale
                            // record and set needsRetry so onPrepared offers a redownload.
                            needsRetry = true;
                            loadIcon.setSelected(false);
                            LogUtils2.error("tag", "本地音乐 网络数据:" + audioUrl);
                            audioPlayer.setSource(audioUrl);
                            LocalMusicDao.getInstance(context).deleteDownloadData(localKey);
                        }
                    } else {
                        // The record has no file path: stream the saved online URL if there is
                        // one, otherwise show a toast and hide the indicator. The record is
                        // deleted in both cases.
                        if (!TextUtils.isEmpty(audioUrl)) {
                            needsRetry = true;
                            loadIcon.setSelected(false);
                            LogUtils2.error("tag", "本地音乐 网络数据:" + audioUrl);
                            audioPlayer.setSource(audioUrl);
                        } else {
                            ToastUtils.show(context.getString(R.string.basetxt_the_do_again6145));
                            hideProgress();
                        }
                        LocalMusicDao.getInstance(context).deleteDownloadData(localKey);
                    }
                }
            } else {
                hideProgress();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        sendRecord("dk");
    }

    /**
     * 下载音频
     */
    private void downloadAudio() {
        // Posted to the UI thread because it is also reached from the permission callback and
        // shows toasts and dialogs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils2.debug("下载音乐：" + localKey);
                // Checks run in order: free space, a loaded online detail, any network, then
                // mobile data without prior consent, which asks first through
                // showContinueDownloadDialog.
                if (!LogFile.hasEnoughSpace(context)) {
                    ToastUtils.show(context.getString(R.string.basetxt_insuff_space2621));
                    return;
                }

                if (audioDetail != null) {
                    if (!NetworkUtils.isNetworkAvailable(AppInitializer.appContext)) {
                        ToastUtils.show(context.getString(R.string.basetxt_at_prestatus6237));
                    } else {
                        // The consent flag is stored by UserManager; once set, later downloads on
                        // mobile data start without asking.
                        if (NetworkUtils.isMobileNetwork(context) && !UserManager.getInstance().isNetCheck()) {
                            showContinueDownloadDialog();
                        } else {
                            //开启服务
                            startDownloadService(localKey, gson.toJson(audioDetail));
                        }
                    }
                }
            }
        });
    }

    /**
     * 开始下载服务处理未下载项
     */
    private void startDownloadService(String key, String gson) {
        // The parameter named gson is the detail's JSON text; it shadows the Gson field inside
        // this method.
        LoadDataModel dataModel = new LoadDataModel();
        dataModel.setType("localmusic");
        dataModel.setData(gson);
        ToastUtils.show(context.getString(R.string.basetxt_downlo_added2921));
        // A running service instance receives the job directly; otherwise the service is started
        // with the key and model as intent extras.
        if (LoadLocalMusicService.getInstance() != null) {
            LoadLocalMusicService.getInstance().startLoad(key, dataModel);
        } else {

            Intent intent = new Intent(context, LoadLocalMusicService.class);
            intent.putExtra("key", key);
            intent.putExtra("data", dataModel);
            context.startService(intent);
        }
    }

    /**
     * 权限验证
     */
    private void checkPermissionAndDownload() {
        PermissionHelper permissionHelper = PermissionHelper.instance;
        // Download starts at once when storage permission is held; otherwise it starts only if
        // every requested permission is granted.
        boolean storagePermission = permissionHelper.hasStoragePermission(this);
        if (!storagePermission) {
            permissionHelper.requestStoragePermission(this, new OnPermissionCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissions, boolean all) {
                    if (all) {
                        downloadAudio();
                    } else {
                        showPermissionDenied();
                    }
                }

                @Override
                public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                    showPermissionDenied();
                    // When the user chose not to be asked again, the permission library opens its
                    // settings page for these permissions.
                    if (doNotAskAgain) {
                        XXPermissions.startPermissionActivity(BAPlayerActivity.this, permissions);
                    }
                }
            });
        } else {
            downloadAudio();
        }
    }

    /**
     * 音频重新下载
     */
    private void showRetryDialog() {
        // Offered when the saved copy's URL no longer matches the online one; confirming deletes
        // the old record, marks nothing as downloaded and downloads again.
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(context.getString(R.string.basetxt_dtitle_tag1));
        dialog.setMessage(context.getString(R.string.basetxt_audio__again4445));
        dialog.setCancelText(context.getString(R.string.basetxt_next_time912));
        dialog.setConfirmText(context.getString(R.string.basetxt_redownload1012));
        dialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                if (!TextUtils.isEmpty(localKey)) {
                    LocalMusicDao.getInstance(context).deleteDownloadData(localKey);
                }
                loadIcon.setSelected(false);
                needsRetry = false;
                checkPermissionAndDownload();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * 音频重新下载
     */
    private void showRedownloadDialog() {
        // Offered when the recorded file is missing (the caller has already deleted the record);
        // both buttons clear needsRetry so the dialog is not repeated.
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(context.getString(R.string.basetxt_dtitle_tag1));
        dialog.setMessage(context.getString(R.string.basetxt_the_lo_again11387));
        dialog.setCancelText(context.getString(R.string.basetxt_oh_i_see812));
        dialog.setConfirmText(context.getString(R.string.basetxt_redownload1012));
        dialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                // Taps within 500 ms of the previous one are ignored, so a double tap cannot queue
                // two downloads.
                if (!CommonUtils.isFastClick(500)) {
                    needsRetry = false;
                    checkPermissionAndDownload();
                }
            }

            @Override
            public void onCancel() {
                needsRetry = false;
            }
        });
        dialog.show();
    }

    /**
     * 删除音频
     */
    private void showDeleteDialog() {
        // Reached when loadIcon is selected, meaning a download exists for localKey.
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(context.getString(R.string.basetxt_dtitle_tag1));
        dialog.setMessage(context.getString(R.string.basetxt_the_aud_file6948));
        dialog.setCancelText(context.getString(R.string.cancel));
        dialog.setConfirmText(context.getString(R.string.basetxt_delete66));
        dialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                if (!CommonUtils.isFastClick(500)) {
                    //本地音频
                    LocalMusicModel localMusicModel = LocalMusicDao.getInstance(context).findDownloaded(localKey);
                    if (localMusicModel != null) {
                        String audioPath = localMusicModel.getAudio_path();
                        LogFile.deleteFile(audioPath);
                    }
                    LocalMusicDao.getInstance(context).deleteDownloadData(localKey);
                    loadIcon.setSelected(false);
                    refreshPlayer();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    private void showPermissionDenied() {

        ToastUtils.show(context.getString(R.string.permission_no_need_storage));
    }

    /**
     * 非wifi下接着下载
     */
    private void showContinueDownloadDialog() {
        // Shown on mobile data when the user has not yet agreed; confirming stores that consent
        // and starts the download.
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(context.getString(R.string.basetxt_dtitle_tag1));
        dialog.setMessage(context.getString(R.string.basetxt_please_state5140));
        dialog.setCancelText(context.getString(R.string.basetxt_downloading1112));
        dialog.setConfirmText(context.getString(R.string.basetxt_continoading2012));
        dialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                if (!CommonUtils.isFastClick(500)) {
                    UserManager.getInstance().setNetCheck(true);
                    startDownloadService(localKey, gson.toJson(audioDetail));
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * 显示下载失败的提示信息
     *
     * @param error
     */
    private void showDownloadError(String error) {
        // An empty message from the service falls back to the generic download-failed text.
        if (TextUtils.isEmpty(error)) {
            error = getString(R.string.audio_download_fail_str);
        }

        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setTitle(context.getString(R.string.basetxt_dtitle_tag1));
        confirmDialog.setMessage(String.valueOf(error));
        confirmDialog.setCancelText(null);
        confirmDialog.setConfirmText(context.getString(R.string.basetxt_oh_i_see812));
        confirmDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_baplayer;
    }

    @Override
    public void initParams() {
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        context = this;
        // 428 dp converted once to pixels; used by both list animations.
        panelOffset = DensityUtils.dp2px(this, 428f);

        Intent intent = getIntent();
        if (null != intent) {
            // Extras "mid", "bookId" and "isLocal" (default false); a missing intent leaves the
            // ids null.
            mediaId = intent.getStringExtra("mid");
            bookId = intent.getStringExtra("bookId");
            isLocal = intent.getBooleanExtra("isLocal", false);   //是否本地
        }
    }

    @Override
    public void initData2() {
        // Local mode plays the download straight away. Network mode first loads the book's track
        // list; the detail is requested from refreshPlayer in the list callback, on both success
        // and error.
        if (isLocal) {//本地
            showProgressCancelable(context.getString(R.string.basetxt_floading_tag1), false);
            playLocalAudio(bookId, mediaId);
        } else {//网络
            showProgressCancelable(context.getString(R.string.basetxt_floading_tag1), false);
            if (bookManager != null) {
                bookManager.loadAudioList(String.valueOf(bookId));
            }
        }
    }

    @Override
    public void initListener() {
        leftIcon.setOnClickListener(this);
        toProjectionIcon.setOnClickListener(this);
        repeatIcon.setOnClickListener(this);
        lastIcon.setOnClickListener(this);
        playIcon.setOnClickListener(this);
        nextIcon.setOnClickListener(this);
        menuIcon.setOnClickListener(this);
        loadIcon.setOnClickListener(this);
        listPanel.setOnClickListener(this);

        // Controller results may arrive off the main thread, so each one is posted to the UI
        // thread before it touches views.
        playerController.setCallback(new PlayerController.Callback() {
            @Override
            public void onDetailLoaded(LibTeachTextBookAudioDetail detail, String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAudioDetail(detail);
                    }
                });
            }

            @Override
            public void onError(String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        ToastUtils.show(message);
                    }
                });
            }

            @Override
            public void onLogout() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On logout the user data and session are cleared, AppInitializer.isDebug
                        // is set, the splash route is opened with "from" = "ToLogin" in a cleared
                        // task, and this screen finishes.
                        UserManager.getInstance().clearUserData();
                        UserSession.Companion.getInstance().clearSession();
                        AppInitializer.isDebug = true;
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/jduo/splash")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .withString("from", "ToLogin")
                                .navigation(context);
                        finish();
                    }
                });
            }
        });

        audioPlayer.setListener(new AudioPlayer.Listener() {

            @Override
            public void onPrepared() {
                LogUtils2.info("record", "播放 onPrepared");

                // Preparing a new source counts as a new track for play reporting.
                playReported = false;
                startReported = false;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        // Formats the player's total duration as mm:ss, treating the value as
                        // seconds; for example 125 gives "02:05".
                        int autoTotalD = audioPlayer.getTotalDuration();
                        String totalTimeStr = String.format(Locale.CHINA, "%02d:%02d",
                                autoTotalD / 60, autoTotalD % 60);
                        totalTimeText.setText(totalTimeStr);

                        LogUtils2.error("tag", "baPlayer 准备完成！isAudioPlaying:" + isAudioPlaying);
                        // Only track changes set autoPlayNext, so a fresh screen waits for a tap
                        // while a track switch resumes playing if the previous track was playing.
                        if (autoPlayNext && isAudioPlaying) {//上一首 下一首播放恢复播放
                            audioPlayer.start();
                        }

                        // Keeps the play icon matching the intended state after each prepare.
                        playIcon.setSelected(isAudioPlaying);

                        // The dialogs are raised here, after the stream is ready, rather than in
                        // showAudioDetail, so they appear once the track can play.
                        if (needsRetry) {
                            showRedownloadDialog();
                        }

                        if (needsSyncLocal) {
                            if (audioDetail != null) {
                                showRetryDialog();
                            }
                        }
                    }
                });
            }

            @Override
            public void onBuffering(int percent) {

            }

            @Override
            public void onCompletion() {
                LogUtils2.info("record", "播放 onCompletion" +
                        "   getCurPosition:" + audioPlayer.getCurrentPosition() +
                        "  getAutoTotalD:" + audioPlayer.getTotalDuration());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Completion records "bw", shows the stopped state and rewinds, and resets
                        // both report flags so replaying sends "bf" again.
                        sendRecord("bw");
                        playIcon.setSelected(false);
                        isAudioPlaying = false;

                        audioPlayer.rewind();

                        playReported = false;
                        startReported = false;
                    }
                });
            }

            @Override
            public void onError(int i, int i1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Error code -38 restarts playback when the user expects it to be playing;
                        // every other code hides the indicator and shows both codes in a toast.
                        if (i == -38) {
                            LogUtils2.error("tag", "onPlayError i == -38！isAudioPlaying:" + isAudioPlaying);
                            if (isAudioPlaying) {
                                audioPlayer.start();
                            }
                        } else {
                            hideProgress();
                            ToastUtils.show("PlayError！\nErrorCode：" + i + "  ErrorInfo:" + i1);
                        }
                    }
                });
            }

            @Override
            public void onStop() {
                // Unlike the other player callbacks, this runs on the caller's thread: it records
                // "bw" and resets the report flags without touching views.
                sendRecord("bw");
                playReported = false;
                startReported = false;
            }

            @Override
            public void onProgress(int position) {
                positionMs = position;
                // The first positive position of a track sends "bf" once; startReported then lets
                // onClick resend "bf" each time playback resumes.
                if (position > 0 && !playReported) {
                    playReported = true;
                    sendRecord("bf");
                    startReported = true;
                }
            }
        });

        listAdapter.setOnItemClickListener(new NAPlayerListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int mediaPosId) {

                // The clicked value is used as the new track id. Order: locate its index, close
                // the list, update the buttons, reset the player, then request the new detail.
                mediaId = String.valueOf(mediaPosId);
                updateCurrentIndex();
                togglePlayList();
                autoPlayNext = true;
                updateNavButtons();

                if (audioPlayer != null) {
                    audioPlayer.reset();
                }

                refreshPlayer();
            }
        });
        bookManager.setAudioCallback(new BookManager.AudioCallback() {
            @Override
            public void onError(String errorMsg) {
                // The toast is shown on the calling thread, and the rest is posted to the UI
                // thread.
                ToastUtils.show(errorMsg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateNavButtons();
                        // The list is cleared, but refreshPlayer still requests the detail, so the
                        // current track can play without navigation.
                        listAdapter.setData(null);
                        refreshPlayer();
                    }
                });
            }

            @Override
            public void onAudios(List<LibTeachTextBookAudioList.DataBean> data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Order matters: ids are collected before the index is searched, and the
                        // index is found before the buttons read it.
                        audioList = data;
                        collectMediaIds();
                        updateCurrentIndex();
                        updateNavButtons();
                        listAdapter.setData(audioList);
                        refreshPlayer();
                    }
                });
            }
        });
    }

    /**
     * 收集所有课程id
     */
    private void collectMediaIds() {
        // Rebuilds the flat id list from scratch; for example, groups [[7, 8], [9]] give [7, 8,
        // 9]. A null group or null inner list is skipped.
        if (mediaIdList.size() > 0) {
            mediaIdList.clear();
        }

        if (audioList != null && audioList.size() > 0) {
            for (int i = 0; i < audioList.size(); i++) {
                LibTeachTextBookAudioList.DataBean dataBean = audioList.get(i);
                if (dataBean != null) {
                    List<LibTeachTextBookAudioList.DataBean.ListBean> list = dataBean.getList();
                    if (list != null && list.size() > 0) {
                        for (int j = 0; j < list.size(); j++) {
                            LibTeachTextBookAudioList.DataBean.ListBean aaBean = list.get(j);
                            mediaIdList.add(aaBean.getId());
                        }
                    }
                }
            }
        }
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        // The controllers and receiver are created here because initListener and the receiver
        // registration below use them.
        playerController = new PlayerController();
        bookManager = new BookManager();
        progressReceiver = new PlayProgressReceiver();

        rootLayout = findViewById(R.id.activity_baplayer);
        titleLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBar = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        toProjectionIcon = findViewById(R.id.iv_totv);
        titleIcon = findViewById(R.id.iv_title);

        bottomControl = findViewById(R.id.rl_btm_control);
        musicTitleText = findViewById(R.id.tv_music_title);
        lessonNumText = findViewById(R.id.tv_music_lessonNum);
        lessonNameText = findViewById(R.id.tv_music_lessonName);
        repeatIcon = findViewById(R.id.iv_repeat);
        lastIcon = findViewById(R.id.iv_last);
        playIcon = findViewById(R.id.iv_play);
        nextIcon = findViewById(R.id.iv_next);
        menuIcon = findViewById(R.id.iv_menu);
        startTimeText = findViewById(R.id.tv_start_time);
        totalTimeText = findViewById(R.id.tv_total_time);
        progressBar = findViewById(R.id.sb_music);
        loadIcon = findViewById(R.id.iv_load);
        musicIcon = findViewById(R.id.iv_music_icon);

        listPanel = findViewById(R.id.rl_naplayer_list);
        listLayout = findViewById(R.id.ll_baplayer_list);
        listView = findViewById(R.id.rv_naplayer_list);
        // The list panel starts hidden; showPlayList makes it visible before animating.
        listPanel.setVisibility(View.GONE);

        TitleBarUtils.initTitleBar(
                leftText,  //左文字
                null,
                leftIcon,   //左图片
                R.drawable.fanhuijiantou,
                titleText,   //中文字
                context.getString(R.string.basetxt_audio_book),
                rightText,   //右文字
                null,
                rightIcon,   //右图片
                0,

                statusBarView,//状态栏
                Dimens.statusBarHeight);

        // The cast icon is always shown; whether casting works is decided in onClick by resUrl.
        toProjectionIcon.setImageResource(R.drawable.ic_toupin_hui);

        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleBar.setBackgroundColor(UiUtils.defaultColor);

        listView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new NAPlayerListAdapter(context);
        listView.setAdapter(listAdapter);

        // The player is bound to the seek bar and both time labels, which it updates while
        // playing.
        audioPlayer = new AudioPlayer(progressBar, startTimeText, totalTimeText);
        audioPlayer.setProgressEnabled(true);

        IntentFilter intentFilter = new IntentFilter();
        // Listens for the configured download action; the receiver is unregistered in onDestroy.
        intentFilter.addAction(ProjectConfig.getInstance().getSettings().getDownloadAction());
        context.registerReceiver(progressReceiver, intentFilter);
    }

    @Override
    public void onClick(View v) {
        // Any tap within 500 ms of the previous one is dropped for every view handled here.
        if (CommonUtils.isFastClick(500)) {
            return;
        }
        if (v == leftIcon) {   //左边--关闭
            finish();
        } else if (v == toProjectionIcon) {
            LogUtils2.print("播放地址:" + resUrl);
            // resUrl is set only from an online detail, so casting is refused in local mode or
            // before a detail loads.
            if (TextUtils.isEmpty(resUrl)) {
                ToastUtils.show(context.getString(R.string.basetxt_playba_exist3122));
                return;
            }
            ProjectionMsgTxtMessage model = new ProjectionMsgTxtMessage();
            model.setUrl(resUrl);
            String title = titleText.getText().toString().trim();
            model.setName(title);
            model.setFileType(1);
            // Position is sent in whole seconds; for example 83500 ms becomes 83.
            model.setPosition(positionMs / 1000L);
            model.setTextBookResId(String.valueOf(textBookResId));
            model.setPlayType(2);
            IMManager manager = IMManager.getInstance();
            Gson gson = manager.getGson();
            // The cast message is serialized with the IM manager's own Gson, then handed to
            // TvCastManager, which checks the TV state.
            String ms = gson.toJson(model);

            TvCastManager tvCastManager = TvCastManager.getInstance();
            tvCastManager.setTvAccount(ms);
            tvCastManager.checkTvState(this);
        } else if (v == repeatIcon) {//单曲循环
            // Toggles single-track looping; the icon's selected state shows whether looping is on.
            if (!audioPlayer.isLooping()) {
                audioPlayer.setLooping(true);
                repeatIcon.setSelected(true);
            } else {
                audioPlayer.setLooping(false);
                repeatIcon.setSelected(false);
            }
        } else if (v == lastIcon) {//上一首播放
            autoPlayNext = true;
            // lastIcon is enabled only when currentIndex is above 0 and nextIcon only when it is
            // below the last index, so these steps stay within mediaIdList.
            --currentIndex;
            mediaId = String.valueOf(mediaIdList.get(currentIndex));
            updateNavButtons();
            // The player is reset before the new detail arrives so that the old track stops and a
            // new source can be set.
            if (null != audioPlayer)
                audioPlayer.reset();

            playReported = false;
            startReported = false;

            refreshPlayer();
        } else if (v == nextIcon) {//下一首播放
            autoPlayNext = true;
            ++currentIndex;
            mediaId = String.valueOf(mediaIdList.get(currentIndex));
            updateNavButtons();

            if (null != audioPlayer)
                audioPlayer.reset();

            playReported = false;
            startReported = false;

            refreshPlayer();
        } else if (v == playIcon) {
            // An empty source means no detail or file has been loaded yet; nothing is toggled.
            String audioPath = audioPlayer.getSource();
            if (TextUtils.isEmpty(audioPath)) {
                ToastUtils.show(context.getString(R.string.basetxt_playba_exist3122));
                return;
            }
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
            } else {
                audioPlayer.start();

                // After the first progress report, each resume sends another "bf".
                if (startReported) {
                    sendRecord("bf");
                }
            }
            // The icon is flipped after the player call, and isAudioPlaying copies the result so
            // that prepare and error handling know what the user expects.
            playIcon.setSelected(!playIcon.isSelected());
            isAudioPlaying = playIcon.isSelected();
        } else if (v == menuIcon) {
            showPlayList();
        } else if (v == listPanel) {
            togglePlayList();
        } else if (v == loadIcon) {//删除或重新下载
            // A selected loadIcon means a download exists, so a tap offers deletion; otherwise it
            // downloads, unless the service is already loading this key.
            if (loadIcon.isSelected()) {
                showDeleteDialog();
            } else {
                if (LoadLocalMusicService.getInstance() != null &&
                        LoadLocalMusicService.getInstance().isLoading(localKey)) {
                    ToastUtils.show(context.getString(R.string.downloading_audio));
                } else {
                    checkPermissionAndDownload();
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Matches the registration in initView, so no broadcast reaches this screen after it is
        // gone.
        context.unregisterReceiver(progressReceiver);

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // Starts the hide animation if the list is still on screen while the activity is torn
        // down.
        if (listPanel.isShown()) {
            togglePlayList();
        }

        if (audioPlayer != null) {
            // The player is stopped and released before super.onDestroy.
            audioPlayer.stop();
            audioPlayer.release();
        }

        needsRetry = false;

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open track list and consumes the key; only a second press leaves
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && listPanel.isShown()) {
            togglePlayList();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives download progress for any key and reacts only to the configured action with a key
     * equal to localKey, so other downloads leave this screen alone.
     */
    class PlayProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context c, Intent b) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null != b) {
                            String action = b.getAction();
                            String key = b.getStringExtra("key");
                            float progress = b.getFloatExtra("progress", 0);
                            boolean error = b.getBooleanExtra("error", false);
                            LogUtils2.debug("action" + action + "key=" + key + "pr=" + progress + "err" + error);
                            if (CommonUtils.isEqual(action, ProjectConfig.getInstance().getSettings().getDownloadAction())
                                    && CommonUtils.isEqual(key, localKey)) {
                                if (!error) {
                                    // Only exact completion (progress 1.0) marks the track as
                                    // downloaded; any partial value shows it as not downloaded.
                                    if (progress == 1.0f) {
                                        loadIcon.setSelected(true);
                                    } else {
                                        loadIcon.setSelected(false);
                                    }
                                } else {
                                    // On error, the message is read from the running service by
                                    // key and shown in a one-button dialog, and the track is
                                    // marked as not downloaded.
                                    String errorMsg = LoadLocalMusicService.getInstance().getError(localKey);
                                    showDownloadError(errorMsg);
                                    loadIcon.setSelected(false);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }
}
