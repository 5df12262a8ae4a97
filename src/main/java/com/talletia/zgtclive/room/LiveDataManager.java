/*
 * Singleton that makes the live room's network calls and keeps the gift and expression caches that
 * the room reads. A gift-list fetch runs on a background thread and blocks on a Volley
 * RequestFuture. cacheGifts then unpacks each gift's horizontal and vertical zip into a folder
 * under "jpgift" and records the zip's base name in downloadedGifts, which isGiftReady checks.
 * Most other methods build a form map from the stored token and the current liveId and send it
 * through RequestManager2, LiveApi or LiveRoomApi. Results come back as toasts, numbered messages
 * to LiveRootManager, or EventHandler events. Boolean pending flags stop overlapping requests of
 * one kind, so setLiveId must come before any room call, since each call reads liveId when it is
 * made.
 */
package com.talletia.zgtclive.room;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.player.callback.EventHandler;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dorlelor.R;
import com.dorlelor.base.AppConfig;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.DeviceUtil;
import com.dorlelor.utils.common.FileUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.network.RequestManager2;
import com.google.gson.Gson;
import com.quanebex.baselibray.models.BaseNetModel;
import com.melvolor.models.LivingSubCommentModel;
import com.talletia.zgtclive.api.ApiUrl;
import com.talletia.zgtclive.api.LiveRoomApi;
import com.talletia.zgtclive.manager.ImSender;
import com.talletia.zgtclive.router.LiveRouter;
import com.talletia.zgtclive.util.LiveApi;
import com.talletia.zgtclive.util.LivePrefs;
import com.talletia.zgtclive.models.JPLivePraLinkMicModel;
import com.talletia.zgtclive.models.JPLivePraStuModel;
import com.talletia.zgtclive.models.JPLiveRequestLinkModel;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.models.WDMLiveUserInfoModel;
import com.talletia.zgtclive.models.ZgTcExpressionListBean;
import com.talletia.zgtclive.models.ZgTcNewGiftListBean;
import com.talletia.zgtclive.views.ZgTcLivePratiseRootLayout;
import com.talletia.zgtclive.views.ZgTcLivePratiseMoreLayout;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

