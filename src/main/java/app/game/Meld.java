/*
 * Base type for meld candidates, addressed by card key; every method here throws
 * NullPointerException, so callers rely on the RunMeld and SetMeld overrides.
 */
package app.game;

public class Meld extends GameBase {
    public boolean canExtend(int cardKey) {
        throw new NullPointerException();
    }

    public void addCard(int card) {
        throw new NullPointerException();
    }

    public boolean isFree(boolean[] taken) {
        throw new NullPointerException();
    }

    public void mark(boolean[] taken) {
        throw new NullPointerException();
    }

    public void unmark(boolean[] taken) {
        throw new NullPointerException();
    }

    public boolean isRun() {
        throw new NullPointerException();
    }
}
