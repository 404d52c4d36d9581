/*
 * Base for discard and draw decisions. Only pickDiscard has a result here; the other four methods
 * throw unless a subclass overrides them.
 */
package app.game;

public class MeldFinder extends GameBase {
    public Card bestDiscard(CardPile pile) {
        throw new NullPointerException();
    }

    public boolean canGoOut(CardPile pile, int limit) {
        throw new NullPointerException();
    }

    public boolean prefersStock(CardPile hand, CardPile discard) {
        throw new NullPointerException();
    }

    public boolean passesDiscard(CardPile hand, CardPile discard) {
        throw new NullPointerException();
    }

    /**
     * Removes each face-down card in turn from a copy of the hand and scores the rest with
     * MeldScorer.deadwood. The lowest score wins, ties keep the earlier card, and null is returned
     * when no card is face down.
     */
    Card pickDiscard(CardPile hand) {
        CardPile work = new CardPile(false);
        hand.copyTo(work);
        CardPile trial = new CardPile(false);
        int bestScore = 999;
        Card bestCard = null;
        for (int i = 0; i < work.size(); i++) {
            Card c = work.get(i);
            if (!c.isFaceUp()) {
                trial.clear();
                work.copyTo(trial);
                trial.remove(c);
                int score = MeldScorer.deadwood(trial);
                if (bestScore > score) {
                    bestScore = score;
                    bestCard = c;
                }
            }
        }
        return bestCard;
    }
}
