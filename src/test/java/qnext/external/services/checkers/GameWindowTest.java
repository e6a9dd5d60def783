/*
 * Drives real game windows through TestHost: clicks, drags, popup menus and window closes are
 * dispatched on the Swing thread, and waitFor polls until every window has taken the result. Each
 * test opens its own host with one or two users, and a later user joins as an observer. A user
 * alone plays the computer. The accounts folder is shared by all hosts, so a profile written in
 * one test can be read back by the next host with the same user.
 */
package qnext.external.services.checkers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static qnext.external.services.checkers.TestHost.clickSquare;
import static qnext.external.services.checkers.TestHost.find;
import static qnext.external.services.checkers.TestHost.mouse;
import static qnext.external.services.checkers.TestHost.onEdt;
import static qnext.external.services.checkers.TestHost.press;
import static qnext.external.services.checkers.TestHost.run;
import static qnext.external.services.checkers.TestHost.square;
import static qnext.external.services.checkers.TestHost.waitFor;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenuItem;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import qnext.external.services.checkers.com.CheckersBoard;
import qnext.services.peernode.PeerNodeComponent;

/**
 * The game window as players use it, each window opened by the launcher's host wiring.
 */
class GameWindowTest
{
	@Test
	void windowOpensWithItsViewBoardAndTimers() throws Exception
	{
		try (TestHost host = new TestHost("opener"))
		{
			FrameLayout l = host.layout(0);
			assertTrue(l.startGameTool.isShowing() && l.textGameStatus.isShowing() && l.listMoveHistory.getParent().isShowing());
			assertEquals("Click Play to start a game", l.textGameStatus.getText());
			assertTrue(l.bBoardLayout2D);
			assertTrue(l.board2D.imageBoardSquare2D[0][0].isShowing());
			assertTrue(l.clockTimer.isRunning() && l.gameUpdateTimer.isRunning() && l.messagePollTimer.isRunning());
			// A fresh client given a null first argument declines to initialize.
			assertFalse(onEdt(() -> new CheckersClient().initializeClient(null, new JPanel(), null)));
		}
	}

	/**
	 * 984 is 1000 + round(32 × (0 − 0.5)), a loss between two equal ratings of 1000 with a K
	 * factor of 32.
	 */
	@Test
	void closingTheWindowDuringAGameLosesAndWritesTheProfile() throws Exception
	{
		try (TestHost host = new TestHost("stayer", "leaver"))
		{
			host.startGame();
			FrameLayout white = host.layout(0), leaver = host.layout(1);
			// The panel is captured before the close, because the close empties it.
			JPanel panel = TestHost.callback(host.clients.get(1)).panel;
			host.close(1);
			assertFalse(leaver.clockTimer.isRunning() || leaver.gameUpdateTimer.isRunning() || leaver.messagePollTimer.isRunning());
			assertEquals(0, panel.getComponentCount());
			String profile = new String(Files.readAllBytes(new File(TestHost.accounts, "leaver/profile_services.dat").toPath()));
			assertTrue(profile.contains("CheckersRating,984,"), profile);
			// The player left behind sees the leaver's close reported as Black resigning.
			waitFor("the leaver to resign", () -> white.textGameStatus.getText().equals("Black resigned. White wins"));
		}
	}

	/**
	 * A single user sits as White at 1000, with the computer as Black at 1600.
	 */
	@Test
	void aloneThePlayerIsWhiteAndTheComputerBlack() throws Exception
	{
		try (TestHost host = new TestHost("solo"))
		{
			FrameLayout l = host.layout(0);
			assertEquals("solo", l.textPlayerWhiteName.getText());
			assertEquals("1000", l.textPlayerWhiteRating.getText());
			assertEquals("Computer", l.textPlayerBlackName.getText());
			assertEquals("1600", l.textPlayerBlackRating.getText());
			assertTrue(l.game.bSinglePlayer && !l.bYouObserver);
		}
	}

	@Test
	void newGameNeedsTheOpponentsAgreement() throws Exception
	{
		try (TestHost host = new TestHost("proposer", "invitee"))
		{
			FrameLayout white = host.layout(0), black = host.layout(1);
			run(white.startGameTool::doClick);
			// This OK confirms the settings dialog that Play opens, before the question reaches
			// the opponent.
			press("OK");
			waitFor("the question", () -> black.game.bDialogNewGameActive);
			press("Cancel");
			waitFor("the cancel", () -> white.textGameStatus.getText().equals("invitee cancelled the new game"));
			assertTrue(white.startGameTool.isEnabled());
			// After the cancel, the status is back at 1, and the Play button is enabled again;
			// startGame waits for status 2.
			assertEquals(1, white.game.getGameStatus());

			host.startGame();
			assertTrue(black.textGameStatus.getText().startsWith("White to move"));
			// Only the second player gets the flipped board.
			assertTrue(black.bBoardBlackPlayer && !white.bBoardBlackPlayer);
			assertFalse(white.startGameTool.isEnabled());
		}
	}

