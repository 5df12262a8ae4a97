/*
 * Sends the live-room network requests and reports each result through a callback kept in a field.
 * Each load or action method builds a parameter map with the current user's token from UserManager
 * plus any ids, and passes it to an ApiRequests call with an anonymous success listener and error
 * listener. The callback fields are read only when the reply arrives, so a callback must be
 * registered with its setter before the reply comes back, or the result is dropped without notice.
 * Code 0 goes to onSuccess. A nonzero code, a null body and a Volley error each go to onError,
 * with a message chosen for that case.
 */
package com.talvalio.live.presenter;

import android.text.TextUtils;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.UserManager;
import com.talvalio.ApiRequests;
import com.talvalio.live.adapter.NoticeDetailAdapter;
import com.quanebex.baselibray.models.BaseNetModel;
import com.melvolor.models.AnchorAuthStatusModel;
import com.melvolor.models.LivePreviewModel;
import com.dorlelor.cm.models.NoticeDetailModel;
import com.melvolor.models.NoticeRecommendLiveModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间页面Presenter
 * 处理预告数据、预约信息、进入直播、主播申请等业务逻辑
 */
public class LiveRoomPresenter {

    /**
     * 预告数据回调
     */
    public interface PreviewCallback {
        /**
         * Receives the preview list exactly as the response returned it; the list is not checked
         * for null or empty.
         */
        void onSuccess(List<LivePreviewModel.DataBean> dataList);
        void onError(String msg);
    }

    /**
     * 预约信息回调
     */
    public interface NoticeDetailCallback {
        /**
         * Receives the appointment data bean for the requested live id, passed on without a null
         * check.
         */
        void onSuccess(NoticeDetailModel.DataBean dataBean);
        void onError(String msg);
    }

    /**
     * 进入直播回调
     */
    public interface EnterLiveCallback {
        /**
         * Receives back the same holder that was passed to enterLive, so the caller knows which
         * list row the successful check belongs to.
         */
        void onSuccess(NoticeDetailAdapter.VH holder);
        /**
         * Signals server code 35 from the enter check and carries no message, unlike onError.
         */
        void onPasswordRequired();
        void onError(String msg);
    }

    /**
     * 主播申请回调
     */
    public interface AnchorApplyCallback {
        void onSuccess();
        void onError(String msg);
    }

    /**
     * 主播认证回调
     */
    public interface AnchorAuthCallback {
        void onSuccess(AnchorAuthStatusModel.DataBean dataBean);
        void onError(String msg);
    }

    /**
     * 推荐直播回调
     */
    public interface RecommendCallback {
        void onSuccess(List<NoticeRecommendLiveModel.DataBean> dataList);
        void onError(String msg);
    }

    /**
     * 密码验证回调
     */
    public interface PasswordCallback {
        void onSuccess();
        /**
         * code is the server's business code when the server answered, AppConfig.errorCodeRequest
         * when the body was null, or the value ApiRequests.getErrorCode derives from a Volley
         * error.
         */
        void onError(int code, String msg);
    }

    /**
     * 直播操作回调
     */
    public interface LiveActionCallback {
        void onSuccess();
        void onError(String msg);
    }

    // ========== 预告数据 ==========

    private PreviewCallback previewCallback;

    /**
     * Replaces any earlier callback. Passing null makes later preview results vanish, because
     * every delivery checks the field for null first.
     */
    public void setPreviewCallback(PreviewCallback callback) {
        this.previewCallback = callback;
    }

