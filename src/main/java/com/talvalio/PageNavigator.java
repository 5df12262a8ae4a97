/*
 * Starts the app's screens. Each public static method turns its arguments into Intent extras, or
 * into an ARouter route with string params, and launches the target. jumpToConfiguredPage and
 * routeAdPage pick a target from a type string and hand off to the other launchers. Most launchers
 * follow one rule: requestCode 0 means a plain startActivity, and any other value casts the
 * Context to Activity and starts for a result. The only state touched lives elsewhere: JumpInfo's
 * static fields, which jumpToConfiguredPage reads and then resets, and the token and ids from
 * AccountControl and ProjectConfig that are added to the web links built here.
 */
package com.talvalio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import cn.bertsir.zbar.QRActivity;
import cn.bertsir.zbar.QrConfig;
import com.melvolor.models.LibTeacherClassDetail;
import com.qualevel.www.appcommonlibary.models.TodayClassModel;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.utils.AccountControl;
import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.log.LogUtils2;
import com.dorlelor.utils.common.UrlUtils;
import com.dorlelor.views.view_common.picture_cropping.PicCropActivity;
import com.talvalio.activity_common.PdfActivity;
import com.talvalio.activity_common.QRCodeActivity;
import com.talvalio.activity_common.ShowWebActivity;
import com.talvalio.activity_common.ToShareActivity;
import com.talvalio.activity_common.VideoPreviewActivity;
import com.talvalio.book.AllBooksActivity;
import com.talvalio.book.activity.BAPlayerActivity;
import com.talvalio.book.activity.BookDetailActivity;
import com.talvalio.book.activity.SubBookListActivity;
import com.talvalio.book.genpulianxi.FollowTimePractiseActivity;
import com.talvalio.book.genpulianxi.FollowTimePractiseXActivity;
import com.talvalio.classinfo.activity.ClassSettingActivity;
import com.talvalio.classinfo.activity.ClassStuHomeWorkActivity;
import com.talvalio.classinfo.activity.ClassTimeActivity;
import com.talvalio.classinfo.activity.FeedBackListActivity;
import com.talvalio.classinfo.activity.PrepareLessonsActivity;
import com.talvalio.classinfo.activity.ScheduleDetailActivity;
import com.talvalio.classinfo.activity.SendMsgActivity;
import com.talvalio.classinfo.activity.TeacherClassDetailActivity;
import com.talvalio.classinfo.activity.TeacherClassListActivity;
import com.talvalio.column.ColumnCommentActivity;
import com.talvalio.column.ColumnDetailActivity;
import com.talvalio.credential.CredentialInfoActivity;
import com.talvalio.exam_photo.ExamPhotoResultActivity;
import com.talvalio.exam_photo.ExamPhotoStartActivity;
import com.talvalio.exam_photo.ExamPhotoTipsActivity;
import com.talvalio.exam_sign.ExamSignEventListActivity;
import com.talvalio.exam_sign.ExamSignListActivity;
import com.talvalio.exam_sign.ExamSignScanActivity;
import com.talvalio.homework.ShowCmtActivity;
import com.talvalio.homework.THWNotificationActivity;
import com.talvalio.homework.activity.CompletedHomeWorkActivity;
import com.talvalio.homework.activity.TeachCorrectsHWActivity;
import com.talvalio.homework.upload_homework.VideoEditInfoActivity;
import com.talvalio.live.activity.AnchorAuthActivity;
import com.talvalio.live.activity.LiveNoticeActivity;
import com.talvalio.live.activity.LiveSearchActivity;
import com.talvalio.live.activity.NoticeDetailActivity;
import com.talvalio.live.activity.OpenLiveActivity;
import com.talvalio.login.SetLoginInfoActivity;
import com.talvalio.match.MatchVideoCupAcitivity;
import com.talvalio.match.MatchWebCommonActivity;
import com.talvalio.mine.activity.LearningCurrentActivity;
import com.talvalio.mine.activity.RecommendActActivity;
import com.talvalio.mine.activity.jinbi.BankCardListActivity;
import com.talvalio.mine.activity.jinbi.CoinPurseActivity;
import com.talvalio.mine.activity.jinbi.TiXianActivity;
import com.talvalio.mine.activity.jinbi.TiXianAddActivity;
import com.talvalio.mine.activity.jinbi.TransactionRecordActivity;
import com.talvalio.model.BusinessListModel;
import com.talvalio.music.NBMDetailActivity;
import com.talvalio.music.NBMPlayerActivity;
import com.talvalio.music.NineBeatsMusicActivity;
import com.talvalio.videocourse.BCourseListActivity;
import com.talvalio.videocourse.BusinessCollegeActivity;
import com.talvalio.videocourse.BusinessCourseActivity;
import com.talvalio.videocourse.MasterChannelActivity;
import com.talvalio.videocourse.MasterProductionActivity;
import com.talvalio.videocourse.TeachADetailActivity;
import com.talvalio.videocourse.TeachAPlayActivity;
import com.talvalio.videocourse.TeachAchievementsListActivity;
import com.talvalio.videocourse.VideoBusinessPlayActivity;
import com.talvalio.videocourse.VideoCourseDetailActivity;
import com.talvalio.videocourse.VideoCourseListActivity;
import com.talvalio.videocourse.VideoCoursePlayActivity;
import com.talvalio.vip.VipZoneActivity;
import com.google.gson.Gson;
import com.melvolor.models.LastUseCardModel;
import com.zalrabex.billing.utils.JumpInfo;
import com.talletia.zgtclive.router.LiveRouter;
import com.valtarex.net.CloudUrlBuilder;
import com.valtarex.net.ServerConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields or constructor of its own, so nothing is kept between calls and every member
 * is reached statically. The from extra that most launchers add is a string passed through
 * unchanged. The dispatchers below fill it with fixed values such as "outMain", "mainOneNew" or
 * "scollpic".
 */
public class PageNavigator {

