/*
 * Listener for a load that reports its busy state and can be retried.
 */
package com.talvalio.mine.view;

public interface LoadingCallback {
    void onRetry();

    void onLoadingChanged(boolean isLoading);
}
