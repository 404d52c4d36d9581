/*
 * Writes a key, a spread of ints, a boolean, a modified deck and a round tally into one SaveData
 * and flushes it to the preferences. A second SaveData then reads everything back in the same
 * order, and the test compares the results. The string checked in the preferences pins down the
 * number encoding. Finally a game load meets that foreign key and must leave the game's fields
 * reset to their defaults.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The save format in the preferences: numbers, cards, piles, players, the tally and the key. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SaveTest {
    @Test
    public void numbersCardsPilesPlayersAndTallyReadBackAsWritten() {
        Driver d = new Driver().start();
        // The values sit on both sides of each base-80 digit-count boundary (79/80 and 6399/6400)
        // and include negatives.
        int[] numbers = {0, 79, 80, 100, 6399, 6400, 538382361, -1, -100};
        SaveData out = new SaveData();
        out.writeString("KEY");
        for (int n : numbers) {
            out.writeInt(n);
        }
        out.writeBool(true);
        CardPile pile = new CardPile(true);
        pile.fillDeck();
        pile.get(3).turnFaceUp();
        pile.get(4).locked = true;
        pile.get(5).posX = 12.345f;
        pile.get(5).angle = -90;
        pile.save(out);
        RoundTally tally = new RoundTally();
        tally.advanceRound();
        tally.add(1, 150);
        tally.addTurn();
        tally.setOpening(false);
        tally.write(out);
        out.flushSave();
        // 0 and 79 take a digit each; 80 and 100 a count of two, then base-80 digits, lowest first
        assertTrue(Gdx.app.getPreferences("com.velnenia.ginrummy").getString("com.velnenia.ginrummy")
                .startsWith("KEY0\u007f#01#D1"));

        SaveData in = new SaveData();
        // The failed check must leave reading where it started, or the second check and every read
        // after it would be out of step.
        assertFalse(in.checkKey("KEX"));
        assertTrue(in.checkKey("KEY"));
        for (int n : numbers) {
            assertEquals(n, in.readInt());
        }
        assertTrue(in.readBool());
        CardPile back = new CardPile(true);
        back.load(in);
        assertEquals(Driver.cards(pile), Driver.cards(back));
        assertTrue(back.get(3).isFaceUp() && !back.get(2).isFaceUp());
        assertTrue(back.get(4).locked);
        // posX comes back within 0.001 of 12.34, not 12.345, so it is kept only to hundredths.
        assertEquals(12.34f, back.get(5).posX, 0.001f);
        assertEquals(-90, back.get(5).angle, 0);
        RoundTally tallyBack = new RoundTally();
        tallyBack.read(in);
        assertEquals(1, tallyBack.getRound());
        assertEquals(150, tallyBack.getCurrent(1));
        assertTrue(tallyBack.canTakeDiscard() && tallyBack.canDrawStock());
        assertEquals("past the end reads 0", 0, in.readInt());

        // a save under another key is ignored: the defaults stay
        d.game.soundEnabled = false;
        d.game.savedMode = 13;
        d.game.saver.load();
        assertTrue(d.game.soundEnabled);
        assertEquals(2, d.game.savedMode);
    }
}
