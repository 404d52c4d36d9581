/*
 * Base drawing class that maps design coordinates onto the screen with one uniform scale and
 * centring offsets. drawSprite clips each sprite from its loaded texture and draws it with a
 * SpriteBatch. drawBackground fills the design area with a ShapeRenderer in the setColor colour.
 * The remaining methods look up images through game.textures and cut them into sprites. The
 * constructor runs setFitScreen(true), which computes the scale and offsets for a fixed 360×640
 * target. Every instance creates its own renderer and batches.
 */
package app.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class Viewport extends GameBase {
	private int fillRed;
	private int fillGreen;
	private int fillBlue;
	public int screenWidth;
	public int screenHeight;
	private float offsetX;
	private float offsetY;
	private float scaleX;
	private float scaleY;

	private final ShapeRenderer shapeRenderer = new ShapeRenderer();
	private final SpriteBatch spriteBatch = new SpriteBatch();
	private final PolygonSpriteBatch textureBatch = new PolygonSpriteBatch();

	Matrix region = new Matrix();
	private TextureRegion transform = new TextureRegion();
	private boolean fitScreen = true;
	private int color = 0x00ffff00;

	public Viewport() {
		setFitScreen( true );
	}

	private void setViewport( int x, int y )
	{
		// get the implicit viewport transformation

		offsetX = 0;
		offsetY = 0;

		if (fitScreen)
		{
			// set viewport and calculate the rendering offsets and scale

			screenWidth = x;
			screenHeight = y;

			// The smaller design-to-screen ratio is used on both axes. The offsets are half the
			// leftover design space, rounded up. With design 800×1280 and target 360×640 the
			// ratios are 2.22 and 2, so both become 2, offsetX = ceil((800 − 720) × 0.5) = 40 and
			// offsetY = 0. The design size is read only when setFitScreen runs.
			scaleX = (float) game.designWidth / (float) x;
			scaleY = (float) game.designHeight / (float) y;

			if (scaleX < scaleY)
				scaleY = scaleX;
			else
				scaleX = scaleY;

			offsetX = (float) Math.ceil( (game.designWidth - (screenWidth * scaleX)) * 0.5f );
			offsetY = (float) Math.ceil( (game.designHeight - (screenHeight * scaleY)) * 0.5f );
		}
		else
		{
			scaleX = 1.0f;
			scaleY = 1.0f;

			screenWidth = game.designWidth;
			screenHeight = game.designHeight;
		}
	}

	void drawBackground()
	{
		// draw the background

		shapeRenderer.begin( ShapeRenderer.ShapeType.Filled );
		// Channel values from 0–255 are converted to the 0–1 range that the ShapeRenderer expects.
		shapeRenderer.setColor( (float) fillRed / 255.f, (float) fillGreen / 255.0f, (float) fillBlue / 255.0f, 1.0f );
		shapeRenderer.rect( 0, 0, game.designWidth, game.designHeight );
		shapeRenderer.end();
	}

	void clearScreen( int c )
	{
		setColor( c );
		drawBackground();
	}

	public Matrix makeLabel( String s )
	{
		Matrix label = new Matrix();
		int image = findImage( s );
		// The label covers the whole image as a single sprite.
		label.set( image, 0, 0, getIntWidth( image ), getIntHeight( image ) );

		return label;
	}

	public void drawSprite( Matrix sprite, float x, float y )
	{
		// Nothing is drawn when the sprite is null, its type is not registered, or its texture is
		// not loaded.
		if (sprite == null)
			return;

		int type = sprite.type;

		// find out if this image refers to something loaded, if not then don't draw

		SpriteInfo spriteInfo = game.textures.get( type );

		if (spriteInfo == null)
			return;

		Texture texture = spriteInfo.texture;

		if (texture == null)
			return;

		float w = texture.getWidth();
		float h = texture.getHeight();

		transform.setTexture( texture );

		// clip the region of this sprite from its texture

		float left = sprite.x * spriteInfo.scale;
		float top = sprite.y * spriteInfo.scale;
		float right = (sprite.x + sprite.width) * spriteInfo.scale;
		float bottom = (sprite.y + sprite.height) * spriteInfo.scale;

		w = 1.0f / w;
		h = 1.0f / h;

		transform.setRegion( left * w, top * h, right * w, bottom * h );

		float scaledWidth = sprite.width * sprite.scaleX;
		float scaledHeight = sprite.height * sprite.scaleY;
		float offsetX = sprite.offsetX * sprite.scaleX * this.scaleX;
		float offsetY = sprite.offsetY * sprite.scaleY * this.scaleY;

		// add this clipped region to the list

		spriteBatch.begin();
		spriteBatch.setColor( 1, 1, 1, sprite.alpha );

		if (sprite.rotation == 0)
		{
			x = (x * this.scaleX);
			// Design y grows downward, while the batch draws from the bottom-left corner, so y is
			// moved to the sprite's bottom and flipped. With designHeight 640, y 100, height 50
			// and both scales 1, the draw y is 490.
			y = (y + scaledHeight);

			spriteBatch.draw( transform,
					x - offsetX + this.offsetX,
					game.designHeight - (y * scaleY) + offsetY - this.offsetY,
					scaledWidth * this.scaleX,
					scaledHeight * this.scaleY );
		}
		else
		{
			// The pivot sits at the sprite's offset within the drawn size. The angle is negated
			// before it goes to libGDX, which rotates counter-clockwise for positive values.
			float pivotY = (scaledHeight * scaleY) - offsetY;

			spriteBatch.draw( transform, this.offsetX + (x * this.scaleX) - offsetX, -this.offsetY + game.designHeight - ((y + scaledHeight) * scaleY) + offsetY,
					0 + offsetX, pivotY,
					scaledWidth * this.scaleX, scaledHeight * this.scaleY,
					1, 1,
					-sprite.normalizeAngle() );
		}

		spriteBatch.end();
	}

	public int findImage( String s )
	{
		// Textures are requested at the larger axis scale; after setViewport the two scales are
		// equal.
		float scale = scaleX;

		if (scaleY > scaleX)
			scale = scaleY;

		return game.textures.findOrAdd( s, scale );
	}

	public float getImageHeight( int type )
	{
		// find out if this image refers to something loaded, if not then return zero

		SpriteInfo spriteInfo = game.textures.get( type );

		if (spriteInfo == null)
			return (0.0f);

		Texture texture = spriteInfo.texture;

		if (texture == null)
			return (0.0f);

		// The size is reported in unscaled image units, and 0 when the texture is not registered
		// or not loaded.
		return (texture.getHeight() / spriteInfo.scale);
	}

	public float getImageWidth( int type )
	{
		// find out if this image refers to something loaded, if not then return zero

		SpriteInfo spriteInfo = game.textures.get( type );

		if (spriteInfo == null)
			return (0.0f);

		Texture texture = spriteInfo.texture;

		if (texture == null)
			return (0.0f);

		return (texture.getWidth() / spriteInfo.scale);
	}

	void splitGrid( String s, int gridWidth, int gridHeight, Matrix[] images, boolean linked )
	{
		float gw;
		float gh;

		// split the texture into multiple images that can be drawn separately

		int baseType = findImage( s );

		gw = getImageWidth( baseType );
		gh = getImageHeight( baseType );

		// Cells are stored row by row at cy × gridWidth + cx, so images must hold gridWidth ×
		// gridHeight entries; in a 4×2 grid, cell (1, 1) goes to index 5.
		gw /= gridWidth;
		gh /= gridHeight;

		for (int cx = 0; cx < gridWidth; cx++)
		{
			for (int cy = 0; cy < gridHeight; cy++)
			{
				Matrix im = new Matrix();

				im.set( baseType, cx * gw, cy * gh, gw, gh );

				images[ (cy * gridWidth) + cx ] = im;
			}
		}
	}

	public void setFitScreen( boolean b )
	{
		fitScreen = b;
		// Always recomputes for a 360×640 target, whatever the device size.
		setViewport( 360, 640 );
	}

	public void setColor( int newColor )
	{
		color = newColor;
		// Reads colours as 0xRRGGBB; for example, 0x336699 gives red 0x33, green 0x66 and blue
		// 0x99.
		fillBlue = newColor & 0xff;
		fillGreen = (newColor >> 8) & 0xff;
		fillRed = (newColor >> 16) & 0xff;
	}

	public void toViewport( IntPoint point )
	{
		if (fitScreen == false)
			return;

		// Reverses the screen mapping by subtracting the offset and dividing by the scale; for
		// example, offset 40 and scale 2 turn 140 into 50. It does nothing when fitScreen is
		// false.
		point.pointX = (int) ((point.pointX - offsetX) / scaleX);
		point.pointY = (int) ((point.pointY - offsetY) / scaleY);
	}

	public Matrix newSprite( int index, int x, int y, int w, int h )
	{
		return new Matrix( index, x, y, w, h );
	}

	public void drawSpriteAt( Matrix image, int x, int y )
	{
		drawSprite( image, x, y );
	}

	public int getIntHeight( int type )
	{
		// The cast truncates toward zero.
		return (int) getImageHeight( type );
	}

	public int getIntWidth( int type )
	{
		return (int) getImageWidth( type );
	}
}
