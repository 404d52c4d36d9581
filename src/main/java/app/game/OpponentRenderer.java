package app.game;

/**
 * Draws the opponent's picture at the layout's start point. The eight frames
 * come from the sprite sheet "opp.png"; the active game state chooses the
 * frame by index.
 */
public class OpponentRenderer extends CenteredViewport
{
    // Opponent picture frames
    private Matrix[] cardImages;

    OpponentRenderer()
    {
        this.cardImages = new Matrix[8];
        int imageIndex = this.findImage("opp.png");
        // The sheet holds 4 columns by 2 rows. Frame 5, for example, is column 1, row 1.
        int frameWidth = this.getIntWidth(imageIndex) / 4;
        int frameHeight = this.getIntHeight(imageIndex) / 2;
        for(int j = 0; j < 8; ++j)
        {
            this.cardImages[j] = this.newSprite(imageIndex, (j % 4 ) * frameWidth, (j / 4) * frameHeight, frameWidth, frameHeight);
            this.cardImages[j].setOffsetCenter();
        }
    }

    /**
     * index must be 0-7. TurnScreen uses 0 and 1, and EndRoundScreen uses 4-7.
     */
    public void drawOpponentCard(int index)
    {
        Point2 startPoint = this.game.labels.startPoint;
        this.drawCentered(this.cardImages[index], startPoint);
    }

}
