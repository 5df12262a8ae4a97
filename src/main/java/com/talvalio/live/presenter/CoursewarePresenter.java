/*
 * Fetches the editable schedule for one courseware and reports it through a single
 * ScheduleListener. The caller sets the listener, then calls loadSchedule, which builds the
 * request from the stored token and the four ids and hands back the outcome asynchronously. A
 * reply code of 0 means success, any other code passes on the server message, and a null reply or
 * a transport error becomes an error string.
 */
package com.talvalio.live.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.melvolor.models.LibScheduleData;
import com.dorlelor.helper.UserInfoManager;
import com.dorlelor.utils.log.LogUtils2;
import com.dorlelor.utils.util_request.RequestManager;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.Map;

public class CoursewarePresenter {
    /**
     * Read when a reply arrives, not when the request is sent, so replacing or clearing it after
     * loadSchedule changes who is told or silences the result.
     */
    private ScheduleListener scheduleListener;

    public void setScheduleListener(ScheduleListener scheduleListener) {
        this.scheduleListener = scheduleListener;
    }

    /**
     * Only cancels requests queued under this tag in RequestManager; nothing is sent.
     */
    public void loadCoursewareResourceEdit() {
        String api_url = "app_get_courseware_resource_edit";
        RequestManager.getInstance().cancel(api_url);
    }

    public void loadSchedule(String childCourseId, String courseStartTermBean,
                             String elevenCode, String coursewareId) {
        // Parameter names differ from the server keys: childCourseId goes out as category_id,
        // courseStartTermBean as semester_number and elevenCode as lesson_number.
        Map hashMap = new HashMap<>();
        String token = UserInfoManager.getInstance().getToken();
        hashMap.put("token", token);
        hashMap.put("category_id", childCourseId);
        hashMap.put("semester_number", courseStartTermBean);
        hashMap.put("lesson_number", elevenCode);
        hashMap.put("courseware_id", coursewareId + "");
        ApiRequests.getCoursewareResourceEdit(hashMap, new Response.Listener<LibScheduleData>() {
            @Override
            public void onResponse(LibScheduleData volleyBean) {
                if (volleyBean != null) {
                    if (volleyBean.getCode() == 0) {
                        if (scheduleListener != null) {
                            scheduleListener.onSuccess(volleyBean.getData());
                        }
                    } else {
                        if (scheduleListener != null) {
                            scheduleListener.onError(volleyBean.getMessage());
                        }
                    }
                } else {
                    if (scheduleListener != null) {
                        scheduleListener.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (scheduleListener != null) {
                    scheduleListener.onError(ApiRequests.getErrorMessage(volleyError));
                }
                LogUtils2.e("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    public interface ScheduleListener {
        void onSuccess(LibScheduleData.DataBean dataBean);

        void onError(String error);
    }
}
