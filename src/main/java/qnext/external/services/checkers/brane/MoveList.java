package qnext.external.services.checkers.brane;

/**
 * List of moves (from and to squares) generated for one search level
 */

final class MoveList 
{
	byte[] fromX;
	byte[] toX;
	
	byte[] fromY;
	byte[] toY;
	
	int count = 0;
	
//--------------------------------------------------------------------------------------------------------	
	public MoveList()
	{
		// Fixed room for 100 moves per level; count is the number of valid entries.
		fromX = new byte[100];
		toX = new byte[100];

		fromY = new byte[100];
		toY = new byte[100];	
		count = 0;
	}
}