    /**
     * 加载预告数据
     */
    public void loadPreview() {
        // The token is read from UserManager when the request is built, so changing the user
        // afterwards does not affect a request already sent.
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        ApiRequests.getLivePreviewList(map, new Response.Listener<LivePreviewModel>() {
            @Override
            public void onResponse(LivePreviewModel response) {
                // Three outcomes are told apart: a null body yields AppConfig.dataFailMessage, a
                // nonzero code yields the server's own message, and only code 0 reaches onSuccess
                // with the data list.
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (previewCallback != null) {
                            previewCallback.onSuccess(response.getData());
                        }
                    } else {
                        if (previewCallback != null) {
                            previewCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (previewCallback != null) {
                        previewCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every error is logged first. NoConnectionError maps to
                // AppConfig.networkErrorMessage, and any other VolleyError, such as a
                // TimeoutError, maps to AppConfig.dataErrorMessage.
                LogUtil.log("tag", "volleyError:" + error);
                if (error instanceof NoConnectionError) {
                    if (previewCallback != null) {
                        previewCallback.onError(AppConfig.networkErrorMessage);
                    }
                } else {
                    if (previewCallback != null) {
                        previewCallback.onError(AppConfig.dataErrorMessage);
                    }
                }
            }
        });
    }

    // ========== 预约信息 ==========

    private NoticeDetailCallback noticeDetailCallback;

    public void setNoticeDetailCallback(NoticeDetailCallback callback) {
        this.noticeDetailCallback = callback;
    }

    /**
     * 获取预约信息（预约详情）
     */
    public void loadNoticeDetail(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        // The id is sent under live_id, the same key that enterLive, checkPassword and endLive use
        // for their ids.
        map.put("live_id", id);
        ApiRequests.getLiveAppointmentDetail(map, new Response.Listener<NoticeDetailModel>() {
            @Override
            public void onResponse(NoticeDetailModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (noticeDetailCallback != null) {
                            noticeDetailCallback.onSuccess(response.getData());
                        }
                    } else {
                        if (noticeDetailCallback != null) {
                            noticeDetailCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (noticeDetailCallback != null) {
                        noticeDetailCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same error split as the preview request: a missing connection gets the network
                // message, and every other failure gets the data message.
                LogUtil.log("tag", "volleyError:" + error);
                if (error instanceof NoConnectionError) {
                    if (noticeDetailCallback != null) {
                        noticeDetailCallback.onError(AppConfig.networkErrorMessage);
                    }
                } else {
                    if (noticeDetailCallback != null) {
                        noticeDetailCallback.onError(AppConfig.dataErrorMessage);
                    }
                }
            }
        });
    }

    // ========== 进入直播 ==========

    private EnterLiveCallback enterCallback;

    public void setEnterCallback(EnterLiveCallback callback) {
        this.enterCallback = callback;
    }

    /**
     * 请求进入直播，code为35时回调onPasswordRequired
     */
    public void enterLive(String id, final NoticeDetailAdapter.VH holder) {
        // holder is final so the anonymous listener can hand it back untouched on success; the
        // presenter itself never reads it.
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("live_id", id);
        ApiRequests.checkEnterLive(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    // Worked cases: code 0 calls onSuccess(holder), code 35 calls
                    // onPasswordRequired, and any other code, for example 1, calls onError with
                    // the server message. checkPassword takes the same live id and is the only
                    // method here that sends a password.
                    if (response.getCode() == 0) {
                        if (enterCallback != null) {
                            enterCallback.onSuccess(holder);
                        }
                    } else if (response.getCode() == 35) {
                        if (enterCallback != null) {
                            enterCallback.onPasswordRequired();
                        }
                    } else {
                        if (enterCallback != null) {
                            enterCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (enterCallback != null) {
                        enterCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.log("tag", "volleyError:" + error);
                if (error instanceof NoConnectionError) {
                    if (enterCallback != null) {
                        enterCallback.onError(AppConfig.networkErrorMessage);
                    }
                } else {
                    if (enterCallback != null) {
                        enterCallback.onError(AppConfig.dataErrorMessage);
                    }
                }
            }
        });
    }

    // ========== 主播申请 ==========

    private AnchorApplyCallback anchorApplyCallback;

    public void setAnchorApplyCallback(AnchorApplyCallback callback) {
        this.anchorApplyCallback = callback;
    }

    /**
     * 申请成为主播
     */
    public void applyAnchor() {
        Map<String, String> map = new HashMap<>();
        // Both the token and the user id are sent, unlike the preview and recommend requests,
        // which send only the token.
        map.put("token", UserManager.getInstance().getToken());
        map.put("user_id", UserManager.getInstance().getUserId());
        ApiRequests.becomeLiveHost(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (anchorApplyCallback != null) {
                            anchorApplyCallback.onSuccess();
                        }
                    } else {
                        if (anchorApplyCallback != null) {
                            anchorApplyCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (anchorApplyCallback != null) {
                        anchorApplyCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.log("tag", "volleyError:" + error);
                if (error instanceof NoConnectionError) {
                    if (anchorApplyCallback != null) {
                        anchorApplyCallback.onError(AppConfig.networkErrorMessage);
                    }
                } else {
                    if (anchorApplyCallback != null) {
                        anchorApplyCallback.onError(AppConfig.dataErrorMessage);
                    }
                }
            }
        });
    }

    /**
     * 查询主播认证状态
     */
    private AnchorAuthCallback anchorAuthCallback;

    public void setAnchorAuthCallback(AnchorAuthCallback callback) {
        this.anchorAuthCallback = callback;
    }

    /**
     * Sends the same token and user_id pair as applyAnchor and reports the result to
     * anchorAuthCallback.
     */
    public void loadAnchorAuthStatus() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("user_id", UserManager.getInstance().getUserId());
        ApiRequests.getAnchorApplyStatus(map, new Response.Listener<AnchorAuthStatusModel>() {
            @Override
            public void onResponse(AnchorAuthStatusModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        // The data bean is read before the null check on the callback and is
                        // passed on without being checked for null itself.
                        AnchorAuthStatusModel.DataBean dataBean = response.getData();
                        if (anchorAuthCallback != null) {
                            anchorAuthCallback.onSuccess(dataBean);
                        }
                    } else {
                        if (anchorAuthCallback != null) {
                            anchorAuthCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (anchorAuthCallback != null) {
                        anchorAuthCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.log("tag", "volleyError:" + error);
                if (error instanceof NoConnectionError) {
                    if (anchorAuthCallback != null) {
                        anchorAuthCallback.onError(AppConfig.networkErrorMessage);
                    }
                } else {
                    if (anchorAuthCallback != null) {
                        anchorAuthCallback.onError(AppConfig.dataErrorMessage);
                    }
                }
            }
        });
    }

    // ========== 推荐直播 ==========

    private RecommendCallback recommendCallback;

    public void setRecommendCallback(RecommendCallback callback) {
        this.recommendCallback = callback;
    }

    /**
     * 获取直播推荐
     */
    public void loadRecommendLives() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        // The recommend list needs only the token and is delivered unchanged to recommendCallback
        // on code 0.
        ApiRequests.getLiveRecommendList(map, new Response.Listener<NoticeRecommendLiveModel>() {
            @Override
            public void onResponse(NoticeRecommendLiveModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (recommendCallback != null) {
                            recommendCallback.onSuccess(response.getData());
                        }
                    } else {
                        if (recommendCallback != null) {
                            recommendCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (recommendCallback != null) {
                        recommendCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.log("tag", "volleyError:" + error);
                if (error instanceof NoConnectionError) {
                    if (recommendCallback != null) {
                        recommendCallback.onError(AppConfig.networkErrorMessage);
                    }
                } else {
                    if (recommendCallback != null) {
                        recommendCallback.onError(AppConfig.dataErrorMessage);
                    }
                }
            }
        });
    }

    // ========== 密码验证 ==========

    private PasswordCallback passwordCallback;

    public void setPasswordCallback(PasswordCallback callback) {
        this.passwordCallback = callback;
    }

    /**
     * 判断密码是否正确
     */
    public void checkPassword(String liveId, String password) {
        // TextUtils.isEmpty is true for both null and an empty string, so this only turns null
        // into an empty string before it goes into the map. An empty password is still sent, and
        // the server's code decides the result.
        if (TextUtils.isEmpty(password)) {
            password = "";
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("live_id", liveId);
        // The password is sent under live_password next to the live id from the enter check.
        map.put("live_password", password);
        ApiRequests.verifyLivePassword(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (passwordCallback != null) {
                            passwordCallback.onSuccess();
                        }
                    } else {
                        if (passwordCallback != null) {
                            // Unlike the other callbacks, this one passes the server code through,
                            // so the caller can branch on the exact code rather than on message
                            // text.
                            passwordCallback.onError(response.getCode(), response.getMessage());
                        }
                    }
                } else {
                    if (passwordCallback != null) {
                        // A null body has no server code, so AppConfig.errorCodeRequest stands in
                        // as the code paired with the failure message.
                        passwordCallback.onError(AppConfig.errorCodeRequest, AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors are not split by NoConnectionError here; both the code and the
                // message are derived from the error object by ApiRequests.
                LogUtil.log("tag", "volleyError:" + error);
                if (passwordCallback != null) {
                    passwordCallback.onError(ApiRequests.getErrorCode(error), ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    // ========== 直播操作 ==========

    private LiveActionCallback liveActionCallback;

    public void setLiveActionCallback(LiveActionCallback callback) {
        this.liveActionCallback = callback;
    }

    /**
     * 按直播id发起请求，结果通过liveActionCallback回调
     */
    public void endLive(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("live_id", id);
        // The live id goes to ApiRequests.checkIsLiveAssistant. Only code 0 reaches onSuccess, and any
        // other code returns the server message.
        ApiRequests.checkIsLiveAssistant(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (liveActionCallback != null) {
                            liveActionCallback.onSuccess();
                        }
                    } else {
                        if (liveActionCallback != null) {
                            liveActionCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (liveActionCallback != null) {
                        liveActionCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike most methods here, the error text comes straight from
                // ApiRequests.getErrorMessage with no NoConnectionError check, and no code is
                // passed on.
                LogUtil.log("tag", "volleyError:" + error);
                if (liveActionCallback != null) {
                    liveActionCallback.onError(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

}
