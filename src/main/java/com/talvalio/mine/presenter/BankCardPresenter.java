/*
 * Wraps the bank-card and withdrawal requests of ApiRequests. Each public load or action method
 * builds a fresh token map, adds its own fields and sends one request. Each reply is routed to the
 * callback interface set through the matching setter. The callback field is read when the reply
 * arrives, and a reply whose callback is null is dropped. A reply counts as success only when it
 * is non-null and its code is 0, and bindCard also needs at least one card.
 */
package com.talvalio.mine.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.helper.LoadingDialogHelper;
import com.dorlelor.utils.UserManager;
import com.quanebex.baselibray.models.BaseNetModel;
import com.talvalio.ApiRequests;
import com.melvolor.models.BindCardListModel;
import com.melvolor.models.CardOfBankModel;
import com.melvolor.models.LastUseCardModel;
import com.melvolor.models.UserCanWithdrawalsModel;
import com.melvolor.models.WithdrawalsDescModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 银行卡与提现：卡bin查询、绑卡、提现、可提现金额、提现说明、已绑卡列表和最近提现卡
 */
public class BankCardPresenter {

    /**
     * 卡bin查询回调
     */
    public interface CardCallback {
        void onFailed(String msg);

        void onSuccess(CardOfBankModel.DataBean dataBean);

        /**
         * Called when the lookup returned code 0 but carried no data.
         */
        void onEmpty();
    }

    /**
     * 最近一次提现的银行卡
     */
    public interface LastCardCallback {
        void onCardLoaded(LastUseCardModel.DataBean cardInfo);

        void onCardFailed(String err);
    }

    /**
     * 绑卡、提现、可提现金额与提现说明的回调
     */
    public interface WithdrawCallback {
        /**
         * Receives the id of the first card in the bind reply.
         */
        void onCardBound(int id);

        void onBindFailed(String msg);

        void onWithdrawSuccess();

        void onWithdrawFailed(String msg);

        /**
         * The withdrawal request did not reach the server or got no reply.
         */
        void onWithdrawTryLater(String msg);

        void onCanWithdrawals(UserCanWithdrawalsModel.DataBean dataBean);

        /**
         * Gets no message: a null reply, a non-zero code and a network error all end here in the
         * same way.
         */
        void onCanWithdrawalsFailed();

        void onWithdrawalsDesc(WithdrawalsDescModel.DataBean dataBean);

        /**
         * Like onCanWithdrawalsFailed, every kind of failure ends here without a message.
         */
        void onWithdrawalsDescFailed();
    }

    /**
     * 已绑定银行卡列表
     */
    public interface BankCardListCallback {
        void onSuccess(List<BindCardListModel.DataBean> cardList);

        void onFailure();
    }

    private CardCallback cardCallback;
    private LastCardCallback lastCardCallback;
    private WithdrawCallback withdrawCallback;
    private BankCardListCallback bankCardListCallback;
    private LoadingDialogHelper loadingDialog;

    public void setCardCallback(CardCallback cardCallback) {
        this.cardCallback = cardCallback;
    }

    public void setLastCardCallback(LastCardCallback lastCardCallback) {
        this.lastCardCallback = lastCardCallback;
    }

    public void setWithdrawCallback(WithdrawCallback withdrawCallback) {
        this.withdrawCallback = withdrawCallback;
    }

    public void setBankCardListCallback(BankCardListCallback bankCardListCallback) {
        this.bankCardListCallback = bankCardListCallback;
    }

