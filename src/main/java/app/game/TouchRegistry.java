/*
 * Keeps up to 1000 touch rectangles in parallel arrays and maps a point to the id of the region
 * that contains it, or -1.
 */
package app.game;

public class TouchRegistry extends Viewport {
    int count;
    int[] lefts = new int[1000];
    int[] tops = new int[1000];
    int[] widths = new int[1000];
    int[] heights = new int[1000];
    int[] ids = new int[1000];

    public TouchRegistry() {
        clear();
    }

    public void addRegion(int regionId, int left, int top, int width, int height) {
        int i = this.count;
        // Regions past the 1000th are dropped without notice.
        if (i >= 1000) {
            return;
        }
        this.lefts[i] = left;
        this.tops[i] = top;
        this.widths[i] = width;
        this.heights[i] = height;
        this.ids[i] = regionId;
        this.count = i + 1;
    }

    public int findRegion(int x, int y) {
        // Latest region wins when regions overlap
        for (int i = this.count - 1; i >= 0; i--) {
            // Edges are half-open, so a region at left 10 with width 20 covers x 10 to 29.
            if (x >= this.lefts[i] && y >= this.tops[i] && x < this.lefts[i] + this.widths[i] && y < this.tops[i] + this.heights[i]) {
                return this.ids[i];
            }
        }
        return -1;
    }

    public void addRegionFloat(int id, float left, float top, float width, float height) {
        // Casting truncates toward zero, so 10.7 becomes 10 and -0.5 becomes 0.
        addRegion(id, (int) left, (int) top, (int) width, (int) height);
    }

    public void addRect(int id, Rect rect) {
        addRegionFloat(id, rect.left, rect.top, rect.width(), rect.height());
    }

    public void clear() {
        // Only the count is reset; old entries are overwritten by later adds.
        this.count = 0;
    }
}
