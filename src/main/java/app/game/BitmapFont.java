/*
 * Builds a fixed-width bitmap font: the image grid is split into glyph frames, and the i-th
 * character of the glyphs string is bound to the i-th frame, with the first frame's width as its
 * advance.
 */
package app.game;

public class BitmapFont extends Viewport {
    float charHeight;
    float charWidth;
    Matrix[] glyphsByChar = new Matrix[256];
    Matrix[] glyphs = new Matrix[256];
    float[] advances = new float[256];

    public BitmapFont(String image, int cols, int rows, String glyphs) {
        splitGrid(image, cols, rows, this.glyphs, false);
        this.charHeight = this.glyphs[0].height;
        this.charWidth = this.glyphs[0].width;
        for (int i = 0; i < glyphs.length(); i++) {
            int index = charIndex(glyphs.charAt(i));
            this.glyphsByChar[index] = this.glyphs[i];
            this.advances[index] = this.charWidth;
        }
    }

    private int charIndex(char c) {
        if (c < 0 || c > 255) {
            return 255;
        }
        return c;
    }
}
