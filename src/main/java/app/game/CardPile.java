package app.game;

// Represents a stack of cards with sorting and manipulation methods
public class CardPile extends GameBase
{
	// Array of cards in this pile
	private Card[] cards;
	private int[] sortKeys;
	private int count;
	private boolean keepOrder;

	CardPile(boolean preserveOrder)
	{
		// Initialize arrays for cards and sorting keys
		cards = new Card[52];
		sortKeys = new int[52];
		keepOrder = preserveOrder;
		count = 0;
		clear();
	}

	// Swaps two cards in the pile
	private void swap(int idx1, int idx2)
	{
		Card temp = cards[idx1];
		cards[idx1] = cards[idx2];
		cards[idx2] = temp;
	}

	// Compares two cards by rank
	// Returns: 2 if card1 < card2, 0 if card1 > card2, 1 if equal
	private int compareRank(Card c1, Card c2)
	{
		int r1 = c1.getRank();
		int r2 = c2.getRank();
		// Ordering follows RANK_ORDER. The result is 2, 1 or 0 rather than a signed value.
		int val1 = Game.RANK_ORDER[r1];
		int val2 = Game.RANK_ORDER[r2];
		if(val1 < val2)
		{
			return 2;
		}
		if(val1 > val2)
		{
			return 0;
		}
		return 1;
	}

	// Compares two cards by suit
	// Returns: 2 if suit1 < suit2, 0 if suit1 > suit2, 1 if equal
	private int compareSuit(Card c1, Card c2)
	{
		int s1 = c1.getSuit();
		int s2 = c2.getSuit();
		int val1 = Game.SUIT_ORDER[s1];
		int val2 = Game.SUIT_ORDER[s2];
		if(val1 < val2)
		{
			return 2;
		}
		if(val1 > val2)
		{
			return 0;
		}
		return 1;
	}

	// Finds the index of a card in the pile
	private int indexOf(Card card)
	{
		for(int i = 0; i < count; i++)
		{
			if(cards[i] == card)
			{
				return i;
			}
		}
		return -1;
	}

	// Removes null entries and compacts the array
	private void compact()
	{
		// Remove null entries by shifting cards left
		for(int i = 0; i < count - 1; i++)
		{
			if(cards[i] == null)
			{
				cards[i] = cards[i + 1];
				cards[i + 1] = null;
			}
		}
		// Reduce count to exclude null entries at end
		while(count > 0 && cards[count - 1] == null)
		{
			count--;
		}
	}

	public void sortByRank()
	{
		boolean madeSwap;
		do
		{
			madeSwap = false;
			for(int i = 1; i < count; i++)
			{
				// Compare by rank first
				int rankComp = compareRank(cards[i - 1], cards[i]);
				// A swap happens only when the earlier card ranks higher, or ties on rank with a
				// higher suit, so this sorts ascending by rank, then suit. Passes repeat until one
				// makes no swap.
				if(rankComp == 1)
				{
					// Rank is equal, compare by suit
					int suitComp = compareSuit(cards[i - 1], cards[i]);
					if(suitComp != 0)
					{
						continue;
					}
				}
				else if(rankComp != 0)
				{
					continue;
				}
				swap(i - 1, i);
				madeSwap = true;
			}
		} while(madeSwap);
	}
	// Sorts cards by suit using bubble sort
	public void sortBySuit()
	{
		boolean madeSwap;
		do
		{
			madeSwap = false;
			for(int i = 1; i < count; i++)
			{
				// Compare by suit first
				int suitComp = compareSuit(cards[i - 1], cards[i]);
				// Ascending by suit, then rank, using the same swap rule as sortByRank.
				if(suitComp == 1)
				{
					// Suit is equal, compare by rank
					int rankComp = compareRank(cards[i - 1], cards[i]);
					if(rankComp != 0)
					{
						continue;
					}
				}
				else if(suitComp != 0)
				{
					continue;
				}
				swap(i - 1, i);
				madeSwap = true;
			}
		} while(madeSwap);
	}

	public void turnAllFaceDown()
	{
		for(int i = 0; i < count; i++)
		{
			cards[i].turnFaceDown();
		}
	}

	public void moveToEnd(Card card)
	{
		// Move card to the end by shifting all cards after it to the left
		for(int i = indexOf(card); i < count - 1; i++)
		{
			swap(i, i + 1);
		}
	}

