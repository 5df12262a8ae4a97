/*
 * Loads one lesson's courseware on a background thread by combining a cached JSON record from the
 * local courseware database with a fresh result from a blocking Volley POST. Both results are
 * parsed into LessonsModel and reconciled. A network reply with ret 0 wins and inserts, rewrites
 * or deletes the cached row. ret 1 triggers logout. When no network model exists, the cached model
 * is used. The chosen DataBean goes through applyLessonData, which keeps it and its resource list
 * for getLessonData and getResources, and the outcome reaches the LessonListener from setListener
 * on the worker thread.
 */
package lordano.jiupai.com.managers;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.qualevel.www.appcommonlibary.models.ErrorLogModel;
import com.qualevel.www.appcommonlibary.models.LessonsModel;
import com.qualevel.www.appcommonlibary.models.LessonsModel.DataBean;
import com.qualevel.www.appcommonlibary.models.LessonsModel.DataBean.ResourceBean;
import com.dorlelor.utils.network.RequestManager2;
import com.google.gson.Gson;
import com.quanebex.baselibray.baseui.AppContext;
import com.quanebex.baselibray.models.CourseWareLocalModel;
import com.quanebex.baselibray.utils.request_data_util.JsonPostRequest;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import selrolin.jiupai.com.followtimepraciticelibray.R;
import app.prefs.UserPrefs;
import app.net.api.ApiHelper;
import app.net.api.RequestSender;
import app.courseware.db.CourseWareLocalDao;
import app.localdata.ErrorLogReporter;

/**
 * 获取课件数据，结合本地缓存与网络数据
 */
public class CoursewareManager {
    /**
     * One Gson instance parses both the cached JSON and the network JSON into LessonsModel.
     */
    private Gson gson=new Gson();
    /**
     * Holds the last DataBean passed to applyLessonData; it is null until a load reaches that
     * method, and it is written from the worker thread.
     */
    private LessonsModel.DataBean lessonData;


    /**
     * Holds the very list returned by lessonData's getResource(), so entries that applyLessonData
     * appends also show up in lessonData's own resource list.
     */
    private List<LessonsModel.DataBean.ResourceBean> resources;

    public LessonsModel.DataBean getLessonData() {
        return lessonData;
    }

