/*
 * Serves a class's message screens: paged lists of class messages and homework feedback, who has
 * read a notice or submitted a homework, and sending a class notice. The four list entry points
 * set the page counter and call loadMessages, which reports through MessageListener's refresh or
 * load-more methods. The three read-status entry points go through loadReadStatus and
 * deliverReadStatus, which picks SubmittedListener or FeedBackListener. Listeners are read when
 * replies arrive, so detachView silences everything still pending.
 */
package com.talvalio.classinfo.presenter;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.quanebex.baselibray.models.BaseNetModel;
import com.talvalio.ApiRequests;
import com.melvolor.models.LibClassNoticeNoRead;
import com.melvolor.models.LibMessageList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级消息：班级消息和作业反馈的分页列表、通知/作业的学生阅读与提交情况、发送班级通知。
 * detachView 之后到达的结果被丢弃。
 */
public class FeedBackPresenter {

    /**
     * 通知的阅读情况，或作业的未提交学生
     */
    public interface FeedBackListener {
        void onSuccess(List<LibClassNoticeNoRead.DataBean> data);

        void onFailure(String errMsg);
    }

    /**
     * 作业的已提交学生
     */
    public interface SubmittedListener {
        void onSuccess(List<LibClassNoticeNoRead.DataBean> data);

        void onFailure(String errMsg);
    }

    /**
     * 班级消息或作业反馈的分页结果
     */
    public interface MessageListener {
        void onSuccess(List<LibMessageList.DataBean> data);

        void onFailure(String errMsg);

        void onLoadMoreSuccess(List<LibMessageList.DataBean> data);

        void onLoadMoreFailure(String errMsg);
    }

    /**
     * 消息列表为空时的监听，没有回调方法
     */
    public interface EmptyListener {
    }

    /**
     * 发送班级通知的结果
     */
    public interface Callback {
        void onSuccess();

        void onError(String error);
    }

    /**
     * type sent with the message list request: class messages or homework feedback.
     */
    private static final String TYPE_CLASS_MESSAGE = "0";
    /**
     * Sent as the type parameter. Both kinds share the same page field, so refreshing one list
     * also resets the counter the other uses.
     */
    private static final String TYPE_FEEDBACK_MESSAGE = "1";

    private FeedBackListener feedBackListener;
    private SubmittedListener submittedListener;
    private MessageListener messageListener;
    private EmptyListener emptyListener;
    private Callback callback;
    /**
     * Zero-based page of the message list; a failed load-more goes back one page.
     */
    private int page;

    public void setFeedBackListener(FeedBackListener feedBackListener) {
        this.feedBackListener = feedBackListener;
    }

