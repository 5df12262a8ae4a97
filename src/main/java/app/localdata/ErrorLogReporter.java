/*
 * Keeps error records in a static in-memory queue shared by all callers: reportError writes the
 * message into the record, or a timestamped placeholder when the message is null or empty, then
 * passes it to enqueueError. enqueueError adds the record unless the queue already holds more than
 * five entries.
 */
package app.localdata;

import android.text.TextUtils;

import com.qualevel.www.appcommonlibary.models.ErrorLogModel;
import com.google.gson.Gson;
import com.zalrabex.bl.log.Logger;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ErrorLogReporter {

    private static Gson gson = new Gson();

    private static ConcurrentLinkedQueue<ErrorLogModel> errorQueue = new ConcurrentLinkedQueue<>();
    private static void enqueueError(ErrorLogModel errorLog) {
        try {
            int count = errorQueue.size();
            Logger.log("错误记录"+count);
            if (errorLog != null) {
                // The size is read before the add, so the queue can reach six entries: a count of
                // 5 still passes, and a count of 6 blocks every later record.
                if(count>5)
                {
                    Logger.warn("发生太多次错误了,不再存储了");
                    return;
                }
                errorQueue.add(errorLog); // 将错误添加到队列中
            }
        } catch (Exception ignored) {
            // 如果反馈流程中出错，则忽略反馈错误
        }
    }
    public static void reportError(ErrorLogModel baseParamModel, String errorMsg) {
        try {
            // 组合详细错误信息
            if (TextUtils.isEmpty(errorMsg)) {
                baseParamModel.setErroJson( "时间:" + System.currentTimeMillis() + "错误:空数据");
            } else {
                baseParamModel.setErroJson( errorMsg );
            }
        } catch (Exception ignored) {
            // 如果反馈流程中出错，则忽略反馈错误
        }
        // This runs even if setErroJson threw. A null record makes that call throw, and
        // enqueueError then ignores the null.
        enqueueError(baseParamModel); // 将错误信息添加到队列中
    }

}