	@Test
	void movesOnTheFlatBoardByClickAndDrag() throws Exception
	{
		try (TestHost host = new TestHost("flatWhite", "flatBlack"))
		{
			host.startGame();
			FrameLayout white = host.layout(0), black = host.layout(1);
			// The piece on 1,1 has no legal move at the start, so clicking it selects nothing.
			clickSquare(white, 1, 1);
			assertFalse(white.bPieceSelected, "a piece with no move does not react");
			clickSquare(white, 2, 2);
			clickSquare(white, 2, 4);
			// 2,4 is not a destination for the piece on 2,2, so no move is sent and movesPrev
			// stays empty.
			assertEquals("", white.movesPrev, "an illegal square does not react");
			host.move(0, 2, 2, 3, 3);
			// In the opponent's window, the animation starts at the source square's location.
			assertEquals(black.board2D.imageBoardSquare2D[2][2].getLocation(), black.pTrackStonePt[0], "the opponent's move is animated");

			// Move, press, two drags through the midpoint and a release are all sent in one task,
			// so they arrive in order on the Swing thread.
			run(() -> {
				Point from = square(black, 5, 5), to = square(black, 4, 4);
				Component board = black.boardPanel2D;
				mouse(board, MouseEvent.MOUSE_MOVED, from, 0, false);
				mouse(board, MouseEvent.MOUSE_PRESSED, from, InputEvent.BUTTON1_DOWN_MASK, false);
				mouse(board, MouseEvent.MOUSE_DRAGGED, new Point((from.x + to.x) / 2, (from.y + to.y) / 2), InputEvent.BUTTON1_DOWN_MASK, false);
				mouse(board, MouseEvent.MOUSE_DRAGGED, to, InputEvent.BUTTON1_DOWN_MASK, false);
				mouse(board, MouseEvent.MOUSE_RELEASED, to, 0, false);
			});
			waitFor("the dragged move", () -> white.game.checkersBoard.getPiece((byte)4, (byte)4) == CheckersBoard.BLACK_PAWN);
			// movesPrev holds the last move as from-x, from-y, to-x and to-y digits.
			assertEquals("5544", black.movesPrev);
		}
	}

	@Test
	void movesOnThePerspectiveBoard() throws Exception
	{
		try (TestHost host = new TestHost("perspectiveWhite", "perspectiveBlack"))
		{
			host.startGame();
			FrameLayout white = host.layout(0);
			// Toggling switches to the perspective board, and the button then reads "3D Board".
			run(white.boardToggleButton::doClick);
			assertFalse(white.bBoardLayout2D);
			assertEquals("3D Board", white.boardToggleButton.getText());
			host.move(0, 4, 2, 5, 3);
			// On the perspective board, the piece image on the destination square is shown and the
			// one on the source square is hidden.
			waitFor("the piece drawn", () -> white.board3D.imageBoardSquare3D[5][3].isVisible() && !white.board3D.imageBoardSquare3D[4][2].isVisible());
		}
	}

	@Test
	void theComputerAnswersEveryMove() throws Exception
	{
		try (TestHost host = new TestHost("challenger"))
		{
			host.startGame();
			FrameLayout l = host.layout(0);
			// The draw button is disabled as soon as the game against the computer starts.
			assertFalse(l.drawTool.isEnabled(), "against the computer a draw is never offered");
			for (int[] m : new int[][] { { 2, 2, 3, 3 }, { 0, 2, 1, 3 } })
			{
				int plies = l.iMovesCount;
				host.move(0, m[0], m[1], m[2], m[3]);
				// The count must grow by more than the player's own ply, and the turn must be
				// White's again, before the next move is sent.
				waitFor("the computer's answer", () -> l.iMovesCount > plies + 1 && l.game.isWhiteTurn());
			}
			// Squares with a positive piece code are counted; 12 of them show that no such piece
			// was taken in these exchanges.
			int black = 0;
			for (byte x = 0; x < 8; x++)
				for (byte y = 0; y < 8; y++)
					if (l.game.checkersBoard.getPiece(x, y) > 0) black++;
			assertEquals(12, black);
		}
	}

