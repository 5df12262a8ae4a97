/*
 * Runs on the UI thread after a cover upload succeeds. It clears the loading state and shows the
 * compressed local image, cropped to the top with rounded top corners. It then saves the uploaded
 * URL and the original path in a cover record for the current account.
 */
package com.talvalio.live.activity;

import android.view.View;

import com.dorlelor.utils.log.LogUtils2;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;
import com.valtarex.UserSession;
import com.valtarex.dao.LiveCoverRecordDao;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

class CoverSuccessTask implements Runnable {
    final CoverUploadCallback callback;

    CoverSuccessTask(CoverUploadCallback upload) {
        callback = upload;
    }

    @Override
    public void run() {
        // 上传成功
        callback.owner.coverLoading = false;
        callback.owner.dealCoverLayout.setVisibility(View.GONE);
        LogUtils2.i("LiveCover","liveCoverUrl："+callback.owner.coverUrl);
        // The preview loads localPath, the compressed file, rather than the uploaded URL, and
        // sizes it to the owner's cover width and height.
        ImageLoader2.load(callback.owner.activity, callback.owner.liveCoverImage,
                callback.owner.coverWidth, callback.owner.coverHeight, CropTransformation.CropType.TOP,
                callback.localPath, callback.owner.coverCornerRadius, RoundedCornersTransformation.CornerType.TOP,
                callback.owner.coverWidth, R.drawable.zhanwei_juxing);
        // 保存数据库
        UserSession mUser = UserSession.Companion.getInstance();
        String cpNum = mUser.getCpNumId();
        String cpId = mUser.getCpId();
        String cpName = mUser.getCpName();
        String courseType = mUser.getCourseType();
        LiveCoverRecordDao dao = LiveCoverRecordDao.Companion.getInstance();
        // A record matching cpNum, cpId and cpName is updated; otherwise a new one is inserted
        // with the course type. insertRecord takes the name before the id, unlike hasRecord and
        // updateRecord.
        if (dao.hasRecord(cpNum, cpId, cpName)) {
            dao.updateRecord(cpNum, cpId, cpName, callback.owner.coverUrl, callback.originalPath);
        } else {
            dao.insertRecord(cpNum, cpName, cpId, courseType, callback.owner.coverUrl, callback.originalPath);
        }
    }
}
