/*
 * Sends four kinds of student-side homework requests through ApiRequests, each reporting to its
 * own listener field. Every reply is routed alike: no listener drops it, a null reply reports
 * AppConfig.dataFailMessage, code 0 passes the data, other codes pass the server message, and
 * network errors pass the text of ApiRequests.getErrorMessage. destroy clears all four listeners
 * without cancelling requests already sent, so their replies stop at the null checks. Setters
 * still work after destroy, so a page can register again.
 */
package com.talvalio.homework.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.talvalio.ApiRequests;
import com.melvolor.models.AnonymousEvaluationQuestionModel;
import com.melvolor.models.ClassTeachCategoryModel;
import com.melvolor.models.LibDoingHomeWork;
import com.melvolor.models.SubmitHWModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学生交作业：提交作业视频、获取班级的教学分类和该分类的匿名评价问题。destroy 之后的结果不再回调。
 */
public class HomeworkPresenter {

    public interface SubmitListener {
        void onSuccess(SubmitHWModel.DataBean bean);

        void onError(String errStr);
    }

    public interface CategoryListener {
        void onSuccess(ClassTeachCategoryModel.DataBean bean);

        void onError(String errStr);
    }

    public interface QuestionListener {
        void onSuccess(List<AnonymousEvaluationQuestionModel.DataBean> list);

        void onError(String errStr);
    }

    /**
     * Each listener is read when its reply arrives, so replacing one mid-request redirects that
     * reply.
     */
    private SubmitListener submitListener;
    private CategoryListener categoryListener;
    private QuestionListener questionListener;

    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public void setCategoryListener(CategoryListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    public void setQuestionListener(QuestionListener questionListener) {
        this.questionListener = questionListener;
    }

    /**
     * 提交作业，params 由页面组好（msg_id、user_id、token、content、cover、video_url）
     */
    public void submitHomework(Map<String, String> params) {
        // Unlike the other requests, nothing is added here: the token and every other key come
        // from the caller's map as it stands.
        ApiRequests.submitHomeworkVideo(params, new Response.Listener<SubmitHWModel>() {
            @Override
            public void onResponse(SubmitHWModel response) {
                if (submitListener == null) return;
                if (response == null) {
                    submitListener.onError(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    submitListener.onSuccess(response.getData());
                } else {
                    submitListener.onError(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (submitListener != null) {
                    submitListener.onError(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 获取班级的教学分类
     */
    public void loadCategories(String classId) {
        // A fresh map with the token and class id, so repeated calls share nothing.
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        // classId is passed as text and sent unchanged under "class_id".
        map.put("class_id", classId);
        ApiRequests.getClassTeachCategories(map, new Response.Listener<ClassTeachCategoryModel>() {
            @Override
            public void onResponse(ClassTeachCategoryModel response) {
                if (categoryListener == null) return;
                if (response == null) {
                    categoryListener.onError(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    categoryListener.onSuccess(response.getData());
                } else {
                    categoryListener.onError(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (categoryListener != null) {
                    categoryListener.onError(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 获取分类的匿名评价问题
     */
    public void loadQuestions(String categoryId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        // The category id goes out under "category_id".
        map.put("category_id", categoryId);
        ApiRequests.getAnonymousQuestions(map, new Response.Listener<AnonymousEvaluationQuestionModel>() {
            @Override
            public void onResponse(AnonymousEvaluationQuestionModel response) {
                if (questionListener == null) return;
                if (response == null) {
                    questionListener.onError(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    // The list goes on as the reply holds it; its elements are the type
                    // QuestionDialog takes as its questions.
                    questionListener.onSuccess(response.getData());
                } else {
                    questionListener.onError(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (questionListener != null) {
                    questionListener.onError(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * Only listeners are cleared; a pending reply then stops at the null check in its onResponse
     * or onErrorResponse.
     */
    public void destroy() {
        submitListener = null;
        categoryListener = null;
        questionListener = null;
        // Cleared here too, so an in-progress homework reply is dropped after destroy like the
        // others.
        homeWorkListener = null;
    }

    /** 进行中的作业（DoingHomeWorkActivity） */
    public interface HomeWorkListener {
        void onSuccess(LibDoingHomeWork.DataBean doingHomeWork);

        void onFailure(String msg);
    }

    private HomeWorkListener homeWorkListener;

    public void setHomeWorkListener(HomeWorkListener homeWorkListener) {
        this.homeWorkListener = homeWorkListener;
    }

    /**
     * 获取班级消息里的作业
     */
    public void loadHomeWork(String msgId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        // The message id goes out under "msg_id", not "id" as in CompleteHWPresenter.
        map.put("msg_id", msgId);
        ApiRequests.getDoingHomeWork(map, new Response.Listener<LibDoingHomeWork>() {
            @Override
            public void onResponse(LibDoingHomeWork response) {
                // Same routing as the other requests, but this listener's failure method is
                // onFailure rather than onError.
                if (homeWorkListener == null) return;
                if (response == null) {
                    homeWorkListener.onFailure(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    homeWorkListener.onSuccess(response.getData());
                } else {
                    homeWorkListener.onFailure(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (homeWorkListener != null) {
                    homeWorkListener.onFailure(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }
}
