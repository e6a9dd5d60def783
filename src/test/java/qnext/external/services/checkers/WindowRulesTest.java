/*
 * Sets a game window's state directly, then checks the rules it rests on: the move history, draw
 * detection, message holding during a player-list rebuild, and how the observer list model
 * shrinks. Plies are written straight into the layout's move arrays, so no game needs to be
 * played. Each step runs on the Swing thread.
 */
package qnext.external.services.checkers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static qnext.external.services.checkers.TestHost.onEdt;
import static qnext.external.services.checkers.TestHost.run;

import javax.swing.JList;

import org.junit.jupiter.api.Test;

import qnext.external.services.checkers.com.CheckersBoard;
import qnext.services.peernode.PeerNodeComponent;

/**
 * The history, draw rules, message holding and observer list that a game window rests on.
 */
class WindowRulesTest
{
	/**
	 * Fills the four parallel coordinate arrays in order and sets iMovesCount, so the history and
	 * repetition code read exactly these plies.
	 */
	private static void plies(FrameLayout l, int[][] plies)
	{
		for (int i = 0; i < plies.length; i++)
		{
			l.iMovesFromX[i] = plies[i][0];
			l.iMovesFromY[i] = plies[i][1];
			l.iMovesToX[i] = plies[i][2];
			l.iMovesToY[i] = plies[i][3];
		}
		l.iMovesCount = plies.length;
	}

	@Test
	void historyWritesCaptureChainsOnOneLine() throws Exception
	{
		try (TestHost host = new TestHost("history"))
		{
			FrameLayout l = host.layout(0);
			run(() -> {
				// After 11-15, Black's 5,5 to 3,3 and 3,3 to 1,1 form one chain, written as
				// "22x15x8" on White's line; 2,0 to 3,1 starts row 2 as "3-7".
				plies(l, new int[][] { { 2, 2, 3, 3 }, { 5, 5, 3, 3 }, { 3, 3, 1, 1 }, { 2, 0, 3, 1 } });
				l.refreshMoveHistory();
			});
			assertEquals(2, l.listMoveHistory.getRowCount());
			assertEquals("11-15  22x15x8", l.listMoveHistory.getValueAt(0, 1));
			assertEquals("3-7", l.listMoveHistory.getValueAt(1, 1));
			assertEquals(1, l.iLineCount);
			// A 50-move draw can't be claimed with iLineCount at 1, but can be at 99.
			assertFalse(l.isCanClaim50MovesDraw());
			l.iLineCount = 99;
			assertTrue(l.isCanClaim50MovesDraw());
		}
	}

	@Test
	void gamesEndOnNoMoveRepetitionFiftyAndMaxMoves() throws Exception
	{
		try (TestHost host = new TestHost("draws"))
		{
			host.startGame();
			FrameLayout l = host.layout(0);
			assertEquals("Black wins", onEdt(() -> { l.game.updateGameResult(0); return l.textGameStatus.getText(); }));

			int[] a = { 2, 2, 3, 3 }, b = { 5, 5, 4, 4 }, a2 = { 3, 3, 2, 2 }, b2 = { 4, 4, 5, 5 };
			// The first four plies go out and come back; repeating a and b counts as 2.
			assertEquals(2, onEdt(() -> { plies(l, new int[][] { a, b, a2, b2, a, b }); return l.getRepetitionMovesCount(); }));
			assertEquals("Draw by repetition", onEdt(() -> {
				// Ten plies make the loop longer, and updateGameResult(5) then reports a draw by
				// repetition.
				plies(l, new int[][] { a, b, a2, b2, a, b, a2, b2, a, b });
				l.game.updateGameResult(5);
				return l.textGameStatus.getText();
			}));

			assertEquals("Draw(50 Moves)", onEdt(() -> {
				plies(l, new int[][] { a });
				l.game.gameStatus = 2;
				for (int i = 0; i < 64; i++) l.game.checkersBoard.square[i] = CheckersBoard.EMPTY;
				// With only two kings, setDrawCounts starts the 50-move count, and the status
				// shows "[Moves: 50]" for iLineCount 10.
				l.game.checkersBoard.setPiece((byte)0, (byte)0, CheckersBoard.WHITE_KING);
				l.game.checkersBoard.setPiece((byte)7, (byte)7, CheckersBoard.BLACK_KING);
				l.iLineCount = 10;
				l.textGameStatus.setText("");
				l.setDrawCounts();
				assertTrue(l.b50MovesForDrawStarted);
				assertEquals("      [Moves: 50]", l.textGameStatus.getText());
				// At iLineCount 60, with the count started, the result is the 50-move draw.
				l.iLineCount = 60;
				l.game.updateGameResult(5);
				return l.textGameStatus.getText();
			}));

			assertEquals("Draw(300 Moves)", onEdt(() -> {
				// With the 50-move flag off, an iLineCount of 300 ends the game at the 300-move
				// limit.
				l.b50MovesForDrawStarted = false;
				l.iLineCount = 300;
				l.game.updateGameResult(5);
				return l.textGameStatus.getText();
			}));
		}
	}

	@Test
	void messagesWaitWhileThePlayerListIsRebuilt() throws Exception
	{
		try (TestHost host = new TestHost("hold"))
		{
			FrameLayout l = host.layout(0);
			MessagePollListener poll = new MessagePollListener(l);
			run(() -> {
				// The poll timer is stopped so that only the four manual calls below handle
				// messages, one per call.
				l.messagePollTimer.stop();
				for (String m : new String[] { "PlayCLR_", "PlNewCa_1", "BlaName_Computer,Computer" })
					l.game.messagesList.add(m);
				// "PlayCLR_" starts holding messages; while they are held, "PlNewCa_1" goes to the
				// pending list instead of being applied.
				poll.actionPerformed(null);
				assertTrue(l.holdMessages);
				poll.actionPerformed(null);
				assertEquals("PlNewCa_1", l.game.pendingMessagesList.getMessage(0));
				// The Black name message ends the hold; the next call replays the pending cancel
				// and empties the list.
				poll.actionPerformed(null);
				assertFalse(l.holdMessages);
				poll.actionPerformed(null);
				assertEquals(-1, l.game.pendingMessagesList.getFirstMessageIndex());
				assertEquals("hold cancelled the new game", l.textGameStatus.getText());
			});
		}
	}

	@Test
	void anObserverListThatShrinksDropsASelectionPastItsEnd() throws Exception
	{
		// No host is needed: the model is driven directly, on the Swing thread.
		PeerNodeListModel model = new PeerNodeListModel(null);
		JList list = onEdt(() -> new JList(model));
		run(() -> {
			model.setComponents(new PeerNodeComponent[3]);
			list.setSelectedIndex(2);
			// Shrinking from three entries to one leaves selection index 2 past the end, so the
			// list has no selection.
			model.setComponents(new PeerNodeComponent[1]);
		});
		assertEquals(-1, list.getSelectedIndex());
	}
}
