/*
 * Lets the signed-in user view and edit their profile, filling the form from UserManager and
 * saving changes through UserAccountManager. initView builds the picker, uploader, loading dialog
 * and account manager, and initData2 then attaches callbacks to them, so initData2 relies on
 * initView having run first. A new avatar goes from the action sheet through ImagePicker, a crop
 * screen and onActivityResult to OssUploader, whose success callback replaces avatarUrl. Tapping
 * save sends avatarUrl, name, description and gender, and the profile callback copies them into
 * UserManager and closes the page. onStart fills the form, keeping unsaved edits when the screen
 * is shown again.
 */
package com.talvalio.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.helper.LoadingDialogHelper;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.tools.KeyboardUtils2;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.view_dialog.ActionSheetDialog;
import com.talvalio.PageNavigator;
import com.dorlelor.utils.TitleBarUtils;
import com.talvalio.R;
import com.talvalio.manager_common.ImagePicker;
import com.talvalio.manager_common.OssUploader;
import com.talvalio.manager_common.UserAccountManager;
import com.library_picker_view.picker.builder.OptionsPickerBuilder;
import com.library_picker_view.picker.listener.OnOptionsSelectListener;
import com.library_picker_view.picker.view.OptionsPickerView;
import com.talletia.zgtclive.router.LiveRouter;

import java.util.ArrayList;
import java.util.List;

public class EditPersonalInfoActivity extends BaseNActivity implements View.OnClickListener {
    /**
     * Set to this in initParams and used as the Context for helpers, resources, image loading and
     * navigation.
     */
    private Activity activity;

    private LinearLayout titleRoot;
    private View statusBarView;
    private RelativeLayout titleLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;

    private TextView titleText;
    private ImageView titleIcon;
    private ImageView userIcon;
    private RelativeLayout resetIconButton;
    private EditText nameEdit;
    private TextView identityView;
    private EditText descEdit;
    private TextView userIdView;

    private LinearLayout genderLayout;
    private TextView genderView;
    /**
     * Gender code sent on save: 0 for male, 1 for female, matching both the order of the picker
     * options and the "1" check in loadUserInfo.
     */
    private int gender;
    private RelativeLayout idCardNumLayout;
    private TextView idCardNumView;
    private RelativeLayout joinLayout;
    private TextView joinDateView;

    private RelativeLayout cardPicLayout;
    private LinearLayout corvidaeLayout;
    private TextView corvidaeView;
    private ImageView corvidaeTagView;
    private LinearLayout idCardPicLayout;
    private ImageView idCardPhotoView;
    private ImageView idCardNationalView;
    private ImageView idCardHoldView;
    /**
     * Avatar URL sent on save; loadUserInfo sets it to the stored head image, and a successful
     * upload replaces it with the OSS prefix plus the object key.
     */
    private String avatarUrl;
    /**
     * Pixel sizes for the avatar (83dp) and the certificate thumbnails (55dp), converted from dp
     * in initParams so they follow the screen density.
     */
    private int avatarSize;
    private int cardImageSize;
    private ImagePicker imagePicker;
    private OssUploader ossUploader;
    private LoadingDialogHelper loadingDialogHelper;
    private UserAccountManager userAccountManager;
    /**
     * False until the first onStart has filled the form; later onStart calls see true and keep the
     * user's edits.
     */
    private boolean infoLoaded;

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initParams() {
        activity=this;
        avatarSize= DensityUtils.dp2px(activity, 83f);
        cardImageSize=DensityUtils.dp2px(activity,55f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_personal_info;
    }

    @Override
    public void initView() {
        // These four helpers must exist before initData2 attaches its callbacks to them.
        userAccountManager=new UserAccountManager();
        imagePicker=new ImagePicker(activity);
        ossUploader =new OssUploader(activity);
        loadingDialogHelper=new LoadingDialogHelper(activity);

        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = (View) findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);

        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        userIcon = (ImageView) findViewById(R.id.iv_user_icon);
        resetIconButton = (RelativeLayout) findViewById(R.id.btn_reset_icon);
        nameEdit = (EditText) findViewById(R.id.et_user_name);
        identityView = (TextView) findViewById(R.id.tv_user_identity);
        descEdit = (EditText) findViewById(R.id.et_desc);
        userIdView = (TextView) findViewById(R.id.tv_user_id);

        genderLayout = (LinearLayout) findViewById(R.id.ll_user_gender);
        genderView = (TextView) findViewById(R.id.tv_user_gender);
        idCardNumLayout = (RelativeLayout) findViewById(R.id.rl_id_card_num_item);
        idCardNumView = (TextView) findViewById(R.id.tv_id_card_num);
        joinLayout = (RelativeLayout) findViewById(R.id.ll_join_item);
        joinDateView = (TextView) findViewById(R.id.tv_user_join_date);

        cardPicLayout = (RelativeLayout) findViewById(R.id.ll_card_pic_item);
        corvidaeLayout = (LinearLayout) findViewById(R.id.ll_corvidae);
        corvidaeView = (TextView) findViewById(R.id.tv_corvidae);
        corvidaeTagView = (ImageView) findViewById(R.id.iv_corvidae_tag);
        idCardPicLayout = (LinearLayout) findViewById(R.id.ll_id_card_pic);
        idCardPhotoView = (ImageView) findViewById(R.id.id_card_photo);
        idCardNationalView = (ImageView) findViewById(R.id.id_card_national);
        idCardHoldView = (ImageView) findViewById(R.id.id_card_hold);

        // Caps the editable name at 20 characters with the length filter from ClickUtil.
        nameEdit.setFilters(new InputFilter[]{ClickUtil.getLengthFilter(20)});
        String cancel=getString(R.string.cancel);
        String edit=getString(R.string.basetxt_edit_peal_data1818);
        String preservation=getString(R.string.basetxt_preservation126);
        // Left text acts as cancel and right text as save; both are handled in onClick once
        // initData2 registers them.
        TitleBarUtils.initTitleBar(leftText,cancel,leftIcon,0,titleText,edit,rightText,preservation,rightIcon,0,statusBarView, AppState.globalIntD);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleLayout.setBackgroundColor(UiUtils.defaultColor);

    }

