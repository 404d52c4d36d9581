/*
 * Cuts every sprite the table needs from texture sheets once, in the constructor, and offers draw
 * calls that the game states invoke on each frame. Sprites are shared Matrix objects, so the paint
 * and dim methods overwrite their alpha, rotation and scale before every draw instead of keeping a
 * copy per card. Full-screen layers switch fit-to-screen off while drawing and back on afterwards.
 * Buttons are placed by centring a sprite in a layout rectangle.
 */
package app.game;

/**
 * Draws the table: the background, card faces and backs, buttons, the dimming
 * overlay, the arrows under cards, text and the highlight frame.
 */
public class TableRenderer extends CenteredViewport
{
    // Background texture
    public Matrix background;

    public Matrix[] buttonImages;  // Button sprites from btns0.png and btns1.png
    public Matrix[] cardImages;    // 52 playing card faces
    public Matrix cardBack;
    public Matrix dimOverlay;
    public Matrix arrow;

    public BitmapFont2 font;

    public NinePatch bubble;

    TableRenderer()
    {
        // The background is stretched to the whole screen in drawBackgroundImage, so it needs no
        // centre offset.
        this.background = this.makeLabel("back.jpg");

        this.buttonImages = new Matrix[24];
        int imgIndex = this.findImage("btns0.png");
        int btnWidth = this.getIntWidth(imgIndex) / 4;
        int btnHeight = this.getIntHeight(imgIndex) / 3;
        // Each sheet holds 12 buttons in a 4 by 3 grid; for k = 17 the sheet is btns1.png and k %
        // 12 = 5, giving column 1, row 1. Cells on btns1.png are cut using the size measured on
        // btns0.png.
        for(int k = 0; k < 24; ++k)
        {
            if(k > 0 && k % 12 == 0)
                imgIndex = this.findImage("btns" + (k / 12) + ".png");

            this.buttonImages[k] = this.newSprite(imgIndex, (k % 12 % 4 ) * btnWidth, (k % 12 / 4) * btnHeight, btnWidth, btnHeight);
            this.buttonImages[k].setOffsetCenter();
        }

        this.cardImages = new Matrix[52];
        imgIndex = this.findImage("cards.png");
        // The card sheet is a 9 by 7 grid with a 2-pixel margin and 1-pixel gaps, so a sheet width
        // of 9w + 12 pixels gives cells w pixels wide; heights follow 7h + 10 the same way.
        int cardWidth = (this.getIntWidth(imgIndex) - 12) / 9;
        int cardHeight = (this.getIntHeight(imgIndex) - 10) / 7;
        int slot = 0;
        // Cards are read in sheet order and stored under the index Card.encode builds from the
        // remapped suit and the same rank, so a sheet card of suit 0 lands among suit 3's entries
        // in cardImages.
        int[] suitRemap = new int[]{3, 1, 0, 2};
        for(int k = 0; k < 52; ++k)
        {
            int index = Card.rankOf(k);
            index = Card.encode(suitRemap[Card.suitOf(k)], index);
            int column = slot % 9;
            int row = slot / 9;
            // Faces take slots 0 to 52 with slot 26 skipped, so slot 30 is column 3, row 3, at x =
            // 2 + 3 * (cardWidth + 1).
            this.cardImages[index] = this.newSprite(imgIndex, 2 + column * (cardWidth + 1), 2 + row * (cardHeight + 1), cardWidth, cardHeight);
            this.cardImages[index].setOffsetCenter();
            ++slot;
            // Cell 26 of the sheet holds no card face
            if(slot == 26)
                ++slot;
        }

        // The back is cell 61 (column 7, row 6), past slot 52, the last face cell.
        this.cardBack = this.newSprite(imgIndex, 2 + 7 * (cardWidth + 1), 2 + 6 * (cardHeight + 1), cardWidth, cardHeight);
        this.cardBack.setOffsetCenter();

        imgIndex = this.findImage("black.png");
        int dimWidth = this.getIntWidth(imgIndex);
        int dimHeight = this.getIntHeight(imgIndex);
        // Only the left half of black.png is used, with 2 pixels trimmed from each edge.
        this.dimOverlay = this.newSprite(imgIndex, 2, 2, dimWidth / 2 - 4, dimHeight - 4);
        this.dimOverlay.setOffsetNormalized(-1.0F, -1.0F);

        this.arrow = this.makeLabel("arrow.png");
        this.arrow.setOffsetCenter();

        this.font = new BitmapFont2("font.png", 10, 9, "0123456789abcdefghijklmnopqrstuvwxyz+-=%ABCDEFGHIJKLMNOPQRSTUVWXYZ().,!\"`:;\'*~/ []{}<>");
        this.font.setSpacing(-0.4F);   // Tighten character spacing
        this.font.setCharScale("1", 0.85F);
        this.font.setCharScale("234567890", 0.95F);
        this.font.setCharScale("abcdeghknopqrsuvxyz", 0.9F);
        this.font.setCharScale(" ", 0.6F);
        this.font.setCharScale("ijl.,/\'", 0.7F);
        this.font.setCharScale("IJfrt", 0.8F);
        this.font.setCharScale("()", 0.9F);
        this.font.setCharScale("w", 1.05F);
        this.font.setCharScale("Mm%", 1.1F);
        this.font.setCharScale("W", 1.15F);
        this.font.setCharScale("[]{}", 1.3F);

        imgIndex = this.findImage("stroke.png");
        Matrix imgLabel = this.newSprite(imgIndex, 2, 2, this.getIntWidth(imgIndex) - 4, this.getIntHeight(imgIndex) - 4);
        this.bubble = new NinePatch();
        this.bubble.setRegion(imgLabel);
        this.bubble.setBorders(0.45F, 0.45F, 0.55F, 0.55F);
    }

