/*
 * Same-suit run from key low to key high, stepping by 4 so that each step is one rank up in the
 * same suit.
 */
package app.game;

public class RunMeld extends Meld {
    public int low;
    public int high;

    RunMeld(int low, int high) {
        this.low = low;
        this.high = high;
    }

    @Override
    public void addCard(int cardKey) {
        if (this.low - cardKey == 4) {
            this.low = cardKey;
        } else if (cardKey - this.high == 4) {
            this.high = cardKey;
        }
    }

    @Override
    public boolean canExtend(int cardKey) {
        // A card fits one step below low or above high, so with low 9 and high 17 only keys 5 and
        // 21 extend the run.
        return this.low - cardKey == 4 || cardKey - this.high == 4;
    }

    @Override
    public boolean isFree(boolean[] taken) {
        for (int i = this.low; i <= this.high; i += 4) {
            if (taken[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void mark(boolean[] taken) {
        for (int i = this.low; i <= this.high; i += 4) {
            taken[i] = true;
        }
    }

    @Override
    public void unmark(boolean[] taken) {
        for (int i = this.low; i <= this.high; i += 4) {
            taken[i] = false;
        }
    }

    @Override
    public boolean isRun() {
        return true;
    }
}
