/*
 * Draws strings from a sprite-sheet font in which every 8-bit character slot gets its own sprite,
 * cut from a grid of equal cells in the order given by letters. The constructor builds those
 * sprites and sets the defaults. drawText then sends the text to drawAligned when kerningEnabled
 * is true. drawAligned uses measureWidth to justify the line, then steps a caret across it. That
 * caret step is widened by the per-character multipliers from setCharScale and by the shared
 * spacing.
 */
package app.game;

public class BitmapFont2 extends BitmapFont {
	/**
	 * One sprite per character slot 0–255, indexed through charIndex.
	 */
	protected Matrix glyphs2[] = new Matrix[256];
	/**
	 * Per-slot multiplier that widens or narrows a character's advance; the constructor sets every
	 * slot to 1.0.
	 */
	protected float glyphScales[] = new float[256];
	protected float spacing;
	protected boolean kerningEnabled;
	protected int wrapWidth;
	protected int lineHeight;
	protected boolean wrapEnabled;
	protected float scale;
	protected boolean bold;

	/**
	 * setCharScale - set the scale of the specified character.
	 * 
	 * @param chars String
	 * @param charScale float
	 */
	public void setCharScale( String chars, float charScale )
	{
		for (int i = 0; i < chars.length(); i++)
		{
			// Characters above 0xff all land in slot 0xff, so they share one scale.
			int ch = charIndex( chars.charAt( i ) );
			glyphScales[ ch ] = charScale;
		}
	}

	protected void drawAligned( String text, float x, float y, int justify, int offset_y )
	{
		float width;
		float ahead;

		// find the offset for the first character

		int index = charIndex( text.charAt( 0 ) );

		// An empty string throws here, because charAt(0) is read before any length check.
		float current = glyphs2[ index ].width * glyphs2[ index ].scaleX * glyphScales[ index ];

		// shift the start position for the justification

		switch ( justify )
		{
		// Justify -1 shifts right by half the first glyph's scaled width, 0 centres on
		// measureWidth, 1 right-aligns, and any other value leaves x unchanged.
		case -1:
			x += (current / 2);
			break;

		case 0:
			x -= measureWidth( text ) * 0.5f;
			break;

		case 1:
			x -= measureWidth( text );
			break;
		}

		// find the offset for each character and draw it

		for (int i = 0; i < 256; i++)
			glyphs2[ i ].setOffsetNormalized( 0, offset_y );

		for (int i = 0; i < text.length(); i++)
		{
			// find the glyph to draw

			index = charIndex( text.charAt( i ) );

			width = glyphs2[ index ].width * glyphs2[ index ].scaleX;
			// Half the extra width added by the glyph scale is placed on each side of the glyph.
			// For example, width 10 and glyphScale 1.4 give ahead = 10 × 0.4 / 2 = 2.
			ahead = ((width * (glyphScales[ index ] - 1.0f)) / 2);

			// The first glyph gets no leading gap, so its left edge stays where justification put
			// it.
			if (i > 0)
				x += ahead;

			// draw the glyph

			drawSprite( glyphs2[ index ], x, y );

			// move the caret forward

			x += width + ahead + spacing;
		}
	}

	protected void drawPlain( String text, float x, float y, int justify, int offset_y )
	{
	}

	public void drawText( String text, float x, float y, int justify, int offset_y )
	{
		if (kerningEnabled)
		{
			drawAligned( text, x, y, justify, offset_y );
		}
		else
			drawPlain( text, x, y, justify, offset_y );
	}

	public void setGlyphSize( float w, float h )
	{
		if (kerningEnabled)
		{
			if (h < 0)
				h = w;

			// Only glyph 0 is compared because this loop always gives all 256 sprites the same
			// scale.
			if ((w != glyphs2[ 0 ].scaleX) || (h != glyphs2[ 0 ].scaleY))
			{
				// Spacing grows in proportion to the new width scale. For example, spacing 4 with
				// old scaleX 1 and w = 2 gives 8.
				spacing = spacing * w / glyphs2[ 0 ].scaleX;

				// set the desired size of the glyphs

				for (int i = 0; i < 256; i++)
				{
					glyphs2[ i ].scaleX = w;
					glyphs2[ i ].scaleY = h;
				}
			}
		}
		else
			scale = w;
	}

	public float measureWidth( String text )
	{
		float width = 0.0f;
		int index;

		// The loop starts at index 1, so the first character's width is not counted. One spacing
		// gap is added per adjacent pair. For "AB", with B 10 wide, scaleX 2, glyphScale 1 and
		// spacing 3, the result is 20 + 3 = 23.
		for (int i = 1; i < text.length(); i++)
		{
			index = charIndex( text.charAt( i ) );

			width += (glyphs2[ index ].width * glyphs2[ index ].scaleX) * glyphScales[ index ];
		}

		return (width + spacing * (text.length() - 1));
	}

	private int charIndex( char c )
	{
		// This clamp keeps every index inside the 256-entry tables.
		if ((c < 0x00) || (c > 0xff))
			c = 0xff;

		return (c);
	}

	BitmapFont2( String name, int numberOfCellsWide, int numberOfCellsHigh, String letters )
	{
		super( name, numberOfCellsWide, numberOfCellsHigh, letters );

		int baseType = findImage( name );

		int offsetx[] = new int[ 256 ];
		int offsety[] = new int[ 256 ];

		// Cell size is the image size divided evenly by the cell counts, with integer division.
		int cellWidth = getIntWidth( baseType ) / numberOfCellsWide;
		int cellHeight = getIntHeight( baseType ) / numberOfCellsHigh;

		for (int i = 0; i < 256; i++)
			offsetx[ i ] = offsety[ i ] = 0;

		int x = 0;
		int y = 0;
		int index;

		for (int i = 0; i < letters.length(); i++)
		{
			index = charIndex( letters.charAt( i ) );
			// Letters fill cells row by row. With 16 cells across, the 20th letter (i = 19) gets
			// column 3, row 1. A character listed twice keeps its later cell. Characters never
			// listed keep offset 0,0, the top-left cell.
			offsetx[ index ] = x * cellWidth;
			offsety[ index ] = y * cellHeight;
			x++;

			if (x >= numberOfCellsWide)
			{
				y++;
				x = 0;
			}
		}

		for (int i = 0; i < 256; i++)
		{
			glyphs2[ i ] = newSprite( baseType, offsetx[ i ], offsety[ i ], cellWidth, cellHeight );
			glyphs2[ i ].setOffsetCenter();
		}

		spacing = 0;

		for (int i = 0; i < 256; i++)
			glyphScales[ i ] = 1.0f;

		kerningEnabled = true;
		wrapWidth = 0;
		lineHeight = 10;
		wrapEnabled = false;
		scale = 1;
		bold = false;
	}

	public void setScale( float newScale )
	{
		setGlyphSize( newScale, newScale );
	}

	public void setSpacing( float width )
	{
		// Spacing is a fraction of glyph 0's scaled width. For example, 0.1 × 20 × 1 gives 2.
		spacing = width * glyphs2[ 0 ].width * glyphs2[ 0 ].scaleX;
	}
}
