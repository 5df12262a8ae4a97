/*
 * Stand-in for the RenderScript support library (androidx.renderscript), which no registry
 * serves, written from the app's calls. A RenderScript call that could not be carried out.
 */
package androidx.renderscript;

public class RSRuntimeException extends RuntimeException {

    public RSRuntimeException(String message) {
        super(message);
    }
}
