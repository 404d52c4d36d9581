/*
 * Shows a centred half-scale "Draw" label over the board, plays the draw sound on entry, and
 * passes touches inside the screen to the shared menu handling.
 */
package app.game;

public class DrawState extends GameState {
    
    @Override
    public void onKeyDown() {
        super.drawBoard();
        game.opponentView.drawOpponentCard(0);
        BitmapFont2 font = game.table.font;
        
        font.setScale(0.5F);
        font.drawText("Draw", screenWidth / 2, screenHeight / 2 , 0, 0);
    }

    @Override
    public void resetPointer() {
        super.resetPointer();
        game.playDrawSound();
    }

    @Override
    public void onTouchDown(int screenX, int screenY) {
        
        if (!super.isInside(screenX, screenY)) {
            return;
        }            
        
        super.handleClick(screenX, screenY);
        // When the touch did not pick the menu, which sets pointerX to 1, a zero pointerX takes
        // pointerY's value.
        if (pointerX == 0) {
            pointerX = pointerY;
        }
    }
    
    @Override
    public void onResize() {
        super.onResize();
    }    
}
