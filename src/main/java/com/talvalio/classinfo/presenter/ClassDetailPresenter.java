/*
 * Sends the teacher's class requests (class list, one class's detail, removing a student) and
 * routes each reply to the listener set for that kind of request. Every request starts from
 * tokenParams and adds its own ids. Each reply is sorted the same way: a null reply gives
 * dataFailMessage, code 0 gives success, any other code gives the server message, and a transport
 * error gives ApiRequests.getErrorMessage. The three listener fields are read when a reply
 * arrives, not when the request is sent, so release or a new setter before the reply decides who
 * hears it.
 */
package com.talvalio.classinfo.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.quanebex.baselibray.models.BaseNetModel;
import com.talvalio.ApiRequests;
import com.melvolor.models.LibTeacherClassDetail;
import com.melvolor.models.LibTeacherClassList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 老师的班级：班级列表、班级详情和删除班级成员。release 之后到达的结果被丢弃。
 */
public class ClassDetailPresenter {

    public interface ClassListListener {
        void onSuccess(List<LibTeacherClassList.DataBean> items);

        void onFailed(String error);
    }

    public interface ClassDetailListener {
        void onSuccess(LibTeacherClassDetail.DataBean item);

        void onFailed(String desc);
    }

    public interface ClassMembersListener {
        /**
         * position is the one given to deleteMember.
         */
        void onMemberRemoved(int position);

        void onMemberFailed(String message);
    }

    private ClassListListener classListListener;
    private ClassDetailListener classDetailListener;
    private ClassMembersListener membersListener;

    public void setClassListListener(ClassListListener classListListener) {
        this.classListListener = classListListener;
    }

    public void setClassDetailListener(ClassDetailListener classDetailListener) {
        this.classDetailListener = classDetailListener;
    }

    public void setMembersListener(ClassMembersListener membersListener) {
        this.membersListener = membersListener;
    }

    /**
     * A new map per call keeps ids added by one request, such as class_id or user_id, out of the
     * next, and the token is read fresh each time.
     */
    private Map<String, String> tokenParams() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        return map;
    }

    /**
     * 获取班级列表
     */
    public void loadClassList() {
        ApiRequests.getClassList(tokenParams(), new Response.Listener<LibTeacherClassList>() {
            @Override
            public void onResponse(LibTeacherClassList response) {
                // The null check comes before the reply is inspected, so after release a reply,
                // even a failed one, is dropped silently.
                if (classListListener == null) return;
                if (response == null) {
                    classListListener.onFailed(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    // getData() is passed through with no null or empty check.
                    classListListener.onSuccess(response.getData());
                } else {
                    classListListener.onFailed(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (classListListener != null) {
                    classListListener.onFailed(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 获取班级详情
     */
    public void loadClassDetail(String classId) {
        Map<String, String> map = tokenParams();
        // class_id is added on top of the token; loadClassDetail and deleteMember each build their
        // own map from tokenParams.
        map.put("class_id", classId);
        ApiRequests.getClassDetail(map, new Response.Listener<LibTeacherClassDetail>() {
            @Override
            public void onResponse(LibTeacherClassDetail response) {
                if (classDetailListener == null) return;
                if (response == null) {
                    classDetailListener.onFailed(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    classDetailListener.onSuccess(response.getData());
                } else {
                    classDetailListener.onFailed(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (classDetailListener != null) {
                    classDetailListener.onFailed(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 把学生移出班级，position 原样带回给 onMemberRemoved
     */
    public void deleteMember(String classId, String userId, final int position) {
        // position is never sent to the server. The listener captures it and hands it back
        // unchanged on success, so deleteMember(c, u, 3) ends in onMemberRemoved(3). The value is
        // the one passed in, not an index worked out again when the reply arrives.
        Map<String, String> map = tokenParams();
        map.put("class_id", classId);
        map.put("user_id", userId);
        ApiRequests.deleteClassStudent(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (membersListener == null) return;
                if (response == null) {
                    membersListener.onMemberFailed(AppConfig.dataFailMessage);
                } else if (response.getCode() == 0) {
                    membersListener.onMemberRemoved(position);
                } else {
                    membersListener.onMemberFailed(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (membersListener != null) {
                    membersListener.onMemberFailed(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 页面销毁时调用，之后的结果不再回调
     */
    public void release() {
        // Clearing all three listeners makes every pending and later reply stop at its null check.
        // release itself does not cancel requests already sent.
        classListListener = null;
        classDetailListener = null;
        membersListener = null;
    }
}
