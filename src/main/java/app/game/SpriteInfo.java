package app.game;

/**
 * Data holder for a sprite's name, texture and scale.
 */
class SpriteInfo extends GameBase {
    public String name;
    public f.Texture texture;
    public float scale;
}
