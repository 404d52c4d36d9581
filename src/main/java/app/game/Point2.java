/*
 * Mutable pair of float x and y coordinates that starts at 0, 0.
 */
package app.game;

class Point2 {
    float x;
    float y;

    public Point2() {
        set(0.0f, 0.0f);
    }

    public Point2(float x, float y) {
        set(x, y);
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
