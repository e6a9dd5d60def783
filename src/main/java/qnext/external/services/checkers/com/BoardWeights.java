/*
 * Builds a fixed 8x8 table of eight int slots per square, indexed weights[x][y][slot]. The
 * constructor runs initWeights(true). initWeights first fills slots 2 and 3 row by row for every
 * x, then writes the other six slots square by square through setSquare. Its order array maps each
 * written position to a real index: identity for false, reversed for true. The same values
 * therefore land mirrored on both axes. Every call writes all 512 entries, so calling it again
 * with the other flag fully replaces the previous layout.
 */
package qnext.external.services.checkers.com;

/*package*/ final class BoardWeights
{
	// weights[x][y][type]
	// (x=0..7) (y=0..7)
	public int[][][] weights;

	public BoardWeights()
	{
		weights = new int[8][8][8];
		initWeights(true);
	}

	public final void initWeights(boolean bottom)
	{
		// order[i] is the real index used for position i. With bottom=true, order[7]=0, so
		// anything written at order[7] ends up at index 0.
		int[] order = new int[8];
		order[0] = 0;
		order[1] = 1;
		order[2] = 2;
		order[3] = 3;
		order[4] = 4;
		order[5] = 5;
		order[6] = 6;
		order[7] = 7;
		if (bottom)
		{
			order[0] = 7;
			order[1] = 6;
			order[2] = 5;
			order[3] = 4;
			order[4] = 3;
			order[5] = 2;
			order[6] = 1;
			order[7] = 0;
		}

		// map squares
		for (int xx = 0; xx < 8; xx++)
		{
			// cell y of each row
			weights[order[xx]][order[7]][2] = 23;
			// Slot 2 for this x across all eight y values. The list runs from order[7] to
			// order[0], so with bottom=false y=7 gets 23 and y=0 gets 284; with true it is the
			// reverse.
			weights[order[xx]][order[6]][2] = 55;
			weights[order[xx]][order[5]][2] = 89;
			weights[order[xx]][order[4]][2] = 124;
			weights[order[xx]][order[3]][2] = 161;
			weights[order[xx]][order[2]][2] = 200;
			weights[order[xx]][order[1]][2] = 241;
			weights[order[xx]][order[0]][2] = 284;

			// piece y of each row
			weights[order[xx]][order[7]][3] = 23;
			// Slot 3 follows the same per-row pattern as slot 2 with its own values, and it too is
			// identical for every x.
			weights[order[xx]][order[6]][3] = 54;
			weights[order[xx]][order[5]][3] = 87;
			weights[order[xx]][order[4]][3] = 124;
			weights[order[xx]][order[3]][3] = 160;
			weights[order[xx]][order[2]][3] = 199;
			weights[order[xx]][order[1]][3] = 239;
			weights[order[xx]][order[0]][3] = 284;
		}

		// Each group of eight calls covers one row position (order[7] down to order[0]) across all
		// eight columns, 64 calls in total. Example: with bottom=true the first call writes square
		// [7][0]; with false it writes square [0][7].
		setSquare(order[0], order[7], 102, 58, 106, 52, 30, 1);
		setSquare(order[1], order[7], 154, 59, 158, 52, 32, 1);
		setSquare(order[2], order[7], 210, 54, 212, 53, 30, 2);
		setSquare(order[3], order[7], 263, 56, 266, 53, 32, 3);
		setSquare(order[4], order[7], 318, 54, 318, 53, 30, 4);
		setSquare(order[5], order[7], 371, 57, 372, 53, 32, 5);
		setSquare(order[6], order[7], 425, 57, 426, 54, 30, 6);
		setSquare(order[7], order[7], 476, 61, 478, 54, 31, 7);

		setSquare(order[0], order[6], 94, 61, 98, 54, 33, 1);
		setSquare(order[1], order[6], 151, 59, 156, 54, 32, 1);
		setSquare(order[2], order[6], 205, 59, 209, 54, 33, 2);
		setSquare(order[3], order[6], 263, 55, 263, 54, 33, 3);
		setSquare(order[4], order[6], 317, 58, 319, 55, 33, 4);
		setSquare(order[5], order[6], 372, 57, 372, 55, 32, 5);
		setSquare(order[6], order[6], 426, 61, 428, 56, 32, 6);
		setSquare(order[7], order[6], 482, 58, 482, 56, 33, 7);

		setSquare(order[0], order[5], 90, 60, 93, 55, 34, 1);
		setSquare(order[1], order[5], 145, 63, 149, 55, 36, 1);
		setSquare(order[2], order[5], 204, 59, 206, 55, 35, 2);
		setSquare(order[3], order[5], 260, 59, 262, 55, 36, 3);
		setSquare(order[4], order[5], 318, 57, 318, 56, 35, 4);
		setSquare(order[5], order[5], 373, 61, 374, 56, 36, 5);
		setSquare(order[6], order[5], 429, 60, 431, 57, 35, 6);
		setSquare(order[7], order[5], 485, 63, 488, 57, 36, 7);

		setSquare(order[0], order[4], 82, 64, 86, 56, 37, 1);
		setSquare(order[1], order[4], 142, 63, 147, 56, 35, 1);
		setSquare(order[2], order[4], 199, 63, 202, 56, 37, 2);
		setSquare(order[3], order[4], 260, 58, 261, 56, 36, 3);
		setSquare(order[4], order[4], 317, 61, 319, 57, 37, 4);
		setSquare(order[5], order[4], 375, 60, 377, 57, 36, 5);
		setSquare(order[6], order[4], 432, 64, 434, 58, 38, 6);
		setSquare(order[7], order[4], 489, 63, 492, 58, 37, 7);

		setSquare(order[0], order[3], 77, 64, 81, 57, 38, 1);
		setSquare(order[1], order[3], 135, 66, 139, 57, 39, 1);
		setSquare(order[2], order[3], 198, 61, 200, 57, 38, 2);
		setSquare(order[3], order[3], 257, 62, 259, 58, 39, 3);
		setSquare(order[4], order[3], 319, 60, 321, 58, 39, 4);
		setSquare(order[5], order[3], 377, 63, 379, 58, 39, 5);
		setSquare(order[6], order[3], 436, 62, 437, 59, 38, 6);
		setSquare(order[7], order[3], 495, 66, 497, 60, 39, 7);

		// In these last three groups the final argument for column position 0 drops from 1 to 0.
		// In every group, positions 1 through 7 get their own position number.
		setSquare(order[0], order[2], 66, 72, 70, 61, 42, 0);
		setSquare(order[1], order[2], 132, 66, 138, 61, 41, 1);
		setSquare(order[2], order[2], 192, 66, 196, 61, 42, 2);
		setSquare(order[3], order[2], 256, 62, 257, 61, 41, 3);
		setSquare(order[4], order[2], 316, 66, 318, 62, 42, 4);
		setSquare(order[5], order[2], 379, 64, 379, 62, 41, 5);
		setSquare(order[6], order[2], 439, 67, 440, 62, 42, 6);
		setSquare(order[7], order[2], 500, 65, 502, 62, 41, 7);

		setSquare(order[0], order[1], 63, 70, 66, 62, 43, 0);
		setSquare(order[1], order[1], 124, 70, 128, 62, 45, 1);
		setSquare(order[2], order[1], 191, 66, 194, 62, 42, 2);
		setSquare(order[3], order[1], 253, 66, 256, 62, 45, 3);
		setSquare(order[4], order[1], 319, 63, 318, 63, 44, 4);
		setSquare(order[5], order[1], 380, 68, 382, 64, 45, 5);
		setSquare(order[6], order[1], 442, 67, 445, 64, 44, 6);
		setSquare(order[7], order[1], 505, 71, 507, 64, 45, 7);

		setSquare(order[0], order[0], 51, 76, 56, 64, 47, 0);
		setSquare(order[1], order[0], 121, 72, 124, 64, 45, 1);
		setSquare(order[2], order[0], 185, 70, 188, 64, 46, 2);
		setSquare(order[3], order[0], 253, 67, 254, 64, 47, 3);
		setSquare(order[4], order[0], 317, 69, 319, 64, 47, 4);
		setSquare(order[5], order[0], 382, 68, 385, 64, 47, 5);
		setSquare(order[6], order[0], 446, 72, 448, 65, 47, 6);
		setSquare(order[7], order[0], 510, 70, 513, 65, 46, 7);
	}

	/**
	 * Slot mapping: cellX goes to 0, width to 5, pieceX to 1, unused to 4, height to 6 and tile
	 * to 7. Slots 2 and 3 are left as they are.
	 */
	private void setSquare(int x, int y, int cellX, int width, int pieceX, int unused, int height, int tile)
	{
		// Together with the per-row loop in initWeights, which writes slots 2 and 3, this fills
		// all eight slots of the square.
		weights[x][y][0] = cellX;
		weights[x][y][5] = width;
		weights[x][y][1] = pieceX;
		weights[x][y][4] = unused;
		weights[x][y][6] = height;
		weights[x][y][7] = tile;
	}
}
