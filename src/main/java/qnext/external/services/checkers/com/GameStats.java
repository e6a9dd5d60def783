/*
 * Holds one player's counters: bank cents, open counts and elapsed clocks for the game and
 * checkers zones, and a checkers rating. load and save map them to "section,value," lines in
 * profile.szLines. toString and parse map them to a ';'-separated string, and describe turns them
 * into two display lines. computeDelta stores after minus before into this instance, and add folds
 * such a delta into another instance. For a new profile, load must run before save, because only
 * getOrAddValue creates missing lines and setLine skips them.
 */
package qnext.external.services.checkers.com;

import java.util.StringTokenizer;

import qnext.external.services.checkers.FrameLayout;

/*package*/ final class GameStats
{
	private GameProfile profile;

	private int bankCents;

	private int gameZoneOpenCount;
	GameClock gameZoneTime;

	private int checkersZoneOpenCount;
	GameClock checkersZoneTime;

	private int checkersRating;

	public GameStats(GameProfile profile)
	{
		bankCents = 0;

		gameZoneOpenCount = 0;
		gameZoneTime = null;

		checkersZoneOpenCount = 0;
		checkersZoneTime = null;

		// Stays -1 until load or parse replaces it; load uses 1000 when the profile has no rating
		// line.
		checkersRating = -1;

		this.profile = profile;

		// Initializations
		gameZoneTime = new GameClock();

		// Initializations
		checkersZoneTime = new GameClock();
	}

	public final boolean save()
	{
		// Each setLine writes nothing and returns false when its section is absent. That result is
		// ignored, and save still returns true.
		setLine("BankCents", Integer.toString(bankCents));

		setLine("GameZoneOpenCount", Integer.toString(gameZoneOpenCount));
		setLine("GameZoneTime", gameZoneTime.toString());

		setLine("CheckersZoneOpenCount", Integer.toString(checkersZoneOpenCount));
		setLine("CheckersZoneTime", checkersZoneTime.toString());

		setLine("CheckersRating", Integer.toString(checkersRating));

		return true;
	}

	public final boolean load()
	{
		GameClock zeroClock = new GameClock();

		String bankCentsS = getOrAddValue("BankCents", Integer.toString(0));

		String gameZoneOpenCountS = getOrAddValue("GameZoneOpenCount", "0");
		String gameZoneTimeS = getOrAddValue("GameZoneTime", zeroClock.toString());

		String checkersZoneOpenCountS = getOrAddValue("CheckersZoneOpenCount", "0");
		String checkersZoneTimeS = getOrAddValue("CheckersZoneTime", zeroClock.toString());

		String checkersRatingS = getOrAddValue("CheckersRating", Integer.toString(1000));

		// convert into internal
		try
		{
			// A null from getOrAddValue (full table, or a line without a value) makes
			// Integer.valueOf or GameClock's tokenizer throw. load then returns false with earlier
			// fields already updated. A non-null malformed clock string is handled inside
			// GameClock.parse instead.
			bankCents = Integer.valueOf(bankCentsS);

			gameZoneOpenCount = Integer.valueOf(gameZoneOpenCountS);
			gameZoneTime.parse(gameZoneTimeS);

			checkersZoneOpenCount = Integer.valueOf(checkersZoneOpenCountS);
			checkersZoneTime.parse(checkersZoneTimeS);

			checkersRating = Integer.valueOf(checkersRatingS);
		}
		catch (Exception e)
		{
			return false;
		}

		// Done!
		return true;
	}

	private boolean setLine(String section, String value)
	{
		// line to add
		// section,value,
		int line = findLine(section);
		if (line == -1)
		{
			return false;
		}
		profile.szLines[line] = section + "," + value + "," + "\n";
		return true;
	}

	private String getOrAddValue(String section, String defValue)
	{
		int line = findLine(section);
		if (line == -1)
		{
			// add line
			// section,defValue,
			line = -1;
			// findLine stops at the first null slot, so this fills that same slot and keeps the
			// lines packed from index 0.
			for (int i = 0; i < GameProfile.FILE_MAX_LINE; i++)
			{
				if (profile.szLines[i] != null)
				{
					continue;
				}
				profile.szLines[i] = section + "," + defValue + "," + "\n";
				line = i;
				break;
			}
		}
		if (line == -1)
		{
			// no free line left
			return null;
		}
		try
		{
			// Returns the text between the first and second comma, which is the stored value.
			StringTokenizer st = new StringTokenizer(profile.szLines[line], ",");
			st.nextToken();
			return st.nextToken();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	private int findLine(String section)
	{
		for (int i = 0; i < GameProfile.FILE_MAX_LINE; i++)
		{
			if (profile.szLines[i] == null)
			{
				return -1; // end of list, not found
			}

			// Prefix match: a section whose name is the start of an earlier line's name would
			// match that line instead. Lines after the first null slot are never searched.
			if (profile.szLines[i].startsWith(section))
			{
				// found
				return i;
			}
		}
		return -1; // end of list, not found
	}

	public final String describe(FrameLayout panel)
	{
		String res = "";

		res += panel.game.szCheckers + " -  " + checkersZoneTime.format() + " (" + Integer.toString(checkersZoneOpenCount) + ")\n";
		res += panel.game.szGames + " - " + gameZoneTime.format() + " (" + Integer.toString(gameZoneOpenCount) + ")";

		return res;
	}

	@Override
	public final String toString()
	{
		String res = "";

		// Fields are split on ';', which the '&'-joined clock strings never contain, so parse can
		// take each clock as one token.
		res += Integer.toString(bankCents) + ";";

		res += Integer.toString(gameZoneOpenCount) + ";";
		res += gameZoneTime.toString() + ";";

		res += Integer.toString(checkersZoneOpenCount) + ";";
		res += checkersZoneTime.toString() + ";";

		res += Integer.toString(checkersRating) + ";";

		return res;
	}

	public final void parse(String str)
	{
		StringTokenizer st = new StringTokenizer(str, ";");
		try
		{
			bankCents = Integer.valueOf(st.nextToken());

			gameZoneOpenCount = Integer.valueOf(st.nextToken());
			gameZoneTime.parse(st.nextToken());

			checkersZoneOpenCount = Integer.valueOf(st.nextToken());
			checkersZoneTime.parse(st.nextToken());

			checkersRating = Integer.valueOf(st.nextToken());
		}
		catch (Exception e)
		{
			System.err.println(e.toString());
		}
	}

	public final void add(GameStats delta)
	{
		bankCents += delta.bankCents;

		gameZoneTime.add(delta.gameZoneTime);
		gameZoneOpenCount += delta.gameZoneOpenCount;

		checkersRating += delta.checkersRating;

		checkersZoneOpenCount += delta.checkersZoneOpenCount;
		checkersZoneTime.add(delta.checkersZoneTime);
	}

	public final void computeDelta(GameStats before, GameStats after)
	{
		// Open counts are set to 1, so adding this delta with add raises each count by one. The
		// subtract calls change after's clocks in place, so after holds the elapsed times once
		// this returns.
		gameZoneOpenCount = (1);
		bankCents = (after.bankCents - before.bankCents);
		after.gameZoneTime.subtract(before.gameZoneTime);
		gameZoneTime.copyFrom(after.gameZoneTime);

		checkersZoneOpenCount = (1);
		checkersRating = (after.checkersRating - before.checkersRating);
		after.checkersZoneTime.subtract(before.checkersZoneTime);
		checkersZoneTime.copyFrom(after.checkersZoneTime);
	}

	public final int getCheckersRating()
	{
		return checkersRating;
	}

	public final void setCheckersRating(int checkersRating)
	{
		this.checkersRating = checkersRating;
	}
}
