/*
 * Breaks a hand into up to three melds (groups), its unmelded deadwood (pool) and the deadwood
 * cards that can be laid off (loose). planHand uses MeldScorer.markMelds to find the melded cards,
 * splits them into groups with the mutually recursive searchMelds and searchSets, and keeps the
 * rest in pool. applyDiscard, called afterwards, moves layoff cards from pool to loose. Both end
 * in rebuildOrder, which lists the non-empty piles in piles.
 */
package app.game;

public class MeldPlanner extends PileGroup {

    public CardPile[] groups = new CardPile[3];
    public CardPile loose;
    public CardPile pool;

    /**
     * After a suit sort, only the first run of three or more cards is tried, each card stacking on
     * the one before. With six cards where cards 1 and 2 stack in turn on card 0, cards 0 to 2
     * fill groups[group] and cards 3 to 5 are searched as group + 1. If that split fails, the
     * group is cleared and searchSets tries the same cards by rank.
     */
    private boolean searchMelds(CardPile hand, int group) {
        hand.sortBySuit();

        int start = 0;
        
        while (start < hand.size() - 2) {
            int end = start + 1, len = 0;
            
            while (end < hand.size() && hand.get(end).canStackOn(hand.get(end - 1))) {
                end++;
                len++;
            }
            
            if (len > 1) {
                CardPile remainder = new CardPile(false);
                
                for (int i = 0; i < hand.size(); i++) {
                    Card card = hand.get(i);                    
                    (i >= start && i <= start + len ? groups[group] : remainder).add(card);
                }
                
                boolean valid = remainder.size() == 0;
                
                if (!valid) {
                    valid = searchMelds(remainder, group + 1);
                }

                if (!valid) {
                    groups[group].clear();
                }

                return valid ? valid : searchSets(hand, group);
            }

            start++;
        }

        return searchSets(hand, group);
    }

    /**
     * Works like searchMelds on equal ranks after a rank sort, and returns false when no rank
     * appears three times, which ends that branch of the search.
     */
    private boolean searchSets(CardPile hand, int group) {
        hand.sortByRank();

        int start = 0;
        
        while (start < hand.size() - 2) {
            Card card = hand.get(start);
            int end = start + 1, len = 0;
            
            while (end < hand.size() && card.getRank() == hand.get(end).getRank()) {
                end++;
                len++;
            }
            
            if (len > 1) {
                boolean valid = false;
                CardPile remainder = new CardPile(false);
                
                for (int i = 0; i < hand.size(); i++) {
                    Card c = hand.get(i);                            
                    (i >= start && i <= start + len ? groups[group] : remainder).add(c);
                }
                
                valid = remainder.size() == 0;
                
                if (!valid) {
                    valid = searchMelds(remainder, group + 1);
                    
                    // A four-card set may give up one card so the rest can form runs
                    if (!valid && len == 3) {
                        // Four passes each move the group's first card into the remainder and, if
                        // the remainder still cannot be fully melded, put it back.
                        for (int i = 0; i < groups[group].size(); i++) {
                            Card c = groups[group].get(0);
                            
                            groups[group].remove(c);
                            remainder.add(c);
                            
                            valid = searchMelds(remainder, group + 1);
                            
                            if (valid) {
                                break;
                            }
                            
                            remainder.remove(c);
                            groups[group].add(c);
                        }
                    }
                }
                
                if (!valid) {
                    groups[group].clear();
                }
                
                return valid;
            }

            start++;
        }

        return false;
    }

    MeldPlanner() {
        for (int i = 0; i < 3; i++) {
            groups[i] = new CardPile(false);
        }

        loose = new CardPile(false);
        pool = new CardPile(false);
    }

    public void clearAll() {
        for (int i = 0; i < 3; i++) {
            groups[i].clear();
        }

        loose.clear();
        pool.clear();
    }

    public void applyDiscard(CardPile hand) {
        loose.clear();
        MeldScorer.applyLayoff(pool, hand);

        // Walking from the end keeps indices valid while the face-up cards, the ones applyLayoff
        // marked as laid off, are removed.
        for (int i = pool.size() - 1; i >= 0; i--) {
            Card card = pool.get(i);

            if (card.isFaceUp()) {
                pool.remove(card);
                loose.add(card);
            }
        }

        loose.turnAllFaceDown();
        rebuildOrder();
    }

    public void planHand(CardPile hand) {
        CardPile faceUp = new CardPile(false);

        hand.copyTo(faceUp);
        // After toggling, removing the face-up cards leaves those that were face-up in hand, which
        // the loop below turns back up.
        faceUp.toggleAll();
        faceUp.removeFaceUp();
        clearAll();

        hand.copyTo(pool);
        // markMelds turns melded cards up, so toggling and dropping face-up cards leaves only the
        // melded ones for the search.
        MeldScorer.markMelds(pool);
        pool.toggleAll();
        pool.removeFaceUp();
        searchMelds(pool, 0);

        pool.clear();
        hand.copyTo(pool);
        // Without the toggle, this pass keeps only the cards markMelds left face down, which are
        // the deadwood.
        MeldScorer.markMelds(pool);
        pool.removeFaceUp();
        hand.turnAllFaceDown();

        // Restore the face-up state the hand had before planning
        for (int i = 0; i < faceUp.size(); i++) {
            Card card = faceUp.get(i);
            Card match = hand.findCard(card.getSuit(), card.getRank());
            
            match.turnFaceUp();
        }

        rebuildOrder();
    }

    /**
     * Fills piles from index 0 with the non-empty groups, then pool and loose when non-empty, and
     * nulls the rest: two groups plus both piles give groups[0], groups[1], pool, loose. It copies
     * the first countGroups() groups, relying on the searches filling groups from index 0 upward.
     */
    protected void rebuildOrder() {
        for (int i = 0; i < 11; i++) {
            piles[i] = null;
        }

        int count = countGroups();
        
        for (int i = 0; i < count; i++) {
            piles[i] = groups[i];
        }
        
        if (pool.size() > 0) {
            piles[count++] = pool;
        }

        if (loose.size() > 0) {
            piles[count] = loose;
        }
    }

    public int countGroups() {
        int total = 0;
        
        for (int i = 0; i < 3; i++) {
            total += groups[i].size() > 0 ? 1 : 0;
        }
        
        return total;
    }
}
