/*
 * Loads three message lists for the message screen, each reported to its own callback: class
 * messages by page, the teacher's homework list and system notices. Class messages share one page
 * counter. refresh resets it to 0, loadMore increments it before requesting, and a failed loadMore
 * steps it back so the same page is asked for next time. Every request sends the current token. A
 * null response or a non-zero code becomes a failure carrying AppConfig.dataFailMessage or the
 * server's message.
 */
package com.talvalio.messagelist.model;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.util_request.RequestManager;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ApiRequests;
import com.melvolor.models.LibMessageList;
import com.melvolor.models.LibTeachMsgList;
import com.melvolor.models.SysMsgModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表：学生的班级消息（分页），老师待点评的作业，系统通知
 */
public class MessageListModel {

    private static final String URL_SYS_MESSAGE_LIST = "app_get_sys_message_list";//系统通知

    public interface StuMsgCallback {
        void onRefreshSuccess(List<LibMessageList.DataBean> list);

        void onRefreshFailed(String msg);

        void onLoadMoreSuccess(List<LibMessageList.DataBean> list);

        void onLoadMoreFailed(String msg);
    }

    public interface SysMsgCallback {
        void onSuccess(List<SysMsgModel.DataBean> list);

        void onFailure(String msg);
    }

    public interface TeachMsgCallback {
        void onSuccess(List<LibTeachMsgList.DataBean> list);

        void onFailure(String msg);
    }

    private StuMsgCallback stuMsgCallback;
    private SysMsgCallback sysMsgCallback;
    private TeachMsgCallback teachMsgCallback;
    /**
     * Index of the last class-message page requested, starting at 0; it moves before the request
     * is sent, not after it succeeds.
     */
    private int page = 0;

    public void setStuMsgCallback(StuMsgCallback stuMsgCallback) {
        this.stuMsgCallback = stuMsgCallback;
    }

    public void setSysMsgCallback(SysMsgCallback sysMsgCallback) {
        this.sysMsgCallback = sysMsgCallback;
    }

    public void setTeachMsgCallback(TeachMsgCallback teachMsgCallback) {
        this.teachMsgCallback = teachMsgCallback;
    }

    private Map<String, String> tokenParams() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        return map;
    }

    public void refresh(RefreshRootLayout layout) {
        // Starting again from 0 drops any earlier paging, so a refresh after three loadMore calls
        // asks for page 0, not 3.
        page = 0;
        loadStuMessages(true);
    }

    public void loadMore(RefreshRootLayout layout) {
        // Incremented before the request, e.g. from 0 to 1 on the first loadMore; a failure brings
        // it back to 0.
        page++;
        loadStuMessages(false);
    }

    private void loadStuMessages(final boolean refresh) {
        Map<String, String> map = tokenParams();
        map.put("page", String.valueOf(page));
        ApiRequests.getClassMessages(map, new Response.Listener<LibMessageList>() {
            @Override
            public void onResponse(LibMessageList response) {
                // The callback is checked only inside the success branch, so a failure still
                // reaches onStuMessagesFailed and rolls the page back even with no callback set.
                if (response != null && response.getCode() == 0) {
                    if (stuMsgCallback == null) return;
                    if (refresh) {
                        stuMsgCallback.onRefreshSuccess(response.getData());
                    } else {
                        stuMsgCallback.onLoadMoreSuccess(response.getData());
                    }
                } else {
                    onStuMessagesFailed(refresh, response == null ? AppConfig.dataFailMessage : response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onStuMessagesFailed(refresh, ApiRequests.getErrorMessage(error));
            }
        });
    }

    private void onStuMessagesFailed(boolean refresh, String msg) {
        // Only a failed loadMore rolls back, and never below 0; a failed refresh leaves the page
        // at 0.
        if (!refresh && page > 0) {
            page--;
        }
        if (stuMsgCallback == null) return;
        if (refresh) {
            stuMsgCallback.onRefreshFailed(msg);
        } else {
            stuMsgCallback.onLoadMoreFailed(msg);
        }
    }

    /**
     * Sends only the token and no page parameter.
     */
    public void loadTeachMessages() {
        ApiRequests.getTeacherWorkList(tokenParams(), new Response.Listener<LibTeachMsgList>() {
            @Override
            public void onResponse(LibTeachMsgList response) {
                if (teachMsgCallback == null) return;
                if (response != null && response.getCode() == 0) {
                    teachMsgCallback.onSuccess(response.getData());
                } else {
                    teachMsgCallback.onFailure(response == null ? AppConfig.dataFailMessage : response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (teachMsgCallback != null) {
                    teachMsgCallback.onFailure(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    public void loadSysMessages() {
        // Goes through RequestManager directly, passing the endpoint name both as the first
        // argument and, through buildApiUrl, as the url.
        RequestManager.getInstance().request(URL_SYS_MESSAGE_LIST, tokenParams(), ApiRequests.buildApiUrl(URL_SYS_MESSAGE_LIST),
                SysMsgModel.class, new Response.Listener<SysMsgModel>() {
            @Override
            public void onResponse(SysMsgModel response) {
                if (sysMsgCallback == null) return;
                if (response != null && response.getCode() == 0) {
                    sysMsgCallback.onSuccess(response.getData());
                } else {
                    sysMsgCallback.onFailure(response == null ? AppConfig.dataFailMessage : response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (sysMsgCallback != null) {
                    sysMsgCallback.onFailure(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }
}
