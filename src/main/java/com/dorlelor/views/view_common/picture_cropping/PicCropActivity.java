package com.dorlelor.views.view_common.picture_cropping;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.soundcloud.android.crop.Crop;

import java.io.File;

/**
 * 图片裁剪: crops the picture at the "picUrl" path to the width / height ratio "whScale" with the
 * android-crop screen, and returns the cropped file's path in the "EditPic" extra with result code
 * 200. A cancelled or failed crop finishes with RESULT_CANCELED.
 */
public class PicCropActivity extends Activity {

    /** 裁剪成功的结果码 */
    public static final int RESULT_CROPPED = 200;

    private File outputFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String picUrl = getIntent().getStringExtra("picUrl");
        float whScale = getIntent().getFloatExtra("whScale", 1f);
        if (TextUtils.isEmpty(picUrl) || whScale <= 0) {
            finish();
            return;
        }
        outputFile = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        if (savedInstanceState == null) {
            // The ratio is handed over as whole numbers, width scaled by 1000 against 1000.
            Crop.of(Uri.fromFile(new File(picUrl)), Uri.fromFile(outputFile))
                    .withAspect(Math.round(whScale * 1000), 1000)
                    .start(this);
        } else {
            outputFile = new File(savedInstanceState.getString("output"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("output", outputFile.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK && outputFile.exists()) {
            Intent result = new Intent();
            result.putExtra("EditPic", outputFile.getAbsolutePath());
            setResult(RESULT_CROPPED, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
