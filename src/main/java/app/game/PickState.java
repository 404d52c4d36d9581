/*
 * Runs the discard step of a turn, including the option to go out. resetPointer sets mode from the
 * lowest deadwood reachable by one discard and adds a go-out touch region for human players. A
 * human then picks a card by touching or dragging and discards it on release, while a computer
 * acts once a random delay passes. Discarding marks the chosen card as the only face-up card and
 * requests state 16; going out requests state 18.
 */
package app.game;

public class PickState extends GameState {
    private int limit;
    private int mode;
    private boolean hasTarget;
    private double timer;
    private Card selected;
    boolean blink;
    int frames;


    private void checkTarget() {
        // The computer goes out only when some option exists and canGoOut accepts the limit;
        // otherwise it discards the card its player chooses.
        if (mode != -1 && game.currentPlayer.canGoOut(limit)) {
            pointerX = 18;
        } else {
            placeCard(game.currentPlayer.discard());
        }
    }

    private void selectCard(int x, int y) {
        Card card = game.currentPlayer.getHand().cardAtPoint(x, y);
        
        if (card == null) {
            return;
        }
        
        boolean flipped = card.isFaceUp();

        if (flipped) {
            return;
        }
        
        clearHighlights();

        // The previous choice drops back by 10 before the new one rises by 10, so touching the
        // same card again leaves it where it was.
        if (selected != null) {
            selected.posY += 10;
        }

        selected = card;
        card.posY -= 10;
    }

    private void placeCard(Card card) {
        game.currentPlayer.getHand().turnAllFaceDown();
        card.turnFaceUp();
        pointerX = 16;
    }

    private void clearHighlights() {
        CardPile hand = game.players[0].getHand();
        
        for (int i = 0; i < hand.size(); i++) {
            Card card = hand.get(i);
            
            card.heightScale = 1;
            card.widthScale = 1;
        }
    }

    @Override
    public void onKeyDown() {
        super.drawBoard();
        
        int flag = 2;
        
        if (game.currentPlayer.isHuman()) {
            // After 90 frames, each draw has a random chance of flipping blink and restarting the
            // count; a computer turn always passes 2.
            boolean rare = frames <= 90 || randomInRange(0, 30) != 0;

            if (!rare) {
                frames = 0;
                blink = !blink;
            }
            
            frames += 1;
            flag = blink ? 1 : 0;
        }
        
        game.opponentView.drawOpponentCard(flag);

        if (game.currentPlayer.isHuman()) {
            // Pulsing highlight around the player's hand
            float level = (float) ((Math.sin(Math.PI * game.clock.getTime()) * 0.5) + 0.5);
            CardPile hand = game.currentPlayer.getHand();
            Card first = hand.get(0);
            Card last = hand.get(hand.size() - 1);
            // The box spans from 45 left of the first card to 45 right of the last, and is 118
            // tall starting 59 above the first card; level runs from 0 to 1.
            float x = first.posX - 45;
            float y = first.posY - 59;
            float w = (last.posX + 45) - x;
            float h = 118;
            
            game.table.bubble.getRegion().alpha = level;
            game.table.bubble.drawNinePatch(x, y, w, h);
        }

        if (hasTarget) {
            // Inverted, so this box brightens while the hand highlight fades.
            float level = 1.0F - (float) ((Math.sin(Math.PI * game.clock.getTime()) * 0.5) + 0.5);
            
            game.table.bubble.getRegion().alpha = level;
           
            Rect bounds = ScreenLayout.DRAW_AREA;
            float left = bounds.left;
            float top = bounds.top;
            float w = bounds.right - left;
            float h = bounds.bottom - top;
            
            game.table.bubble.drawNinePatch(left, top, w, h);

            switch (mode) {
                case 0: 
                    game.table.drawKnockButton();
                    break;
                case 1: 
                    game.table.drawGinButton();
                    break;
                case 2: 
                    game.table.drawBigGinButton();
                    break;
            }
        }

        super.postRender();
    }

    @Override
    public void resetPointer() {
        super.resetPointer();
        selected = null;
        limit = 10;
        mode = -1;
        
        int dead = MeldScorer.minDeadwoodAfterDiscard(game.currentPlayer.getHand());

        // Example: a best discard leaving 7 gives mode 0; leaving 0 gives mode 1, or 2 when the
        // hand already has no deadwood before discarding; anything above 10 leaves mode at -1.
        if (dead <= limit) {
            if (dead != 0) {
                mode = 0;
            } else if (MeldScorer.deadwood(game.currentPlayer.getHand()) == 0) {
                mode = 2;
            } else {
                mode = 1;
            }
        }
        
        hasTarget = game.currentPlayer.isHuman() && mode != -1;
        
        if (hasTarget) {
            game.touchRegions.addRect(1001, ScreenLayout.DRAW_AREA);
        }    
        
        // Computer waits a random delay between the minimum and maximum
        double span = Game.delayMax - Game.delayMin;
        double odds = randomInRange(0, 100);
        
        // odds acts as a percentage of span: 50 waits delayMin plus half the span.
        timer = game.clock.getTime() + Game.delayMin + (span * odds) / 100.0;
        frames = 0;
        blink = false;
    }

    @Override
    public void onResize() {
        super.onResize();
        
        if (game.currentPlayer.isComputer() && timer < game.clock.getTime()) {
            checkTarget();
        } 
    }

    @Override
    public void onTouchDown(int screenX, int screenY) {
        
        if (game.currentPlayer.isComputer()) {
            return;
        }            
        
        if (!super.isInside(screenX, screenY)) {
            return;
        }            
        
        super.handleClick(screenX, screenY);

        int region = game.touchRegions.findRegion(screenX, screenY);

        // Any touch outside region 1001, the go-out area added in resetPointer, tries to select
        // the card under it.
        if (region != 1001) {
            selectCard(screenX, screenY);
        } else {
            pointerX = 18;
        }
    }

    @Override
    public void onTouchUp(int screenX, int screenY) {
        
        if (selected != null) {
            placeCard(selected);
        }            
    }

    @Override
    public void onTouchDragged(int screenX, int screenY) {
        selectCard(screenX, screenY);
    }
}
