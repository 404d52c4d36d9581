/*
 * Set of one rank across every suit except excludedSuit, reading and writing taken at rank * 4 +
 * suit.
 */
package app.game;

public class SetMeld extends Meld {
    public int excludedSuit;
    public int rank;

    // excludedSuit -1 means all four suits belong to the set
    SetMeld(int rank, int excludedSuit) {
        this.rank = rank;
        this.excludedSuit = excludedSuit;
    }

    @Override
    public void addCard(int cardKey) {
        // The only card canExtend accepts is the excluded suit, so adding it makes the set
        // complete.
        this.excludedSuit = -1;
    }

    @Override
    public boolean canExtend(int cardKey) {
        // Once the set is full, excludedSuit is -1 and no key matches, since key % 4 is 0 to 3 for
        // any non-negative key.
        return cardKey / 4 == this.rank && cardKey % 4 == this.excludedSuit;
    }

    @Override
    public boolean isFree(boolean[] taken) {
        for (int i = 0; i < 4; i++) {
            if (i != this.excludedSuit && taken[(this.rank * 4) + i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void mark(boolean[] taken) {
        for (int i = 0; i < 4; i++) {
            if (i != this.excludedSuit) {
                taken[(this.rank * 4) + i] = true;
            }
        }
    }

    @Override
    public void unmark(boolean[] taken) {
        for (int i = 0; i < 4; i++) {
            if (i != this.excludedSuit) {
                taken[(this.rank * 4) + i] = false;
            }
        }
    }

    @Override
    public boolean isRun() {
        return false;
    }
}
