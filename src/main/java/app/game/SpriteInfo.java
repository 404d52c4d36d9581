/*
 * Plain holder pairing a name with its texture and scale.
 */
package app.game;

import com.badlogic.gdx.graphics.Texture;

class SpriteInfo extends GameBase {
    public String name;
    public Texture texture;
    public float scale;
}
