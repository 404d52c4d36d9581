/*
 * Checks the game rules directly, without launching the app: card values and stacking, meld and
 * deadwood scoring, discards, the computer's choices, the meld planner, hand sorting and layout,
 * the score tally, and deck handling. card builds a card from suit and rank, and pile takes
 * alternating suit and rank pairs. Some tests change fields of the shared Game instance, so those
 * values persist after the test.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

/** The rules that the jobs rest on: melds, scoring, lay-offs, sorting, the tally and the deck. */
public class RulesTest {
    // suit and rank as Card keeps them: rank 0 is a two, 8 a ten, 9 to 11 the faces, 12 the ace
    static Card card(int suit, int rank) {
        return new Card(Card.encode(suit, rank));
    }

    static CardPile pile(int... suitRank) {
        CardPile p = new CardPile(true);
        // Reads two ints per card, so an odd count throws at suitRank[i + 1].
        for (int i = 0; i < suitRank.length; i += 2) {
            p.add(card(suitRank[i], suitRank[i + 1]));
        }
        return p;
    }

    @Test
    public void cardValuesRanksAndStacking() {
        // Ranks below 8 score rank + 2, so rank 7 is 9. Ranks 8 to 11 score 10, and the ace scores
        // 1.
        assertEquals(2, Card.pointValueOf(Card.encode(1, 0)));
        assertEquals(9, Card.pointValueOf(Card.encode(1, 7)));
        assertEquals(10, Card.pointValueOf(Card.encode(1, 8)));
        assertEquals(10, Card.pointValueOf(Card.encode(1, 11)));
        assertEquals(1, Card.pointValueOf(Card.encode(1, 12)));
        // the ace is low: A-2 stacks, K-A does not
        assertTrue(card(2, 0).canStackOn(card(2, 12)));
        assertFalse(card(2, 12).canStackOn(card(2, 11)));
        // A card of another suit never stacks, even one rank higher.
        assertFalse(card(2, 1).canStackOn(card(3, 0)));
        Card turned = card(0, 0);
        turned.posX = 100;
        turned.posY = 100;
        turned.angle = 90;
        // The card is rotated 90 degrees at 100,100, so a point 45 to its right is inside and one
        // 45 below is outside: the hit box turns with the card.
        assertTrue(turned.containsPoint(145, 100));
        assertFalse(turned.containsPoint(100, 145));
    }

    @Test
    public void runsAndSetsAreMeldedAndTheRestIsDeadwood() {
        // run 3-4-5 of clubs, three kings, a 9 and an ace: 9 + 1 deadwood
        assertEquals(10, MeldScorer.deadwood(pile(0, 1, 0, 2, 0, 3, 1, 11, 2, 11, 3, 11, 1, 7, 2, 12)));
        // A-2-3 is a run; Q-K-A is not
        assertEquals(0, MeldScorer.deadwood(pile(0, 12, 0, 0, 0, 1)));
        // Q-K-A does not meld, so all three count: 10 + 10 + 1 = 21.
        assertEquals(21, MeldScorer.deadwood(pile(0, 10, 0, 11, 0, 12)));
        // four sevens and 8-9 of hearts: the seven of hearts goes to the run, three sevens stay a set
        assertEquals(0, MeldScorer.deadwood(pile(0, 5, 1, 5, 2, 5, 3, 5, 2, 6, 2, 7)));
        // a run of four leaves its sub-runs as choices: 4-5-6-7 of spades gives its 4 to two more fours
        assertEquals(0, MeldScorer.deadwood(pile(3, 2, 3, 3, 3, 4, 3, 5, 0, 2, 1, 2)));
        // an empty hand
        assertEquals(999, MeldScorer.minDeadwoodAfterDiscard(new CardPile(true)));
    }

