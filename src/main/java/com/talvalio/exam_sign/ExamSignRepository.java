/*
 * Sends exam sign-in requests to the server and hands each result to a listener registered for
 * that kind of request. Each public request method puts string parameters into a map and passes it
 * to an ApiRequests call, along with one listener for a reply and one for a transport failure.
 * Every reply is sorted the same way. A null body sends AppConfig.dataFailMessage to onError, code
 * 200 sends the data to the success method, and any other code sends the server's message to
 * onError. A VolleyError is turned into text by ApiRequests.getErrorMessage. If no listener is
 * registered when the reply arrives, the outcome is silently dropped.
 */
package com.talvalio.exam_sign;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.talvalio.ApiRequests;
import com.quanebex.baselibray.models.BaseNetModel;
import com.melvolor.models.ExamActList;
import com.melvolor.models.ExamInfoCard;
import com.melvolor.models.ExamSearchFaceModel;
import com.melvolor.models.ExamStudentList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 此类主要进行请求操作，并返回数据到显示层
 */
public class ExamSignRepository {
    /**
     * There is one listener slot per request type. A setter replaces whatever was there, so only
     * one listener per operation gets results. A null slot means results for that request are
     * discarded.
     */
    private ExamActListCallback actListCallback;
    private ExamInfoCallback examInfoCallback;
    private StudentListCallback studentListCallback;
    private SearchFaceCallback searchFaceCallback;
    private SignCallback signCallback;

    /**
     * 获取考试活动列表的回调接口
     */
    public interface ExamActListCallback {
        /**
         * The list comes straight from response.getData() with no null or empty check, so
         * implementations must handle both.
         */
        void onExamActsLoaded(List<ExamActList.DataBean> data);

        void onError(String error);
    }

    /**
     * 搜索人脸的回调接口
     */
    public interface SearchFaceCallback {
        void onSearchFaceLoaded(ExamSearchFaceModel.DataBean data);

        void onError(String error);
    }

    /**
     * 获取参考人信息的回调接口
     */
    public interface ExamInfoCallback {
        void onExamInfoLoaded(ExamInfoCard.DataBean data);

        void onError(String error);
    }

    /**
     * 获取学生名单的回调接口
     */
    public interface StudentListCallback {
        void onStudentListLoaded(ExamStudentList.DataBean data);

        void onError(String error);
    }

    /**
     * 学生签到的回调接口
     */
    public interface SignCallback {
        /**
         * No payload is passed, because the sign-in reply is read only for its code and message.
         */
        void onSignSuccess();

        void onError(String error);
    }

