/*
 * Loads tutorial-book data from the server level by level: top categories, sub categories, a third
 * level, book lists, one book's detail, its audio or video list and its training list, plus a
 * teacher class count. Every loader builds a map holding the user's token and at most one id,
 * calls an ApiRequests method and routes the reply to that section's own callback field. Code 0
 * hands the data over unchecked, a non-zero code passes the server message, and a null reply or
 * Volley error passes a fixed AppConfig text. The cancel methods drop pending requests by tag
 * string, which must match the tag the request was sent with.
 */
package com.talvalio.manager_common;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.network.RequestManager2;
import com.talvalio.ApiRequests;
import com.quanebex.baselibray.models.BaseNetModel;
import com.melvolor.models.LibTeachCategoryList;
import com.melvolor.models.LibTeachTextBookAudioList;
import com.melvolor.models.LibTeachTextBookDetail;
import com.melvolor.models.LibTeachTextBookList;
import com.melvolor.models.LibTeachTextBookSubList;
import com.melvolor.models.LibTeachTextBookThirdList;
import com.melvolor.models.LibTeachTextBookTrainList;
import com.melvolor.models.LibVideoSubCategoryList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教程书的操作类
 */

public class BookManager {

    public interface CategoryCallback {
        void onCategories(List<LibTeachCategoryList.DataBean> categories);

        void onError(String err);
    }

    /**
     * Each section keeps its own callback field, so loads of different levels can overlap and each
     * reply reaches only its own listener.
     */
    private CategoryCallback categoryCallback;

    public void setCategoryCallback(CategoryCallback categoryCallback) {
        this.categoryCallback = categoryCallback;
    }

