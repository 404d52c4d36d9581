/*
 * Runs one player's draw step. resetPointer arms the turn: a randomised move time for the
 * computer, the pass button and label for the human, and a cleared animator. On each tick,
 * onResize either advances the post-draw animation or, on the computer's turn, makes its move once
 * that time has passed; the human acts through onTouchDown. Every draw goes through endTurn, and
 * pointerX becomes 15 when the animator runs out of cards, or 14 on a pass.
 */
package app.game;

/**
 * Gameplay screen for a player's turn: drawing from the stock or the discard
 * pile, the computer's delayed move and the card animation after a draw.
 */
public class TurnScreen extends GameState
{
    private CardAnimator animator;      // Animates the hand after a draw
    private Card pendingCard;        // Card the computer just drew
    private boolean waiting;         // A draw is in progress; input is ignored
    private boolean passOffered;     // The button for region 1001 is shown
    private boolean showPass;
    private float passY;
    private float passX;
    boolean blink;
    int blinkTimer;
    private double timeout;          // Time at which the computer moves

    TurnScreen()
    {
        this.animator = new CardAnimator();
        this.passY = 0.0F;
        this.passX = 0.0F;
    }

    private void takeTurn()
    {
        // A pass (state 14) takes priority over drawing.
        if(this.game.tally.canPass() && this.game.currentPlayer.passesDiscard())
        {
            this.pointerX = 14;
        }
        else
        {
            // Draws from the discard pile unless canDrawStock holds and prefersStock returns true,
            // in which case it draws from the stock.
            boolean fromStock = this.game.tally.canDrawStock() ? this.game.currentPlayer.prefersStock() : false;
            this.game.currentPlayer.drawCard(fromStock);
            this.endTurn();
            if(this.game.currentPlayer.isComputer())
            {
                // The drawn card is the last in the hand. The whole hand is turned face down and
                // only that card face up, and onKeyDown draws it separately as pendingCard.
                int i = this.game.currentPlayer.getHand().size() - 1;
                this.pendingCard = this.game.currentPlayer.getHand().get(i);
                this.game.currentPlayer.getHand().turnAllFaceDown();
                this.pendingCard.turnFaceUp();
            }

        }
    }



    private void handleCardClick(int x, int y)
    {
        // A discard draw ends the turn at once, while a stock draw only sets waiting; the next
        // onResize then finds the animator empty and calls endTurn.
        if(this.game.tally.canTakeDiscard() && this.game.discardPile.cardAtPoint(x, y) != null)
        {
            this.passOffered = false;
            this.game.currentPlayer.drawCard(false);
            this.endTurn();
        }
        if(this.game.tally.canDrawStock() && this.game.stockPile.cardAtPoint(x, y) != null)
        {
            this.passOffered = false;
            this.beginStockDraw();
            this.game.currentPlayer.drawCard(true);
        }
    }

    private void beginStockDraw()
    {
        this.waiting = true;
        this.game.playOpenSound();
    }

    private void endTurn()
    {
        // The animator receives the hand before renderHand lays it out, then the flip starts for
        // the whole hand. waiting stays true until onResize sees the animator empty.
        animator.addCards(this.game.currentPlayer.getHand());

        this.renderHand(this.game.currentPlayer, this.game.sortMode, this.game.firstTurn);
        this.animator.startFlip(this.game.currentPlayer.getHand(), this.game.currentPlayer.isHuman());
        this.animator.setSineFlip(this.game.currentPlayer.isHuman());
        this.animator.setReverseFlip(true);
        this.waiting = true;
        this.game.playMoveSound();
    }

