package app.game;

/**
 * A player in the Gin Rummy game, human or computer.
 *
 * <p>Holds the player's hand, draws and discards cards through the shared
 * {@link MeldFinder} rules, and can be saved to and restored from {@link SaveData}.
 * Players are linked to the next player via {@link #setNext(Player)}.
 */
public class Player extends GameBase
{
    private Player next;       // Player who plays after this one
    private boolean human;     // true for the human player
    private int slot;
    private CardPile hand;     // Cards held by this player

    Player(boolean isHuman)
    {
        this.next = null;
        this.human = isHuman;
        this.hand = new CardPile(true);
    }

    public boolean passesDiscard()
    {
        // rulesFor ignores its argument, so the slot passed here and below never changes which
        // rules object is used.
        return this.rulesFor(this.slot).passesDiscard(this.hand, this.game.discardPile);
    }

    public boolean prefersStock()
    {
        return this.rulesFor(this.isHuman() ? 2 : this.slot).prefersStock(this.hand, this.game.discardPile);
    }

    public boolean canGoOut(int i)
    {
        return this.rulesFor(this.slot).canGoOut(this.hand, i);
    }

    /**
     * Writes the hand and then the slot; load reads them in the same order.
     */
    public void save(SaveData store)
    {
        this.hand.save(store);
        store.writeInt(this.slot);
    }

    public void load(SaveData store)
    {
        this.hand.load(store);
        this.slot = store.readInt();

    }

    public void resetForRound()
    {
        this.hand.clear();
    }

    /**
     * All cards are turned down before the chosen one is turned up, so it ends as the only face-up
     * card.
     */
    public void discardSelected()
    {
        Card card = this.rulesFor(this.slot).pickDiscard(this.hand);
        this.hand.turnAllFaceDown();
        card.turnFaceUp();
    }

    public void drawCard(boolean fromStock)
    {
        // A card from the discard pile is turned face up; a card from the stock keeps its current
        // face.
        Card card = fromStock ? this.game.stockPile.pop() : this.game.discardPile.pop();
        if(!fromStock)
        {
            card.turnFaceUp();
        }
        this.hand.add(card);
    }

    public Card discard()
    {
        return this.rulesFor(this.isHuman() ? 2 : this.slot).bestDiscard(this.hand);
    }

    public void setSlot(int newSlot)
    {
        this.slot = newSlot;
    }

    public void turnHandFaceDown()
    {
        this.hand.turnAllFaceDown();
    }

    public boolean isComputer()
    {
        return !this.isHuman();
    }

    public boolean isHuman()
    {
        return this.human;
    }

    public CardPile getHand()
    {
        return this.hand;
    }

    public Player getNext()
    {
        return this.next;
    }

    public void setNext(Player player)
    {
        this.next = player;
    }

    public String getName()
    {
        // Names depend only on the human flag.
        return this.isHuman() ? "Me" : "He";
    }

    /**
     * Seat 0 is always the human and seat 1 the computer.
     */
    public int getSeat()
    {
        return this.human ? 0 : 1;
    }

    // The same rules object is used for every slot
    private MeldFinder rulesFor(int i)
    {
        return this.game.rules;
    }
}
