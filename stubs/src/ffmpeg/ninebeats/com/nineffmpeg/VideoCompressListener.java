package ffmpeg.ninebeats.com.nineffmpeg;

/**
 * 视频压缩回调（赛事网页上传）
 */
public interface VideoCompressListener {
    /**
     * 压缩没有开始（statusCode 小于 0）等消息
     */
    void onFinish(int statusCode, String msg, String srcPath, String realPath);

    void onStart();

    /**
     * @param progress 已处理到的视频位置（秒）
     * @param millis   已用时间（毫秒）
     */
    void onProgress(int progress, long millis);

    /**
     * @param compressStatus 0 成功，1 失败，2 已取消
     */
    void onCompressStatus(int compressStatus, String srcPath, String realPath);
}
