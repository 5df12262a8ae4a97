/*
 * Builds token-bearing request maps for buying a video course and for fetching master channels,
 * master details, teaching details, teaching items, teaching lists, course details, filtered
 * course lists and course resources. Each reply is routed to the listener slot of its kind. A
 * caller sets the listener for a kind first and then calls the matching request method, and the
 * reply arrives later through the ApiRequests callbacks. Each refresh method removes one key from
 * the shared RequestCacheManager. Two paths depart from the class-wide reply pattern: the purchase
 * request, which never checks the code, and the master detail error path, which builds its own
 * message.
 */
package com.talvalio.videocourse.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.quanebex.baselibray.models.BaseNetModel;
import com.melvolor.models.LibMasterChannelList;
import com.melvolor.models.LibTeachADetail;
import com.melvolor.models.LibTeachAItemList;
import com.melvolor.models.LibTeachAList;
import com.melvolor.models.LibVideoCourseDetail;
import com.melvolor.models.LibVideoCourseList;
import com.melvolor.models.LibVideoCourseResource;
import com.melvolor.models.MasterDetailModel;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.log.LogUtils2;
import com.dorlelor.utils.util_request.RequestCacheManager;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps the video course, master and teaching requests. Each kind has one listener slot. A setter
 * replaces the previous listener, and with none set the result is dropped. Replies follow one
 * pattern: a null reply reports AppConfig.dataFailMessage, code 0 passes getData() on, any other
 * code passes the server message, and a network failure reports AppConfig.networkErrorMessage.
 */
public class VideoCourseApi {

    /**
     * Each slot is read when its reply arrives rather than when the request is sent. So a listener
     * swapped between request and reply receives that reply, and clearing a slot to null silences
     * a request already in flight.
     */
    private MasterChannelListener channelListener;
    private VideoCourseListListener courseListListener;
    private VideoCourseDetailListener courseDetailListener;
    private VideoCourseResourceListener resourceListener;
    /**
     * Receives purchase replies. Its setter, setNetListener, sits further down, apart from the
     * other setters grouped above.
     */
    private BaseNetListener netListener;
    private MasterDetailListener masterDetailListener;
    private TeachDetailListener teachDetailListener;
    private TeachListListener teachListListener;
    private TeachItemListener teachItemListener;

    public void setTeachListListener(TeachListListener teachListListener) {
        this.teachListListener = teachListListener;
    }
    public void setCourseListListener(VideoCourseListListener courseListListener) {
        this.courseListListener = courseListListener;
    }
    public void setMasterDetailListener(MasterDetailListener masterDetailListener) {
        this.masterDetailListener = masterDetailListener;
    }
    public void setTeachDetailListener(TeachDetailListener teachDetailListener) {
        this.teachDetailListener = teachDetailListener;
    }
    public void setTeachItemListener(TeachItemListener teachItemListener){
        this.teachItemListener = teachItemListener;
    }
    public void setCourseDetailListener(VideoCourseDetailListener courseDetailListener) {
        this.courseDetailListener = courseDetailListener;
    }
    public void setResourceListener(VideoCourseResourceListener resourceListener) {
        this.resourceListener = resourceListener;
    }

    /**
     * Sends a purchase request for one course id. The reply is not checked for its code, so
     * netListener.onSuccess gets every non-null BaseNetModel, including one with a non-zero code,
     * and the receiver has to read the code itself.
     */
    public void requestBaseNet(String Id) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("id", Id);

