package com.talletia.zgtclive;

/**
 * Callback of the live room dialogs: an action name, an index and an optional item. The boolean
 * result is returned to the dialog that reported the action.
 */
public interface OnActionListener {
    boolean onAction(String action, int index, Object extra);
}
