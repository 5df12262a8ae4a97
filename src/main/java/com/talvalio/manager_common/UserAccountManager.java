/*
 * Wraps five account requests (user info, certificate image upload, profile update, teacher
 * deletion and sign-in status), each built from a parameter map and sent through ApiRequests with
 * a success listener and an error listener. Each request has its own callback interface and
 * setter, and the field is read only when the asynchronous reply arrives. Every reply follows one
 * pattern: a null model yields AppConfig.dataFailMessage, a success code forwards the payload, and
 * any other code forwards the server message. The success test differs per request: getCode() ==
 * 0, getRet() == 0, or getCode() == 200.
 */
package com.talvalio.manager_common;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.talvalio.ApiRequests;
import com.talvalio.LoginSaver;
import com.quanebex.baselibray.models.BaseNetModel;
import com.melvolor.models.DeleteTeacherModel;
import com.melvolor.models.IsSignTeacherModel;
import com.melvolor.models.LibLoginModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户账户相关管理类
 */
public class UserAccountManager {

    private int state = 1;
    /**
     * One listener slot per request type; a new set call replaces the old one, and every pending
     * reply reports to whichever listener is current when it lands.
     */
    private LoginCallback loginListener;
    private CertCallback certListener;
    private ProfileCallback profileListener;
    private DeleteTeacherCallback deleteTeacherListener;
    private SignCallback signListener;

    public interface LoginCallback {
        void onLoginSuccess(LibLoginModel data);
        void onFailure(String message);
    }

    public void setLoginListener(LoginCallback listener) {
        this.loginListener = listener;
    }

