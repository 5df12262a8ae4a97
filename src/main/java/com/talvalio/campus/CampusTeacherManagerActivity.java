/*
 * Shows one teacher's profile inside campus administration and lets the viewer remove that
 * teacher, optionally with up to three permission choices. The target user id and school id come
 * from the launching intent. UserAccountManager carries both the profile request and the delete
 * requests, and it answers through the two callbacks registered in initData2. When the profile
 * arrives it fills the views and reveals the delete controls, unless the profile belongs to the
 * signed-in user. Deleting takes two round trips: a first request with deleteType 0, then, if the
 * reply has status 1, a confirm dialog whose confirm resends with deleteType 1; any other status
 * closes the screen.
 */
package com.talvalio.campus;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.AppConfig;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.view_dialog.ConfirmDialog;
import com.talvalio.R;
import com.talvalio.manager_common.UserAccountManager;
import com.melvolor.models.DeleteTeacherModel;
import com.melvolor.models.LibLoginModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 教务管理-老师管理
 */

public class CampusTeacherManagerActivity extends BaseNActivity implements View.OnClickListener {
    LinearLayout titleRoot;
    View statusBar;
    RelativeLayout titleRootLayout;
    ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    TextView titleText;
    ImageView titleIcon;
    private ImageView avatarIcon;
    private TextView nameText;
    private TextView idText;
    private TextView phoneText;
    private TextView cardNumberText;
    private ImageView cardPhotoIcon;
    private ImageView cardNationalIcon;
    private ImageView cardHoldIcon;
    private TextView deleteButton;
    private LinearLayout deletePermissionLayout;
    private ImageView permission1Icon;
    private ImageView permission2Icon;
    private ImageView permission3Icon;


    /**
     * Id of the teacher to show and delete, read from the "mUserid" extra. It stays null when no
     * intent is present and is passed as is to both the profile request and the delete requests.
     */
    private String userId;
    /**
     * School the teacher is removed from. It falls back to 0 when the extra is missing and is sent
     * as a string with each delete request.
     */
    private int schoolId;
    /**
     * Sent with every delete request. It holds the Java default 0 for the first attempt, is set to
     * 1 once the user confirms the dialog, and is never reset, so a later tap on the delete button
     * also sends 1.
     */
    private int deleteType;

    /**
     * At most one confirm dialog is kept, because showDeleteDialog dismisses the old one before
     * creating another.
     */
    private ConfirmDialog deleteDialog;
    private UserAccountManager teacherManager;
    Context context;


