/*
 * Boots AndroidLauncher under Robolectric and finds its GameStateMachine by reflection. It
 * simulates frames by advancing the main looper in 16 ms steps, and it sends touches through the
 * window's decor view so they reach the game like real taps. Tests call start first, then wait
 * with until or humanAt, then tap or touch. resume writes a save and relaunches. read reaches
 * private fields so tests can check view state. The game field is the single Game instance, so a
 * relaunched Driver sees the same object.
 */
package app.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.velnenia.ginrummy.AndroidLauncher;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

/** Runs AndroidLauncher under Robolectric and plays it by touches, as a person would. */
class Driver {
    final ActivityController<AndroidLauncher> launcher = Robolectric.buildActivity(AndroidLauncher.class);
    final Game game = Game.getInstance();
    GameStateMachine machine;

    Driver start() {
        launcher.setup();
        // The listener's game field is filled only after setup, so frames run until it is non-null
        // before it is stored.
        until(() -> read(launcher.get().getApplicationListener(), "game") != null);
        machine = read(launcher.get().getApplicationListener(), "game");
        return this;
    }

    /** Runs frames until the condition holds, for ten seconds of real time at most. */
    void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // The condition is checked before each frame, so a condition that already holds
            // returns without advancing time. Once ten real seconds pass, the test fails here.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Moves the Robolectric clock on by 16 ms, about one 60 Hz frame, and runs the
            // main-looper work that falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Waits for the human's move on the given screen, ready for touches. */
    void humanAt(Class<?> screen) {
        // On a TurnScreen, its private waiting flag must also be false, so a turn screen that is
        // still holding does not count as ready.
        until(() -> screen.isInstance(view()) && game.currentPlayer.isHuman()
                && !(view() instanceof TurnScreen && (Boolean) read(view(), "waiting")));
    }

    /** Goes to the menu and starts a new game that the human opens. */
    Driver newGameHumanFirst() {
        // The menu button answers only on a human turn, so this waits for one on either screen,
        // then for that screen to be ready.
        until(() -> (view() instanceof TurnScreen || view() instanceof PickState) && game.currentPlayer.isHuman());
        humanAt(view().getClass());
        tap(60, 50);
        until(() -> view() instanceof MenuScreen);
        // dealer is set before the new-game tap at 80,310 so the deal that follows uses it.
        game.dealer = 0;
        tap(80, 310);
        humanAt(TurnScreen.class);
        return this;
    }

    /**
     * Saves a game through SaveGame with these hands (card indices), the human to move in the given
     * mode and a stock of the given size, then launches again to resume it.
     */
    Driver resume(int mode, int[] mine, int[] his, int stock) {
        until(() -> view() instanceof TurnScreen);
        // Refills the stock with a full deck and moves each listed card out of it into a hand, so
        // no card is both in a hand and in the stock.
        game.stockPile.fillDeck();
        game.discardPile.clear();
        int[][] hands = {mine, his};
        for (int p = 0; p < 2; p++) {
            CardPile hand = game.players[p].getHand();
            hand.clear();
            for (int id : hands[p]) {
                Card card = game.stockPile.findCard(Card.suitOf(id), Card.rankOf(id));
                game.stockPile.remove(card);
                hand.add(card);
            }
            hand.hideAll();
        }
        game.discardPile.add(game.stockPile.pop());
        // Trims the stock from the top. For example, 11 + 10 cards in hands and one to discard
        // leave 30, and a stock of 20 pops ten more.
        while (game.stockPile.size() > stock) {
            game.stockPile.pop();
        }
        game.arranger.placeCards(game.stockPile);
        game.arranger.placeCardsAlt(game.discardPile);
        game.arranger.arrangeBoard(game.players[0].getHand(), game.sortMode, game.firstTurn);
        game.arranger.positionHand(game.players[1].getHand());
        game.currentPlayer = game.players[0];
        // Ends the opening so both piles are open, as RulesTest shows for RoundTally.
        game.tally.setOpening(false);
        game.savedMode = mode;
        game.saver.save();
        // The saved state survives the destroyed activity, and the fresh Driver's start loads it.
        launcher.pause().stop().destroy();
        return new Driver().start();
    }

    InputAdapter view() {
        return machine.view;
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // metaState is 0. recycle returns the event to Android's pool once it has been dispatched.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        launcher.get().getWindow().getDecorView().dispatchTouchEvent(e);
        e.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** How many sounds SoundPool has played so far. */
    int played() {
        // Reads the private soundPool in Gdx.audio, then the list that Robolectric's SoundPool
        // shadow keeps. The count grows from the pool's creation, so tests compare differences.
        SoundPool pool = read(Gdx.audio, "soundPool");
        List<?> list = read(Shadow.extract(pool), "playedSounds");
        return list.size();
    }

    static String cards(CardPile pile) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < pile.size(); i++) {
            // Yields indices separated by spaces with a trailing space, e.g. "3 17 40 ", which
            // lets tests compare piles in order.
            s.append(pile.get(i).getCardIndex()).append(' ');
        }
        return s.toString();
    }

    @SuppressWarnings("unchecked")
    static <T> T read(Object o, String name) {
        // Walks from the runtime class up through its superclasses, so inherited private fields
        // are found and the nearest declaration wins. The unchecked cast means a wrong T fails at
        // the caller.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        // Reached only when no class in the chain declares the field.
        throw new AssertionError("no field " + name);
    }
}
