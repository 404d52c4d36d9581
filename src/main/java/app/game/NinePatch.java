/*
 * Draws a sprite region as a 3×3 grid of cells. The corner cells scale uniformly but never above
 * 1, while the edge and centre cells stretch to fill the target rectangle. setBorders gives the
 * border fractions. setRegion must be called before drawNinePatch, because currentRegion starts
 * null.
 */
package app.game;

/*
 * A ninepatch allows for scaleable widgets that
 * can be draw on the screen at various sizes
 */

public class NinePatch extends Viewport {
	private Matrix currentRegion;
	private float[] borderFractionX = new float[ 2 ];
	private float[] borderFractionY = new float[ 2 ];

	/**
	 * A scratch sprite reused for every cell; each cell overwrites it from currentRegion.
	 */
	private Matrix patchRegion = new Matrix( -1, 0, 0, 10, 10 );

	NinePatch() {
	}

	public void drawNinePatch( float aX, float aY, float aWidth, float aHeight )
	{
		float[] u = new float[ 4 ];
		float[] v = new float[ 4 ];
		float[] w = new float[ 4 ];
		float[] h = new float[ 4 ];
		float[] fu = new float[ 4 ];
		float[] fv = new float[ 4 ];
		float[] fw = new float[ 4 ];
		float[] fh = new float[ 4 ];

		float scale;
		float regionWidth;
		float regionHeight;

		regionWidth = currentRegion.width;
		regionHeight = currentRegion.height;

		// The corner scale is the smaller of the width and height ratios, capped at 1. For a
		// 100×100 region drawn at 50×200 the ratios are 0.5 and 2, so the scale is 0.5.
		scale = aWidth / (regionWidth * currentRegion.scaleX);

		float s2 = aHeight / (regionHeight * currentRegion.scaleY);

		if (!(scale < s2))
			scale = s2;

		if (scale >= 1.0f)
			scale = 1.0f;

		// horizontal layout and spacing considerations

		w[ 0 ] = borderFractionX[ 0 ] * regionWidth;
		// The right and top fractions mark where the far border begins, measured from the left or
		// bottom. For a 100-wide region with left 0.25 and right 0.75, the columns are 25, 50 and
		// 25.
		w[ 2 ] = (1 - borderFractionX[ 1 ]) * regionWidth;
		w[ 1 ] = (regionWidth - w[ 0 ] - w[ 2 ]);

		// vertical layout and spacing calculations

		h[ 0 ] = borderFractionY[ 0 ] * regionHeight;
		h[ 2 ] = (1 - borderFractionY[ 1 ]) * regionHeight;
		h[ 1 ] = (regionHeight - h[ 0 ] - h[ 2 ]);

		// u and v are the source cell edges. With x = 0 and columns 25, 50, 25 they are 0, 25, 75
		// and 100.
		u[ 0 ] = currentRegion.x;
		v[ 0 ] = currentRegion.y;
		u[ 1 ] = u[ 0 ] + w[ 0 ];
		v[ 1 ] = v[ 0 ] + h[ 0 ];
		u[ 2 ] = u[ 0 ] + w[ 0 ] + w[ 1 ];
		v[ 2 ] = v[ 0 ] + h[ 0 ] + h[ 1 ];
		u[ 3 ] = u[ 0 ] + regionWidth;
		v[ 3 ] = v[ 0 ] + regionHeight;

		// horizontal layout and spacing considerations

		fw[ 0 ] = w[ 0 ] * currentRegion.scaleX * scale;
		fw[ 2 ] = w[ 2 ] * currentRegion.scaleX * scale;
		// The middle column takes whatever width remains, so the three always sum to aWidth. For
		// example, 300 with corners of 25 gives a middle of 250.
		fw[ 1 ] = aWidth - fw[ 0 ] - fw[ 2 ];

		// vertical layout and spacing calculations

		fh[ 0 ] = h[ 0 ] * currentRegion.scaleY * scale;
		fh[ 2 ] = h[ 2 ] * currentRegion.scaleY * scale;
		fh[ 1 ] = aHeight - fh[ 0 ] - fh[ 2 ];

		fu[ 0 ] = aX;
		fv[ 0 ] = aY;
		fu[ 1 ] = aX + fw[ 0 ];
		fv[ 1 ] = aY + fh[ 0 ];
		fu[ 2 ] = aX + fw[ 0 ] + fw[ 1 ];
		fv[ 2 ] = aY + fh[ 0 ] + fh[ 1 ];
		fu[ 3 ] = aX + aWidth;
		fv[ 3 ] = aY + aHeight;

		for (int j = 0; j < 3; j++)
		{
			for (int i = 0; i < 3; i++)
			{
				// copyFrom restores the region's settings before the cell's source rectangle and
				// target size replace them.
				patchRegion.copyFrom( currentRegion );
				patchRegion.setOffsetNormalized( -1, -1 );

				patchRegion.x = u[ i ];
				patchRegion.y = v[ j ];
				patchRegion.width = w[ i ];
				patchRegion.height = h[ j ];

				patchRegion.normalize( fw[ i ], fh[ j ] );

				drawSprite( patchRegion, fu[ i ], fv[ j ] );
			}
		}
	}

	/**
	 * Arguments come in the order left, bottom, right, top, and are stored as fractions of the
	 * region.
	 */
	public void setBorders( float aLeft, float aBottom, float aRight, float aTop )
	{
		borderFractionX[ 0 ] = aLeft;
		borderFractionY[ 0 ] = aBottom;
		borderFractionX[ 1 ] = aRight;
		borderFractionY[ 1 ] = aTop;
	}

	public Matrix getRegion()
	{
		return currentRegion;
	}

	public void setRegion( Matrix region )
	{
		currentRegion = region;
	}
}
