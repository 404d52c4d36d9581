package app.view;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.net.NetJavaImpl;

public abstract class Presenter implements Net {
    final GameHost host;
    NetJavaImpl resources;

    /**
     * Keeps the host and builds its resources with the launcher config's maxNetThreads.
     */
    public Presenter(GameHost host, AndroidApplicationConfiguration config) {
        this.host = host;
        this.resources = new NetJavaImpl(config.maxNetThreads);
    }
}
