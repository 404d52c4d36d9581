/*
 * Starts the app through a Driver, waits for the first deal, then checks that every image, the
 * card image size and all twelve sounds were loaded. A pause and resume must keep the same state
 * machine. A save followed by a full teardown must then be restored by a fresh start: the menu
 * mode, the sound setting, the round and player 0's hand.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartTest {
    @Test
    public void launcherBuildsTheGameLoadsEverythingAndRestoresTheSave() {
        Driver d = new Driver().start();
        GameStateMachine first = d.machine;
        // With no save yet the saved mode is 2: a new game is dealt at once
        d.until(() -> d.view() instanceof DealScreen);

        String[] images = {"back.jpg", "btns0.png", "btns1.png", "cards.png", "black.png", "arrow.png",
            "font.png", "stroke.png", "opp.png", "mmdlg.png", "enddlg.png"};
        int[][] sizes = {{64, 64}, {360, 180}, {360, 180}, {651, 703}, {16, 8}, {24, 32},
            {320, 360}, {44, 44}, {320, 160}, {330, 200}, {160, 240}};
        TextureCache cache = d.game.textures;
        assertEquals(images.length, cache.entries.size());
        for (int i = 0; i < images.length; i++) {
            SpriteInfo info = cache.get(cache.findOrAdd(images[i], 1));
            assertEquals(images[i], sizes[i][0], info.texture.getWidth());
            assertEquals(images[i], sizes[i][1], info.texture.getHeight());
        }
        assertEquals(71, d.game.table.cardImages[0].width, 0);
        assertEquals(99, d.game.table.cardImages[0].height, 0);
        assertEquals(12, d.game.sounds.sounds.size());

        // pausing and resuming keeps the same game going
        d.launcher.pause().resume();
        d.until(() -> d.view() instanceof TurnScreen);
        // Driver.read fetches the listener's game field, which must still be the machine from
        // before the pause.
        assertSame(first, Driver.read(d.launcher.get().getApplicationListener(), "game"));

        // a save in the preferences: the menu mode, sound off, round 3 (the deal began round 1)
        d.game.savedMode = 1;
        d.game.soundEnabled = false;
        // The deal made it round 1, so two advances give the round 3 checked after the restart.
        d.game.tally.advanceRound();
        d.game.tally.advanceRound();
        d.game.saver.save();
        // The first card of player 0's hand is kept to prove that the hand itself is restored.
        int card = d.game.players[0].getHand().get(0).getCardIndex();
        d.launcher.pause().stop().destroy();

        Driver next = new Driver().start();
        next.until(() -> next.view() instanceof MenuScreen);
        assertFalse(next.game.soundEnabled);
        assertEquals(3, next.game.tally.getRound());
        assertEquals(card, next.game.players[0].getHand().get(0).getCardIndex());
    }
}
