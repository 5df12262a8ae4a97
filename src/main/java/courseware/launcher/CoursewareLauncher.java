/*
 * Static helpers that open one of several courseware screens by packing the same set of extras
 * into an Intent: origin, courseware id, item id, type string, position, resource list, class id,
 * category, current period and term. launchByType turns an integer resource type into a call to
 * one of the per-screen launchers. Each launcher either starts its activity plainly or, for a
 * nonzero request code, starts it for a result through the calling Activity. launchCover adds a
 * cover extra, and showNoDownloadToast only shows a fixed message.
 */
package courseware.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qualevel.www.appcommonlibary.models.LessonsModel;
import com.zalrabex.billing.utils.ToastUtil;

import java.util.ArrayList;

import lordano.jiupai.com.ui.BanBookActivity;
import lordano.jiupai.com.ui.CoverActivity;
import lordano.jiupai.com.ui.CustomizeActivity;
import lordano.jiupai.com.ui.FollowTimePractiseXActivity;
import lordano.jiupai.com.ui.MusicBookActivity;
import lordano.jiupai.com.ui.VideoCourseActivity;

public class CoursewareLauncher {
    /**
     * Opens BanBookActivity. The type string is whatever the caller passes, and launchByType
     * passes an empty one for type 1.
     */
    public static void launchBanBook(Context context, String from, String coursewareId, String itemId, String type, int position, ArrayList<LessonsModel.DataBean.ResourceBean> list, String mClsssId, String mCategoryType, int periods_current, int term, int reqCode) {
        Intent bookintent = new Intent(context, BanBookActivity.class);
        bookintent.putExtra("from", from);
        bookintent.putExtra("mCoursewareId", coursewareId);
        // Concatenating with an empty string turns itemId into a String, so a null itemId reaches
        // the activity as the text "null" and not as a null extra.
        bookintent.putExtra("", "" + itemId);
        bookintent.putExtra("type", type);
        bookintent.putExtra("position", position);
        // The ArrayList goes through the Serializable overload of putExtra, so every element must
        // be serializable when the intent is delivered.
        bookintent.putExtra("list", list);
        bookintent.putExtra("class_id", mClsssId);
        bookintent.putExtra("category", mCategoryType);
        bookintent.putExtra("periods_current", periods_current);
        bookintent.putExtra("term", term);
        // A request code of 0 means no result is expected. Any other value, negative included,
        // goes through startActivityForResult, so the result comes back to that Activity's
        // onActivityResult with this code.
        if(reqCode==0){
            context.startActivity(bookintent);
        }else{
            // The cast requires the context to be an Activity whenever reqCode is nonzero. A plain
            // application or service context throws ClassCastException here.
            Activity act=(Activity)context;
            act.startActivityForResult(bookintent,reqCode);
        }
    }

    /**
     * Dispatches on the numeric type. Every branch passes an empty origin and request code 0, so
     * the from and reqCode arguments are ignored and no result is requested. Types 1 to 4 map to
     * ban book, video (2), follow-time (3) and music book (4); other values outside 15 and 16 do
     * nothing. Example: type 3 calls launchFollowTime with type string "3".
     */
    public static void launchByType(Context context, String from, String coursewareId, String itemId, int type, int position, ArrayList<LessonsModel.DataBean.ResourceBean> list, String mClsssId, String mCategoryType, int periods_current, int term, int reqCode) {
        if (type == 2) {
            launchVideoCourse(context, "", coursewareId, itemId, "2", position, list, mClsssId, mCategoryType, periods_current, term, 0);
        } else if (type == 1) {
            launchBanBook(context, "", coursewareId, itemId, "", position, list, mClsssId, mCategoryType, periods_current, term, 0);
        } else if (type == 3) {
            launchFollowTime(context, "", coursewareId, itemId, "3", position, list, mClsssId, mCategoryType, periods_current, term, 0);
        } else if (type == 4) {
            launchMusicBook(context, "", coursewareId, itemId, "4", position, list, mClsssId, mCategoryType, periods_current, term, 0);
        } else if (type == 15||type==16) {//自定义
            launchCustomize(context, "", coursewareId, itemId, "4", position, list, mClsssId, mCategoryType, periods_current, term, 0);
        }
    }

    /**
     * Same extras as the other launchers plus "cover". launchByType never calls this method, so
     * callers must choose it directly.
     */
    public static void launchCover(Context context, String from, String coursewareId, String itemId, String type, int position, ArrayList<LessonsModel.DataBean.ResourceBean> list, String mClsssId, String mCategoryType, int periods_current, int term, String cover, int reqCode) {
        Intent cintent = new Intent(context, CoverActivity.class);
        cintent.putExtra("from", from);
        cintent.putExtra("mCoursewareId", coursewareId);
        cintent.putExtra("", "" + itemId);
        cintent.putExtra("type", type);
        cintent.putExtra("position", position);
        cintent.putExtra("list", list);
        cintent.putExtra("class_id", mClsssId);
        cintent.putExtra("category", mCategoryType);
        cintent.putExtra("periods_current", periods_current);
        cintent.putExtra("term", term);
        cintent.putExtra("cover", cover);
        if(reqCode==0){
            context.startActivity(cintent);
        }else{
            Activity act=(Activity)context;
            act.startActivityForResult(cintent,reqCode);
        }
    }