    /**
     * 获取考试活动列表
     */
    public void loadExamActs() {
        Map<String, String> params = new HashMap<>();
        // The teacher id is read from UserManager when the request is made, not stored in this
        // class.
        params.put("signIn_teacher_id", UserManager.getInstance().getUserId());
        ApiRequests.getSignActivityList(params, new Response.Listener<ExamActList>() {
            @Override
            public void onResponse(ExamActList response) {
                // A reply has three outcomes: a null body gets the generic failure text, code 200
                // delivers the data, and any other code passes on the server's own message.
                if (response != null) {
                    if (response.getCode() == 200) {
                        if (actListCallback != null) {
                            List<ExamActList.DataBean> data = response.getData();
                            actListCallback.onExamActsLoaded(data);
                        }
                    } else {
                        if (actListCallback != null) {
                            actListCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (actListCallback != null) {
                        actListCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This runs only for transport-level failures, when Volley produces no parsed
                // body.
                if (actListCallback != null) {
                    actListCallback.onError(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 设置获取考试活动列表的回调接口
     */
    public void setActListCallback(ExamActListCallback actListCallback) {
        // The field is read when the reply arrives, not when the request starts. A listener set
        // after loadExamActs is called but before the reply comes back still receives the result.
        this.actListCallback = actListCallback;
    }

    /**
     * 搜索人脸，Image 与 Url 为空时不传
     */
    public void searchFace(final String groupId, final String image, final String imageUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("GroupId", groupId);
        // TextUtils.isEmpty treats null and "" the same, so either one leaves the key out
        // entirely. If both image and imageUrl are empty, only GroupId is sent.
        if (!TextUtils.isEmpty(image)) {
            params.put("Image", image);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            params.put("Url", imageUrl);
        }
        ApiRequests.searchFaces(params, new Response.Listener<ExamSearchFaceModel>() {
            @Override
            public void onResponse(ExamSearchFaceModel response) {
                if (response != null) {
                    if (response.getCode() == 200) {
                        if (searchFaceCallback != null) {
                            // The DataBean is passed as returned, without a null check.
                            searchFaceCallback.onSearchFaceLoaded(response.getData());
                        }
                    } else {
                        if (searchFaceCallback != null) {
                            searchFaceCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (searchFaceCallback != null) {
                        searchFaceCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (searchFaceCallback != null) {
                    searchFaceCallback.onError(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 设置搜索人脸的回调接口
     */
    public void setSearchFaceCallback(SearchFaceCallback searchFaceCallback) {
        this.searchFaceCallback = searchFaceCallback;
    }

    /**
     * 根据考试活动Id 和证件号或用户Id 获取参考人信息
     */
    public void loadExamInfo(String examId, String idOrUserId, boolean isIdCard) {
        Map<String, String> params = new HashMap<>();
        params.put("exam_id", examId);
        // isIdCard picks the key for the same value, and only one of the two keys is ever sent.
        // For example, loadExamInfo("12", "A01", false) sends {exam_id=12, user_id=A01}, while
        // passing true sends idCard=A01 instead.
        if (isIdCard) {
            params.put("idCard", idOrUserId);
        } else {
            params.put("user_id", idOrUserId);
        }
        ApiRequests.getExamCard(params, new Response.Listener<ExamInfoCard>() {
            @Override
            public void onResponse(ExamInfoCard response) {
                if (response != null) {
                    if (response.getCode() == 200) {
                        if (examInfoCallback != null) {
                            examInfoCallback.onExamInfoLoaded(response.getData());
                        }
                    } else {
                        if (examInfoCallback != null) {
                            examInfoCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (examInfoCallback != null) {
                        examInfoCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (examInfoCallback != null) {
                    examInfoCallback.onError(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 设置获取参考人信息的回调接口
     */
    public void setExamInfoCallback(ExamInfoCallback examInfoCallback) {
        this.examInfoCallback = examInfoCallback;
    }

    /**
     * 根据考试活动Id 获取学生签到列表
     */
    public void loadStudentList(String eventId) {
        Map<String, String> params = new HashMap<>();
        // The argument is called eventId but is sent under exam_id, the same key that loadExamInfo
        // and signIn use.
        params.put("exam_id", eventId);
        ApiRequests.getExamStudentList(params, new Response.Listener<ExamStudentList>() {
            @Override
            public void onResponse(ExamStudentList response) {
                if (response != null) {
                    if (response.getCode() == 200) {
                        if (studentListCallback != null) {
                            studentListCallback.onStudentListLoaded(response.getData());
                        }
                    } else {
                        if (studentListCallback != null) {
                            studentListCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (studentListCallback != null) {
                        studentListCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (studentListCallback != null) {
                    studentListCallback.onError(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 设置获取学生签到列表的回调接口
     */
    public void setStudentListCallback(StudentListCallback studentListCallback) {
        this.studentListCallback = studentListCallback;
    }

    /**
     * 签到学生
     */
    public void signIn(String eventId, String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("exam_id", eventId);
        params.put("user_id", userId);
        // The base model type is enough here, because only its code and message are read.
        ApiRequests.signInStudent(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    // Success is decided by the response code alone; no body content is checked.
                    if (response.getCode() == 200) {
                        if (signCallback != null) {
                            signCallback.onSignSuccess();
                        }
                    } else {
                        if (signCallback != null) {
                            signCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (signCallback != null) {
                        signCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (signCallback != null) {
                    signCallback.onError(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 设置学生签到的回调接口
     */
    public void setSignCallback(SignCallback signCallback) {
        this.signCallback = signCallback;
    }
}
