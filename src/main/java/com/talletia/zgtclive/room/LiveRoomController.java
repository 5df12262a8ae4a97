/*
 * Guides a user into a live room. It fetches room info, then decides between the trailer page, a
 * password check, paid-entry dialogs or direct entry, and reports each outcome to one RoomListener
 * as numeric codes or command strings. loadRoomInfo stores the fetched model, and the password
 * check reads it back later, so password verification depends on an earlier successful fetch.
 * Dialog buttons loop back into ticket purchase or open the recharge or membership pages. Entering
 * the room writes orientation, role and room data into the LiveRootManager singleton before the UI
 * is signalled. The purchasing and fetchingRoom flags drop repeat calls while a request is in
 * flight.
 */
package com.talletia.zgtclive.room;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.live.sdk.bridge.PaymentNavigator;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.network.RequestManager2;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.quanebex.baselibray.models.BaseNetModel;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.util.LiveApi;
import com.talletia.zgtclive.util.LivePrefs;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.models.WDMLiveUserInfoModel;
import com.talletia.zgtclive.views.PasswordDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约/购票、充值引导、密码流程
 */
public class LiveRoomController {

    /**
     * Created in the constructor and set to null by release. showChargeDialog and
     * showRechargeDialog check for null, so after release they show nothing.
     */
    private DialogHelper dialogs;
    /**
     * Also nulled by release; refreshPasswordDialog returns early once it is null.
     */
    private PasswordDialog passwordDialog;

    /**
     * True from the moment buyTicket sends its request until the response or error handler runs. A
     * second buyTicket call in that window returns without doing anything.
     */
    private boolean purchasing;
    /**
     * Read only when room info arrives. While false, a successful fetch is discarded and reported
     * as room error -2, so callers must set it true before the response comes back. It defaults to
     * false.
     */
    private boolean roomActive;
    /**
     * Same re-entry guard as purchasing, but for loadRoomInfo. Both the response handler and the
     * error handler clear it first.
     */
    private boolean fetchingRoom;

    /**
     * Set by loadRoomInfo (to null when the response has no data). The password check reads it
     * back to continue with the charge check.
     */
    private WDMLiveRoomInfoModel roomInfo;
    /**
     * Only compared with 1, in startLive. A value of 1 with an ended room (status 2) sends command
     * 16 instead of opening the main view.
     */
    private int fromKey;
    /**
     * Starts true and is set false once the user submits a password through the dialog; it is
     * never set back. The empty-password check that loadRoomInfo makes before any submission
     * therefore opens the dialog without a toast, while wrong typed passwords also toast the
     * server message.
     */
    private boolean reportErrors = true;
    /**
     * Every callback checks it for null, so once it is null (release clears it) no listener
     * reports are made. It is public and can also be assigned directly.
     */
    public RoomListener listener;
    /**
     * Used only to parse the raw purchase response string into BaseNetModel.
     */
    private Gson gson = new Gson();


    /**
     * Room error codes: -2 room no longer active, -3 server returned a non-zero ret (only case
     * with showDialog true), -4 missing or unreadable data, -5 network failure. Purchase errors
     * use -2 for a server rejection and -3 for unreadable data or a network failure.
     */
    public interface RoomListener {
        void onBegin();

        /**
         * Called only after a successful purchase, with a success text and code 1.
         */
        void onPurchaseResult(String msg, int code);

        void onError(int code, String msg, boolean showDialog);

        void onRoomError(int code, String msg, boolean showDialog);

        /**
         * Called before the room request is sent, and only when loadRoomInfo is not already
         * fetching.
         */
        void onRoomFetchStart();

        void onUserInfoLoading();

        void onUserInfoError(int code, String msg, boolean showDialog);

        /**
         * Called with 0 and an empty string after every user info response, whether or not data
         * was saved.
         */
        void onMessage(int what, String msg);

        /**
         * Values used: 15 "toTrailerPage" for a room that has not started, 16
         * "toShowOverToBackLayout" and 17 "toShowMain" from startLive. Only 17 carries a Bundle.
         */
        void onCommand(int what, String msg, Bundle bundle);

        /**
         * Called only with type 0, an empty path and no bundle, when either dialog is cancelled.
         */
        void onNavigate(int type, String path, Bundle bundle);
    }

