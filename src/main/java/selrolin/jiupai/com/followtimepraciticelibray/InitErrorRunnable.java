/*
 * Shows a toast saying data initialisation failed; PlaybackBridge.release posts it on the layout
 * handler.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import com.zalrabex.billing.utils.ToastUtils;

class InitErrorRunnable implements Runnable {
    final PlaybackBridge bridge;

    InitErrorRunnable(PlaybackBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        ToastUtils.show("初始化数据失败");
    }
}
