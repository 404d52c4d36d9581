package app.game;

import a.l_2;

// Handles touch and keyboard input
class TouchListener extends l_2
{
	private GameController target;
	/**
	 * -1 means no pointer is active. Only the pointer that started a gesture is forwarded, until
	 * it lifts.
	 */
	private int activePointer;

	TouchListener()
	{
		target = null;
		activePointer = -1;
	}

	@Override
	public boolean b(char c)
	{
		if(target != null)
		{
			target.typeChar(c);
		}
		return true;
	}

	@Override
	public boolean d(int x, int y, int pointer, int button)
	{
		// Further pointers are ignored while one is held.
		if(target != null && activePointer < 0)
		{
			activePointer = pointer;
			target.dragTo(x, y);
		}
		return true;
	}

	@Override
	public boolean e(int x, int y, int pointer)
	{
		if(target != null && activePointer == pointer)
		{
			target.pressAt(x, y);
		}
		return true;
	}

	@Override
	public boolean h(int x, int y, int pointer, int button)
	{
		if(target != null && activePointer == pointer)
		{
			target.releaseAt(x, y);
			// Frees the gesture for the next pointer.
			activePointer = -1;
		}
		return true;
	}

	public void setTarget(GameController t)
	{
		target = t;
	}
}
