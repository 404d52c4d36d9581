/*
 * Base that caches the shared Game instance and picks random integers within an inclusive range.
 */
package app.game;

class GameBase {
	protected Game game;

	public GameBase() {
		game = Game.getInstance();
	}

	public int randomInRange( int n1, int n2 )
	{
		if (n1 >= n2)
			return (n1);

		// Math.abs folds negative remainders, so (1, 20) yields 1 to 20.
		return (n1 + Math.abs( game.random.nextInt() % (n2 - n1 + 1) ));
	}
}
