/*
 * Shows a tips screen whose button takes a photo with the camera, uploads it, opens a result page
 * with the upload's URL and file name, and passes the URL returned by that page back to this
 * screen's caller. The whole view tree is built in code: getLayoutView makes the root, then
 * initView creates the picker and uploader and calls buildLayout, which fills the root and stores
 * the back button, submit button and loading overlay in fields. initListener dereferences those
 * fields, so it only works after initView has run. Control then flows from the camera tap through
 * PhotoPicker, startUpload, the ExamPhotoApi callback, openResult, onActivityResult and
 * finishWithUrl.
 */
package com.talvalio.exam_photo;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.melvolor.models.CreateExamPhotoModel;
import com.dorlelor.display.ScaleUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.util_request.RequestManager;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.exam_photo.api.ExamPhotoApi;
import com.valtarex.managers.PhotoPicker;
import com.zalrabex.billing.utils.StatusBarUtils;
import com.zalrabex.billing.utils.ToastUtils;

public class ExamPhotoTipsActivity extends BaseNActivity {


    /**
     * Root vertical layout created by getLayoutView; buildLayout adds the header column and then
     * the content area to it, so getLayoutView must run before initView.
     */
    private LinearLayout rootLayout;
    private ImageView backButton;
    private TextView submitButton;
    /**
     * Overlay centred on the content area; it is visible only while an upload is running, from
     * startUpload until either ExamPhotoApi callback fires.
     */
    private LinearLayout loadingLayout;

    /**
     * Set to the activity itself in initParams; every view in this class is built with it.
     */
    private Context context;

    private PhotoPicker photoPicker;
    private ExamPhotoApi uploader;

    @Override
    public int getLayoutId() {
        // 0 means no XML layout; the view tree comes from getLayoutView and buildLayout.
        return 0;
    }

    @Override
    public View getLayoutView() {
        // Relies on context already having been set by initParams; with a null context the view
        // cannot be built.
        rootLayout=new LinearLayout(context);
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(layoutParams);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(0xFFFFE3BE);
        // The view's own hashCode serves as its id, the same pattern buildLayout uses for the
        // views it builds.
        rootLayout.setId(rootLayout.hashCode());
        return rootLayout;
    }

    @Override
    public void initParams() {
        context=this;
    }

    @Override
    public void initData2() {
    }

