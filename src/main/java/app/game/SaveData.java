package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Persistent game data between sessions, kept in the preferences.
 */
class SaveData extends GameBase {
	private Preferences prefs = null;
	private String s = null;
	private int ind;
	private StringBuffer buffer = new StringBuffer( 1024 );

	public SaveData() {
		prefs = Gdx.app.getPreferences( "com.velnenia.ginrummy" );
	}

	/**
	 * The saved data starts with a key that identifies it as a legitimate
	 * save. Check this before reading any values. If the key does not match,
	 * then don't read anything from it.
	 * 
	 * @return boolean
	 */
	public boolean checkKey( String aKey )
	{
		// Reading starts over from the beginning. ind is left just after the key, so later reads
		// continue from there.
		s = prefs.getString( "com.velnenia.ginrummy", "XXXXXXX" );
		boolean match = true;
		ind = 0;

		for (int i = 0; i < aKey.length(); i++)
		{
			char c = nextChar();

			if (c != aKey.charAt( i ))
			{
				match = false;
				break;
			}
		}

		return (match);
	}

	/**
	 * Reading past the end returns '0', which readInt decodes as 0.
	 */
	public char nextChar()
	{
		if (ind >= s.length())
			return ('0');

		return (s.charAt( ind++ ));
	}

	/**
	 * Decodes the writeInt format. Digits are '0' plus 0 to 79, and '!' negates. Any other
	 * character gives the digit count as c + 2 - '#', with the least significant digit first.
	 * Example: 100 is stored as '#', 'D', '1', which means 2 digits: 20 + 1 * 80.
	 */
	public int readInt()
	{
		int val = 0;
		int c = nextChar();

		if (c >= '0')
			return (c - '0');

		if (c == '!')
			return (-readInt());

		c += 2;
		int n = c - '#';

		int place = 1;

		for (int i = 0; i < n; i++)
		{
			val += (readInt() * place);
			place *= 80;
		}

		return (val);
	}

	/**
	 * Clear the save buffer and write a string to it.
	 * 
	 * @param str String
	 */
	public void writeString( String str )
	{
		// Clears the buffer, so this must be the first write of each save.
		buffer.setLength( 0 );

		for (int i = 0; i < str.length(); i++)
			writeChar( str.charAt( i ) );
	}

	/**
	 * Store the save buffer in the preferences.
	 */
	public void flushSave()
	{
		String data = buffer.toString();

		prefs.putString( "com.velnenia.ginrummy", data );
		prefs.flush();
	}

	/**
	 * Write an integer in base 80. Negative values get a '!' prefix, values
	 * above 79 get a prefix holding the number of digits. The corresponding
	 * function is called readInt().
	 * 
	 * @param n int
	 */
	public void writeInt( int n )
	{
		if ((n >= 0) && (n <= (80 - 1)))
			writeChar( (char) (n + '0') );
		else
		if (n < 0)
		{
			writeChar( '!' );
			writeInt( -n );
		}
		else
		{
			int ndig = 0;

			int v = n;

			while ( v > 0 )
			{
				v /= 80;
				ndig++;
			}

			writeChar( (char) (ndig + '#' - 2) );

			while ( n > 0 )
			{
				writeInt( n % 80 );
				n /= 80;
			}
		}
	}

	public void writeBool( boolean b )
	{
		if (b)
			writeInt( 1 );
		else
			writeInt( 0 );
	}

	public void writeChar( char c )
	{
		buffer.append( c );
	}

	public boolean readBool()
	{
		return (readInt() != 0);
	}
}
