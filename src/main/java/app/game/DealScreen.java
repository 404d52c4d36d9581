package app.game;

// Deals the opening hands
public class DealScreen extends GameState
{
	private CardAnimator animLeft;
	private CardAnimator animRight;

	DealScreen()
	{
		animLeft = new CardAnimator();
		animRight = new CardAnimator();
	}
	@Override
	public void handleClick(int x, int y)
	{
	}
	@Override
	public void onKeyDown()
	{
		super.drawBoard();
		game.opponentView.drawOpponentCard(0);
		game.table.drawCards(game.players[1].getHand());
	}

	@Override
	public void resetPointer()
	{
		super.resetPointer();
		// Store the sort mode and first-turn flag
		int sortMode = game.sortMode;
		boolean isFirstTurn = game.firstTurn;
		// Place the stock pile
		game.arranger.placeCards(game.stockPile);
		// Deal cards to both players
		for(int p = 0; p < 2; p++)
		{
			// 21 cards leave the stock in all. pop does not check for emptiness, so the stock must
			// hold at least 21.
			for(int c = 0; c < 10; c++)
			{
				Card dealtCard = game.stockPile.pop();
				game.players[p].getHand().add(dealtCard);
			}
		}
		// Place first card on discard pile
		Card topCard = game.stockPile.pop();
		game.discardPile.add(topCard);
		// Prepare animation for the first player and the discard pile
		animLeft.clear();
		// Recorded before renderHand lays the cards out, so startFlip afterwards can capture the
		// laid-out targets.
		animLeft.addCards(game.players[0].getHand());
		animLeft.addCards(game.discardPile);
		renderHand(game.players[0], sortMode, isFirstTurn);
		game.arranger.placeCardsAlt(game.discardPile);
		animLeft.startFlip(game.players[0].getHand(), true);
		animLeft.startFlip(game.discardPile, true);
		animLeft.setSineFlip(true);
		animLeft.setReverseFlip(false);
		// This applies the first frame immediately, pulling cards back to their starting state.
		animLeft.stepAnimation();
		// Prepare animation for the second player
		animRight.clear();
		animRight.addCards(game.players[1].getHand());
		renderHand(game.players[1], sortMode, isFirstTurn);
		// Turned face up before startFlip, which flips down only cards that are locked.
		game.players[1].getHand().turnAllFaceUp();
		animRight.startFlip(game.players[1].getHand(), false);
		animRight.setSineFlip(false);
		animRight.setReverseFlip(true);
		animRight.stepAnimation();
	}

	@Override
	public void onResize()
	{
		super.onResize();
		// Once the left side finishes, the right side is forced to its end, the shown cards are
		// locked and the state advances.
		if(!animLeft.hasCards())
		{
			animRight.updateAnimation(true);
			game.discardPile.hideAll();
			game.players[0].getHand().hideAll();
			pointerX = pointerY;
		}
		animLeft.stepAnimation();
		animRight.stepAnimation();
	}
}