    @Override
    public void onKeyDown()
    {
        super.drawBoard();

        boolean human = this.game.currentPlayer.isHuman();
        int i = 1;
        if(human)
        {
            // On the human's turn, the picture shows frame 0 and swaps to frame 1 while blink is
            // true. A toggle is possible only after more than 90 frames, then happens at random
            // and resets the count. The computer's turn always shows frame 1.
            if(this.blinkTimer > 90 && randomInRange(0, 30) == 0)
            {
                this.blinkTimer = 0;
                this.blink = !this.blink;
            }
            ++this.blinkTimer;
            if(!this.blink)
                i = 0;
        }
        this.game.opponentView.drawOpponentCard(i);
        if(this.pendingCard != null)
            this.game.table.drawCard(this.pendingCard);
        if(this.game.currentPlayer.isHuman())
        {
            // Pulses between 0 and 1; the two piles' frames alternate
            float sinValue = (float)(0.5 + 0.5 * Math.sin(this.game.clock.getTime() * Math.PI));
            if(this.game.tally.canDrawStock())
            {
                Card theCard = this.game.stockPile.get(0);
                if(theCard != null)
                {
                    this.game.table.bubble.getRegion().alpha = sinValue;
                    // The 90 by 118 frame is centred on the card's position, leaving 10 units
                    // around a 70 by 98 card.
                    this.game.table.bubble.drawNinePatch(theCard.posX - 45.0F, theCard.posY - 59.0F, 90.0F, 118.0F);
                }
            }
            if(this.game.tally.canTakeDiscard())
            {
                Card theCard = this.game.discardPile.get(0);
                if(theCard != null)
                {
                    this.game.table.bubble.getRegion().alpha = 1.0F - sinValue;
                    this.game.table.bubble.drawNinePatch(theCard.posX - 45.0F, theCard.posY - 59.0F, 90.0F, 118.0F);
                }
            }
        }
        if(this.passOffered)
            this.game.table.drawPassButton();
        if(this.showPass)
        {
            BitmapFont2 font = this.game.table.font;
            font.setScale(0.5F);
            font.drawText("Pass", this.passX, this.passY, 0, 0);
        }
        super.postRender();
    }

    @Override
    public void resetPointer()
    {
        super.resetPointer();
        double varDelay = Game.delayMax - Game.delayMin;
        double randVal = randomInRange(0, 100);
        // Example: with delayMin 1.0, delayMax 3.0 and a random value of 50, the computer moves
        // 2.0 clock units after this entry.
        this.timeout = this.game.clock.getTime() + Game.delayMin + varDelay * randVal / 100.0;
        this.waiting = false;
        this.pendingCard = null;
        // The button for region 1001 is offered only to the human, and only when canPass holds.
        this.passOffered = this.game.tally.canPass() && this.game.currentPlayer.isHuman();
        if(this.passOffered)
            this.game.touchRegions.addRect(1001, ScreenLayout.WASTE_AREA);
        // "Pass" is shown only on the human's turn when lastPlayerPassed holds.
        this.showPass = this.game.currentPlayer.isHuman() && this.game.tally.lastPlayerPassed();
        if(this.showPass)
        {
            Point2 startPoint = this.game.labels.startPoint;
            this.passX = startPoint.x;
            // The label sits 80 units along y from startPoint, where OpponentRenderer draws the
            // opponent picture.
            this.passY = startPoint.y + 80.0F;
        }
        // Clearing matters for a stock draw, because onResize calls endTurn only when the animator
        // is empty.
        this.animator.clear();
        this.blink = false;
        this.blinkTimer = 0;
    }

    @Override
    public void onResize()
    {
        super.onResize();
        if(this.waiting)
        {
            if(this.animator.hasCards())
            {
                this.animator.stepAnimation();
                // pointerX is set to 15 only on the step that empties the animator.
                if(!this.animator.hasCards())
                    this.pointerX = 15;
            }
            else
                this.endTurn();
        }
        else if(this.game.currentPlayer.isComputer() && this.timeout < this.game.clock.getTime())
            this.takeTurn();
    }


    @Override
    public void onTouchDown(int x, int y)
    {
        // Taps are ignored while a draw animates, on the computer's turn, and when isInside
        // rejects the point.
        if(this.waiting)
            return;
        if(this.game.currentPlayer.isComputer())
            return;
        if(!super.isInside(x, y))
            return;
        super.handleClick(x, y);
        int i = this.game.touchRegions.findRegion(x, y);
        // Region 1001 exists only while the pass button is offered; any other tap is tested
        // against the two piles.
        if(i != 1001)
        {
            this.handleCardClick(x, y);
        }
        else
        {
            this.game.playSelectSound();
            this.pointerX = 14;
        }
    }
}