    @Test
    public void bestDiscardAndTheComputersChoices() {
        // A 3-4-5 run, a king worth 10 and a nine worth 9: 19 deadwood, 9 once the king goes.
        CardPile hand = pile(0, 1, 0, 2, 0, 3, 1, 11, 2, 7);
        assertEquals(19, MeldScorer.deadwood(hand));
        assertEquals(9, MeldScorer.minDeadwoodAfterDiscard(hand));
        assertEquals(5, hand.size());
        SetMeldFinder rules = new SetMeldFinder();
        // Both choosers pick the king, the costliest unmelded card.
        assertSame(hand.get(3), rules.pickDiscard(hand));
        assertSame(hand.get(3), rules.bestDiscard(hand));
        hand.get(3).turnFaceUp(); // a card just taken is never thrown back
        // With the king face up, the nine is next.
        assertSame(hand.get(4), rules.pickDiscard(hand));
        assertSame(hand.get(4), rules.bestDiscard(hand));
        hand.turnAllFaceUp();
        // When every card is face up there is nothing to throw, so the answer is null.
        assertNull(rules.pickDiscard(hand));
        hand.turnAllFaceDown();
        // goes out when the deadwood after the best discard is at most half the limit
        assertFalse(rules.canGoOut(hand, 10));
        assertTrue(rules.canGoOut(hand, 18));
        // takes the discard only when it is worth less than its highest card; an empty pile answers true
        assertTrue(rules.prefersStock(hand, new CardPile(true)));
        // The jack is worth 10, not less than the king's 10, so the stock is preferred. The two is
        // worth 2, so the discard is taken.
        assertTrue(rules.prefersStock(hand, pile(3, 9)));
        assertFalse(rules.prefersStock(hand, pile(3, 0)));
    }

    @Test
    public void knockGinBigGinUndercutAndLayOffsAreScored() {
        // A 5-6-7 run of suit 0, three jacks, and a two of suit 1 as the knocker's only deadwood,
        // 2.
        CardPile knocker = pile(0, 3, 0, 4, 0, 5, 1, 9, 2, 9, 3, 9, 1, 0);
        // the defender lays the 8 of clubs on the knocker's 5-6-7: 5 + 9 are left
        CardPile defender = pile(0, 6, 2, 3, 1, 7);
        assertEquals(5 + 9, MeldScorer.deadwoodDiff(defender, knocker));
        // Knocker scores the defender's 14 less its own 2.
        assertEquals(5 + 9 - 2, MeldScorer.scoreDiscard(knocker, defender));
        // No bonus when the defender's deadwood is higher.
        assertEquals(0, MeldScorer.knockBonus(defender, knocker));
        // runs extend again and again: 8 then 9 of clubs
        assertEquals(0, MeldScorer.deadwoodDiff(pile(0, 7, 0, 6), knocker));
        // undercut: the defender's deadwood is not higher, so the knocker scores 0 and the defender 25 more
        CardPile low = pile(0, 6, 1, 12);
        assertEquals(0, MeldScorer.scoreDiscard(knocker, low));
        // The eight lays off, leaving the ace's 1 against the knocker's 2. The knocker scores 0,
        // and the defender gets 2 - 1 + 25 = 26.
        assertEquals(2 - 1 + 25, MeldScorer.knockBonus(low, knocker));
        // A leftover two ties the knocker's 2, which still counts as an undercut: 0 + 25.
        assertEquals(25, MeldScorer.knockBonus(pile(0, 6, 2, 0), knocker));
        // gin takes no lay-offs: 25 plus all the defender's deadwood; big gin with eleven cards takes 50
        CardPile gin = pile(0, 3, 0, 4, 0, 5, 1, 9, 2, 9, 3, 9);
        // Against gin the eight cannot be laid off, so the defender's 8 + 5 + 9 = 22 counts.
        assertEquals(25 + 8 + 5 + 9, MeldScorer.scoreDiscard(gin, defender));
        gin.add(card(3, 3));
        gin.add(card(3, 4));
        gin.add(card(3, 5));
        // The suit-3 5-6-7 run plus the four and three of suit 0, which stretch the club run to
        // five, make eleven cards that all meld.
        gin.add(card(0, 2));
        gin.add(card(0, 1));
        assertEquals(11, gin.size());
        assertEquals(0, MeldScorer.deadwood(gin));
        assertEquals(50 + 22, MeldScorer.scoreDiscard(gin, defender));
    }

