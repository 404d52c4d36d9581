/*
 * Builds and draws the end-of-round dialog. resetPointer runs first: it registers the dialog as
 * touch region 1001, plans melds for the current player and the next one, classifies the round
 * into resultCode, and picks both the seat whose score change is shown and the opponent picture
 * frame. onKeyDown then redraws the board, the dialog text and the deadwood figure from those
 * fields on each call. onTouchDown leaves the screen when region 1001 is tapped.
 */
package app.game;

/**
 * Screen shown at the end of a round. Shows the round or match result, the
 * score change and the deadwood, and waits for a tap on the dialog.
 */
public class EndRoundScreen extends GameState
{
    private Matrix endImage;          // Result dialog background
    /**
     * Only meaningful when matchOver is true.
     */
    private boolean won;              // Seat 0 leads when the match is over
    private int resultCode;           // 0 = lower deadwood, 1 = no deadwood, 2 = no deadwood with 11 cards, 3 = deadwood not lower than the opponent's
    private boolean matchOver;        // Match goal reached
    private int scoreBase;            // Seat whose score change is shown
    private int firstDeadwood;        // Human player's deadwood
    private int secondDeadwood;       // Computer's deadwood
    private MeldPlanner myMelds;      // Melds of the player whose turn it is
    private MeldPlanner oppMelds;     // Melds of the other player

    private CardPile spare;

    int opponentFace;

    Player current;
    Player opponent;

    public EndRoundScreen()
    {
        this.endImage = this.makeLabel("enddlg.png");
        this.endImage.setOffsetCenter();

        this.myMelds = new MeldPlanner();
        this.oppMelds = new MeldPlanner();

        this.spare = new CardPile(true);
    }

    @Override
    public void onKeyDown()
    {
        super.drawBoard();

        this.game.opponentView.drawOpponentCard(this.opponentFace);
        this.game.table.drawCards(this.game.players[1].getHand());

        Rect rect = this.game.labels.upperBounds;
        this.game.table.drawCenteredRect(this.endImage, rect);

        BitmapFont2 font = this.game.table.font;
        font.setScale(0.4F);
        int i = this.game.tally.getRound();
        if(this.matchOver)
        {
            float centerX = (rect.left + rect.right) / 2.0F;
            if(this.won)
                font.drawText("You won", centerX, rect.top + 50.0F, 0, 0);
            else
                font.drawText("You lose", centerX, rect.top + 50.0F, 0, 0);
            this.game.table.drawOkButton();
        }
        else
        {
            float centerX = (rect.left + rect.right) / 2.0F;
            font.drawText("Round " + i, centerX, rect.top + 50.0F, 0, 0);
            // The score change is the scored seat's tally at this round minus its tally at the
            // previous round; with 30 before and 55 now, the line reads "30 + 25 = 55".
            int scoreThis = this.game.tally.valueAt(this.scoreBase, i);
            int scorePrev = this.game.tally.valueAt(this.scoreBase, i - 1);
            int delta = scoreThis - scorePrev;
            StringBuilder sb = new StringBuilder();
            sb.append(scorePrev);
            // A zero or negative delta takes the minus branch and shows its magnitude, so no
            // change reads "30 - 0 = 30".
            String scoreThisTxt = (delta > 0) ? sb.append(" + ").append(delta).toString() : sb.append(" - ").append(-delta).toString();
            sb = new StringBuilder(scoreThisTxt);
            sb.append(" = ").append(scoreThis);
            scoreThisTxt = sb.toString();
            font.drawText(scoreThisTxt, centerX, rect.top + 80.0F, 0, 0);
            this.game.table.drawNextButton();
        }

        // Deadwood is worked out again on every draw by planning players[1]'s hand in the shared
        // handTracker, then drawn at a fixed position.
        this.game.handTracker.planHand(this.game.players[1].getHand());
        font.drawText("Deadwood " + this.game.handTracker.pool.totalPoints(), 180.0F, 120.0F, 0, 0);
        // An arrow marks each card in oppMelds.loose, turned the other way when the opponent is
        // the human.
        this.game.table.drawArrows(this.oppMelds.loose, this.opponent.isHuman());
    }


    @Override
    public void resetPointer()
    {
        super.resetPointer();

        TouchRegistry regions = this.game.touchRegions;
        regions.addRect(1001, this.game.labels.upperBounds);
        // current and opponent are refreshed on every entry, so the planners and the result code
        // describe the player whose turn ended the round and the player after them.
        this.opponent = (this.current = this.game.currentPlayer).getNext();

        this.myMelds.planHand(this.current.getHand());
        this.oppMelds.planHand(this.opponent.getHand());
        // applyDiscard is given the current hand only when that hand still has deadwood; after a
        // zero-deadwood hand, the opponent's total stays as planned from its own hand.
        if(this.myMelds.pool.totalPoints() > 0)
            this.oppMelds.applyDiscard(this.current.getHand());
        int myDeadwood = this.myMelds.pool.totalPoints();
        int oppDeadwood = this.oppMelds.pool.totalPoints();
        // firstDeadwood always holds the human's figure and secondDeadwood the computer's,
        // whichever seat was current.
        if(this.current.isHuman())
        {
            this.firstDeadwood = myDeadwood;
            this.secondDeadwood = oppDeadwood;
        }
        else
        {
            this.firstDeadwood = oppDeadwood;
            this.secondDeadwood = myDeadwood;
        }

        this.scoreBase = this.game.currentPlayer.getSeat();
        this.resultCode = -1;
        // Example: if the current player has 12 deadwood and the opponent also has 12, the equal
        // case gives code 3 and the shown score switches to the opponent's seat; with 0 deadwood
        // and 11 cards, the code is 2.
        if(myDeadwood == 0)
        {
            this.resultCode = (this.game.currentPlayer.getHand().size() == 11) ? 2 : 1;
        }
        else if(myDeadwood >= oppDeadwood)
        {
            this.resultCode = 3;
            this.scoreBase = this.game.currentPlayer.getNext().getSeat();
        }
        else
        {
            this.resultCode = 0;
        }

        this.won = false;
        this.matchOver = this.game.tally.hasReachedGoal();
        if(this.matchOver)
            this.won = this.game.tally.isLeader(0);

        // Outside a finished match, frame 6 is chosen exactly when scoreBase ends up as the
        // computer's seat (human current with code 3, or computer current with any other code);
        // otherwise frame 4 is used.
        this.opponentFace = 0;
        if(this.matchOver)
        {
            this.opponentFace = this.won ? 5 : 7;
        }
        else
        {
            this.opponentFace = 4;
            if((this.current.isHuman() && this.resultCode == 3))
            {
                this.opponentFace = 6;
            }
            if((this.current.isComputer() && this.resultCode != 3))
            {
                this.opponentFace = 6;
            }
        }
    }

    @Override
    public void onTouchDown(int x, int y)
    {
        if(!super.isInside(x, y))
            return;
        super.handleClick(x, y);

        int i = this.game.touchRegions.findRegion(x, y);
        switch(i)
        {
            // A tap on the dialog goes to state 26 when the match is over, and to the
            // attached state otherwise.
            case 1001:
                this.game.playSelectSound();
                if(this.matchOver)
                    this.setNextState(26);
                else
                    this.setNextState(this.pointerY);
                break;
        }
    }
}
