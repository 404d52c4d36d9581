/*
 * Runs the game as numbered states through applyState. Most states do some bookkeeping and then
 * call applyState again for the next one. States that show a screen call setView, or attachView
 * with the number of the state that follows. initGlobals enters state 32, which builds every
 * shared object on game and loads the save. State 5 then jumps to the saved mode. A round runs 4
 * (choose starter), 6 (reset and shuffle), the turn loop 12–17, the end-of-hand states 18–21 and
 * the goal check 23. setMode stores the current state in savedMode and saves it, so the session
 * can resume from there.
 */
package app.game;

public class GameStateMachine extends GameController {
	private MenuScreen menuScreen = null;
	private TurnScreen turnScreen = null;
	private PickState pickState = null;
	private EndRoundScreen endRoundScreen = null;
	private DrawState drawState = null;
	private DealScreen dealScreen = null;
	private PickupScreen pickupScreen = null;
	private ComputerTurn computerTurn = null;

	private void updateScores()
	{
		// update the scores of both players

		for (int i = 0; i < 2; i++)
		{
			// With exactly two players linked as a ring, getNext is always the opponent. The
			// current player is scored by scoreDiscard and the other by knockBonus, each added to
			// the tally under its own index.
			game.players[i].getHand().turnAllFaceDown();

			// the current player and the opponent are scored differently

			if (game.players[i] == game.currentPlayer)
			{
				int score = MeldScorer.scoreDiscard(game.players[i].getHand(), game.players[i].getNext().getHand());
				game.tally.add(i, score);
			}
			else
			{
				int score = MeldScorer.knockBonus(game.players[i].getHand(), game.players[i].getNext().getHand());
				game.tally.add(i, score);
			}
		}
	}

	private void initGame()
	{
		game.saver = new SaveGame();
		game.table = new TableRenderer();
		game.opponentView = new OpponentRenderer();
		game.rules = new SetMeldFinder();

		game.tally = new RoundTally();

		game.players = new Player[ 2 ];

		game.players[ 0 ] = new Player( true );
		game.players[ 1 ] = new Player( false );

		// The two players point at each other, forming a two-element ring that getNext cycles
		// around.
		game.players[ 0 ].setNext( game.players[ 1 ] );
		game.players[ 1 ].setNext( game.players[ 0 ] );

		game.currentPlayer = game.players[ 0 ];

		game.stockPile = new CardPile( true );
		game.discardPile = new CardPile( true );

		game.selectSfx = game.sounds.loadSound( "click.wav" );
		game.shuffle1Sfx = game.sounds.loadSound( "shuffle1.wav" );
		game.shuffle2Sfx = game.sounds.loadSound( "shuffle2.wav" );
		game.shuffle3Sfx = game.sounds.loadSound( "shuffle3.wav" );
		game.moveSfx = game.sounds.loadSound( "move.wav" );
		game.sortSfx = game.sounds.loadSound( "sort.wav" );
		game.openSfx = game.sounds.loadSound( "open.wav" );
		game.dealSfx = game.sounds.loadSound( "deal.wav" );
		game.knockSfx = game.sounds.loadSound( "knock.wav" );
		game.winSfx = game.sounds.loadSound( "win.wav" );
		game.lostSfx = game.sounds.loadSound( "lost.wav" );
		game.drawSfx = game.sounds.loadSound( "draw.wav" );

		// set up all the states

		game.handTracker = new MeldPlanner();
		game.arranger = new Arranger();
		menuScreen = new MenuScreen();
		turnScreen = new TurnScreen();
		pickState = new PickState();
		endRoundScreen = new EndRoundScreen();
		drawState = new DrawState();
		dealScreen = new DealScreen();
		computerTurn = new ComputerTurn();
		pickupScreen = new PickupScreen();

		// attempt to load the game from a saved state

		game.saver.load();
	}

	private void setMode( int m )
	{
		// A save is written only when the mode changes, so re-entering the same state writes
		// nothing.
		if (game.savedMode != m)
		{
			game.savedMode = m;
			game.saver.save();
		}
	}

	public void resetAll()
	{
		// Called from the renderer's resume; it calls onPress on all eight state views.
		menuScreen.onPress();
		turnScreen.onPress();
		pickState.onPress();
		endRoundScreen.onPress();
		drawState.onPress();
		dealScreen.onPress();
		pickupScreen.onPress();
		computerTurn.onPress();
	}

