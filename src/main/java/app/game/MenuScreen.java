package app.game;

/**
 * Main menu screen. Shows the menu dialog with its buttons and the sound
 * toggle, and switches to the chosen game state.
 */
public class MenuScreen extends GameState
{
    boolean canResume;
    private Matrix dialogImage;  // Menu dialog background

    MenuScreen()
    {
        this.dialogImage = this.makeLabel("mmdlg.png");
        this.dialogImage.setOffsetCenter();
    }

    @Override
    public void onKeyDown()
    {
        super.drawBoard();

        // The menu draws opponent frame 0 behind an overlay dimmed at 0.3.
        this.game.opponentView.drawOpponentCard(0);
        this.game.table.drawDimmed(0.3F);
        this.game.table.drawCenteredRect(this.dialogImage, ScreenLayout.MIDDLE_AREA);
        this.game.table.drawMenuButtons(this.canResume);
        super.postRender();
    }


    @Override
    public void resetPointer()
    {
        super.resetPointer();

        // The middle button and region 1002 exist only when savedMode is not 1.
        this.canResume = this.game.savedMode != 1;
        // Regions are cleared first so that taps cannot reach regions left by the previous screen.
        this.game.touchRegions.clear();
        TouchRegistry regions = this.game.touchRegions;
        regions.addRect(1001, ScreenLayout.LEFT_AREA);
        if(this.canResume)
            regions.addRect(1002, ScreenLayout.MIDDLE_AREA);
        regions.addRect(1003, ScreenLayout.RIGHT_AREA);
    }

    @Override
    public void onTouchDown(int x, int y)
    {
        switch(this.game.touchRegions.findRegion(x, y))
        {
            case 1001:
                this.game.playSelectSound();
                // The left button goes to state 2 when no game is saved and to state 4 otherwise.
                if(this.game.savedMode == 1)
                    this.setNextState(2);
                else
                    this.setNextState(4);
                break;
            case 1002:
                this.game.playSelectSound();
                this.setNextState(5);
                break;
            case 1003:
                // The setting is saved at once. The sound plays after the toggle, so it is heard
                // only when sound has just been turned on.
                this.game.soundEnabled = !this.game.soundEnabled;
                this.game.saver.save();
                this.game.playSelectSound();
                break;
            default:
                break;
        }


    }
}