    /**
     * The context is held by both dialogs and by the action listener, which uses it to open the
     * recharge and membership pages.
     */
    public LiveRoomController(Context context) {
        dialogs = new DialogHelper(context);
        dialogs.setActionListener(new DialogHelper.DialogActionListener() {
            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onNavigate(0, "", null);
                }
            }

            @Override
            public void onAction(String action) {
                // Matched against the literal tags "one" and "two" and against localized button
                // texts. "one" and the confirm text start a ticket purchase. "two" and the
                // open-member text open membership. The recharge text opens recharge. Any other
                // action is ignored.
                if (ClickUtil.isEqual(action, "one")) {
                    buyTicket();
                } else if (!ClickUtil.isEqual(action, "two")
                        && !ClickUtil.isEqual(action, AppConfig.context.getResources().getString(R.string.basetxt_open_a_member1312))) {
                    if (ClickUtil.isEqual(action, AppConfig.context.getResources().getString(R.string.basetxt_sure_tag))) {
                        buyTicket();
                    } else if (ClickUtil.isEqual(action, AppConfig.context.getResources().getString(R.string.basetxt_recharge86))) {
                        PaymentNavigator.openRecharge(context);
                    }
                } else {
                    PaymentNavigator.openMembership(context);
                }
            }
        });

        passwordDialog = new PasswordDialog(context);
        passwordDialog.setVerifyCodeListener(new PasswordDialog.VerifyCodeListener() {
            @Override
            public void onVerifyCode(String password) {
                // Cleared before the request so that a wrong-password answer to this typed
                // password also toasts the server's message.
                reportErrors = false;
                // Uses the same check request as the automatic empty-password check; only
                // reportErrors differs.
                joinWithPassword(password);
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onNavigate(0, "", null);
                }
            }
        });

    }

    public void setListener(RoomListener l) {
        this.listener = l;
    }

    /**
     * The listener is cleared first, so any response that still arrives gets no listener callback.
     * The cancellations affect only requests queued under these three tags. The password check's
     * toasts are not tied to the listener.
     */
    public void release() {
        setListener(null);
        RequestManager2.getInstance().getRequestQueue().cancelAll("live_room_info");
        RequestManager2.getInstance().getRequestQueue().cancelAll("updateCurUserInfo");
        RequestManager2.getInstance().getRequestQueue().cancelAll("set_appointmentTag");
        if (dialogs != null) {
            dialogs.dismiss();
            dialogs = null;
        }
        if (passwordDialog != null) {
            passwordDialog.dismiss();
            passwordDialog = null;
        }
    }

    public void setRoomActive(boolean active) {
        this.roomActive = active;
    }

    public boolean isRoomActive() {
        return roomActive;
    }

    /**
     * Reached from dialog actions ("one" or the confirm button). The live id comes from
     * LiveDataManager, not from roomInfo.
     */
    private void buyTicket() {
        if (purchasing) {
            return;
        }
        purchasing = true;
        if (listener != null) {
            // Lets the UI show progress before the request; there is no matching end callback,
            // only the result or error callbacks.
            listener.onBegin();
        }
        int livePlayId = LiveDataManager.getInstance().getLiveId();
        LiveDataManager.getInstance().setAppointment("",
                livePlayId + "", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // Cleared before parsing so a parse failure or a listener exception cannot
                        // leave purchases blocked.
                        purchasing = false;
                        // A null body clears the flag but produces no listener callback.
                        if (s != null) {
                            LogUtil.i("msgmsg", "s=====" + s);
                            BaseNetModel netModel;
                            try {
                                netModel = gson.fromJson(s, BaseNetModel.class);
                            } catch (JsonParseException e) {
                                // Malformed JSON takes the same path as a null parse result and is
                                // reported as error -3.
                                netModel = null;
                            }
                            if (netModel != null) {
                                if (netModel.getRet() == 0) {
                                    if (listener != null) {
                                        listener.onPurchaseResult(AppConfig.context.getString(R.string.basetxt_purchassuccess1612), 1);
                                    }
                                } else {
                                    // ret 35 opens the recharge dialog instead of reporting an
                                    // error; for example ret 35 shows the recharge prompt, while
                                    // ret 7 reports -2 with the server message appended.
                                    if (netModel.getRet() == 35) {
                                        showRechargeDialog();
                                    } else {
                                        if (listener != null) {
                                            String msg = AppConfig.context.getString(R.string.basetxt_purchasfailure1615)
                                                    + "\n" + netModel.getMessage();
                                            listener.onError(-2, msg, true);
                                        }
                                    }
                                }
                            } else {
                                if (listener != null) {
                                    String msg = AppConfig.context.getString(R.string.basetxt_purchasfailure1615)
                                            + "\n" + AppConfig.dataFailMessage;
                                    listener.onError(-3, msg, true);
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtil.e("tag", "预约报名 结果出错:" + volleyError.getMessage());
                        purchasing = false;
                        if (listener != null) {
                            String msg = AppConfig.context.getString(R.string.basetxt_purchasfailure1615)
                                    + "\n" + AppConfig.dataErrorMessage;
                            listener.onError(-3, msg, true);
                        }
                    }
                });

    }

    public WDMLiveRoomInfoModel getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(WDMLiveRoomInfoModel model) {
        this.roomInfo = model;
    }

    public void setFromKey(int key) {
        this.fromKey = key;
    }

    // 请求房间信息，并根据权限引导购票/充值/密码。
    public void loadRoomInfo() {
        // Drops calls while a fetch is in flight; the flag is cleared in both handlers, so the
        // next call after a response proceeds.
        if (fetchingRoom) {
            return;
        }

        fetchingRoom = true;
        if (listener != null) {
            listener.onRoomFetchStart();
        }

        LiveDataManager.getInstance().requestRoomInfo(new Response.Listener<WDMLiveRoomInfoModel>() {
            @Override
            public void onResponse(WDMLiveRoomInfoModel model) {
                fetchingRoom = false;
                // Catches anything thrown while handling, including inside checkEntryCharge, and
                // reports it as -4 with a generic text.
                try {
                    if (model != null) {
                        if (model.getRet() == 0) {
                            LogUtil.i("OUT 以获取到房间数据了");

                            // Checked only after a successful ret, so a room deactivated while the
                            // request was out stops here with -2.
                            if (isRoomActive()) {
                                WDMLiveRoomInfoModel.DataBean bean = model.getData();
                                if (bean != null) {
                                    // Stored before branching so joinWithPassword can read it
                                    // after the server accepts a password.
                                    setRoomInfo(model);

                                    int is_assist = bean.getIs_assist();    // 是否助理，0不是助理，1是助理
                                    String live_password = bean.getLive_password();
                                    String livePlayUrl = model.getData().getPlay_url();
                                    // The play URL is what LiveRootManager receives as its live
                                    // id.
                                    LiveRootManager.getInstance().setLiveId(livePlayUrl);
                                    int liveType = bean.getType();
                                    int status = bean.getStatus();
                                    LogUtil.d("tag", "外部进入  type:" + liveType + "  liveType:" + 0);

                                    // Decision order: not started goes to the trailer; otherwise
                                    // an assistant enters directly, then no password goes to the
                                    // charge check, then a matching saved password also goes to
                                    // the charge check, else the server check runs. For example
                                    // status 1, is_assist 0, password set and no saved match leads
                                    // to joinWithPassword("").
                                    if (status == 0) {   // 未开播，进入预告页
                                        if (listener != null) {
                                            listener.onCommand(15, "toTrailerPage", null);
                                        }
                                    } else {
                                        if (is_assist == 1) { // 判断是否助理，如果是助理就可以直接进入房间
                                            startLive(model);
                                        } else if (TextUtils.isEmpty(live_password)) {   // 无密码，检查收费
                                            checkEntryCharge(model);
                                        } else { // 有密码的
                                            String passwordJg = ClickUtil.getSavedPassword(AppConfig.context);  //密码
                                            // An empty saved password never matches, even against
                                            // an empty room password; that case is caught earlier.
                                            if (!TextUtils.isEmpty(passwordJg) && ClickUtil.isEqual(passwordJg, live_password)) {
                                                checkEntryCharge(model);
                                            } else {  // 也就是防伪密码两不同。所以弹出输入密码的框
                                                // Sends an empty password. Code 0 continues to the
                                                // charge check; code 86 opens the password dialog
                                                // without a toast while reportErrors is still true.
                                                joinWithPassword("");
                                            }
                                        }
                                    }
                                } else {
                                    // Clears any earlier room so a later password check does not
                                    // reuse stale data.
                                    setRoomInfo(null);
                                    if (listener != null) {
                                        listener.onRoomError(-4, AppConfig.context.getResources().getString(R.string.basetxt_get_data_null), false);
                                    }
                                }
                            } else {
                                LogUtil.i("OUT 直播间已结束不再处理后续操作");
                                if (listener != null) {
                                    listener.onRoomError(-2, "OUT 直播间已结束不再处理后续操作", false);
                                }
                            }
                        } else {  //请求有错误信息
                            String msg = model.getMessage();
                            // Falls back to a generic room-failure text when the server message is
                            // empty.
                            if (TextUtils.isEmpty(msg)) {
                                msg = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_failed_he_room5446);
                            }
                            if (listener != null) {
                                listener.onRoomError(-3, msg, true);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onRoomError(-4, AppConfig.context.getResources().getString(R.string.basetxt_get_data_empty), false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onRoomError(-4, AppConfig.context.getResources().getString(R.string.basetxt_exceptimethods3930), false);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                fetchingRoom = false;
                LogUtil.e("msgmsg", "volleyError:" + volleyError);
                // Only NoConnectionError gets the no-connection text; timeouts and server errors
                // get the generic failure text.
                String msg = volleyError instanceof NoConnectionError
                        ? AppConfig.context.getString(R.string.basetxt_get_data_no_connection)
                        : AppConfig.context.getString(R.string.basetxt_get_data_fail);
                if (listener != null) {
                    listener.onRoomError(-5, msg, false);
                }
            }
        });
    }

    private void joinWithPassword(String password) {
        // Null or empty both become "".
        String tempPassword = TextUtils.isEmpty(password) ? "" : password;
        int livePlayId = LiveDataManager.getInstance().getLiveId();

        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("live_id", String.valueOf(livePlayId));
        params.put("live_password", tempPassword);

        // This response is checked with getCode, while room and purchase responses use getRet.
        LiveApi.checkPassword(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel model) {
                if (model != null) {
                    int code = model.getCode();
                    if (code == 0) {
                        // Uses the stored roomInfo; if loadRoomInfo has not stored one,
                        // checkEntryCharge reports -4 with an empty message.
                        checkEntryCharge(getRoomInfo());
                    } else if (code == 86) {   //密码错误
                        if (!reportErrors) {
                            ToastUtils.showToast(model.getMessage());
                        }
                        // Called on every code 86, so the dialog reappears after each wrong
                        // attempt.
                        refreshPasswordDialog();
                    } else {
                        // Other codes only toast; no listener callback is made and the dialog is
                        // not reopened.
                        ToastUtils.showError(model.getMessage());
                    }
                } else {
                    ToastUtils.showError(AppConfig.dataFailMessage);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.e("tag", "volleyError:" + volleyError);
                if (volleyError instanceof NoConnectionError) {
                    ToastUtils.showError(AppConfig.networkErrorMessage);
                } else {
                    ToastUtils.showError(AppConfig.dataErrorMessage);
                }
            }
        });

    }


    /**
     * Dismissing first then showing means the dialog is presented afresh even if it was already
     * visible.
     */
    private void refreshPasswordDialog() {
        if (passwordDialog == null) {
            return;
        }
        if (passwordDialog.isShowing()) {
            passwordDialog.dismiss();
        }
        passwordDialog.show();
    }

    /**
     * Example: is_appointment 0, no membership days, price 20, vip price 10 leads to
     * showChargeDialog(20, 10, 0), a ticket dialog whose member button shows 10. With 5 membership
     * days and vip price 0, the user enters directly.
     */
    private void checkEntryCharge(WDMLiveRoomInfoModel model) {
        if (model != null) {
            WDMLiveRoomInfoModel.DataBean bean = model.getData();
            if (bean != null) {
                int is_appointment = bean.getIs_appointment();
                int price = (int) bean.getVip_price();        // 会员收费 0 不收费
                int livePrice = (int) bean.getPrice();        // 用户收费 0 不收费   -1 仅会员可看

                LogUtil.e("tag", "outAct is_appointment:" + is_appointment + "  price:" + livePrice
                        + " fromKEY:" + fromKey);

                // A non-zero is_appointment skips every charge check and enters.
                if (is_appointment == 0) {
                    // A positive stored value is treated as an active membership.
                    int vipSurplus = LivePrefs.getUserVipSurplus();
                    LogUtil.e("tag", "vipSurplus:" + vipSurplus);
                    if (vipSurplus > 0) {
                        if (price > 0) {  // 会员，需付费
                            showChargeDialog(livePrice, price, vipSurplus);
                        } else {
                            startLive(model);  //可看不收费
                        }
                    } else {
                        // Prices of 0 or below -1 fall through to free entry.
                        if (livePrice > 0) {
                            showChargeDialog(livePrice, price, vipSurplus);
                        } else if (livePrice == -1) {    //仅会员可看  价格
                            showChargeDialog(livePrice, price, vipSurplus);
                        } else {
                            //不收费
                            startLive(model);
                        }
                    }
                } else {
                    startLive(model);
                }
            } else {
                if (listener != null) {
                    listener.onRoomError(-4, "", false);
                }
            }

        } else {
            if (listener != null) {
                listener.onRoomError(-4, "", false);
            }
        }

    }

    /**
     * Callers only pass models whose data is non-null; getData is not checked here.
     */
    private void startLive(WDMLiveRoomInfoModel model) { //进入直播间
        WDMLiveRoomInfoModel.DataBean bean = model.getData();
        int type = bean.getType();
        int status = bean.getStatus();
        int reversal_type = bean.getReversal_type();
        int userLiveType = 0;
        int orientation = 0;
        // status 1 gives role 1 with orientation 0 or 1 by type; status 2 gives role 2 with
        // orientation 2 or 3. Any other status leaves both at 0. For example status 2, type 1
        // gives orientation 3, role 2.
        if (status == 1) {
            if (type == 0) {
                orientation = 0;
            } else {
                orientation = 1;
            }
            userLiveType = 1;
        } else if (status == 2) {
            if (type == 0) {
                orientation = 2;
            } else {
                orientation = 3;
            }
            userLiveType = 2;
        }
        try {
            // These singleton fields are written before any command, so the UI reading them on
            // command 17 sees the new room.
            LiveRootManager.getInstance().orientation = orientation;
            LiveRootManager.getInstance().role = userLiveType;

            LiveRootManager.getInstance().setLayoutType(model.getData().getLive_type());
            LiveRootManager.getInstance().pageMode = model.getData().getIdentity();
            LiveRootManager.getInstance().enterTime = model.getData().getTime();


            String pushUrl = model.getData().getPush_url();
            String cover = model.getData().getCover();
            LiveRootManager.getInstance().setRoomInfo(model);

            // fromKey 1 with an ended room shows the end layout instead of the main view.
            if (fromKey == 1 && userLiveType == 2) {
                if (listener != null) {
                    listener.onCommand(16, "toShowOverToBackLayout", null);
                }
            } else {
                LogUtil.e("tag", "startLive  fromKey:" + fromKey + "  liveType:" + userLiveType);
                if (listener != null) {
                    // A started room where the fetched identity is 1 sets role 3 and passes the
                    // push URL with isUserCurPushUrl true; every other case passes false and no
                    // URL.
                    if (status == 1 && LiveRootManager.getInstance().pageMode == 1) {
                        LiveRootManager.getInstance().role = 3;
                        Bundle bundle = new Bundle();
                        bundle.putString("pushUrl", pushUrl);
                        bundle.putString("liveCover", cover);
                        bundle.putInt("createCameraPn", reversal_type);
                        bundle.putBoolean("isUserCurPushUrl", true);
                        listener.onCommand(17, "toShowMain", bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isUserCurPushUrl", false);
                        bundle.putString("liveCover", cover);
                        bundle.putInt("createCameraPn", reversal_type);
                        listener.onCommand(17, "toShowMain", bundle);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call starts a new request; there is no in-flight guard here.
     */
    public void refreshUserInfo() {
        if (listener != null) {
            listener.onUserInfoLoading();
        }
        LiveDataManager.getInstance();
        LiveDataManager.fetchUserInfo(new Response.Listener<WDMLiveUserInfoModel>() {
            @Override
            public void onResponse(WDMLiveUserInfoModel model) {
                handleUserInfo(model);
            }

            private void handleUserInfo(WDMLiveUserInfoModel model) {
                // Fields are saved to LivePrefs only for a ret of 0 with data present; otherwise
                // the earlier values stay.
                if (model != null && model.getRet() == 0) {
                    WDMLiveUserInfoModel.DataBean bean = model.getData();
                    if (bean != null) {
                        LivePrefs.saveUserHeading(bean.getHead_image());
                        String userName = bean.getUser_name();
                        // An empty name is saved as the localized anonymous text.
                        LivePrefs.saveUserName(TextUtils.isEmpty(userName)
                                ? AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_anonymous912)
                                : userName);
                        // Concatenating with "" stores a null description as the text "null".
                        LivePrefs.saveUserDescription(bean.getDescription() + "");
                        LivePrefs.saveUserFansNum(bean.getFans_num() + "");
                        LivePrefs.saveUserGrade(bean.getGrade() + "");
                        // Points are always reset to "0", whatever the response holds.
                        LivePrefs.saveUserPoint("0");
                        LivePrefs.saveUserYuanbao(bean.getCoin() + "");
                    }
                }
                // Sent after every response, including failed or empty ones, so the UI can refresh
                // from prefs.
                if (listener != null) {
                    listener.onMessage(0, "");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError != null) {
                    LogUtil.e("msgmsg", volleyError.getMessage());
                }
                if (listener != null) {
                    // Always reported with code -2 and no dialog, whatever the network error.
                    listener.onUserInfoError(-2,
                            AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_update__failed3024), false);
                }
            }
        });
    }

    /**
     * price is the regular user price and vipUserPrice the member price. With a membership, it
     * shows only the member-payment confirm dialog, and only when vipUserPrice is positive.
     * Without one, a positive price shows a ticket dialog with a member button, and -1 shows the
     * members-only dialog. Other values show nothing.
     */
    private void showChargeDialog(int price, int vipUserPrice, int vipSurplus) {
        if (dialogs != null) {
            if (vipSurplus > 0) {
                if (vipUserPrice > 0) {
                    String des1 = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_payment76)
                            + vipUserPrice + AppConfig.context.getString(R.string.basetxt_gold_co_up_now2121);
                    dialogs.showDialog(des1, null,
                            null,
                            AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_sure_tag),
                            AppConfig.context.getResources().getString(com.dorlelor.R.string.cancel),
                            false);
                }
            } else {
                if (price > 0) {
                    String des1 = AppConfig.context.getString(R.string.basetxt_registrivities2312);
                    String des2 = AppConfig.context.getString(R.string.to_buy_tickets)
                            + " （" + price + AppConfig.context.getString(R.string.basetxt_gold_coins109);
                    String btnStr2 = AppConfig.context.getString(R.string.cancel);
                    // The member button carries the member price when positive, otherwise the
                    // free-membership text.
                    if (vipUserPrice > 0) {
                        String btnStr1 = AppConfig.context.getString(R.string.basetxt_open_a_member1312) + " （"
                                + vipUserPrice + AppConfig.context.getString(R.string.basetxt_ticketsd_coins2221);
                        // The second button text is an empty string here, so this dialog shows the
                        // member button and cancel.
                        dialogs.showDialog(des1, des2, btnStr1,
                                "",
                                btnStr2,
                                false);
                    } else {
                        String btnStr1 = AppConfig.context.getString(R.string.basetxt_open_a_member1312)
                                + " （" + AppConfig.context.getString(R.string.free_membership_registration) + "）";
                        dialogs.showDialog(des1, des2, btnStr1,
                                "",
                                btnStr2,
                                false);
                    }
                } else if (price == -1) {    //仅会员可看
                    String btnStr2 = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_oh_i_see812);
                    String btnStr1 = AppConfig.context.getString(R.string.basetxt_open_a_member1312);
                    String des1 = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_this_limembers4924);
                    dialogs.showDialog(des1, null,
                            null,
                            btnStr1,
                            btnStr2,
                            false);
                }
            }
        }
    }

    /**
     * Public so callers can prompt for recharge directly; buyTicket also calls it on ret 35. It
     * has a single recharge button and no cancel text.
     */
    public void showRechargeDialog() {
        if (dialogs != null) {
            String btnStr1 = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_recharge86);
            String des1 = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_insuffiecharge3624);
            dialogs.showDialog(des1, null,
                    null,
                    btnStr1,
                    null,
                    false);
        }
    }
}
