/*
 * Sends homework requests through ApiRequests and routes each reply to the callback registered for
 * that kind of request. Every request starts from idParams, the current token plus one id, and
 * adds its own keys. Replies are handled alike: a null callback drops the reply, a null reply
 * reports AppConfig.dataFailMessage, code 0 passes the data, other codes pass the server message,
 * and network errors pass the text of ApiRequests.getErrorMessage. Each callback has its own
 * field, so setting one never affects another, and clearing a field is how a page stops
 * deliveries.
 */
package com.talvalio.homework.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.quanebex.baselibray.models.BaseNetModel;
import com.talvalio.ApiRequests;
import com.melvolor.models.CompleteHWModel;
import com.melvolor.models.LibCompleteHWDetail;
import com.melvolor.models.LibHWCommentPraiseOrNo;
import com.melvolor.models.LibHWPraiseOrNo;
import com.melvolor.models.LibHomeWorkComment;
import com.melvolor.models.TeachCorrectsHWModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已交作业：作业详情、老师点评、作业评论列表和发表评论
 */
public class CompleteHWPresenter {

    /**
     * 作业详情
     */
    public interface Callback {
        /**
         * Gets the data object of a code-0 reply exactly as the reply holds it; no null check is
         * made on it here.
         */
        void onSuccess(CompleteHWModel.DataBean model);

        /**
         * Receives the server message, the shared fallback for a null reply, or the network error
         * text.
         */
        void onFailure(String message);
    }

    /**
     * 老师点评（文字或语音）的结果
     */
    public interface TeachCorrectsCallback {
        void onSuccess(TeachCorrectsHWModel.DataBean data);

        void onFailure(String message);
    }

    /**
     * 作业评论列表
     */
    public interface CommentsCallback {
        /**
         * The list is passed straight from the reply, so the receiver must cope with an empty or
         * missing list itself.
         */
        void onSuccess(List<LibHomeWorkComment.DataBean> beanList);

        void onFail(String errMsg);
    }

    /**
     * 发表作业评论的结果
     */
    public interface ActionCallback {
        /**
         * No data is passed; success only means the server answered with code 0.
         */
        void onSuccess();

        void onFail(String msg);
    }

    /**
     * Each field is read when the reply arrives, not when the request is sent, so a callback set
     * or cleared in between decides who gets the result.
     */
    private Callback callback;
    private TeachCorrectsCallback teachCorrectsCallback;
    private CommentsCallback commentsCallback;
    private ActionCallback actionCallback;

    /**
     * The two setCallback overloads are picked by the argument's static type; a bare null literal
     * matches both and does not compile, so clearing one needs a cast.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setCallback(TeachCorrectsCallback teachCorrectsCallback) {
        this.teachCorrectsCallback = teachCorrectsCallback;
    }

    public void setCommentsCallback(CommentsCallback commentsCallback) {
        this.commentsCallback = commentsCallback;
    }

    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    /**
     * A new map per call, so each request can add keys without touching another; the token is read
     * from UserManager when the request is built.
     */
    private Map<String, String> idParams(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("id", id);
        return map;
    }

