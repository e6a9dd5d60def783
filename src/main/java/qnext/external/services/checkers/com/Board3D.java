/*
 * Draws the board as one board image, with per-square piece and hint components placed over it by
 * Board8x8Layout3D. The constructor cuts eight square tiles and the piece tiles. setLayout3D must
 * run next, because it sets the orientation weights and creates every component the other methods
 * use. setBoardDiagram shows or hides the piece components from frame.game.checkersBoard, using a
 * per-square name cache. showSelectedSquare and clearDisplaySquares toggle the hint squares, which
 * stay hidden unless selected.
 */
package qnext.external.services.checkers.com;

import com.qnext.skin.Skin;

import javax.swing.ImageIcon;

import qnext.external.services.checkers.ACimages;
import qnext.external.services.checkers.FrameLayout;
import qnext.external.services.checkers.GameDefine;
import qnext.external.services.checkers.Ind;
import qnext.external.services.checkers.layout3dA.Board8x8Layout3D;

public class Board3D
{
   /**
    * Per-square weights filled by initWeights for the board orientation. Index 7 picks the square
    * tile, and indices 0 to 6 go into the hint square's name.
    */
   private BoardWeights orientation = null;

   private FrameLayout frame;

   public ACimages imageBoardDisplay = null;
   public ACimages[] imageDragPiece = null;
   public ACimages imageBoardSquare3D[][];
   public ACimages imageBoardSquare3DE[][];

   private ImageIcon[] boardIcon = null;

   private ImageIcon[][][] pieceIcons = null;

   /**
    * Indexed [tile][light/dark], with eight tiles.
    */
   private ImageIcon[][] squareIcons = null;

   public Board8x8Layout3D board8x8Layout3D = null;

   public Board3D(FrameLayout frameLayout)
   {
      frame = frameLayout;

      orientation = new BoardWeights();

      squareIcons = new ImageIcon[8][2];

      imageDragPiece = new ACimages[2];
      imageBoardSquare3D = new ACimages[8][8];
      imageBoardSquare3DE = new ACimages[8][8];

      boardIcon = new ImageIcon[1];
      pieceIcons = new ImageIcon[2][3][2];

      ImageIcon[] sheets = new ImageIcon[6];

      boardIcon[0] = Skin.findImage("Image.Checkers.Board.3D");

      sheets[0] = Skin.findImage("Image.Checkers.Squares.3D");

      // Both passes of i crop the same tile f of the eight-tile sheet, so the light and dark
      // entries are equal for any given tile.
      for (int i = 0; i < 2; i++) {
         for (int f = 0; f < 8; f++) {
            squareIcons[f][i] = SpriteCropper.cropTile(sheets[0], f, 8);
         }
      }
      // sheets[0] is reused for the pawn sheet once the squares have been cut. Tile t of each
      // six-tile sheet goes to color t % 2 and state t / 2.
      sheets[0] = Skin.findImage("Image.Checkers.3D.Pawn");
      sheets[1] = Skin.findImage("Image.Checkers.3D.King");

      for (int i = 0; i < 2; i++) {
         pieceIcons[0][0][i] = SpriteCropper.cropTile(sheets[i], 0, 6);
         pieceIcons[1][0][i] = SpriteCropper.cropTile(sheets[i], 1, 6);
         pieceIcons[0][1][i] = SpriteCropper.cropTile(sheets[i], 2, 6);
         pieceIcons[1][1][i] = SpriteCropper.cropTile(sheets[i], 3, 6);
         pieceIcons[0][2][i] = SpriteCropper.cropTile(sheets[i], 4, 6);
         pieceIcons[1][2][i] = SpriteCropper.cropTile(sheets[i], 5, 6);
      }
      board8x8Layout3D = new Board8x8Layout3D();
   }

