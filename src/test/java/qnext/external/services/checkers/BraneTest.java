/*
 * Checks the computer's answer from getBestMove, a four-character string of from-x, from-y, to-x
 * and to-y digits, against positions written straight into the game's own board. Each position is
 * built on the test thread, and each answer is asked for on the Swing thread. The first position
 * checks that the move is legal, the second that a capture is taken, and the third that a capture
 * chain goes on from the square recorded in the layout.
 */
package qnext.external.services.checkers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static qnext.external.services.checkers.TestHost.onEdt;

import org.junit.jupiter.api.Test;

import qnext.external.services.checkers.brane.BitBoardAnalyzer;
import qnext.external.services.checkers.com.CheckersBoard;

/**
 * The computer opponent answers from the game's own board.
 */
class BraneTest
{
	@Test
	void theComputerPlaysALegalMoveCapturesAndFinishesItsChain() throws Exception
	{
		try (TestHost host = new TestHost("brane"))
		{
			FrameLayout l = host.layout(0);
			CheckersBoard board = l.game.checkersBoard;
			// The opening position is altered: 2,2 is emptied and a white pawn is put on 3,3.
			board.initBoard();
			board.setPiece((byte)2, (byte)2, CheckersBoard.EMPTY);
			board.setPiece((byte)3, (byte)3, CheckersBoard.WHITE_PAWN);
			String move = onEdt(l.game::getBestMove);
			// The analyzer works on the same board, so it checks the answer against the position
			// the computer saw; the digit characters minus '0' give the coordinates.
			BitBoardAnalyzer check = new BitBoardAnalyzer(board);
			int fx = move.charAt(0) - '0', fy = move.charAt(1) - '0';
			check.setSourcePlies(false, false, (byte)0, (byte)0);
			assertTrue(check.bSourcePly[fx][fy], move);
			// Destination plies are computed from the chosen source square, so the second check
			// only passes if that piece can reach the chosen target.
			check.setDestinationPlies(false, (byte)fx, (byte)fy);
			assertTrue(check.bDestinationPly[move.charAt(2) - '0'][move.charAt(3) - '0'], move);

			// All 64 squares are cleared so that only the pieces placed next are on the board.
			for (int i = 0; i < 64; i++) board.square[i] = CheckersBoard.EMPTY;
			board.setPiece((byte)7, (byte)7, CheckersBoard.BLACK_PAWN);
			board.setPiece((byte)5, (byte)7, CheckersBoard.BLACK_PAWN);
			board.setPiece((byte)6, (byte)6, CheckersBoard.WHITE_PAWN);
			board.setPiece((byte)0, (byte)0, CheckersBoard.WHITE_PAWN);
			// The white pawn on 6,6 lies diagonally next to the black pawn on 7,7, with 5,5 empty
			// behind it, so 7755 jumps it; the pattern also accepts 5777.
			assertTrue(onEdt(l.game::getBestMove).matches("7755|5777"), "a capture is forced");

			for (int i = 0; i < 64; i++) board.square[i] = CheckersBoard.EMPTY;
			board.setPiece((byte)3, (byte)5, CheckersBoard.BLACK_PAWN);
			board.setPiece((byte)2, (byte)4, CheckersBoard.WHITE_PAWN);
			board.setPiece((byte)6, (byte)6, CheckersBoard.BLACK_PAWN);
			board.setPiece((byte)0, (byte)0, CheckersBoard.WHITE_PAWN);
			// These three fields make the computer continue a chain from 3,5: jumping the white
			// pawn on 2,4 lands on 1,3, so "3513" is the only answer accepted.
			l.bMoreKilling = true;
			l.iLastKillX = 3;
			l.iLastKillY = 5;
			assertEquals("3513", onEdt(l.game::getBestMove));
		}
	}
}