	public void add(Card card)
	{
		// A card added beyond 52 is dropped without notice.
		if(count < 52)
		{
			cards[count++] = card;
		}
	}
	// Removes all cards from the pile
	public void clear()
	{
		count = 0;
		for(int i = 0; i < 52; i++)
		{
			cards[i] = null;
		}
	}
	// Copies all cards to another pile
	public void copyTo(CardPile destination)
	{
		for(int i = 0; i < count; i++)
		{
			destination.add(cards[i]);
		}
	}
	// Removes a card from the pile
	public void remove(Card card)
	{
		// Find the card in the pile
		int index = indexOf(card);
		if(index != -1)
		{
			cards[index] = null;
			compact();
		}
	}
	// Removes all face-up cards from the pile
	public void removeFaceUp()
	{
		// Walking backwards keeps compaction from shifting unvisited cards past i.
		for(int i = count - 1; i >= 0; i--)
		{
			if(cards[i].isFaceUp())
			{
				remove(cards[i]);
			}
		}
	}
	// Moves a card to the front of the pile
	public void moveToFront(Card card)
	{
		for(int i = indexOf(card); i > 0; i--)
		{
			swap(i - 1, i);
		}
	}
	// Fills the pile with all 52 cards in order
	public void fillDeck()
	{
		clear();
		for(int i = 0; i < 52; i++)
		{
			// Card i gets suit i / 13 and rank i % 13.
			cards[i] = new Card(i);
		}
		count = 52;
	}
	// Gets a card at the specified index
	public Card get(int index)
	{
		// There is no check against count; slots past count hold null.
		return cards[index];
	}
	// Finds a specific card by suit and rank
	public Card findCard(int suit, int rank)
	{
		for(int i = 0; i < count; i++)
		{
			if(cards[i].getRank() == rank && cards[i].getSuit() == suit)
			{
				return cards[i];
			}
		}
		return null;
	}
	// Finds a card at the given screen point
	public Card cardAtPoint(int x, int y)
	{
		// The search starts from the last card, which is drawn on top, so it wins on overlap.
		for(int i = count - 1; i >= 0; i--)
		{
			if(cards[i].containsPoint(x, y))
			{
				return cards[i];
			}
		}
		return null;
	}
	
	public int size()
	{
		return count;
	}
	// Calculates the total point value of all cards in the pile
	public int totalPoints()
	{
		int total = 0;
		for(int i = 0; i < count; i++)
		{
			total += cards[i].getPointValue();
		}
		return total;
	}
	// Peeks at the top card without removing it
	public Card peekTop()
	{
		// The pile must not be empty.
		return cards[count - 1];
	}
	// Toggles all cards between face-up and face-down
	public void toggleAll()
	{
		for(int i = 0; i < count; i++)
		{
			if(cards[i].isFaceUp())
			{
				cards[i].turnFaceDown();
			}
			else
			{
				cards[i].turnFaceUp();
			}
		}
	}
	// Checks if a card at the given index is face-up
	public boolean isFaceUp(int index)
	{
		return cards[index].isFaceUp();
	}
	// Loads pile contents from saved data
	public void load(SaveData fileData)
	{
		clear();
		// The count comes from the data and must not exceed 52.
		count = fileData.readInt();
		for(int i = 0; i < count; i++)
		{
			// Create a new card and load its state
			Card card = new Card(-1);
			cards[i] = card;
			card.load(fileData);
		}
	}
	// Removes and returns the top card
	public Card pop()
	{
		// The pile must not be empty.
		count--;
		Card topCard = cards[count];
		cards[count] = null;
		return topCard;
	}
	// Saves pile contents to saved data
	public void save(SaveData fileData)
	{
		// Save the number of cards
		fileData.writeInt(count);
		for(int i = 0; i < count; i++)
		{
			cards[i].save(fileData);
		}
	}
	// Turns all cards face-up
	public void turnAllFaceUp()
	{
		for(int i = 0; i < count; i++)
		{
			cards[i].turnFaceUp();
		}
	}
	// Marks all cards as locked
	public void hideAll()
	{
		for(int i = 0; i < count; i++)
		{
			cards[i].locked = true;
		}
	}

	public void shuffle()
	{
		for(int i = 0; i < count; i++)
		{
			// Select a random position different from current index
			int randomIndex;
			// Every card is swapped with some other position, never with itself; a lone card stays.
			do
			{
				randomIndex = randomInRange(0, count - 1);
			}
			while(randomIndex == i && count > 1);
			swap(i, randomIndex);
		}
	}
}
