/*
 * Stand-in for QQ connect (com.tencent.tauth), which no registry serves, written from the app's
 * calls. Told how a QQ operation such as a share ended.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
