/*
 * Drives whole rounds from chosen hands: each test resumes a saved game through Driver, so the
 * deal and outcome are fixed. Cards are built with Card.encode through c, and with appends extra
 * cards to a base hand. endRound seeds the human's score, resumes with 20 cards in stock, checks
 * the hand type the PickState detects, then taps 180,430 and waits for the round-end screen.
 * Results are read from private view fields and from the tally.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Knock, gin, big gin, round end, the "Draw" round, saving and sounds, from AndroidLauncher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RoundTest {
    static int c(int suit, int rank) {
        return Card.encode(suit, rank);
    }

    // 5-6-7 in three suits; the computer's hand melds only three tens
    static final int[] RUNS = {c(0, 3), c(0, 4), c(0, 5), c(1, 3), c(1, 4), c(1, 5), c(2, 3), c(2, 4), c(2, 5)};
    /**
     * The computer's default hand. Three cards meld, and the other seven come to 6 + 8 + 1 + 10 +
     * 10 + 10 + 1 = 46 deadwood, the figure the scoring tests build on.
     */
    static final int[] HIS = {c(3, 4), c(3, 6), c(3, 8), c(3, 10), c(3, 12), c(0, 8), c(1, 8), c(2, 10), c(1, 11), c(0, 12)};

    static int[] with(int[] hand, int... more) {
        // For example, with(RUNS, a, b) gives 11 ids: the nine runs followed by a and b.
        int[] all = java.util.Arrays.copyOf(hand, hand.length + more.length);
        System.arraycopy(more, 0, all, hand.length, more.length);
        return all;
    }

    /** Resumes a human turn holding these eleven cards and presses the button over the draw area. */
    static Driver endRound(int expectedMode, int[] mine, int goalStart) {
        Driver first = new Driver().start();
        first.until(() -> first.view() instanceof TurnScreen);
        // The score is added before resume, so it is saved and comes back with the relaunch.
        first.game.tally.add(0, goalStart);
        // 15 is the savedMode the save test sees while the human holds eleven cards in PickState.
        Driver d = first.resume(15, mine, HIS, 20);
        d.humanAt(PickState.class);
        // The view's mode is 0 for a knock, 1 for gin and 2 for big gin in the tests below.
        assertEquals(expectedMode, (int) Driver.read(d.view(), "mode"));
        d.tap(180, 430);
        d.until(() -> d.view() instanceof EndRoundScreen);
        return d;
    }

    @Test
    public void humanKnocksBothHandsAreLaidOutWithLayOffsScoredAndATapDealsTheNextRound() {
        Driver d = endRound(0, with(RUNS, c(3, 0), c(3, 11)), 0);
        Game g = d.game;
        // the king is discarded; 46 deadwood less the six of spades laid off, less the knocker's 2
        assertEquals(38, g.tally.getCurrent(0));
        assertEquals(0, g.tally.getCurrent(1));
        assertEquals(0, (int) Driver.read(d.view(), "resultCode"));
        // The six is the single card moved to the computer's loose pile, the one laid off.
        CardPile loose = Driver.read(Driver.read(d.view(), "oppMelds"), "loose");
        assertEquals(1, loose.size());
        assertEquals(c(3, 4), loose.get(0).getCardIndex());
        for (int i = 0; i < 10; i++) {
            // After the round ends, every computer card is laid out at y 187.5, within 2.5.
            assertEquals(187.5f, g.players[1].getHand().get(i).posY, 2.5f);
        }

        d.tap(180, 310);
        d.until(() -> d.view() instanceof TurnScreen);
        // A tap deals round 2, and the human's 38 points carry over.
        assertEquals(2, g.tally.getRound());
        assertEquals(10, g.players[0].getHand().size());
        assertEquals(38, g.tally.getCurrent(0));
    }

    @Test
    public void ginScoresTheTwentyFiveBonus() {
        Driver d = endRound(1, with(RUNS, c(0, 2), c(2, 11)), 0);
        // The four extends the suit-0 run, the king is discarded and ten cards meld. Gin allows no
        // lay-offs, so the computer's full 46 counts, plus 25.
        assertEquals(25 + 46, d.game.tally.getCurrent(0));
        assertEquals(1, (int) Driver.read(d.view(), "resultCode"));
    }

    @Test
    public void bigGinKeepsElevenCardsAndScoresTheFiftyBonus() {
        // The three and the four extend the suit-0 run, so all eleven cards meld and none is
        // discarded: 50 + 46.
        Driver d = endRound(2, with(RUNS, c(0, 1), c(0, 2)), 0);
        assertEquals(11, d.game.players[0].getHand().size());
        assertEquals(50 + 46, d.game.tally.getCurrent(0));
        assertEquals(2, (int) Driver.read(d.view(), "resultCode"));
    }

    @Test
    public void reachingTheGoalShowsYouWonAndATapStartsANewGame() {
        // Starting at 90, gin adds 71 for 161, which ends the match as won.
        Driver d = endRound(1, with(RUNS, c(0, 2), c(2, 11)), 90);
        assertTrue(Driver.read(d.view(), "matchOver"));
        assertTrue(Driver.read(d.view(), "won"));
        assertEquals(1, d.game.savedMode);
        d.tap(180, 310);
        d.until(() -> d.view() instanceof DealScreen);
        assertEquals(0, d.game.tally.getCurrent(0));
    }

    @Test
    public void computerKnocksWhenItsHandAllows() {
        Driver first = new Driver().start();
        // The roles are swapped: the computer holds the nine-card runs plus a king. After the
        // human discards, the computer goes out on its own turn.
        Driver d = first.resume(15, with(HIS, c(3, 2)), with(RUNS, c(2, 11)), 20);
        d.humanAt(PickState.class);
        Card card = d.game.players[0].getHand().get(0);
        d.tap(card.posX - 25, card.posY);
        d.until(() -> d.view() instanceof EndRoundScreen);
        assertTrue(d.game.currentPlayer.isComputer());
        assertTrue(d.game.tally.getCurrent(1) > 0);
        assertEquals(0, d.game.tally.getCurrent(0));
        // The view's opponentFace field must equal 6 after the computer knocks.
        assertEquals(6, (int) Driver.read(d.view(), "opponentFace"));
    }

    @Test
    public void stockDownToTwoCardsShowsDrawWhoseMenuButtonWorksAndATapDealsAgain() {
        Driver first = new Driver().start();
        // Only two cards stay in stock, so once the king is discarded the round ends as a draw
        // with savedMode 22.
        Driver d = first.resume(15, with(RUNS, c(3, 0), c(3, 11)), HIS, 2);
        d.humanAt(PickState.class);
        Card king = d.game.players[0].getHand().findCard(3, 11);
        int played = d.played();
        d.tap(king.posX - 25, king.posY);
        d.until(() -> d.view() instanceof DrawState);
        assertEquals(22, d.game.savedMode);
        assertEquals(played + 2, d.played()); // the card laid down, then the notice
        // The menu button still works over the draw notice, and Resume returns to it rather than
        // to play.
        d.tap(60, 50); // the menu button opens the menu, and Resume brings the notice back
        d.until(() -> d.view() instanceof MenuScreen);
        d.tap(180, 310);
        d.until(() -> d.view() instanceof DrawState);
        d.tap(180, 310);
        d.until(() -> d.view() instanceof TurnScreen);
        // The next deal starts round 2 with no points given to either player.
        assertEquals(2, d.game.tally.getRound());
        assertEquals(0, d.game.tally.getCurrent(0));
    }

    @Test
    public void eachStateChangeIsSavedAndASecondLaunchResumesTheSameGame() {
        Driver d = new Driver().start().newGameHumanFirst();
        Card top = d.game.discardPile.peekTop();
        d.tap(top.posX, top.posY);
        d.humanAt(PickState.class);
        // Taking the upcard puts the game in PickState, saved as mode 15.
        assertEquals(15, d.game.savedMode);
        String mine = Driver.cards(d.game.players[0].getHand());
        String his = Driver.cards(d.game.players[1].getHand());
        String stock = Driver.cards(d.game.stockPile);
        d.launcher.pause().stop().destroy();

        Driver next = new Driver().start();
        next.humanAt(PickState.class);
        assertEquals(mine, Driver.cards(next.game.players[0].getHand()));
        assertEquals(his, Driver.cards(next.game.players[1].getHand()));
        assertEquals(stock, Driver.cards(next.game.stockPile));
        // The human took the only discard, so the resumed discard pile is empty.
        assertEquals(0, next.game.discardPile.size());
        assertEquals(1, next.game.tally.getRound());
        assertTrue(next.game.currentPlayer.isHuman());
    }

    @Test
    public void soundsPlayWhileSoundIsOnAndNoneWhileItIsOff() {
        Driver d = new Driver().start();
        d.until(() -> d.view() instanceof TurnScreen && d.game.currentPlayer.isHuman());
        d.humanAt(TurnScreen.class);
        int played = d.played();
        d.tap(60, 50);
        // Opening the menu plays exactly one click while sound is on.
        assertEquals("menu click", played + 1, d.played());
        d.tap(280, 310);
        d.tap(180, 310);
        Card top = d.game.discardPile.peekTop();
        d.tap(top.posX, top.posY);
        d.humanAt(PickState.class);
        assertFalse(d.game.soundEnabled);
        // With sound off, neither the resume nor taking a card adds a play.
        assertEquals("none while off", played + 1, d.played());
        d.tap(60, 50);
        d.tap(280, 310);
        // The menu tap while sound is off adds nothing. Turning sound on plays one click, for two
        // in all.
        assertEquals("sound on clicks", played + 2, d.played());
    }
}
