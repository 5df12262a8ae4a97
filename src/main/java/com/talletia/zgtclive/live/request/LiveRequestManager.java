/*
 * Builds token-bearing parameter maps for live-room requests (create, start broadcast, host check,
 * assistant invite and removal, foretell, tutor list), sends each through LiveRoomApi and turns
 * the answer into a callback. Each request kind has its own listener slot, filled by a setter.
 * Code 0 goes to onSuccess, any other code passes the server message to onFailure, a null result
 * passes a fixed data message, and a Volley error passes AppConfig.networkErrorMessage. Two flags
 * stop duplicate sends: submitting for createLive and requesting for notifyLiveStart. Each flag is
 * cleared when its answer or error arrives, or by release.
 */
package com.talletia.zgtclive.live.request;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.quanebex.baselibray.models.BaseNetModel;
import com.melvolor.models.UserIsAnchor;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.log.LogUtils2;
import com.dorlelor.utils.network.RequestManager2;
import com.valtarex.UserSession;
import com.talletia.zgtclive.api.LiveRoomApi;
import com.talletia.zgtclive.room.LiveDataManager;
import com.talletia.zgtclive.models.AddLive;
import com.talletia.zgtclive.models.MyTutorList;
import com.talletia.zgtclive.models.StartLiveMyForetell;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveRequestManager {
    // 当前是否已经提交
    private boolean submitting = false;
    /**
     * Listener slots, one per request kind. Each slot is read when the answer arrives, not when
     * the request is sent, so a listener swapped or cleared in between gets, or misses, that
     * result.
     */
    private AddLiveCallback addLiveListener;
    private InviteCallback inviteListener;
    private AssistCallback assistListener;
    private ForetellCallback foretellListener;
    private TutorListCallback tutorListListener;
    private BroadcastCallback broadcastListener;
    private AnchorCallback anchorListener;

    public interface AddLiveCallback {
        void onSuccess(AddLive.DataBean data);

        void onFailure(String message);
    }

    public interface ForetellCallback {
        void onSuccess(StartLiveMyForetell.DataBean data);

        void onFailure(String message);
    }

    public interface TutorListCallback {
        void onSuccess(List<MyTutorList.DataBean> list);

        void onFailure(String message);
    }

    public interface AssistCallback {
        void onSuccess();

        void onFailure(String message);
    }

    public interface InviteCallback {
        void onSuccess();

        void onFailure(String message);
    }

    public interface BroadcastCallback {
        void onSuccess();

        void onFailure(String message);
    }

    public interface AnchorCallback {
        void onSuccess(UserIsAnchor.DataBean data);

        void onFailure(String message);
    }

    public void setAnchorListener(AnchorCallback listener) {
        this.anchorListener = listener;
    }

    /**
     * Handles every createLive answer. Code 0 hands the data bean to onSuccess, other codes hand
     * the server message to onFailure, and a null result hands AppConfig.dataFailMessage to
     * onFailure.
     */
    private void onAddLiveResult(AddLive result) {
        // The flag is reset before any callback runs, so a listener that retries createLive from
        // onFailure is not blocked by the guard.
        submitting = false;
        if (null != result) {
            if (result.getCode() == 0) {
                if (null != addLiveListener) {
                    addLiveListener.onSuccess(result.getData());
                }
            } else {
                if (null != addLiveListener) {
                    addLiveListener.onFailure(result.getMessage());
                }
            }
        } else {
            if (null != addLiveListener) {
                addLiveListener.onFailure(AppConfig.dataFailMessage);
            }
        }
    }

    /**
     * The whole error object is logged here through string concatenation, not just getMessage as
     * in the other handlers; it also clears the guard so createLive can be sent again.
     */
    private void onAddLiveError(VolleyError volleyError) {
        submitting = false;
        LogUtils2.error("tag", "volleyError:" + volleyError);
        if (null != addLiveListener) {
            addLiveListener.onFailure(AppConfig.networkErrorMessage);
        }
    }

    /**
     * 是否正在请求..开播
     */
    private boolean requesting;

    /**
     * 开播请求接口
     */
    public void notifyLiveStart(String liveId, boolean isObs,String CPId) {
        // A second call while a start request is pending is dropped without any callback, so the
        // caller hears only the first request's result.
        if (requesting) {
            return;
        }
        requesting = true;
        // 先获取用户信息
        UserSession session = UserSession.Companion.getInstance();

        // The stored coordinates pass through a double and back to text, so the value sent follows
        // String.valueOf(double); for example 113 goes out as "113.0".
        double lon = ClickUtil.toDouble(session.getLongitude());
        double lat = ClickUtil.toDouble(session.getLatitude());
        // 请求的参数
        Map<String, String> map = new HashMap<>();
        map.put("token", session.getToken());
        map.put("id", liveId);
        // push_device is present only for OBS pushes; otherwise the key is absent rather than
        // empty.
        if (isObs) {
            map.put("push_device", "obs");
        }
        map.put("longitude", String.valueOf(lon));
        map.put("latitude", String.valueOf(lat));
        map.put("cp_id",CPId);
        LiveRoomApi.startLive(
                map,
                new Response.Listener<BaseNetModel>() {
                    @Override
                    public void onResponse(BaseNetModel result) {
                        // Cleared first on every answer path, so the next notifyLiveStart can go
                        // out even if the listener throws.
                        requesting = false;
                        if (null != result) {
                            if (result.getCode() == 0) {
                                if (null != broadcastListener) {
                                    broadcastListener.onSuccess();
                                }
                            } else {
                                if (null != broadcastListener) {
                                    broadcastListener.onFailure(result.getMessage());
                                }
                            }
                        } else {
                            if (null != broadcastListener) {
                                broadcastListener.onFailure(AppConfig.dataFailMessage);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Also cleared on a network error; without this the guard would stay set
                        // and every later start call would be ignored until release.
                        requesting = false;
                        LogUtils2.error("tag", "volleyError:" + volleyError.getMessage());
                        if (null != broadcastListener) {
                            broadcastListener.onFailure(AppConfig.networkErrorMessage);
                        }
                    }
                });
    }

    /**
     * 请求是否是老师身份
     */
    public  void requestAnchorInfo(){
        // There is no in-flight guard here, so each call sends a new request, and the token comes
        // from UserManager rather than from UserSession.
        String token = UserManager.getInstance().getToken();


        // 请求的参数
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // cp_id is always sent as an empty string by this method.
        map.put("cp_id", "");

        LiveRoomApi.queryIsAnchor(
                map,
                new Response.Listener<UserIsAnchor>() {
                    @Override
                    public void onResponse(UserIsAnchor result) {

                        // A null result maps to AppConfig.dataErrorMessage here, whereas
                        // createLive, notifyLiveStart, sendInvite and requestTutorList use
                        // dataFailMessage.
                        if (null != result) {
                            if (result.getCode() == 0) {
                                if (null != anchorListener) {
                                    anchorListener.onSuccess(result.getData());
                                }
                            } else {
                                if (null != anchorListener) {
                                    anchorListener.onFailure(result.getMessage());
                                }
                            }
                        } else {
                            if (null != anchorListener) {
                                anchorListener.onFailure(AppConfig.dataErrorMessage);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        LogUtils2.error("tag", "volleyError:" + volleyError.getMessage());
                        if (null != anchorListener) {
                            anchorListener.onFailure(AppConfig.networkErrorMessage);
                        }
                    }
                });
    }

    /**
     * 创建直播
     */
    public void createLive(
            String name,
            String cId,
            String startAt,
            String hxGroupId,
            String fee,
            String feePlayer,
            String desc,
            String phone,
            String school,
            String budget,
            String password,
            String liveId,
            String folderId,
            int chargeType,
            int playChargeType,
            String branchId,
            String branchName,
            String cpId,
            String isPublic,
            String CouponsArr
            ) {
         // Duplicate calls while a create is pending are dropped without a callback; isSubmitting
         // lets the caller check this state first.
         if(submitting){
            return;
        }
        submitting = true;
        // The token is read from UserManager and the user id from UserSession, both at call time.
        String token = UserManager.getInstance().getToken();
        String ddUserId = UserSession.getInstance().getUserId();

        // 请求的参数
        Map<String, String> map = new HashMap<>();
        // Each argument fills one server key; the key, not the parameter name, gives the value its
        // meaning: for example, the argument named phone goes out as reversal_type.
        map.put("token", token);
        map.put("name", name);//直播标题
        map.put("dd_user_id", ddUserId);
        map.put("cover_url", cId);//封面url
        map.put("pre_time", startAt); // 计划开播时间
        map.put("type_id", hxGroupId); // 直播类型id
        map.put("price", fee); // 付费内容
        map.put("vip_price", feePlayer); // 付费内容
        map.put("remark", ""); // 直播描述
        map.put("subtitle", desc); // 直播描述
        map.put("reversal_type", phone); // 直播间类型
        map.put("label_id", school);//标签id
        map.put("school_id", budget); // +学员范围
        map.put("live_password", password);//直播密码
        map.put("branch_id", branchId);
        map.put("branch_name", branchName);
        // id is added only for a non-empty liveId, so a null or empty liveId sends no id key at
        // all.
        if (!TextUtils.isEmpty(liveId)) {
            map.put("id", liveId);
        }
        map.put("folderId", folderId); // 文件夹id
        // The two charge ints are sent as decimal text; for example, chargeType 1 becomes "1".
        map.put("vip_charge", String.valueOf(chargeType));
        map.put("no_vip_charge", String.valueOf(playChargeType));
        map.put("cp_id", cpId); // cp机构id
        // 学员范围
        map.put("IsPublic",isPublic);
        // 优惠券的数据
        map.put("CouponsArr",CouponsArr);
        LogUtils2.log("开启直播 请求接口开始");

        // Both outcomes go through the shared handlers, which are the only places besides release
        // that clear submitting.
        LiveRoomApi.addLive(map, result -> onAddLiveResult(result), volleyError -> onAddLiveError(volleyError));

    }

    /**
     * 描述 发送邀请助教信息
     */
    public void sendInvite(String phone, String userId,String liveId) {
        // No in-flight guard here, so repeated taps send repeated invites.
        String token = UserManager.getInstance().getToken();
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // phone is sent only when non-empty; with both phone and userId empty, the request carries
        // just the token.
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        // live_id rides along only with user_id, so an invite by phone alone carries no live_id.
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
            map.put("live_id", liveId);
        }
        LiveRoomApi.addAssistant(
                map,
                new Response.Listener<BaseNetModel>() {
                    @Override
                    public void onResponse(BaseNetModel result) {
                        if (null != result) {
                            if (result.getCode() == 0) {
                                if (null != inviteListener) {
                                    inviteListener.onSuccess();
                                }
                            } else {
                                if (null != inviteListener) {
                                    inviteListener.onFailure(result.getMessage());
                                }
                            }
                        } else {
                            if (null != inviteListener) {
                                inviteListener.onFailure(AppConfig.dataFailMessage);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtils2.error("tag", "volleyError:" + volleyError.getMessage());

                        if (null != inviteListener) {
                            inviteListener.onFailure(AppConfig.networkErrorMessage);
                        }
                    }
                });

    }

    //取消请求..tag--app_live_add
    /**
     * Cancels every request of this class still in the queue.
     */
    public void cancelAll(){
        // Volley does not call the listeners of a cancelled request, so cancelling leaves
        // submitting and requesting set until release is called.
        cancelAddLive();
        cancelAssistList();
        cancelStartLive();
    }

    /**
     * Empties every listener slot, so answers that still arrive are dropped.
     */
    public void clearListeners(){
        addLiveListener = null;
        inviteListener = null;
        assistListener = null;
        foretellListener = null;
        tutorListListener = null;
        broadcastListener = null;
        anchorListener = null;
    }

    /**
     * Clears the in-flight guards, so a new page can send createLive and notifyLiveStart again.
     */
    public void release(){
        submitting = false;
        requesting = false;
    }

    /**
     * Cancels by tag: only requests in RequestManager2's shared queue that carry exactly this tag
     * are removed.
     */
    public void cancelAddLive(){
        RequestManager2.getInstance().getRequestQueue().cancelAll("app_live_add");
    }

    //取消邀请助教请求..tag--app_live_get_assist_list
    public void cancelAssistList(){
        RequestManager2.getInstance().getRequestQueue().cancelAll("app_live_get_assist_list");
    }
    //取消开始直播请求..
    public void cancelStartLive(){
        RequestManager2.getInstance().getRequestQueue().cancelAll("app_live_start_2");
    }

    /**
     * 描述 取消助教身份
     */

    public void requestAssist(String userId, boolean isLiveAssist) {

        // No in-flight guard; each call sends a new removal request for the given user id.
        String token = UserManager.getInstance().getToken();

        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("user_id", userId);
        // live_id is read from LiveDataManager at call time and only when isLiveAssist is true;
        // otherwise the key is left out.
        if (isLiveAssist) {
            map.put("live_id", String.valueOf(LiveDataManager.getInstance().getLiveId()));
        }
        // Answer mapping matches the other requests, except that a null result reports
        // AppConfig.dataErrorMessage.
        LiveRoomApi.deleteAssistant(
                map,
                new Response.Listener<BaseNetModel>() {
                    @Override
                    public void onResponse(BaseNetModel result) {

                        if (null != result) {
                            if (result.getCode() == 0) {
                                if (null != assistListener) {
                                    assistListener.onSuccess();
                                }
                            } else {
                                if (null != assistListener) {
                                    assistListener.onFailure(result.getMessage());
                                }
                            }
                        } else {
                            if (null != assistListener) {
                                assistListener.onFailure(AppConfig.dataErrorMessage);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtils2.error("tag", "volleyError:" + volleyError.getMessage());

                        if (null != assistListener) {
                            assistListener.onFailure(AppConfig.networkErrorMessage);
                        }
                    }
                });
    }

    /**
     * 描述 获取讲师的临时直播间和新手信息
     */
    public void requestForetell() {
        // Token and user id both come from UserManager at call time; cp_id is sent empty.
        String token = UserManager.getInstance().getToken();

        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("user_id", UserManager.getInstance().getUserId());
        map.put("cp_id", "");
        // On code 0 the whole StartLiveMyForetell.DataBean, possibly null, is handed to the
        // listener unchanged.
        LiveRoomApi.getMyLiveForetell(
                map,
                new Response.Listener<StartLiveMyForetell>() {
                    @Override
                    public void onResponse(StartLiveMyForetell result) {
                        if (null != result) {
                            if (0 == result.getCode()) {
                                // 请求成功
                                if (null != foretellListener) {
                                    foretellListener.onSuccess(result.getData());
                                }
                            } else {
                                // 请求错误
                                if (null != foretellListener) {
                                    foretellListener.onFailure(result.getMessage());
                                }
                            }
                        } else {
                            // 请求错误
                            if (null != foretellListener) {
                                foretellListener.onFailure(AppConfig.dataErrorMessage);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtils2.error("tag", "volleyError:" + volleyError.getMessage());
                        if (null != foretellListener) {
                            foretellListener.onFailure(AppConfig.networkErrorMessage);
                        }
                    }
                });
    }

    /**
     * 描述 请求助教列表
     */

    public void requestTutorList() {

        // Only the token is sent; on code 0 the data list is passed on as returned, which may be
        // null or empty.
        String token = UserManager.getInstance().getToken();
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        LiveRoomApi.getAssistList(
                map,
                new Response.Listener<MyTutorList>() {
                    @Override
                    public void onResponse(MyTutorList list) {
                        if (null != list) {
                            if (list.getCode() == 0) {
                                if (null != tutorListListener) {
                                    tutorListListener.onSuccess(list.getData());
                                }
                            } else {
                                if (null != tutorListListener) {
                                    tutorListListener.onFailure(list.getMessage());
                                }
                            }
                        } else {
                            if (null != tutorListListener) {
                                tutorListListener.onFailure(AppConfig.dataFailMessage);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtils2.error("tag", "volleyError:" + volleyError.getMessage());
                        if (null != tutorListListener) {
                            tutorListListener.onFailure(AppConfig.networkErrorMessage);
                        }
                    }
                });
    }

    /**
     * Reports only the createLive guard; a pending notifyLiveStart is not reflected here.
     */
    public boolean isSubmitting() {
        return submitting;
    }

    public void setAddLiveListener(AddLiveCallback addLiveListener) {
        this.addLiveListener = addLiveListener;
    }

    public void setInviteListener(InviteCallback inviteListener) {
        this.inviteListener = inviteListener;
    }

    public void setAssistListener(AssistCallback assistListener) {
        this.assistListener = assistListener;
    }

    public void setForetellListener(ForetellCallback foretellListener) {
        this.foretellListener = foretellListener;
    }

    public void setTutorListListener(TutorListCallback tutorListListener) {
        this.tutorListListener = tutorListListener;
    }

    public void setBroadcastListener(BroadcastCallback broadcastListener) {
        this.broadcastListener = broadcastListener;
    }
}