	@Test
	void historyShowsNotationAndTheDrawCounter() throws Exception
	{
		try (TestHost host = new TestHost("notationWhite", "notationBlack"))
		{
			host.startGame();
			// In the standard numbering, 2,2 is 11, 3,3 is 15, 5,5 is 22 and 4,4 is 18, and
			// White's third move jumps the black pawn on 4,4.
			host.move(0, 2, 2, 3, 3);
			host.move(1, 5, 5, 4, 4);
			host.move(0, 3, 3, 5, 5);
			FrameLayout black = host.layout(1);
			waitFor("the history", () -> black.listMoveHistory.getRowCount() == 2);
			// Each row holds a move number and both sides' plies, so White's capture opens row 2
			// as "15x22".
			assertEquals("11-15  22-18", black.listMoveHistory.getValueAt(0, 1));
			assertEquals(" 2.", black.listMoveHistory.getValueAt(1, 0));
			assertEquals("15x22", black.listMoveHistory.getValueAt(1, 1));
			assertTrue(black.textGameStatus.getText().endsWith("[Draw: 98]"), black.textGameStatus.getText());
		}
	}

	@Test
	void drawIsAgreedOrPlayedToTheEnd() throws Exception
	{
		try (TestHost host = new TestHost("drawWhite", "drawBlack"))
		{
			FrameLayout white = host.layout(0), black = host.layout(1);
			host.startGame();
			run(white.drawTool::doClick);
			waitFor("the draw question", () -> black.game.bDialogDrawActive);
			press("OK");
			waitFor("the draw", () -> white.textGameStatus.getText().equals("Draw by agreement")
				&& black.textGameStatus.getText().equals("Draw by agreement"));
			assertTrue(white.game.isDraw() && black.game.isDraw());

			host.startGame();
			run(white.drawTool::doClick);
			waitFor("the draw question", () -> black.game.bDialogDrawActive);
			// "Play to the end" turns the draw button off on both sides, and the game stays
			// running at status 2.
			press("Play to the end");
			waitFor("play to the end", () -> white.game.bPlayToEnd && !white.drawTool.isEnabled());
			assertFalse(black.drawTool.isEnabled());
			assertEquals(2, white.game.getGameStatus());
		}
	}

	@Test
	void resignGivesTheOtherSideTheWin() throws Exception
	{
		try (TestHost host = new TestHost("winner", "resigner"))
		{
			host.startGame();
			FrameLayout white = host.layout(0), black = host.layout(1);
			// The resigning player is Black, and both windows show the win for White.
			run(black.resignTool::doClick);
			waitFor("the resignation", () -> white.textGameStatus.getText().equals("Black resigned. White wins")
				&& black.textGameStatus.getText().equals("Black resigned. White wins"));
			assertTrue(white.game.isWhiteWin());
			assertTrue(white.startGameTool.isEnabled() && !white.resignTool.isEnabled());
		}
	}

	@Test
	void clocksRunForTheSideToMoveUntilAFlagFalls() throws Exception
	{
		try (TestHost host = new TestHost("clockWhite", "clockBlack"))
		{
			host.startGame();
			FrameLayout white = host.layout(0), black = host.layout(1);
			// White's clock runs first while Black's stays at 600 seconds, which shows on the
			// display as 00:09:5x.
			waitFor("white's clock", () -> white.game.timeCountLeftWhite <= 598);
			assertTrue(white.game.timeCountLeftBlack >= 600);
			assertTrue(white.textPlayerWhiteTime.getText().startsWith("00:09:5"));
			// With one second left, White's flag falls on the next clock tick, and the result
			// reaches the other window.
			run(() -> white.game.timeCountLeftWhite = 1);
			waitFor("the flag", () -> white.textGameStatus.getText().equals("Black wins on time"));
			waitFor("the flag on the other window", () -> black.textGameStatus.getText().equals("Black wins on time"));
		}
	}

	@Test
	void buttonsAndBoardMenuSwitchSoundViewAndAnimation() throws Exception
	{
		try (TestHost host = new TestHost("switcher"))
		{
			FrameLayout l = host.layout(0);
			// The button names the next action: after muting it reads "Mute" with the sound-off
			// icon.
			run(l.soundButton::doClick);
			assertEquals("Mute", l.soundButton.getText());
			assertEquals(l.soundOffIcon, l.soundButton.getIcon());
			// Turning sound back on plays the click, and the click shows as a line printed to
			// stdout.
			String out = TestHost.output(false, () -> { run(l.soundButton::doClick); return null; });
			assertEquals("Sound", l.soundButton.getText());
			assertTrue(out.contains("Sound: qnservice.checkers.sound.button_click"), out);

			popup(l, "Mute");
			assertFalse(l.game.soundManager.isSoundOn());
			// Nothing is printed to stdout while the Animation item is toggled.
			assertTrue(TestHost.output(false, () -> { popup(l, "Animation"); return null; }).isEmpty());
			assertFalse(l.bAnimationOn);
			popup(l, "2D Board");
			assertFalse(l.bBoardLayout2D);
			run(l.boardToggleButton::doClick);
			assertTrue(l.bBoardLayout2D);
		}
	}

