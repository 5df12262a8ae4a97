/*
 * Wraps two server calls behind callback interfaces. loadMatchDetail posts a project id and
 * reports the parsed detail or an error text to DetailCallback. requestRandomNum posts the user's
 * token and reports the random number or a message to ResultCallback. The requesting flag allows
 * only one random-number request in flight at a time. Each callback field is read when the
 * response arrives, so it may be set before or after the request starts, and a null callback just
 * drops the result.
 */
package com.talvalio.match.manager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.talvalio.ApiRequests;
import com.dorlelor.cm.models.LibGetRandomNum;
import com.melvolor.models.LibRoyalMatchDetail;

import java.util.HashMap;
import java.util.Map;

public class MatchRequestManager {
    /**
     * Set via setDetailCallback and read inside the Volley listeners; when it is null, detail
     * results and errors are discarded silently.
     */
    private DetailCallback detailCallback;

    public interface DetailCallback {
        void onDetailLoaded(LibRoyalMatchDetail.DataBean dataBean);//详情界面加载完毕

        void onDetailError(String error);//加载详情数据错误信息
    }

    public void setDetailCallback(DetailCallback detailCallback) {
        this.detailCallback = detailCallback;
    }

    /**
     * @Desc 读取比赛详情
     */
    public void loadMatchDetail(String projectId) {
        // The request body carries only the project_id key; a null projectId is stored as a null
        // value in the map.
        Map<String, String> map = new HashMap<>();
        map.put("project_id", projectId);
        ApiRequests.getRoyalMatchDetail(map, new Response.Listener<LibRoyalMatchDetail>() {
            @Override
            public void onResponse(LibRoyalMatchDetail response) {
                handleMatchDetail(response);
            }

            public void handleMatchDetail(LibRoyalMatchDetail mDetail) {
                if (null != mDetail) {
                    // A code of 0 is the only success; any other code hands the server's own
                    // message to onDetailError, even when data is present.
                    if (mDetail.getCode() == 0) {//请求数据成功
                        if (detailCallback != null) {
                            detailCallback.onDetailLoaded(mDetail.getData());
                        }
                    } else {
                        //请求数据失败
                        if (detailCallback != null) {
                            detailCallback.onDetailError(mDetail.getMessage());
                        }
                    }
                } else {//未获取到
                    //请求数据失败
                    if (detailCallback != null) {
                        // A null parsed response, as opposed to a transport failure, is reported
                        // with dataFailMessage so the caller can tell the two cases apart.
                        detailCallback.onDetailError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                //请求数据失败
                if (detailCallback != null) {
                    // Network or parse failures from Volley report dataErrorMessage, distinct from
                    // the fail and empty messages used on the success path.
                    detailCallback.onDetailError(AppConfig.dataErrorMessage);
                }
                LogUtil.error("tag", "volleyError:" + volleyError.getMessage());
            }

        });
    }

    /**
     * Receives the random number through onRandom, or a display message through onResult on every
     * failure path.
     */
    private ResultCallback randomCallback;
    /**
     * True from the moment requestRandomNum sends a request until either listener runs; no other
     * code sets or clears it.
     */
    private boolean requesting;//是否正在请求数据

    public interface ResultCallback {
        void onRandom(int random);

        void onResult(String str);
    }

    public void setRandomCallback(ResultCallback randomCallback) {
        this.randomCallback = randomCallback;
    }

    /**
     * @Desc 请求随机数
     */
    public void requestRandomNum() {//获取比赛随机数
        // A call made while a request is in flight returns at once with no callback, so the caller
        // hears back only once per accepted request.
        if (!requesting) {
            requesting = true;
            Map<String, String> map = new HashMap<>();
            map.put("token", UserManager.getInstance().getToken());
            ApiRequests.getMatchRandomAmount(map, new Response.Listener<LibGetRandomNum>() {
                @Override
                public void onResponse(LibGetRandomNum response) {
                    handleRandomNum(response);
                }

                public void handleRandomNum(LibGetRandomNum mRandomNum) {
                    // Cleared before any callback runs, so a callback may start a new request from
                    // within onRandom or onResult.
                    requesting = false;
                    if (null != mRandomNum) {
                        if (mRandomNum.getCode() == 0) {
                            LibGetRandomNum.DataBean mRandomNumBean = mRandomNum.getData();
                            if (null != mRandomNumBean) {
                                if (randomCallback != null) {
                                    randomCallback.onRandom(mRandomNumBean.getRandom());
                                }
                            } else {
                                // A success code with no data object is reported as
                                // dataEmptyMessage rather than as a number.
                                if (randomCallback != null) {
                                    randomCallback.onResult(AppConfig.dataEmptyMessage);
                                }
                            }
                        } else {
                            if (randomCallback != null) {
                                randomCallback.onResult(mRandomNum.getMessage());
                            }
                        }
                    } else {
                        if (randomCallback != null) {
                            randomCallback.onResult(AppConfig.dataFailMessage);
                        }
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // The error path must clear the flag too; otherwise every later
                    // requestRandomNum call would be ignored.
                    requesting = false;
                    if (randomCallback != null) {
                        randomCallback.onResult(AppConfig.dataErrorMessage);
                    }
                    LogUtil.error("tag", "volleyError:" + volleyError.getMessage());
                }

            });
        }
    }
}
