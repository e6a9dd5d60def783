/*
 * Checks the analyzer's move rules by placing pieces on a real CheckersBoard and reading back the
 * counts that the ply setters return and the boolean grids, indexed [x][y], that they fill. JUnit
 * builds a fresh board and analyzer for each test, and the analyzer is handed that board, so each
 * place() is seen by its next call.
 */
package qnext.external.services.checkers.brane;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import qnext.external.services.checkers.com.CheckersBoard;

/**
 * The rules the game and the computer play by. White moves first, towards higher rows.
 */
class RulesTest
{
	/**
	 * Side arguments for the analyzer calls: true plays white and false plays black.
	 */
	static final boolean WHITE = true, BLACK = false;

	private final CheckersBoard board = new CheckersBoard();
	private final BitBoardAnalyzer analyzer = new BitBoardAnalyzer(board);

	private void place(int x, int y, byte piece)
	{
		board.setPiece((byte)x, (byte)y, piece);
	}

	private void empty()
	{
		// Writes the 64 squares directly, so no piece survives from initBoard or an earlier
		// placement.
		for (int i = 0; i < 64; i++) board.square[i] = CheckersBoard.EMPTY;
	}

	@Test
	void menStepForwardOnly()
	{
		empty();
		place(3, 3, CheckersBoard.WHITE_PAWN);
		// A white man at (3,3) reaches (2,4) and (4,4), both one row higher; the black man below
		// reaches (2,2) and (4,2), one row lower.
		assertEquals(2, analyzer.setDestinationPlies(WHITE, (byte)3, (byte)3));
		assertTrue(analyzer.bDestinationPly[2][4] && analyzer.bDestinationPly[4][4]);
		place(3, 3, CheckersBoard.BLACK_PAWN);
		assertEquals(2, analyzer.setDestinationPlies(BLACK, (byte)3, (byte)3));
		assertTrue(analyzer.bDestinationPly[2][2] && analyzer.bDestinationPly[4][2]);
	}

	@Test
	void captureIsForced()
	{
		board.initBoard();
		place(3, 3, CheckersBoard.WHITE_PAWN);
		place(4, 4, CheckersBoard.BLACK_PAWN);
		place(5, 5, CheckersBoard.EMPTY);
		// Initial position plus one capture chance: only the man at (3,3) may move, and only by
		// jumping (4,4) to land on (5,5), never by a plain step.
		assertEquals(1, analyzer.setSourcePlies(WHITE, false, (byte)0, (byte)0));
		assertTrue(analyzer.bSourcePly[3][3]);
		assertEquals(1, analyzer.setDestinationPlies(WHITE, (byte)3, (byte)3));
		assertTrue(analyzer.bDestinationPly[5][5]);
	}

	@Test
	void aJumpThatCanGoOnKeepsTheTurn()
	{
		empty();
		place(1, 1, CheckersBoard.WHITE_PAWN);
		place(2, 2, CheckersBoard.BLACK_PAWN);
		place(4, 4, CheckersBoard.BLACK_PAWN);
		// The first jump returns false because a second jump over (4,4) is still open, while the
		// jumped man is already gone; the second jump returns true, ending the turn.
		assertFalse(analyzer.doMove((byte)1, (byte)1, (byte)3, (byte)3, WHITE));
		assertEquals(CheckersBoard.EMPTY, board.getPiece((byte)2, (byte)2));
		assertEquals(1, analyzer.setSourcePlies(WHITE, true, (byte)3, (byte)3));
		assertTrue(analyzer.doMove((byte)3, (byte)3, (byte)5, (byte)5, WHITE));
		assertEquals(CheckersBoard.EMPTY, board.getPiece((byte)4, (byte)4));
	}

	@Test
	void aManOnTheFarRowIsCrownedAndKingsMoveBothWays()
	{
		empty();
		place(5, 6, CheckersBoard.WHITE_PAWN);
		place(2, 1, CheckersBoard.BLACK_PAWN);
		assertTrue(analyzer.doMove((byte)5, (byte)6, (byte)6, (byte)7, WHITE));
		assertEquals(CheckersBoard.WHITE_KING, board.getPiece((byte)6, (byte)7));
		assertTrue(analyzer.doMove((byte)2, (byte)1, (byte)1, (byte)0, BLACK));
		assertEquals(CheckersBoard.BLACK_KING, board.getPiece((byte)1, (byte)0));
		// The crowned black king at (1,0) can step to row 1, against a black man's direction; the
		// white king on open (3,3) has all four diagonals.
		assertEquals(2, analyzer.setDestinationPlies(BLACK, (byte)1, (byte)0));
		assertTrue(analyzer.bDestinationPly[0][1] && analyzer.bDestinationPly[2][1]);
		place(3, 3, CheckersBoard.WHITE_KING);
		assertEquals(4, analyzer.setDestinationPlies(WHITE, (byte)3, (byte)3));
	}

	@Test
	void aBlockedSideHasNoMove()
	{
		empty();
		place(0, 0, CheckersBoard.WHITE_PAWN);
		place(1, 1, CheckersBoard.BLACK_PAWN);
		place(2, 2, CheckersBoard.BLACK_PAWN);
		// White's only step (1,1) is taken and its jump lands on (2,2), also taken; each black man
		// still has an open step, giving 2.
		assertEquals(0, analyzer.setSourcePlies(WHITE, false, (byte)0, (byte)0));
		assertEquals(2, analyzer.setSourcePlies(BLACK, false, (byte)0, (byte)0));
	}

	@Test
	void squaresOffTheBoardReadEmptyAndTakeNoPiece()
	{
		empty();
		place(0, 1, CheckersBoard.BLACK_PAWN);
		assertEquals(CheckersBoard.EMPTY, board.getPiece((byte)8, (byte)0));
		assertEquals(CheckersBoard.EMPTY, board.getPiece((byte)1, (byte)-1));
		// From (9,0), an unchecked row-major index of 8 per row would give 9 + 0*8 = 1 + 1*8, the
		// index of (1,1); that square must stay empty.
		place(9, 0, CheckersBoard.WHITE_PAWN);
		assertEquals(CheckersBoard.EMPTY, board.getPiece((byte)1, (byte)1));
	}
}