    /**
     * Requests the profile for the given id, sent as user_id together with the session token;
     * success hands the whole LibLoginModel to onLoginSuccess.
     */
    public void fetchUserInfo(String liveId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("user_id", liveId);

        // The reply is parsed straight into LibLoginModel, so the success path needs no further
        // conversion before reaching the listener.
        ApiRequests.getUserInfo(params, new Response.Listener<LibLoginModel>() {
            @Override
            public void onResponse(LibLoginModel response) {
                handleLogin(response);
            }

            void handleLogin(LibLoginModel m) {
                if (m != null) {
                    // Success is judged by getCode() here, not by getRet() as in the upload and
                    // profile methods.
                    if (m.getCode() == 0) {
                        if (loginListener != null) {
                            loginListener.onLoginSuccess(m);
                        }
                    } else {
                        if (loginListener != null) {
                            loginListener.onFailure(m.getMessage());
                        }
                    }
                } else {
                    if (loginListener != null) {
                        // A null model reaches onResponse without any Volley error and is reported
                        // with dataFailMessage, keeping it apart from transport errors, which use
                        // dataErrorMessage.
                        loginListener.onFailure(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Unlike the other error handlers, every transport error maps to the fixed
                // dataErrorMessage instead of ApiRequests.getErrorMessage, and the callback runs
                // before logging, so a callback that throws skips the log.
                if (loginListener != null) {
                    loginListener.onFailure(AppConfig.dataErrorMessage);
                }
                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    public interface CertCallback {
        void onSuccess();
        void onFailure(String message);
    }

    public void setCertListener(CertCallback listener) {
        this.certListener = listener;
    }

    /**
     * Sends the three certificate image URLs (front, back and held) as cert_images,
     * cert_image_back and hold_cert_image, along with the token.
     */
    public void uploadCertImages(String frontUrl, String backUrl, String handUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("cert_images", frontUrl);
        params.put("cert_image_back", backUrl);
        params.put("hold_cert_image", handUrl);

        // The reply is parsed as LibLoginModel, which is what allows it to be handed to LoginSaver
        // below.
        ApiRequests.uploadUserCard(params, new Response.Listener<LibLoginModel>() {
            @Override
            public void onResponse(LibLoginModel response) {
                handleCertUpload(response);
            }

            void handleCertUpload(LibLoginModel m) {
                if (m != null) {
                    // Any non-null reply is saved through LoginSaver before ret is checked, so a
                    // rejected upload still overwrites the stored login data.
                    LoginSaver.getInstance().saveLoginData(m);
                    // Success here is ret 0; code is not consulted.
                    if (m.getRet() == 0) {
                        if (certListener != null) {
                            certListener.onSuccess();
                        }
                    } else {
                        if (certListener != null) {
                            certListener.onFailure(m.getMessage());
                        }
                    }
                } else {
                    if (certListener != null) {
                        certListener.onFailure(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.log("tag", "volleyError:" + volleyError);
                if (certListener != null) {
                    // Transport errors are turned into text by ApiRequests.getErrorMessage, as in
                    // the profile, delete and sign-status handlers.
                    certListener.onFailure(ApiRequests.getErrorMessage(volleyError));
                }
            }
        });
    }

    public interface ProfileCallback {
        void onSuccess();
        void onFailure(String message);
    }

    public void setProfileListener(ProfileCallback listener) {
        this.profileListener = listener;
    }

    /**
     * Sends head image, nickname, description and gender in one request; the reply is a plain
     * BaseNetModel, so success carries no data.
     */
    public void updateProfile(String headImg, String nickName, String desc, String gender) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("head_image", headImg);
        params.put("nick_name", nickName);
        params.put("description", desc);
        params.put("gender", gender);

        ApiRequests.updateLiveMyData(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                handleProfileUpdate(response);
            }

            void handleProfileUpdate(BaseNetModel m) {
                if (m != null) {
                    // Judged by getRet() == 0, like the certificate upload.
                    if (m.getRet() == 0) {
                        if (profileListener != null) {
                            profileListener.onSuccess();
                        }
                    } else {
                        if (profileListener != null) {
                            profileListener.onFailure(m.getMessage());
                        }
                    }
                } else {
                    if (profileListener != null) {
                        profileListener.onFailure(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.log("tag", "volleyError:" + volleyError);
                if (profileListener != null) {
                    profileListener.onFailure(ApiRequests.getErrorMessage(volleyError));
                }
            }
        });
    }

    public interface DeleteTeacherCallback {
        void onDeleteSuccess(DeleteTeacherModel.DataBean data);
        void onFailure(String message);
    }

    public void setDeleteTeacherListener(DeleteTeacherCallback listener) {
        this.deleteTeacherListener = listener;
    }

    /**
     * isDelete is converted with String.valueOf, so 1 becomes "1"; the ids and teacherPower are
     * passed through as given.
     */
    public void deleteTeacher(String teacherId, String schoolId, int isDelete, String teacherPower) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("teacher_id", teacherId);
        params.put("school_id", schoolId);
        params.put("is_delete", String.valueOf(isDelete));
        params.put("teacher_power", teacherPower);

        ApiRequests.deleteTeacher(params, new Response.Listener<DeleteTeacherModel>() {
            @Override
            public void onResponse(DeleteTeacherModel response) {
                handleDeleteTeacher(response);
            }

            void handleDeleteTeacher(DeleteTeacherModel m) {
                if (m != null) {
                    if (m.getCode() == 0) {
                        if (deleteTeacherListener != null) {
                            // Forwards only the DataBean from the reply, not the whole model.
                            deleteTeacherListener.onDeleteSuccess(m.getData());
                        }
                    } else {
                        if (deleteTeacherListener != null) {
                            deleteTeacherListener.onFailure(m.getMessage());
                        }
                    }
                } else {
                    if (deleteTeacherListener != null) {
                        deleteTeacherListener.onFailure(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.log("tag", "volleyError:" + volleyError);
                if (deleteTeacherListener != null) {
                    deleteTeacherListener.onFailure(ApiRequests.getErrorMessage(volleyError));
                }
            }
        });
    }

    public interface SignCallback {
        void onSignStatus(IsSignTeacherModel.DataBean data);
        void onFailure(String message);
    }

    public void setSignListener(SignCallback listener) {
        this.signListener = listener;
    }

    /**
     * Takes no arguments: the current user's id from UserManager is sent as teacher_id, and unlike
     * the other requests no token is added.
     */
    public void checkSignStatus() {
        Map<String, String> params = new HashMap<>();
        params.put("teacher_id", UserManager.getInstance().getUserId());

        ApiRequests.isSignInTeacher(params, new Response.Listener<IsSignTeacherModel>() {
            @Override
            public void onResponse(IsSignTeacherModel response) {
                handleSignStatus(response);
            }

            void handleSignStatus(IsSignTeacherModel m) {
                if (m != null) {
                    // This endpoint's success code is 200, not 0, so a reply with code 0 goes to
                    // onFailure with its message.
                    if (m.getCode() == 200) {
                        if (signListener != null) {
                            signListener.onSignStatus(m.getData());
                        }
                    } else {
                        if (signListener != null) {
                            signListener.onFailure(m.getMessage());
                        }
                    }
                } else {
                    if (signListener != null) {
                        signListener.onFailure(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // No logging on this path, only the callback.
                if (signListener != null) {
                    signListener.onFailure(ApiRequests.getErrorMessage(volleyError));
                }
            }
        });
    }
}
