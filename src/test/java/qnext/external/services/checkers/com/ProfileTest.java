/*
 * Covers the profile file and the stats behind it: each GameProfile writes its session's changes
 * into profile_services.dat, and a second session adds to, not overwrites, the first. Further
 * tests cover the semicolon text form of the stats, clock carries and borrows, the rating formula
 * and the index rules of the message and observer lists.
 */
package qnext.external.services.checkers.com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The profile file, its session delta, the clocks it keeps and the rating rule.
 */
class ProfileTest
{
	@TempDir
	Path folder;

	private String file() throws Exception
	{
		// Decodes the profile with the platform charset, and the assertions below print the whole
		// text when they fail.
		return new String(Files.readAllBytes(folder.resolve("profile_services.dat")));
	}

	@Test
	void aNewProfileIsWrittenAndReadBack() throws Exception
	{
		GameProfile profile = new GameProfile(folder + File.separator);
		profile.sessionStats.setCheckersRating(1050);
		// One tick adds one second: the clock's text form is hours&minutes&seconds, so it writes
		// 0&0&1.
		profile.sessionStats.checkersZoneTime.tick();
		assertTrue(profile.write());
		assertTrue(file().contains("CheckersRating,1050,"), file());
		assertTrue(file().contains("CheckersZoneTime,0&0&1,"), file());
		assertTrue(file().contains("CheckersZoneOpenCount,1,"), file());
		assertEquals(1050, new GameProfile(folder + File.separator).sessionStats.getCheckersRating());
	}

	@Test
	void twoSessionsAddTheirChangesToTheFile() throws Exception
	{
		new GameProfile(folder + File.separator).write();
		GameProfile first = new GameProfile(folder + File.separator);
		GameProfile second = new GameProfile(folder + File.separator);
		first.sessionStats.setCheckersRating(1010);
		second.sessionStats.setCheckersRating(995);
		first.write();
		second.write();
		// Both sessions loaded the same base file; 1005 = 1010 + 995 - 1000 implies a base rating
		// of 1000, each write adding its own delta. The open count is 3: the base write plus one
		// per session.
		assertTrue(file().contains("CheckersRating,1005,"), file());
		assertTrue(file().contains("GameZoneOpenCount,3,"), file());
	}

	@Test
	void statsTravelAsTextAndClocksCarry()
	{
		GameStats stats = new GameStats(null);
		// The third field is the game zone clock, as toString shows, and the sixth is the rating.
		stats.parse("5;2;1&59&50;3;0&0&7;1234;");
		assertEquals(1234, stats.getCheckersRating());
		GameClock more = new GameClock();
		more.parse("0&0&15");
		stats.gameZoneTime.add(more);
		// 50 + 15 seconds is 65, giving 5 and a carried minute; 59 + 1 minutes is 60, giving 0 and
		// a carried hour, so 02:00:05.
		assertEquals("02:00:05", stats.gameZoneTime.format());
		assertEquals("5;2;2&0&5;3;0&0&7;1234;", stats.toString());
		GameClock before = new GameClock();
		before.parse("1&59&50");
		// Subtracting 1&59&50 from 2&0&5 borrows back down to the 15 seconds that were added.
		stats.gameZoneTime.subtract(before);
		assertEquals("00:00:15", stats.gameZoneTime.format());
	}

	@Test
	void ratingsFollowTheEloRule()
	{
		RatingCalculator elo = new RatingCalculator();
		// The third argument is the score out of 100. Even ratings move by 16 either way, and 2000
		// against 1600 expects about 0.909, so a win gains 32 * 0.091, about 3, while an upset
		// gains about 29.
		assertEquals(1616, elo.calculate(1600, 1600, 100));
		assertEquals(1600, elo.calculate(1600, 1600, 50));
		assertEquals(1584, elo.calculate(1600, 1600, 0));
		assertEquals(2003, elo.calculate(2000, 1600, 100));
		assertEquals(1629, elo.calculate(1600, 2000, 100));
	}

	@Test
	void messagesKeepTheirOrderAndObserversCloseGaps()
	{
		MessagesList messages = new MessagesList();
		messages.add("a");
		messages.add("b");
		messages.delete(messages.getFirstMessageIndex());
		messages.add("c");
		assertEquals("b", messages.getMessage(messages.getFirstMessageIndex()));
		// Deleting the first message does not renumber the rest: b keeps index 1 and c takes 2.
		assertEquals("c", messages.getMessage(2));

		ObserverList observers = new ObserverList();
		observers.add("3", "c");
		observers.add("4", "d");
		observers.add("5", "e");
		observers.delete("4");
		assertEquals(2, observers.getSize());
		// Deleting an observer by its UID moves later entries down, so e moves from index 2 to 1.
		assertEquals("e", observers.getName(1));
		assertEquals("5", observers.getUID(1));
	}
}
