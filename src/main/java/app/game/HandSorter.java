/*
 * Splits a hand, in its existing order, into up to 11 piles so that runs of three or more equal
 * ranks, or of three or more cards each stacking on the one before, are moved into piles of their
 * own. sortIntoSets walks the cards once, appending to the current pile, and when a qualifying run
 * ends it moves the run off that pile's tail with appendCopies.
 */
package app.game;

public class HandSorter extends PileGroup {

    private void appendCopies(int index, int count) {
        for (int i = 0; i < count; i++) {
            // Popping from the tail and pushing each card to the front keeps the moved cards in
            // their original order.
            Card card = piles[index - 1].pop();
            
            piles[index].add(card);
            piles[index].moveToFront(card);
        }
    }

    /**
     * Example with ranks 2, 7, 7, 7, Q and no card stacking on another: the sevens raise peers to
     * 3, Q is a break with sequences at 2, so the sevens move to piles[1] and Q starts piles[2],
     * giving [2], [7,7,7], [Q].
     */
    public void sortIntoSets(CardPile hand) {
        clearGroups();
        
        int slot = 0;
        int peers = 1;
        int chain = 1;
        int sequences = 0;
        Card previous = null;
        
        for (int i = 0; i < hand.size(); i++) {
            Card card = hand.get(i);
            boolean adjacent = false;

            if (previous != null) {
                if (card.canStackOn(previous)) {
                    chain++;
                    adjacent = peers == 1;
                }

                if (previous.getRank() == card.getRank()) {
                    peers++;
                    adjacent = chain == 1;
                }

                if (!adjacent) {
                    sequences++;
                    
                    if (peers > 2) {
                        if (sequences > 1) {
                            slot++;
                            appendCopies(slot, peers);
                        }
                        
                        slot++;
                        sequences = 0;
                    }
                    
                    if (chain > 2) {
                        if (sequences > 1) {
                            slot++;
                            appendCopies(slot, chain);
                        }
                        
                        slot++;
                        sequences = 0;
                    }
                    
                    peers = 1;
                    chain = 1;
                }
            }

            piles[slot].add(hand.get(i));
            previous = card;
        }

        // A run that reaches the end of the hand is split off only if a break came before it;
        // otherwise it already makes up its pile alone.
        if (peers > 2 && sequences > 0) {
            slot++;
            appendCopies(slot, peers);
        }

        if (chain > 2 && sequences > 0) {
            slot++;
            appendCopies(slot, chain);
        }
    }

    public void clearGroups() {
        for (int i = 0; i < 11; i++) {
            piles[i].clear();
        }
    }

    HandSorter() {
        for (int i = 0; i < 11; i++) {
            piles[i] = new CardPile(false);
        }
    }
}