    public void drawArrows(CardPile pile, boolean flag)
    {
        int i = 0;
        this.setColor(0);

        Matrix arrowImage = this.arrow;
        // With flag true, the arrow is turned 180 degrees and placed 49 units to the negative y
        // side of the card; with flag false, it stays upright on the positive side. Every arrow is
        // shifted 17.5 units to the negative x side of the card's position.
        arrowImage.rotation = (flag ? 180.0F : 0.0F);
        float height = flag ? -49.0F : 49.0F;
        for(; i < pile.size(); ++i)
        {
            Card card = pile.get(i);
            this.drawSprite(arrowImage, card.posX + -17.5F, card.posY + height);
        }

    }

    public void drawMenuButtons(boolean flag)
    {
        this.drawCenteredRect(this.buttonImages[0], ScreenLayout.LEFT_AREA);
        if(flag)
            this.drawCenteredRect(this.buttonImages[1], ScreenLayout.MIDDLE_AREA);
        else
            this.drawCenteredRect(this.buttonImages[2], ScreenLayout.MIDDLE_AREA);
        if(this.game.soundEnabled)
            this.drawCenteredRect(this.buttonImages[4], ScreenLayout.RIGHT_AREA);
        else
            this.drawCenteredRect(this.buttonImages[5], ScreenLayout.RIGHT_AREA);
    }

    public void drawDimmed(float brightness)
    {
        this.setFitScreen(false);
        Matrix dimImage = this.dimOverlay;
        // The brightness is passed in through alpha; MenuScreen uses 0.3.
        dimImage.alpha = brightness;
        // The overlay is stretched to the full screen size, with fit-to-screen turned off for this
        // one draw only.
        dimImage.normalize(this.screenWidth, this.screenHeight);
        this.drawSpriteAt(dimImage, 0, 0);
        this.setFitScreen(true);
    }

    public void drawBackgroundImage()
    {
        this.setFitScreen(false);
        Matrix backgroundImage = this.background;
        backgroundImage.normalize(this.screenWidth, this.screenHeight);
        this.drawSpriteAt(backgroundImage, 0, 0);
        this.setFitScreen(true);
    }

    public void paintCardAt(Card card, boolean flag)
    {
        Matrix image = this.cardBack;
        // A locked card shows its face; any other card shows the shared back sprite.
        if(card.locked)
            image = this.cardImages[card.getCardIndex()];
        // Size, rotation and scale are set again for each card, because the face and back sprites
        // are shared by all cards.
        image.normalize(70.0F, 98.0F);
        image.rotation = card.angle;
        image.scaleX *= card.widthScale;
        image.scaleY *= card.heightScale;
        this.drawSprite(image, card.posX, card.posY);
    }

    public void paintCards(CardPile pile, boolean flag)
    {
        for(int i = 0; i < pile.size(); i++)
            this.paintCardAt(pile.get(i), flag);
    }


    public void drawNextButton()
    {
        // The Next and OK buttons share the lower dialog bounds; EndRoundScreen draws one or the
        // other.
        this.drawCenteredRect(this.buttonImages[23], this.game.labels.lowerBounds);
    }

    public void drawMenuButton()
    {
        this.drawCenteredRect(this.buttonImages[3], ScreenLayout.MENU_AREA);
    }

    public void drawGinButton()
    {
        this.drawCenteredRect(this.buttonImages[12], ScreenLayout.DRAW_AREA);
    }

    public void drawKnockButton()
    {
        this.drawCenteredRect(this.buttonImages[13], ScreenLayout.DRAW_AREA);
    }

    public void drawPassButton()
    {
        this.drawCenteredRect(this.buttonImages[18], ScreenLayout.WASTE_AREA);
    }

    public void drawOkButton()
    {
        this.drawCenteredRect(this.buttonImages[10], this.game.labels.lowerBounds);
    }

    public void drawBigGinButton()
    {
        this.drawCenteredRect(this.buttonImages[17], ScreenLayout.DRAW_AREA);
    }


    public void drawCard(Card card)
    {
        this.paintCardAt(card, false);
    }

    public void drawCards(CardPile cards)
    {
        this.paintCards(cards, false);
    }

}
