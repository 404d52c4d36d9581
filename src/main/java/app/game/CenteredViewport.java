/*
 * Draws a sprite either at a given point or at a rectangle's midpoint; for example, left 10 and
 * right 30 give x = 20.
 */
package app.game;

public class CenteredViewport extends Viewport {
	public void drawCentered( Matrix sprite, Point2 point )
	{
		drawSprite( sprite, point.x, point.y );
	}

	public void drawCenteredRect( Matrix sprite, Rect rect )
	{
		drawSprite( sprite, (rect.left + rect.right) / 2.0f, (rect.top + rect.bottom) / 2.0f );
	}
}
