/*
 * Checks CheckersParameters, which parses an 11-digit settings string and writes it back. An empty
 * string or one of the wrong length falls back to "10011010005". Once a string is parsed, its
 * flags and times can be read, changed and written out again.
 */
package qnext.external.services.checkers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The 11-digit settings string.
 */
class ParametersTest
{
	@Test
	void settingsPackIntoElevenDigitsWithDefaultsForBadLengths()
	{
		assertEquals("10011010005", new CheckersParameters("").toString());
		assertEquals("10011010005", new CheckersParameters("123").toString());
		CheckersParameters p = new CheckersParameters("01200045120");
		assertFalse(p.getSoundOn());
		assertTrue(p.get3DBoardOn());
		assertFalse(p.getTimedGameOn() || p.getTimedMovesOn());
		assertEquals(45, p.getGameTime());
		assertEquals(120, p.getMovesTime());
		// Setting a game time of 7 rewrites the digits "045" as "007", and turning on the timed
		// game sets the fourth digit to 1.
		p.setTimedGameOn(1);
		p.setGameTime(7);
		assertEquals("01210007120", p.toString());
		p.stringToData("91011010005");
		// A first digit of 9 is written back as 0.
		assertEquals("01011010005", p.toString());
	}
}
