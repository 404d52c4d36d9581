package app.game;

import java.util.Random;

/**
 * Routes input to the attached InputAdapter; every call is ignored while no view is attached.
 */
public class GameController extends Viewport {
    InputAdapter view = null;
    IntPoint touch = new IntPoint();

    public void setView(InputAdapter view) {
        attachView(view, 0);
    }

    public void goBack() {
        if (this.view != null) {
            this.view.onKeyDown();
        } else {
            clearScreen(16711680);
        }
    }

    /**
     * The single touch point is reused for every event, and toViewport rewrites it in place before
     * it is forwarded.
     */
    public void pressAt(int x, int y) {
        if (this.view != null) {
            this.touch.setPosition(x, y);
            this.view.toViewport(this.touch);
            this.view.onTouchDown(this.touch.pointX, this.touch.pointY);
        }
    }

    public void dragTo(int x, int y) {
        if (this.view != null) {
            this.touch.setPosition(x, y);
            this.view.toViewport(this.touch);
            this.view.onTouchDragged(this.touch.pointX, this.touch.pointY);
        }
    }

    public void releaseAt(int x, int y) {
        if (this.view != null) {
            this.touch.setPosition(x, y);
            this.view.toViewport(this.touch);
            this.view.onTouchUp(this.touch.pointX, this.touch.pointY);
        }
    }

    /**
     * After onResize, a nonzero pointerX is passed to applyState; zero means nothing is pending.
     */
    public void activate() {
        if (this.view != null) {
            this.view.onResize();
            int pending = this.view.pointerX;
            if (pending != 0) {
                applyState(pending);
            }
        }
    }

    public void applyState(int code) {
        throw new NullPointerException();
    }

    public void typeChar(char keycode) {
        if (this.view != null) {
            this.view.onKeyTyped(keycode);
        }
    }

    /**
     * A null view is stored too, so setView(null) detaches input; resetPointer runs before pointerY
     * is set.
     */
    public void attachView(InputAdapter view, int code) {
        this.view = view;
        if (view != null) {
            view.resetPointer();
            this.view.pointerY = code;
        }
    }

    /**
     * Seeding from the current time gives each launch a different shuffle; the shared game
     * services are replaced here.
     */
    public void booted() {
        game.random = new Random(System.currentTimeMillis());
        game.textures = new TextureCache();
        game.sounds = new SoundList();
        game.touchRegions = new TouchRegistry();
        game.clock = new Clock();
    }
}
