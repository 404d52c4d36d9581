/*
 * Base for the game's screens, holding the board drawing and touch routing they share. drawBoard
 * paints the table, the stock and discard piles, non-computer hands, the stock count, player 0's
 * deadwood, both scores and the menu button. resetPointer rebuilds the touch regions with only the
 * menu button, and handleClick turns a touch there into a state request through pointerX.
 * Subclasses call resetPointer first and drawBoard before their own drawing.
 */
package app.game;

public class GameState extends InputAdapter {
    void drawBoard() {
        game.table.drawBackgroundImage();
        game.table.drawCards(game.stockPile);
        game.table.drawCards(game.discardPile);

        for (int i = 0; i < 2; i++) {
            if (!game.players[i].isComputer()) {
                game.table.drawCards(game.players[i].getHand());
            }
        }
        
        Point2 here = game.labels.center;
        float x = here.x;
        float y = here.y;
        // The stock count sits on the top stock card, or at labels.center once the stock is empty.
        int n = game.stockPile.size();
        
        if (n > 0) {
            Card card = game.stockPile.get(n - 1);
            x = card.posX;
            y = card.posY;
        }
        
        BitmapFont2 font = game.table.font;
        font.setScale(0.4F);
        font.drawText("" + n, x, y, 0, 0);
        // Player 0's hand is re-planned on every draw, so the deadwood figure follows the cards as
        // they change.
        game.handTracker.planHand(game.players[0].getHand());
        font.drawText("Deadwood " + game.handTracker.pool.totalPoints(), 180, 620, 0, 0);
        
        for (int i = 0; i < 2; i++) {
            int v = game.tally.getCurrent(i);
            Point2 spot = game.labels.slots[i];
            
            font.drawText(game.players[i].getName() + " " + v, spot.x, spot.y, 0, 0);
        }
        
        game.table.drawMenuButton();
    }

    /**
     * Human hands get the full board layout with sortMode and flag; any other hand is only
     * positioned.
     */
    protected void renderHand(Player player, int sortMode, boolean flag) {
        CardPile hand = player.getHand();

        if (player.isHuman()) {
            game.arranger.arrangeBoard(hand, sortMode, flag);
        } else {
            game.arranger.positionHand(hand);
        }
    }

    public void handleClick(int x, int y) {
    
        if (!isInside(x, y)) {
            return;
        }    
        
        // Region 0 is the menu button registered in resetPointer. Touching it moves to state 1.
        int region = game.touchRegions.findRegion(x, y);

        if (region == 0) {
            game.playSelectSound();
            pointerX = 1;
        }
    }

    // Screens without touches of their own (the deal and the played card's move) pass them here.
    @Override
    public void onTouchDown(int x, int y) {
        handleClick(x, y);
    }

    @Override
    public void resetPointer() {
        // Clears all regions and registers only the menu button as region 0. Subclasses must add
        // their regions after this call.
        super.resetPointer();
        game.touchRegions.clear();
        game.touchRegions.addRect(0, ScreenLayout.MENU_AREA);
    }

    public void setNextState(int state) {
        pointerX = state;
        pointerY = state;
    }

    GameState() {
        super();
    }

    /**
     * Both edges are inclusive, so a touch at exactly screenWidth or screenHeight still counts.
     */
    public boolean isInside(int screenX, int screenY) {
        return screenX >= 0 && screenX <= screenWidth && screenY >= 0 && screenY <= screenHeight;
    }

    public void postRender() {        
    }

    @Override
    public void onResize() {
        super.onResize();
    }
}
