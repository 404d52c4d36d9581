package app.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

/**
 * The game is created on the first render() call, and started keeps that to a single time. resume()
 * needs render() to have run first, because game is null until then.
 */
public class GameRenderer extends ApplicationAdapter
{
	private boolean started = true;
	private GameStateMachine game = null;
	private TouchListener inputProcessor = new TouchListener();

	private void createGame()
	{
		game = new GameStateMachine();

		GameSettings settings = Game.getInstance();
		inputProcessor.setTarget( game );
		Gdx.input.setInputProcessor( inputProcessor );

		// are we running on the desktop?

		settings.running = (Gdx.app.getType() == Application.ApplicationType.Desktop);

		game.initGlobals();
	}

	@Override
	public void pause()
	{
	}

	/**
	 * Store the new size of the device screen.
	 */
	@Override
	public void resize( int aWidth, int aHeight )
	{
		GameSettings settings = Game.getInstance();

		settings.designWidth = aWidth;
		settings.designHeight = aHeight;
	}

	@Override
	public void resume()
	{
		game.resetAll();
	}

	@Override
	public void render()
	{
		if (started)
		{
			createGame();
			started = false;
		}

		// clear the color buffer before we render the current frame

		Gdx.gl.glClearColor( 0.0f, 0, 0, 1.0f );
		Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT );

		game.goBack();
		game.activate();
	}
}
