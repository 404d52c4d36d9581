/*
 * Finds the meld choice that leaves the least deadwood in a Hand set through setHand and sorted
 * ascending. buildCandidates lists the runs and sets the keys allow, search tries each subset of
 * non-overlapping candidates through the shared taken array, and recordBest keeps the lowest score
 * with its choice flags. layOff then lets this hand's unmatched cards extend another solver's
 * chosen melds.
 */
package app.game;

public class MeldSolver extends GameBase {
    public Hand hand;
    public int bestScore;
    public Meld[] candidates = new Meld[100];
    public boolean[] chosen = new boolean[100];
    public boolean[] bestChoice = new boolean[100];
    public boolean[] taken = new boolean[52];
    public boolean[] laidOff = new boolean[52];
    public int candidateCount = 0;

    MeldSolver() {
    }

    void setHand(Hand hand) {
        this.hand = hand;
    }

    void buildCandidates() {
        int i = 0;
        while (i < this.candidateCount) {
            this.candidates[i] = null;
            i++;
        }
        this.candidateCount = 0;
        int i2 = 0;
        // Runs: from each start key the scan moves forward while no rank gap over 1 opens since
        // the last same-suit card. For suit-1 keys 9, 13 and 17 it adds RunMeld(9, 17) once the
        // span reaches two rank steps, and a longer run adds one candidate per further length.
        while (i2 < this.hand.size - 2) {
            int c1 = this.hand.cards[i2] / 4;
            int j = i2 + 1;
            int prev = c1;
            while (true) {
                if (j >= this.hand.size || this.hand.cards[j] / 4 - prev > 1) {
                    break;
                }
                int next = this.hand.cards[j] / 4;
                if (this.hand.cards[j] % 4 == this.hand.cards[i2] % 4) {
                    if (next - c1 > 1) {
                        this.candidates[this.candidateCount++] = new RunMeld(this.hand.cards[i2], this.hand.cards[j]);
                    }
                    prev = next;
                }
                j++;
            }
            i2++;
        }
        int i3 = 0;
        while (i3 < this.hand.size - 2) {
            int c2 = this.hand.cards[i3] / 4;
            // Four cards of one rank yield five candidates: the full set with excluded suit -1 and
            // each three-card set that leaves out one suit.
            if (i3 + 3 < this.hand.size && this.hand.cards[i3 + 3] / 4 == c2) {
                int j2 = -1;
                while (j2 < 4) {
                    this.candidates[this.candidateCount++] = new SetMeld(c2, j2);
                    j2++;
                }
                i3 += 3;
            } else if (this.hand.cards[i3 + 2] / 4 == c2) {
                // Suit indices add up to 6, so what remains is the missing suit
                int s = 6;
                for (int j3 = i3; j3 < i3 + 3; j3++) {
                    s -= this.hand.cards[j3] % 4;
                }
                this.candidates[this.candidateCount++] = new SetMeld(c2, s);
                i3 += 2;
            }
            i3++;
        }
        int i6 = 0;
        while (i6 < 52) {
            this.taken[i6] = false;
            this.laidOff[i6] = false;
            i6++;
        }
        int i7 = 0;
        while (i7 < this.candidateCount) {
            this.chosen[i7] = false;
            this.bestChoice[i7] = false;
            i7++;
        }
        // The starting best score is the deadwood of the whole hand with no melds, so only a
        // strictly better choice is recorded.
        this.bestScore = deadwood();
        if (this.candidateCount > 0) {
            search(0);
        }
        int i8 = 0;
        // taken is rebuilt from bestChoice so that after return it marks exactly the cards in the
        // best melds, which deadwood and layOff read.
        while (i8 < 52) {
            this.taken[i8] = false;
            i8++;
        }
        int i9 = 0;
        while (i9 < this.candidateCount) {
            if (this.bestChoice[i9]) {
                this.candidates[i9].mark(this.taken);
            }
            i9++;
        }
    }

    void search(int i) {
        // j 0 leaves candidate i out, and j 1 takes it only when none of its cards are already
        // taken, so no card sits in two chosen melds; marks are undone after the recursion so the
        // next branch starts from the same state.
        for (int j = 0; j < 2; j++) {
            if (j > 0) {
                if (!this.candidates[i].isFree(this.taken)) {
                    continue;
                } else {
                    this.candidates[i].mark(this.taken);
                }
            }
            this.chosen[i] = j > 0;
            if (i < this.candidateCount - 1) {
                search(i + 1);
            } else {
                recordBest();
            }
            if (j > 0) {
                this.candidates[i].unmark(this.taken);
            }
            this.chosen[i] = false;
        }
    }

    void recordBest() {
        int score = deadwood();
        // The strict comparison keeps the first combination found among equal scores.
        if (score < this.bestScore) {
            this.bestScore = score;
            for (int i = 0; i < this.candidateCount; i++) {
                this.bestChoice[i] = this.chosen[i];
            }
        }
    }

    int deadwood() {
        int total = 0;
        for (int i = 0; i < this.hand.size; i++) {
            if (!this.taken[this.hand.cards[i]] && !this.laidOff[this.hand.cards[i]]) {
                total += cardValue(this.hand.cards[i]);
            }
        }
        return total;
    }

    /**
     * key / 4 + 1, capped at 10: key 18 counts 5 and key 44 counts 10.
     */
    int cardValue(int c) {
        int r = c / 4;
        int val = r + 1;
        if (val > 10) {
            return 10;
        }
        return val;
    }

    /**
     * Needs taken filled by this solver's buildCandidates and bestChoice filled by the other
     * solver's; it adds cards to the other solver's melds, which stay extended after the call.
     */
    void layOff(MeldSolver meldSolver) {
        for (int i = 0; i < 52; i++) {
            this.laidOff[i] = false;
        }
        boolean changed = false;
        // Runs first, repeated because each extension can open the next one
        do {
            changed = false;
            for (int i2 = 0; i2 < this.hand.size; i2++) {
                if (!this.taken[this.hand.cards[i2]]) {
                    for (int j = 0; j < meldSolver.candidateCount; j++) {
                        if (meldSolver.bestChoice[j] && meldSolver.candidates[j].isRun() && meldSolver.candidates[j].canExtend(this.hand.cards[i2])) {
                            meldSolver.candidates[j].addCard(this.hand.cards[i2]);
                            this.laidOff[this.hand.cards[i2]] = true;
                            changed = true;
                        }
                    }
                }
            }
        } while (changed);
        // One more pass lets leftover cards extend any chosen meld, sets included.
        for (int i3 = 0; i3 < this.hand.size; i3++) {
            if (!this.taken[this.hand.cards[i3]]) {
                for (int j2 = 0; j2 < meldSolver.candidateCount; j2++) {
                    if (meldSolver.bestChoice[j2] && meldSolver.candidates[j2].canExtend(this.hand.cards[i3])) {
                        meldSolver.candidates[j2].addCard(this.hand.cards[i3]);
                        this.laidOff[this.hand.cards[i3]] = true;
                    }
                }
            }
        }
        this.bestScore = deadwood();
    }
}
