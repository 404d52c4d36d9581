package app.game;

/**
 * The game is created on the first e() call, and started keeps that to a single time. a() needs
 * e() to have run first, because game is null until then.
 */
public class GameRenderer extends a.d_2
{
	private boolean started = true;
	private GameStateMachine game = null;
	private TouchListener inputProcessor = new TouchListener();

	private void createGame()
	{
		game = new GameStateMachine();

		GameSettings settings = GameState2.getInstance();
		inputProcessor.setTarget( game );
		a.i_2.d.d( inputProcessor );

		// are we running on the desktop?

		settings.running = (a.i_2.a.f() == a.c_2.a_2.Desktop);

		game.initGlobals();
	}

	@Override
	public void d()
	{
	}

	/**
	 * Store the new size of the device screen.
	 */
	@Override
	public void f( int aWidth, int aHeight )
	{
		GameSettings settings = GameState2.getInstance();

		settings.designWidth = aWidth;
		settings.designHeight = aHeight;
	}

	@Override
	public void a()
	{
		game.resetAll();
	}

	@Override
	public void e()
	{
		if (started)
		{
			createGame();
			started = false;
		}

		// clear the color buffer (16384) before we render the current frame

		a.i_2.g.T( 0.0f, 0, 0, 1.0f );
		a.i_2.g.E( 16384 );

		game.goBack();
		game.resume();
	}
}
