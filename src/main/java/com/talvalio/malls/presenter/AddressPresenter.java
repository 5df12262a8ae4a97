/*
 * Sends the user's address requests through ApiRequests and reports each result to the callback
 * registered for that operation. The operations are edit, delete, set default, list and fetch
 * default. Every request carries the current token from UserManager. Each success listener checks
 * the response in the same order: a null response gives onMessage with AppConfig.dataFailMessage,
 * code 0 gives the operation's success method, and any other code gives onMessage with the
 * server's message. A transport error gives onMessage with AppConfig.dataErrorMessage and is
 * logged. Callbacks are read from the fields only when the response arrives, so register them
 * before calling, and a null callback drops the result.
 */
package com.talvalio.malls.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.talvalio.ApiRequests;
import com.quanebex.baselibray.models.BaseNetModel;
import com.melvolor.models.AddressDefaultModel;
import com.melvolor.models.AddressEditModel;
import com.melvolor.models.AddressModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**地址业务*/
public class AddressPresenter {
    /**
     * Each operation has one callback slot, so each operation has a single receiver. Setting a
     * slot again replaces the earlier callback.
     */
    private AddressListCallback listCallback;
    private AddressDefaultCallback defaultCallback;
    private AddressEditCallback editCallback;
    private AddressDeleteCallback deleteCallback;
    private AddressSetDefaultCallback setDefaultCallback;

    //----------------------------地址  修改地址-------------------------------

    public interface AddressEditCallback {
        /**
         * Receives the payload of a code-0 edit response unchanged, which may be null.
         */
        void onEdited(AddressEditModel.DataBean data);

        /**
         * Receives the server message, dataFailMessage for a null response, or dataErrorMessage
         * for a transport error.
         */
        void onMessage(String data);
    }

    /**
     * The stored callback is read only when a response arrives, so a request still in flight
     * reports to whatever is set at that moment.
     */
    public void setEditCallback(AddressEditCallback callback) {
        this.editCallback = callback;
    }

