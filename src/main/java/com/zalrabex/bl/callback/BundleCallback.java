/*
 * Asked whether a load may continue, and told its result with or without an error code.
 */
package com.zalrabex.bl.callback;

import android.os.Bundle;

public interface BundleCallback {
	boolean isWithinLimit(long loadStartTime, long curContentSize);

	void onResult(String url, Bundle bundle);

	void onResultWithCode(String url, int errorCode, Bundle bundle);
}