    /**
     * The dialog is made on the first call, so the context must be an Activity.
     */
    public void showLoading(Context context, String msg) {
        // Later calls reuse the existing dialog and ignore the context they pass.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogHelper(context);
        }
        loadingDialog.showMessage(msg);
    }

    public void dismissLoading() {
        // Does nothing when showLoading was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A new map for each request, so fields added by one method never carry over into another
     * request.
     */
    private Map<String, String> tokenParams() {
        Map<String, String> map = new HashMap<>();
        // The token is read when the request is built, so a login change between calls takes
        // effect on the next request.
        map.put("token", UserManager.getInstance().getToken());
        return map;
    }

    /**
     * 根据卡号查询所属银行
     */
    public void queryCardBank(String cardNumber) {
        // The card number is sent as given, with no trimming or format check.
        Map<String, String> map = tokenParams();
        map.put("card_number", cardNumber);
        ApiRequests.getCardOfBank(map, new Response.Listener<CardOfBankModel>() {
            @Override
            public void onResponse(CardOfBankModel response) {
                // Checked at reply time, so a callback set or cleared after the request was sent
                // decides where the reply goes.
                if (cardCallback == null) return;
                // Four outcomes: a null reply gives onFailed with the generic fail text, a
                // non-zero code gives onFailed with the server's message, code 0 without data
                // gives onEmpty, and anything else gives onSuccess.
                if (response == null) {
                    cardCallback.onFailed(AppConfig.dataFailMessage);
                } else if (response.getCode() != 0) {
                    cardCallback.onFailed(response.getMessage());
                } else if (response.getData() == null) {
                    cardCallback.onEmpty();
                } else {
                    cardCallback.onSuccess(response.getData());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (cardCallback != null) {
                    // Network and parse errors also end in onFailed, with the text from
                    // ApiRequests.getErrorMessage, in the same form as a server refusal.
                    cardCallback.onFailed(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 获取最近一次提现使用的银行卡
     */
    public void loadLastUseCard() {
        ApiRequests.getLastWithdrawalCard(tokenParams(), new Response.Listener<LastUseCardModel>() {
            @Override
            public void onResponse(LastUseCardModel response) {
                if (lastCardCallback == null) return;
                // onCardLoaded gets whatever data came with code 0, null included; only a null
                // reply or a non-zero code reaches onCardFailed.
                if (response != null && response.getCode() == 0) {
                    lastCardCallback.onCardLoaded(response.getData());
                } else {
                    lastCardCallback.onCardFailed(response == null ? AppConfig.dataFailMessage : response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (lastCardCallback != null) {
                    lastCardCallback.onCardFailed(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 绑定提现银行卡，成功后回调新卡的id
     */
    public void bindCard(String cardNumber) {
        Map<String, String> map = tokenParams();
        map.put("card_number", cardNumber);
        ApiRequests.bindWithdrawalsCard(map, new Response.Listener<BindCardListModel>() {
            @Override
            public void onResponse(BindCardListModel response) {
                if (withdrawCallback == null) return;
                if (response == null) {
                    withdrawCallback.onBindFailed(AppConfig.dataFailMessage);
                } else if (response.getCode() != 0 || response.getData() == null || response.getData().isEmpty()) {
                    withdrawCallback.onBindFailed(response.getMessage());
                } else {
                    // Only the first card's id is used, so data holding cards with ids 42 and 7,
                    // in that order, gives onCardBound(42).
                    withdrawCallback.onCardBound(response.getData().get(0).getId());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (withdrawCallback != null) {
                    withdrawCallback.onBindFailed(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 提现
     */
    public void withdraw(String cardId, String coinCount) {
        // card_id and coin_count are sent as the strings given; no check is made on them here.
        Map<String, String> map = tokenParams();
        map.put("card_id", cardId);
        map.put("coin_count", coinCount);
        ApiRequests.withdrawals(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (withdrawCallback == null) return;
                // A null reply counts as try-later, the same as a network error; only a reply with
                // a non-zero code reaches onWithdrawFailed.
                if (response == null) {
                    withdrawCallback.onWithdrawTryLater(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    withdrawCallback.onWithdrawSuccess();
                } else {
                    withdrawCallback.onWithdrawFailed(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (withdrawCallback != null) {
                    // Any Volley error goes to onWithdrawTryLater, with its text from
                    // getErrorMessage.
                    withdrawCallback.onWithdrawTryLater(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 获取可提现金额、手续费和最低提现金额
     */
    public void loadCanWithdrawals() {
        ApiRequests.getUserCanWithdrawals(tokenParams(), new Response.Listener<UserCanWithdrawalsModel>() {
            @Override
            public void onResponse(UserCanWithdrawalsModel response) {
                if (withdrawCallback == null) return;
                if (response != null && response.getCode() == 0) {
                    // The data is passed on as returned, without a null check.
                    withdrawCallback.onCanWithdrawals(response.getData());
                } else {
                    // Null replies and non-zero codes share this path, and no reason reaches the
                    // screen.
                    withdrawCallback.onCanWithdrawalsFailed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (withdrawCallback != null) {
                    withdrawCallback.onCanWithdrawalsFailed();
                }
            }
        });
    }

    /**
     * 获取提现说明与协议链接
     */
    public void loadWithdrawalsDesc() {
        ApiRequests.getWithdrawalsDesc(tokenParams(), new Response.Listener<WithdrawalsDescModel>() {
            @Override
            public void onResponse(WithdrawalsDescModel response) {
                if (withdrawCallback == null) return;
                if (response != null && response.getCode() == 0) {
                    // Same success rule as the other loads: a non-null reply with code 0.
                    withdrawCallback.onWithdrawalsDesc(response.getData());
                } else {
                    withdrawCallback.onWithdrawalsDescFailed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (withdrawCallback != null) {
                    withdrawCallback.onWithdrawalsDescFailed();
                }
            }
        });
    }

    /**
     * 获取已绑定的银行卡列表
     */
    public void loadBankCardList() {
        ApiRequests.getBindCardList(tokenParams(), new Response.Listener<BindCardListModel>() {
            @Override
            public void onResponse(BindCardListModel response) {
                if (bankCardListCallback == null) return;
                if (response != null && response.getCode() == 0) {
                    // The list is handed over as the server returned it, with no null or empty
                    // check.
                    bankCardListCallback.onSuccess(response.getData());
                } else {
                    bankCardListCallback.onFailure();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (bankCardListCallback != null) {
                    // Network errors end in onFailure without a message, just like null replies
                    // and non-zero codes.
                    bankCardListCallback.onFailure();
                }
            }
        });
    }
}