    @Override
    public void initListener() {
        // A resultCode of 0 makes finishWithUrl close the screen without setting a result.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithUrl(0,"");
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPicker.openCamera();
            }
        });

        // This listener is the only caller of startUpload, so a camera photo is uploaded only
        // through this path.
        photoPicker.setCameraReturnListener(new PhotoPicker.CameraReturnListener() {
            @Override
            public void onPathReturned(String path) {
                startUpload(path);
            }
        });

        // Both outcomes hide the overlay and re-enable the button that startUpload disabled; only
        // success moves on to the result page.
        uploader.setPhotoCallback(new ExamPhotoApi.PhotoCallback() {
            @Override
            public void onFail(String msg) {
                loadingLayout.setVisibility(View.GONE);
                submitButton.setEnabled(true);
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(CreateExamPhotoModel.DataBean data) {
                loadingLayout.setVisibility(View.GONE);
                submitButton.setEnabled(true);
                openResult(data);
            }
        });

    }

    @Override
    public void initView() {
        // Keeps the display awake while this screen is in front, including during the upload wait.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        photoPicker=new PhotoPicker(this);
        uploader=new ExamPhotoApi();

        // Must come after the two objects above exist and before initListener, which reads the
        // fields buildLayout assigns.
        buildLayout();
    }

    private void buildLayout(){
        // Screen width in pixels; it sets the content area's width and, through a fixed ratio, its
        // height.
        int size=ScreenUtils.getScreenWidth(context);
        //整个布局
        //根目录
        LinearLayout scrollView=new LinearLayout(context);
        LinearLayout.LayoutParams linearLayoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(linearLayoutParams);
        scrollView.setOrientation(LinearLayout.VERTICAL);
        scrollView.setBackgroundColor(getResources().getColor(R.color.bg_25252f));
        rootLayout.addView(scrollView);
        FrameLayout.LayoutParams frameLayoutParams;
        RelativeLayout.LayoutParams relativeLayoutParams;
        RelativeLayout relativeLayout;
        ImageView imageView;

        //statusBar-height start
        {
            View statusBarView=new View(context);
            linearLayoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // The spacer's height comes from StatusBarUtils.statusBarHeight, so the title bar
            // starts below the space the status bar takes.
            linearLayoutParams.height= StatusBarUtils.statusBarHeight;
            statusBarView.setLayoutParams(linearLayoutParams);
            scrollView.addView(statusBarView);
        }
        //statusBar-height end
        //title start
        {
            relativeLayout=new RelativeLayout(context);
            linearLayoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ScaleUtils.scaleHeight(context,88));
            relativeLayout.setLayoutParams(linearLayoutParams);
            scrollView.addView(relativeLayout);
            backButton=new ImageView(context);
            backButton.setId(backButton.hashCode());
            relativeLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The width equals the bar's scaled height of 88, making the tap area square; the 25
            // top and bottom padding shrinks the icon inside it.
            relativeLayoutParams.width=(int) ScaleUtils.scaleHeight(context,88);
            backButton.setLayoutParams(relativeLayoutParams);
            backButton.setPadding(0, (int) ScaleUtils.scaleHeight(context,25), 0, (int) ScaleUtils.scaleHeight(context,25));
            backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            backButton.setImageResource(R.drawable.iv_back_n);
            relativeLayout.addView(backButton);
            TextView textView=new TextView(context);
            relativeLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Equal side margins keep the centred single-line title off the back button and
            // centred across the whole bar; long titles end in an ellipsis.
            relativeLayoutParams.leftMargin=(int) ScaleUtils.scaleWidth(context,108);
            relativeLayoutParams.rightMargin=(int) ScaleUtils.scaleWidth(context,108);
            textView.setLayoutParams(relativeLayoutParams);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setSingleLine(true);
            textView.setMaxLines(1);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(0xFFFFFFFF);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScaleUtils.scaleHeight(context,36));
            textView.setText(getString(R.string.exam_photo_str4));
            relativeLayout.addView(textView);
        }
        //title end

        //content start
        {
            relativeLayout=new RelativeLayout(context);
            frameLayoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            frameLayoutParams.width=size;
            // The height keeps a 750:1206 shape at full width; a 1080 px wide screen gives 1080 ×
            // 1206 / 750 = 1736.64, truncated to 1736 px.
            int contentHeight=(int) (size*1206f/750f);
            frameLayoutParams.height=contentHeight;
            relativeLayout.setLayoutParams(frameLayoutParams);
            rootLayout.addView(relativeLayout);

            imageView=new ImageView(context);
            relativeLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            relativeLayoutParams.width=size;
            relativeLayoutParams.height=contentHeight;
            imageView.setLayoutParams(relativeLayoutParams);
            // CENTER_CROP fills the whole area and crops the background image rather than leaving
            // gaps.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.drawable.exam_bg);
            relativeLayout.addView(imageView);

            imageView=new ImageView(context);
            relativeLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams.width=(int) ScaleUtils.scaleWidth(context,323);
            // The height follows the 323:398 shape; a scaled width of 323 px gives 398 px, and 646
            // px would give 796 px.
            relativeLayoutParams.height=(int) (relativeLayoutParams.width*398f/323f);
            relativeLayoutParams.topMargin=(int) ScaleUtils.scaleHeight(context,60);
            relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imageView.setLayoutParams(relativeLayoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(R.drawable.exam_tips);
            relativeLayout.addView(imageView);

            TextView textView=new TextView(context);
            textView.setId(textView.hashCode());
            relativeLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams.leftMargin=(int) ScaleUtils.scaleWidth(context,30);
            relativeLayoutParams.rightMargin=(int) ScaleUtils.scaleWidth(context,30);
            // Every child of this RelativeLayout is placed by its top margin from the area's top
            // (60, 478, 568, 843 before scaling), not by rules relative to each other, so changing
            // one does not move the others.
            relativeLayoutParams.topMargin=(int) ScaleUtils.scaleHeight(context,478);
            relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textView.setLayoutParams(relativeLayoutParams);
            textView.setTypeface(Typeface.DEFAULT_BOLD,Typeface.NORMAL);//实现TextView加粗
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setSingleLine(true);
            textView.setMaxLines(1);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(0xFFE28B14);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScaleUtils.scaleHeight(context,50));
            textView.setText(getString(R.string.exam_photo_str5));
            relativeLayout.addView(textView);

            TextView contentText=new TextView(context);
            contentText.setId(contentText.hashCode());
            relativeLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams.topMargin=(int) ScaleUtils.scaleHeight(context,568);
            relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The ALIGN_LEFT and ALIGN_RIGHT anchors use textView.hashCode(), which is the id set
            // on the heading, so the body text spans exactly the heading's width.
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_LEFT,textView.hashCode());
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT,textView.hashCode());
            contentText.setLayoutParams(relativeLayoutParams);
            contentText.setEllipsize(TextUtils.TruncateAt.END);
            // The first argument adds 1.2 px to each line and the second multiplies line height by
            // 1.2; this text is not single-line, so it can wrap over several lines.
            contentText.setLineSpacing(1.2f,1.2f);
            contentText.setGravity(Gravity.START);
            contentText.setTextColor(0xFF654A0C);
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScaleUtils.scaleHeight(context,28));
            contentText.setText(getString(R.string.exam_photo_str6));
            relativeLayout.addView(contentText);

            submitButton=new TextView(context);
            submitButton.setId(submitButton.hashCode());
            relativeLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams.width=(int) ScaleUtils.scaleWidth(context,580);
            // The height keeps a 580:98 shape; a scaled width of 580 px gives 98 px.
            relativeLayoutParams.height=(int) (relativeLayoutParams.width*98f/580f);
            relativeLayoutParams.topMargin=(int) ScaleUtils.scaleHeight(context,843);
            relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            submitButton.setLayoutParams(relativeLayoutParams);
            submitButton.setEllipsize(TextUtils.TruncateAt.END);
            submitButton.setSingleLine(true);
            submitButton.setMaxLines(1);
            submitButton.setGravity(Gravity.CENTER);
            submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScaleUtils.scaleHeight(context,36));
            submitButton.setText(getString(R.string.exam_photo_str7));
            relativeLayout.addView(submitButton);

            // The pressed state is listed first because the first matching state set wins and the
            // empty set matches every state; in the other order the pressed colour would never
            // appear.
            int[][] states=new int[][]{
                    new int[]{android.R.attr.state_pressed},//按下状态
                    new int[]{},//默认状态
            };
            int[] colors=new int[]{//对应以上状态的文字颜色
                    0x99FFFFFF,0xFFFFFFFF,
            };
            ColorStateList colorStateList=new ColorStateList(states,colors);
            submitButton.setTextColor(colorStateList);

            StateListDrawable stateListDrawable=new StateListDrawable();
            float radius= ScaleUtils.scaleWidth(context,8);
            GradientDrawable gradientDrawable2=new GradientDrawable();
            gradientDrawable2.setColor(0xFFFFA64C);
            gradientDrawable2.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable2.setCornerRadius(radius);
            GradientDrawable gradientDrawable1=new GradientDrawable();
            gradientDrawable1.setColor(0x99FFA64C);
            gradientDrawable1.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable1.setCornerRadius(radius);
            // The same ordering rule applies here: pressed must be added before the empty
            // catch-all state or the lighter pressed background would never show.
            stateListDrawable.addState(new int[] {android.R.attr.state_pressed}, gradientDrawable1);
            stateListDrawable.addState(new int[] {}, gradientDrawable2);
            submitButton.setBackground(stateListDrawable);

            //loadingLayout
            {
                LinearLayout frameLayout=new LinearLayout(context);
                loadingLayout=frameLayout;
                frameLayout.setId(frameLayout.hashCode());
                relativeLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relativeLayoutParams.width=(int) ScaleUtils.scaleWidth(context,300);
                // Both sides use scaleWidth, so the overlay is always square.
                relativeLayoutParams.height=(int) ScaleUtils.scaleWidth(context,300);
                relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                loadingLayout.setLayoutParams(relativeLayoutParams);
                loadingLayout.setGravity(Gravity.CENTER);
                loadingLayout.setOrientation(LinearLayout.VERTICAL);
                GradientDrawable gradientDrawable=new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(0xCC353340);
                // The radius is recomputed with the same value as the button's corners.
                radius= ScaleUtils.scaleWidth(context,8);
                gradientDrawable.setCornerRadius(radius);

                loadingLayout.setBackground(gradientDrawable);
                relativeLayout.addView(loadingLayout);

                //progress
                ProgressBar progressBar=new ProgressBar(context);
                linearLayoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayoutParams.width=(int) ScaleUtils.scaleWidth(context,88);
                linearLayoutParams.height=(int) ScaleUtils.scaleWidth(context,88);
                progressBar.setLayoutParams(linearLayoutParams);
                // An indeterminate spinner, since the upload reports no progress here.
                progressBar.setIndeterminate(true);
                progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_white));
                loadingLayout.addView(progressBar);

                {
                    textView=new TextView(context);
                    linearLayoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLayoutParams.topMargin=(int) ScaleUtils.scaleWidth(context,23);
                    textView.setLayoutParams(linearLayoutParams);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(0xFFFFFFFF);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScaleUtils.scaleHeight(context,30));
                    textView.setText(getString(R.string.basetxt_the_picture_3024));
                    loadingLayout.addView(textView);
                }

                // Hidden at build time; startUpload is what shows it.
                loadingLayout.setVisibility(View.GONE);
            }

        }
        //content end

    }

    private void startUpload(String path){
        // Disabling the button stops a second tap from opening the camera and starting another
        // upload while one is in flight.
        submitButton.setEnabled(false);
        loadingLayout.setVisibility(View.VISIBLE);

        // The outcome arrives through the PhotoCallback registered in initListener, which hides
        // the overlay again.
        uploader.uploadPhoto(path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code of the photo picker
        if(requestCode==10110){
            // PhotoPicker handles this result; the photo path reaches startUpload only through the
            // CameraReturnListener set in initListener.
            photoPicker.handleActivityResult(this,requestCode,resultCode,data);
        }else if(requestCode==222&&resultCode==333){
            if(data!=null) {
                String url=data.getStringExtra("ResultUrl");
                // 555 is positive, so finishWithUrl attaches the URL before finishing.
                finishWithUrl(555,url);
            }
        }
    }

    private void finishWithUrl(int resultCode,String resultUrl){
        // Zero or negative codes finish without calling setResult, so the caller receives the
        // platform's default cancelled result and no URL.
        if(resultCode>0) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("ExamPhotoUrl", resultUrl);
            setResult(resultCode, resultIntent);
        }
        finish();
    }

    private void openResult(CreateExamPhotoModel.DataBean bean){
        // The bean must be non-null; its URL and file name are passed straight to the result page
        // together with the tag and the 222 flag checked in onActivityResult.
        String resid=bean.getUrl();
        String name=bean.getFile_name();
        String tags="ExamPhotoResult";
        int uFlag=222;
        PageNavigator.startExamPhotoResult(context,tags,uFlag,resid,name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Hides the overlay even if an upload was still in progress when the screen was destroyed.
        loadingLayout.setVisibility(View.GONE);
        // Asks RequestManager to cancel work registered under this tag, so nothing waiting under
        // it keeps running after the screen is gone.
        RequestManager.getInstance().cancel("Photo/cut_pic");
    }
}
