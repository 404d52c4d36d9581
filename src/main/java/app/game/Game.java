/*
 * Holds the one shared Game object for the whole app. The private constructor and the static field
 * created at class load mean every getInstance call returns the same object. Its fields are public
 * and are filled and changed directly by other classes and by the tests, so nothing here enforces
 * a call order, and players is null until something assigns it. Each sound method checks
 * soundEnabled first and only then hands its stored id to sounds.playSound, so turning sound off
 * silences all of them without clearing the ids.
 */
package app.game;

/**
 * Shared game state singleton for Gin Rummy: players, piles, settings,
 * renderers, the save logic and sound ids.
 *
 * <p>Obtain the instance with {@link #getInstance()}.
 */
public class Game extends GameSettings
{
    /**
     * The tests treat players[0] as the human and players[1] as the computer.
     */
    public Player[] players;        // Player roster
    public Player currentPlayer;    // Player whose turn it is
    public int round;
    public int sortMode;
    public int score;
    public int savedMode;
    public int targetScore;
    public CardPile stockPile;      // Stock pile
    public CardPile discardPile;    // Discard pile
    public TableRenderer table;     // Table renderer
    public SaveGame saver;          // Save/load logic holder
    public MeldFinder rules;
    public RoundTally tally;
    public MeldPlanner handTracker;
    public Arranger arranger;
    public int gameMode;
    public boolean soundEnabled;
    public boolean firstTurn;
    public boolean knocked;
    public int dealer;
    public int shuffle1Sfx;
    public int dealSfx;

    public int shuffle2Sfx;
    public int shuffle3Sfx;
    public int knockSfx;
    public OpponentRenderer opponentView;  // Opponent picture
    public ScreenLayout labels;     // Screen layout, set in GameStateMachine.initGlobals

    // Sound effect ids, played only while sound is enabled
    public int selectSfx;
    public int drawSfx;
    public int lostSfx;
    public int sortSfx;
    public int moveSfx;
    public int openSfx;
    public int winSfx;

    /**
     * One entry per suit.
     */
    public static final int[] SUIT_ORDER = new int[]{0, 2, 3, 1};
    /**
     * One entry per rank; 0 is placed last.
     */
    public static final int[] RANK_ORDER = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 0};

    // Range of the computer's delay before it moves
    public static double delayMin = 0.3D;
    /**
     * Static, so a change here applies to every user of Game at once.
     */
    public static double delayMax = 0.6D;

    /**
     * Created when the class loads. players stays null until it is assigned.
     */
    private static Game INSTANCE = new Game();

    public static Game getInstance()
    {
        return INSTANCE;
    }

    /**
     * Private, so INSTANCE stays the only Game.
     */
    private Game()
    {
        this.players = null;
    }

    public void playSelectSound()
    {
        // The id is passed on only while sound is enabled; otherwise nothing plays.
        if(this.soundEnabled)
            sounds.playSound(this.selectSfx);
    }

    public void playDrawSound()
    {
        if(this.soundEnabled)
            sounds.playSound(this.drawSfx);
    }

    public void playLostSound()
    {
        if(this.soundEnabled)
            sounds.playSound(this.lostSfx);
    }

    public void playMoveSound()
    {
        if(this.soundEnabled)
            sounds.playSound(this.moveSfx);
    }

    public void playOpenSound()
    {
        if(this.soundEnabled)
            sounds.playSound(this.openSfx);
    }

    public void playSortSound()
    {
        if(this.soundEnabled)
            sounds.playSound(this.sortSfx);
    }

    public void playWinSound()
    {
        if(this.soundEnabled)
            sounds.playSound(this.winSfx);
    }

    // A card is laid on the discard pile: the deal sound
    public void onMoveMade()
    {
        if(this.soundEnabled)
            sounds.playSound(this.dealSfx);
    }

}
