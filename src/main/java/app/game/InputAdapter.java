/*
 * Holds pointer coordinates for Viewport-based screens, with input hooks for subclasses.
 * resetPointer zeroes the stored pointer. onTouchDown and onKeyDown throw a NullPointerException
 * through throw null. The remaining hooks have empty bodies.
 */
package app.game;

class InputAdapter extends Viewport {
	public int pointerX;
	public int pointerY;

	public void resetPointer() {
		pointerX = 0;
		pointerY = 0;
	}

	public void onTouchDown(int screenX, int screenY) {
		throw (null);
	}

	public void onTouchDragged(int screenX, int screenY) {
	}

	public void onTouchUp(int screenX, int screenY) {
	}

	public void onKeyDown() {
		throw (null);
	}

	public void onKeyTyped(char c) {
	}

	public void onResize() {
	}

	public void onPress() {
	}
}
