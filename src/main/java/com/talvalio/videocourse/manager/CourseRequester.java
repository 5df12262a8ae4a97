/*
 * Fetches video-course, teaching and master data from a remote API and hands each result to a
 * caller-supplied callback. Each load method puts the current user token and its arguments into a
 * parameter map, passes that map to an `ApiRequests` call, and turns the Volley response into
 * `onSuccess` or `onError` on the matching callback field. Callers register a callback with its
 * setter, then call the load method. Listeners read the callback field only when the response
 * arrives. The cancel methods drop pending requests by a fixed tag string through the shared
 * `RequestManager2` instance.
 */
package com.talvalio.videocourse.manager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.network.RequestManager2;
import com.talvalio.ApiRequests;
import com.quanebex.baselibray.models.BaseNetModel;
import com.melvolor.models.LibMasterChannelList;
import com.melvolor.models.LibTeachADetail;
import com.melvolor.models.LibTeachAItemList;
import com.melvolor.models.LibTeachAList;
import com.melvolor.models.LibVideoCourseDetail;
import com.melvolor.models.LibVideoCourseList;
import com.melvolor.models.LibVideoCourseResource;
import com.melvolor.models.MasterDetailModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseRequester {
    /**
     * Each field holds the single listener for one request kind and may stay null. Listeners read
     * the field when the response comes back, not when the request is sent. So replacing the field
     * before the reply redirects the result, and setting it to null drops the result silently.
     */
    private VideoCourseListCallback videoCourseListCallback;
    private VideoCourseDetailCallback videoCourseDetailCallback;
    private TeachListCallback teachListCallback;
    private TeachDetailCallback teachDetailCallback;
    private TeachSongListCallback teachSongListCallback;
    private ResourceCallback resourceCallback;
    private BaseCallback baseCallback;
    private MasterChannelCallback masterChannelCallback;
    private MasterDetailCallback masterDetailCallback;


    /**
     * Register before calling `loadVideoCourseList`, or before its reply arrives at the latest.
     * Every outstanding list request reports to whichever callback is set at that moment.
     */
    public void setVideoCourseListCallback(VideoCourseListCallback videoCourseListCallback) {
        this.videoCourseListCallback = videoCourseListCallback;
    }

    /**
     * 视频课程列表
     *
     * @param categoryId
     */
    public void loadVideoCourseList(String categoryId, String masterId, String subCategoryId) {
        // A new map is built on every call, so parameters from one request never leak into the
        // next.
        Map<String, String> hashMap = new HashMap<>();
        // The token is read from `UserManager` at call time, so a login or logout between calls
        // changes what the next request sends.
        hashMap.put("token", UserManager.getInstance().getToken());
        hashMap.put("category_id", categoryId);
        hashMap.put("master_id", masterId);
        hashMap.put("sub_category_id", subCategoryId);
        ApiRequests.getVideoCourseList(hashMap, new Response.Listener<LibVideoCourseList>() {
            @Override
            public void onResponse(LibVideoCourseList data) {
                // Three outcomes feed the callback. A parsed body with code 0 gives `onSuccess`
                // with its data. Any other code gives `onError` with the server's message. A null
                // body gives `onError` with the generic fail text. For example, a reply with code
                // 1 and message "x" produces `onError("x")`.
                if (data != null) {
                    if (data.getCode() == 0) {
                        if (videoCourseListCallback != null) {
                            videoCourseListCallback.onSuccess(data.getData());
                        }
                    } else {
                        if (videoCourseListCallback != null) {
                            videoCourseListCallback.onError(data.getMessage());
                        }
                    }
                } else {
                    if (videoCourseListCallback != null) {
                        // A null parsed body reports `AppConfig.dataFailMessage`. A transport
                        // failure below reports `dataErrorMessage` instead, so callers can tell
                        // the two cases apart by text.
                        videoCourseListCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or HTTP failures never reach `onResponse`. They arrive here and always
                // map to the fixed error text, discarding the Volley detail for the caller.
                if (videoCourseListCallback != null) {
                    videoCourseListCallback.onError(AppConfig.dataErrorMessage);
                }

                // Logging happens after the callback. A null error message is concatenated as the
                // text "null" rather than failing.
                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    public void cancelVideoCourseList() {
        // Cancels every request queued under this tag string. A cancelled request calls neither
        // listener, so the callback gets no `onError` either.
        RequestManager2.getInstance().cancelRequests("app_get_video_course_list");
    }

    /**
     * Receives the `data` list from a code-0 list response, or a message string on failure.
     */
    public interface VideoCourseListCallback {
        void onSuccess(List<LibVideoCourseList.DataBean> list);

        void onError(String error);
    }


    /**
     * Same contract as the other setters: one detail callback per instance, read at reply time.
     */
    public void setVideoCourseDetailCallback(VideoCourseDetailCallback videoCourseDetailCallback) {
        this.videoCourseDetailCallback = videoCourseDetailCallback;
    }

    /**
     * Sends the course id under the key "id" with the token. It resolves to a single `DataBean`
     * via the same code-0 / message / null-body branching as the list load.
     */
    public void loadVideoCourseDetail(String videoCourseId) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserManager.getInstance().getToken());
        hashMap.put("id", videoCourseId);
        ApiRequests.getVideoCourseDetail(hashMap, new Response.Listener<LibVideoCourseDetail>() {
            @Override
            public void onResponse(LibVideoCourseDetail data) {
                // A non-null body with a nonzero code still counts as a failure; only code 0
                // delivers data.
                if (data != null) {
                    if (data.getCode() == 0) {
                        if (videoCourseDetailCallback != null) {
                            videoCourseDetailCallback.onSuccess(data.getData());
                        }
                    } else {
                        if (videoCourseDetailCallback != null) {
                            videoCourseDetailCallback.onError(data.getMessage());
                        }
                    }
                } else {
                    if (videoCourseDetailCallback != null) {
                        videoCourseDetailCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (videoCourseDetailCallback != null) {
                    videoCourseDetailCallback.onError(AppConfig.dataErrorMessage);
                }

                // Logged after the callback, so the caller reacts before the log line is written.
                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * Drops pending detail requests by tag; the callback is not notified.
     */
    public void cancelVideoCourseDetail() {
        RequestManager2.getInstance().cancelRequests("app_get_video_course_detail");
    }

    public interface VideoCourseDetailCallback {
        void onSuccess(LibVideoCourseDetail.DataBean dataBean);

        void onError(String error);
    }


    /**
     * Used by `loadTeachList`, which has no matching cancel method in this class.
     */
    public void setTeachListCallback(TeachListCallback teachListCallback) {
        this.teachListCallback = teachListCallback;
    }

    /**
     * 教唱
     *
     * @param categoryId
     */
    public void loadTeachList(String categoryId) {
        // Besides the token and category, this request always adds a fixed page value.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserManager.getInstance().getToken());
        hashMap.put("category_id", categoryId);
        // The page argument is the constant string "-1" on every call; callers cannot choose a
        // page.
        hashMap.put("page", "-1");
        ApiRequests.getTeachingList(hashMap, new Response.Listener<LibTeachAList>() {
            @Override
            public void onResponse(LibTeachAList data) {
                if (data != null) {
                    if (data.getCode() == 0) {
                        // Passes the single `DataBean` from the reply straight through, with no
                        // copying or filtering.
                        if (teachListCallback != null) {
                            teachListCallback.onSuccess(data.getData());
                        }
                    } else {
                        if (teachListCallback != null) {
                            teachListCallback.onError(data.getMessage());
                        }
                    }
                } else {
                    if (teachListCallback != null) {
                        teachListCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The generic error text replaces whatever the Volley error carried.
                if (teachListCallback != null) {
                    teachListCallback.onError(AppConfig.dataErrorMessage);
                }

                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    public interface TeachListCallback {
        /**
         * The success value is one `DataBean` object, not a list, unlike the video-course list
         * callback.
         */
        void onSuccess(LibTeachAList.DataBean dataBean);

        void onError(String error);
    }


    public void setTeachDetailCallback(TeachDetailCallback teachDetailCallback) {
        this.teachDetailCallback = teachDetailCallback;
    }

    /**
     * teaching详情
     *
     * @param teachingId
     */
    public void loadTeachDetail(String teachingId) {
        // The teaching id travels under the key "id", the same key the video-course detail uses
        // for its id.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserManager.getInstance().getToken());
        hashMap.put("id", teachingId);
        ApiRequests.getTeachingDetail(hashMap, new Response.Listener<LibTeachADetail>() {
            @Override
            public void onResponse(LibTeachADetail data) {
                if (data != null) {
                    if (data.getCode() == 0) {
                        if (teachDetailCallback != null) {
                            teachDetailCallback.onSuccess(data.getData());
                        }
                    } else {
                        if (teachDetailCallback != null) {
                            teachDetailCallback.onError(data.getMessage());
                        }
                    }
                } else {
                    if (teachDetailCallback != null) {
                        teachDetailCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (teachDetailCallback != null) {
                    teachDetailCallback.onError(AppConfig.dataErrorMessage);
                }

                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * Drops pending teaching-detail requests by tag without calling the callback.
     */
    public void cancelTeachDetail() {
        RequestManager2.getInstance().cancelRequests("app_get_teaching_detail");
    }

    public interface TeachDetailCallback {
        void onSuccess(LibTeachADetail.DataBean dataBean);

        void onError(String error);
    }


    /**
     * Set before `loadTeachSongList`; the song-list listener looks the field up only on reply.
     */
    public void setTeachSongListCallback(TeachSongListCallback teachSongListCallback) {
        this.teachSongListCallback = teachSongListCallback;
    }

    /**
     * teaching歌曲列表
     *
     * @param teachingId
     */
    public void loadTeachSongList(String teachingId) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserManager.getInstance().getToken());
        // Here the teaching id is sent under "teaching_id", not "id" as in `loadTeachDetail`, so
        // the same id is keyed differently per endpoint.
        hashMap.put("teaching_id", teachingId);
        // As with the teaching list, the page is fixed to the string "-1".
        hashMap.put("page", "-1");
        ApiRequests.getTeachingSongList(hashMap, new Response.Listener<LibTeachAItemList>() {
            @Override
            public void onResponse(LibTeachAItemList data) {
                if (data != null) {
                    if (data.getCode() == 0) {
                        if (teachSongListCallback != null) {
                            teachSongListCallback.onSuccess(data.getData());
                        }
                    } else {
                        if (teachSongListCallback != null) {
                            teachSongListCallback.onError(data.getMessage());
                        }
                    }
                } else {
                    if (teachSongListCallback != null) {
                        teachSongListCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (teachSongListCallback != null) {
                    teachSongListCallback.onError(AppConfig.dataErrorMessage);
                }

                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * Drops pending song-list requests by tag; no callback fires for them.
     */
    public void cancelTeachSongList() {
        RequestManager2.getInstance().cancelRequests("app_get_teaching_song_list");
    }

    public interface TeachSongListCallback {
        void onSuccess(LibTeachAItemList.DataBean dataBean);

        void onError(String error);
    }


    public void setResourceCallback(ResourceCallback resourceCallback) {
        this.resourceCallback = resourceCallback;
    }

    /**
     * 课程视频资源
     *
     * @param videoCourseId
     */
    public void loadVideoCourseResource(String videoCourseId) {
        // The resource request sends the course id under "id", the same map shape as
        // `loadVideoCourseDetail`, but goes to a different `ApiRequests` call.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserManager.getInstance().getToken());
        hashMap.put("id", videoCourseId);
        ApiRequests.getVideoCourseResourceList(hashMap, new Response.Listener<LibVideoCourseResource>() {
            @Override
            public void onResponse(LibVideoCourseResource data) {
                if (data != null) {
                    if (data.getCode() == 0) {
                        if (resourceCallback != null) {
                            // The parameter is named `resourceBeanList` in the interface, but what
                            // arrives is the single `DataBean` returned by `getData`.
                            resourceCallback.onSuccess(data.getData());
                        }
                    } else {
                        if (resourceCallback != null) {
                            resourceCallback.onError(data.getMessage());
                        }
                    }
                } else {
                    if (resourceCallback != null) {
                        resourceCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (resourceCallback != null) {
                    resourceCallback.onError(AppConfig.dataErrorMessage);
                }

                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * Drops pending resource requests by tag without notifying the callback.
     */
    public void cancelVideoCourseResource() {
        RequestManager2.getInstance().cancelRequests("app_get_video_course_resource_list");
    }

    public interface ResourceCallback {
        void onSuccess(LibVideoCourseResource.DataBean resourceBeanList);

        void onError(String error);
    }


    public void setBaseCallback(BaseCallback baseCallback) {
        this.baseCallback = baseCallback;
    }

    /**
     * Calls `ApiRequests.buyVideoCourse` with the token and the course id under "id". Its result
     * goes to `baseCallback`.
     */
    public void loadBaseResult(String videoCourseId) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserManager.getInstance().getToken());
        hashMap.put("id", videoCourseId);
        ApiRequests.buyVideoCourse(hashMap, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel data) {
                // Unlike every other loader here, the code field is not checked. Any non-null
                // body, including one with a nonzero code, goes to `onSuccess`, so the callback
                // must inspect the model's code and message itself.
                if (data != null) {
                    if (baseCallback != null) {
                        baseCallback.onSuccess(data);
                    }
                } else {
                    if (baseCallback != null) {
                        baseCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Transport failures still map to the generic error text, the same as the other
                // loaders.
                if (baseCallback != null) {
                    baseCallback.onError(AppConfig.dataErrorMessage);
                }

                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    public interface BaseCallback {
        /**
         * Receives the whole response model rather than its data, because success is not decided
         * here.
         */
        void onSuccess(BaseNetModel baseNetModel);

        void onError(String error);
    }


    public void setMasterChannelCallback(MasterChannelCallback masterChannelCallback) {
        this.masterChannelCallback = masterChannelCallback;
    }

    /**
     * master分类列表
     *
     * @param categoryId
     */
    public void loadMasterChannels(String categoryId) {
        // Masters are filtered by the category id sent with the token.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserManager.getInstance().getToken());
        hashMap.put("category_id", categoryId);
        ApiRequests.getMasterList(hashMap, new Response.Listener<LibMasterChannelList>() {
            @Override
            public void onResponse(LibMasterChannelList data) {
                if (data != null) {
                    if (data.getCode() == 0) {
                        if (masterChannelCallback != null) {
                            // A code-0 reply passes the `data` list through unchanged.
                            masterChannelCallback.onSuccess(data.getData());
                        }
                    } else {
                        if (masterChannelCallback != null) {
                            masterChannelCallback.onError(data.getMessage());
                        }
                    }
                } else {
                    if (masterChannelCallback != null) {
                        masterChannelCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (masterChannelCallback != null) {
                    masterChannelCallback.onError(AppConfig.dataErrorMessage);
                }

                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * Drops pending master-list requests by tag; no `onError` follows.
     */
    public void cancelMasterList() {
        RequestManager2.getInstance().cancelRequests("app_get_master_list");
    }

    public interface MasterChannelCallback {
        void onSuccess(List<LibMasterChannelList.DataBean> listBeans);

        void onError(String error);
    }


    public void setMasterDetailCallback(MasterDetailCallback masterDetailCallback) {
        this.masterDetailCallback = masterDetailCallback;
    }

    public void loadMasterDetail(String masterId) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserManager.getInstance().getToken());
        // The master id is sent under "master_id", the same key `loadVideoCourseList` uses for its
        // master filter.
        hashMap.put("master_id", masterId);
        ApiRequests.getMasterDetail(hashMap, new Response.Listener<MasterDetailModel>() {
            @Override
            public void onResponse(MasterDetailModel masterDetailModel) {
                if (masterDetailModel != null) {
                    // Success and server-error handling match the other loaders: code 0 gives
                    // data, any other code gives the server message.
                    if (masterDetailModel.getCode() == 0) {
                        if (masterDetailCallback != null) {
                            masterDetailCallback.onSuccess(masterDetailModel.getData());
                        }
                    } else {
                        if (masterDetailCallback != null) {
                            masterDetailCallback.onError(masterDetailModel.getMessage());
                        }
                    }
                } else {
                    if (masterDetailCallback != null) {
                        masterDetailCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // This error path logs the whole `VolleyError` object and logs it before calling
                // back, unlike the other loaders.
                LogUtil.log("tag", "volleyError:" + volleyError);
                if (masterDetailCallback != null) {
                    // The error text comes from `ApiRequests.getErrorMessage` on the actual Volley
                    // error rather than the fixed `AppConfig.dataErrorMessage`, so this callback
                    // can get transport-specific text.
                    masterDetailCallback.onError(ApiRequests.getErrorMessage(volleyError));
                }
            }
        });
    }

    public interface MasterDetailCallback {
        /**
         * Receives the `DataBean` from a code-0 master-detail reply.
         */
        void onSuccess(MasterDetailModel.DataBean masterDetailModel);

        void onError(String error);
    }
}