	/**
	 * A right press at 20,20, marked as a popup trigger, opens the board menu; the item is then
	 * found by its text among the showing components and clicked.
	 */
	private static void popup(FrameLayout l, String item) throws Exception
	{
		run(() -> mouse(l.boardPanel2D, MouseEvent.MOUSE_PRESSED, new Point(20, 20), InputEvent.BUTTON3_DOWN_MASK, true));
		JMenuItem m = (JMenuItem)find(item, c -> c instanceof JMenuItem && item.equals(((JMenuItem)c).getText()));
		run(m::doClick);
	}

	@Test
	void observerWatchesTheRunningGameAndPlayersSeeObservers() throws Exception
	{
		try (TestHost host = new TestHost("watchedWhite", "watchedBlack"))
		{
			FrameLayout white = host.layout(0);
			assertTrue(white.observersBlankPanel.isVisible());
			assertEquals("Nobody is watching. Invite your friends!", ((HelpPanel)white.observersBlankPanel).label.getText());
			host.startGame();
			host.move(0, 2, 2, 3, 3);
			// The watcher joins after a move has been played, so the move must reach the watcher's
			// window along with the running game.
			host.join("watcher");
			FrameLayout observer = host.layout(2);
			waitFor("the running game", () -> observer.game.getGameStatus() == 2
				&& observer.game.checkersBoard.getPiece((byte)3, (byte)3) == CheckersBoard.WHITE_PAWN);
			assertTrue(observer.bYouObserver && !observer.startGameTool.isEnabled());
			host.move(1, 5, 5, 4, 4);

			waitFor("the observer list", () -> white.observersList.getModel().getSize() == 1);
			PeerNodeComponent row = (PeerNodeComponent)white.observersList.getModel().getElementAt(0);
			assertEquals("watcher", row.getName());
			// The tooltip gives the name and the user number; the watcher is the third user to
			// join.
			assertEquals("watcher (user 3)", row.getToolTipText());
			assertFalse(white.observersBlankPanel.isVisible());

			// A right press on the first row of the list opens a contact popup whose item is
			// titled with the observer's name.
			run(() -> mouse(white.observersList, MouseEvent.MOUSE_PRESSED, new Point(5, 5), InputEvent.BUTTON3_DOWN_MASK, true));
			assertNotNull(find("the contact popup", c -> c instanceof JMenuItem && "watcher".equals(((JMenuItem)c).getText())));
			run(() -> mouse(white.whitePlayerIcon, MouseEvent.MOUSE_ENTERED, new Point(1, 1), 0, false));
			assertEquals("watchedWhite (user 1)", white.whitePlayerIcon.getToolTipText());
		}
	}

	@Test
	void ratingsFollowTheGameAndTheProfileIsKept() throws Exception
	{
		try (TestHost host = new TestHost("ratedWhite", "ratedBlack"))
		{
			host.startGame();
			FrameLayout white = host.layout(0), black = host.layout(1);
			// A non-null tooltip on the opponent's name shows that the opponent's profile has
			// arrived.
			waitFor("the profile", () -> white.textPlayerBlackName.getToolTipText() != null);
			assertTrue(white.textPlayerBlackName.getToolTipText().startsWith("Checkers"));
			run(white.resignTool::doClick);
			// White resigns, so ±16 in a game between equal ratings gives 984 and 1016.
			waitFor("the new ratings", () -> black.textPlayerWhiteRating.getText().equals("984") && black.textPlayerBlackRating.getText().equals("1016"));
			assertEquals("984", white.textPlayerWhiteRating.getText());
		}
		// A new host with the same user reads the saved profile; alone, the user sits as White
		// with the rating of 1016.
		try (TestHost host = new TestHost("ratedBlack"))
		{
			assertEquals("1016", host.layout(0).textPlayerWhiteRating.getText());
		}
	}

	@Test
	void boardsKeepTheirShapeAndNumbersNeedRoom() throws Exception
	{
		try (TestHost host = new TestHost("resizer"))
		{
			FrameLayout l = host.layout(0);
			assertTrue(l.bShowNumbers);
			assertEquals(l.boardPanel2D.getWidth(), l.boardPanel2D.getHeight());
			// At 560 by 380, the square number labels no longer fit, so they are turned off, and
			// the flat board stays square.
			run(() -> { l.skinFrame.setSize(560, 380); l.skinFrame.validate(); });
			waitFor("the small board", () -> !l.bShowNumbers);
			assertEquals(l.boardPanel2D.getWidth(), l.boardPanel2D.getHeight());
			run(l.boardToggleButton::doClick);
			run(() -> l.skinFrame.validate());
			Component board = l.board3D.imageBoardDisplay;
			// The perspective display keeps a width-to-height ratio of 5:3; 5 × height and 3 ×
			// width may differ by up to 5.
			assertEquals(5 * board.getHeight(), 3 * board.getWidth(), 5.0);
			assertNotEquals(0, board.getWidth());
		}
	}
}
