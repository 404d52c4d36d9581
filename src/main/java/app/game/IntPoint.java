package app.game;

// Mutable integer point for internal calculations
class IntPoint
{
	int pointY;
	int pointX;

	public IntPoint()
	{
		setPosition(0, 0);
	}

	/**
	 * Takes x before y, whatever order the fields are declared in.
	 */
	public void setPosition(int x, int y)
	{
		pointX = x;
		pointY = y;
	}
}