    /**
     * The top level needs no id, so only the token is sent.
     */
    public void loadCategories() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        ApiRequests.getTeachCategories(params, new Response.Listener<LibTeachCategoryList>() {
            @Override
            public void onResponse(LibTeachCategoryList response) {
                if (response != null) {
                    // getData is passed on without a null check, so a code-0 reply without data
                    // reaches onCategories as null.
                    if (response.getCode() == 0) {
                        if (categoryCallback != null) {
                            categoryCallback.onCategories(response.getData());
                        }
                    } else {
                        if (categoryCallback != null) {
                            categoryCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (categoryCallback != null) {
                        categoryCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Every Volley error, including a lost connection, gives the same generic text
                // here; only loadBaseModel singles out NoConnectionError.
                if (categoryCallback != null) {
                    categoryCallback.onError(AppConfig.dataErrorMessage);
                }

                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * Its items are LibVideoSubCategoryList.DataBean, a different model type from the book lists
     * loaded further down.
     */
    public interface CategoryListCallback {
        void onSubCategories(List<LibVideoSubCategoryList.DataBean> categories);

        void onError(String err);
    }

    private CategoryListCallback subCategoryCallback;

    public void setSubCategoryCallback(CategoryListCallback subCategoryCallback) {
        this.subCategoryCallback = subCategoryCallback;
    }

    /**
     * Sends the given category_id as a string under "category_id".
     */
    public void loadSubCategories(String category_id) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("category_id", category_id);

        ApiRequests.getVideoSubCategoryList(params, new Response.Listener<LibVideoSubCategoryList>() {
            @Override
            public void onResponse(LibVideoSubCategoryList response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (subCategoryCallback != null) {
                            // Like every loader here, a code-0 list may be null or empty and is
                            // forwarded as is.
                            subCategoryCallback.onSubCategories(response.getData());
                        }
                    } else {
                        if (subCategoryCallback != null) {
                            subCategoryCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (subCategoryCallback != null) {
                        subCategoryCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (subCategoryCallback != null) {
                    subCategoryCallback.onError(AppConfig.dataErrorMessage);
                }

                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    public interface SubTextBookCallback {
        void onSubTextBooks(List<LibTeachTextBookSubList.DataBean> books);

        void onError(String err);
    }

    private SubTextBookCallback textBookSubCallback;

    public void setSubTextBookCallback(SubTextBookCallback textBookSubCallback) {
        this.textBookSubCallback = textBookSubCallback;
    }

    /**
     * Takes an int and stringifies it for the request; e.g. 12 is sent as "12" under
     * "content_type_id".
     */
    public void loadSubTextBooks(int category_id) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("content_type_id", "" + category_id);
        // Uses the getSubCategoryList request, while the reply goes to the sub-text-book callback,
        // not to subCategoryCallback.
        ApiRequests.getSubCategoryList(params, new Response.Listener<LibTeachTextBookSubList>() {
            @Override
            public void onResponse(LibTeachTextBookSubList response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (textBookSubCallback != null) {
                            textBookSubCallback.onSubTextBooks(response.getData());
                        }
                    } else {
                        if (textBookSubCallback != null) {
                            textBookSubCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (textBookSubCallback != null) {
                        textBookSubCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (textBookSubCallback != null) {
                    textBookSubCallback.onError(AppConfig.dataErrorMessage);
                }

                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * 取消加载的一级分类
     */
    public void cancelCategories() {
        // Only cancels a pending request whose tag is exactly "app_get_category_list".
        RequestManager2.getInstance().cancelRequests("app_get_category_list");
    }

    /**
     * 取消加载的二级分类
     */
    public void cancelSubCategories() {
        // Only cancels a pending request whose tag is exactly "app_get_sub_category_list".
        RequestManager2.getInstance().cancelRequests("app_get_sub_category_list");
    }


    /*****************************************************************************
     *                            有三级分类
     *****************************************************************************/
    public interface TextBookThirdCallback {
        void onThirdTextBooks(List<LibTeachTextBookThirdList.DataBean> books);

        void onError(String err);
    }

    /**
     * Receives the replies of loadThirdTextBooks only.
     */
    private TextBookThirdCallback textBookThirdCallback;

    public void setTextBookThirdCallback(TextBookThirdCallback textBookThirdCallback) {
        this.textBookThirdCallback = textBookThirdCallback;
    }

    /**
     * 加载三级的分类
     */
    public void loadThirdTextBooks(String sub_category_id) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        // The third level is keyed by the second-level id, sent under "sub_category_id".
        params.put("sub_category_id", sub_category_id);

        ApiRequests.getSubSubCategoryList(params, new Response.Listener<LibTeachTextBookThirdList>() {
            @Override
            public void onResponse(LibTeachTextBookThirdList response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (textBookThirdCallback != null) {
                            textBookThirdCallback.onThirdTextBooks(response.getData());
                        }
                    } else {
                        if (textBookThirdCallback != null) {
                            // A non-zero code passes the server's message unchanged, which may be
                            // whatever text the server sent.
                            textBookThirdCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (textBookThirdCallback != null) {
                        textBookThirdCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (textBookThirdCallback != null) {
                    textBookThirdCallback.onError(AppConfig.dataErrorMessage);
                }

                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });

    }


    /*****************************************************************************
     *                           教程书的列表
     *****************************************************************************/
    public interface TextBookCallback {
        void onTextBooks(List<LibTeachTextBookList.DataBean> books);

        void onError(String err);
    }

    /**
     * Receives the replies of loadTextBooks only.
     */
    private TextBookCallback textBookCallback;

    public void setTextBookCallback(TextBookCallback textBookCallback) {
        this.textBookCallback = textBookCallback;
    }

    /**
     * 加载教程书
     */
    public void loadTextBooks(String category_id) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        // Uses the same "category_id" key as loadSubCategories but a different request, so the
        // same id can serve both.
        params.put("category_id", category_id);

        ApiRequests.getTextbookList(params, new Response.Listener<LibTeachTextBookList>() {
            @Override
            public void onResponse(LibTeachTextBookList response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (textBookCallback != null) {
                            textBookCallback.onTextBooks(response.getData());
                        }
                    } else {
                        if (textBookCallback != null) {
                            textBookCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (textBookCallback != null) {
                        textBookCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (textBookCallback != null) {
                    textBookCallback.onError(AppConfig.dataErrorMessage);
                }

                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * 取消加载列表
     */
    public void cancelTextBooks() {
        // Only cancels a pending request whose tag is exactly "app_get_textbook_list".
        RequestManager2.getInstance().cancelRequests("app_get_textbook_list");
    }



    /*******************************************************************************
     *                   获取教程书的详情
     ******************************************************************************/
    public interface TextBookDetailCallback {
        void onDetail(LibTeachTextBookDetail.DataBean model);

        void onError(String text);
    }

    /**
     * Receives the replies of loadTextBookDetail only.
     */
    private TextBookDetailCallback textBookDetailCallback;

    public void setTextBookDetailCallback(TextBookDetailCallback callback) {
        this.textBookDetailCallback = callback;
    }

    /**
     * 加载教程书的详情
     */
    public void loadTextBookDetail(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        // The book is identified by a single "id" parameter.
        params.put("id", id);
        ApiRequests.getTextbookDetail(params, new Response.Listener<LibTeachTextBookDetail>() {
            @Override
            public void onResponse(LibTeachTextBookDetail response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (textBookDetailCallback != null) {
                            // Delivers one model rather than a list; with code 0 and no data it is
                            // null, as nothing checks it.
                            textBookDetailCallback.onDetail(response.getData());
                        }
                    } else {
                        if (textBookDetailCallback != null) {
                            textBookDetailCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (textBookDetailCallback != null) {
                        textBookDetailCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (textBookDetailCallback != null) {
                    textBookDetailCallback.onError(AppConfig.dataErrorMessage);
                }

                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * 取消加载详情
     */
    public void cancelTextBookDetail() {
        // Only cancels a pending request whose tag is exactly "app_get_textbook_detail".
        RequestManager2.getInstance().cancelRequests("app_get_textbook_detail");
    }


    /*****************************************************************************
     *                  音视频列表
     *****************************************************************************/
    public interface AudioCallback {
        void onAudios(List<LibTeachTextBookAudioList.DataBean> models);

        void onError(String err);
    }

    /**
     * Receives the replies of loadAudioList only.
     */
    private AudioCallback audioCallback;

    public void setAudioCallback(AudioCallback audioCallback) {
        this.audioCallback = audioCallback;
    }

    /**
     * 加载音视频
     */
    public void loadAudioList(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        // Sends the same "id" key as the detail and training requests.
        params.put("id", id);

        ApiRequests.getTextbookAudioList(params, new Response.Listener<LibTeachTextBookAudioList>() {
            @Override
            public void onResponse(LibTeachTextBookAudioList response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (audioCallback != null) {
                            // One list is delivered for both audio and video items; the caller
                            // tells them apart from the item data.
                            audioCallback.onAudios(response.getData());
                        }
                    } else {
                        if (audioCallback != null) {
                            audioCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (audioCallback != null) {
                        audioCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (audioCallback != null) {
                    audioCallback.onError(AppConfig.dataErrorMessage);
                }

                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * 取消加载音频或者视频
     */
    public void cancelAudioList() {
        // Only cancels a pending request whose tag is exactly "app_get_textbook_audio_list".
        RequestManager2.getInstance().cancelRequests("app_get_textbook_audio_list");
    }


    /******************************************************************************
     *             练习的列表
     ******************************************************************************/
    public interface TrainCallback {
        void onTrains(List<LibTeachTextBookTrainList.DataBean> models);

        void onError(String err);
    }

    /**
     * Receives the replies of loadTrainList only.
     */
    private TrainCallback trainCallback;

    public void setTrainCallback(TrainCallback trainCallback) {
        this.trainCallback = trainCallback;
    }

    /**
     * 加载练习列表
     */
    public void loadTrainList(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        // Sends the same "id" key as the detail and audio requests.
        params.put("id", id);
        ApiRequests.getTextbookTrainList(params, new Response.Listener<LibTeachTextBookTrainList>() {
            @Override
            public void onResponse(LibTeachTextBookTrainList response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (trainCallback != null) {
                            // The training list follows the same code-0 rule as the other loaders
                            // and is forwarded unchecked.
                            trainCallback.onTrains(response.getData());
                        }
                    } else {
                        if (trainCallback != null) {
                            trainCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (trainCallback != null) {
                        trainCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (trainCallback != null) {
                    trainCallback.onError(AppConfig.dataErrorMessage);
                }

                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * 取消加载练习列表
     */
    /**
     * Cancels every kind of request this manager may still have pending.
     */
    public void release() {
        cancelCategories();
        cancelSubCategories();
        cancelTextBooks();
        cancelTextBookDetail();
        cancelAudioList();
        cancelTrainList();
    }

    public void cancelTrainList() {
        // Only cancels a pending request whose tag is exactly "app_get_textbook_train_list".
        RequestManager2.getInstance().cancelRequests("app_get_textbook_train_list");
    }

    /******************************************************************************
     *                  基础数据
     ******************************************************************************/

    public interface CountListener {
        /**
         * Receives the whole BaseNetModel, with its code and message, rather than extracted data.
         */
        void onModel(BaseNetModel model);

        void onError(String err);
    }

    /**
     * Receives the replies of loadBaseModel only.
     */
    private CountListener baseModelCallback;

    public void setBaseModelCallback(CountListener baseModelCallback) {
        this.baseModelCallback = baseModelCallback;
    }

    /**
     * 加载基础数据
     */
    public void loadBaseModel() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        // Any non-null reply reaches onModel whatever its code, so the caller must check getCode
        // itself.
        ApiRequests.getTeacherClassCount(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (baseModelCallback != null) {
                        baseModelCallback.onModel(response);
                    }
                } else {
                    // A null reply gives the fail text.
                    if (baseModelCallback != null) {
                        baseModelCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.log("tag", "volleyError:" + volleyError);
                // The only loader in this class that gives a missing connection the network
                // message; other Volley errors get the generic error text.
                if (volleyError instanceof NoConnectionError) {
                    if (baseModelCallback != null) {
                        baseModelCallback.onError(AppConfig.networkErrorMessage);
                    }
                } else {
                    if (baseModelCallback != null) {
                        baseModelCallback.onError(AppConfig.dataErrorMessage);
                    }
                }
            }
        });
    }
}