        ApiRequests.buyVideoCourse(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (netListener != null) netListener.onSuccess(response);
                } else {
                    if (netListener != null) netListener.onError(AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures report the fixed network message, and the Volley message goes
                // only to the log.
                if (netListener != null) netListener.onError(AppConfig.networkErrorMessage);
                LogUtils2.e("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    public void refreshMasterList(){
        // Removes the master list key. In this class, requestMasterChannels is the method that
        // calls ApiRequests.getMasterList.
        RequestCacheManager.getInstance().remove("app_get_master_list");
    }

    public void refreshCourseDetail() {
        // This key is also removed by BusinessListApi.refreshCourseDetail, so calling either one
        // clears the same entry.
        RequestCacheManager.getInstance().remove("app_get_video_course_detail");
    }

    public void refreshCourseList() {
        // Removes the course list key. In this class, requestCourseListByFilter is the method that
        // calls ApiRequests.getVideoCourseList.
        RequestCacheManager.getInstance().remove("app_get_video_course_list");
    }

    public void refreshCourseResourceList() {
        // This key is shared with BusinessListApi.refreshCourseResourceList.
        RequestCacheManager.getInstance().remove("app_get_video_course_resource_list");
    }

    public void refreshTeachingDetail() {
        // Removes the teaching detail key. In this class, requestTeachDetail is the method that
        // calls ApiRequests.getTeachingDetail.
        RequestCacheManager.getInstance().remove("app_get_teaching_detail");
    }

    public void refreshTeachingSongList() {
        // Removes the teaching song list key. In this class, requestTeachItems is the method that
        // calls ApiRequests.getTeachingSongList.
        RequestCacheManager.getInstance().remove("app_get_teaching_song_list");
    }


    /**
     * Fetches master channels for one category id. On code 0, channelListener gets the list from
     * getData() with no null or empty check, so the receiver has to handle both.
     */
    public void requestMasterChannels(String cId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("category_id", cId);

        ApiRequests.getMasterList(map, new Response.Listener<LibMasterChannelList>() {
            @Override
            public void onResponse(LibMasterChannelList response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (channelListener != null) channelListener.onSuccess(response.getData());
                    } else {
                        if (channelListener != null) channelListener.onError(response.getMessage());
                    }
                } else {
                    if (channelListener != null) channelListener.onError(AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (channelListener != null) channelListener.onError(AppConfig.networkErrorMessage);
                LogUtils2.e("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * Fetches one master's detail by master id. The success and server-error branches follow the
     * usual pattern, but the network-error branch below does not.
     */
    public void requestMasterDetail(String mId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("master_id", mId);

        ApiRequests.getMasterDetail(map, new Response.Listener<MasterDetailModel>() {
            @Override
            public void onResponse(MasterDetailModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (masterDetailListener != null) masterDetailListener.onSuccess(response.getData());
                    } else {
                        if (masterDetailListener != null) masterDetailListener.onError(response.getMessage());
                    }
                } else {
                    if (masterDetailListener != null) masterDetailListener.onError(AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Unlike every other request here, this error path logs the whole VolleyError and
                // asks ApiRequests.getErrorMessage for the user message instead of using the fixed
                // network message. Logging happens before the listener call.
                LogUtils2.e("tag", "volleyError:" + volleyError);
                if (masterDetailListener != null) {
                    masterDetailListener.onError(ApiRequests.getErrorMessage(volleyError));
                }
            }
        });
    }

    /**
     * Fetches one teaching's detail. The id goes under the same id key that requestCourseDetail,
     * requestCourseResource and requestBaseNet use, so only the endpoint tells these requests
     * apart.
     */
    public void requestTeachDetail(String Id) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("id", Id);

        ApiRequests.getTeachingDetail(map, new Response.Listener<LibTeachADetail>() {
            @Override
            public void onResponse(LibTeachADetail response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (teachDetailListener != null) teachDetailListener.onSuccess(response.getData());
                    } else {
                        if (teachDetailListener != null) teachDetailListener.onError(response.getMessage());
                    }
                } else {
                    if (teachDetailListener != null) teachDetailListener.onError(AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (teachDetailListener != null) teachDetailListener.onError(AppConfig.networkErrorMessage);
                LogUtils2.e("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }
    /**
     * Fetches the song items of one teaching by teaching id. teachItemListener receives one
     * DataBean, not a list.
     */
    public void requestTeachItems(String teachingId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("teaching_id", teachingId);
        // page is sent as the string "-1", and requestTeachList sends the same value.
        map.put("page", "-1");
        ApiRequests.getTeachingSongList(map, new Response.Listener<LibTeachAItemList>() {
            @Override
            public void onResponse(LibTeachAItemList response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (teachItemListener != null) teachItemListener.onSuccess(response.getData());
                    } else {
                        if (teachItemListener != null) teachItemListener.onError(response.getMessage());
                    }
                } else {
                    if (teachItemListener != null) teachItemListener.onError(AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (teachItemListener != null) teachItemListener.onError(AppConfig.networkErrorMessage);
                LogUtils2.e("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * Fetches the teachings of one category, sending the category id and the same page value as
     * requestTeachItems.
     */
    public void requestTeachList(String cateId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("category_id", cateId);
        map.put("page","-1");

        ApiRequests.getTeachingList(map, new Response.Listener<LibTeachAList>() {
            @Override
            public void onResponse(LibTeachAList response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (teachListListener != null) teachListListener.onSuccess(response.getData());
                    } else {
                        if (teachListListener != null) teachListListener.onError(response.getMessage());
                    }
                } else {
                    if (teachListListener != null) teachListListener.onError(AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (teachListListener != null) teachListListener.onError(AppConfig.networkErrorMessage);
                LogUtils2.e("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * Fetches one video course's detail by id. courseDetailListener receives a single DataBean.
     */
    public void requestCourseDetail(String Id) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("id", Id);

        ApiRequests.getVideoCourseDetail(map, new Response.Listener<LibVideoCourseDetail>() {
            @Override
            public void onResponse(LibVideoCourseDetail response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (courseDetailListener != null) courseDetailListener.onSuccess(response.getData());
                    } else {
                        if (courseDetailListener != null) courseDetailListener.onError(response.getMessage());
                    }
                } else {
                    if (courseDetailListener != null) courseDetailListener.onError(AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (courseDetailListener != null) courseDetailListener.onError(AppConfig.networkErrorMessage);
                LogUtils2.e("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * Fetches the course list narrowed by category, master and sub category. HashMap accepts null
     * values, so each of the three ids is put into the map exactly as given, null or empty
     * included.
     */
    public void requestCourseListByFilter(String cateId, String masterId, String subId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("category_id", cateId);
        map.put("master_id", masterId);
        map.put("sub_category_id", subId);

        ApiRequests.getVideoCourseList(map, new Response.Listener<LibVideoCourseList>() {
            @Override
            public void onResponse(LibVideoCourseList response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (courseListListener != null) courseListListener.onSuccess(response.getData());
                    } else {
                        if (courseListListener != null) courseListListener.onError(response.getMessage());
                    }
                } else {
                    if (courseListListener != null) courseListListener.onError(AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (courseListListener != null) courseListListener.onError(AppConfig.networkErrorMessage);
                LogUtils2.e("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * Fetches the resource list of one course. The course id goes under the id key, as in
     * requestCourseDetail.
     */
    public void requestCourseResource(String courseId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("id", courseId);

        ApiRequests.getVideoCourseResourceList(map, new Response.Listener<LibVideoCourseResource>() {
            @Override
            public void onResponse(LibVideoCourseResource response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (resourceListener != null) resourceListener.onSuccess(response.getData());
                    } else {
                        if (resourceListener != null) resourceListener.onError(response.getMessage());
                    }
                } else {
                    if (resourceListener != null) resourceListener.onError(AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (resourceListener != null) resourceListener.onError(AppConfig.networkErrorMessage);
                LogUtils2.e("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * This is the only way to fill netListener. Until it is called, purchase replies reach no one.
     */
    public void setNetListener(BaseNetListener baseNetListener) {
        this.netListener = baseNetListener;
    }

    public void setChannelListener(MasterChannelListener channelListener) {
        this.channelListener = channelListener;
    }

    /**
     * List-based listener: onSuccess receives the channel list taken straight from getData(). For
     * each reply, the callbacks in this class call at most one of onSuccess or onError.
     */
    public interface MasterChannelListener {
        void onSuccess(List<LibMasterChannelList.DataBean> data);

        void onError(String errMsg);
    }

    /**
     * List-based like MasterChannelListener; it receives the course list from
     * requestCourseListByFilter.
     */
    public interface VideoCourseListListener {
        void onSuccess(List<LibVideoCourseList.DataBean> data);

        void onError(String errMsg);
    }

    /**
     * The listeners from here on receive a single DataBean rather than a list.
     */
    public interface VideoCourseDetailListener {
        void onSuccess(LibVideoCourseDetail.DataBean data);

        void onError(String errMsg);
    }

    public interface VideoCourseResourceListener {
        void onSuccess(LibVideoCourseResource.DataBean data);

        void onError(String errMsg);
    }

    /**
     * Receives the raw purchase reply with its code still inside, because requestBaseNet does not
     * branch on the code.
     */
    public interface BaseNetListener {
        void onSuccess(BaseNetModel data);

        void onError(String errMsg);
    }

    /**
     * onError may carry the message built by ApiRequests.getErrorMessage, not only a server or
     * fixed message.
     */
    public interface MasterDetailListener {
        void onSuccess(MasterDetailModel.DataBean data);

        void onError(String errMsg);
    }

    public interface TeachDetailListener {
        void onSuccess(LibTeachADetail.DataBean data);

        void onError(String errMsg);
    }

    /**
     * Takes one DataBean for the whole category's teachings, not a list of teachings.
     */
    public interface  TeachListListener{
        void onSuccess(LibTeachAList.DataBean data);

        void onError(String errMsg);
    }

    public interface TeachItemListener{
        void onSuccess(LibTeachAItemList.DataBean data);

        void onError(String errMsg);
    }
}
