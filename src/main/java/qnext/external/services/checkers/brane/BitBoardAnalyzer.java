package qnext.external.services.checkers.brane;

import qnext.external.services.checkers.com.CheckersBoard;

/**
 * Move rules and evaluation over a shared CheckersBoard. Piece codes: 0 is empty, -1 and -2 are
 * first side (sideOf 1), 1 and 2 are second side. -2 and 2 are kings and may also move against
 * their side's direction. The first side moves toward higher y, the second toward lower y.
 */
public class BitBoardAnalyzer 
{
	// piece weights - used for position analysis, static values
	private static final short man_square_weights[] = {/*b0*/8,0,/*d0*/9,0,/*f0*/10,0,/*h0*/9,0,/*a1*/0,7,/*c1*/0,8,/*e1*/0,8,/*g1*/0,7,/*b2*/5,0,/*d2*/6,0,/*f2*/7,0,/*h2*/6,0,/*a3*/0,4,/*c3*/0,5,/*e3*/0,5,/*g3*/0,4,/*b4*/3,0,/*d4*/4,0,/*f4*/4,0,/*h4*/3,0,/*a5*/0,2,/*c5*/0,3,/*e5*/0,3,/*g5*/0,2,/*b6*/1,0,/*d6*/1,0,/*f6*/1,0,/*h6*/1,0,/*a7*/0,0,/*c7*/0,0,/*e7*/0,0,/*g7*/0,0};
	/**
	 * Both tables are indexed by square 0..63 and read only by analyzePosition: the first for
	 * squares holding 1, the second for squares holding 2. Every unlabelled entry is 0.
	 */
	private static final short king_square_weights[] = {/*b0*/10,0,/*d0*/10,0,/*f0*/10,0,/*h0*/10,0,/*a1*/0,1,/*c1*/0,1,/*e1*/0,1,/*g1*/0,1,/*b2*/1,0,/*d2*/3,0,/*f2*/3,0,/*h2*/2,0,/*a3*/0,2,/*c3*/0,3,/*e3*/0,3,/*g3*/0,1,/*b4*/1,0,/*d4*/4,0,/*f4*/4,0,/*h4*/2,0,/*a5*/0,2,/*c5*/0,3,/*e5*/0,3,/*g5*/0,1,/*b6*/1,0,/*d6*/1,0,/*f6*/1,0,/*h6*/1,0,/*a7*/0,0,/*c7*/0,0,/*e7*/0,0,/*g7*/0,0};

	// game board
	CheckersBoard board;
	// marked positions - if bDestinationPly[x][y] is true, the marked position is a valid position
	public boolean bSourcePly[][];
	/**
	 * Both grids are indexed [x][y]. setSourcePlies and setDestinationPlies clear them before
	 * marking.
	 */
	public boolean bDestinationPly[][];
	/**
	 * This counts the marks made since the last setDestinationPlies, which returns it.
	 */
	private int destinationCount;
	// kill piece
	public byte killedPiece;
	/**
	 * doMove resets killedPiece to 0 every time, but writes killedPieceX and killedPieceY only on
	 * a jump, so otherwise they keep an older capture's square.
	 */
	public byte killedPieceX;
	public byte killedPieceY;
	