    /**
     * Returns at once and does its work on a new thread. PackId, ClassHour and Number serve both
     * as request parameters and as parts of the cache key, and the result arrives only through the
     * listener.
     */
    public void loadCourseware(final String PackId, final int ClassHour, final int Number) {
        // The user id is read on the calling thread and is stored with any row this load inserts
        // or updates.
        final String userId = UserPrefs.getInstance().getUserId();
        Map<String, Object> params = new HashMap<>();
        params.put("PackId", PackId);
        params.put("ClassHour", ClassHour);
        params.put("Number", Number);
        // This string is the cache key for find, update, insert and delete. For example, PackId
        // "7", ClassHour 2 and Number 3 give
        // "category_id=7periods=2class_number=3courseware_id=7".
        final String whereClause = "category_id=" + PackId + "periods="
                + ClassHour + "class_number=" + Number + "courseware_id=" + PackId;
        // A separate thread is needed because future.get() below blocks until Volley delivers the
        // response or an error.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String networkJson = "";
                LessonsModel netBaseModel = null;
                //先读取本地数据
                CourseWareLocalModel result = null;
                String json_data = "";
                // The default "0" is the status reported when there is no cached record; otherwise
                // the stored status is passed on whenever cached data is used unchanged.
                String json_load_status = "0";
                LessonsModel localBaseModel = null;
                try {
                    Logger.info("获取本地课件数据开始");
                    // A database failure is only logged, so the load carries on as if nothing were
                    // cached.
                    result = CourseWareLocalDao.getInstance(AppContext.appContext).findByName(whereClause);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("本地获取课件数据失败");
                }
                Logger.info("result=" + result);
                if (result != null) {
                    Logger.info("解析本地课件数据开始");
                    json_data = result.getJson_data();
                    json_load_status = result.getJson_load_status();
                    try {
                        // If the cached JSON fails to parse, localBaseModel stays null and the
                        // record is treated as absent, so a good network reply later inserts a row
                        // rather than updating one.
                        localBaseModel = gson.fromJson(json_data, LessonsModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.error("解析本地课件数据失败");
                    }
                }
                Logger.info("本地获取课件数据:" + json_data);
                //获取网络数据
                ErrorLogModel log = new ErrorLogModel();
                try {
                    RequestFuture<String> future = RequestFuture.newFuture();
                    String url = ApiHelper.buildUrl("/v1.0.0/teaching/courseware/GetInfoV2");
                    Map<String, Object> paramsMap =
                            ApiHelper.buildParams("/v1.0.0/teaching/courseware/GetInfoV2", params);
                    RequestSender.fillLogData(log, url, paramsMap);
                    Logger.debug("网络获取课件数据" + "  url:" + url + "  params:" + paramsMap);
                    // The future acts as both success and error listener, so get() returns the
                    // response body or throws. The retry policy uses a 5000 ms timeout with one
                    // retry.
                    Request<String> request = new JsonPostRequest(paramsMap, url, future, future);
                    request.setTag(url);
                    //超时后重试1次
                    request.setRetryPolicy(new DefaultRetryPolicy(5000,
                            1,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    RequestManager2.getInstance().addToRequestQueue(request);
                    // On any failure networkJson stays "", the parse step is skipped, and
                    // netBaseModel stays null, which selects the offline branches below.
                    networkJson = future.get();
                    Logger.info("网络获取课件数据:" + networkJson);
                } catch (Exception e) {
                    e.printStackTrace();
                    //填写发生了什么
                    ErrorLogReporter.reportError(log, "网络获取课件数据失败" + e.getMessage());
                    Logger.error("网络获取课件数据失败");
                }
                if (!TextUtils.isEmpty(networkJson)) {
                    Logger.info("解析网络课件数据开始");
                    try {
                        // A nonzero ret is reported but the model is kept, because the branches
                        // below treat ret 1 and other codes differently.
                        netBaseModel = gson.fromJson(networkJson, LessonsModel.class);
                        //返回值有错误
                        if (netBaseModel != null && netBaseModel.getRet() != 0) {
                            ErrorLogReporter.reportError(log, "返回值有误" + networkJson);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogReporter.reportError(log, "解析网络课件数据失败" + networkJson);
                        Logger.error("解析网络课件数据失败");
                    }
                }
                // Any exception thrown while reconciling or writing the cache is reduced to a
                // single generic onError message.
                try {
                    if (localBaseModel != null) {
                        //本地数据存在
                        //数据需要核对,优先使用网络数据
                        Logger.info("本地数据存在,需要做数据核对开始");
                        if (netBaseModel != null) {
                            Logger.info("本地数据存在,网络数据也存在,核对开始");
                            //1.本地和网络数据都存在，比较两份json内容来决定是否刷新本地数据
                            //1.1 网络数据正常,使用网络数据
                            if (netBaseModel.getRet() == 0) {
                                Logger.info("网络数据正常");
                                DataBean data = netBaseModel.getData();
                                if (data != null) {
                                    Logger.info("网络数据内容正常");
                                    // updated_at is turned into a string and stored as the row
                                    // version when the row is updated; oldversion is only logged.
                                    String version = data.getUpdated_at() + "";
                                    String oldversion = localBaseModel.getData().getUpdated_at() + "";
                                    Logger.info("version=" + version + "oldversion=" + oldversion);
                                    //1.1.2 以network数据为准，直接使用network数据
                                    if (CommonUtils.isEqualOrBothEmpty(networkJson, json_data)) {
                                        Logger.info("网络数据内容正常,版本一致,使用网络数据");
                                        applyLessonData(data, PackId, Number);
                                        if (listener != null) {
                                            listener.onSuccess(json_load_status);
                                        }
                                    } else {
                                        //1.1.3 使用网络数据,且刷新本地数据
                                        Logger.info("网络数据内容正常,版本不同,更新本地数据");
                                        applyLessonData(data, PackId, Number);
                                        // The update stores the new JSON and version, and the
                                        // success status reported is "0" rather than the old
                                        // stored status.
                                        CourseWareLocalDao.getInstance(AppContext.appContext).update(whereClause, networkJson, PackId, version, userId);
                                        if (listener != null) {
                                            listener.onSuccess("0");
                                        }
                                    }
                                } else {
                                    //网络数据不正常
                                    Logger.info("网络数据内容为空,需要删除本地数据了");
                                    // A reply with ret 0 but no data is reported as an error. The
                                    // cached row is then deleted, so later offline loads cannot
                                    // fall back to it.
                                    if (listener != null) {
                                        listener.onError(AppContext.appContext.getResources().getString(R.string.basetxt_data_cos_empty2118));
                                    }
                                    CourseWareLocalDao.getInstance(AppContext.appContext).deleteByName(whereClause);
                                }
                            } else if (netBaseModel.getRet() == 1) {
                                Logger.info("网络数据出现用户不一致,退出登录开始");
                                //有用户不一致的情况,需要推出登录
                                String message = netBaseModel.getMessage();
                                if (listener != null) {
                                    listener.onLogout();
                                }
                            } else {
                                // For any other ret the server message goes to onError and the
                                // cached row is removed.
                                Logger.info("网络数据出现不正常情况,需要删除本地数据了");
                                String message = netBaseModel.getMessage();
                                if (listener != null) {
                                    listener.onError(message);
                                }
                                CourseWareLocalDao.getInstance(AppContext.appContext).deleteByName(whereClause);
                            }
                        } else {
                            //2.只存在本地数据，这时候直接使用本地数据
                            Logger.info("本地数据存在,网络数据不存在,直接使用本地数据");
                            // This is the offline path: the request failed or could not be parsed,
                            // so the cached data is used with its stored load status.
                            if (localBaseModel.getData() != null) {
                                applyLessonData(localBaseModel.getData(), PackId, Number);
                                if (listener != null) {
                                    listener.onSuccess(json_load_status);
                                }
                            } else {
                                Logger.info("本地数据存在,网络数据不存在,直接使用本地数据,但本地数据主要内容为空");
                                if (listener != null) {
                                    listener.onError(AppContext.appContext.getResources().getString(R.string.basetxt_local_ds_empty2724));
                                }
                            }
                        }
                    } else {
                        Logger.info("无本地数据,需要增加本地数据了");
                        //无本地数据
                        if (netBaseModel != null) {
                            Logger.info("无本地数据,网络数据存在");
                            //3.网络数据存在,则使用网络数据，且写入到本地数据库中去
                            if (netBaseModel.getRet() == 0) {
                                DataBean data = netBaseModel.getData();
                                if (data != null) {
                                    Logger.info("无本地数据,网络数据正常,开始插入数据到本地");
                                    applyLessonData(data, PackId, Number);
                                    String version = data.getUpdated_at() + "";
                                    CourseWareLocalDao.getInstance(AppContext.appContext)
                                            .insert(whereClause, networkJson, PackId,
                                                    version, userId, "0");
                                    if (listener != null) {
                                        listener.onSuccess("0");
                                    }
                                } else {
                                    // No delete is needed here, because nothing was cached for
                                    // this key.
                                    Logger.info("无本地数据,网络数据内容为空");
                                    if (listener != null) {
                                        listener.onError(AppContext.appContext.getResources().getString(R.string.basetxt_networks_empty2924));
                                    }
                                    //网络数据返回的数据不正常
                                }
                            } else if (netBaseModel.getRet() == 1) {
                                Logger.info("无本地数据,网络数据出现用户不一致,退出登录开始");
                                //用户问题
                                String message = netBaseModel.getMessage();
                                if (listener != null) {
                                    listener.onLogout();
                                }
                            } else {
                                Logger.info("无本地数据,网络数据出现不正常情况");
                                //网络数据不正常
                                String message = netBaseModel.getMessage();
                                if (listener != null) {
                                    listener.onError(message);
                                }
                            }
                        } else {
                            // Both sources are missing, so the error reported is the
                            // network-unavailable message.
                            Logger.info("无本地数据,网络数据也不存在");
                            //4.本地没有且网络也没有,则提示网络问题
                            if (listener != null) {
                                listener.onError(AppContext.appContext.getResources().getString(R.string.basetxt_networkt_exist2724));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(AppContext.appContext.getResources().getString(R.string.basetxt_abnormay_again3125));
                    }
                }
            }
        }).start();
    }


    public List<LessonsModel.DataBean.ResourceBean> getResources() {
        return resources;
    }

    /**
     * The listener is read on the worker thread when each callback fires; if it is null, outcomes
     * are silently dropped.
     */
    private LessonListener listener;

    public void setListener(LessonListener listener) {
        this.listener = listener;
    }

    //读取到课件数据，进行相关的处理
    public void applyLessonData(LessonsModel.DataBean data, String PackId, int Number) {
        // Requires non-null data. Lessons whose cpId equals "dlx" have their resource list
        // extended in place with a summary entry (category 15) and a homework entry (category 16);
        // other lessons keep their list unchanged.
        this.lessonData=data;
        resources = data.getResource();
        if (CommonUtils.isEqualOrBothEmpty(lessonData.getCpId(), "dlx")) {
            if (resources != null && resources.size() > 0) {
                //添加总结和作业到列表中
                //有可能没有总结、作业资源
                List<String> zongjies = new ArrayList<>();
                List<String> homeworks = new ArrayList<>();
                for (int i = 0; i < resources.size(); i++) {
                    ResourceBean resourceData = resources.get(i);
                    if (resourceData != null) {
                        // The summary collects the name of every resource whose reClass is not 2.
                        // The homework list is separate and takes the names of resources whose
                        // homework flag is 1, so one resource can appear in both.
                        if (resourceData.getReClass() != 2) {
                            zongjies.add(resourceData.getName());
                        }
                        //是作业
                        if (resourceData.getHomework() == 1) {
                            homeworks.add(resourceData.getName());
                        }
                    }
                }
                //有总结才显示
                if (zongjies.size() > 0) {
                    ResourceBean summaryEntry = new ResourceBean();
                    // The new entry's id is the list size at the moment it is added. With 5
                    // resources the summary gets id "5" and the homework entry gets "6"; with no
                    // summary names, the homework entry gets "5".
                    summaryEntry.setId(resources.size() + "");
                    summaryEntry.setName("总结");
                    summaryEntry.setResource_category_id(15);
                    summaryEntry.setDd_summary_list(zongjies);
                    resources.add(summaryEntry);
                }
                if (homeworks.size() > 0) {
                    ResourceBean homeworkEntry = new ResourceBean();
                    homeworkEntry.setId(resources.size() + "");
                    homeworkEntry.setName("作业");
                    homeworkEntry.setResource_category_id(16);
                    homeworkEntry.setDd_hw_list(homeworks);
                    resources.add(homeworkEntry);
                }
            }
        }

    }

    /**
     * Exactly one of these callbacks fires per load, on the worker thread. onSuccess receives the
     * cached load status or "0", onError receives a server message or a string resource, and
     * onLogout carries no data.
     */
    public interface LessonListener {
        void onSuccess(String status);

        void onError(String message);

        void onLogout();
    }

}
