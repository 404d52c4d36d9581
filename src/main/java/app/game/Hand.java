/*
 * Holds up to 52 card keys with a live size, where -1 marks an empty slot; sort first drops
 * negative entries through compact, then bubble-sorts the keys ascending.
 */
package app.game;

public class Hand extends GameBase {
    public int[] cards = new int[52];
    public int size = 0;

    public Hand() {
        for (int i = 0; i < 52; i++) {
            this.cards[i] = -1;
        }
    }

    /**
     * key / 4 is the rank shifted by one modulo 13 and key % 4 is the suit; rank 3 of suit 2 gives
     * 4*4+2 = 18, while rank 12 wraps to 0 and sorts lowest.
     */
    public static int sortKey(int cardIndex) {
        int suit = Card.suitOf(cardIndex);
        int rank = Card.rankOf(cardIndex);
        int r2 = (rank + 1) % 13;
        return (r2 * 4) + suit;
    }

    void load(CardPile pile) {
        this.size = pile.size();
        for (int i = 0; i < this.size; i++) {
            this.cards[i] = sortKey(pile.get(i).getCardIndex());
        }
    }

    public void compact() {
        for (int i = 0; i < this.size; i++) {
            // Later keys shift left and the same index is checked again, so [5, -1, -1, 7] becomes
            // [5, 7] with size 2.
            while (this.cards[i] < 0 && i < this.size) {
                for (int j = i + 1; j < this.size; j++) {
                    this.cards[j - 1] = this.cards[j];
                }
                this.size--;
            }
        }
    }

    Card findCard(CardPile pile, int key) {
        for (int i = 0; i < pile.size(); i++) {
            Card card = pile.get(i);
            if (key == sortKey(card.getCardIndex())) {
                return card;
            }
        }
        return null;
    }

    public void sort() {
        boolean swapped;
        compact();
        do {
            swapped = false;
            int i = 0;
            while (i < this.size - 1) {
                int[] cards = this.cards;
                if (cards[i] > cards[i + 1]) {
                    int tmp = cards[i];
                    cards[i] = cards[i + 1];
                    cards[i + 1] = tmp;
                    swapped = true;
                }
                i++;
            }
        } while (swapped);
    }
}
