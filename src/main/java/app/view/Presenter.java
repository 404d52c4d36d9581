package app.view;

public class Presenter implements a.Module {
    final GameHost host;
    j.Resources resources;

    /**
     * Keeps the host and builds its resources from the launcher config's resourceOptions.
     */
    public Presenter(GameHost host, LauncherConfig config) {
        this.host = host;
        this.resources = new j.Resources(config.resourceOptions);
    }
}
