// Stand-in for the GPU (test only): a Robolectric shadow of GLSurfaceView that starts no GL thread.
// It runs the renderer on the main looper instead: onSurfaceCreated once, onSurfaceChanged when the
// view's size changes, onDrawFrame every 16 ms of looper time, with a GL10 that only answers its version.
package gpu;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GLSurfaceView.class)
public class GLSurfaceViewShadow extends ShadowGLSurfaceView {
    static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? GLES20Shadow.VERSION : null);

    @RealObject GLSurfaceView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GLSurfaceView.Renderer renderer;
    private int width = -1;
    private int height = -1;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        handler.post(this::frame);
    }

    private void frame() {
        handler.postDelayed(this::frame, 16);
        if (view.getRootWindowInsets() == null) {
            return; // no surface before the view is attached and laid out
        }
        if (width < 0) {
            renderer.onSurfaceCreated(GL, null);
        }
        if (view.getWidth() != width || view.getHeight() != height) {
            width = view.getWidth();
            height = view.getHeight();
            renderer.onSurfaceChanged(GL, width, height);
        }
        renderer.onDrawFrame(GL);
    }

    /**
     * Runs the event at once on the caller's thread, where GLSurfaceView queues it for its GL
     * thread.
     */
    @Implementation
    protected void queueEvent(Runnable r) {
        r.run();
    }

    /**
     * Ignored, like setRenderMode: frames are drawn every 16 ms whatever the render mode.
     */
    @Implementation
    protected void requestRender() {
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
    }
}
