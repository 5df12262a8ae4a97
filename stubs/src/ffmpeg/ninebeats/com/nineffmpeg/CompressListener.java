package ffmpeg.ninebeats.com.nineffmpeg;

/**
 * 视频压缩回调（作业上传）
 */
public interface CompressListener {
    void onStart();

    /**
     * @param progress      已处理到的视频位置（秒）
     * @param elapsedTimeMs 已用时间（毫秒）
     */
    void onProgress(int progress, long elapsedTimeMs);

    /**
     * @param code       0 成功，1 失败，2 已取消
     * @param inputPath  源文件
     * @param outputFile 输出文件
     */
    void onFinish(int code, String inputPath, String outputFile);

    /**
     * 压缩没有开始（code 小于 0）等消息
     */
    default void onError(int code, String msg, String inputPath, String outputFile) {
    }
}
