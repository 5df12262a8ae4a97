/*
 * Provides static OpenGL ES 2.0 helpers: a full-screen quad's corner coordinates, texture creation
 * for ordinary 2D and external OES targets, and draining and logging the GL error queue. Both
 * texture creators generate one texture name, bind it, set its sampling and wrap parameters
 * through the shared private helper, and return the name. Every call here needs a current GL
 * context on the calling thread.
 */
package app.gl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

public class GlUtils {

    /**
     * Four x,y corners in clip space, running counterclockwise from bottom-left to top-left, so
     * together they cover the whole viewport.
     */
    public static final float[] VERTICES = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            1.0f, 1.0f,
            -1.0f, 1.0f,
    };

    /**
     * Acts on whichever texture is currently bound to the target, so callers must bind first; the
     * same filter is used for minification and magnification, and the same wrap for both axes.
     */
    private static void setTextureParams(int textureTarget, int filter, int wrap) {
        GLES20.glTexParameterf(textureTarget, GLES20.GL_TEXTURE_MIN_FILTER, filter);
        GLES20.glTexParameterf(textureTarget, GLES20.GL_TEXTURE_MAG_FILTER, filter);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_S, wrap);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_T, wrap);
    }

    public static void checkGlError(String tag) {
        // glGetError returns one recorded flag per call, so this loop drains them, stopping after
        // 32 so it always ends.
        for (int err = GLES20.glGetError(), i = 0; i < 32 && err != GLES20.GL_NO_ERROR; err = GLES20.glGetError(), i++) {
            String errstr;
            switch (err) {
                case GLES20.GL_INVALID_ENUM:
                    errstr = "invalid enum";
                    break;
                case GLES20.GL_INVALID_OPERATION:
                    errstr = "invalid operation";
                    break;
                case GLES20.GL_INVALID_FRAMEBUFFER_OPERATION:
                    errstr = "invalid framebuffer operation";
                    break;
                case GLES20.GL_INVALID_VALUE:
                    errstr = "invalid value";
                    break;
                case GLES20.GL_OUT_OF_MEMORY:
                    errstr = "out of memory";
                    break;
                default:
                    errstr = "unknown error";
            }
            Log.e("libCGE_java", String.format("After tag \"%s\" glGetError %s(0x%x) ", tag, errstr, err));
        }
    }

    public static int createTexture(int w, int h) {
        return createTextureWithFilter(w, h, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
    }

    public static int createTextureWithFilter(int w, int h, int filter, int wrap) {
        int[] dummy = new int[1];
        // The new texture stays bound to GL_TEXTURE_2D after return.
        GLES20.glGenTextures(1, dummy, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, dummy[0]);
        // Null data allocates w*h*4 bytes with undefined contents, e.g. 256x256 gives 262144
        // bytes.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, w, h, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        setTextureParams(GLES20.GL_TEXTURE_2D, filter, wrap);
        return dummy[0];
    }

    public static int createOesTexture() {
        int[] dummy = new int[1];
        // No storage is allocated here; an external OES texture gets its image from its producer.
        GLES20.glGenTextures(1, dummy, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, dummy[0]);
        setTextureParams(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
        return dummy[0];
    }

}
