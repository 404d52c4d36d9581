/*
 * Holds the 360 by 640 design size, a running flag and shared service slots that stay null until
 * assigned.
 */
package app.game;

import java.util.Random;

public class GameSettings {
    public int designHeight = 640;
    public int designWidth = 360;
    public boolean running = false;
    public Random random = null;
    public TextureCache textures = null;
    public SoundList sounds = null;
    public TouchRegistry touchRegions = null;
    public Clock clock = null;
}
