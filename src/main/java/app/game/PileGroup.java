package app.game;

// Holds groups of card piles for organization
public class PileGroup extends GameBase
{
	public CardPile[] piles;

	PileGroup()
	{
		piles = new CardPile[11];
		for(int i = 0; i < 11; i++)
		{
			piles[i] = null;
		}
	}

	// Counts the number of piles that contain cards (stop at first null/empty pile)
	public int countFilledPiles()
	{
		// Counting stops at the first null or empty pile. If piles 0 and 1 are filled, 2 is empty
		// and 3 is filled, the result is 2.
		int count = 0;
		for(int i = 0; i < 11; i++)
		{
			if(piles[i] == null)
			{
				break;
			}
			if(piles[i].size() == 0)
			{
				break;
			}
			count++;
		}
		return count;
	}
}
