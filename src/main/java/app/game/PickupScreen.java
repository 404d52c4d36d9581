package app.game;

// Moves the selected card from the current player's hand to the discard pile
public class PickupScreen extends GameState
{
	private CardAnimator animator;
	Card draggedCard;

	PickupScreen()
	{
		animator = new CardAnimator();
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
		super.postRender();
	}

	@Override
	public void resetPointer()
	{
		super.resetPointer();
		// Get the current player's hand cards
		CardPile playerHand = game.currentPlayer.getHand();
		draggedCard = null;
		// The first face-up card is the one played, and the hand must hold one, since draggedCard
		// is used below.
		for(int i = 0; i < playerHand.size(); i++)
		{
			if(playerHand.isFaceUp(i))
			{
				draggedCard = playerHand.get(i);
				break;
			}
		}
		// Read before the card joins the discard pile.
		float originalX = animator.getSpacing(game.discardPile);
		// Transfer the card to the discard pile
		playerHand.remove(draggedCard);
		game.discardPile.add(draggedCard);
		// Set up animator to animate cards to final positions
		animator.clear();
		// Recorded before the layout calls, so startFlip afterwards moves cards from their old
		// places to the new ones.
		animator.addCards(playerHand);
		animator.addCards(game.discardPile);
		renderHand(game.currentPlayer, game.sortMode, game.firstTurn);
		animator.placeCardsAlt(game.discardPile);
		// Set before startFlip records it as the card's final angle.
		draggedCard.angle = originalX;
		animator.startFlip(playerHand, game.currentPlayer.isHuman());
		animator.startFlip(game.discardPile, true);
		// Faces change after startFlip has read the flip state, leaving only the played card face
		// up.
		game.discardPile.turnAllFaceDown();
		playerHand.turnAllFaceDown();
		draggedCard.turnFaceUp();
		animator.setSineFlip(game.currentPlayer.isHuman());
		animator.setReverseFlip(false);
		game.onMoveMade();
	}

	@Override
	public void onResize()
	{
		super.onResize();
		// Advance the animation
		animator.stepAnimation();
		if(!animator.hasCards())
		{
			pointerX = pointerY;
		}
	}
}
