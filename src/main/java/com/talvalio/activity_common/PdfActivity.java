/*
 * Shows a PDF named by the "pdfFileUrl" intent extra. RemotePDFViewPager fetches it and reports
 * back through the DownloadFile.Listener methods; onSuccess attaches a PDFPagerAdapter, records
 * the local file path and shows a "current/total" page label that the page listener keeps current.
 * The save action requests storage permissions and then copies that local file into a sub folder
 * of FileUtils.rootPath. An empty extra shows the failure layout and hides save. onDestroy closes
 * the adapter and deletes the local file, so saving only works while the activity is alive.
 */
package com.talvalio.activity_common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.helper.LoadingDialogHelper;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.FileUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.talvalio.R;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;

import java.io.File;
import java.io.FileInputStream;

public class PdfActivity extends BaseNActivity implements View.OnClickListener , DownloadFile.Listener{
    LinearLayout titleRootLayout;
    View statusBarView;
    RelativeLayout titleBarLayout;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    private TextView rightText;
    TextView titleText;
    ImageView titleIcon;
    RelativeLayout contentRoot;
    private TextView pageIndexText;
    private AnimationDrawable loadingAnim;

    private RemotePDFViewPager pdfViewPager;
    private PDFPagerAdapter pdfAdapter;
    /**
     * Either a local path or a URL; its last path segment becomes the saved file's name.
     */
    private String filePath; // pdf 文件路径或网络路径
    /**
     * Set by onSuccess to where the downloaded copy lives; it stays null until then, which blocks
     * saving.
     */
    private String localPath;
    private int pageCount;
    /**
     * One-based, so it can be printed directly beside pageCount.
     */
    private int currentPage = 1;
    private Context context;
    private LinearLayout loadFailLayout;
    private ImageView loadingIcon;
    @Override
    public void initParams() {
        context = this;
        Intent intent = getIntent();
        if(null != intent){
            filePath = intent.getStringExtra("pdfFileUrl");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    public void initView() {
        new LoadingDialogHelper(this);
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        contentRoot = (RelativeLayout) findViewById(R.id.rl_content_root);

        pageIndexText = (TextView) findViewById(R.id.tv_cur_page);
        loadFailLayout = (LinearLayout) findViewById(R.id.ll_load_fail);
        loadingIcon = (ImageView) findViewById(R.id.iv_loading);

        pageIndexText.setVisibility(View.GONE);//初始隐藏,下载成功后显示页码
        UiUtils.initTitleBar(leftText, null, leftIcon
                , com.talvalio.R.drawable.iv_back_n
                , titleText, getString(com.talvalio.R.string.preview)
                , rightText, getString(com.talvalio.R.string.basetxt_preservation126)
                , rightIcon, 0
                , statusBarView, AppState.globalIntD);

        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleBarLayout.setBackgroundColor(UiUtils.defaultColor);
        loadingIcon.setImageResource(com.talletia.zgtclive.R.drawable.n_loading_anim);
        loadingAnim = (AnimationDrawable) loadingIcon.getDrawable();
        // Not one-shot, so the loading frames loop until hideLoading stops them.
        loadingAnim.setOneShot(false);
        if (TextUtils.isEmpty(filePath)) {
            loadFailLayout.setVisibility(View.VISIBLE);
            loadingIcon.setVisibility(View.GONE);
            // INVISIBLE rather than GONE hides save while keeping its space in the title bar.
            rightText.setVisibility(View.INVISIBLE);//路径为null,没法保存
        } else {
            rightText.setVisibility(View.VISIBLE);
            // The pager starts fetching on its own and calls this activity back; it is added at
            // index 0 so the other children of contentRoot draw above it.
            pdfViewPager = new RemotePDFViewPager(context, filePath, this);
            contentRoot.addView(pdfViewPager, 0);
            showLoading();
        }
    }
    private void showLoading() {
        loadingIcon.setVisibility(View.VISIBLE);
        // The isRunning checks make repeated show or hide calls harmless.
        if (loadingAnim != null && !loadingAnim.isRunning()) {
            loadingAnim.start();
        }
    }
    private void hideLoading() {
        loadingIcon.setVisibility(View.GONE);
        if (loadingAnim != null && loadingAnim.isRunning()) {
            loadingAnim.stop();
        }
    }
    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    @Override
    public void initListener() {
        // Without a path, initView created no pager, so there are no pages to track.
        if (pdfViewPager == null) {
            return;
        }
        pdfViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager positions are zero-based: position 2 of 5 pages shows "3/5".
                currentPage = position + 1;
                String content = currentPage + "/" + pageCount;
                pageIndexText.setText(content);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private String getFileName(String filePath) {
        // Returns the text after the last '/', so "docs/a.pdf" gives "a.pdf"; with no slash,
        // lastIndexOf yields -1 and the whole string comes back.
        int i = filePath.lastIndexOf('/');
        return filePath.substring(i + 1);
    }

    @Override
    public void onSuccess(String urlPath, String path) {
        hideLoading();
        // The adapter is built from the URL's file name rather than the reported path; localPath
        // is kept for saving and deletion.
        pdfAdapter = new PDFPagerAdapter(context,  getFileName(urlPath));
        pdfViewPager.setAdapter(pdfAdapter);
        localPath = path;
        pageCount = pdfAdapter.getCount();
        // A document with no pages leaves the label hidden; otherwise the label starts at "1/n",
        // since currentPage is still 1.
        if (pageCount > 0) {//下载成功,显示页码
            pageIndexText.setVisibility(View.VISIBLE);
            String content = currentPage + "/" + pageCount;
            pageIndexText.setText(content);
        } else {
            pageIndexText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Exception e) {
        // A failed download shows the failure layout in place of the loading icon.
        hideLoading();
        loadFailLayout.setVisibility(View.VISIBLE);
        loadingIcon.setVisibility(View.GONE);
    }

    @Override
    public void onProgressUpdate(int progress, int total) {

    }

    @Override
    public void onClick(View v) {
        if (v == leftIcon) {
            finish();
        } else if (v == rightText) {
            checkPermissionAndSave();
        }
    }

    private void checkPermissionAndSave() {
        CheckRequestPermissionsListener permissionCallback = new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] grantedPermissions) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The work is posted to the UI thread. With too little space a toast is
                        // shown; with no localPath yet, because the download has not finished,
                        // nothing happens.
                        if (FileUtils.hasEnoughSpace(context)) {
                            if (!TextUtils.isEmpty(localPath)) {
                                saveFile(localPath, getFileName(filePath));
                            }
                        } else {
                            ToastUtils.show(context.getString(R.string.basetxt_insuff_space2621));
                        }
                    }
                });
            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {
                ToastUtils.showInfo(getString(R.string.permission_no_need_storage));
            }
        };
        // onAllPermissionOk runs only when both read and write storage are granted; otherwise the
        // denial toast is shown.
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE), permissionCallback);
    }

    public void saveFile(String path, String name) {
        try {
            File tmpFile = new File(path);
            // A missing source returns silently, with no toast.
            if (!tmpFile.exists()) {
                return;
            }
            FileInputStream is = new FileInputStream(path);
            String subFolder = "NineBeats" + File.separator + "BanShu";
            // The copy goes to rootPath/NineBeats/BanShu under the given name. A null or missing
            // result counts as failure, and any exception also shows the failure toast.
            File saveFile = FileUtils.saveToFile(FileUtils.rootPath,subFolder,name,is);
            if (null != saveFile && saveFile.exists()) {
                ToastUtils.showInfo(context.getString(R.string.file_save_to)+saveFile.getPath());
            } else {
                ToastUtils.showError(context.getString(R.string.basetxt_save_failure1212));
            }
        } catch (Exception e) {
            ToastUtils.showError(context.getString(R.string.basetxt_save_failure1212));
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pdfAdapter != null) {
            pdfAdapter.close();
        }
        // The downloaded copy is removed when the screen closes, so anything the user wants must
        // be saved before that.
        FileUtils.deleteFile(localPath);
    }

    @Override
    public View getLayoutView() {
        return null;
    }
}
