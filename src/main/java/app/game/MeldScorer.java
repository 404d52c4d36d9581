/*
 * Static scoring helpers built on MeldSolver. Each call loads a CardPile into a sorted Hand, lets
 * the solver build its candidates and reads the result: bestScore as deadwood, layOff for cards
 * placed on an opponent's melds, and taken and laidOff as per-card flags that markMelds and
 * applyLayoff write back as face-up cards.
 */
package app.game;

public class MeldScorer extends GameBase {
    public static int scoreHand(CardPile hand, boolean visible) {
        Hand sorted = new Hand();
        
        sorted.load(hand);
        sorted.sort();

        MeldSolver solver = new MeldSolver();
        
        solver.setHand(sorted);
        solver.buildCandidates();
        
        return solver.bestScore;
    }

    /**
     * Points for hand against defense. With hand deadwood 6 and defense deadwood 20 after layoffs,
     * the result is 20 - 6 = 14. With no hand deadwood, 25 is added to the defense's deadwood, or
     * 50 when the hand holds 11 cards. If the defense has no more deadwood than the hand, the
     * result is 0.
     */
    public static int scoreDiscard(CardPile hand, CardPile defense) {
        int remaining = deadwood(hand);
        // deadwoodDiff lays defense's cards off only when hand has deadwood, so no layoffs count
        // against a hand with none.
        int penalty = deadwoodDiff(defense, hand);

        if (remaining == 0) {
            int bonus = 25;
            
            if (hand.size() == 11) {
                bonus = 2 * bonus;
            }
            
            penalty += bonus;
        } else if (remaining < penalty) {
            penalty -= remaining;
        } else {
            penalty = 0;
        }
        
        return penalty;
    }

    public static int knockBonus(CardPile hand, CardPile defense) {
        int score = deadwoodDiff(hand, defense);
        int wasted = deadwood(defense);
        
        // With score 5 and wasted 9 this returns 9 - 5 + 25 = 29; equal values give 25.
        if (score <= wasted) {
            return wasted - score + 25;
        }
        
        return 0;
    }

    public static int deadwoodDiff(CardPile hand, CardPile defense) {
        MeldSolver defender = new MeldSolver();
        Hand defHand = new Hand();
        MeldSolver attacker = new MeldSolver();
        Hand atkHand = new Hand();
        
        defHand.load(defense);
        defHand.sort();        
        defender.setHand(defHand);
        defender.buildCandidates();
        
        atkHand.load(hand);
        atkHand.sort();        
        attacker.setHand(atkHand);
        attacker.buildCandidates();

        if (defender.bestScore > 0) {
            attacker.layOff(defender);
        }

        return attacker.bestScore;
    }

    public static void applyLayoff(CardPile hand, CardPile defense) {
        // Every card ends face down, and with a null defense none is turned back up.
        hand.turnAllFaceDown();
        
        if (defense == null) {
            return;
        }

        MeldSolver attacker = new MeldSolver();
        Hand atkHand = new Hand();
        MeldSolver defender = new MeldSolver();
        Hand defHand = new Hand();
        
        atkHand.load(hand);
        atkHand.sort();        
        attacker.setHand(atkHand);
        attacker.buildCandidates();
        
        defHand.load(defense);
        defHand.sort();        
        defender.setHand(defHand);
        defender.buildCandidates();
        
        attacker.layOff(defender);

        for (int i = 0; i < atkHand.size; i++) {
            Card card = atkHand.findCard(hand, atkHand.cards[i]);
            
            if (attacker.laidOff[atkHand.cards[i]]) {
                card.turnFaceUp();
            }
        }
    }

    public static void markMelds(CardPile hand) {
        Hand sorted = new Hand();
        
        sorted.load(hand);
        sorted.sort();

        MeldSolver solver = new MeldSolver();
        
        solver.setHand(sorted);
        solver.buildCandidates();
        hand.turnAllFaceDown();

        for (int i = 0; i < sorted.size; i++) {
            Card card = sorted.findCard(hand, sorted.cards[i]);
            
            if (solver.taken[sorted.cards[i]]) {
                card.turnFaceUp();
            }
        }
    }

    /**
     * Tries every single discard on a fresh copy and keeps the lowest deadwood; an empty hand
     * returns the starting 999.
     */
    public static int minDeadwoodAfterDiscard(CardPile hand) {
        int best = 999;
        CardPile test = new CardPile(false);
        
        for (int i = 0; i < hand.size(); i++) {
            test.clear();
            hand.copyTo(test);
            Card card = test.get(i);
            test.remove(card);

            int score = deadwood(test);
            
            if (best > score) {
                best = score;
            }
        }
        
        return best;
    }

    public static int deadwood(CardPile hand) {
        return scoreHand(hand, false);
    }
}
