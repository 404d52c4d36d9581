/*
 * Keeps up to 52 animation slots, each pairing a card with a time, and computes where cards of a
 * pile sit on screen from the layout centre and screen width held by game.labels. placeCards
 * stacks a pile in a small diagonal fan; placeCardsAlt puts the same fan mirrored across the
 * screen.
 */
package app.game;

// Positions cards in piles for display
public class PileLayout extends GameBase
{
	
	/**
	 * Per-slot time, indexed like cards; subclasses fill both arrays together and a null card
	 * marks a free slot.
	 */
	protected double[] times;
	// Array of cards in this layout
	protected Card[] cards;

	PileLayout()
	{
		cards = new Card[52];
		times = new double[52];
		// Must run after both arrays exist, since clear writes into each of them.
		clear();
	}

	// Returns horizontal offset for card display
	public float getOffsetX(int index, int totalCards)
	{
		return 0.0f;
	}
	// Returns vertical offset for card display
	public float getOffsetY(int index, int totalCards)
	{
		return 0.0f;
	}
	// Returns Y limit for card stacking
	public int getLimit(int index, int totalCards)
	{
		return 550;
	}
	 // Returns spacing between cards in pile
	public float getSpacing(CardPile pile)
	{
		return 0.0f;
	}
	// Calculates X position for card in pile
	public int computeX(int index, int totalCards, int offset, int spacing)
	{
		// An empty pile yields the horizontal middle of the screen.
		if(totalCards == 0)
		{
			return game.labels.screenWidth / 2;
		}
		else
		{
			int usedWidth = ScreenLayout.getCardWidth() * (spacing - 1);
			int availWidth = game.labels.screenWidth - game.targetScore * 2 - 70 - usedWidth;
			// Example: width 360, targetScore 10, spacing 1, 10 cards gives availWidth 270,
			// cardSpacing 30, baseX 55, so index 2 lands at x 115.
			int cardSpacing = totalCards > 1 ? availWidth / (totalCards - 1) : 0;
			int margin = game.targetScore;
			int baseX = margin * 2 + (int) 35.0f;
			return baseX + index * cardSpacing + offset * ScreenLayout.getCardWidth();
		}
	}

	public float cardAt(int index, int totalCards)
	{
		return computeCardY(index, totalCards);
	}

	public float computeReverseX(int index, int totalCards)
	{
		Point2 c = game.labels.center;
		float baseX = computeCardX(index, totalCards);
		// Equals screenWidth - 2*c.x + baseX, so a card 6 left of the centre lands 6 left of the
		// point screenWidth - c.x.
		return game.labels.screenWidth - c.x + (baseX - c.x);
	}

	public boolean hasCards()
	{
		for(int i = 0; i < 52; i++)
		{
			if(cards[i] != null)
			{
				return true;
			}
		}
		return false;
	}

	public void placeCards(CardPile pile)
	{
		int len = pile.size();
		for(int i = 0; i < len; i++)
		{
			Card c = pile.get(i);
			// With the fixed divisor 52, card 26 sits 6 left of and 4 above the centre.
			c.posX = computeCardX(i, 52);
			c.posY = computeCardY(i, 52);
			c.heightScale = 1.0f;
			c.widthScale = 1.0f;
			c.locked = false;
		}
	}

	/**
	 * Only moves cards; scales and the locked flag keep their values.
	 */
	public void placeCardsAlt(CardPile pile)
	{
		int len = pile.size();
		for(int i = 0; i < len; i++)
		{
			Card c = pile.get(i);
			c.posX = computeReverseX(i, 52);
			c.posY = cardAt(i, 52);
		}
	}

	public void clear()
	{
		for(int i = 0; i < 52; i++)
		{
			cards[i] = null;
			times[i] = 0.0;
		}
	}

	public float computeCardX(int index, int totalCards)
	{
		// Clamping the divisor to at least 1 avoids dividing by zero for 0 or 1 cards.
		int totalCards1 = totalCards < 2 ? 1 : totalCards;
		return game.labels.center.x - (12f * (float) index) / (float) totalCards1;
	}

	public float computeCardY(int index, int totalCards)
	{
		int totalCards1 = totalCards < 2 ? 1 : totalCards;
		return game.labels.center.y - (8f * (float) index) / (float) totalCards1;
	}

	protected int findFreeSlot()
	{
		for(int i = 0; i < 52; i++)
		{
			if(cards[i] == null)
			{
				return i;
			}
		}
		// When every slot is taken this returns 0, so the caller reuses slot 0.
		return 0;
	}
}