    public void setSubmittedListener(SubmittedListener submittedListener) {
        this.submittedListener = submittedListener;
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setEmptyListener(EmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private Map<String, String> tokenParams() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        return map;
    }

    public void refreshClassMessages(String classId, RefreshRootLayout layout) {
        // Refresh always asks for page 0. Load-more advances page before the request, so the first
        // load-more after a refresh asks for page 1.
        page = 0;
        loadMessages(classId, TYPE_CLASS_MESSAGE, true);
    }

    public void loadMoreClassMessages(String classId, RefreshRootLayout layout) {
        page++;
        loadMessages(classId, TYPE_CLASS_MESSAGE, false);
    }

    public void refreshFeedbackMessages(String classId, RefreshRootLayout layout) {
        page = 0;
        loadMessages(classId, TYPE_FEEDBACK_MESSAGE, true);
    }

    public void loadMoreFeedbackMessages(String classId, RefreshRootLayout layout) {
        page++;
        loadMessages(classId, TYPE_FEEDBACK_MESSAGE, false);
    }

    private void loadMessages(String classId, String type, final boolean refresh) {
        Map<String, String> map = tokenParams();
        map.put("class_id", classId);
        map.put("type", type);
        // page is read when the map is built, so the value sent is the one the caller just set.
        // The refresh flag is captured to pick which pair of MessageListener methods runs.
        map.put("page", String.valueOf(page));
        ApiRequests.getClassMessages(map, new Response.Listener<LibMessageList>() {
            @Override
            public void onResponse(LibMessageList response) {
                // Success needs a non-null reply with code 0. A null reply and a non-zero code
                // share the failure path, the first with dataFailMessage.
                if (response != null && response.getCode() == 0) {
                    // On success a null listener returns before anything else, and page stays as
                    // it was.
                    if (messageListener == null) return;
                    if (refresh) {
                        messageListener.onSuccess(response.getData());
                    } else {
                        messageListener.onLoadMoreSuccess(response.getData());
                    }
                } else {
                    onMessagesFailed(refresh, response == null ? AppConfig.dataFailMessage : response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onMessagesFailed(refresh, ApiRequests.getErrorMessage(error));
            }
        });
    }

    private void onMessagesFailed(boolean refresh, String msg) {
        // Rolls back a failed load-more so it can be retried: a request for page 2 that fails sets
        // page back to 1, and the next load-more asks for 2 again. A failed refresh leaves page at
        // 0, and the page > 0 check keeps it from going negative. The rollback happens even when
        // no listener is set.
        if (!refresh && page > 0) {
            page--;
        }
        if (messageListener == null) return;
        if (refresh) {
            messageListener.onFailure(msg);
        } else {
            messageListener.onLoadMoreFailure(msg);
        }
    }

    /**
     * 通知的学生阅读情况
     */
    public void fetchFeedBackList(String noticeId) {
        // Sends no is_submit and no page, and the result goes to FeedBackListener.
        loadReadStatus(noticeId, null, null, false);
    }

    /**
     * 作业的未提交学生
     */
    public void loadUnsubmittedHomework(String homeworkId) {
        // is_submit 0 asks for the students who have not submitted. The result also goes to
        // FeedBackListener, so this call and fetchFeedBackList share one listener.
        loadReadStatus(homeworkId, "0", null, false);
    }

    /**
     * 作业的已提交学生，page 为空时取全部
     */
    public void loadSubmittedHomework(String homeworkId, String page) {
        // is_submit 1 with toSubmitted true routes the result to SubmittedListener. An empty or
        // null page is left out of the request.
        loadReadStatus(homeworkId, "1", page, true);
    }

    private void loadReadStatus(String msgId, String submitted, String page, final boolean toSubmitted) {
        Map<String, String> map = tokenParams();
        map.put("msg_id", msgId);
        // Optional parameters are added only when given: submitted when non-null, page when
        // non-empty, so "" and null both mean no page.
        if (submitted != null) {
            map.put("is_submit", submitted);
        }
        if (!TextUtils.isEmpty(page)) {
            map.put("page", page);
        }
        ApiRequests.getClassMessageReadStatus(map, new Response.Listener<LibClassNoticeNoRead>() {
            @Override
            public void onResponse(LibClassNoticeNoRead response) {
                if (response != null && response.getCode() == 0) {
                    deliverReadStatus(toSubmitted, response.getData(), null);
                } else {
                    deliverReadStatus(toSubmitted, null, response == null ? AppConfig.dataFailMessage : response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                deliverReadStatus(toSubmitted, null, ApiRequests.getErrorMessage(error));
            }
        });
    }

    /**
     * A null error means success.
     */
    private void deliverReadStatus(boolean toSubmitted, List<LibClassNoticeNoRead.DataBean> data, String error) {
        // The listener is chosen by toSubmitted before the error is checked, so a result meant for
        // one listener never reaches the other, and a missing listener drops the result.
        if (toSubmitted) {
            if (submittedListener == null) return;
            if (error == null) {
                submittedListener.onSuccess(data);
            } else {
                submittedListener.onFailure(error);
            }
        } else {
            if (feedBackListener == null) return;
            if (error == null) {
                feedBackListener.onSuccess(data);
            } else {
                feedBackListener.onFailure(error);
            }
        }
    }

    /**
     * 发送班级通知
     */
    public void sendMessage(String classId, String content) {
        Map<String, String> map = tokenParams();
        map.put("class_id", classId);
        map.put("content", content);
        // Only a code 0 reply calls onSuccess; a null reply or a non-zero code calls onError.
        ApiRequests.sendClassNotice(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (callback == null) return;
                if (response == null) {
                    callback.onError(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onError(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 页面销毁时调用，之后的结果不再回调
     */
    public void detachView() {
        // Clears all five listener fields but keeps the page counter, so the next refresh is what
        // resets it.
        feedBackListener = null;
        submittedListener = null;
        messageListener = null;
        emptyListener = null;
        callback = null;
    }
}
