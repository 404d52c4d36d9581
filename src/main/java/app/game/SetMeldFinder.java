/*
 * Makes draw and discard decisions from card point values.
 */
package app.game;

public class SetMeldFinder extends MeldFinder {
    @Override
    public Card bestDiscard(CardPile pile) {
        CardPile work = new CardPile(false);
        pile.copyTo(work);
        Card bestCard = null;
        int bestValue = 0;
        for (int i = 0; i < work.size(); i++) {
            Card c = work.get(i);
            if (!c.isFaceUp()) {
                int value = c.getPointValue();
                if (value > bestValue) {
                    bestValue = value;
                    bestCard = c;
                }
            }
        }
        return bestCard;
    }

    @Override
    public boolean canGoOut(CardPile pile, int limit) {
        CardPile work = new CardPile(false);
        pile.copyTo(work);
        work.remove(pickDiscard(work));
        int score = MeldScorer.deadwood(work);
        // Integer halving: limit 10 allows 5 deadwood and limit 7 allows 3.
        return score <= limit / 2;
    }

    @Override
    public boolean prefersStock(CardPile hand, CardPile discard) {
        if (discard.size() == 0) {
            return true;
        }
        CardPile work = new CardPile(false);
        hand.copyTo(work);
        int known = discard.peekTop().getPointValue();
        int bestValue = 0;
        for (int i = 0; i < work.size(); i++) {
            Card card = work.get(i);
            if (!card.isFaceUp()) {
                int value = card.getPointValue();
                if (value > bestValue) {
                    bestValue = value;
                }
            }
        }
        // True when the top discard is worth at least the hand's most valuable face-down card; an
        // empty discard pile returns true above.
        return known >= bestValue;
    }

    @Override
    public boolean passesDiscard(CardPile hand, CardPile discard) {
        return prefersStock(hand, discard);
    }
}
