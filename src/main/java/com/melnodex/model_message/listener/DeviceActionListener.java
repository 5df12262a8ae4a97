package com.melnodex.model_message.listener;

/**
 * TV设备操作监听器。
 */
public interface DeviceActionListener {

    /** 选中设备 */
    void onSelectDevice(String deviceAccount);
    /** 取消 */
    void onCancel();
    /** 播放到设备 */
    void onPlay(String deviceAccount);
    /** 删除设备 */
    void onRemove(String deviceAccount);
    /** 重命名设备 */
    void onRename(String deviceAccount);
    /** 刷新设备列表 */
    void onRefresh();
}