   public void setLayout3D()
   {
      // The 3D layout goes directly on the container, with no separate panel or border.
      frame.boardContainer.setLayout(board8x8Layout3D);
      //
      // Add drag image.
      //
      imageDragPiece[0] = new ACimages(squareIcons[0][1], 0.9f, null, null);
      // The drag image starts hidden with square tile 0. It is the first child, so Swing paints it
      // above everything added later.
      imageDragPiece[0].setVisible(false);
      frame.boardContainer.add(imageDragPiece[0], null);

      board8x8Layout3D.setInvalidateDisable(false);
      frame.centerRectangleLayout3D.setInvalidateDisable(false);

      // The weights must be initialised here, before the loops below read them.
      orientation.initWeights(frame.bBoardBlackPlayer);

      //
      // Add Darken Board Image Board
      //
      for (int y=0; y<8; y++) {
         for (int x=0; x<8; x++)
         {
            // weights[x][y][7] selects one of the eight square tiles for this position; piece
            // squares use 0.95f.
            int k = orientation.weights[x][y][7];

            if (isDarkSquare(x, y)) {
               imageBoardSquare3D[x][y] = new ACimages(squareIcons[k][1], 0.95f, null, null);
            }
            else {
               imageBoardSquare3D[x][y] = new ACimages(squareIcons[k][0], 0.95f, null, null);
            }

            imageBoardSquare3D[x][y].setFocusable(true);
            imageBoardSquare3D[x][y].setVisible(true);

            frame.boardContainer.add(imageBoardSquare3D[x][y], null);
         }
      }
      //
      // Add Empty Square Image Board (Hint Squares).
      //
      for (int y=0; y<8; y++) {
         for (int x=0; x<8; x++)
         {
            // Hint squares use the same tile choice but 0.5f.
            int k = orientation.weights[x][y][7];

            if (isDarkSquare(x, y)) {
               imageBoardSquare3DE[x][y] = new ACimages(squareIcons[k][1], 0.5f, null, null);
            }
            else {
               imageBoardSquare3DE[x][y] = new ACimages(squareIcons[k][0], 0.5f, null, null);
            }

            // The name lists weights 1, 0, 3, 2, 6, 4 and 5 in that order, separated by commas and
            // ending in ";". Entry 7 is not included.
            String sArea = Integer.toString(orientation.weights[x][y][1]) + "," +
                Integer.toString(orientation.weights[x][y][0]) + "," +
                Integer.toString(orientation.weights[x][y][3]) + "," +
                Integer.toString(orientation.weights[x][y][2]) + "," +
                Integer.toString(orientation.weights[x][y][6]) + "," +
                Integer.toString(orientation.weights[x][y][4]) + "," +
                Integer.toString(orientation.weights[x][y][5]) + ";";

            imageBoardSquare3DE[x][y].setName(sArea);

            frame.boardContainer.add(imageBoardSquare3DE[x][y], null);

            // Hint squares start hidden; showSelectedSquare shows one only while it is selected.
            imageBoardSquare3DE[x][y].setVisible(false);
         }
      }
      // The board image is added after all the squares, so Swing paints it beneath them.
      imageBoardDisplay = new ACimages(boardIcon[0], 0.9f, null);
      frame.boardContainer.add(imageBoardDisplay, null);
      imageBoardDisplay.setVisible(true);

      // Listeners are set up only once both arrays are completely filled.
      frame.initSquareListeners3D();
   }

   /**
    * Hides every hint square, whatever its state.
    */
   public void clearDisplaySquares()
   {
      for (int x=0; x<8; x++) {
         for (int y=0; y<8; y++) {
            imageBoardSquare3DE[x][y].setVisible(false);
         }
      }
   }

