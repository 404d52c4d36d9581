/*
 * Loads sound files through libGDX and keeps them in a list. loadSound returns the new entry's
 * position, the handle that playSound later looks up and plays at full volume.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import java.util.ArrayList;

public class SoundList extends GameBase {
    ArrayList sounds = new ArrayList();
    ArrayList extras = new ArrayList();

    /**
     * The returned index is the handle playSound expects.
     */
    public int loadSound(String file) {
        Sound media = Gdx.audio.newSound(Gdx.files.internal(file));
        this.sounds.add(media);
        return this.sounds.size() - 1;
    }

    /**
     * Out-of-range indices are ignored.
     */
    public void playSound(int index) {
        // A negative id or one past the last loaded sound returns quietly instead of throwing.
        if (index < 0 || index >= this.sounds.size()) {
            return;
        }
        ((Sound) this.sounds.get(index)).play(1.0f);
    }
}
