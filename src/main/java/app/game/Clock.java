/*
 * Returns wall-clock time in seconds as a double, shifting whole seconds by two fixed offsets and
 * adding the milliseconds as a fraction.
 */
package app.game;

import com.badlogic.gdx.utils.TimeUtils;

public class Clock extends GameBase {
    public double getTime() {
        long now = TimeUtils.millis();
        long seconds = now / 1000L;
        double base = seconds - 978307200L - 691200L;
        double millis = now - 1000L * seconds;
        return base + (millis * 0.001d);
    }
}