    /**
     * 获取已交作业详情
     */
    public void loadData(String hwId) {
        // The homework id goes out under "id".
        ApiRequests.getHomeworkVideoNew(idParams(hwId), new Response.Listener<CompleteHWModel>() {
            @Override
            public void onResponse(CompleteHWModel response) {
                if (callback == null) return;
                // Example: code 0 calls onSuccess with the data; code 1 with message m calls
                // onFailure(m); a missing reply gives the shared fallback message.
                if (response == null) {
                    callback.onFailure(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onFailure(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path checks the callback too, since it may have been cleared while the
                // request ran.
                if (callback != null) {
                    callback.onFailure(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 老师点评作业
     *
     * @param content   文字点评，或语音点评的地址
     * @param star      星级
     * @param voiceTime 语音时长，文字点评为空
     */
    public void submitComment(String hwId, String content, String star, String voiceTime) {
        // Starts from token and id, then adds content, star and voice_time.
        Map<String, String> map = idParams(hwId);
        map.put("content", content);
        // The star text is sent as passed; nothing here checks its range.
        map.put("star", star);
        // voice_time is always present: a null duration goes out as an empty string.
        map.put("voice_time", voiceTime == null ? "" : voiceTime);
        ApiRequests.commentHomework(map, new Response.Listener<TeachCorrectsHWModel>() {
            @Override
            public void onResponse(TeachCorrectsHWModel response) {
                // Replies go to teachCorrectsCallback, not to callback, although both flows start
                // from the same homework id.
                if (teachCorrectsCallback == null) return;
                if (response == null) {
                    teachCorrectsCallback.onFailure(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    teachCorrectsCallback.onSuccess(response.getData());
                } else {
                    teachCorrectsCallback.onFailure(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (teachCorrectsCallback != null) {
                    teachCorrectsCallback.onFailure(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 获取作业评论列表
     */
    public void loadComments(String cmtId) {
        // The comment list is looked up by cmtId, sent under "id" like the homework requests.
        ApiRequests.getHomeworkComments(idParams(cmtId), new Response.Listener<LibHomeWorkComment>() {
            @Override
            public void onResponse(LibHomeWorkComment response) {
                if (commentsCallback == null) return;
                if (response == null) {
                    commentsCallback.onFail(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    commentsCallback.onSuccess(response.getData());
                } else {
                    commentsCallback.onFail(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (commentsCallback != null) {
                    commentsCallback.onFail(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 发表作业评论
     */
    public void sendComment(String cmtId, String content) {
        Map<String, String> map = idParams(cmtId);
        // Content is not checked here, so an empty string reaches the server and its reply decides
        // the outcome.
        map.put("content", content);
        ApiRequests.setHomeworkComments(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (actionCallback == null) return;
                if (response == null) {
                    actionCallback.onFail(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    // Only code 0 counts as success; the reply's body is not passed on.
                    actionCallback.onSuccess();
                } else {
                    actionCallback.onFail(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (actionCallback != null) {
                    actionCallback.onFail(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    // ---- another version's done-homework screen (HomeWorkDoneActivity): its detail and its likes ----

    /** A handed-in homework's detail as HomeWorkDoneActivity reads it. */
    public interface DetailCallback {
        void onSuccess(LibCompleteHWDetail.DataBean data);

        void onFail(String errMsg);
    }

    /** A comment liked or unliked. */
    public interface CommentPraiseCallback {
        void onSuccess(LibHWCommentPraiseOrNo.DataBean data);

        void onFail(String errMsg);
    }

    /** The homework liked or unliked. */
    public interface HomeWorkPraiseCallback {
        void onSuccess(LibHWPraiseOrNo.DataBean data);

        void onFail(String errMsg);
    }

    /**
     * These three fields follow the same rule as the four above: read at reply time, and a null
     * field drops the reply.
     */
    private DetailCallback detailCallback;
    private CommentPraiseCallback commentPraiseCallback;
    private HomeWorkPraiseCallback homeWorkPraiseCallback;

    public void setDetailCallback(DetailCallback detailCallback) {
        this.detailCallback = detailCallback;
    }

    public void setCommentPraiseCallback(CommentPraiseCallback commentPraiseCallback) {
        this.commentPraiseCallback = commentPraiseCallback;
    }

    public void setHomeWorkPraiseCallback(HomeWorkPraiseCallback homeWorkPraiseCallback) {
        this.homeWorkPraiseCallback = homeWorkPraiseCallback;
    }

    /**
     * Same "id" key as loadData but a different endpoint and model, reported to detailCallback.
     */
    public void loadDetail(String hwId) {
        ApiRequests.getHomeworkDetail(idParams(hwId), new Response.Listener<LibCompleteHWDetail>() {
            @Override
            public void onResponse(LibCompleteHWDetail response) {
                if (detailCallback == null) return;
                if (response == null) {
                    detailCallback.onFail(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    detailCallback.onSuccess(response.getData());
                } else {
                    detailCallback.onFail(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (detailCallback != null) {
                    detailCallback.onFail(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /** Likes a comment, or takes the like back: the comment's current state (is_support) goes with it. */
    public void praiseComment(String commentId, int type) {
        // The comment's id takes the "id" slot that the other requests use for a homework.
        Map<String, String> map = idParams(commentId);
        // The int goes out as decimal text, e.g. 1 becomes "1"; no range check is made.
        map.put("is_support", String.valueOf(type));
        ApiRequests.praiseHomeworkComment(map, new Response.Listener<LibHWCommentPraiseOrNo>() {
            @Override
            public void onResponse(LibHWCommentPraiseOrNo response) {
                if (commentPraiseCallback == null) return;
                if (response == null) {
                    commentPraiseCallback.onFail(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    commentPraiseCallback.onSuccess(response.getData());
                } else {
                    commentPraiseCallback.onFail(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (commentPraiseCallback != null) {
                    commentPraiseCallback.onFail(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /** Likes the homework, or takes the like back: whether it is liked now goes with it. */
    public void praiseHomeWork(String hwId, boolean liked) {
        Map<String, String> map = idParams(hwId);
        // true becomes "1" and false becomes "0".
        map.put("is_support", liked ? "1" : "0");
        ApiRequests.praiseHomework(map, new Response.Listener<LibHWPraiseOrNo>() {
            @Override
            public void onResponse(LibHWPraiseOrNo response) {
                if (homeWorkPraiseCallback == null) return;
                if (response == null) {
                    homeWorkPraiseCallback.onFail(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    // The callback gets the server's data, not the flag that was sent, so the
                    // shown state can follow the reply.
                    homeWorkPraiseCallback.onSuccess(response.getData());
                } else {
                    homeWorkPraiseCallback.onFail(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (homeWorkPraiseCallback != null) {
                    homeWorkPraiseCallback.onFail(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }
}
