package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import java.util.ArrayList;

public class SpriteList extends GameBase {
    ArrayList sprites = new ArrayList();
    ArrayList extras = new ArrayList();

    /**
     * The returned index is the handle highlight expects.
     */
    public int addSprite(String image) {
        Sound media = Gdx.audio.newSound(Gdx.files.internal(image));
        this.sprites.add(media);
        return this.sprites.size() - 1;
    }

    /**
     * Out-of-range indices are ignored.
     */
    public void highlight(int index) {
        if (index < 0 || index >= this.sprites.size()) {
            return;
        }
        ((Sound) this.sprites.get(index)).play(1.0f);
    }
}
