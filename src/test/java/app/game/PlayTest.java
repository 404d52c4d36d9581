/*
 * Plays the app end to end under Robolectric on a 360x640 dp screen, using Driver taps at fixed
 * coordinates. The tests use 60,50 as the menu button. In the menu, 280,310 toggles sound, 180,310
 * resumes and 80,310 starts a new game. Each test launches fresh and waits for the state it needs
 * before touching anything, because taps are only acted on once the game reaches that screen.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Menu, deal, draw, discard and the menu button, played by touches from AndroidLauncher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PlayTest {
    @Test
    public void menuButtonOpensTheMenuWhoseButtonsToggleSoundResumeAndStartAGame() {
        Driver d = new Driver().start();
        d.until(() -> d.view() instanceof TurnScreen && d.game.currentPlayer.isHuman());
        d.humanAt(TurnScreen.class);
        // The first card is recorded so the hand can be checked unchanged after leaving the menu
        // and resuming.
        int card = d.game.players[0].getHand().get(0).getCardIndex();
        d.tap(60, 50);
        assertTrue(d.view() instanceof MenuScreen);

        d.tap(280, 310);
        assertFalse(d.game.soundEnabled);
        // Reads the save directly. After the key it skips seven ints to reach the sound flag, so
        // this count follows the order in which the save writes its fields.
        SaveData saved = new SaveData();
        assertTrue(saved.checkKey("GINRUMMY.A."));
        for (int i = 0; i < 7; i++) {
            saved.readInt();
        }
        assertFalse("sound off is saved at once", saved.readBool());

        d.tap(180, 310);
        assertTrue(d.view() instanceof TurnScreen);
        assertEquals(card, d.game.players[0].getHand().get(0).getCardIndex());

        d.tap(60, 50);
        // Adds 30 points while the menu is open, so the check after the new-game tap proves that a
        // new game resets the score to 0.
        d.game.tally.add(0, 30);
        d.tap(80, 310);
        assertTrue(d.view() instanceof DealScreen);
        assertEquals(0, d.game.tally.getCurrent(0));
    }

    @Test
    public void dealShufflesAndGivesTenCardsEachAndOneToTheDiscardPile() {
        Driver d = new Driver().start();
        d.until(() -> d.view() instanceof DealScreen);
        // The tap comes mid-deal, and the counts below show the deal still completes.
        d.tap(180, 600); // a tap during the deal does no harm
        Game g = d.game;
        assertEquals(10, g.players[0].getHand().size());
        assertEquals(10, g.players[1].getHand().size());
        assertEquals(1, g.discardPile.size());
        // 52 cards less two hands of ten and one upcard leaves 31.
        assertEquals(31, g.stockPile.size());
        Set<Integer> all = new HashSet<>();
        int inOrder = 0;
        for (CardPile pile : new CardPile[] {g.players[0].getHand(), g.players[1].getHand(), g.discardPile, g.stockPile}) {
            for (int i = 0; i < pile.size(); i++) {
                all.add(pile.get(i).getCardIndex());
                // Counts neighbours whose index is exactly one lower than the card before, e.g. 12
                // then 11. The test allows fewer than 20 such pairs across all piles.
                inOrder += i > 0 && pile.get(i).getCardIndex() == pile.get(i - 1).getCardIndex() - 1 ? 1 : 0;
            }
        }
        // Every index appears once, so the deal neither lost nor duplicated a card.
        assertEquals(52, all.size());
        assertTrue("shuffled", inOrder < 20);

        d.until(() -> d.view() instanceof TurnScreen);
        for (int i = 0; i < 10; i++) {
            Card c = g.players[0].getHand().get(i);
            assertTrue(c.locked);
            // Once the turn starts, every human card is locked in the hand row at y 550, within 5.
            assertEquals(550, c.posY, 5);
        }
    }

    @Test
    public void humanPassesTheOpeningTurnThenTheComputerMovesThenTheHumanDrawsFromTheStock() {
        Driver d = new Driver().start().newGameHumanFirst();
        Game g = d.game;
        CardPile his = g.players[1].getHand();
        Card top = g.discardPile.peekTop();
        // Tapping an empty spot on the table must not end the human's turn.
        d.tap(300, 150); // the empty table does nothing
        assertTrue(g.currentPlayer.isHuman());

        // The tap at 180,430 passes the opening turn, so play goes to the computer.
        d.tap(180, 430);
        assertTrue(g.currentPlayer.isComputer());
        d.humanAt(TurnScreen.class);
        assertEquals(10, his.size());
        // Either the computer took the upcard into its hand, or it passed, leaving the upcard on
        // top and the stock untouched at 31.
        assertTrue("the computer passed or took the card", his.findCard(top.getSuit(), top.getRank()) != null
                || g.discardPile.peekTop() == top && g.stockPile.size() == 31);

        int stock = g.stockPile.size();
        Card next = g.stockPile.peekTop();
        // Tapping the stock's top card draws it, leaving the human with 11 cards in PickState.
        d.tap(next.posX, next.posY);
        d.humanAt(PickState.class);
        assertEquals(stock - 1, g.stockPile.size());
        assertEquals(11, g.players[0].getHand().size());
        assertSame(next, g.players[0].getHand().findCard(next.getSuit(), next.getRank()));
    }

    @Test
    public void humanTakesTheDiscardThenDragsACardToDiscardItAndTheComputerDiscards() {
        Driver d = new Driver().start().newGameHumanFirst();
        Game g = d.game;
        CardPile hand = g.players[0].getHand();
        Card top = g.discardPile.peekTop();
        d.tap(top.posX, top.posY);
        d.humanAt(PickState.class);
        // The discard held only the upcard, so taking it leaves the pile empty.
        assertEquals(0, g.discardPile.size());
        assertSame(top, hand.findCard(top.getSuit(), top.getRank()));

        // Avoids the card just taken, since that card is never thrown back.
        Card first = hand.get(0) == top ? hand.get(1) : hand.get(0);
        Card last = hand.get(10) == top ? hand.get(9) : hand.get(10);
        // Touches land 25 px left of posX. After the down, move and up, the test expects the last
        // card, not the first, on the discard pile.
        d.touch(MotionEvent.ACTION_DOWN, first.posX - 25, first.posY);
        d.touch(MotionEvent.ACTION_MOVE, last.posX - 25, last.posY);
        d.touch(MotionEvent.ACTION_UP, last.posX - 25, last.posY);
        assertTrue(d.view() instanceof PickupScreen);
        assertSame(last, g.discardPile.peekTop());
        assertEquals(10, hand.size());

        d.humanAt(TurnScreen.class);
        assertEquals(10, g.players[1].getHand().size());
        // The computer's turn ends with a different card on top, and its hand back at ten.
        assertNotSame(last, g.discardPile.peekTop());
    }
}