    @Test
    public void plannerGroupsMeldsAndMovesLayOffsToLoose() {
        CardPile hand = pile(0, 3, 0, 4, 0, 5, 1, 9, 2, 9, 3, 9, 1, 0);
        // Turning the two face up checks that planning leaves face-up state alone.
        hand.get(6).turnFaceUp();
        MeldPlanner planner = new MeldPlanner();
        planner.planHand(hand);
        assertEquals(2, planner.countGroups());
        assertEquals(2, planner.pool.totalPoints());
        // The run and the set count as two groups; the two alone gives the pool's 2 points and
        // makes a third filled pile.
        assertEquals(3, planner.countFilledPiles());
        assertTrue("the face-up card stays face up", hand.get(6).isFaceUp());
        assertFalse(hand.get(0).isFaceUp());

        MeldPlanner defender = new MeldPlanner();
        defender.planHand(pile(0, 6, 2, 3, 1, 7));
        // Against the knocker's run, the defender's eight becomes a lay-off. It moves to loose,
        // which is piles[1], and the pool keeps 5 + 9 = 14.
        defender.applyDiscard(hand);
        assertEquals(1, defender.loose.size());
        assertEquals(Card.encode(0, 6), defender.loose.get(0).getCardIndex());
        assertEquals(14, defender.pool.totalPoints());
        assertSame(defender.loose, defender.piles[1]);
    }

    @Test
    public void sorterSplitsStreaksIntoSlotsAndArrangerLaysThemOut() {
        // X, a-b-c run, Y: the run gets a slot of its own between them
        CardPile hand = pile(1, 11, 0, 3, 0, 4, 0, 5, 2, 0);
        HandSorter sorter = new HandSorter();
        sorter.sortIntoSets(hand);
        assertEquals(3, sorter.countFilledPiles());
        assertEquals(1, sorter.piles[0].size());
        assertEquals(3, sorter.piles[1].size());
        assertEquals(1, sorter.piles[2].size());
        // a set after a run closes a slot too
        sorter.sortIntoSets(pile(0, 3, 0, 4, 0, 5, 1, 9, 2, 9, 3, 9));
        assertEquals(2, sorter.countFilledPiles());
        // one card, then a run that ends the hand: the run still gets its own slot
        sorter.sortIntoSets(pile(1, 11, 0, 3, 0, 4, 0, 5));
        assertEquals(1, sorter.piles[0].size());
        assertEquals(3, sorter.piles[1].size());

        Game.getInstance().labels = null;
        Arranger arranger = new Arranger() {
            @Override
            public int computeX(int index, int total, int offset, int spacing) {
                // Makes each x show both the card's place and its slot. For example, index 1 in
                // slot 1 gives 1010, and index 6 in slot 2 gives 2060.
                return index * 10 + offset * 1000;
            }
        };
        // Holds a loose two, a suit-0 run given out of order and a set of rank 9. After arranging,
        // the two comes first, the run takes places 1 to 3 and the set 4 to 6.
        CardPile mine = pile(2, 0, 0, 5, 1, 9, 0, 3, 2, 9, 0, 4, 3, 9);
        arranger.arrangeBoard(mine, 0, true);
        // the loose two first, then the run and the set, each group a slot further right
        assertEquals(Card.encode(2, 0), mine.get(0).getCardIndex());
        assertEquals(Card.encode(0, 3), mine.get(1).getCardIndex());
        assertEquals(Card.encode(0, 5), mine.get(3).getCardIndex());
        assertEquals(9, mine.get(6).getRank());
        assertEquals(1000 + 10, mine.get(1).posX, 0);
        assertEquals(2000 + 60, mine.get(6).posX, 0);
        assertEquals(550, mine.get(0).posY, 0);
        CardPile his = pile(2, 0, 0, 5, 1, 9, 0, 3, 2, 9, 0, 4, 3, 9);
        arranger.arrangeAll(his, 0, false);
        // With the last argument false, arrangeAll puts the first card at y 190 and the fourth at
        // 185.
        assertEquals(190, his.get(0).posY, 0);
        assertEquals(185, his.get(3).posY, 0);
    }

    static String order(CardPile p) {
        CardPile sorted = new CardPile(true);
        // Both sides of each comparison are copied into a fresh pile the same way, so they are
        // compared after the same copyTo.
        p.copyTo(sorted);
        return Driver.cards(sorted);
    }

