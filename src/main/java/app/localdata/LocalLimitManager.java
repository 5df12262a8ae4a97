/*
 * Keeps one progress-limit record per user, courseware and class, stored as Gson JSON in the
 * courseware table under a text key from buildKey. saveLimit loads the stored record into the
 * shared limit field, or inserts a new one. getLimitMessage and isWithinLimit compare a progress
 * value with limit's limitP, and updateProgress writes changed progress back, only ever raising
 * limitP.
 */
package app.localdata;

import android.text.TextUtils;

import com.qualevel.www.appcommonlibary.models.LocalLimteModel;
import com.google.gson.Gson;
import com.quanebex.baselibray.baseui.AppConfig;
import com.quanebex.baselibray.models.CourseWareLocalModel;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;

import app.courseware.db.CoursewareDao;

public class LocalLimitManager {

    private static LocalLimitManager instance;

    /**
     * This is set to true here and never reassigned in this class, so each public method below
     * takes its early return. loadLimit gives null, saveLimit does nothing, getLimitMessage gives
     * "", and isWithinLimit and updateProgress give true.
     */
    private boolean disabled = true;


    Gson gson=new Gson();
    /**
     * This is assigned only by saveLimit. When enabled, getLimitMessage, isWithinLimit and
     * updateProgress dereference it, so saveLimit must run first.
     */
    public LocalLimteModel limit;
    /**
     * This is public, so callers may replace the text; if they set it to empty, getLimitMessage
     * falls back to the same literal.
     */
    public String limitMessage="限制没达到";

    /**
     * The instance is created lazily under a class lock; the outer null test skips locking once it
     * exists.
     */
    public static LocalLimitManager getInstance() {
        if (instance == null) {
            synchronized (LocalLimitManager.class) {
                if (instance == null) {
                    instance = new LocalLimitManager();
                }
            }
        }
        return instance;
    }

    /**
     * This creates the table that findByName, insert and update rely on. A failure is only printed
     * and the object is still built.
     */
    public LocalLimitManager() {
        try {
            CoursewareDao.getInstance(AppConfig.appContext).createTable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, ("7", "k1", "c2") gives {userId=7,kjId=k1,classId=c2}; a null part appears as
     * the text null.
     */
    public String buildKey(String userid, String kjid, String classid) {
        return "{userId=" + userid + ",kjId=" + kjid + ",classId=" + classid + "}";
    }
    public LocalLimteModel loadLimit(String userId, String kjId, String classId) {
        if(disabled)
        {
            return null;
        }
        try {
            String key = buildKey(userId, kjId, classId);
            CourseWareLocalModel localModel=null;
            if (key != null) {
                localModel = CoursewareDao.getInstance(AppConfig.appContext).findByName(key);
            }
            LocalLimteModel planData = null;

            Gson gson = new Gson();
            if (localModel != null) {
                Logger.info("LocalKeJianJingduManager","解析本地作业数据开始");
                String json_data = localModel.getJson_data();
                try {
                    if (!TextUtils.isEmpty(json_data)) {

                        // A Gson failure is caught below and leaves planData null, so a corrupt
                        // row reads the same as a missing one.
                        planData =
                                gson.fromJson(json_data, LocalLimteModel.class);
                    } else {
                        Logger.info("LocalKeJianJingduManager","解析本地作业数据未空");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("LocalKeJianJingduManager","解析本地作业数据失败");
                }
            }
            return planData;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return null;
    }
    public void saveLimit(String s, String kjid, String classId,String progress) {
        try {
            if(disabled)
            {
                return;
            }
            // The fresh record starts with current and limit progress both equal to progress, and
            // it is kept only when nothing is stored yet.
            limit=new LocalLimteModel();
            limit.setClassId(classId);
            limit.setUserId(s);
            limit.setKjId(kjid);
            limit.setCurrentP(progress);
            limit.setLimitP(progress);
            LocalLimteModel model=loadLimit(s,kjid,classId);
            if(model!=null)
            {
                // A stored record wins and the passed progress is ignored: stored limitP 10 with
                // progress 3 keeps 10.
                limit=model;
            }
            else
            {
                String key = buildKey(s, kjid, classId);
                 String json_data=  gson.toJson(limit);
                 String  update_time = "" + System.currentTimeMillis();
                // The key is the lookup name, and kjid and the user id are also stored as separate
                // columns.
                CoursewareDao.getInstance(AppConfig.appContext).insert(key, json_data, kjid, update_time, s);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getLimitMessage(String currentP) {
        if(disabled)
        {
            return  "";
        }
        // For example, currentP "12" against limitP "10" returns the message, while "10" against
        // "10" returns "".
        if( CommonUtils.parseIntSafe(currentP)>CommonUtils.parseIntSafe(limit.getLimitP()) )
        {
            if(!TextUtils.isEmpty(limitMessage))
            {
                return   limitMessage;
            }
            else
            {
                return  "限制没达到";

            }

        }
        return "";
    }
    public boolean isWithinLimit(String progress)
    {
        if(disabled)
        {
            return  true;
        }
        // The limit itself counts as within: progress "10" with limitP "10" gives true.
        return CommonUtils.parseIntSafe(progress)<= CommonUtils.parseIntSafe(limit.getLimitP());
    }
    public boolean updateProgress(String progress,String limitProtess)
    {
        try
        {
            if(disabled)
            {
                return  true;
            }
            Logger.log("ceshi1====111");
            // When both values are unchanged the method returns without a database write.
            if(CommonUtils.isEqualOrBothEmpty(limit.getLimitP(), limitProtess) && CommonUtils.isEqualOrBothEmpty(limit.getCurrentP(), progress)  )
            {
                return true;
            }
            Logger.log("ceshi1====222");
            limit.setCurrentP(progress);
            // The limit only rises: limitP "10" with limitProtess "8" stays "10", while "15"
            // raises it to "15".
            if(CommonUtils.parseIntSafe(limitProtess)>CommonUtils.parseIntSafe(limit.getLimitP())){
                limit.setLimitP(limitProtess);
            }
            String key = buildKey(limit.getUserId(), limit.getKjId(), limit.getClassId());
            String json_data=  gson.toJson(limit);
            String  update_time = "" + System.currentTimeMillis();
            if(key!=null)
            {
                CoursewareDao.getInstance(AppConfig.appContext).update(key, json_data, limit.getKjId(), update_time, limit.getUserId());
                return  true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // buildKey never returns null, so this line is reached only after a caught exception, such
        // as limit still being null.
        return  false;
    }

}