// 直播间数据请求管理（单例），持有礼物缓存和各请求的进行状态标志
public class LiveDataManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same caches, flags and token queue.
     */
    private static LiveDataManager instance = new LiveDataManager();

    private final String tag = "ZgTcLiveDataManager";
    private Gson gson = new Gson();
    /**
     * Keyed by the gift id as decimal text. cacheGifts adds an id only when it is absent, so an
     * entry keeps the first DataBean seen for that id, even when a later list carries different
     * zip URLs for it.
     */
    public ConcurrentHashMap<String, ZgTcNewGiftListBean.DataBean> giftMap = new ConcurrentHashMap<>();
    /**
     * Replaced as a whole by fetchGiftList whenever a reply carries a non-null list, and that
     * assignment happens on the fetch thread rather than the caller's.
     */
    public List<ZgTcNewGiftListBean.DataBean> giftList = new ArrayList<>();
    /**
     * Holds zip base names whose unpacked folder exists, such as "rose" for a URL ending in
     * /rose.zip. Vector's synchronized methods let the fetch thread add names while isGiftReady
     * reads them.
     */
    public Vector<String> downloadedGifts = new Vector<>();
    /**
     * Current room id. It is 0 until setLiveId is called, and every room request turns it into
     * decimal text when it builds its parameters.
     */
    private int liveId;
    private Context context;

    // Request tags
    private String roomInfoTag = "live_room_info";
    /**
     * Volley tags set on the requests below. exitRoom and endLive share exitTag, and roomInfoTag
     * is the tag that cancelRoomInfoRequest cancels.
     */
    private String exitTag = "exit_live_room";
    private String loveTag = "sub_user_love";
    private String commentTag = "sub_user_comment";
    private String appointmentTag = "set_appointmentTag";
    private String cancelAppointmentTag = "cancel_appointmentTag";
    private String redTagRequestTag = "get_redTag";

    // Error text and state flags
    private String errorText = AppConfig.context.getResources().getString(R.string.basetxt_pay_attfailure2412);
    /**
     * giftFetching is set before the worker thread starts and cleared in its finally.
     * tokenFetching is set before the token request is queued and cleared by both of its
     * listeners.
     */
    private boolean giftFetching, tokenFetching;
    /**
     * Each flag lets only one request of its kind run at a time. Both listeners clear it, so a
     * failed call does not block the next attempt.
     */
    private boolean followPending, userInfoPending, sendPending;
    private boolean linkRequestPending;          // 连麦请求 进行中
    private boolean linkMicPending = false;       // 接受连麦
    private boolean wheatPending = false;         // 关麦操作 进行中
    /**
     * Built on the first fetchUserToken and reused by every later token request.
     */
    private RequestQueue tokenQueue;

    /**
     * Private so that the eager instance is the only one.
     */
    private LiveDataManager() {
    }

    public static LiveDataManager getInstance() {
        return instance;
    }

    // ====== liveId ======

    public int getLiveId() {
        return liveId;
    }

    /**
     * Call this before loadRoomInfo, joinRoom, submitLove and the other room calls, because they
     * read the field when they run and do not keep it.
     */
    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    // ====== 礼物 ======

    public boolean isGiftReady(String giftId) {
        // A gift counts as ready when every non-empty zip URL it has, h_zip and v_zip, has its
        // base name in downloadedGifts. Example: h_zip ends in /rose.zip with "rose" recorded, and
        // v_zip is empty. The v name falls back to "-1", which is not recorded, so the third
        // branch applies and returns isEmpty(v_zip), which is true. If both URLs are empty, both
        // names are "-1" and the result is false.
        boolean result;
        if (giftMap.containsKey(giftId)) {
            ZgTcNewGiftListBean.DataBean dataBean = giftMap.get(giftId);
            if (dataBean != null) {
                String hZipUrl = dataBean.getH_zip();
                String vZipUrl = dataBean.getV_zip();

                // getGiftName returns null for an empty or non-zip URL. "-1" keeps the contains
                // lookups below on a non-null value.
                String hZipName = getGiftName(hZipUrl);
                if (TextUtils.isEmpty(hZipName)) {
                    hZipName = "-1";
                }
                String vZipName = getGiftName(vZipUrl);
                if (TextUtils.isEmpty(vZipName)) {
                    vZipName = "-1";
                }
                if (downloadedGifts.contains(vZipName) && downloadedGifts.contains(hZipName)) {
                    result = true;
                } else if (downloadedGifts.contains(vZipName) && !downloadedGifts.contains(hZipName)) {
                    result = TextUtils.isEmpty(hZipUrl);
                } else if (!downloadedGifts.contains(vZipName) && downloadedGifts.contains(hZipName)) {
                    result = TextUtils.isEmpty(vZipUrl);
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } else {
            // An id missing from the map is logged together with the whole map, then reported as
            // not ready.
            LogUtil.log(tag, "po" + giftId + "sss" + giftMap.toString());
            result = false;
        }
        // Every miss asks for a fresh list without a message. fetchGiftList returns at once while
        // a fetch is in flight, so repeated misses in one burst send a single request.
        if (!result) {
            fetchGiftList(false);
        }
        return result;
    }

    public void fetchGiftList(final boolean sendMessage) {
        // Only one fetch runs at a time. The flag is cleared in the worker's finally on every
        // exit, including the early returns for a bad reply.
        if (giftFetching) {
            return;
        }
        giftFetching = true;
        // A separate thread, because future.get() below blocks until the queue delivers the reply
        // or the error.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put("1", "1");
                    String token = LivePrefs.getTokenZgtc();
                    // A missing token is sent as an empty string so that the form value is never
                    // null.
                    map.put("token", TextUtils.isEmpty(token) ? "" : token);

                    RequestFuture<String> future = RequestFuture.newFuture();
                    RequestQueue remoteQueue = RequestManager2.getInstance().getBackgroundQueue();
                    String newGift = ApiUrl.buildUrl("app_live_get_gift");
                    // The future serves as both listener and error listener, so either outcome
                    // ends the wait in future.get(). An error comes out as an exception caught
                    // below.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, newGift, future, future) {
                        @Override
                        protected Map<String, String> getParams() {
                            return map;
                        }
                    };
                    remoteQueue.add(stringRequest);

                    // Blocks this worker thread with no timeout until the background queue
                    // answers.
                    String result = future.get();
                    LogUtil.log(tag, "json" + result);

                    // ret 0 means success. A null parse or any other ret returns early and leaves
                    // giftList, giftMap and the folders as they were.
                    ZgTcNewGiftListBean data = gson.fromJson(result, ZgTcNewGiftListBean.class);
                    if (data == null || data.getRet() != 0) {
                        LogUtil.log(tag, "获取礼物列表失败4");
                        return;
                    }
                    List<ZgTcNewGiftListBean.DataBean> giftListNew = data.getData();
                    if (giftListNew != null) {
                        // The list is replaced and message 20134 is sent before cacheGifts runs,
                        // so the room can be told while zips are still being unpacked.
                        giftList = giftListNew;
                        if (sendMessage) {
                            LiveRootManager.getInstance().sendEmptyMessage(20134);
                        }
                        cacheGifts(giftListNew);
                    } else {
                        LogUtil.log(tag, "获取礼物列表失败3");
                    }
                } catch (Exception e) {
                    // Network errors, interruption and JSON parse failures all end here. They are
                    // only printed, and the finally still clears the flag.
                    e.printStackTrace();
                } finally {
                    giftFetching = false;
                }
            }
        }).start();
    }

    public void cacheGifts(List<ZgTcNewGiftListBean.DataBean> giftList) {
        // Runs on the caller's thread; from fetchGiftList that is the worker thread. For each gift
        // it registers the id, and then for each non-empty zip URL it looks up the local
        // "<name>.zip" under "jpgift", unpacks it into jpgift/<name> and records the name.
        // Example: a URL ending in /gifts/rose.zip gives the name "rose", the file "rose.zip" and
        // the folder "<jpgift dir>/rose".
        if (giftList != null) {
            try {
                for (int i = 0; i < giftList.size(); i++) {
                    ZgTcNewGiftListBean.DataBean dataBean = giftList.get(i);
                    if (dataBean != null) {
                        String gZipUrl = dataBean.getH_zip();
                        String vZipUrl = dataBean.getV_zip();
                        // The id becomes text so that it matches the String keys that isGiftReady
                        // is called with.
                        String gId = "" + dataBean.getId();
                        if (!giftMap.containsKey(gId)) {
                            giftMap.put(gId, dataBean);
                        }
                        if (!TextUtils.isEmpty(gZipUrl)) {
                            String gZipName = getGiftName(gZipUrl);
                            LogUtil.log(tag, "giftZipName=" + gZipName + "hZipUrl" + gZipUrl);
                            String hPath = FileUtils.getLocalFilePath(gZipUrl, "jpgift", gZipName + ".zip");
                            // When no local path comes back, nothing is recorded, and isGiftReady
                            // keeps reporting this gift as not ready.
                            if (!TextUtils.isEmpty(hPath)) {
                                String gifFolder = FileUtils.getDirPath("jpgift") + File.separator + gZipName;
                                // The name is recorded only when the folder already exists or was
                                // just unpacked. The contains check keeps a name from being added
                                // twice across repeated fetches.
                                if (copyGiftPackage(hPath, gifFolder) && !downloadedGifts.contains(gZipName)) {
                                    downloadedGifts.add(gZipName);
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(vZipUrl)) {
                            String vZipName = getGiftName(vZipUrl);
                            LogUtil.log(tag, "giftZipName=" + vZipName + "vZipUrl" + vZipUrl);
                            String vPath = FileUtils.getLocalFilePath(vZipUrl, "jpgift", vZipName + ".zip");
                            if (!TextUtils.isEmpty(vPath)) {
                                String gifFolder = FileUtils.getDirPath("jpgift") + File.separator + vZipName;
                                if (copyGiftPackage(vPath, gifFolder) && !downloadedGifts.contains(vZipName)) {
                                    downloadedGifts.add(vZipName);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean copyGiftPackage(String zipPath, String gifPath) {
        // Returns true when the target folder already exists, without looking inside it, or right
        // after unzipping. Returns false when the zip file is absent or anything throws.
        try {
            File folder = new File(gifPath);
            if (!folder.exists()) {
                File zipFile = new File(zipPath);
                if (zipFile.exists()) {
                    FileUtils.unzip(zipFile, folder, true);
                    return true;
                } else {
                    LogUtil.log("msgg", "礼物包不存在" + gifPath + "zip" + zipPath);
                    return false;
                }
            } else {
                // An existing folder is taken as already unpacked, so the zip is not opened again.
                LogUtil.log("msgg", "礼物文件夹存在" + gifPath);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public String getGiftName(String url) {
        // Takes the text between the last "/" and the last ".zip". Example: "a/b/rose.zip" becomes
        // "a/b/rose" and then "rose". With no "/", lastIndexOf gives -1, and the +1 keeps the
        // whole prefix.
        try {
            if (ClickUtil.contains(".zip", url)) {
                String temp = url.substring(0, url.lastIndexOf(".zip"));
                return temp.substring(temp.lastIndexOf("/") + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when ClickUtil.contains rejects the URL or when the substring calls throw.
        return null;
    }

    // ====== Token ======

    public void fetchUserToken(final boolean sendLeft) {
        // One token request at a time. Both listeners clear the flag, so a failure allows a retry.
        if (tokenFetching) {
            return;
        }
        tokenFetching = true;
        // The query carries the user id from getUserIdValue(1), then AppConfig.requestParams with
        // the stored project id appended directly after it.
        String url = "https://service.live.example/get-sig.php?userid=" + LivePrefs.getUserIdValue(1)
                + "&" + AppConfig.requestParams + ProjectConfig.getInstance().getStoredProjectId();
        LogUtil.debug("v", "查询用户ToKEN:starrtssss" + url);
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        LogUtil.debug("msgmsg", "查询用户ToKEN" + tokenFetching);
                        // The reply is handled only while the flag is still set. The raw response
                        // body is stored as the token, with no parsing.
                        if (tokenFetching) {
                            tokenFetching = false;
                            LivePrefs.saveUserToken(s);
                            if (sendLeft) {
                                // With sendLeft, message 20144 carries the new token string to the
                                // room. Without it, the token is only saved.
                                LiveRootManager.getInstance().sendMessageIfValid(20144, 0, 0, s, 0L);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        tokenFetching = false;
                        LogUtil.log("msgmsg", "查询用户ToKENc出错");
                        if (volleyError != null) {
                            LogUtil.log("msgmsg", "查询用户ToKEN出错原因" + volleyError.getMessage(), volleyError);
                        }
                        // Every failure notifies the room with 10000 and 10005 and 3000L, whether
                        // or not sendLeft was set, unlike the success path.
                        LiveRootManager.getInstance().sendMessageIfValid(10000, 10005, 0, "", 3000L);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // The token call uses its own RequestQueue, built once, instead of RequestManager2's queues.
        if (tokenQueue == null) {
            // Built from AppConfig.context rather than the context field, so it does not depend on
            // setContext having been called.
            tokenQueue = Volley.newRequestQueue(AppConfig.context);
        }
        RequestQueue mQueue = tokenQueue;
        mQueue.add(stringRequest);
    }

    // ====== RoomInfo 请求 ======

    public void loadRoomInfo(final boolean loginRoom) {
        // Asks the server for the info of the current room and passes the model, together with
        // loginRoom, to LiveRootManager.handleRoomInfo. tipText is cleared before sending and set
        // to "error" on failure, so the room can tell this attempt's failure from an earlier one.
        String liveID = "" + getLiveId();
        Map<String, String> params = new HashMap<>();
        params.put("live_id", liveID);
        params.put("token", LivePrefs.getTokenZgtc());

        String url = ApiUrl.buildUrl("app_get_live_info");
        LogUtil.log(tag, "进入直播房间 url=" + url);
        LiveRootManager.getInstance().tipText = "";
        // Tagged roomInfoTag, the same tag requestRoomInfo uses, so cancelRoomInfoRequest drops
        // whichever of the two is still pending.
        RequestManager2.getInstance().sendPost(roomInfoTag, params, url, WDMLiveRoomInfoModel.class,
                new Response.Listener<WDMLiveRoomInfoModel>() {
                    @Override
                    public void onResponse(WDMLiveRoomInfoModel wdmLiveRoomInfoModel) {
                        LogUtil.log(tag, "loginRoomInfo ok");
                        LiveRootManager.getInstance().handleRoomInfo(wdmLiveRoomInfoModel, loginRoom);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtil.log(tag, "Error_loginRoomInfo");
                        if (volleyError != null) {
                            LogUtil.log(tag, "Error_loginRoomInfo" + volleyError);
                        }
                        LiveRootManager.getInstance().tipText = "error";
                        // A failure posts 10000 with 10006 and 1000L after setting tipText. The
                        // listener does not retry on its own.
                        LiveRootManager.getInstance().sendMessageIfValid(10000, 10006, 0, "", 1000L);
                    }
                });
    }

    public void requestRoomInfo(Response.Listener<WDMLiveRoomInfoModel> listener, Response.ErrorListener errorListener) {
        // Same endpoint and parameters as loadRoomInfo, but the caller's listeners receive the
        // result and LiveRootManager is not touched.
        String liveId = "" + getLiveId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", LivePrefs.getTokenZgtc());
        params.put("live_id", liveId);
        String msgxjh = ApiUrl.buildUrl("app_get_live_info");
        LogUtil.debug("url=" + msgxjh);
        RequestManager2.getInstance().sendPost(roomInfoTag, params, msgxjh, WDMLiveRoomInfoModel.class,
                listener, errorListener);
    }

    // ====== 开始直播 ======

    public void startLive(final String liveId, final int repuryType) {
        // Uses the liveId argument, not the stored field, under "id". Only a reply with ret 0
        // leads on to the IM announcement and the stream push. A null reply, a non-zero ret and a
        // network error each post 10000 with 10102.
        Map<String, String> paramsmg = new HashMap<String, String>();
        paramsmg.put("id", liveId);
        paramsmg.put("token", LivePrefs.getTokenZgtc());
        String msgxjh = ApiUrl.buildUrl("app_live_start");
        LogUtil.debug("url=" + msgxjh);
        RequestManager2.getInstance().sendPost("startLive", paramsmg, msgxjh, BaseNetModel.class,
                new Response.Listener<BaseNetModel>() {
                    @Override
                    public void onResponse(BaseNetModel baseNetModel) {
                        if (baseNetModel != null && baseNetModel.getRet() == 0) {
                            // repuryType 0 sends "h" with IM event 3129, and any other value sends
                            // "v".
                            if (repuryType == 0) {
                                ImSender.getInstance().send(3129, "h", null);
                            } else {
                                ImSender.getInstance().send(3129, "v", null);
                            }
                            // 推流
                            pushLiveStream(liveId);
                        } else {
                            LiveRootManager.getInstance().sendMessage(10000, 10102, 0, "");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtil.log(tag, "Error_startlive");
                        LiveRootManager.getInstance().sendMessage(10000, 10102, 0, "");
                    }
                });
    }

    public void pushLiveStream(final String liveId) {
        // A GET whose outcome is only logged; nothing waits on it. It goes through
        // RequestManager2's default queue, not the token queue.
        String pushurl = "https://service.live.example/push-live.php?liveid="
                + liveId + "&" + AppConfig.requestParams + ProjectConfig.getInstance().getStoredProjectId();
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET, pushurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // 推送完成
                        LogUtil.debug(tag, "直播推送完成" + s);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // 推送出错
                        LogUtil.log(tag, "直播推送出错");
                        if (volleyError != null) {
                            LogUtil.log(tag, "直播推送出错原因" + volleyError.getMessage(), volleyError);
                        }
                    }
                });
        RequestManager2.getInstance().addToRequestQueue(stringRequest);
    }

    // ====== 退出房间 ======

    public void exitRoom() {
        // Viewer-side leave. The outcome is only logged, so the caller goes on without waiting for
        // the server.
        String liveID = "" + getLiveId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", LivePrefs.getTokenZgtc());
        params.put("live_id", liveID);

        String url = ApiUrl.buildUrl("app_exit_live");
        LogUtil.debug("url=" + url);

        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        LogUtil.debug(tag, "退出房间成功" + s);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtil.log(tag, "退出房间出错");
                    }
                }) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                return params;
            }
        };
        stringRequest.setTag(exitTag);
        RequestManager2.getInstance().addToRequestQueue(stringRequest);
    }

    public void endLive() {
        // Anchor-side counterpart of exitRoom. It sends the room under "id" rather than "live_id",
        // to the live-end endpoint, with the same exitTag.
        final String liveID = "" + getLiveId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", LivePrefs.getTokenZgtc());
        params.put("id", liveID);

        String url = ApiUrl.buildUrl("app_live_end");
        LogUtil.debug("url=" + url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.debug(tag, "主播退出房间成功" + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.log(tag, "主播退出房间出错" + liveID);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        request.setTag(exitTag);
        RequestManager2.getInstance().addToRequestQueue(request);
    }

    // ====== 点赞 ======

    public void submitLove(final int num) {
        // Sends num as the like count in one POST. The reply is only logged, so a failed
        // submission is not retried.
        String liveID = "" + getLiveId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", LivePrefs.getTokenZgtc());
        params.put("live_id", liveID);
        params.put("number", "" + num);

        String url = ApiUrl.buildUrl("app_live_sub_love");
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        LogUtil.debug(tag, "提交用户点赞成功" + s + "num" + num);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtil.log(tag, "提交用户点赞出错");
                    }
                }) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                return params;
            }
        };
        stringRequest.setTag(loveTag);
        RequestManager2.getInstance().addToRequestQueue(stringRequest);
    }

    // ====== 评论 ======

    public void submitComment(final String content) {
        // Posts the comment for the current room. A reply with ret 0 hands the server's copy of
        // the content to the room, a refusal shows the server message, and a network error is only
        // logged.
        String liveID = "" + getLiveId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", LivePrefs.getTokenZgtc());
        params.put("live_id", liveID);
        params.put("content", "" + content);

        String url = ApiUrl.buildUrl("app_live_sub_comment");
        LogUtil.log("url=" + url);
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        LogUtil.debug(tag, "提交用户评论成功" + s + "num" + content);
                        // msg starts as a generic failure text and is cleared only for ret 0. Any
                        // exception while parsing skips to the catch, which logs a fixed line
                        // instead.
                        try {
                            String msg = AppConfig.context.getResources().getString(R.string.basetxt_it_seem_normal4527);
                            if (s != null) {
                                LivingSubCommentModel bean = gson.fromJson(s, LivingSubCommentModel.class);
                                if (bean != null) {
                                    if (bean.getRet() == 0) {
                                        msg = "";
                                        LivingSubCommentModel.DataBean dataBean = bean.getData();
                                        String subContent = "";
                                        if (dataBean != null) {
                                            subContent = dataBean.getContent();
                                        }
                                        // The room receives the content from the reply's data as
                                        // message 20161. When data is missing, it receives an
                                        // empty string.
                                        LiveRootManager.getInstance().sendMessage(20161, subContent);
                                    } else {
                                        // A non-zero ret replaces msg with the server message and
                                        // toasts it only when it is non-empty.
                                        msg = bean.getMessage();
                                        if (!TextUtils.isEmpty(msg)) {
                                            ClickUtil.showToast(LiveRouter.appContext, 17, "" + msg);
                                        }
                                    }
                                }
                            }
                            // Whatever msg still holds is logged: the default text when the body
                            // was null or parsed to null, or the server's refusal message.
                            if (!TextUtils.isEmpty(msg)) {
                                LogUtil.log("E" + msg);
                            }
                        } catch (Exception e) {
                            LogUtil.log("提交用户信息后,返回的信息解析失败");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtil.log(tag, "提交用户评论出错");
                    }
                }) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                return params;
            }
        };
        stringRequest.setTag(commentTag);
        RequestManager2.getInstance().addToRequestQueue(stringRequest);
    }

    // ====== 预约/取消预约 ======

    public void setAppointment(String userId, String live_id, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        LivePrefs.getUserId();
        // Posts token and live_id. The caller's listeners get the raw reply string and decide what
        // it means.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", LivePrefs.getTokenZgtc());
        params.put("live_id", live_id);
        String msgxjh = ApiUrl.buildUrl("app_live_set_appointment");
        LogUtil.log("tag", "预约报名 url:" + msgxjh);
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, msgxjh,
                listener, errorListener) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                return params;
            }
        };
        stringRequest.setTag(appointmentTag);
        RequestManager2.getInstance().addToRequestQueue(stringRequest);
    }

    public void cancelAppointment(String userId, String live_id, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Unlike setAppointment, this sends the stored user id under "userid" and the room under
        // "liveid", with no token.
        String token = LivePrefs.getUserId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", token);
        params.put("liveid", live_id);
        String msgxjh = ApiUrl.buildUrl("cancel_appointment");
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, msgxjh,
                listener, errorListener) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                return params;
            }
        };
        stringRequest.setTag(cancelAppointmentTag);
        RequestManager2.getInstance().addToRequestQueue(stringRequest);
    }

    // ====== 取消 RoomInfo 请求 ======

    public void cancelRoomInfoRequest() {
        // Cancels whatever request is still queued under roomInfoTag, whether it came from
        // loadRoomInfo or from requestRoomInfo.
        RequestManager2.getInstance().cancelRequests(roomInfoTag);
    }

    // ====== 用户管理 ======

    public void ensureVisitorLogin() {
        try {
            // A visitor identity is created only when the jplive-id flag is off and no user id is
            // stored yet. An existing id is left alone, so repeated calls keep the first visitor's
            // name.
            boolean isjpliveid = LivePrefs.isJpliveId();
            if (!isjpliveid) {
                String user = LivePrefs.getUserId();
                LogUtil.log(tag, "user" + user);
                if (TextUtils.isEmpty(user)) {
                    // The visitor id is the device id with a fixed prefix. The name is the tourist
                    // text followed by a random number from 0 to 99999, and the grade is "0" with
                    // an empty session id.
                    LivePrefs.saveUserId("visitor_android_" + DeviceUtil.getDeviceId());
                    LivePrefs.saveUserName(AppConfig.context.getResources().getString(R.string.basetxt_tourist76) + new Random().nextInt(100000));
                    LivePrefs.saveUserGrade("0");
                    LivePrefs.saveSessId("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户信息
     */
    public static void fetchUserInfo(
            final Response.Listener<WDMLiveUserInfoModel> listener, Response.ErrorListener errorListener
    ) {
        // Static, so it does not use the instance's liveId. With both listeners given, the caller
        // handles the reply. If either listener is null, the built-in listeners below copy the
        // profile into LivePrefs and notify the room.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("player_id", LivePrefs.getUserIdValue(0));
        paramsMap.put("token", LivePrefs.getTokenZgtc());
        String url = ApiUrl.buildUrl("app_live_get_live_user_info");
        LogUtil.debug("tag", "获取用户信息:" + url);
        if (listener != null && errorListener != null) {
            RequestManager2.getInstance().sendPost("updateCurUserInfo", paramsMap, url,
                    WDMLiveUserInfoModel.class, listener, errorListener
            );
        } else {
            LiveRootManager.getInstance().tipText = "";
            RequestManager2.getInstance().sendPost("updateCurUserInfo", paramsMap, url,
                    WDMLiveUserInfoModel.class, new Response.Listener<WDMLiveUserInfoModel>() {
                        @Override
                        public void onResponse(WDMLiveUserInfoModel wdmLiveUserInfoModel) {
                            if (wdmLiveUserInfoModel != null) {
                                // Preferences are updated only for ret 0 with data, but message
                                // 20162 is sent after every reply, including null or refused ones.
                                if (wdmLiveUserInfoModel.getRet() == 0) {
                                    WDMLiveUserInfoModel.DataBean dataBean = wdmLiveUserInfoModel.getData();
                                    if (dataBean != null) {
                                        String head_image = dataBean.getHead_image();
                                        LivePrefs.saveUserHeading(head_image);
                                        String user_name = dataBean.getUser_name();
                                        if (TextUtils.isEmpty(user_name)) {
                                            // An empty user name is saved as the anonymous text
                                            // instead.
                                            user_name = AppConfig.context.getResources().getString(R.string.basetxt_anonymous912);
                                        }
                                        LivePrefs.saveUserName(user_name);
                                        LivePrefs.saveUserDescription("" + dataBean.getDescription());
                                        LivePrefs.saveUserFansNum("" + dataBean.getFans_num());
                                        LivePrefs.saveUserGrade("" + dataBean.getGrade());
                                        // Points are written as "0" on every successful refresh,
                                        // while the coin balance comes from the reply's getCoin.
                                        LivePrefs.saveUserPoint("0");
                                        LivePrefs.saveUserYuanbao("" + dataBean.getCoin());
                                    }
                                }
                            }
                            LiveRootManager.getInstance().sendEmptyMessage(20162);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            LogUtil.log("获取用户信息失败");
                            LiveRootManager.getInstance().tipText = "error";
                            // A network failure sets tipText to "error" and posts 20163 with
                            // 1000L, in place of the 20162 sent after any reply.
                            LiveRootManager.getInstance().sendMessageIfValid(20163, 0, 0, "", 1000L);
                        }
                    });
        }
    }

    public static boolean isLoggedIn() {
        // Both the jplive-id flag and a non-empty id value are needed. A visitor made by
        // ensureVisitorLogin exists only while that flag is off, so it fails here.
        return LivePrefs.isJpliveId() && !TextUtils.isEmpty(LivePrefs.getUserIdValue(0));
    }

    // 余额不足时返回 true；余额足够时返回 false，sendMessage 为 true 时同时扣除
    public static boolean hasEnoughCoins(int price, int quantity, boolean sendMessage) {
        // Example: 50 coins, price 10, quantity 3 needs 30, so the method returns false and, with
        // sendMessage, stores 20. With quantity 6 it needs 60 and returns true, and the stored
        // balance does not change.
        int currentCoins = LivePrefs.getUserCoin();
        int needCoins = price * quantity;
        if (currentCoins >= needCoins) {
            if (sendMessage) {
                LivePrefs.saveUserCoin(currentCoins - needCoins);
            }
            return false;
        }
        return true;
    }

    // ====== 关注 ======

    public void followUser(final int rootViewVisibility, String userID) {
        // One follow request at a time. A tap while one is pending is ignored with no toast.
        if (followPending) {
            return;
        }
        followPending = true;
        ClickUtil.textEquals(userID, LivePrefs.getUserId());

        // An empty or null userID is sent as an empty target_user_id rather than skipping the
        // request.
        String target_user_id = "";
        if (!TextUtils.isEmpty(userID)) {
            target_user_id = userID;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", LivePrefs.getTokenZgtc());
        paramsMap.put("target_user_id", target_user_id);
        LiveApi.followUser("follow" + rootViewVisibility, paramsMap,
                new Response.Listener<BaseNetModel>() {
                    @Override
                    public void onResponse(BaseNetModel baseNetModel) {
                        // Cleared before any UI work in both listeners, so the next follow can go
                        // out whatever the reply was.
                        followPending = false;
                        if (baseNetModel != null) {
                            if (baseNetModel.getRet() == 0) {
                                ClickUtil.showToast(LiveRouter.appContext, 17,
                                        AppConfig.context.getResources().getString(R.string.basetxt_pay_attsuccess2412));
                                // rootViewVisibility is passed back to setRootLayoutVisibility
                                // with true on success and false on every failure path, so the
                                // view that started the follow hears the result.
                                LiveRootManager.getInstance().setRootLayoutVisibility(rootViewVisibility, true);
                            } else {
                                if (baseNetModel.getMessage() != null) {
                                    // The server message is shown for this reply only. Later null
                                    // or network failures show the default text.
                                    ClickUtil.showToast(LiveRouter.appContext, 17, baseNetModel.getMessage());
                                }
                                LiveRootManager.getInstance().setRootLayoutVisibility(rootViewVisibility, false);
                            }
                        } else {
                            // A null reply uses errorText, which is read from resources once when
                            // the singleton is built.
                            ClickUtil.showToast(LiveRouter.appContext, 17, errorText);
                            LiveRootManager.getInstance().setRootLayoutVisibility(rootViewVisibility, false);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        followPending = false;
                        ClickUtil.showToast(LiveRouter.appContext, 17, errorText);
                        LiveRootManager.getInstance().setRootLayoutVisibility(rootViewVisibility, false);
                    }
                }
        );
    }

    // ====== 用户信息. ======

    /**
     * 查询用户信息，按是否已关注更新界面
     *
     * @param userID
     */
    public void showUserInfo(String userID) {
        // An empty id or a lookup already in flight returns without a request or a toast.
        if (TextUtils.isEmpty(userID) || userInfoPending) {
            return;
        }
        userInfoPending = true;
        ClickUtil.textEquals(userID, LivePrefs.getUserId());
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("player_id", userID);
        paramsMap.put("token", LivePrefs.getTokenZgtc());
        LiveApi.getUserInfo("userinfodialog", paramsMap, new Response.Listener<WDMLiveUserInfoModel>() {
            @Override
            public void onResponse(WDMLiveUserInfoModel wdmLiveUserInfoModel) {
                userInfoPending = false;
                if (wdmLiveUserInfoModel != null && wdmLiveUserInfoModel.getRet() == 0
                        && wdmLiveUserInfoModel.getData() != null) {
                    // follow 0 passes false for 304 and any other value passes true. A failed,
                    // refused or empty reply leaves the view as it was.
                    if (wdmLiveUserInfoModel.getData().getFollow() == 0) {
                        LiveRootManager.getInstance().setRootLayoutVisibility(304, false);
                    } else {
                        LiveRootManager.getInstance().setRootLayoutVisibility(304, true);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                userInfoPending = false;
            }
        });
    }

    public void requestLinkMic() {
        // Shares linkRequestPending with endLinkMic. A second call while one is pending only
        // toasts the please-wait text.
        if (linkRequestPending) {
            ClickUtil.showToast(LiveRouter.appContext, 17, AppConfig.context.getResources().getString(R.string.basetxt_one_mom_please1712));
            return;
        }
        linkRequestPending = true;
        // The count is set to "-1" before sending. The reply then overwrites it with the data
        // string on ret 0, or with the server message or failure text paired with null.
        LiveRootManager.getInstance().updateLoveCount("", "-1");
        // Read from the live module's own resources, while the other texts in this class come from
        // the base R.
        final String error = LiveRouter.appContext.getResources().getString(com.talletia.zgtclive.R.string.jplive_request_link_fail);
        Map<String, String> map = new HashMap<>();
        map.put("token", LivePrefs.getTokenZgtc());
        map.put("live_id", "" + getLiveId());
        LiveApi.robLinkRequest(map, new Response.Listener<JPLiveRequestLinkModel>() {
            @Override
            public void onResponse(JPLiveRequestLinkModel data) {
                linkRequestPending = false;
                if (data != null) {
                    if (data.getRet() == 0) {
                        LiveRootManager.getInstance().updateLoveCount("", data.getData());
                    } else {
                        LiveRootManager.getInstance().updateLoveCount(data.getMessage(), null);
                    }
                } else {
                    LiveRootManager.getInstance().updateLoveCount(error, null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error1) {
                linkRequestPending = false;
                LiveRootManager.getInstance().updateLoveCount(error, null);
            }
        });
    }

    public void endLinkMic(final int params) {
        // Guarded by the same flag as requestLinkMic, so requesting a link and cancelling one
        // never run at the same time.
        if (linkRequestPending) {
            ClickUtil.showToast(LiveRouter.appContext, 17, AppConfig.context.getResources().getString(R.string.basetxt_one_mom_please1712));
            return;
        }
        linkRequestPending = true;
        final String error = LiveRouter.appContext.getResources().getString(com.talletia.zgtclive.R.string.jplive_request_link_fail);
        Map<String, String> map = new HashMap<>();
        map.put("token", LivePrefs.getTokenZgtc());
        map.put("live_id", "" + getLiveId());
        LiveApi.cancelLinkRequest(map, new Response.Listener<JPLiveRequestLinkModel>() {
            @Override
            public void onResponse(JPLiveRequestLinkModel data) {
                linkRequestPending = false;
                if (data != null) {
                    if (data.getRet() == 0) {
                        // Success reports "0". Every failure reports the caller's params back as
                        // text, together with the server message or the failure text.
                        LiveRootManager.getInstance().updateLoveCount("", "0");
                    } else {
                        LiveRootManager.getInstance().updateLoveCount(data.getMessage(), params + "");
                    }
                } else {
                    LiveRootManager.getInstance().updateLoveCount(error, params + "");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error1) {
                linkRequestPending = false;
                LiveRootManager.getInstance().updateLoveCount(error, params + "");
            }
        });
    }

    /**
     * 获取直播间用户列表
     */
    public void fetchLiveUsers() {
        // On ret 0 the user list goes to the root layout held by LiveManager2. Errors, null
        // replies and non-zero ret values are ignored without a message.
        Map<String, String> map = new HashMap<>();
        map.put("token", LivePrefs.getTokenZgtc());
        map.put("live_id", "" + getLiveId());
        LiveApi.getLiveUserList(map, new Response.Listener<JPLivePraStuModel>() {
            @Override
            public void onResponse(JPLivePraStuModel jpLivePraStuModel) {
                LogUtil.log("tag", "直播间用户列表:" + jpLivePraStuModel);
                if (jpLivePraStuModel != null) {
                    if (jpLivePraStuModel.getRet() == 0) {
                        List<JPLivePraStuModel.DataBean> dataBean = jpLivePraStuModel.getData();
                        // The list goes to the open practice room, whose layout the room hands
                        // to LiveManager2 (as HandlerManager reads it): the room with several
                        // people (ZgTcLivePractiseActivity) or the one-to-one room.
                        ZgTcLiveRootLayout room = com.talletia.zgtclive.manager.LiveManager2.getInstance().getRootLayout();
                        // Any root that is not the multi-person layout is cast to the one-to-one
                        // layout, so this expects one of the two practice rooms to be open.
                        if (room instanceof ZgTcLivePratiseMoreLayout) {
                            ((ZgTcLivePratiseMoreLayout) room).setStuList(dataBean);
                        } else {
                            ((ZgTcLivePratiseRootLayout) room).setStuList(dataBean);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    /**
     * 接受连麦
     *
     * @param userId
     */
    public void agreeLinkMic(String userId) {
        // One acceptance at a time. A repeat while pending only toasts the please-wait text.
        if (linkMicPending) {
            ClickUtil.showToast(LiveRouter.appContext, 17, AppConfig.context.getResources().getString(R.string.basetxt_one_mom_please1712));
            return;
        }
        linkMicPending = true;
        Map<String, String> map = new HashMap<>();
        map.put("token", LivePrefs.getTokenZgtc());
        map.put("live_id", "" + getLiveId());
        map.put("user_id", userId);
        LiveApi.passLinkMic(map, new Response.Listener<JPLivePraLinkMicModel>() {
            @Override
            public void onResponse(JPLivePraLinkMicModel jpLivePraLinkMicModel) {
                linkMicPending = false;
                // msg starts as the agree-failed text and is cleared only when a play URL arrives.
                // Every other outcome, including a null reply, leaves a text to toast.
                String msg = AppConfig.context.getResources().getString(R.string.basetxt_agree_t_failed2818);
                if (jpLivePraLinkMicModel != null) {
                    if (jpLivePraLinkMicModel.getRet() == 0) {
                        JPLivePraLinkMicModel.DataBean dataBean = jpLivePraLinkMicModel.getData();
                        if (dataBean != null) {
                            // The dev play URL is what starts the mic. The mix stream id is passed
                            // as the title, and the channel id is always empty.
                            String playUrl = dataBean.getDevPlayUrl();
                            String title = dataBean.getMixStreamId();
                            String channelId = "";
                            if (!TextUtils.isEmpty(playUrl)) {
                                msg = "";
                                // The chat room id is set to the accepted user before onMicStarted
                                // runs.
                                LiveRootManager.getInstance().setChatRoomId(userId);
                                LiveRootManager.getInstance().onMicStarted(playUrl, channelId, title, "");
                            } else {
                                msg = AppConfig.context.getResources().getString(R.string.basetxt_the_mais_empty3727);
                            }
                        } else {
                            msg = AppConfig.context.getResources().getString(R.string.basetxt_the_mais_empty3727);
                        }
                    } else {
                        // Code 2003 also calls stopPraise(false) before showing the server
                        // message. Other refusals only show it.
                        if (jpLivePraLinkMicModel.getCode() == 2003) {
                            msg = jpLivePraLinkMicModel.getMessage();
                            LiveRootManager.getInstance().stopPraise(false);
                        } else {
                            msg = jpLivePraLinkMicModel.getMessage();
                        }
                    }
                }
                if (!TextUtils.isEmpty(msg)) {
                    ClickUtil.showToast(LiveRouter.appContext, 17, "" + msg);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                linkMicPending = false;
                ClickUtil.showToast(LiveRouter.appContext, 17,
                        AppConfig.context.getResources().getString(R.string.basetxt_agree_t_failed2818));
            }
        });
    }

    /**
     * 关麦
     *
     * @param user_id
     */
    public void toggleWheat(String user_id, boolean check) {
        // One mic-close request at a time. A repeat while pending only toasts the please-wait
        // text.
        if (wheatPending) {
            ClickUtil.showToast(LiveRouter.appContext, 17, AppConfig.context.getResources().getString(R.string.basetxt_one_mom_please1712));
            return;
        }
        wheatPending = true;
        Map<String, String> map = new HashMap<>();
        map.put("token", LivePrefs.getTokenZgtc());
        map.put("live_id", "" + getLiveId());
        map.put("user_id", user_id);
        LiveApi.closeLinkMic(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel baseNetModel) {
                wheatPending = false;
                // With check false, a reply only clears the flag and no UI is touched. A network
                // error toasts whatever check is.
                if (check) {
                    String msg = AppConfig.context.getResources().getString(R.string.basetxt_failed_n_wheat2618);
                    if (baseNetModel != null) {
                        if (baseNetModel.getRet() == 0) {
                            msg = "";
                            LiveRootManager.getInstance().onMicClosed();
                        } else {
                            // Code 2003 is read with getCode, while 2001 is read with getRet. A
                            // ret of 2001 is handled like success: onMicClosed runs and no toast
                            // is shown.
                            if (baseNetModel.getCode() == 2003) {
                                msg = baseNetModel.getMessage();
                                LiveRootManager.getInstance().stopPraise(false);
                            } else if (baseNetModel.getRet() == 2001) {
                                msg = "";
                                LiveRootManager.getInstance().onMicClosed();
                            } else {
                                msg = baseNetModel.getMessage();
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(msg)) {
                        ClickUtil.showToast(LiveRouter.appContext, 17, "" + msg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                wheatPending = false;
                ClickUtil.showToast(LiveRouter.appContext, 17,
                        AppConfig.context.getResources().getString(R.string.basetxt_failed_n_wheat2618));
            }
        });
    }

    // ====== 助手设置 ======

    public void setAssistant(String user_id) {
        // Uses UserManager's token rather than LivePrefs', and reads the liveId field directly.
        // Success is judged by getCode() == 0, not getRet().
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("user_id", user_id);
        map.put("live_id", "" + liveId);
        LiveApi.addAssist(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel baseNetModel) {
                if (baseNetModel != null) {
                    if (baseNetModel.getCode() == 0) {
                        // LiveManager2 records the new assistant before the success toast, so the
                        // local list changes only once the server agrees.
                        com.talletia.zgtclive.manager.LiveManager2.getInstance().addAssistant(user_id);
                        ClickUtil.showImageToast(LiveRouter.appContext, com.talletia.zgtclive.R.drawable.duigou,
                                AppConfig.context.getResources().getString(R.string.basetxt_set_up_sistant2218), null, 14);
                    } else {
                        String msg = baseNetModel.getMessage();
                        ClickUtil.showToast(LiveRouter.appContext, 17, "" + msg);
                    }
                } else {
                    ClickUtil.showToast(LiveRouter.appContext, 17, "" + AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
                ClickUtil.showToast(LiveRouter.appContext, 17, "" + AppConfig.dataErrorMessage);
            }
        });
    }

    public void removeAssistant(String user_id) {
        // Mirror of setAssistant: the same parameters, the same getCode test, and removeAssistant
        // on success.
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("user_id", user_id);
        map.put("live_id", "" + liveId);
        LiveApi.deleteAssist(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel baseNetModel) {
                if (baseNetModel != null) {
                    if (baseNetModel.getCode() == 0) {
                        com.talletia.zgtclive.manager.LiveManager2.getInstance().removeAssistant(user_id);
                        ClickUtil.showImageToast(LiveRouter.appContext, 0,
                                AppConfig.context.getResources().getString(R.string.basetxt_assistasuccess2518), null, 14);
                    } else {
                        String msg = baseNetModel.getMessage();
                        ClickUtil.showToast(LiveRouter.appContext, 17, "" + msg);
                    }
                } else {
                    ClickUtil.showToast(LiveRouter.appContext, 17, "" + AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
                ClickUtil.showToast(LiveRouter.appContext, 17, "" + AppConfig.dataErrorMessage);
            }
        });
    }

    // ====== 黑名单 ======

    public void addToBlacklist(String user_id, String live_user_id) {
        // Sends user_id and live_user_id as given, with no live_id. Success is getCode() == 0.
        // Code 2003 also calls stopPraise(false) after the toast, and any other code only toasts
        // the server message.
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("user_id", user_id);
        map.put("live_user_id", live_user_id);
        LiveApi.addBlackList(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel baseNetModel) {
                if (baseNetModel != null) {
                    if (baseNetModel.getCode() == 0) {
                        ClickUtil.showToast(LiveRouter.appContext, 17,
                                AppConfig.context.getResources().getString(R.string.basetxt_successacklist3121));
                    } else {
                        if (baseNetModel.getCode() == 2003) {
                            String msg = baseNetModel.getMessage();
                            ClickUtil.showToast(LiveRouter.appContext, 17, "" + msg);
                            LiveRootManager.getInstance().stopPraise(false);
                        } else {
                            String msg = baseNetModel.getMessage();
                            ClickUtil.showToast(LiveRouter.appContext, 17, "" + msg);
                        }
                    }
                } else {
                    ClickUtil.showToast(LiveRouter.appContext, 17, "" + AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
                ClickUtil.showToast(LiveRouter.appContext, 17, "" + AppConfig.dataErrorMessage);
            }
        });
    }

    public void removeFromBlacklist(String user_id, String live_user_id) {
        // Mirror of addToBlacklist, with the removal endpoint and success text.
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("user_id", user_id);
        map.put("live_user_id", live_user_id);
        LiveApi.deleteBlackList(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel baseNetModel) {
                if (baseNetModel != null) {
                    if (baseNetModel.getCode() == 0) {
                        ClickUtil.showToast(LiveRouter.appContext, 17,
                                AppConfig.context.getResources().getString(R.string.basetxt_remove_success2921));
                    } else {
                        if (baseNetModel.getCode() == 2003) {
                            String msg = baseNetModel.getMessage();
                            ClickUtil.showToast(LiveRouter.appContext, 17, "" + msg);
                            LiveRootManager.getInstance().stopPraise(false);
                        } else {
                            String msg = baseNetModel.getMessage();
                            ClickUtil.showToast(LiveRouter.appContext, 17, "" + msg);
                        }
                    }
                } else {
                    ClickUtil.showToast(LiveRouter.appContext, 17, "" + AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
                ClickUtil.showToast(LiveRouter.appContext, 17, "" + AppConfig.dataErrorMessage);
            }
        });
    }

    /**
     * 加入直播间
     *
     * @param isEnter 成功或失败时发送的消息类型不同
     */
    public void joinRoom(final boolean isEnter) {
        // The room always gets exactly one message. Code 0 posts 20201 when isEnter and 20200
        // otherwise. A null reply, a non-zero code and a network error post 10000 with 101201 or
        // 101200, following the same isEnter split.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("live_id", "" + getLiveId());
        LogUtil.debug(tag, "app_live_join_room" + isEnter);
        LiveApi.joinRoom(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel baseNetModel) {
                if (baseNetModel != null) {
                    if (baseNetModel.getCode() == 0) {
                        if (isEnter) {
                            LiveRootManager.getInstance().sendMessage(20201, "");
                        } else {
                            LiveRootManager.getInstance().sendMessage(20200, "");
                        }

                    } else {
                        LogUtil.log("tag", "volleyError:" + baseNetModel.getMessage());
                        if (isEnter) {
                            LiveRootManager.getInstance().sendMessage(10000, 101201, 0, null);
                        } else {
                            LiveRootManager.getInstance().sendMessage(10000, 101200, 0, null);
                        }
                    }
                } else {
                    LogUtil.log("tag", "volleyError:" + "null");
                    if (isEnter) {
                        LiveRootManager.getInstance().sendMessage(10000, 101201, 0, null);
                    } else {
                        LiveRootManager.getInstance().sendMessage(10000, 101200, 0, null);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
                if (isEnter) {
                    LiveRootManager.getInstance().sendMessage(10000, 101201, 0, null);
                } else {
                    LiveRootManager.getInstance().sendMessage(10000, 101200, 0, null);
                }
            }
        });
    }

    public void sendSignal() {
        // One switch request at a time. A repeat while pending toasts the try-later text.
        if (sendPending) {
            ClickUtil.showToast(LiveRouter.appContext, 17,
                    AppConfig.context.getResources().getString(R.string.basetxt_the_scrk_later4239));
            return;
        }
        sendPending = true;
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("live_id", "" + getLiveId());

        LiveApi.switchCompere(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel baseNetModel) {
                sendPending = false;
                if (baseNetModel != null) {
                    // The server message is toasted whatever the ret is, so acceptance and refusal
                    // both show the server's own text.
                    String msg = baseNetModel.getMessage();
                    ClickUtil.showToast(LiveRouter.appContext, 17, "" + msg);
                } else {
                    ClickUtil.showToast(LiveRouter.appContext, 17, "" + AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
                sendPending = false;
                ClickUtil.showToast(LiveRouter.appContext, 17, "" + AppConfig.dataErrorMessage);
            }
        });
    }

    public void sendStreamResolution(final int videoWidth,
                                     final int videoHeight, boolean needCheckRoomID, String roomID) {
        // With needCheckRoomID, a roomID that differs from the current id as text skips the
        // request. Example: roomID "15" while liveId is 16 logs and returns. Without the check,
        // roomID is ignored.
        final String liveId = "" + getLiveId();
        if (needCheckRoomID && !ClickUtil.textEquals(roomID, liveId)) {
            LogUtil.log("当前房间和要请求的房间不一致，不再执行推流宽高的接口" + roomID + "当前房间" + liveId);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("live_id", liveId);
        map.put("width", "" + videoWidth);
        map.put("height", "" + videoHeight);
        String ex_wh = ApiUrl.buildUrl("app_live_setWidthHeight");
        LogUtil.log(tag, "主播发送自己的推流宽高 url=" + ex_wh);
        RequestManager2.getInstance().sendPost("app_live_setWidthHeight", map, ex_wh, BaseNetModel.class, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel baseNetModel) {
                if (baseNetModel != null) {
                    LogUtil.debug(tag, "主播发送自己的推流宽高成功");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.log(tag, "Error_Send_Athor_WH");
                if (volleyError != null) {
                    LogUtil.log(tag, "Error_Send_Athor_WH" + volleyError);
                }
                // A failure posts 10000 with 101202, the literal string "liveId" and 10000L. A
                // success is only logged.
                LiveRootManager.getInstance().sendMessageIfValid(10000,
                        101202, 0, "liveId", 10000L);
            }
        });
    }

    public void pingHost() {
        // Reports to the server that this user is still in the room. The outcome is only logged,
        // so a failed ping has no effect on the room.
        final String liveId = "" + getLiveId();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("live_id", liveId);
        String ping = ApiUrl.buildUrl("app_live_ping");
        LogUtil.log(tag, "向主播反馈自己是否在房间 url=" + ping);
        RequestManager2.getInstance().sendPost("app_live_ping", params, ping, BaseNetModel.class,
                new Response.Listener<BaseNetModel>() {
                    @Override
                    public void onResponse(BaseNetModel baseNetModel) {
                        if (baseNetModel != null) {
                            LogUtil.debug(tag, "向主播反馈自己是否在房间成功");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (volleyError != null) {
                            LogUtil.log(tag, "向主播反馈自己是否在房间出现错误" + volleyError);
                        } else {
                            LogUtil.log(tag, "向主播反馈自己是否在房间出现错误");
                        }
                    }
                });
    }

    // ====== 表情 ======

    public List<ZgTcExpressionListBean.DataBean> expressionList = new ArrayList<>();

    /**
     * Same pattern as fetchGiftList: the list is replaced only when the response carries data, and
     * 20135 tells the room that it is ready.
     */
    public void requestExpressionList(final boolean sendMessage) {
        // There is no in-flight guard here, unlike fetchGiftList. Overlapping calls each send a
        // request, and each good reply replaces expressionList in the order the replies arrive.
        Map<String, String> params = new HashMap<>();
        params.put("token", LivePrefs.getTokenZgtc());
        String url = ApiUrl.buildUrl("app_live_get_expression");
        RequestManager2.getInstance().sendPost("app_live_get_expression", params, url, ZgTcExpressionListBean.class,
                new Response.Listener<ZgTcExpressionListBean>() {
                    @Override
                    public void onResponse(ZgTcExpressionListBean data) {
                        if (data != null && data.getRet() == 0 && data.getData() != null) {
                            expressionList = data.getData();
                            if (sendMessage) {
                                LiveRootManager.getInstance().sendEmptyMessage(20135);
                            }
                        } else {
                            LogUtil.log(tag, "获取表情列表失败");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtil.log(tag, "获取表情列表出错");
                    }
                });
    }

    // ====== 主播管理 ======

    private Map<String, String> roomParams() {
        // Returns a fresh map on every call, so callers can add keys without affecting one
        // another.
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("live_id", "" + getLiveId());
        return map;
    }

    /**
     * Shows the server message when the reply is not ret 0, or the common failure text when there
     * is no reply.
     */
    private boolean checkReply(BaseNetModel model) {
        // Returns true only for a non-null reply with ret 0. Callers that ignore the result still
        // get its toasts.
        if (model == null) {
            ClickUtil.showToast(LiveRouter.appContext, 17, "" + AppConfig.dataFailMessage);
            return false;
        }
        if (model.getRet() != 0) {
            ClickUtil.showToast(LiveRouter.appContext, 17, "" + model.getMessage());
            return false;
        }
        return true;
    }

    public void kickUser(String user_id) {
        // The boolean from checkReply is dropped, so the only feedback is a toast on refusal or on
        // a network error.
        Map<String, String> map = roomParams();
        map.put("user_id", user_id);
        LiveRoomApi.kickUser(map, model -> checkReply(model),
                error -> ClickUtil.showToast(LiveRouter.appContext, 17, "" + AppConfig.dataErrorMessage));
    }

    /**
     * Mutes (status 1) or unmutes (status 0) one user's comments.
     */
    public void setBlacklist(String user_id, int status) {
        // status is sent as its decimal text alongside the room map. A success shows nothing.
        Map<String, String> map = roomParams();
        map.put("user_id", user_id);
        map.put("status", "" + status);
        LiveRoomApi.setSingleMute(map, model -> checkReply(model),
                error -> ClickUtil.showToast(LiveRouter.appContext, 17, "" + AppConfig.dataErrorMessage));
    }

    /**
     * Opens (true) or closes (false) the audience comments of the room. The caller has already
     * flipped the room's flag; a refusal sends view event 3139 with the reason under "ErrorMsg" so
     * that the flag is flipped back.
     */
    public void setCommentOn(boolean on) {
        Map<String, String> map = roomParams();
        map.put("status", on ? "1" : "0");
        // Success is silent. A null reply, a non-zero ret and a network error all go through
        // commentRefused, each with its own reason text.
        LiveRoomApi.setCommentStatus(map, model -> {
                    if (model == null || model.getRet() != 0) {
                        commentRefused(model == null ? AppConfig.dataFailMessage : model.getMessage());
                    }
                },
                error -> commentRefused(AppConfig.dataErrorMessage));
    }

    private void commentRefused(String reason) {
        // The reason can be null when the server sends no message; Bundle.putString takes null
        // values.
        Bundle bundle = new Bundle();
        bundle.putString("ErrorMsg", reason);
        ImSender.getInstance().send(3139, "", bundle);
    }

    /**
     * Sends a mic code for one user: 110 and 300 ask to close or open the mic, 120 and 320 report
     * that it was done.
     */
    public void setMicMode(int mode, String user_id) {
        Map<String, String> map = roomParams();
        map.put("user_id", user_id);
        map.put("type", "" + mode);
        // mode is sent as decimal text under "type". Success is silent, and refusals show the
        // server message.
        LiveRoomApi.setVoiceSwitch(map, model -> checkReply(model),
                error -> ClickUtil.showToast(LiveRouter.appContext, 17, "" + AppConfig.dataErrorMessage));
    }

    /**
     * Ends one user's link. The handler gets event 1 when the server agreed and 0 otherwise.
     */
    public void hangUpUser(String user_id, boolean showTip, final EventHandler handler) {
        Map<String, String> map = roomParams();
        map.put("user_id", user_id);
        LiveRoomApi.closeLink(map, model -> {
                    // With showTip, checkReply both decides the result and toasts. Without it, the
                    // same test runs silently.
                    boolean ok = showTip ? checkReply(model) : model != null && model.getRet() == 0;
                    if (handler != null) {
                        handler.onEvent("hangUpUser", ok ? 1 : 0, model);
                    }
                },
                error -> {
                    if (showTip) {
                        ClickUtil.showToast(LiveRouter.appContext, 17, "" + AppConfig.dataErrorMessage);
                    }
                    if (handler != null) {
                        handler.onEvent("hangUpUser", 0, null);
                    }
                });
    }

    /**
     * Puts the given streams into the cloud mix with the given status. The handler, when given,
     * gets event 1 on success and 0 otherwise.
     */
    public void updateStreamStatus(List<String> streamIds, String status, final EventHandler handler) {
        Map<String, String> map = roomParams();
        // TextUtils.join turns ["a","b"] into "a,b" and an empty list into "".
        map.put("stream_ids", TextUtils.join(",", streamIds));
        map.put("status", status);
        LiveRoomApi.cloudMixStream(map, model -> {
                    boolean ok = checkReply(model);
                    if (handler != null) {
                        handler.onEvent("updateStreamStatus", ok ? 1 : 0, model);
                    }
                },
                error -> {
                    // A network error shows no toast here, unlike most calls in this class; only
                    // the handler hears of it, with 0.
                    if (handler != null) {
                        handler.onEvent("updateStreamStatus", 0, null);
                    }
                });
    }

    /**
     * Switches the room screen to the net disk (true) or back (false). The handler gets 200 when
     * the server agreed and the server code otherwise, -1 on a network error.
     */
    public void switchNetZone(boolean open, final EventHandler handler) {
        Map<String, String> map = roomParams();
        // open true sends screen "0" and false sends "1", the opposite of the boolean's value.
        map.put("screen", open ? "0" : "1");
        LiveRoomApi.setLiveCanLink(map, model -> {
                    // Example: ret 0 gives 200 with no toast. ret 5 gives 5 and toasts the server
                    // message. A null reply gives -1 and, through checkReply, the common failure
                    // toast.
                    int result = model == null ? -1 : (model.getRet() == 0 ? 200 : model.getRet());
                    if (result != 200) {
                        checkReply(model);
                    }
                    if (handler != null) {
                        handler.onEvent("switchNetZone", result, model);
                    }
                },
                error -> {
                    // A network error reaches the handler as -1 with a null model and shows no
                    // toast.
                    if (handler != null) {
                        handler.onEvent("switchNetZone", -1, null);
                    }
                });
    }

    public void reset() {
    }
}
