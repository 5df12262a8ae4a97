/*
 * Callback interface that delivers a result code, message and Bundle.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.os.Bundle;

public interface BundleCallback {
    void onCallback(int code, String msg, Bundle bs);
}