    /**
     * Reached from launchByType for types 15 and 16. Otherwise it builds the same extras and uses
     * the same start rule as the other launchers.
     */
    public static void launchCustomize(Context context, String from, String coursewareId, String itemId, String type, int position, ArrayList<LessonsModel.DataBean.ResourceBean> list, String mClsssId, String mCategoryType, int periods_current, int term, int reqCode) {
        Intent musicintent = new Intent(context, CustomizeActivity.class);
        musicintent.putExtra("from", from);
        musicintent.putExtra("mCoursewareId", coursewareId);
        musicintent.putExtra("", "" + itemId);
        musicintent.putExtra("type", type);
        musicintent.putExtra("position", position);
        musicintent.putExtra("list", list);
        musicintent.putExtra("class_id", mClsssId);
        musicintent.putExtra("category", mCategoryType);
        musicintent.putExtra("periods_current", periods_current);
        musicintent.putExtra("term", term);
        if(reqCode==0){
            context.startActivity(musicintent);
        }else{
            Activity act=(Activity)context;
            act.startActivityForResult(musicintent,reqCode);
        }
    }

    /**
     * Opens FollowTimePractiseXActivity; launchByType calls it for type 3 with the type string
     * "3".
     */
    public static void launchFollowTime(Context context, String from, String coursewareId, String itemId, String type, int position, ArrayList<LessonsModel.DataBean.ResourceBean> list, String mClsssId, String mCategoryType, int periods_current, int term, int reqCode) {
        Intent timingintent = new Intent(context, FollowTimePractiseXActivity.class);
        timingintent.putExtra("from", from);
        timingintent.putExtra("mCoursewareId", coursewareId);
        timingintent.putExtra("", "" + itemId);
        timingintent.putExtra("type", type);
        timingintent.putExtra("position", position);
        timingintent.putExtra("list", list);
        timingintent.putExtra("class_id", mClsssId);
        timingintent.putExtra("category", mCategoryType);
        timingintent.putExtra("periods_current", periods_current);
        timingintent.putExtra("term", term);
        if(reqCode==0){
            context.startActivity(timingintent);
        }else{
            Activity act=(Activity)context;
            act.startActivityForResult(timingintent,reqCode);
        }
    }

    /**
     * Opens MusicBookActivity; launchByType calls it for type 4 with the type string "4".
     */
    public static void launchMusicBook(Context context, String from, String coursewareId, String itemId, String type, int position, ArrayList<LessonsModel.DataBean.ResourceBean> list, String mClsssId, String mCategoryType, int periods_current, int term, int reqCode) {
        Intent musicintent = new Intent(context, MusicBookActivity.class);
        musicintent.putExtra("from", from);
        musicintent.putExtra("mCoursewareId", coursewareId);
        musicintent.putExtra("", "" + itemId);
        musicintent.putExtra("type", type);
        musicintent.putExtra("position", position);
        musicintent.putExtra("list", list);
        musicintent.putExtra("class_id", mClsssId);
        musicintent.putExtra("category", mCategoryType);
        musicintent.putExtra("periods_current", periods_current);
        musicintent.putExtra("term", term);
        if(reqCode==0){
            context.startActivity(musicintent);
        }else{
            Activity act=(Activity)context;
            act.startActivityForResult(musicintent,reqCode);
        }
    }

    /**
     * All parameters are ignored, including the context. It only shows one fixed toast text.
     */
    public static void showNoDownloadToast(Context context, String from, String coursewareId, String itemId, int type, int position) {
        ToastUtil.show("手机可以查看课件，不能下课！");
    }

    /**
     * Opens VideoCourseActivity; launchByType calls it for type 2 with the type string "2".
     */
    public static void launchVideoCourse(Context context, String from, String coursewareId, String itemId, String type, int position, ArrayList<LessonsModel.DataBean.ResourceBean> list, String mClsssId, String mCategoryType, int periods_current, int term, int reqCode){
        Intent videointent = new Intent(context, VideoCourseActivity.class);
        videointent.putExtra("from", from);
        videointent.putExtra("mCoursewareId", coursewareId);
        videointent.putExtra("", "" + itemId);
        videointent.putExtra("type", type);
        videointent.putExtra("position", position);
        videointent.putExtra("list", list);
        videointent.putExtra("class_id", mClsssId);
        videointent.putExtra("category", mCategoryType);
        videointent.putExtra("periods_current", periods_current);
        videointent.putExtra("term", term);
        if(reqCode==0){
            context.startActivity(videointent);
        }else{
            Activity act=(Activity)context;
            act.startActivityForResult(videointent,reqCode);
        }
    }
}
