/*
 * Wraps four server calls for the campus screens: the join-school notice, the user's campus list,
 * one campus's details, and a campus's teacher list. Each load method sends the user token, plus
 * school_id where a campus is involved, through ApiRequests and reports to its own callback field,
 * set beforehand with the matching setter. Every success handler treats a null body as failure,
 * code 0 as success carrying getData, and any other code as failure carrying the server's message.
 * The callback fields are read only when the response arrives, so a null callback drops the
 * result. Two cancel methods drop pending list requests by tag.
 */
package com.talvalio.campus.request;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.network.RequestManager2;
import com.talvalio.ApiRequests;
import com.melvolor.models.LibCampusDetail;
import com.melvolor.models.LibCampusTeacherList;
import com.melvolor.models.LibJoinSchoolNotice;
import com.melvolor.models.LibMyCampusList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求封装
 */

public class CampusRequest {

    /**
     * Read only when the notice response or error arrives; may be null.
     */
    private SchoolNoticeCallback noticeCallback;

    public void setNoticeCallback(SchoolNoticeCallback callback) {
        noticeCallback = callback;
    }

    /**
     * 欢迎信息
     */
    public void loadJoinSchoolNotice() {
        Map<String, String> params = new HashMap<>();
        // The token is read when the request is built, so later changes to the stored token do not
        // affect a request already sent.
        params.put("token", UserManager.getInstance().getToken());

        ApiRequests.getJoinSchoolNotice(params, new Response.Listener<LibJoinSchoolNotice>() {
            @Override
            public void onResponse(LibJoinSchoolNotice response) {
                handleResponse(response);
            }

            public void handleResponse(LibJoinSchoolNotice response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (noticeCallback != null) {
                            noticeCallback.onNoticeLoaded(response.getData());
                        }
                    } else {
                        if (noticeCallback != null) {
                            noticeCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (noticeCallback != null) {
                        noticeCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Only this request tells a missing connection apart from other failures. The list
                // requests report every Volley error with the same data-error text.
                if (volleyError instanceof NoConnectionError) {
                    if (noticeCallback != null) {
                        noticeCallback.onError(AppConfig.networkErrorMessage);
                    }
                } else {
                    if (noticeCallback != null) {
                        noticeCallback.onError(AppConfig.dataErrorMessage);
                    }
                }
                // Logging runs whether or not a callback is set; if getMessage() returns null,
                // string concatenation writes "null".
                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * On success the callback gets the notice data object; on failure it gets a text meant for
     * display.
     */
    public interface SchoolNoticeCallback {
        void onNoticeLoaded(LibJoinSchoolNotice.DataBean notice);

        void onError(String msg);
    }

    private MyCampusCallback myCampusCallback;

    public void setMyCampusCallback(MyCampusCallback callback) {
        myCampusCallback = callback;
    }

    /**
     * 我的学校列表
     */
    public void loadMyCampusList() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());

        ApiRequests.getMySchoolList(params, new Response.Listener<LibMyCampusList>() {
            @Override
            public void onResponse(LibMyCampusList response) {
                handleResponse(response);
            }

            public void handleResponse(LibMyCampusList response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (myCampusCallback != null) {
                            // getData is passed on unchanged and may be null or empty; if it is
                            // given to MyCampusAdapter.setCampuses, both cases produce the single
                            // no-data row.
                            myCampusCallback.onCampusesLoaded(response.getData());
                        }
                    } else {
                        if (myCampusCallback != null) {
                            myCampusCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (myCampusCallback != null) {
                        myCampusCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any Volley failure, including a missing connection, reaches the callback as
                // AppConfig.dataErrorMessage.
                if (myCampusCallback != null) {
                    myCampusCallback.onError(AppConfig.dataErrorMessage);
                }
                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * 取消我的学校列表的请求
     */
    public void cancelMyCampusRequest() {
        // If the campus-list request was queued under this tag, cancelling it means Volley
        // delivers no response, so myCampusCallback receives neither success nor error.
        RequestManager2.getInstance().cancelRequests("app_get_my_school_list");
    }

    public interface MyCampusCallback {
        void onCampusesLoaded(List<LibMyCampusList.DataBean> campus);

        void onError(String msg);
    }

    private CampusDetailCallback detailCallback;

    public void setDetailCallback(CampusDetailCallback callback) {
        detailCallback = callback;
    }

    /**
     * 校详情内容
     *
     * @param campusId
     */
    public void loadCampusDetail(String campusId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        // school_id selects the campus, while the token identifies the user making the request.
        params.put("school_id", campusId);

        ApiRequests.getSchoolInfo(params, new Response.Listener<LibCampusDetail>() {
            @Override
            public void onResponse(LibCampusDetail response) {
                handleResponse(response);
            }

            public void handleResponse(LibCampusDetail response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (detailCallback != null) {
                            detailCallback.onDetailLoaded(response.getData());
                        }
                    } else {
                        if (detailCallback != null) {
                            detailCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (detailCallback != null) {
                        detailCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (detailCallback != null) {
                    // Unlike the other requests, the error text comes from
                    // ApiRequests.getErrorMessage, which is passed the Volley error itself.
                    detailCallback.onError(ApiRequests.getErrorMessage(volleyError));
                }
                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * On failure, onError receives either the server's message, a fixed failure text, or the text
     * from getErrorMessage.
     */
    public interface CampusDetailCallback {
        void onDetailLoaded(LibCampusDetail.DataBean detail);

        void onError(String msg);
    }

    private TeacherListCallback teacherCallback;

    public void setTeacherCallback(TeacherListCallback callback) {
        teacherCallback = callback;
    }

    /**
     * 成员老师列表
     *
     * @param campusId 学校id
     */
    public void loadTeacherList(String campusId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        // Uses the same parameter pair as loadCampusDetail, so one campus id serves both the
        // detail screen and its teacher list.
        params.put("school_id", campusId);

        ApiRequests.getSchoolTeacherList(params, new Response.Listener<LibCampusTeacherList>() {
            @Override
            public void onResponse(LibCampusTeacherList response) {
                handleResponse(response);
            }

            public void handleResponse(LibCampusTeacherList response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (teacherCallback != null) {
                            // The list may be null; if it is passed to
                            // TeacherListAdapter.setTeachers, a null list gives zero rows.
                            teacherCallback.onTeachersLoaded(response.getData());
                        }
                    } else {
                        if (teacherCallback != null) {
                            teacherCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (teacherCallback != null) {
                        teacherCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (teacherCallback != null) {
                    // As with the campus list, connection errors and other errors produce the same
                    // message here.
                    teacherCallback.onError(AppConfig.dataErrorMessage);
                }
                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    public void cancelTeacherListRequest() {
        // Cancels by tag in the same way as cancelMyCampusRequest, so a cancelled teacher-list
        // request calls teacherCallback with neither success nor error.
        RequestManager2.getInstance().cancelRequests("app_get_school_teacher_list");
    }

    /**
     * On success the callback gets the teachers exactly as the server returned them; on failure it
     * gets a text to display.
     */
    public interface TeacherListCallback {
        void onTeachersLoaded(List<LibCampusTeacherList.DataBean> teachers);

        void onError(String msg);
    }

}
