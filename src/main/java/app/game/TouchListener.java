/*
 * Forwards key and touch input to one GameController target. Only the pointer that first touched
 * down reaches pressAt, dragTo and releaseAt. Every handler returns true, even with no target set.
 */
package app.game;

import com.badlogic.gdx.InputAdapter;

// Handles touch and keyboard input
class TouchListener extends InputAdapter
{
	private GameController target;
	/**
	 * -1 means no pointer is held.
	 */
	private int activePointer;

	TouchListener()
	{
		target = null;
		activePointer = -1;
	}

	@Override
	public boolean keyTyped(char c)
	{
		if(target != null)
		{
			target.typeChar(c);
		}
		return true;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button)
	{
		// A second finger is ignored until the first one lifts.
		if(target != null && activePointer < 0)
		{
			activePointer = pointer;
			target.pressAt(x, y);
		}
		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer)
	{
		if(target != null && activePointer == pointer)
		{
			target.dragTo(x, y);
		}
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button)
	{
		if(target != null && activePointer == pointer)
		{
			target.releaseAt(x, y);
			// Clearing the pointer lets the next touch begin a new press.
			activePointer = -1;
		}
		return true;
	}

	public void setTarget(GameController t)
	{
		target = t;
	}
}