    @Override
    public void initData2() {
        // Every listener here routes to onClick, which tells the views apart by identity.
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        resetIconButton.setOnClickListener(this);

        genderLayout.setOnClickListener(this);
        corvidaeLayout.setOnClickListener(this);
        idCardPhotoView.setOnClickListener(this);
        idCardNationalView.setOnClickListener(this);
        idCardHoldView.setOnClickListener(this);

        // 10112 is the crop request code handled back in onActivityResult
        imagePicker.setCameraCallback(new ImagePicker.CameraCallback() {
            @Override
            public void onPicked(String filePath) {
                // Camera and album results take the same path into the crop screen.
                LiveRouter.openPicCrop(activity, 10112, filePath, 1f);
            }
        });
        imagePicker.setAlbumCallback(new ImagePicker.AlbumCallback() {
            @Override
            public void onPicked(String filePath) {
                LiveRouter.openPicCrop(activity, 10112, filePath, 1f);
            }
        });
        imagePicker.setUrlCallback(new ImagePicker.UrlCallback() {
            @Override
            public void onPicked(String path) {
                // The loading dialog stays up until the upload callback dismisses it, on success
                // or failure; the upload uses the picker's file name under "hImg".
                loadingDialogHelper.showMessage(activity.getString(R.string.basetxt_picture_upload1418));
                String fileName = imagePicker.getFileName();
                ossUploader.upload(fileName, path, "hImg");
            }
        });
        ossUploader.setCallback(new OssUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(String objectKey, String filePath) {
                loadingDialogHelper.dismiss();
                // With prefix P and object key K, avatarUrl becomes PK; it reaches the server only
                // when the user taps save.
                avatarUrl = ProjectConfig.getInstance().getSettings().getOssUrlPrefix() + objectKey;
                // Loading is posted with runOnUiThread so userIcon is touched on the main thread
                // whatever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoadUtils.loadCircleImage(activity, userIcon, avatarUrl, avatarSize, R.drawable.zhanwei_yuan);
                    }
                });
            }
            @Override
            public void onUploadFailure(String objectKey, String errorCode, String errorMessage) {
                loadingDialogHelper.dismiss();
                // On failure avatarUrl is left unchanged, so save still sends the previous avatar.
                ToastUtils.showError(errorMessage);
            }
        });
        userAccountManager.setProfileListener(new UserAccountManager.ProfileCallback() {
            @Override
            public void onSuccess() {
                loadingDialogHelper.dismiss();
                UserManager userManager = UserManager.getInstance();
                userManager.setHeadImg(avatarUrl);
                String nickname = nameEdit.getText().toString();
                // The nickname is cached only for common users, whose field is editable; other
                // users' field shows getName and is not written back.
                if (!TextUtils.isEmpty(nickname)&& UiUtils.isCommonUser()) {
                    userManager.setNickName(nickname);
                }
                String desc = descEdit.getText().toString();
                if (TextUtils.isEmpty(desc)) {
                    desc = "";
                }
                userManager.setDescription(desc);
                // Stored as "0" or "1", the form loadUserInfo reads back.
                userManager.setGender(String.valueOf(gender));

                closePage();
            }
            @Override
            public void onFailure(String message) {
                // On failure the page stays open with the edits in place, so the user can save
                // again.
                loadingDialogHelper.dismiss();
                ToastUtils.showError(message);
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to this screen. Text typed and gender chosen before leaving for
        // another screen are kept over the stored values.
        if (!infoLoaded) {
            loadUserInfo();
            infoLoaded = true;
            return;
        }
        // Keeps the edits, lets loadUserInfo refresh everything else, including the certificate
        // section and avatarUrl, which goes back to the stored head image, and then puts the edits
        // back.
        String editedName = nameEdit.getText().toString();
        String editedDesc = descEdit.getText().toString();
        int editedGender = gender;
        CharSequence editedGenderText = genderView.getText();
        loadUserInfo();
        nameEdit.setText(editedName);
        descEdit.setText(editedDesc);
        gender = editedGender;
        genderView.setText(editedGenderText);
    }

    private void loadUserInfo(){
        UserManager userManager = UserManager.getInstance();
        // Overwrites any uploaded but unsaved avatar URL each time this runs.
        avatarUrl = userManager.getHeadImg();
        ImageLoadUtils.loadCircleImage(activity,userIcon, avatarUrl, avatarSize, R.drawable.zhanwei_yuan);

        String name = "";
        // Common users edit their nickname and see no certificate rows; other users see their
        // stored name read-only plus ID number, join date and certificate pictures.
        if (UiUtils.isCommonUser()) {
            name = userManager.getNickName();
            // TYPE_CLASS_TEXT is editable. Other users get TYPE_NULL, so they cannot type a name.
            nameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            idCardNumLayout.setVisibility(View.GONE);
            joinLayout.setVisibility(View.GONE);
            cardPicLayout.setVisibility(View.GONE);
        } else {
            name = userManager.getName();
            nameEdit.setInputType(InputType.TYPE_NULL);
            idCardNumLayout.setVisibility(View.VISIBLE);
            joinLayout.setVisibility(View.VISIBLE);
            cardPicLayout.setVisibility(View.VISIBLE);

            String joinDate = userManager.getJoinDate();
            if (!TextUtils.isEmpty(joinDate)) {
                // A stored join date D is shown as D, a space, then the join suffix string; an
                // empty or null date shows nothing.
                joinDate = joinDate + " " + activity.getString(R.string.basetxt_join46);
            } else {
                joinDate = "";
            }
            joinDateView.setText(joinDate);

            String certImages = userManager.getCertImages();
            String certImageBack = userManager.getCertImageBack();
            String holdCertImage = userManager.getHoldCertImage();
            // Authentication counts as complete only when all three certificate images are
            // non-empty; if any one is missing, the thumbnails are hidden and the authentication
            // prompt with its tag is shown instead.
            if (!TextUtils.isEmpty(certImages)&&!TextUtils.isEmpty(certImageBack)&&!TextUtils.isEmpty(holdCertImage)) {
                idCardPicLayout.setVisibility(View.VISIBLE);
                corvidaeView.setText(getString(R.string.auth_complete));
                corvidaeView.setTextColor(0xFF8C8A99);
                corvidaeTagView.setVisibility(View.GONE);

                ImageLoadUtils.loadImage(activity, idCardPhotoView, certImages, cardImageSize, R.drawable.zhanwei_fang);
                ImageLoadUtils.loadImage(activity, idCardNationalView, certImageBack, cardImageSize, R.drawable.zhanwei_fang);
                ImageLoadUtils.loadImage(activity, idCardHoldView, holdCertImage, cardImageSize, R.drawable.zhanwei_fang);
            } else {
                idCardPicLayout.setVisibility(View.GONE);
                corvidaeView.setText(getString(R.string.auth_corvidae));
                corvidaeView.setTextColor(0xFFE5675C);
                corvidaeTagView.setVisibility(View.VISIBLE);
            }
        }
        nameEdit.setText(name);

        // A full-width colon separates the label from the user type name.
        String identity = getString(R.string.basetxt_registentity1912)+ "：" + UiUtils.getUserTypeName(activity);
        identityView.setText(identity);

        String desc = userManager.getDescription();
        descEdit.setText(desc);

        String userId = userManager.getUserId();
        userIdView.setText(userId);

        // Any gender value other than "1", including null or empty, falls back to male (0).
        if (ClickUtil.isEquals("1", userManager.getGender())) {
            gender = 1;
            genderView.setText(getString(R.string.basetxt_female63));
        } else {
            gender = 0;
            genderView.setText(getString(R.string.basetxt_male43));
        }

        String idCard = userManager.getCertNumber();
        idCardNumView.setText(idCard);
    }

    @Override
    public void onClick(View view) {
        // Returns without acting when ClickUtil.isFastClick(500) reports a click too close to the
        // previous one.
        if (ClickUtil.isFastClick(500)) return;
        if (view == leftText) {
            closePage();

        } else if(view==rightText){
            KeyboardUtils2.hideKeyboard(activity);
            String nickname = nameEdit.getText().toString();
            // An empty nickname blocks save, even for users whose name field is read-only.
            if (TextUtils.isEmpty(nickname)) {
                ToastUtils.showWarning(activity.getString(R.string.basetxt_nickname_empty2621));
                return;
            }
            String desc = descEdit.getText().toString();
            if (TextUtils.isEmpty(desc)) {
                desc = "";
            }
            // This local string shadows the field; this.gender holds the 0/1 code.
            String gender = String.valueOf(this.gender);
            loadingDialogHelper.showMessage(activity.getString(R.string.basetxt_data_moication1718));
            // The result arrives in the ProfileCallback set in initData2, which dismisses this
            // loading dialog.
            userAccountManager.updateProfile(this.avatarUrl, nickname, desc, gender);

        }else if(view==resetIconButton){
            showAvatarDialog();

        }else if (view == genderLayout) {
            // The picker is preselected by matching the label text now shown against its option
            // labels.
            String gender = genderView.getText().toString();
            showGenderPicker(gender);

        } else if (view == corvidaeLayout) {
            // Coming back from authentication triggers onStart, which reloads the certificate
            // section while keeping edits.
            PageNavigator.openAuthentication(activity, "EditPersonalInfo", 0, false);


        } else if (view == idCardPhotoView) {
            // The thumbnail's on-screen position and size go to the preview page, and the image
            // URL comes from UserManager rather than from the view.
            int[] location=new int[2];
            idCardPhotoView.getLocationOnScreen(location);
            int startX=location[0],startY=location[1];
            int width=idCardPhotoView.getWidth(),height=idCardPhotoView.getHeight();
            PageNavigator.openImagePreview(activity, "EditPersonalInfo", 0, UserManager.getInstance().getCertImages(),startX,startY,width,height);


        } else if (view == idCardNationalView) {
            // Same as the front image, using the back certificate image.
            int[] location=new int[2];
            idCardNationalView.getLocationOnScreen(location);
            int startX=location[0],startY=location[1];
            int width=idCardNationalView.getWidth(),height=idCardNationalView.getHeight();
            PageNavigator.openImagePreview(activity, "EditPersonalInfo", 0, UserManager.getInstance().getCertImageBack(),startX,startY,width,height);


        } else if (view == idCardHoldView) {
            // Same as the front image, using the hand-held certificate image.
            int[] location=new int[2];
            idCardHoldView.getLocationOnScreen(location);
            int startX=location[0],startY=location[1];
            int width=idCardHoldView.getWidth(),height=idCardHoldView.getHeight();
            PageNavigator.openImagePreview(activity, "EditPersonalInfo", 0, UserManager.getInstance().getHoldCertImage(),startX,startY,width,height);
        }
    }

    private void closePage() {
        finish();
    }

    private void showAvatarDialog(){
        // Two item labels and one cancel label; clicks are matched back by label string, so the
        // items and the checks below must use the same string resources.
        ActionSheetDialog dialog=new ActionSheetDialog(activity,getString(R.string.basetxt_please__upload4527),new String[]{getString(R.string.basetxt_photograph106),getString(R.string.basetxt_choose_l_album2321)},new String[]{getString(R.string.cancel)});
        dialog.setOnItemClickListener(new ActionSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(String s) {
                // Any label other than these two, such as cancel, does nothing.
                if (ClickUtil.isEquals(getString(R.string.basetxt_choose_l_album2321),s)){
                    imagePicker.pickFromAlbum();
                }else if(ClickUtil.isEquals(getString(R.string.basetxt_photograph106),s)){
                    imagePicker.takePhoto(activity);
                }
            }
        });
        dialog.show();
    }
    public void showGenderPicker(String sex){
        final List<String> options1Items=new ArrayList<>();
        options1Items.add(activity.getString(R.string.basetxt_male43));
        options1Items.add(activity.getString(R.string.basetxt_female63));
        // indexOf gives 0 for male, 1 for female, or -1 when the shown text matches neither label.
        int index=options1Items.indexOf(sex);
        OptionsPickerView pw = new OptionsPickerBuilder(activity)
                .setTextColorCenter(-16777216)
                .setContentTextSize(18)
                .setOutSideCancelable(true)
                .setCyclic(true)
                .setDividerColor(0)
                .setCancelColor(0xff666666)
                .setSubmitColor(0xffda6666)
                .setOnOptionsSelectListener(new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int pos1, int pos2, int pos3, View v) {
                        String s=options1Items.get(pos1);
                        genderView.setText(s);
                        // pos1 indexes options1Items, so it doubles as the gender code: choosing
                        // the second entry sets gender to 1 (female). The change stays local until
                        // save.
                        gender=pos1;
                    }
                }).build();
        pw.setPicker(options1Items);
        pw.setSelectOptions(index);
        pw.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is handed to ImagePicker.handleResult together
        // with this activity.
        imagePicker.handleResult(activity, requestCode, resultCode, data);
    }


}
