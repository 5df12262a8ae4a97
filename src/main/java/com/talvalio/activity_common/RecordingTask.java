/*
 * Runs on a worker thread started by startRecording. It creates the configured video directory and
 * names the output rec_ plus the current millis plus .mp4. It then sets up VideoCutUtils with the
 * activity's source path and chosen range, and starts it with a RecordingCallback.
 */
package com.talvalio.activity_common;

import com.dorlelor.config.ProjectConfig;
import com.dorlelor.utils.video.VideoCutUtils;
import com.dorlelor.utils.tools.LogFile;
import com.talletia.zgtclive.manager.ToolConfig;

class RecordingTask implements Runnable {
    final CommonVideoCupActivity activity;

    RecordingTask(CommonVideoCupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // 启动异步的录制任务
            String videoDir = LogFile.createDir(ProjectConfig.getInstance().getSettings().getVideoDir()).getAbsolutePath();
            String saveFile = "rec_" + System.currentTimeMillis() + ".mp4";
            // Built from the same directory and file name given to the cutter, so the success step
            // opens the file the cutter writes.
            String outputPath = videoDir + "/" + saveFile;
            VideoCutUtils recorder = new VideoCutUtils();
            recorder.setInputPath(activity.videoPath);//输入视频文件作为裁剪输入
            recorder.setOutputDir(videoDir);
            recorder.setStartTime(activity.startTime);
            recorder.setEndTime(activity.endTime);
            recorder.setFileName(saveFile);
            recorder.start(new RecordingCallback(this, outputPath));
        } catch (Exception e) {
            e.printStackTrace();
            activity.recording = false;
            ToolConfig.getHandler().post(new RecordSaveFailRunnable(this));//跳转主线程
        }
    }
}
