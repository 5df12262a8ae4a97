/*
 * Stand-in for the RenderScript support library (androidx.renderscript), which no registry
 * serves, written from the app's calls. The context that allocations and scripts belong to. The
 * work is done in plain Java here (see ScriptIntrinsicBlur), so there is no native context to
 * create or release.
 */
package androidx.renderscript;

import android.content.Context;

public class RenderScript {

    /** Would receive messages sent by scripts; the scripts here send none. */
    public static class RSMessageHandler {
    }

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void setMessageHandler(RSMessageHandler handler) {
    }

    public void destroy() {
    }

    public static void releaseAllContexts() {
    }
}
