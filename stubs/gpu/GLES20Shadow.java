// Stand-in for the GPU (test only): shaders compile and programs link, and the version is answered;
// Robolectric's GLES20 natives do nothing otherwise.
package gpu;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@Implements(GLES20.class)
public class GLES20Shadow extends ShadowGLES20 {
    static final String VERSION = "OpenGL ES 2.0";

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }

    /**
     * Every name gives the version string, unlike GLES20, which answers vendor, renderer and
     * extensions separately.
     */
    @Implementation
    protected static String glGetString(int name) {
        return VERSION;
    }
}
