/*
 * Requests courseware resources for a category, semester, lesson and courseware id, and reports
 * the result through one Callback. loadCourseware builds the form parameters, including the
 * current user token, and hands them to ApiRequests. The Volley listeners then send a code-0 reply
 * to onDataLoaded and every other outcome to onMessage. The callback field is read when the reply
 * arrives, not when the request starts, so it can be set or cleared in between.
 */
package com.talvalio.homepage.courseware;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.network.RequestManager2;
import com.talvalio.ApiRequests;
import com.melvolor.models.LibScheduleData;

import java.util.HashMap;
import java.util.Map;

/**
 * Repository类，负责请求课件数据
 * 通过回调将数据结果返回
 */
public class CoursewareRepository {

    /**
     * Read only inside the response listeners; while null, both data and messages are dropped.
     */
    private Callback callback;

    /**
     * Each finished request produces one call: either the data of a successful reply or a text to
     * show.
     */
    public interface Callback {
        void onDataLoaded(LibScheduleData.DataBean data);

        void onMessage(String message);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 网络请求，加载课件资源
     */

    public void loadCourseware(String category_id,
                               String semester_number,
                               String lesson_number,
                               String courseware_id) {
        Map<String, String> params = new HashMap<>();
        // The token is fetched at call time, so the request carries whatever token is current when
        // it is built.
        params.put("token", UserManager.getInstance().getToken());
        params.put("category_id", category_id);
        params.put("semester_number", semester_number);
        params.put("lesson_number", lesson_number);
        // A null id is sent as an empty value, not as the text "null".
        params.put("courseware_id", courseware_id == null ? "" : courseware_id);

        ApiRequests.getCoursewareResourceEdit(params, new Response.Listener<LibScheduleData>() {
            @Override
            public void onResponse(LibScheduleData scheduleData) {
                // Three outcomes: no body gives the app's generic failure text, code 0 passes the
                // data on, and any other code passes the server's own message.
                if (scheduleData != null) {
                    if (scheduleData.getCode() == 0) {
                        if (callback != null) {
                            callback.onDataLoaded(scheduleData.getData());
                        }
                    } else {
                        if (callback != null) {
                            callback.onMessage(scheduleData.getMessage());
                        }
                    }
                } else {
                    if (callback != null) callback.onMessage(AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The user gets a readable message built from the Volley error, while the raw
                // error message goes only to the log.
                if (callback != null)
                    callback.onMessage(ApiRequests.getErrorMessage(volleyError));
                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * 取消当前界面代理的网络请求
     */
    public void trackPageView() {
        // Cancels, through RequestManager2, every pending request registered under this tag;
        // requests under other tags keep running.
        RequestManager2.getInstance().cancelRequests("app_get_courseware_resource_edit");
    }

}
