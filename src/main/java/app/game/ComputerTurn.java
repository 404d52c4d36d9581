/*
 * Sets up an animated re-sort of both hands and then waits for it to finish. resetPointer gathers
 * both hands into a CardAnimator, turns them face down, sorts computer hands, plans melds for the
 * current player and the next one, and marks the next player's laid-off cards face up. It then
 * lays out and hides every hand and starts the flip. onKeyDown draws the board plus player 1's
 * hand, and onResize steps the animation until it runs dry.
 */
package app.game;

public class ComputerTurn extends GameState {
    private CardAnimator animator = new CardAnimator();
    private MeldPlanner ownMelds = new MeldPlanner();
    private MeldPlanner rivalMelds = new MeldPlanner();

    ComputerTurn() {
    }

    @Override
    public void resetPointer() {
        super.resetPointer();
        animator.clear();
        
        for (int i = 0; i < 2; i++) {
            animator.addCards(game.players[i].getHand());
        }
        
        Player self = game.currentPlayer;
        Player opponent = self.getNext();

        for (int i = 0; i < 2; i++) {
            game.players[i].getHand().turnAllFaceDown();
            
            // Computer hands are sorted by suit when sortMode is 0 and by rank when it is 1.
            // Other values leave the order as it is.
            if (game.players[i].isComputer()) {
                switch (game.sortMode) {
                    case 0: 
                        game.players[i].getHand().sortBySuit(); break;
                    case 1: 
                        game.players[i].getHand().sortByRank(); break;
                }
            }
        }

        ownMelds.planHand(self.getHand());
        rivalMelds.planHand(opponent.getHand());
        
        // Layoffs are worked out only when the current player's plan leaves deadwood points; with
        // zero, rivalMelds.loose stays empty because planHand's clearAll emptied it.
        if (ownMelds.pool.totalPoints() > 0) {
            rivalMelds.applyDiscard(self.getHand());
        }
        
        // applyDiscard leaves these cards face down after moving them into loose, so they are
        // turned up here to show which ones were laid off.
        CardPile loose = rivalMelds.loose;
        
        for (int i = 0; i < loose.size(); i++) {
            Card card = loose.get(i);
            card.turnFaceUp();
        }
        
        for (int i = 0; i < 2; i++) {
            Player player = game.players[i];

            game.arranger.arrangeAll(player.getHand(), game.sortMode, player.isHuman());
            player.getHand().hideAll();
        }
        
        for (int i = 0; i < 2; i++) {
            animator.startFlip(game.players[i].getHand(), true);
        }
        
        game.playSortSound();
    }

    @Override
    public void onKeyDown() {
        super.drawBoard();
        game.opponentView.drawOpponentCard(0);
        // drawBoard skips computer hands, so player 1's hand is drawn here even when it belongs to
        // a computer.
        game.table.drawCards(game.players[1].getHand());
    }

    @Override
    public void onTouchDown(int screenX, int screenY) {
    }

    @Override
    public void onResize() {
        super.onResize();
        animator.stepAnimation();
        
        // pointerX takes pointerY's value only once stepAnimation has emptied the animator, so
        // this screen stays until the flip ends.
        if (!animator.hasCards()) {
            pointerX = pointerY;
        }
    }
}
