package qnext.external.services.checkers.com;

/**
 * Board stored as 64 bytes, indexed y*8+x. Negative values are white, positive values are black,
 * and magnitude 2 is a king.
 */
public class CheckersBoard
{
   static public final byte EMPTY = 0;
   static public final byte WHITE_PAWN = -1;
   static public final byte WHITE_KING = -2;
   static public final byte BLACK_PAWN = 1;
   static public final byte BLACK_KING = 2;

   public byte[] square = new byte[64]; //Black = 1, White = -1, Empty = 0

   public byte getPiece(byte x, byte y)
   {
      // Index y*8+x, e.g. x=3, y=2 gives 19. A column or row outside 0..7 is off the board and
      // reads as EMPTY.
      byte i = (byte)((y << 3) + x);
      if ( x < 0 || x > 7 || y < 0 || y > 7 )
          return EMPTY;  //OUT OF RANGE
      return square[i];
   }

   public void setPiece(byte x, byte y, byte piece)
   {
      byte i = (byte)((y << 3) + x);
      // Writes off the board are dropped without notice.
      if ( x >= 0 && x < 8 && y >= 0 && y < 8 ) square[i] = piece;
   }

   public void initBoard() 
   {
      byte x, y;

      for (byte i = 0; i < 64; i++) {
         square[i] = EMPTY;
      }

      square[59] = BLACK_KING;
      square[32] = BLACK_KING;
      square[57] = WHITE_KING;

      for (byte i = 0; i < 64; i++) {
         square[i] = EMPTY;
      }

      // Populate White Pawn
      for (x = 0; x < 8; x++) {
         // White pawns fill the dark squares of rows 0..2 and black pawns those of rows 5..7: 4
         // per row, 12 per side.
         for (y = 0; y < 3; y++) {
            if (isDarkSquare(x, y)) {
               square[(byte) ((y << 3) + x)] = WHITE_PAWN;
            }
         }
      }

      // Populate Black Pawn
      for (x = 0; x < 8; x++) {
         for (y = 5; y < 8; y++) {
            if (isDarkSquare(x, y)) {
               square[(byte) ((y << 3) + x)] = BLACK_PAWN;
            }
         }
      }
   }

   //================================================================
   // Name:        isDarkSquare
   // Purpose:     Given square coordinates determine if square is dark
   // Parameters:  x, y - column and row of the square
   //================================================================
   private static boolean isDarkSquare(byte x, byte y) {

      // Must match the dark-square rule used by Board2D and Board3D.
      if ( ((x + y) % 2) == 0 )
          return true;
      return false;
   }

   /**
    * Copies the 64 values, so the two boards do not share a square array.
    */
   public void copy(CheckersBoard fromBoard)
   {
      for (byte i = 0; i < 64; i++) {
         square[i] = fromBoard.square[i];
      }
   }
}
