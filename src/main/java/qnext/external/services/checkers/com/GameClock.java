/*
 * Keeps an elapsed time as separate hours, minutes and seconds. tick advances it from the system
 * clock, and add and subtract combine two clocks in place. toString and parse round-trip the form
 * hours&minutes&seconds, and format renders two-digit HH:MM:SS.
 */
package qnext.external.services.checkers.com;

import java.util.StringTokenizer;

/*package*/ final class GameClock
{
	private int seconds;
	private int minutes;
	private int hours;
	/**
	 * Timestamp of the last tick, or of construction; copyFrom and parse leave it unchanged.
	 */
	private long lastTickMillis;

	public GameClock()
	{
		seconds = 0;
		minutes = 0;
		hours = 0;
		lastTickMillis = System.currentTimeMillis();
	}

	public final void add(GameClock clock)
	{
		// One carry per field, so the result is normalized only when both operands keep seconds
		// and minutes below 60. Example: 0:59:50 + 0:00:30 gives seconds 20, then minutes 60
		// becomes 0 and hours 1.
		seconds += clock.seconds;
		if (seconds >= 60)
		{
			seconds -= 60;
			minutes++;
		}
		minutes += clock.minutes;
		if (minutes >= 60)
		{
			minutes -= 60;
			hours++;
		}
		hours += clock.hours;
	}

	/**
	 * Borrows a minute for the seconds and an hour for the minutes, also when the seconds' borrow
	 * takes the minutes below zero. Hours go negative when clock is larger than this one.
	 */
	public final void subtract(GameClock clock)
	{
		hours -= clock.hours;
		minutes -= clock.minutes;
		if (minutes < 0)
		{
			minutes += 60;
			hours--;
		}
		// Example: 1:00:10 minus 0:00:20 leaves seconds at -10, which becomes 50 and borrows
		// minutes to -1, then 59 with hours 0.
		seconds -= clock.seconds;
		if (seconds < 0)
		{
			seconds += 60;
			minutes--;
			if (minutes < 0)
			{
				minutes += 60;
				hours--;
			}
		}
	}

	public final int tick()
	{
		long secondsPassed;
		{
			long now = System.currentTimeMillis();
			long millisPassed = now - lastTickMillis;
			// Counts whole seconds only, and at least one per call. 2500 ms adds 2 and drops the
			// extra 500 ms, because lastTickMillis still moves to now. Calls less than a second
			// apart each add 1.
			secondsPassed = millisPassed / 1000;
			if (secondsPassed < 1)
			{
				secondsPassed = 1;
			}
			lastTickMillis = now;
		}
		seconds += secondsPassed;
		while (seconds >= 60)
		{
			seconds -= 60;
			minutes++;
		}
		while (minutes >= 60)
		{
			minutes -= 60;
			hours++;
		}
		return (int) secondsPassed;
	}

	public final void parse(String source)
	{
		// hours&minutes&seconds
		StringTokenizer st = new StringTokenizer(source, "&");
		try
		{
			// Fields are set in order, so a missing or non-numeric token leaves earlier fields
			// updated and later ones unchanged; the error is only printed.
			hours = Integer.valueOf(st.nextToken());
			minutes = Integer.valueOf(st.nextToken());
			seconds = Integer.valueOf(st.nextToken());
		}
		catch (Exception e)
		{
			System.err.println(e.toString());
		}
	}

	public final void copyFrom(GameClock clock)
	{
		seconds = clock.seconds;
		minutes = clock.minutes;
		hours = clock.hours;
	}

	@Override
	public final String toString()
	{
		// hours&minutes&seconds
		return Integer.toString(hours) + "&" + Integer.toString(minutes) + "&" + Integer.toString(seconds);
	}

	public final String format()
	{
		// decimal format "00:00:00"
		String res = "";

		if (hours > 9)
		{
			res += Integer.toString(hours) + ":";
		}
		else
		{
			res += "0" + Integer.toString(hours) + ":";
		}

		if (minutes > 9)
		{
			res += Integer.toString(minutes) + ":";
		}
		else
		{
			res += "0" + Integer.toString(minutes) + ":";
		}

		if (seconds > 9)
		{
			res += Integer.toString(seconds);
		}
		else
		{
			res += "0" + Integer.toString(seconds);
		}
		return res;
	}
}