   /**
    * Only negative coordinates return early; values above 7 must not reach the array lookups.
    */
   public void showSelectedSquare(boolean select, boolean showHint, boolean showPiece, byte x, byte y)
   {
      if (x < 0 || y < 0) {
         return;
      }

      int currentIndex = Ind.NORMAL;
      if (select) {
         currentIndex = Ind.SELECTED;
      }

      byte piece;
      // On an empty square with hints on, only the hint square changes: it is shown when selected
      // and hidden otherwise.
      if ((piece = frame.game.checkersBoard.getPiece(x, y)) == CheckersBoard.EMPTY && showHint) {
         if (currentIndex == Ind.SELECTED) {
            imageBoardSquare3DE[x][y].setVisible(true);
         }
         else {
            imageBoardSquare3DE[x][y].setVisible(false);
         }
         return;
      }

      int color = Ind.WHITE;
      if (frame.getPiceColor(piece) == GameDefine.WHITE) {
         color = Ind.WHITE;
      } else {
         color = Ind.BLACK;
      }
      if (piece != CheckersBoard.EMPTY && showPiece) {
         if (piece == CheckersBoard.WHITE_KING ||
             piece == CheckersBoard.BLACK_KING) {
            imageBoardSquare3D[x][y].setIcon(pieceIcons[color][currentIndex][1]);
         }
         else {
            imageBoardSquare3D[x][y].setIcon(pieceIcons[color][currentIndex][0]);
         }
         imageBoardSquare3D[x][y].updateUI();
      }

      // Dsplay DropHint -----------------------------------------------
      if (showHint && currentIndex == Ind.SELECTED) {
         imageBoardSquare3DE[x][y].setVisible(true);
      }
      // Hide the hint square
      else {
         imageBoardSquare3DE[x][y].setVisible(false);
      }
   }

   /**
    * When the result string is set, the losing side's pieces use the Ind.MARKER row of pieceIcons;
    * on a draw, both sides do.
    */
   public void setBoardDiagram()
   {
      String fullName = "";
      String sName = "";
      byte piece = 0;
      int colorWhite = Ind.NORMAL;
      int colorBlack = Ind.NORMAL;

      if (!frame.game.gameResolt.equals("")) {
         if (frame.game.isWhiteWin()) {
            // White win, Black hilite
            colorBlack = Ind.MARKER;
         }
         else if (frame.game.isBlackWin()) {
            // Black win, White hilite
            colorWhite = Ind.MARKER;
         }
         else if (frame.game.isDraw()) {
            // Draw, hilite both
            colorWhite = Ind.MARKER;
            colorBlack = Ind.MARKER;
         }
      }

      for (byte y=0; y<8; y++) {
         for (byte x=0; x<8; x++) {

            piece = frame.game.checkersBoard.getPiece(x, y);
            // The cache key is column, row and piece value; for example, x=3, y=2 with a black
            // king (2) gives "322".
            sName = Integer.toString(x) + Integer.toString(y);
            fullName = sName + Integer.toString(piece);

            // This is cashed check and piece is same as current board piece.
            if (frame.bRepaintAllSquares || imageBoardSquare3D[x][y].getName().compareTo(fullName) != 0) {

               imageBoardSquare3D[x][y].setName(fullName);

               // Empty squares are hidden, so only the board image beneath shows there.
               if (piece == CheckersBoard.EMPTY) {
                  imageBoardSquare3D[x][y].setVisible(false);
               }
               else {
                  imageBoardSquare3D[x][y].setVisible(true);
                  ImageIcon icon = null;
                  if (piece == CheckersBoard.WHITE_PAWN) {
                     icon = pieceIcons[0][colorWhite][0];
                  }
                  else if (piece == CheckersBoard.WHITE_KING) {
                     icon = pieceIcons[0][colorWhite][1];
                  }
                  else if (piece == CheckersBoard.BLACK_PAWN) {
                     icon = pieceIcons[1][colorBlack][0];
                  }
                  else if (piece == CheckersBoard.BLACK_KING) {
                     icon = pieceIcons[1][colorBlack][1];
                  }
                  imageBoardSquare3D[x][y].setIcon(icon);
               }
            }
         }
      }

      // The key does not include the highlight state, so the flag stays true while a result is set
      // and every later call repaints all 64 squares.
      if (!frame.game.gameResolt.equals("")) {
         frame.bRepaintAllSquares = true;
      }
      else {
         frame.bRepaintAllSquares = false;
      }
   }

   //================================================================
   // Name:        isDarkSquare
   // Purpose:     Given square coordinates determine if square is dark
   // Parameters:  x, y - column and row of the square
   //================================================================
   private static boolean isDarkSquare( int x, int y ) {

      // An even sum of column and row means dark; for example, (0,0) is dark and (1,0) is light.
      if ( ((x + y) % 2) == 0 )
         return true;
      return false;
   }
}