	/**
	 * Constructor for <code>BitBoardAnalyzer</code>
	 */
	public BitBoardAnalyzer(CheckersBoard b) 
	{
		// The analyzer reads and changes this board instance directly.
		board = b;
		bSourcePly = new boolean[8][8];
		bDestinationPly = new boolean[8][8];
	}
		
//--------------------------------------------------------------------------------------------------------	
	private boolean canStepUpRight(byte x, byte y)
	{
		// cannot if in last row (y==7)
		if (y == 7) return false;
		
		// y == 7 is rejected first, so new_y stays within 0..7. With x in 0..7, 8 is the only
		// out-of-range new_x.
		byte new_x = (byte)(x + 1);
		byte new_y = (byte)(y + 1);
		
		// cannot if beyond last column (x==8)
		if (new_x == 8) return false;
		
		// cannot if a piece is in target position
		if (board.getPiece(new_x, new_y) != 0) return false;

		// can step up right
		return true;	
	}

//--------------------------------------------------------------------------------------------------------	
	private boolean canStepUpLeft(byte x, byte y)
	{
		// cannot if in last row (y==7)
		if (y == 7) return false;
		
		byte new_x = (byte)(x - 1);
		byte new_y = (byte)(y + 1);
		
		// cannot if beyond first column (x<0)
		if (new_x < 0) return false;
		
		// cannot if a piece is in target position
		if (board.getPiece(new_x, new_y) != 0) return false;

		// can step up left
		return true;	
	}	
//--------------------------------------------------------------------------------------------------------	
	private boolean canStepDownRight(byte x, byte y)
	{
		// cannot if in first row (y==0)
		if (y == 0) return false;
		
		byte new_x = (byte)(x + 1);
		byte new_y = (byte)(y - 1);
		
		// cannot if beyond last column (x==8)
		if (new_x == 8) return false;
		
		// cannot if a piece is in target position
		if (board.getPiece(new_x, new_y) != 0) return false;

		// can step down right
		return true;	
	}	
//--------------------------------------------------------------------------------------------------------	
	private boolean canStepDownLeft(byte x, byte y)
	{
		// cannot if in first row (y==0)
		if (y == 0) return false;
		
		byte new_x = (byte)(x - 1);
		byte new_y = (byte)(y - 1);
		
		// cannot if beyond first column (x<0)
		if (new_x < 0) return false;
		
		// cannot if a piece is in target position
		if (board.getPiece(new_x, new_y) != 0) return false;

		// can step down left
		return true;	
	}
//--------------------------------------------------------------------------------------------------------	
	private boolean canJumpUpRight(byte x, byte y, boolean bFirstSideMove)
	{
		// cannot if in the last two rows (y>=6)
		if (y >= 6) return false;
		
		// y >= 6 is rejected first, so both the jumped row and new_y stay within range.
		byte new_x = (byte)(x + 2);
		byte new_y = (byte)(y + 2);
		
		// cannot if beyond last column (x>=8)
		if (new_x >= 8) return false;
		
		// cannot if a piece is in target position
		byte new_piece; 
		// Order matters. The jumped square is tested for emptiness before sideOf is called,
		// because sideOf(0) returns 2 and would count an empty square as a second-side piece.
		if ((new_piece = board.getPiece(new_x, new_y)) != CheckersBoard.EMPTY) return false;

		// a piece must be in the jumped over position
		if ((new_piece = board.getPiece((byte)(x + 1), (byte)(y + 1))) == CheckersBoard.EMPTY) return false;

		// does it belong to opponent ?
		if ((sideOf(new_piece) == 2) && bFirstSideMove) return true;
		if ((sideOf(new_piece) == 1) && !bFirstSideMove) return true;
		
		return false;	
	}
	
//--------------------------------------------------------------------------------------------------------	
	private boolean canJumpUpLeft(byte x, byte y, boolean bFirstSideMove)
	{
		// cannot if in the last two rows (y>=6)
		if (y >= 6) return false;
		
		byte new_x = (byte)(x - 2);
		byte new_y = (byte)(y + 2);
		
		// cannot if beyond first column (x<0)
		if (new_x < 0) return false;
		
		// cannot if a piece is in target position
		byte new_piece; 
		if ((new_piece = board.getPiece(new_x, new_y)) != CheckersBoard.EMPTY) return false;

		// a piece must be in the jumped over position
		if ((new_piece = board.getPiece((byte)(x - 1), (byte)(y + 1))) == CheckersBoard.EMPTY) return false;

		// does it belong to opponent ?
		if ((sideOf(new_piece) == 2) && bFirstSideMove) return true;
		if ((sideOf(new_piece) == 1) && !bFirstSideMove) return true;
		
		return false;	
	}	
//--------------------------------------------------------------------------------------------------------	
	private boolean canJumpDownRight(byte x, byte y, boolean bFirstSideMove)
	{
		// cannot if in the first two rows (y<2)
		if (y < 2) return false;
		
		// y < 2 is rejected first, so both the jumped row and new_y stay at 0 or above.
		byte new_x = (byte)(x + 2);
		byte new_y = (byte)(y - 2);
		
		// cannot if beyond last column (x>=8)
		if (new_x >= 8) return false;
		
		// cannot if a piece is in target position
		byte new_piece; 
		if ((new_piece = board.getPiece(new_x, new_y)) != CheckersBoard.EMPTY) return false;

		// a piece must be in the jumped over position
		if ((new_piece = board.getPiece((byte)(x + 1), (byte)(y - 1))) == CheckersBoard.EMPTY) return false;

		// does it belong to opponent ?
		if ((sideOf(new_piece) == 2) && bFirstSideMove) return true;
		if ((sideOf(new_piece) == 1) && !bFirstSideMove) return true;
		
		return false;	
	}
//--------------------------------------------------------------------------------------------------------	
	private boolean canJumpDownLeft(byte x, byte y, boolean bFirstSideMove)
	{
		// cannot if in the first two rows (y<2)
		if (y < 2) return false;
		
		byte new_x = (byte)(x - 2);
		byte new_y = (byte)(y - 2);
		
		// cannot if beyond first column (x<0)
		if (new_x < 0) return false;
		
		// cannot if a piece is in target position
		byte new_piece; 
		if ((new_piece = board.getPiece(new_x, new_y)) != CheckersBoard.EMPTY) return false;

		// a piece must be in the jumped over position
		if ((new_piece = board.getPiece((byte)(x - 1), (byte)(y - 1))) == CheckersBoard.EMPTY) return false;

		// does it belong to opponent ?
		if ((sideOf(new_piece) == 2) && bFirstSideMove) return true;
		if ((sideOf(new_piece) == 1) && !bFirstSideMove) return true;
		
		return false;	
	}	
//--------------------------------------------------------------------------------------------------------	
	private boolean canCapture(byte x, byte y, boolean bFirstSideMove)
	{
		// Men jump only forward (up for the first side, down for the second). A king also tries
		// the other two directions. Returns at the first legal jump.
		byte piece = board.getPiece(x, y);
		
		if (bFirstSideMove)
		{
			if (canJumpUpRight(x, y,bFirstSideMove)) return true;
			if (canJumpUpLeft(x, y,bFirstSideMove)) return true;
			if (piece == CheckersBoard.WHITE_KING)
			{
				if (canJumpDownRight(x, y,bFirstSideMove)) return true;
				if (canJumpDownLeft(x, y,bFirstSideMove)) return true;
			}
		}
		else
		{
			if (canJumpDownRight(x, y,bFirstSideMove)) return true;
			if (canJumpDownLeft(x, y,bFirstSideMove)) return true;
			if (piece == CheckersBoard.BLACK_KING)
			{
				if (canJumpUpRight(x, y,bFirstSideMove)) return true;
				if (canJumpUpLeft(x, y,bFirstSideMove)) return true;				
			}
		}
		
		return false;	
	}	
	
//--------------------------------------------------------------------------------------------------------	
	// can the piece make a simple (non capturing) step
	private boolean canMove(boolean bFirstSideMove, byte x, byte y)
	{
		// Same direction rules as canCapture, applied to one-square steps.
		byte piece = board.getPiece(x, y);
		
		if (bFirstSideMove)
		{
			if (canStepUpRight(x, y)) return true;
			if (canStepUpLeft(x, y)) return true;
			if (piece == CheckersBoard.WHITE_KING)
			{
				if (canStepDownRight(x, y)) return true;
				if (canStepDownLeft(x, y)) return true;
			}
		}
		else
		{
			if (canStepDownRight(x, y)) return true;
			if (canStepDownLeft(x, y)) return true;
			if (piece == CheckersBoard.BLACK_KING)
			{
				if (canStepUpRight(x, y)) return true;
				if (canStepUpLeft(x, y)) return true;
			}
		}
		
		return false;
	}
	
//--------------------------------------------------------------------------------------------------------	
	private static int sideOf(byte piece)
	{
		// Everything else, including 0, reports side 2, so callers must rule out empty squares
		// first.
		if ((piece == CheckersBoard.WHITE_PAWN) || (piece == CheckersBoard.WHITE_KING)) return 1;
		return 2;
	}

//--------------------------------------------------------------------------------------------------------	
	public int setDestinationPlies(boolean bFirstSideMove, byte x, byte y)
	{
		// Marks and count start fresh. Capture is forced: when this piece can jump, only its jump
		// landings are marked, never its steps.
		clearDestinationPlies();
		destinationCount = 0;
		
		byte piece = board.getPiece(x, y); 
		
		// is capturing involved ?
		if (canCapture(x, y, bFirstSideMove))
		{
			// mark from moves that are forced for capturing
			if (bFirstSideMove)
			{
				// markDestination takes ints, so x + 2 needs no cast. The canJump checks already
				// keep each target within 0..7.
				if (canJumpUpRight(x, y,bFirstSideMove)) markDestination(x + 2, y + 2);
				if (canJumpUpLeft(x, y,bFirstSideMove)) markDestination(x - 2, y + 2);
				if (piece == CheckersBoard.WHITE_KING)
				{
					if (canJumpDownRight(x, y,bFirstSideMove)) markDestination(x + 2, y - 2);
					if (canJumpDownLeft(x, y,bFirstSideMove)) markDestination(x - 2, y - 2);
				}
			}
			else
			{
				if (canJumpDownRight(x, y,bFirstSideMove)) markDestination(x + 2, y - 2);
				if (canJumpDownLeft(x, y,bFirstSideMove)) markDestination(x - 2, y - 2);
				if (piece == CheckersBoard.BLACK_KING)
				{
					if (canJumpUpRight(x, y,bFirstSideMove)) markDestination(x + 2, y + 2);
					if (canJumpUpLeft(x, y,bFirstSideMove)) markDestination(x - 2, y + 2);
				}
			}
		}
		else
		{
			// set all moves that are possible
			if (bFirstSideMove)
			{
				if (canStepUpRight(x, y)) markDestination(x + 1, y + 1);
				if (canStepUpLeft(x, y)) markDestination(x - 1, y + 1);
				if (piece == CheckersBoard.WHITE_KING)
				{
					if (canStepDownRight(x, y)) markDestination(x + 1, y - 1);
					if (canStepDownLeft(x, y)) markDestination(x - 1, y - 1);
				}
			}
			else
			{
				if (canStepDownRight(x, y)) markDestination(x + 1, y - 1);
				if (canStepDownLeft(x, y)) markDestination(x - 1, y - 1);
				if (piece == CheckersBoard.BLACK_KING)
				{
					if (canStepUpRight(x, y)) markDestination(x + 1, y + 1);
					if (canStepUpLeft(x, y)) markDestination(x - 1, y + 1);
				}
			}
		}		
		return destinationCount;
	}
	
//--------------------------------------------------------------------------------------------------------	
	public void clearDestinationPlies()
	{
		for (byte x=0;x<8;x++)
			for (byte y=0;y<8;y++)
				bDestinationPly[x][y] = false;
	}
	
//--------------------------------------------------------------------------------------------------------	
	public int setSourcePlies(boolean bFirstSideMove, boolean bMoreKillingOnly, byte kill_x, byte kill_y)
	{
		//
		// Is there any capture ?
		//
		boolean bCanCapture = false;
		// First pass: can any piece of the side to move capture? It scans the whole board even
		// when bMoreKillingOnly is set, and leaves both loops at the first hit.
		for (byte x=0;x<8;x++)
		{
			for (byte y=0;y<8;y++)
			{
				byte piece;
				if ((piece = board.getPiece(x, y)) == CheckersBoard.EMPTY) continue;
				if ((sideOf(piece) == 2) && bFirstSideMove) continue;
				if ((sideOf(piece) == 1) && !bFirstSideMove) continue;
				
				if (canCapture(x, y, bFirstSideMove))
				{
					bCanCapture = true;
					break;
				}
			}
			if (bCanCapture) break;
		}
		
		clearSourcePlies();
		int count = 0;
		// Second pass. If any capture exists, only pieces that can capture are marked; otherwise
		// every piece with a step is marked. With bMoreKillingOnly only (kill_x, kill_y) is looked
		// at, so the count can be 0 when capturing pieces exist elsewhere.
		for (byte x=0;x<8;x++)
		{
			for (byte y=0;y<8;y++)
			{
				if (bMoreKillingOnly)
				{
					if (!((x == kill_x) && (y == kill_y))) continue;
				}
				
				// source point must be your color piece
				byte piece;
				if ((piece = board.getPiece(x, y)) == CheckersBoard.EMPTY) continue;
				if ((sideOf(piece) == 2) && bFirstSideMove) continue;
				if ((sideOf(piece) == 1) && !bFirstSideMove) continue;
				
				if (bCanCapture)
				{
					if (canCapture(x, y, bFirstSideMove))
					{
						bSourcePly[x][y] = true;
						count++;
					}
				}
				else
				{
					if (canMove(bFirstSideMove, x, y))
					{
						bSourcePly[x][y] = true;
						count++;
					}				
				}
			}
		}
		
		// 0 means the side has no move under these rules.
		return count;
	}
	
//--------------------------------------------------------------------------------------------------------	
	public void clearSourcePlies()
	{
		for (byte x=0;x<8;x++)
			for (byte y=0;y<8;y++)
				bSourcePly[x][y] = false;
	}
	
//--------------------------------------------------------------------------------------------------------	
	private void markDestination(int x, int y)
	{
		bDestinationPly[x][y] = true;
		destinationCount++;
	}
	
//--------------------------------------------------------------------------------------------------------	
	// material analysis, based on mat count only
	public final short analyzeMaterial()
	{
		// Sum of raw codes: a man counts 1 and a king 2, with the second side positive. Two
		// second-side kings and three first-side men give 2*2 - 3 = 1.
		int score = 0;
		for (byte x=0; x<64; x++)
		{
			score += board.square[x];			
		}
		return (short)score;
	}

//--------------------------------------------------------------------------------------------------------	
	// attack analysis, based on mat count, position and piece count
	public final short analyzeAttack()
	{
		// count kings of each side
		int total_black_count = 0;
		// Only kings are counted here: -2 as black, 2 as white.
		int total_white_count = 0;
		for (byte x=0;x<64;x++)
		{
			if (board.square[x] == -2) total_black_count++;
			if (board.square[x] == 2) total_white_count++;
		}
		
		// whites(players) have better advantages
		int score = total_white_count * 150;
		
		// The king count is passed as black_or_white. With no black kings the target search looks
		// for -1 men, otherwise for -2 kings. The search starts after square 0, so square 0 is
		// never found; if nothing is found the target stays 0.
		int target_square = findNextSquare(0, total_black_count);
		int scale = 1;
		if (total_black_count > 0)
		{
			// This is integer division: 5 white kings against 2 black give scale 2, so white kings
			// share each target in groups of two. Scale never drops below 1.
			scale = total_white_count / total_black_count;
		}
		
		if (scale < 1) scale = 1;
		
		int count = 0;
		for (byte x=0; x<64; x++)
		{
			if (board.square[x] == 2)
			{
				// find file and rank
				int from_file = columnOf(x);
				// columnOf(x) equals x % 8: x = 29 gives file 5, rank 3.
				int from_rank = x / 8;
				
				// After scale kings have used a target, the next one is looked up. If
				// findNextSquare finds none, the group keeps the last target.
				if (count >= scale)
				{
					target_square = findNextSquare(target_square, total_black_count); 
					count = 0;
				}
				count++;
				
				int to_file = columnOf(target_square);
				int to_rank = target_square / 8;
	
				int delta_file = (from_file>to_file) ? (from_file-to_file) : (to_file-from_file);
				int delta_rank = (from_rank>to_rank) ? (from_rank-to_rank) : (to_rank-from_rank);
				
				// A king diagonally next to its target gains 50. Any other king loses its squared
				// distance: deltas of 3 and 2 cost 9 + 4 = 13.
				if ((delta_file==delta_rank) && (delta_file==1))
					score += 50;
				else
				{
					score -= (delta_file * delta_file) + (delta_rank * delta_rank);
				}
			}
		}
		return (short)score;
	}	
//--------------------------------------------------------------------------------------------------------	
	public void doBackMove(byte piece, byte x1, byte y1, byte x2, byte y2, byte killed, byte killX, byte killY)
	{
		// restore kill piece
		if ((y2 - y1 == 2) || (y2 - y1 == -2))
		{
			// A two-row move is a jump. killed, killX and killY must be the values doMove left in
			// killedPiece, killedPieceX and killedPieceY.
			board.setPiece(killX, killY, killed);
		}
		
		// restore piece position
		board.setPiece(x1, y1, piece);
		board.setPiece(x2, y2, CheckersBoard.EMPTY);
	}	
	
//================================================================================================	
//======================================ENGINE====================================================	
	public boolean doMove(byte x1, byte y1, byte x2, byte y2, boolean bFirstSideMove)
	{
		// Move piece to new position
		byte piece = board.getPiece(x1, y1);
		killedPiece = 0;
		
		board.setPiece(x1, y1, CheckersBoard.EMPTY);
		
		// Either back row crowns a man: 1 becomes 2 and -1 becomes -2, whichever side moved. Kings
		// are written back unchanged.
		if ((y2 == 7) || (y2 == 0))
		{
			if (piece == CheckersBoard.BLACK_PAWN)
			{
				board.setPiece(x2, y2, CheckersBoard.BLACK_KING);
			}
			else if (piece == CheckersBoard.WHITE_PAWN)
			{
				board.setPiece(x2, y2, CheckersBoard.WHITE_KING);
			}
			else board.setPiece(x2, y2, piece);
		}
		else board.setPiece(x2, y2, piece);
		
		// see if kill move
		if ((y2 - y1 == 2) || (y2 - y1 == -2))
		{
			// The captured square is the midpoint: from (2,2) to (4,4) it is (3,3).
			byte kill_x = (byte)(x1 + (x2 - x1) / 2);
			byte kill_y = (byte)(y1 + (y2 - y1) / 2);
			killedPiece = board.getPiece(kill_x, kill_y);
			killedPieceX = kill_x;
			killedPieceY = kill_y;
			// The captured piece is removed before the follow-up check so it cannot be jumped a
			// second time.
			board.setPiece(kill_x, kill_y, CheckersBoard.EMPTY);
		
			// allow stacked kills: the same piece may capture again
			if (canCapture(x2, y2, bFirstSideMove))
			{
				// the turn is not over yet
				return false;
			}
		}		
		// Returns true when the turn is over. Returns false when the same piece at (x2, y2) can
		// still capture. The piece was placed and possibly crowned above, so that check already
		// uses its new value and king directions.
		return true;
	}
	
//--------------------------------------------------------------------------------------------------------	
	private int findNextSquare(int from, int black_or_white)
	{
		// In every no-hit case, including from == 63, the caller gets back from.
		if (from == 63) return from;
		
		if (black_or_white == 0) // search black
		{
			for (int x = from + 1; x < 64; x++)
			{
				if (board.square[x] == -1)
					return x;
			}
		}
		else
		{
			for (int x = from + 1; x < 64; x++)
			{
				if (board.square[x] == -2)
					return x;
			}
		}
		return from;
	}
		
	private static int columnOf(int value)
	{
		// This equals value % 8: 7 gives 8 % 8 = 0, so 7; 12 gives 13 % 8 = 5, minus 1 gives 4.
		int tmp = value + 1;
		tmp = tmp % 8;
			
		if (tmp == 0) tmp = 7;
		else
			tmp -= 1;
		
		return tmp;
	}
		
//--------------------------------------------------------------------------------------------------------	
	// Analyze position
	public final short analyzePosition()
	{
		// Squares holding -1 or -2 add nothing, so this score only rises with second-side pieces.
		int score = 0;
		for (byte x=0; x<64; x++)
		{
			if (board.square[x] == CheckersBoard.BLACK_PAWN)
			{
				score += man_square_weights[x];
			}
			else if (board.square[x] == CheckersBoard.BLACK_KING)
			{
				score += king_square_weights[x];
			}
		}
		return (short)score;
	}
}
