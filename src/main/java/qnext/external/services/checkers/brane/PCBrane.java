package qnext.external.services.checkers.brane;

import qnext.external.services.checkers.FrameLayout;
import qnext.external.services.checkers.com.CheckersBoard;

/**
 * Class for PC player to engage and play the game
 * 
 */
public class PCBrane
{
	// frame layout contains all board / player information
	private FrameLayout frameLayout;
	
	// bit board analyzer
	private BitBoardAnalyzer analyzer;
	
	// game board
	private CheckersBoard board;
	
	// move list container
	private MoveList[] moveLists = null;
	// score for each root move
	private int[] rootScores;

	// current depth, and best move
	private int depth;
	/**
	 * This is a field, so getBestMove uses whatever value it still holds from an earlier call if
	 * neither search nor the tie-break sets it.
	 */
	private byte bestMoveIndex = 0;
		
	// max search depth
	private byte maxDepth = 4;


	/**
	 * Constructor for <code>PCBrane</code>
	 */
	public PCBrane(FrameLayout layout) 
	{
		frameLayout = layout;
		board = new CheckersBoard();
		analyzer = new BitBoardAnalyzer(board);	
		
		// Each depth gets its own MoveList, so depth must stay below 15. Lists and rootScores each
		// hold 100 moves.
		moveLists = new MoveList[15];
		for (byte i=0; i<15; i++)
		{
			moveLists[i] = new MoveList();
		}
		rootScores = new int[100];
	}

//-------------------------------------------------------------------------------------------
	public String getBestMove()
	{		
		// -100 is below anything search returns, so unvisited entries never pass the rootScores[i]
		// >= score test.
		for (byte i=0;i< 100;i++) rootScores[i] = -100;
				
		depth = 0;
		// After this pass best_score is the highest material after any single root move, before
		// any reply.
		int best_score = -64;
		
		// get the board
		board.copy(frameLayout.game.bitBoardAnalyzer.board);
		
		// collect the root moves
		boolean bMoreKillingOnly = frameLayout.bMoreKilling;
		byte kill_x, kill_y;
		kill_x = frameLayout.iLastKillX;
		kill_y = frameLayout.iLastKillY;
		MoveList moveList = new MoveList();
		int count = 0;
			
		// set all source points to be moved
		collectMoves:
		if (analyzer.setSourcePlies(false, bMoreKillingOnly, kill_x, kill_y) != 0)
		{
			for (byte i=0;i<8;i++)
			{
				for (byte j=0;j<8;j++)
				{
					if (analyzer.bSourcePly[i][j])
					{
						// A source with no destinations ends collection. The labelled break skips
						// setting moveList.count, which then stays 0.
						if (analyzer.setDestinationPlies(false, i, j) == 0) break collectMoves;
						// populate it
						for (byte x=0;x<8;x++)
							for (byte y=0;y<8;y++)
							{
								if (analyzer.bDestinationPly[x][y])
								{
									moveList.fromX[count] = i;
									moveList.fromY[count] = j;
									moveList.toX[count] = x;
									moveList.toY[count] = y;
									count++;						
								}
							}
					}
				}
			}		
			moveList.count = count;
		}


		for (byte i=0;i<moveList.count;i++)
		{			
			// restore board
			board.copy(frameLayout.game.bitBoardAnalyzer.board);
			int score;
			
			// do move and fetch the score
			analyzer.doMove(moveList.fromX[i], 
						moveList.fromY[i], moveList.toX[i], moveList.toY[i],
						false
			);
			
			score = analyzer.analyzeMaterial();
			
			// determine and track the best move
			if (best_score < score)
			{
				best_score = score;
			}
		}		

		// restore board
		board.copy(frameLayout.game.bitBoardAnalyzer.board);
		
		// now search base on best move
		int score = search(
			false,
			frameLayout.bMoreKilling, 
			frameLayout.iLastKillX, frameLayout.iLastKillY
		);
		int best_move_score;
		
		// When search's result equals the one-ply best, root moves scoring at least that much are
		// re-ranked by analyzeAttack. Among equal attack scores the later index wins.
		if (best_score == score)
		{
			// among the best scored root moves, remember the one with the highest attack score
			best_move_score = -10000;
			
			for (byte i=0;i<moveLists[0].count;i++)
			{
				if (rootScores[i] >= score)
				{
					// restore board
					board.copy(frameLayout.game.bitBoardAnalyzer.board);
					
					analyzer.doMove(moveLists[0].fromX[i], 
								moveLists[0].fromY[i], 
								moveLists[0].toX[i], 
								moveLists[0].toY[i], 
								false
					);
					
					short attack_score = analyzer.analyzeAttack();
					
					best_move_score = Math.max(best_move_score, attack_score);
					
					// determine and track the best move
					if (best_move_score == attack_score)
					{
						bestMoveIndex = i;
					}
				}
			}	
			
		}
		
		byte fromX = moveLists[0].fromX[bestMoveIndex];
		byte fromY = moveLists[0].fromY[bestMoveIndex];
		byte toX = moveLists[0].toX[bestMoveIndex];
		byte toY = moveLists[0].toY[bestMoveIndex];
		
		// Four single digits: from x, from y, to x, to y. (2,5) to (3,4) gives "2534".
		String move = "";
		move += Integer.toString(fromX,10);
		move += Integer.toString(fromY,10);
		move += Integer.toString(toX,10);
		move += Integer.toString(toY,10);

		return move;
	}


//-------------------------------------------------------------------------------------------
	private int search(boolean bFirstSideMove, boolean bMoreKillingOnly, byte kill_x, byte kill_y)
	{
		// Minimax over material: the second side maximizes and the first side minimizes, each
		// starting from its worst value of ±64. depth is a field, raised before each recursive
		// call and lowered after it.
		int score;
		short best_positional_score;
		
		// worst score for the side to move
		if (bFirstSideMove)
		{
			score = 64;
			best_positional_score = 2400;
		}
		else
		{
			score = -64;
			best_positional_score = -2400;
		}
		
		// maximum depth check
		// totally skip maxDepth if moreKilling flag show up, we need more level for capturing pieces
		boolean bGoToMaxDepth = true;
	
		// Cut-off happens only at second-side nodes deeper than maxDepth and outside a capture
		// chain. There each move is scored by material right after it is made. First-side nodes
		// always recurse.
		if ((depth > maxDepth) && !bMoreKillingOnly && !bFirstSideMove) bGoToMaxDepth = false;

		//
		// Generate moves
		//
		// set all source points to be moved
		if (analyzer.setSourcePlies(bFirstSideMove, bMoreKillingOnly, kill_x, kill_y) == 0)
		{
			moveLists[depth].count = 0;
		}
		else
		{
			int count = 0;
			for (byte i=0;i<8;i++)
			{
				for (byte j=0;j<8;j++)
				{
					if (analyzer.bSourcePly[i][j])
					{
						if (analyzer.setDestinationPlies(bFirstSideMove, i, j) == 0) continue;
						// populate it
						for (byte x=0;x<8;x++)
							for (byte y=0;y<8;y++)
							{
								if (analyzer.bDestinationPly[x][y])
								{
									moveLists[depth].fromX[count] = i;
									moveLists[depth].fromY[count] = j;
									moveLists[depth].toX[count] = x;
									moveLists[depth].toY[count] = y;

									count++;						
								}
							}
					}
				}
			}		
			moveLists[depth].count = count;
		}
		
		//
		// do move and search
		//
		for (byte i=0;i<moveLists[depth].count;i++)
		{
			byte movToX = moveLists[depth].toX[i];
			byte movToY = moveLists[depth].toY[i];
			// The piece is read before doMove so doBackMove can restore it, undoing any crowning.
			byte piece = board.getPiece(moveLists[depth].fromX[i], moveLists[depth].fromY[i]);

			// do the move
			boolean bStackedKill;
			
			// doMove returns true when the turn is over. False means the same piece must keep
			// capturing, so the next level keeps the side and is limited to (movToX, movToY).
			bStackedKill = analyzer.doMove(moveLists[depth].fromX[i], 
						moveLists[depth].fromY[i], moveLists[depth].toX[i], moveLists[depth].toY[i],
						bFirstSideMove
			);
			
			byte killed = analyzer.killedPiece;
			byte killX = analyzer.killedPieceX;
			byte killY = analyzer.killedPieceY;
			
			byte fromX = moveLists[depth].fromX[i];
			byte fromY = moveLists[depth].fromY[i];
			byte toX = moveLists[depth].toX[i];
			byte toY = moveLists[depth].toY[i];
			
			// ------------------------------------------------------------
			//
			// is the move repetitive for last 3 moves ?
			//
			boolean bRepetitiveMove = false;
			int iStoreMovesCount = frameLayout.iMovesCount;
			
			int count = frameLayout.getRepetitionMovesCount();
			
			//
			// we need to add move temporary
			//
			int idx = frameLayout.iMovesCount;
			// The move is written into the game history only long enough for isBackMove to compare
			// it with the entry two plies back. The count is restored below, so every depth is
			// checked against the real game, not the searched line.
			frameLayout.iMovesFromX[idx] = fromX;
			frameLayout.iMovesFromY[idx] = fromY;
			frameLayout.iMovesToX[idx] = toX;
			frameLayout.iMovesToY[idx] = toY;
			
			frameLayout.iMovesCount++;

			if (count >= 2)
			{
				if (frameLayout.isBackMove(frameLayout.iMovesCount-1, frameLayout.iMovesCount-3))
				{
					bRepetitiveMove = true;
				}
			}
			frameLayout.iMovesCount = iStoreMovesCount;
			
			// ------------------------------------------------------------
			int move_score;
			if (bRepetitiveMove)
			{
				move_score = 0;
			}
			else if (bGoToMaxDepth)
			{		
				// search next level
				depth++;
				if (bStackedKill)
				{
					// switch side, and reset the more killing flag
					move_score = search(!bFirstSideMove,
							false, (byte) 0, (byte) 0
					);
				}
				else
				{
					// more killing, keep same side
					move_score = search(bFirstSideMove,
										true, movToX, movToY
									);
				}
				depth--;
			}
			else
			{
				move_score = analyzer.analyzeMaterial();
			}
			
			if (bFirstSideMove)
			{
				// first side keeps the lowest score
				score = Math.min(score, move_score);
			}
			else
			{
				// second side keeps the highest score and remembers the best move
				// compare position score
				short positional_score = analyzer.analyzePosition();
				
				if (score < move_score)
				{
					best_positional_score = positional_score;
					if (depth == 0)
					{
						bestMoveIndex = i;
					}
					
					if ((depth == 0) && (score == 64))
					{
						return score;
					}
					score = move_score;
				}
				else if (score == move_score)
				{
					// if score is same, check positional score to see better ?
					if (positional_score > best_positional_score)
					{
						best_positional_score = positional_score;
						if (depth == 0)
						{
							bestMoveIndex = i;
						}
					}
				}
			}

			// restore the board
			analyzer.doBackMove(piece, 
						 moveLists[depth].fromX[i], moveLists[depth].fromY[i],
						 moveLists[depth].toX[i], moveLists[depth].toY[i], 
						 killed, killX, killY
						);
			
			// remember the score
			if (depth == 0) rootScores[i] = move_score;
		}
		
		return score;
	}
	
}