    /**
     * The form fields are renamed for the server: area is sent as "district", detail as "address",
     * receiver as "name", and addrId as "id".
     */
    public void editAddress(String addrId, String province, String city, String area, String detail, String receiver, String phone) {
        Map<String, String> params = new HashMap<>();
        // The token is read at call time, so a logout or login between calls changes what later
        // requests send.
        params.put("token", UserManager.getInstance().getToken());
        params.put("id", addrId);
        params.put("province", province);
        params.put("city", city);
        params.put("district", area);
        params.put("address", detail);
        params.put("name", receiver);
        params.put("phone", phone);
        ApiRequests.handleAddress(params, new Response.Listener<AddressEditModel>() {
            @Override
            public void onResponse(AddressEditModel response) {
                handleResponse(response);
            }

            // The null check comes first so that getCode is never called on a missing response.
            public void handleResponse(AddressEditModel data) {
                if (data != null) {
                    // Only code 0 counts as success; every other code, including negative ones,
                    // goes to onMessage.
                    if (data.getCode() == 0) {
                        if (null!=editCallback)editCallback.onEdited(data.getData());
                    } else {
                        if (null!=editCallback)editCallback.onMessage(data.getMessage());
                    }
                } else {
                    // A null parsed response uses dataFailMessage, which is kept apart from the
                    // dataErrorMessage used for transport failures.
                    if (null!=editCallback)editCallback.onMessage(AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (null!=editCallback)editCallback.onMessage(AppConfig.dataErrorMessage);
                // This logs the whole VolleyError, while the other operations log only
                // getMessage().
                LogUtil.log("tag", "volleyError:" + volleyError);
            }
        });
    }

    //------------------------------删除地址-------------------------------

    public interface AddressDeleteCallback {
        void onSuccess();

        void onMessage(String data);
    }

    public void setDeleteCallback(AddressDeleteCallback callback) {
        this.deleteCallback = callback;
    }

    /**
     * Only the token and the address id are sent.
     */
    public void deleteAddress(String addrId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("id", addrId);
        ApiRequests.deleteAddress(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                handleResponse(response);
            }

            public void handleResponse(BaseNetModel data) {
                if (data != null) {
                    if (data.getCode() == 0) {
                        // onSuccess takes no arguments, so anything else in the BaseNetModel
                        // response is ignored.
                        if (null!=deleteCallback)deleteCallback.onSuccess();
                    } else {
                        if (null!=deleteCallback)deleteCallback.onMessage(data.getMessage());
                    }
                } else {
                    if (null!=deleteCallback)deleteCallback.onMessage(AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (null!=deleteCallback)deleteCallback.onMessage(AppConfig.dataErrorMessage);
                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    //------------------------设置默认地址-------------------------------

    public interface AddressSetDefaultCallback {
        void onSuccess();

        void onMessage(String data);
    }

    public void setSetDefaultCallback(AddressSetDefaultCallback callback) {
        this.setDefaultCallback = callback;
    }

    /**
     * Has the same request and response shape as deleteAddress, but goes to changeDefaultAddress.
     */
    public void setDefaultAddress(String addrId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("id", addrId);
        ApiRequests.changeDefaultAddress(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel data) {
                handleResponse(data);
            }

            public void handleResponse(BaseNetModel data) {
                if (data != null) {
                    if (data.getCode() == 0) {
                        // Success reports nothing else, so a caller that shows the list must
                        // reload it to see the new default.
                        if (null!=setDefaultCallback)setDefaultCallback.onSuccess();
                    } else {
                        if (null!=setDefaultCallback)setDefaultCallback.onMessage(data.getMessage());
                    }
                } else {
                    if (null!=setDefaultCallback)setDefaultCallback.onMessage(AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (null!=setDefaultCallback)setDefaultCallback.onMessage(AppConfig.dataErrorMessage);
                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    //-------------------------------地址列表------------------------------------

    public interface AddressListCallback {
        void onAddressList(List<AddressModel.DataBean> data);

        void onMessage(String data);
    }

    public void setAddressListCallback(AddressListCallback callback) {
        this.listCallback = callback;
    }

    /**
     * The list request sends only the token.
     */
    public void loadAddressList() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        ApiRequests.getAddressList(params, new Response.Listener<AddressModel>() {
            @Override
            public void onResponse(AddressModel response) {
                handleResponse(response);
            }

            public void handleResponse(AddressModel data) {
                if (data != null) {
                    if (data.getCode() == 0) {
                        // The list is passed through as returned, so receivers must handle both
                        // null and empty lists.
                        if (null!=listCallback)listCallback.onAddressList(data.getData());
                    } else {
                        if (null!=listCallback)listCallback.onMessage(data.getMessage());
                    }
                } else {
                    if (null!=listCallback)listCallback.onMessage(AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (null!=listCallback)listCallback.onMessage(AppConfig.dataErrorMessage);
                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    //-----------------------------获取默认地址-----------------------------------------

    public interface AddressDefaultCallback {
        void onDefaultAddress(AddressDefaultModel.DataBean data);

        void onMessage(String data);
    }

    public void setDefaultAddressCallback(AddressDefaultCallback callback) {
        this.defaultCallback = callback;
    }

    /**
     * Sends only the token, and the server picks the default address.
     */
    public void loadDefaultAddress() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        ApiRequests.getDefaultAddress(params, new Response.Listener<AddressDefaultModel>() {
            @Override
            public void onResponse(AddressDefaultModel response) {
                handleResponse(response);
            }

            public void handleResponse(AddressDefaultModel data) {
                if (data != null) {
                    if (data.getCode() == 0) {
                        // The default address payload is forwarded unchanged and may be null when
                        // the server returns none.
                        if (null!=defaultCallback)defaultCallback.onDefaultAddress(data.getData());
                    } else {
                        if (null!=defaultCallback)defaultCallback.onMessage(data.getMessage());
                    }
                } else {
                    if (null!=defaultCallback)defaultCallback.onMessage(AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (null!=defaultCallback)defaultCallback.onMessage(AppConfig.dataErrorMessage);
                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }
}
