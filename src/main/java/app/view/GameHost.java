package app.view;

import android.content.Context;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

/**
 * Services the host activity gives the game: work queues, a handler, window access and screen wake
 * control.
 */
public interface GameHost extends a.Application {
    k.Array<Runnable> getBackgroundQueue();

    Context getContext();

    GameInput getGame();

    Handler getHandler();

    k.Array<Runnable> getMainQueue();

    k.SafeArray<a.Listener> getEventSource();

    Window getAppWindow();

    WindowManager getWindowManager();

    void setKeepScreenOn(boolean enabled);
}
