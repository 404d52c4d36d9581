/*
 * Stores a sprite frame rectangle with its scale, rotation, alpha and draw offset; normalize
 * derives scale from a target size, and the offset setters derive the pivot from the frame size.
 */
package app.game;

/**
 * Frame rectangle plus transform; set and reset always leave scale and alpha at 1 and rotation and
 * offset at 0.
 */
class Matrix {
    int type;
    float scaleX;
    float scaleY;
    float rotation;
    float alpha;
    float offsetX;
    float offsetY;
    float y;
    float x;
    float height;
    float width;

    public Matrix() {
    }

    public Matrix(int type, int x, int y, int width, int height) {
        set(type, x, y, width, height);
    }

    public void copyFrom(Matrix src) {
        this.type = src.type;
        this.x = src.x;
        this.y = src.y;
        this.width = src.width;
        this.height = src.height;
        this.rotation = src.rotation;
        this.alpha = src.alpha;
        this.scaleX = src.scaleX;
        this.scaleY = src.scaleY;
        this.offsetX = src.offsetX;
        this.offsetY = src.offsetY;
    }

    public void set(int type, float x, float y, float width, float height) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        reset();
    }

    public void reset() {
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.rotation = 0.0f;
        this.alpha = 1.0f;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
    }

    public void normalize(float width, float height) {
        // Scale is target size over frame size, so a 100-wide frame drawn 50 wide gets scaleX 0.5;
        // a zero-sized frame gives an infinite or NaN scale under float division.
        this.scaleX = width / this.width;
        this.scaleY = height / this.height;
    }

    void setOffsetNormalized(float originX, float originY) {
        // Origin -1 maps to the frame's start, 0 to its middle and 1 to its full extent, so
        // originX 0.5 on a 40-wide frame gives offsetX 30.
        this.offsetX = this.width * ((originX + 1.0f) / 2.0f);
        this.offsetY = this.height * ((originY + 1.0f) / 2.0f);
    }

    void setOffsetCenter() {
        this.offsetX = this.width * 0.5f;
        this.offsetY = this.height * 0.5f;
    }

    float normalizeAngle() {
        // Wraps into 0 to 360 inclusive: -30 becomes 330 and 725 becomes 5, while exactly 360 is
        // kept.
        float a = this.rotation;
        while (a < 0.0f) {
            a += 360.0f;
        }
        while (a > 360.0f) {
            a -= 360.0f;
        }
        return a;
    }
}
