/*
 * Rectangle stored by its edges. Width is right minus left and height is bottom minus top, and
 * both go negative when the edges are reversed.
 */
package app.game;

class Rect {
    float left;
    float top;
    float right;
    float bottom;

    public Rect() {
        set(0.0f, 0.0f, 0.0f, 0.0f);
    }

    public void set(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public Rect(float left, float top, float right, float bottom) {
        set(left, top, right, bottom);
    }

    public float height() {
        return this.bottom - this.top;
    }

    public float width() {
        return this.right - this.left;
    }
}
