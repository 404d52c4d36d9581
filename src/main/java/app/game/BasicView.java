/*
 * A Viewport subclass that adds nothing to it; constructing one runs only the base Viewport setup.
 */
package app.game;

public class BasicView extends Viewport {
	public BasicView() {
	}
}
