/*
 * Callback with no arguments and no result, run through invoke().
 */
package ninebeats.ken.com.basejarlibrary;

/**
 * 无参数的动作回调
 */
public interface ActionCallback {

    void invoke();
}
