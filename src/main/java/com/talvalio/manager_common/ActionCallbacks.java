/*
 * Holds one listener type for actions that complete, fail or cancel.
 */
package com.talvalio.manager_common;

/**
 * 回调接口
 */

public class ActionCallbacks {
    public interface ActionListener {
        void onComplete();

        void onFailure(String message);

        void onCancel();
    }
}