	@Override
	public void applyState( int state )
	{
		switch ( state )
		{
		case 1:
			setView( menuScreen );
			break;

		case 2:
			applyState( 4 );
			break;

		case 4:
			for (int i = 0; i < 2; i++)
				game.players[ i ].setSlot( game.round );

			game.tally.reset();

			// randomize who starts the round

			game.currentPlayer = game.players[ randomInRange( 1, 20 ) % 2 ];
			switch ( game.dealer )
			{
			case 0:
				while ( !game.currentPlayer.isHuman() )
					game.currentPlayer = game.currentPlayer.getNext();
				break;

			case 2:
				while ( !game.currentPlayer.isComputer() )
					game.currentPlayer = game.currentPlayer.getNext();
				break;
			}
			applyState( 6 );
			break;

		case 5:
			// Jumps to the state held in savedMode, so a loaded session resumes there. A value
			// with no case goes through default back to state 1.
			applyState( game.savedMode );
			break;

		// Starts a round: advance the round count, empty the discard pile, reset both players,
		// then refill and shuffle the stock before dealing at 8.
		case 6:
			game.tally.advanceRound();
			game.discardPile.clear();

			for (int i = 0; i < 2; i++)
				game.players[ i ].resetForRound();

			game.stockPile.fillDeck();
			game.stockPile.shuffle();
			applyState( 7 );
			break;

		case 7:
			applyState( 8 );
			break;

		case 8:
			setMode( state );
			// Passes 9 as the follow-on state; 9 chains through 10 and 11 to 12, the start of a
			// turn.
			attachView( dealScreen, 9 );
			break;

		case 9:
			applyState( 10 );
			break;

		case 10:
			applyState( 11 );
			break;

		case 11:
			applyState( 12 );
			break;

		case 12:
			// Each turn is counted and the mover's hand turned face down before the turn screen at
			// 13.
			game.tally.addTurn();
			game.currentPlayer.turnHandFaceDown();
			applyState( 13 );
			break;

		case 13:
			setMode( state );
			setView( turnScreen );
			break;

		case 14:
			// State 14 marks an opening and ends the turn through 17. State 16 clears the opening
			// and shows the pickup screen before 17.
			game.tally.setOpening( true );
			applyState( 17 );
			break;

		case 15:
			setMode( state );
			setView( pickState );
			break;

		case 16:
			setMode( state );
			game.tally.setOpening( false );
			attachView( pickupScreen, 17 );
			break;

		case 17:
			game.currentPlayer = game.currentPlayer.getNext();

			// With fewer than 3 stock cards, for example 2, the round goes to the draw state 22
			// instead of another turn.
			if (game.stockPile.size() < 3)
				applyState( 22 );
			else
				applyState( 12 );
			break;

		case 18:
			// If a discard would lower deadwood, the hand goes to 19 when some deadwood would
			// remain, or straight to 20 when it would reach 0. Otherwise the hand is scored
			// directly at 21.
			if (MeldScorer.deadwood( game.currentPlayer.getHand() ) != MeldScorer.minDeadwoodAfterDiscard( game.currentPlayer.getHand() ))
			{
				if (MeldScorer.minDeadwoodAfterDiscard( game.currentPlayer.getHand() ) > 0)
					applyState( 19 );
				else
					applyState( 20 );
			}
			else
				applyState( 21 );
			break;

		case 19:
			setMode( state );
			applyState( 20 );
			break;

		case 20:
			game.currentPlayer.discardSelected();
			attachView( pickupScreen, 21 );
			break;

		case 21:
			updateScores();

			// did someone win the whole game?

			if (game.tally.hasReachedGoal())
			{
				if (game.tally.isLeader( 0 ))
					game.playWinSound();
				else
					game.playLostSound();
			}

			attachView( computerTurn, 23 );
			break;

		case 22:
			setMode( state );
			attachView( drawState, 24 );
			break;

		case 23:
			if (game.tally.hasReachedGoal())
			{
				// Saving mode 1 makes a later load resume at the menu through state 5. A game that
				// has not ended saves 23 and continues to 24, which starts a new round at 6.
				setMode( 1 );
				attachView( endRoundScreen, 25 );
				break;
			}
			setMode( state );
			attachView( endRoundScreen, 24 );
			break;

		case 24:
			applyState( 6 );
			break;

		case 25:
			setMode( 1 );
			applyState( 1 );
			break;

		case 26:
			applyState( 4 );
			break;

		// States 29–31 do nothing. Numbers with no case fall to default and return to the menu
		// state 1.
		case 29:
		case 30:
		case 31:
			break;

		case 32:
			initGame();
			applyState( 5 );
			break;

		default:
			applyState( 1 );
			break;
		}
	}

	public void initGlobals()
	{
		// booted runs before labels are created and before state 32 builds and resumes the game.
		super.booted();

		game.labels = new ScreenLayout();

		applyState( 32 );
	}
}
