/*
 * Extends the libGDX Application with access to the Android context, handler, window and window
 * manager, the runnable queues, the lifecycle listeners and a keep-screen-on switch.
 */
package app.view;

import android.content.Context;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;

public interface GameHost extends Application {
    Array<Runnable> getBackgroundQueue();

    Context getContext();

    AndroidInput getGame();

    Handler getHandler();

    Array<Runnable> getMainQueue();

    SnapshotArray<LifecycleListener> getEventSource();

    Window getAppWindow();

    WindowManager getWindowManager();

    void setKeepScreenOn(boolean enabled);
}