    @Override
    public void initParams() {
        context = this;
        //接收值
        Intent intent = getIntent();
        if (null != intent) {
            userId = intent.getStringExtra("mUserid");
            schoolId = intent.getIntExtra("schoolId", 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_campus_teacher_manager;
    }

    @Override
    public void initView() {

        teacherManager = new UserAccountManager();

        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = (View) findViewById(R.id.v_statusbar);
        titleRootLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        avatarIcon = (ImageView) findViewById(R.id.iv_icon);
        nameText = (TextView) findViewById(R.id.tv_name);
        idText = (TextView) findViewById(R.id.tv_id);
        phoneText = (TextView) findViewById(R.id.tv_phone_num);
        cardNumberText = (TextView) findViewById(R.id.tv_card_num);
        cardPhotoIcon = (ImageView) findViewById(R.id.iv_card_photo);
        cardNationalIcon = (ImageView) findViewById(R.id.iv_card_national);
        cardHoldIcon = (ImageView) findViewById(R.id.iv_card_hold);
        deleteButton = (TextView) findViewById(R.id.btn_delete);
        // The delete button and the permission row stay invisible, keeping their space, until
        // bindTeacherInfo decides whether the shown profile is the signed-in user.
        deleteButton.setVisibility(View.INVISIBLE);
        deletePermissionLayout = (LinearLayout) findViewById(R.id.llDelPermission);
        permission1Icon = (ImageView) findViewById(R.id.ivPermission1);
        permission2Icon = (ImageView) findViewById(R.id.ivPermission2);
        permission3Icon = (ImageView) findViewById(R.id.ivPermission3);
        deletePermissionLayout.setVisibility(View.INVISIBLE);

        String text = getString(R.string.basetxt_teachegement1812);//标题
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, text, rightText, null, rightIcon, 0, statusBar, AppState.globalIntD);
        statusBar.setBackgroundColor(UiUtils.defaultColor);
        titleRootLayout.setBackgroundColor(UiUtils.defaultColor);
    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        permission1Icon.setOnClickListener(this);
        permission2Icon.setOnClickListener(this);
        permission3Icon.setOnClickListener(this);

        // Profile replies land here and go on to bindTeacherInfo; the listener has to be set
        // before initListener issues the request so the reply has somewhere to go.
        teacherManager.setLoginListener(new UserAccountManager.LoginCallback() {
            @Override
            public void onLoginSuccess(LibLoginModel model) {
                bindTeacherInfo(model);
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showToast(message);
            }
        });

        // Handles both delete rounds. A status of 1 means the server asks for confirmation, and
        // its info text becomes the dialog message; any other status ends the screen through
        // setImmersiveStatusBar. A null payload shows the shared empty-data error instead.
        teacherManager.setDeleteTeacherListener(new UserAccountManager.DeleteTeacherCallback() {
            @Override
            public void onDeleteSuccess(DeleteTeacherModel.DataBean data) {
                if (data != null) {
                    int status = data.getStatus();
                    String info = data.getInfo();
                    if (status == 1) {
                        showDeleteDialog(info);
                    } else {
                        setImmersiveStatusBar();
                    }
                } else {
                    ToastUtils.showError(AppConfig.dataEmptyMessage);
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showError(message);
            }
        });
    }

    @Override
    public void initListener() {
        // Requests the profile for userId; the reply reaches bindTeacherInfo through the login
        // callback.
        teacherManager.fetchUserInfo(userId);
    }

    @Override
    public void onClick(View v) {
        // A tap that ClickUtil.isFastClick(500) flags is dropped, which keeps a quick double tap
        // from sending two delete requests.
        if (ClickUtil.isFastClick(500)) return;
        if (v == leftIcon) {
            finish();
        } else if (v == deleteButton) {
            // First delete round. deleteType is 0 unless a confirm already set it to 1, and the
            // permission choices are read from the icons' selected state at this moment.
            teacherManager.deleteTeacher(userId, String.valueOf(schoolId), deleteType, getSelectedPermissions());
        } else if (v == permission1Icon) {
            // The icons' selected flag is the only record of the permission choices: each tap
            // toggles it, and getSelectedPermissions reads it back.
            permission1Icon.setSelected(!permission1Icon.isSelected());
        } else if (v == permission2Icon) {
            permission2Icon.setSelected(!permission2Icon.isSelected());
        } else if (v == permission3Icon) {
            permission3Icon.setSelected(!permission3Icon.isSelected());
        }
    }

    /**
     * Despite its name this only closes the screen; it is the path taken when a delete reply's
     * status is not 1.
     */
    private void setImmersiveStatusBar() {
        finish();
    }

    private void showDeleteDialog(String message) {
        if (null != deleteDialog) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        deleteDialog = new ConfirmDialog(context, getString(R.string.basetxt_dtitle_tag1));
        deleteDialog.setMessage(message);
        deleteDialog.setCancelText(getString(R.string.cancel));
        deleteDialog.setConfirmText(getString(R.string.basetxt_sure_tag));
        // Confirm repeats the delete with deleteType 1 and the current permission choices. Cancel
        // does nothing and leaves deleteType as it was.
        deleteDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                deleteType = 1;
                teacherManager.deleteTeacher(userId, String.valueOf(schoolId), deleteType, getSelectedPermissions());
            }

            @Override
            public void onCancel() {

            }
        });
        deleteDialog.showDialog();
    }

    private void bindTeacherInfo(LibLoginModel model) {
        // A null data part leaves every view untouched, so the delete controls stay hidden.
        LibLoginModel.DataBean item = model.getData();
        if (item != null) {
            //头像
            String imageUrl = item.getHead_image();
            ImageLoadUtils.loadCircleImage(context, avatarIcon, imageUrl, avatarIcon.getWidth(), R.drawable.zhanwei_yuan);
            //姓名
            String name = item.getName();
            // Null or empty values become an empty string; the phone and certificate number below
            // follow the same rule.
            nameText.setText(TextUtils.isEmpty(name) ? "" : name);
            //ID
            int id = item.getId();
            String idStr = "ID:" + String.valueOf(id);
            idText.setText(idStr);
            //delete button
            String myUserId = UserManager.getInstance().getUserId();
            if (ClickUtil.isEqual(myUserId, String.valueOf(id))) {
                deleteButton.setVisibility(View.INVISIBLE);
                deletePermissionLayout.setVisibility(View.INVISIBLE);//我自己不能删自己，且不显示权限
            } else {
                deleteButton.setVisibility(View.VISIBLE);
                deletePermissionLayout.setVisibility(View.VISIBLE);
            }
            //联系电话
            String phone = item.getPhone();
            phoneText.setText(TextUtils.isEmpty(phone) ? "" : phone);
            //证书编号
            String certNumber = item.getCert_number();
            cardNumberText.setText(TextUtils.isEmpty(certNumber) ? "" : certNumber);
            //证件照片
            String certPhoto = item.getCert_images();
            // Each certificate image uses the square placeholder, while the avatar above uses the
            // round one with a circular load.
            ImageLoadUtils.loadImage(context, cardPhotoIcon, certPhoto, cardPhotoIcon.getWidth(), R.drawable.zhanwei_fang);
            //国徽面
            String certGuohui = item.getCert_image_back();
            ImageLoadUtils.loadImage(context, cardNationalIcon, certGuohui, cardNationalIcon.getWidth(), R.drawable.zhanwei_fang);
            //手持证件照
            String certHold = item.getHold_cert_image();
            ImageLoadUtils.loadImage(context, cardHoldIcon, certHold, cardHoldIcon.getWidth(), R.drawable.zhanwei_fang);
        }
    }

    /**
     * Turns the three toggles into a bracketed list of their 0-based positions via List.toString.
     * With the first and third selected the result is "[0, 2]"; with none selected it is "[]".
     */
    private String getSelectedPermissions() {
        List<Integer> permissions = new ArrayList<>();
        if (permission1Icon.isSelected()) {
            permissions.add(0);
        }
        if (permission2Icon.isSelected()) {
            permissions.add(1);
        }
        if (permission3Icon.isSelected()) {
            permissions.add(2);
        }
        return permissions.toString();
    }

    @Override
    public View getLayoutView() {
        return null;
    }

}
