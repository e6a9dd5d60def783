package qnext.external.services.checkers;

/**
 * Settings packed into an 11-digit decimal string: sound, 3D board, level, game timer flag and
 * move timer flag, then game minutes and move seconds as three digits each. The defaults
 * "10011010005" mean sound on, 2D board, level 0, both timers on, 10 minutes and 5 seconds.
 */
public class CheckersParameters
{
	public static final int DATA_LENGTH = 11;
	private String data;

	private int soundOn = 1;
	private int board3D = 0;
	private int level = 0;
	private int timedGameOn = 1;
	private int timedMovesOn = 1;
	private int gameTime = 10;
	private int movesTime = 5;

	public CheckersParameters(String newData)
	{
		// Empty or wrong-length input falls back to the defaults. Input of the right length with a
		// non-digit makes stringToData throw NumberFormatException.
		if (newData.equals("") == false)
		{
			if (newData.length() == DATA_LENGTH)
				stringToData(newData);
			else
			{
				data = this.toString();
			}
		}
		else
		{
			data = this.toString();
		}
	}
	
	public void stringToData(String newData)
	{
		data = newData;

		// A flag is set only for the digit 1. Any other digit becomes 0.
		if (getSoundOn() == true)
			soundOn = 1;
		else
			soundOn = 0;

		if (get3DBoardOn() == true)
			board3D = 1;
		else
			board3D = 0;
		
		if (getTimedMovesOn()) setTimedMovesOn(1);
		else setTimedMovesOn(0);

		if (getTimedGameOn()) setTimedGameOn(1);
		else setTimedGameOn(0);

		level = Integer.parseInt(data.substring(2, 3), 10);

		// Copying every field from the string means toString gives back the same string, except
		// that flag digits other than 1 become 0.
		setGameTime(getGameTime());
		setMovesTime(getMovesTime());
	}
	
	// Returns Boolean
	// True if Sound is on, False otherwise
	public boolean getSoundOn()
	{
		if (Integer.parseInt(data.substring(0, 1), 10) == 1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	// Returns Boolean
	// True if 3D Board is on, False otherwise
	public boolean get3DBoardOn()
	{
		if (Integer.parseInt(data.substring(1, 2), 10) == 1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	// Returns Boolean
	// True if game timer is on, False otherwise
	public boolean getTimedGameOn()
	{
		if (Integer.parseInt(data.substring(3, 4), 10) == 1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public void setTimedGameOn(int on)
	{
		timedGameOn = on;
	}

	// Returns Boolean
	// True if moves timer is on, False otherwise
	public boolean getTimedMovesOn()
	{
		if (Integer.parseInt(data.substring(4, 5), 10) == 1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public void setTimedMovesOn(int on)
	{
		timedMovesOn = on;
	}

	// Returns Integer
	// Number of minutes in game-timer
	public int getGameTime()
	{
		return Integer.parseInt(data.substring(5, 8), 10);
	}

	/**
	 * Setters change only the fields that toString uses. The getters keep reading the stored
	 * string until stringToData is given new data.
	 */
	public void setGameTime(int time)
	{
		gameTime = time;
	}

	// Returns Integer
	// Number of seconds in moves-timer
	public int getMovesTime()
	{
		return Integer.parseInt(data.substring(8, DATA_LENGTH), 10);
	}

	public void setMovesTime(int time)
	{
		movesTime = time;
	}

	public final String toString()
	{
		String gameTimeStr = "";
		String movesTimeStr = "";
		String soundStr = Integer.toString(soundOn, 10);
		String board3DStr = Integer.toString(board3D, 10);
		String gameTimedStr = Integer.toString(timedGameOn, 10);
		String movesTimedStr = Integer.toString(timedMovesOn, 10);

		// The level must fit a single digit, so any value outside 0..9 becomes 0.
		if (level > 9 || level < 0) { level = 0; }

		String levelStr = Integer.toString(level, 10);

		// Get timer info, and convert to strings of constant length
		// (i.e. "3" returns "003")
		gameTimeStr = Integer.toString(gameTime, 10);

		// The value is padded to three digits, so 5 becomes "005" and 45 becomes "045". It must
		// stay within 0..999, or the string is no longer DATA_LENGTH long.
		if (gameTimeStr.length() == 1)
		{
			gameTimeStr = "00" + gameTimeStr;
		}
		else if (gameTimeStr.length() == 2)
		{
			gameTimeStr = "0" + gameTimeStr;
		}

		movesTimeStr = Integer.toString(movesTime, 10);

		if (movesTimeStr.length() == 1)
		{
			movesTimeStr = "00" + movesTimeStr;
		}
		else if (movesTimeStr.length() == 2)
		{
			movesTimeStr = "0" + movesTimeStr;
		}

		return (soundStr + board3DStr + levelStr + gameTimedStr + movesTimedStr + gameTimeStr + movesTimeStr);
	}
}