    /**
     * Unlike most launchers here, requestCode is the last parameter. With 0 the screen starts
     * without awaiting a result. Any other value casts context to Activity, so a non-Activity
     * context such as an Application throws ClassCastException at the cast. The result then comes
     * back to that Activity's onActivityResult with the same code.
     */
    public static void startFollowTimePractise(Context context, String from, String id, int requestCode) {
        Intent pIntent = new Intent(context, FollowTimePractiseActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("id", id);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * Same from and id extras and the same request-code rule as startFollowTimePractise. Only the
     * target class differs, so the caller chooses the screen by choosing the method.
     */
    public static void startFollowTimePractiseX(Context context, String from, String id, int requestCode) {
        Intent pIntent = new Intent(context, FollowTimePractiseXActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("id", id);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * Carries only the from tag. A non-zero requestCode needs an Activity context because of the
     * cast in the else branch.
     */
    public static void startLearningCurrent(Context context, String from, int requestCode) {
        Intent pIntent = new Intent(context, LearningCurrentActivity.class);
        pIntent.putExtra("from", from);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * Carries only the from tag. The same requestCode rule applies: 0 starts plainly, anything
     * else needs an Activity context.
     */
    public static void startLiveNotice(Context context, String from, int requestCode) {
        Intent pIntent = new Intent(context, LiveNoticeActivity.class);
        pIntent.putExtra("from", from);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * LabelName and LabelId go in under capitalised keys that match the parameter names. LabelId
     * is an int extra, so the receiving screen has to read it as an int, not as a string.
     */
    public static void startLiveSearch(Context context, String from, int requestCode,String LabelName,int LabelId) {
        Intent pIntent = new Intent(context, LiveSearchActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("LabelName",LabelName);
        pIntent.putExtra("LabelId",LabelId);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * Carries only the from tag. With a non-zero requestCode the result returns to the calling
     * Activity under that code.
     */
    public static void startMasterChannel(Context context, String from, int requestCode) {
        Intent pIntent = new Intent(context, MasterChannelActivity.class);
        pIntent.putExtra("from", from);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * masterId travels as an int, and title and category as strings. routeAdPage's "master" branch
     * calls this with an empty title and category and the ad link parsed by ClickUtils.toInt.
     */
    public static void startMasterProduction(Context context, String from, int requestCode, String title, int masterId, String category) {
        Intent pIntent = new Intent(context, MasterProductionActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("title", title);
        pIntent.putExtra("masterId", masterId);
        pIntent.putExtra("category", category);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * requestCode comes last here. minS and maxS are passed through as two int extras under their
     * own names. Keeping minS no larger than maxS is the caller's precondition, since nothing in
     * this method compares them.
     */
    public static void startMatchVideoCup(Context context, String from, String path, int minS, int maxS, int requestCode) {
        Intent pIntent = new Intent(context, MatchVideoCupAcitivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("path", path);
        pIntent.putExtra("minS", minS);
        pIntent.putExtra("maxS", maxS);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * The title (mName) and the address (actionUrl) are passed through unchanged. Any token or
     * query parameters must already be in actionUrl: jumpToConfiguredPage and routeAdPage append
     * them before calling here.
     */
    public static void startMatchWebCommon(Context context, String from, int requestCode, String mName, String actionUrl) {
        Intent pIntent = new Intent(context, MatchWebCommonActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("actionUrl", actionUrl);
        pIntent.putExtra("mName", mName);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * Goes through ARouter's "/app/mine/MemberCenter" route rather than a class Intent. With
     * requestCode 0, navigation() is called without any context. Otherwise context is cast to
     * Activity so ARouter can open the route for a result with that code.
     */
    public static void openMembersExchange(Context context, String from, int requestCode, boolean isAutoOpenCard,String studentId) {
        if (requestCode == 0)
            ARouter.getInstance().build("/app/mine/MemberCenter").navigation();
        else
            ARouter.getInstance().build("/app/mine/MemberCenter").navigation((Activity) context, requestCode);
    }

    /**
     * albumId stays a string extra. routeAdPage and jumpToConfiguredPage pass their raw link or id
     * here without converting it, unlike the video-course launchers, which parse to int.
     */
    public static void startNBMDetail(Context context, String from, int requestCode, String albumId) {
        Intent pIntent = new Intent(context, NBMDetailActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("albumId", albumId);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * musicIdList goes in through putIntegerArrayListExtra, which is why it must be an
     * ArrayList<Integer> and not any List. uPrice and vipUPrice are int extras, isLocal is a
     * boolean, and albumId, musicId, category and author stay strings.
     */
    public static void startNBMPlayer(Context context, String from, int requestCode, String albumId, String musicId, int uPrice,int vipUPrice, ArrayList<Integer> musicIdList,boolean isLocal,String category,String author) {
        Intent pIntent = new Intent(context, NBMPlayerActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("albumId", albumId);
        pIntent.putExtra("musicId", musicId);
        pIntent.putExtra("uPrice", uPrice);
        pIntent.putExtra("vipUPrice", vipUPrice);
        pIntent.putIntegerArrayListExtra("musicIdList", musicIdList);
        pIntent.putExtra("isLocal",isLocal);
        pIntent.putExtra("category",category);
        pIntent.putExtra("author",author);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * routeAdPage opens this list screen for a music ad whose link is empty. It calls
     * startNBMDetail when the link names an album.
     */
    public static void startNineBeatsMusic(Context context, String from, int requestCode) {
        Intent pIntent = new Intent(context, NineBeatsMusicActivity.class);
        pIntent.putExtra("from", from);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * createShare goes in as a boolean extra and mLiveId as a string. The receiving screen reads
     * both under their parameter names.
     */
    public static void startNoticeDetail(Context context, String from, int requestCode, String mLiveId, boolean createShare) {
        Intent pIntent = new Intent(context, NoticeDetailActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("mLiveId", mLiveId);
        pIntent.putExtra("createShare", createShare);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * Carries only the from tag. toStartLiveWithForetell, by contrast, starts a class by name and
     * can add a foretell object.
     */
    public static void startOpenLive(Context context, String from, int requestCode) {
        Intent pIntent = new Intent(context, OpenLiveActivity.class);
        pIntent.putExtra("from", from);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * pdfFileUrl is handed over as a plain string. Fetching and showing the document is left to
     * the receiving screen.
     */
    public static void startPdf(Context context, String from, int requestCode, String pdfFileUrl) {
        Intent pIntent = new Intent(context, PdfActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("pdfFileUrl", pdfFileUrl);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * whScale travels as a float extra, so the receiver must read it with a float getter. picUrl
     * is a plain string.
     */
    public static void startPicCrop(Context context, String from, int requestCode, String picUrl, float whScale) {
        Intent pIntent = new Intent(context, PicCropActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("picUrl", picUrl);
        pIntent.putExtra("whScale", whScale);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * All five lesson fields are strings and keep their parameter names as keys, m prefix
     * included. The receiver therefore reads "mCategory", "mTerm", "mPeriodsC", "mCategoryId" and
     * "mCurrentStr".
     */
    public static void startPrepareLessons(Context context, String from, int requestCode, String mCategory,String mTerm,String mPeriodsC,String mCategoryId,String mCurrentStr) {
        Intent pIntent = new Intent(context, PrepareLessonsActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("mCategory", mCategory);
        pIntent.putExtra("mTerm", mTerm);
        pIntent.putExtra("mPeriodsC", mPeriodsC);
        pIntent.putExtra("mCategoryId", mCategoryId);
        pIntent.putExtra("mCurrentStr", mCurrentStr);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * title and mId pass through as strings. This screen is a different class from QRActivity, the
     * scanner that startScanActivity opens.
     */
    public static void startQRCode(Context context, String from, int requestCode, String title, String mId) {
        Intent pIntent = new Intent(context, QRCodeActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("title", title);
        pIntent.putExtra("mId", mId);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * Takes the same three extras under the same keys as startMatchWebCommon and startShowWeb.
     * Only the target class differs.
     */
    public static void startRecommendAct(Context context, String from, int requestCode, String mName, String actionUrl) {
        Intent pIntent = new Intent(context, RecommendActActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("actionUrl", actionUrl);
        pIntent.putExtra("mName", mName);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * Navigates with navigation() and no context, carrying only project_id under a snake_case key.
     * It never starts for a result.
     */
    public static void openCommonMatchDetail(Context context, String from, int requestCode, String projectId) {
        ARouter.getInstance().build("/jduo/CommonMatchDetailActivity")
                .withString("project_id", projectId).navigation();
    }

    /**
     * routeAdPage's "attendClass" branch calls this with date null and a ListBean parsed from
     * JSON. In that case the receiving screen sees a null date extra.
     */
    public static void startScheduleDetail(Context context, String from, int requestCode, String date, TodayClassModel.DataBean.ListBean listData) {
        Intent pIntent = new Intent(context, ScheduleDetailActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("date", date);
        pIntent.putExtra("listData", listData);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * classId stays a string extra here, while startDoingHomeWork turns its classId into an int
     * before passing it.
     */
    public static void startSendMsg(Context context, String from, int requestCode, String classId) {
        Intent pIntent = new Intent(context, SendMsgActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("classId", classId);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * Passes from as an ARouter string param and opens the cart with no context and no request
     * code.
     */
    public static void openMallShopCart(Context context, String from, int requestCode) {
        ARouter.getInstance().build("/jduo/MallShopCartActivity").withString("from", from).navigation();
    }

    /**
     * commentNum is an int extra and cmtId a string. Both use their parameter names as keys.
     */
    public static void startShowCmt(Context context, String from, int requestCode, String cmtId, int commentNum) {
        Intent pIntent = new Intent(context, ShowCmtActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("cmtId", cmtId);
        pIntent.putExtra("commentNum", commentNum);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    // Whether the link is on one of the app's own hosts (ApiConfig's and BaseApiConfig's), over the
    // same scheme: only such links take the login token.
    public static boolean isAppHost(String url) {
        // Compares only scheme and host, both case-insensitively, and ignores path, port and
        // query. A link on one of these hosts but over a different scheme gives false, as does any
        // address whose host differs from all four entries. If the link has no scheme, getScheme()
        // is null, equalsIgnoreCase(null) is false, and the link never matches.
        Uri link = Uri.parse(url);
        CloudUrlBuilder hosts = CloudUrlBuilder.getInstance();
        // The candidates are checked in order and the first match returns true. Three hosts come
        // from CloudUrlBuilder and the fourth is ServerConfig's base URL.
        for (String own : new String[]{hosts.getIntlHost(), hosts.getBgoHost(), hosts.getWxHost(), ServerConfig.getInstance().getBaseUrl()}) {
            Uri ownUri = Uri.parse(own);
            if (ownUri.getScheme().equalsIgnoreCase(link.getScheme()) && ownUri.getHost().equalsIgnoreCase(link.getHost())) {
                return true;
            }
        }
        return false;
    }

    public static void startShowWeb(Context context, String from, int requestCode, String mName, String actionUrl) {
        Intent pIntent = new Intent(context, ShowWebActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("actionUrl", actionUrl);
        pIntent.putExtra("mName", mName);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    // Opens the page described by the pending jump data, then clears that data.
    public static void jumpToConfiguredPage(Context context) {
        // JumpInfo's static fields must be filled before this call. requestId is the target's id,
        // and pageId is reused as a second value whose meaning depends on the branch: the live
        // mode flag, the video index, or the item position.
        String id = JumpInfo.requestId;
        String liveId = JumpInfo.pageId;
        // The requesting string picks one branch by exact match through ClickUtils.isEquals. Each
        // branch passes request code 0, so the caller's context need not be an Activity.
        boolean jumpAdvanceLive = ClickUtils.isEquals(JumpInfo.requesting, "jump_live_advance");
        if (jumpAdvanceLive) {
            // An advance-live jump always uses mode 2, the same value routeAdPage passes for
            // "preparation" and "playback" ads.
            LiveRouter.openLiveAfterPermission(context, ClickUtils.toInt(id), 2, "");
        } else if (ClickUtils.isEquals(JumpInfo.requesting, "jump_live_room")) {
            // pageId "1" selects mode 1, and any other value, including empty, selects 2. For
            // example, pageId "1" opens the room the same way a routeAdPage "live" ad does.
            LiveRouter.openLiveAfterPermission(context, ClickUtils.toInt(id), ClickUtils.isEquals(liveId, "1") ? 1 : 2, "");
        } else if (ClickUtils.isEquals(JumpInfo.requesting, "jump_netNiskShare")) {
            // DropBoxShareFileAct receives FromPage "OutWeb" and the share id. navigation() is
            // called without a context.
            ARouter.getInstance().build("/jduo/DropBoxShareFileAct").withString("FromPage", "OutWeb").withString("ShareId", id).navigation();
        } else if (ClickUtils.isEquals(JumpInfo.requesting, "jump_new_store_goods")) {
            ARouter.getInstance().build("/jduo/CommodityDetailActivity")
                    .withString("id", id).withString("from", "outMain").navigation();
        } else if (ClickUtils.isEquals(JumpInfo.requesting, "jump_movement_home")) {
            // A music jump uses requestId as the album id string, with from "outMain".
            startNBMDetail(context, "outMain", 0, id);
        } else if (ClickUtils.isEquals(JumpInfo.requesting, "jump_videoCourse_home")) {
            // The course id is parsed to the int that startVideoCourseDetail puts under
            // "courseId".
            startVideoCourseDetail(context, "outMain", 0, ClickUtils.toInt(id));
        } else if (ClickUtils.isEquals(JumpInfo.requesting, "jump_videoCourse_video")) {
            // Both values stay strings: requestId becomes itemId and pageId becomes videoIndex.
            startVideoCoursePlay(context, "outMain", 0, id, liveId);
        } else if (ClickUtils.isEquals(JumpInfo.requesting, "jump_hlag_favour2")) {
            // Reads JumpInfo.requestId directly, the same value held in id.
            openCommonMatchDetail(context, "outMain", 0, JumpInfo.requestId);
        } else if (ClickUtils.isEquals(JumpInfo.requesting, "jump_vipCoin_card")) {
            // The card address comes from JumpInfo.presenter after UrlUtils.handleUrl, not from
            // requestId. isAppHost then decides whether the token is appended.
            String cardUrl = UrlUtils.handleUrl(JumpInfo.presenter);
            if (!isAppHost(cardUrl)) {
                // another site's card page opens without the login token
            } else if (ClickUtils.contains("?", cardUrl)) {
                // The separator depends on whether a query already exists. "…/card?x=1" becomes
                // "…/card?x=1&token=…&mechanism_id=…", while "…/card" gets
                // "?token=…&mechanism_id=…". The token and the stored project id are read at jump
                // time, so they follow the current login.
                cardUrl += "&token=" + AccountControl.getInstance().getToken() + "&mechanism_id=" + ProjectConfig.getInstance().getStoredProjectId();
            } else {
                cardUrl += "?token=" + AccountControl.getInstance().getToken() + "&mechanism_id=" + ProjectConfig.getInstance().getStoredProjectId();
            }
            // The card page opens with an empty title, so the web screen gets "" as mName,
            // whichever of the three branches above ran.
            startMatchWebCommon(context, "mainAct", 0, "", cardUrl);
        } else if (ClickUtils.isEquals(JumpInfo.requesting, "webController")) {
            // For webController, requestId is itself the web address handed to the screen
            // unchanged.
            startMatchWebCommon(context, "mainAct", 0, "", id);
        } else if (ClickUtils.isEquals(JumpInfo.requesting, "jump_teachAchievements_home")) {
            // The achievement id is parsed with ClickUtils.toInt into the int TeachAId extra.
            startTeachADetail(context, "TeachAFrag", 0, ClickUtils.toInt(id));
        } else if (ClickUtils.isEquals(JumpInfo.requesting, "jump_teachAchievements_video")) {
            // pageId is parsed into the int ItemPosition, while requestId stays the string
            // TeachId.
            startTeachAPlay(context, "vcDetail", 0, ClickUtils.toInt(liveId), id);
        } else {
            if (!TextUtils.isEmpty(JumpInfo.keyOR) && !TextUtils.isEmpty(JumpInfo.valueOR)) {
                String key = JumpInfo.keyOR;
                String value = JumpInfo.valueOR;
            }
        }
        // Every field is reset to "" after dispatch, whichever branch ran. A later call without
        // fresh data then matches no branch and does not reopen the same page.
        JumpInfo.valueOR = "";
        JumpInfo.keyOR = "";
        JumpInfo.requestId = "";
        JumpInfo.requesting = "";
        JumpInfo.pageId = "";
        JumpInfo.presenter = "";
    }

    public static void startSubBookList(Context context, String from, String tabName, String id, int requestCode) {
        Intent pIntent = new Intent(context, SubBookListActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("tabName", tabName);
        pIntent.putExtra("id", id);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    // Opens the page behind an ad or banner entry of the given type.
    public static void routeAdPage(Context context, String type, String link, final String title) {
        // Taps that isFastClick(500) flags are dropped before any logging or navigation, so a
        // quick double tap on a banner opens one screen.
        if (ClickUtils.isFastClick(500)) {
            return;
        }
        LogUtils2.log("tag", "toPageFormADAndScrollPIC  type:" + type);
        // Web ads of type "h5" or "act_match" open in the match web screen, with the ad title as
        // mName.
        if (ClickUtils.isEquals(type, "h5") || ClickUtils.isEquals(type, "act_match")) {
            LogUtils2.log("tag", "toPageFormADAndScrollPIC  link:" + link);
            // Only links ending in "student/banner" get the account's school ids, user id and
            // token appended. For example, "…/student/banner" becomes
            // "…/student/banner?school_ids=…&user_id=…&token=…", while a link that already has a
            // query gets "&" instead of "?".
            if (link.endsWith("student/banner")) {
                AccountControl accountControl = AccountControl.getInstance();
                if (ClickUtils.contains("?", link)) {
                    link += "&school_ids=" + accountControl.getSchoolIds() + "&user_id=" + accountControl.getUserId() + "&token=" + accountControl.getToken();
                } else {
                    link += "?school_ids=" + accountControl.getSchoolIds() + "&user_id=" + accountControl.getUserId() + "&token=" + accountControl.getToken();
                }
            }
            startMatchWebCommon(context, "mainOneNew", 0, title, link);
        } else if (ClickUtils.isEquals(type, "textbook")) {
            // A textbook ad opens the book detail with an empty title and the link parsed as the
            // int book id.
            startBookDetail(context, "scollpic", 0, "", ClickUtils.toInt(link));
        } else if (ClickUtils.isEquals(type, "lesson")) {
            startVideoCourseDetail(context, "scollpic", 0, ClickUtils.toInt(link));
        } else if (ClickUtils.isEquals(type, "master")) {
            // A master ad passes the parsed link as masterId, with empty title and category.
            startMasterProduction(context, "scollpic", 0, "", ClickUtils.toInt(link), "");
        } else if (ClickUtils.isEquals(type, "new_shop")) {
            // For a shop item, the link itself is the product id string, sent with from
            // "scollpic".
            ARouter.getInstance().build("/jduo/CommodityDetailActivity")
                    .withString("id", link).withString("from", "scollpic").navigation();
        } else if (ClickUtils.isEquals(type, "new_shop_brand")) {
            // Both values start as the raw link and title and are replaced with "" when
            // TextUtils.isEmpty holds. That test covers null, so a null title reaches ARouter as
            // "". CategoryId is always "" in this branch.
            String brandId = link, brandName = title;
            if (TextUtils.isEmpty(link)) {
                brandId = "";
            }
            if (TextUtils.isEmpty(title)) {
                brandName = "";
            }
            ARouter.getInstance().build("/jduo/ShoppingBrandAct").withString("CategoryId", "").withString("BrandId", brandId).withString("BrandName", brandName).navigation(context);
        } else if (ClickUtils.isEquals(type, "new_shop_category")) {
            // Mirrors the brand branch: BrandId is always "", the link becomes CategoryId, and an
            // empty or null title becomes "".
            String brandId = "", brandName = title;
            if (TextUtils.isEmpty(title)) {
                brandName = "";
            }
            ARouter.getInstance().build("/jduo/ShoppingBrandAct").withString("CategoryId", link).withString("BrandId", brandId).withString("BrandName", brandName).navigation(context);
        } else if (ClickUtils.isEquals(type, "live")) {
            // A live ad uses mode 1 and passes the ad title as the fourth argument. The two
            // branches below use mode 2.
            LiveRouter.openLiveAfterPermission(context, ClickUtils.toInt(link), 1, title);
        } else if (ClickUtils.isEquals(type, "preparation")) {
            LiveRouter.openLiveAfterPermission(context, ClickUtils.toInt(link), 2, title);
        } else if (ClickUtils.isEquals(type, "playback")) {
            LiveRouter.openLiveAfterPermission(context, ClickUtils.toInt(link), 2, title);
        } else if (ClickUtils.isEquals(type, "movement") || ClickUtils.isEquals(type, "乐曲")) {
            // Music ads accept both "movement" and "乐曲". An empty link opens the music list, and
            // any other link is taken as an album id.
            if (TextUtils.isEmpty(link)) {
                startNineBeatsMusic(context, "mainOneNew", 0);
            } else {
                startNBMDetail(context, "mainOneNew", 0, link);
            }
        } else if (ClickUtils.isEquals(type, "attendClass")) {
            // An empty link skips the jump. Otherwise the link must be JSON for a ListBean. Gson
            // throws JsonSyntaxException on malformed text, which is not caught here. The date
            // argument is passed as null.
            if (!TextUtils.isEmpty(link)) {
                TodayClassModel.DataBean.ListBean buQianClassData = new Gson().fromJson(link, TodayClassModel.DataBean.ListBean.class);
                startScheduleDetail(context, "mainOneNew", 0, null, buQianClassData);
            }
        } else if (ClickUtils.isEquals(type, "smallVideo")) {
            // A "smallVideo" ad's link is the homework id passed to the completed-homework screen.
            startCompletedHomeWork(context, "mainOneNew", 0, link);
        } else if (ClickUtils.isEquals("教程", type)) {
            // For "教程", an empty link lists all books. Otherwise the link is parsed as the book id
            // and the ad title becomes the book title.
            if (TextUtils.isEmpty(link)) {
                startAllBooks(context, "mainOneNew", 0);
            } else {
                startBookDetail(context, "mainOneNew", 0, title, ClickUtils.toInt(link));
            }
        } else if (ClickUtils.isEquals("视频教程", type)) {
            // For "视频教程", an empty link opens the course list, and any other link is parsed as the
            // course id.
            if (TextUtils.isEmpty(link)) {
                startVideoCourseList(context, "mainOneNew", 0);
            } else {
                startVideoCourseDetail(context, "mainOneNew", 0, ClickUtils.toInt(link));
            }
        } else if (ClickUtils.isEquals("remarkHomework", type)) {
            // A "remarkHomework" ad's link is passed unchanged as the homework id to correct.
            startTeachCorrectsHW(context, "mainOneNew", 0, link);
        } else if (ClickUtils.isEquals(type, "article")) {
            // An "article" ad's link becomes the column detail's contentId.
            startColumnDetail(context, "mainOneNew", 0, link);
        } else if (ClickUtils.isEquals(type, "toMemberCenter")) {
            // Opens the member-center route with request code 0, so navigation() runs without a
            // context.
            openMembersExchange(context, "mainFragVip", 0, false, "");
        } else if (ClickUtils.isEquals("teaching_achievements", type)) {
            // An empty link lists the teaching achievements, and any other link is parsed as the
            // achievement id.
            if (TextUtils.isEmpty(link)) {
                startTeachAchievementsList(context, "mainOneNew", 0);
            } else {
                startTeachADetail(context, "mainOneNew", 0, ClickUtils.toInt(link));
            }
        } else if (ClickUtils.isEquals("ShangXueYuan", type)) {
            startBusinessCollege(context, "mainOneNew", 0);
        } else if (ClickUtils.isEquals("rhythm", type)) {
            // "rhythm" opens a route with no params. A type that matches none of the branches does
            // nothing beyond the log entry.
            ARouter.getInstance().build("/jduo/RhythmAct").navigation();
        }
    }

    /**
     * Carries only the from tag and follows the usual requestCode rule.
     */
    public static void startTHWNotification(Context context, String from, int requestCode) {
        Intent pIntent = new Intent(context, THWNotificationActivity.class);
        pIntent.putExtra("from", from);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * routeAdPage opens this screen for a "教程" ad with an empty link, with request code 0.
     */
    public static void startAllBooks(Context context, String from, int requestCode) {
        Intent pIntent = new Intent(context, AllBooksActivity.class);
        pIntent.putExtra("from", from);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * TeachAId is an int extra under a capitalised key. Callers holding a string id parse it with
     * ClickUtils.toInt first, as jumpToConfiguredPage and routeAdPage do.
     */
    public static void startTeachADetail(Context context, String from, int requestCode, int TeachAId) {
        Intent pIntent = new Intent(context, TeachADetailActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("TeachAId", TeachAId);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * routeAdPage opens this list for a "视频教程" ad with no link. Only the from tag is sent.
     */
    public static void startVideoCourseList(Context context, String from, int requestCode) {
        Intent pIntent = new Intent(context, VideoCourseListActivity.class);
        pIntent.putExtra("from", from);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * ItemPosition is an int and TeachId a string. jumpToConfiguredPage fills them from pageId and
     * requestId respectively.
     */
    public static void startTeachAPlay(Context context, String from, int requestCode, int ItemPosition, String TeachId) {
        Intent pIntent = new Intent(context, TeachAPlayActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("ItemPosition", ItemPosition);
        pIntent.putExtra("TeachId", TeachId);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * The keys differ from the parameter names: twoDialogCpId goes in as "CpId" and
     * twoDialogScCount as "SelectCpNumId", both as strings.
     */
    public static void startAnchorAuth(Context context, String from, int requestCode, String twoDialogCpId, String twoDialogScCount) {
        Intent pIntent = new Intent(context, AnchorAuthActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("CpId", twoDialogCpId);
        pIntent.putExtra("SelectCpNumId", twoDialogScCount);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * routeAdPage opens this list for a "teaching_achievements" ad with an empty link.
     */
    public static void startTeachAchievementsList(Context context, String from, int requestCode) {
        Intent pIntent = new Intent(context, TeachAchievementsListActivity.class);
        pIntent.putExtra("from", from);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * requestCode is the fifth parameter here, between bookId and isLocal. isLocal travels as a
     * boolean extra.
     */
    public static void startBAPlayer(Context context, String from, String mid, String bookId, int requestCode, boolean isLocal) {
        Intent pIntent = new Intent(context, BAPlayerActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("mid", mid);
        pIntent.putExtra("bookId", bookId);
        pIntent.putExtra("isLocal", isLocal);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * hwId goes in under the same key; routeAdPage's "remarkHomework" branch supplies it from the
     * ad link.
     */
    public static void startTeachCorrectsHW(Context context, String from, int requestCode, String hwId) {
        Intent pIntent = new Intent(context, TeachCorrectsHWActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("hwId", hwId);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * The keys differ from the parameter names: hwId goes in as "pid" and introductUrl as
     * "imageUrl". title keeps its own key.
     */
    public static void startBCourseList(Context context, String from, int requestCode, String hwId, String title, String introductUrl) {
        Intent pIntent = new Intent(context, BCourseListActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("pid", hwId);
        pIntent.putExtra("title", title);
        pIntent.putExtra("imageUrl", introductUrl);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * classId is passed as a string under its own key.
     */
    public static void startTeacherClassDetail(Context context, String from, int requestCode, String classId) {
        Intent pIntent = new Intent(context, TeacherClassDetailActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("classId", classId);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * bookId is an int and title a string. toAudioCourse and routeAdPage reach this screen after
     * parsing string ids with ClickUtils.toInt.
     */
    public static void startBookDetail(Context context, String from, int requestCode, String title, int bookId) {
        Intent pIntent = new Intent(context, BookDetailActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("title", title);
        pIntent.putExtra("bookId", bookId);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * Carries only the from tag.
     */
    public static void startTeacherClassList(Context context, String from, int requestCode) {
        Intent pIntent = new Intent(context, TeacherClassListActivity.class);
        pIntent.putExtra("from", from);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * routeAdPage opens this screen for a "ShangXueYuan" ad with request code 0.
     */
    public static void startBusinessCollege(Context context, String from, int requestCode) {
        Intent pIntent = new Intent(context, BusinessCollegeActivity.class);
        pIntent.putExtra("from", from);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * Takes an Activity directly, so neither branch needs a cast. moveTaskToBack(false) runs
     * before the start and only moves the task back when this activity is the task's root; its
     * boolean result is ignored. The keys differ from the parameter names: content goes in as
     * "title", hwId as "shareStr" and introductUrl as "photo".
     */
    public static void startToShare(Activity context, String shareType, String shareUrl, String content, String hwId, String introductUrl, int requestCode) {
        Intent pIntent = new Intent(context, ToShareActivity.class);
        context.moveTaskToBack(false);
        pIntent.putExtra("shareType", shareType);
        pIntent.putExtra("shareUrl", shareUrl);
        pIntent.putExtra("title", content);
        pIntent.putExtra("shareStr", hwId);
        pIntent.putExtra("photo", introductUrl);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            context.startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * hwId goes in as "pid", as in startBCourseList, but there is no image extra here.
     */
    public static void startBusinessCourse(Context context, String from, int requestCode, String hwId, String title) {
        Intent pIntent = new Intent(context, BusinessCourseActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("pid", hwId);
        pIntent.putExtra("title", title);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * Carries only the from tag.
     */
    public static void startTransactionRecord(Context context, String from, int requestCode) {
        Intent pIntent = new Intent(context, TransactionRecordActivity.class);
        pIntent.putExtra("from", from);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * classId is passed as a string under its own key.
     */
    public static void startClassSetting(Context context, String from, int requestCode, String classId) {
        Intent pIntent = new Intent(context, ClassSettingActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("classId", classId);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * itemId is always sent as "", and the course data rides under "itemData". videoIndex is a
     * string, unlike the int position that startTeachAPlay sends.
     */
    public static void startVideoBusinessPlay(Context context, String from, int requestCode, BusinessListModel.DataList dataList, String videoIndex, String title) {
        Intent pIntent = new Intent(context, VideoBusinessPlayActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("itemId", "");
        pIntent.putExtra("itemData", dataList);
        pIntent.putExtra("videoIndex", videoIndex);
        pIntent.putExtra("title", title);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * homeworkId travels under the snake_case key "homework_id".
     */
    public static void startClassStuHomeWork(Context context, String from, int requestCode, String homeworkId) {
        Intent pIntent = new Intent(context, ClassStuHomeWorkActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("homework_id", homeworkId);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * itemId and videoIndex are both strings. jumpToConfiguredPage fills them from requestId and
     * pageId.
     */
    public static void startVideoCoursePlay(Context context, String from, int requestCode, String itemId, String videoIndex) {
        Intent pIntent = new Intent(context, VideoCoursePlayActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("itemId", itemId);
        pIntent.putExtra("videoIndex", videoIndex);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * The cast to Serializable makes putExtra pick its Serializable overload. It throws
     * ClassCastException if the list's runtime class is not Serializable, and the list's elements
     * must also be serializable.
     */
    public static void startClassTime(Context context, String from, int requestCode, List<LibTeacherClassDetail.DataBean.CourseBean> courseList) {
        Intent pIntent = new Intent(context, ClassTimeActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("courseList", (Serializable) courseList);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * requestCode comes fourth here. vPath goes in as "path", hwId as lowercase "hwid", and
     * recordCount as the int extra "classId".
     */
    public static void startVideoEditInfo(Context context, String from, String vPath, String hwId, int requestCode, int recordCount) {
        Intent pIntent = new Intent(context, VideoEditInfoActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("path", vPath);
        pIntent.putExtra("hwid", hwId);
        pIntent.putExtra("classId", recordCount);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * isAutoOpenCard travels under the key "isNeedClose", as a boolean.
     */
    public static void startCoinPurse(Context context, String from, int requestCode, boolean isAutoOpenCard) {
        Intent pIntent = new Intent(context, CoinPurseActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("isNeedClose", isAutoOpenCard);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * vPath goes in under "path", the same key startVideoEditInfo and startHomeWorkVideoCup use.
     */
    public static void startVideoPreview(Context context, String from, int requestCode, String vPath) {
        Intent pIntent = new Intent(context, VideoPreviewActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("path", vPath);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * The keys differ from the parameter names: hwId goes in as "contentId" and title as
     * "columnId".
     */
    public static void startColumnComment(Context context, String from, int requestCode, String hwId, String title) {
        Intent pIntent = new Intent(context, ColumnCommentActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("contentId", hwId);
        pIntent.putExtra("columnId", title);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * Carries only the from tag.
     */
    public static void startVipZone(Context context, String from, int requestCode) {
        Intent pIntent = new Intent(context, VipZoneActivity.class);
        pIntent.putExtra("from", from);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * hwId goes in as "contentId". routeAdPage's "article" branch passes the ad link here.
     */
    public static void startColumnDetail(Context context, String from, int requestCode, String hwId) {
        Intent pIntent = new Intent(context, ColumnDetailActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("contentId", hwId);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * routeAdPage's "smallVideo" branch supplies hwId from the ad link.
     */
    public static void startCompletedHomeWork(Context context, String from, int requestCode, String hwId) {
        Intent pIntent = new Intent(context, CompletedHomeWorkActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("hwId", hwId);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * The int parameter code travels as "courseId". Callers with a string id parse it with
     * ClickUtils.toInt first.
     */
    public static void startVideoCourseDetail(Context context, String from, int requestCode, int code) {
        Intent pIntent = new Intent(context, VideoCourseDetailActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("courseId", code);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * Carries only the from tag.
     */
    public static void startCredentialInfo(Context context, String from, int requestCode) {
        Intent pIntent = new Intent(context, CredentialInfoActivity.class);
        pIntent.putExtra("from", from);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * Carries only the from tag.
     */
    public static void startExamPhotoTips(Context context, String from, int requestCode) {
        Intent pIntent = new Intent(context, ExamPhotoTipsActivity.class);
        pIntent.putExtra("from", from);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * photoUrl and fileName pass through as strings under their own names.
     */
    public static void startExamPhotoResult(Context context, String from, int requestCode, String photoUrl, String fileName) {
        Intent pIntent = new Intent(context, ExamPhotoResultActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("photoUrl", photoUrl);
        pIntent.putExtra("fileName", fileName);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * Carries only the from tag.
     */
    public static void startExamPhotoStart(Context context, String from, int requestCode) {
        Intent pIntent = new Intent(context, ExamPhotoStartActivity.class);
        pIntent.putExtra("from", from);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * Carries only the from tag.
     */
    public static void startExamSignEventList(Context context, String from, int requestCode) {
        Intent pIntent = new Intent(context, ExamSignEventListActivity.class);
        pIntent.putExtra("from", from);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * hwId goes in under the key "ExamId".
     */
    public static void startExamSignList(Context context, String from, int requestCode, String hwId) {
        Intent pIntent = new Intent(context, ExamSignListActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("ExamId", hwId);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * The keys differ from the parameter names: hwId goes in as "ExamId", introductUrl as
     * "TopSubTitle" and title as "EventName".
     */
    public static void startExamSignScan(Context context, String from, int requestCode, String hwId, String introductUrl, String title) {
        Intent pIntent = new Intent(context, ExamSignScanActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("ExamId", hwId);
        pIntent.putExtra("TopSubTitle", introductUrl);
        pIntent.putExtra("EventName", title);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * 意见反馈 (the suggestion screens are named by class so this file does not need them to build)
     */
    public static void openFeedback(Context context, String from, int requestCode) {
        // The class name is resolved only when the Intent is started, so a misspelled name fails
        // then with ActivityNotFoundException rather than at build time.
        startByName(context, "com.talvalio.suggestion.SubmitFeedbackActivity", from, requestCode);
    }

    /**
     * 问题详情：是否已解决
     */
    public static void openQuestion(Context context, String from, int requestCode) {
        // Same by-name start as openFeedback, with only the from extra.
        startByName(context, "com.talvalio.suggestion.SolveQuestionActivity", from, requestCode);
    }

    /**
     * 开播：有直播预告时带上预告，立即开播
     */
    public static void toStartLiveWithForetell(Context context, String from, int requestCode, java.io.Serializable foretell) {
        // Any Serializable can be passed as foretell. A null one leaves the extra out, so the
        // screen sees no "immediatelyOpenLive" entry.
        startByName(context, "com.talvalio.live.activity.ImmediatelyOpenLiveActivity", from, requestCode, foretell);
    }

    /**
     * Passes null as foretell, so the by-name start adds only the from extra.
     */
    private static void startByName(Context context, String className, String from, int requestCode) {
        startByName(context, className, from, requestCode, null);
    }

    private static void startByName(Context context, String className, String from, int requestCode, java.io.Serializable foretell) {
        // setClassName(context, className) looks the class up in the context's own package, so
        // className must be the full name of an activity in this app.
        Intent pIntent = new Intent().setClassName(context, className);
        pIntent.putExtra("from", from);
        // Only a non-null foretell is added, so the receiver can tell an absent foretell apart
        // from a present one.
        if (foretell != null) {
            pIntent.putExtra("immediatelyOpenLive", foretell);
        }
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * hwId goes in under the key "noticeId".
     */
    public static void startFeedBackList(Context context, String from, int requestCode, String hwId) {
        Intent pIntent = new Intent(context, FeedBackListActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("noticeId", hwId);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * 回到主页面，tab 为 JDMainActivity 的 ToJDMainPage（如 MainMine），为空时停在第一个标签
     */
    public static void openMainTab(Context context, String from, String tab) {
        // CLEAR_TOP together with SINGLE_TOP brings back an existing main screen and removes the
        // screens above it, instead of stacking a new copy on top.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context, such as a service or the Application, so the flag is added
            // only then.
            flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
        }
        // The tab name goes in as the ToJDMainPage string param, and the flags are applied before
        // navigation(context) starts the route.
        ARouter.getInstance().build("/jduo/main")
                .withString("from", from)
                .withString("ToJDMainPage", tab)
                .withFlags(flags)
                .navigation(context);
    }

    /**
     * type：0 注册，2 忘记密码
     */
    public static void startSetLoginInfo(Context context, String from, int requestCode, int type) {
        // type travels as the int extra "SetLoginInfoType".
        Intent pIntent = new Intent(context, SetLoginInfoActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("SetLoginInfoType", type);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * lastUseCard goes in under "tiXianData".
     */
    public static void startTiXian(Context context, String from, int requestCode, LastUseCardModel.DataBean lastUseCard) {
        Intent pIntent = new Intent(context, TiXianActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("tiXianData", lastUseCard);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * cardId is an int extra under its own name.
     */
    public static void startBankCardList(Context context, String from, int requestCode, int cardId) {
        Intent pIntent = new Intent(context, BankCardListActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("cardId", cardId);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * Carries only the from tag.
     */
    public static void startTiXianAdd(Context context, String from, int requestCode) {
        Intent pIntent = new Intent(context, TiXianAddActivity.class);
        pIntent.putExtra("from", from);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /**
     * 扫码，结果在 onActivityResult 的 SCAN_RESULT 里
     */
    public static void startScanActivity(Activity activity, String from, int requestCode) {
        // Unlike the other launchers, requestCode 0 does not fall back to startActivity: the
        // scanner is always started for a result. It takes a QrConfig built with the builder's
        // defaults under "extra_this_config".
        Intent pIntent = new Intent(activity, QRActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("extra_this_config", new QrConfig.Builder().create());
        activity.startActivityForResult(pIntent, requestCode);
    }

    public static void startStuClassMsg(Context context, String from, int requestCode, String className, String classId, boolean showMsg) {
        // className and classId are strings and showMsg a boolean, each under its parameter name.
        Intent pIntent = new Intent(context, com.talvalio.classinfo.activity.StuClassMsgActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("className", className);
        pIntent.putExtra("classId", classId);
        pIntent.putExtra("showMsg", showMsg);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    public static void startDoingHomeWork(Context context, String from, int requestCode, String msgId, String classId) {
        // classId arrives as a string but is stored as the int that CommonUtils.parseIntSafe
        // returns, so the receiver must read "classId" as an int. msgId stays a string.
        Intent pIntent = new Intent(context, com.talvalio.homework.activity.DoingHomeWorkActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("msgId", msgId);
        pIntent.putExtra("classId", com.zalrabex.billing.utils.CommonUtils.parseIntSafe(classId));
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    public static void startHWVideoPlay(Context context, String from, int requestCode, String videoUrl, String videoTitle) {
        // openPageWithTitle and openPageWithIndex reach this screen with an empty videoTitle.
        Intent pIntent = new Intent(context, com.talvalio.homework.activity.HWVideoPlayActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("videoUrl", videoUrl);
        pIntent.putExtra("videoTitle", videoTitle);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /** The homework's video cutting screen */
    public static void startHomeWorkVideoCup(Context context, String from, String path, String hwId, int requestCode, int classId) {
        // Always started for a result, whatever requestCode holds, so context must be an Activity
        // even when the code is 0. hwId goes in as lowercase "hwid" and classId as an int.
        Intent pIntent = new Intent(context, com.talvalio.activity_common.CommonVideoCupActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("path", path);
        pIntent.putExtra("hwid", hwId);
        pIntent.putExtra("classId", classId);
        ((Activity) context).startActivityForResult(pIntent, requestCode);
    }

    /** The sign-in screen, where another version's splash (SplashAcitivity) goes when the user is not verified. */
    public static void toOtherPage(Context context, String from, int requestCode) {
        // Opens the login route with from as a string param, through navigation(context) and
        // without a request code.
        ARouter.getInstance().build("/login/userLogin").withString("from", from).navigation(context);
    }

    // the campus screens' calls (com.talvalio.Navigator, named by them, is in no file)
    public static void openCampusDetail(Context context, String from, int requestCode, String schoolId) {
        // schoolId arrives as a string and is parsed by ClickUtils.toInt into the int extra
        // "mSchoolId". startScreen then adds from and applies the requestCode rule.
        startScreen(context, new Intent(context, com.talvalio.campus.CampusDetailActivity.class).putExtra("mSchoolId", ClickUtils.toInt(schoolId)), from, requestCode);
    }

    public static void openCreateCampus(Context context, String from, int requestCode, boolean isAddInfo) {
        // The Intent carries no extras of its own, so the screen gets only from.
        startScreen(context, new Intent(context, com.talvalio.campus.RegisterCampusInfoActivity.class), from, requestCode);
    }

    public static void openCampusTeacherList(Context context, String from, int requestCode, int schoolId) {
        // The int schoolId travels under the key "schoolIdList".
        startScreen(context, new Intent(context, com.talvalio.campus.CampusTeacherListActivity.class).putExtra("schoolIdList", schoolId), from, requestCode);
    }

    public static void openTeacherDetail(Context context, String from, int requestCode, String teacherId, int schoolId) {
        // teacherId goes in as "mUserid" and the int schoolId as "schoolId".
        startScreen(context, new Intent(context, com.talvalio.campus.CampusTeacherManagerActivity.class).putExtra("mUserid", teacherId).putExtra("schoolId", schoolId), from, requestCode);
    }

    /** Adding a teacher to the campus is inviting members (InviteMembersActivity), which takes no extras. */
    public static void openAddTeacher(Context context, String from, int requestCode, String title, String schoolId) {
        ARouter.getInstance().build("/teach/InviteMembersAct").navigation(context);
    }

    // EditPersonalInfoActivity's calls (com.talvalio.Navigator)
    public static void openAuthentication(Context context, String from, int requestCode, boolean isCompletionInfo) {
        // isCompletionInfo is passed as a boolean extra under its own name.
        startScreen(context, new Intent(context, com.talvalio.identity_auth.TeacherAuthActivity.class).putExtra("isCompletionInfo", isCompletionInfo), from, requestCode);
    }

    /** The picture shown whole (SingleShowBigImageActivity); it opens full screen, not from the thumbnail's place. */
    public static void openImagePreview(Context context, String from, int requestCode, String url, int startX, int startY, int width, int height) {
        ARouter.getInstance().build("/teach/SingleShowBigImageAct").withString("ShowImageUrl", url).navigation(context);
    }

    /**
     * Shared by the launchers that build their Intent inline: the caller sets the target and its
     * own extras, and this method adds from and applies the requestCode rule. Since it writes into
     * the same Intent, a "from" the caller had already set would be overwritten here.
     */
    private static void startScreen(Context context, Intent pIntent, String from, int requestCode) {
        pIntent.putExtra("from", from);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /** The customer service's conversations (the screen a service account opens from the message list). */
    public static void startCustomerService(Context context, String from, int requestCode) {
        // Carries only the from tag.
        Intent pIntent = new Intent(context, com.talvalio.conversation.ConversationListActivity.class);
        pIntent.putExtra("from", from);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    public static void toChatActivity(Context context, String from, int requestCode, String chatWithUserId, String chatWithUserName) {
        // chatWithUserId and chatWithUserName go in as strings under their own names.
        Intent pIntent = new Intent(context, com.talvalio.conversation.ChatActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("chatWithUserId", chatWithUserId);
        pIntent.putExtra("chatWithUserName", chatWithUserName);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    /** A chat picture, opened from where it shows on screen (x, y, width, height). */
    public static void openImageViewer(Context context, String from, int requestCode, String picUrl, int xLocation, int yLocation, int width, int height) {
        // The four position values travel as int extras under "xLocation", "yLocation", "width"
        // and "height", and picUrl as a string.
        Intent pIntent = new Intent(context, com.talvalio.conversation.ShowBigImageActivity.class);
        pIntent.putExtra("from", from);
        pIntent.putExtra("picUrl", picUrl);
        pIntent.putExtra("xLocation", xLocation);
        pIntent.putExtra("yLocation", yLocation);
        pIntent.putExtra("width", width);
        pIntent.putExtra("height", height);
        if (requestCode == 0) {
            context.startActivity(pIntent);
        } else {
            ((Activity) context).startActivityForResult(pIntent, requestCode);
        }
    }

    // the calls of the home page's mine fragment (com.talvalio.homepage.composite.MainMineFragment; com.talvalio.Navigator is in no file)
    public static void toLearnLive(Context context, String from, int requestCode, String liveId, String coverUrl) {
        // Uses live mode 1 and passes coverUrl as the fourth argument, the slot routeAdPage fills
        // with the ad title.
        LiveRouter.openLiveAfterPermission(context, ClickUtils.toInt(liveId), 1, coverUrl);
    }

    public static void toAudioCourse(Context context, String from, String bookId, int requestCode) {
        // The parameter order differs from startBookDetail's, so the arguments are reordered here.
        // bookId is parsed to an int and the title is left empty.
        startBookDetail(context, from, requestCode, "", ClickUtils.toInt(bookId));
    }

    public static void toVideoCourse(Context context, String from, String itemId, String courseId, int requestCode, boolean isLocal) {
        // courseId is parsed by ClickUtils.toInt into the int the course detail screen takes.
        startVideoCourseDetail(context, from, requestCode, ClickUtils.toInt(courseId));
    }

    /** A meeting is held in a live room. */
    public static void toLearnMeeting(Context context, String from, int requestCode, String liveId) {
        // Same mode 1 as toLearnLive, but with an empty fourth argument.
        LiveRouter.openLiveAfterPermission(context, ClickUtils.toInt(liveId), 1, "");
    }

    public static void toSetting(Context context, String from, int requestCode) {
        // Opens the settings route with from as a string param and the given context.
        ARouter.getInstance().build("/mine/setting").withString("from", from).navigation(context);
    }

    public static void toMessage(Context context, String from, int requestCode) {
        // Carries only from, through startScreen.
        startScreen(context, new Intent(context, com.talvalio.messagelist.MsgListActivity.class), from, requestCode);
    }

    public static void toUserInfo(Context context, String from, int requestCode) {
        // Carries only from, through startScreen.
        startScreen(context, new Intent(context, com.talvalio.mine.activity.EditPersonalInfoActivity.class), from, requestCode);
    }

    public static void toVip(Context context, String from, int requestCode) {
        // Starts MemberCenterActivity by class, while openMembersExchange reaches the member
        // center through an ARouter route.
        startScreen(context, new Intent(context, com.talvalio.mine.activity.MemberCenterActivity.class), from, requestCode);
    }

    public static void toDownload(Context context, String from, int requestCode) {
        // Carries only from, through startScreen.
        startScreen(context, new Intent(context, com.talvalio.mine.activity.LocalMusicActivity.class), from, requestCode);
    }

    public static void toMyOrder(Context context, String from, int requestCode) {
        // Carries only from, through startScreen.
        startScreen(context, new Intent(context, com.talvalio.malls.activity.MyOrderActivity.class), from, requestCode);
    }

    public static void toLiveCenter(Context context, String from, int requestCode) {
        // Carries only from, through startScreen.
        startScreen(context, new Intent(context, com.talvalio.mine.activity.MineLiveActivity.class), from, requestCode);
    }

    public static void toCampus(Context context, String from, int requestCode) {
        // Carries only from, through startScreen.
        startScreen(context, new Intent(context, com.talvalio.campus.MyCampusListActivity.class), from, requestCode);
    }

    /** The live lessons the user booked and watched. */
    public static void toLookedCourse(Context context, String from, int requestCode) {
        // Carries only from, through startScreen.
        startScreen(context, new Intent(context, com.talvalio.mine.activity.StuMineLiveActivity.class), from, requestCode);
    }

    // MineVideoListActivity's calls (com.talvalio.Navigator, named by it, is in no file): a video of the list opens in the homework's player
    public static void openPageWithTitle(Context context, String from, int requestCode, String url) {
        // The url becomes the homework player's videoUrl, with an empty title.
        startHWVideoPlay(context, from, requestCode, url, "");
    }

    public static void openPageWithIndex(Context context, String from, int requestCode, String url, int index) {
        // Opens the same player as openPageWithTitle, with the url as videoUrl and an empty title.
        startHWVideoPlay(context, from, requestCode, url, "");
    }

    // another version's settings screen (com.talvalio.setting.SettingActivity): its rows' calls (com.talvalio.Navigator)
    public static void toMsgCue(Context context, String from, int requestCode) {
        // Carries only from, through startScreen.
        startScreen(context, new Intent(context, com.talvalio.setting.activity.MsgCueActivity.class), from, requestCode);
    }

    public static void toBlacklist(Context context, String from, int requestCode) {
        // Carries only from, through startScreen.
        startScreen(context, new Intent(context, com.talvalio.setting.activity.BlacklistActivity.class), from, requestCode);
    }

    /** changeType: 0 binds a phone, 1 resets the password, 2 changes the ID */
    public static void toAccountEdit(Context context, String from, int requestCode, int changeType) {
        // changeType travels as an int extra under its own name.
        startScreen(context, new Intent(context, com.talvalio.setting.activity.SettingChangeActivity.class).putExtra("changeType", changeType), from, requestCode);
    }

    /** pagerType: 0 clear cache, 1 help, 2 statement, 3 about */
    public static void toSettingInfo(Context context, String from, int requestCode, int pagerType) {
        // pagerType travels as an int extra under its own name.
        startScreen(context, new Intent(context, com.talvalio.setting.activity.SettingFunctionActivity.class).putExtra("pagerType", pagerType), from, requestCode);
    }

    public static void toCampusHeadAuth(Context context, String from, int requestCode, boolean isAddInfo) {
        // isAddInfo is a boolean extra under its own name, added before startScreen appends from.
        startScreen(context, new Intent(context, com.talvalio.identity_auth.PrincipalAuthActivity.class).putExtra("isAddInfo", isAddInfo), from, requestCode);
    }
}
