package app.game;

// Represents a single playing card with position, state, and rank/suit data
public class Card extends GameBase
{
	/**
	 * Holds suit * 13 + rank. fillDeck gives 0 to 51, and -1 marks a card about to be loaded.
	 */
	private int cardIndex;
	private boolean faceUp;
	public float posX;
	public float posY;
	public float angle;
	public boolean locked;
	// Height scale for flip animation (reduces during flip)
	public float heightScale;
	// Width scale for flip animation (reduces during flip)
	public float widthScale;

	// Creates a card with the given index and initializes default state
	public Card(int cardIndex)
	{
		setCardIndex(cardIndex);
		faceUp = false;
		locked = false;
		posX = 0.0f;
		posY = 0.0f;
		angle = 0.0f;
		heightScale = 1.0f;
		widthScale = 1.0f;
	}

	// Checks if the given point is inside this card using rotated hit testing
	boolean containsPoint(int px, int py)
	{
		// Calculate distance from card center
		float dx = px - posX;
		float dy = py - posY;
		// Convert angle to radians
		double theta = angle;
		double angleRad = theta * Math.PI / 180.0;
		// Transform to rotated card space
		double rotatedX = dx * Math.cos(angleRad) + dy * Math.sin(angleRad);
		double rotatedY = -dx * Math.sin(angleRad) + dy * Math.cos(angleRad);
		double absRotatedX = Math.abs(rotatedX);
		double absRotatedY = Math.abs(rotatedY);
		return absRotatedX <= 35.0 && absRotatedY <= 49.0;
	}

	// Checks if this card can be stacked on another (same suit, adjacent rank)
	boolean canStackOn(Card other)
	{
		// Check if same suit
		if(getSuit() != other.getSuit())
		{
			return false;
		}
		// Check if this card's rank immediately follows other card's rank
		int thisRank = Game.RANK_ORDER[getRank()];
		int otherRank = Game.RANK_ORDER[other.getRank()];
		return otherRank + 1 == thisRank;
	}

	// Loads card state from saved data
	void load(SaveData fileData)
	{
		// Load card index and state
		setCardIndex(fileData.readInt());
		faceUp = fileData.readBool();
		locked = fileData.readBool();
		// Load position data (stored as integers scaled by 100)
		float scale = 100.0f;
		posX = fileData.readInt() / scale;
		posY = fileData.readInt() / scale;
		angle = fileData.readInt() / scale;
		// Reset animation scales
		heightScale = 1.0f;
		widthScale = 1.0f;
	}

	// Saves card state to saved data
	void save(SaveData fileData)
	{
		// Save card index
		fileData.writeInt(cardIndex);
		// Save face up and locked flags
		fileData.writeBool(faceUp);
		fileData.writeBool(locked);
		// Save position as integers (scaled by 100)
		float scale = 100.0f;
		// The cast truncates, so 12.345 is stored as 1234 and reads back as 12.34.
		fileData.writeInt((int) (posX * scale));
		fileData.writeInt((int) (posY * scale));
		fileData.writeInt((int) (angle * scale));
	}

	// Creates a card index from suit and rank
	public static int encode(int suit, int rank)
	{
		// This is the inverse of suitOf and rankOf: encode(1, 12) = 25.
		return suit * 13 + rank;
	}

	// Extracts the rank from a card index
	public static int rankOf(int value)
	{
		return value % 13;
	}

	// Calculates the point value of a card (1-10)
	public static int pointValueOf(int value)
	{
		// Get the rank of the card
		int rank = rankOf(value);
		// Ranks 0 to 7 score 2 to 9, ranks 8 to 11 score 10, and rank 12 scores 1; index 25 scores
		// 1.
		switch(rank)
		{
		default:
			// Number cards 2-9
			return rank + 2;
		case 8: // fall through
		case 9: // fall through
		case 10: // fall through
		case 11:
			// Ten and face cards
			return 10;
		case 12:
			// Ace
			return 1;
		}
	}

	// Extracts the suit from a card index
	public static int suitOf(int value)
	{
		return value / 13;
	}

	int getCardIndex()
	{
		return cardIndex;
	}

	// Gets the rank of this card
	int getRank()
	{
		return rankOf(cardIndex);
	}

	// Gets the point value of this card
	int getPointValue()
	{
		return pointValueOf(cardIndex);
	}

	// Gets the suit of this card
	int getSuit()
	{
		return suitOf(cardIndex);
	}

	// Checks if the card is face up
	boolean isFaceUp()
	{
		return faceUp;
	}

	public void setCardIndex(int value)
	{
		cardIndex = value;
	}

	// Turns the card face up
	void turnFaceUp()
	{
		faceUp = true;
	}

	// Turns the card face down
	void turnFaceDown()
	{
		faceUp = false;
	}
}