    @Test
    public void tallyKeepsCumulativeRoundsTheGoalTheLeaderAndTheOpeningStrikes() {
        RoundTally tally = new RoundTally();
        tally.advanceRound();
        tally.add(0, 40);
        tally.add(1, 60);
        tally.advanceRound();
        tally.add(1, 45);
        assertEquals(2, tally.getRound());
        // valueAt(1, 1) gives player 1's 60 from round 1. getCurrent adds the 45 from round 2 for
        // 105.
        assertEquals(60, tally.valueAt(1, 1));
        assertEquals(105, tally.getCurrent(1));
        assertEquals(40, tally.valueAt(0, -1));
        // A total of 105 counts as reaching the goal.
        assertTrue(tally.hasReachedGoal());
        assertTrue(tally.isLeader(1));
        assertFalse(tally.isLeader(0));
        tally.add(0, 65);
        // Player 0 reaches 40 + 65 = 105, equal to player 1.
        assertTrue("a tie leads both", tally.isLeader(0) && tally.isLeader(1));
        tally.reset();
        assertFalse(tally.hasReachedGoal());
        assertEquals(0, tally.getCurrent(1));

        // the opening: the upcard may be taken or passed for two turns, then the stock is drawn
        tally.addTurn();
        assertTrue(tally.canTakeDiscard() && tally.canPass() && !tally.canDrawStock() && !tally.lastPlayerPassed());
        tally.addTurn();
        assertTrue(tally.lastPlayerPassed() && tally.canPass());
        tally.addTurn();
        // From the third opening turn the stock must be drawn: the upcard can no longer be taken
        // or passed.
        assertTrue(tally.canDrawStock() && !tally.canTakeDiscard() && !tally.canPass());
        // once a card is discarded both piles are open
        tally.setOpening(false);
        assertTrue(tally.canDrawStock() && tally.canTakeDiscard() && !tally.lastPlayerPassed());
    }

    @Test(timeout = 10000)
    public void deckIsFilledShuffledDealtAndSortedInPlace() {
        // Seeds the shared random with 7, so the shuffle below repeats on every run. The timeout
        // fails a shuffle that never returns.
        Game.getInstance().random = new Random(7);
        CardPile deck = new CardPile(true);
        deck.fillDeck();
        assertEquals(52, deck.size());
        deck.shuffle();
        boolean[] seen = new boolean[52];
        int inPlace = 0;
        for (int i = 0; i < 52; i++) {
            seen[deck.get(i).getCardIndex()] = true;
            // Counts cards whose index equals their position after the shuffle, which the test
            // expects to be fewer than 10.
            inPlace += deck.get(i).getCardIndex() == i ? 1 : 0;
        }
        for (boolean b : seen) {
            assertTrue(b);
        }
        assertTrue(inPlace < 10);
        Card top = deck.peekTop();
        assertSame(top, deck.pop());
        assertEquals(51, deck.size());
        // Reading past the end returns null rather than throwing.
        assertNull(deck.get(51));

        CardPile p = pile(3, 12, 0, 5, 1, 5, 0, 12);
        p.sortByRank();
        // By rank, the two aces come before the two fives, and within each rank suit 0 comes
        // first.
        assertEquals(order(pile(0, 12, 3, 12, 0, 5, 1, 5)), order(p));
        p.sortBySuit();
        // By suit, the suit-0 cards come first, ace before five, then suit 3 and then suit 1.
        assertEquals(order(pile(0, 12, 0, 5, 3, 12, 1, 5)), order(p));
        Card second = p.get(1);
        p.moveToEnd(second);
        assertSame(second, p.get(3));
        p.moveToFront(second);
        assertSame(second, p.get(0));
        p.get(1).turnFaceUp();
        p.get(2).turnFaceUp();
        // Removes the two face-up cards, keeping the moved card first and one other.
        p.removeFaceUp();
        assertEquals(2, p.size());
        assertSame(second, p.get(0));
        assertNotNull(p.findCard(1, 5));
        assertNull(p.findCard(3, 12));
        // a lone card is shuffled in place
        CardPile one = pile(0, 5);
        // With one card there is nothing to swap, so the card stays at position 0.
        one.shuffle();
        assertEquals(Card.encode(0, 5), one.get(0).getCardIndex());
    }
}
