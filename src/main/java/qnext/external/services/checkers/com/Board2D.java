/*
 * Builds and refreshes a flat 8x8 checkers board from skin images. The constructor cuts the square
 * and piece tiles out of the skin sheets. setLayout2D must run next, because it creates the panel,
 * the border and both 64-square layers (piece squares, then hint squares) that every other method
 * indexes. setBoardDiagram redraws the pieces from frame.game.checkersBoard and skips squares
 * whose cached name is unchanged. showSelectedSquare and clearDisplaySquares swap idle and
 * selected icons, for one square or for the whole hint layer. All arrays are indexed [x][y] in
 * board coordinates, whichever side is shown at the bottom.
 */
package qnext.external.services.checkers.com;

import com.qnext.skin.FrameBorder;
import com.qnext.skin.Skin;
import com.qnext.skin.SkinBorder;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;

import qnext.external.services.checkers.ACimages;
import qnext.external.services.checkers.FrameLayout;
import qnext.external.services.checkers.GameDefine;
import qnext.external.services.checkers.Ind;
import qnext.external.services.checkers.layout2dA.Board8x8Layout2D;
import qnext.external.services.checkers.layout2dA.BoardLablesLayout2D;

public class Board2D
{
   private FrameLayout frame;

   /**
    * setLayout2D creates only slot 0.
    */
   public ACimages[] imageDragPiece = null;
   /**
    * Piece layer: one component per square, showing either a piece icon or the plain square icon.
    */
   public ACimages imageBoardSquare2D[][];
   /**
    * Hint layer over the same squares; showSelectedSquare names a square "S" while it is selected
    * and resets the name to "" otherwise.
    */
   public ACimages imageBoardSquare2DE[][];



   /**
    * Indexed [color][state][kind]. Color is 0 for white and 1 for black, as setBoardDiagram uses
    * it. State is Ind.NORMAL, Ind.SELECTED or Ind.MARKER. Kind is 0 for pawn and 1 for king.
    */
   private ImageIcon[][][] pieceIcons = null;

   private ImageIcon[][] squareIcons = null;  //[Idle=0, Selected=1][LightSquare=0, DarkSquare=1]

   public Board8x8Layout2D board8x8Layout = null;

   private BoardLablesLayout2D labelsLayout = null;

   private SkinBorder boardBorder = null;


   //================================================================
   // Constructor
   //================================================================
   public Board2D(FrameLayout frameLayout)
   {
      frame = frameLayout;

      squareIcons = new ImageIcon[3][2];

      imageDragPiece = new ACimages[2];
      imageBoardSquare2D = new ACimages[8][8];
      imageBoardSquare2DE = new ACimages[8][8];

      pieceIcons = new ImageIcon[2][3][2];
      ImageIcon[] sheets = new ImageIcon[7];

      ImageIcon image = null;

      image = Skin.findImage("Image.Checkers.Squares.2D");

      // The squares sheet is cut with a tile count of 4: tiles 0 and 1 become idle light/dark, and
      // tiles 2 and 3 become selected light/dark.
      squareIcons[0][0] = SpriteCropper.cropTile(image, 0, 4);
      squareIcons[0][1] = SpriteCropper.cropTile(image, 1, 4);

      squareIcons[1][0] = SpriteCropper.cropTile(image, 2, 4);
      squareIcons[1][1] = SpriteCropper.cropTile(image, 3, 4);
      

      sheets[0] = Skin.findImage("Image.Checkers.2D.Pawn");
      sheets[1] = Skin.findImage("Image.Checkers.2D.King");

      // Tile t of each six-tile sheet is stored at color t % 2 and state t / 2; for example, tile
      // 3 gives color 1, state 1. i is 0 for the pawn sheet and 1 for the king sheet.
      for (int i = 0; i < 2; i++) {
         pieceIcons[0][0][i] = SpriteCropper.cropTile(sheets[i], 0, 6);
         pieceIcons[1][0][i] = SpriteCropper.cropTile(sheets[i], 1, 6);
         pieceIcons[0][1][i] = SpriteCropper.cropTile(sheets[i], 2, 6);
         pieceIcons[1][1][i] = SpriteCropper.cropTile(sheets[i], 3, 6);
         pieceIcons[0][2][i] = SpriteCropper.cropTile(sheets[i], 4, 6);
         pieceIcons[1][2][i] = SpriteCropper.cropTile(sheets[i], 5, 6);
      }

      labelsLayout = new BoardLablesLayout2D();
      board8x8Layout = new Board8x8Layout2D();
   }

   public void setLayout2D()
   {
      // labelsLayout is installed on the container first and receives the border insets once the
      // border has been built below.
      frame.boardContainer.setLayout(labelsLayout);


      frame.boardPanel2D = frame.skin.getUtility().createTemplatePanel();
      frame.boardPanel2D.setFocusable(true);
      frame.boardPanel2D.setOpaque(false);

      FrameBorder fBorder = frame.skin.getSkin().findBorder("Border.Game.Board");
      boardBorder = new SkinBorder(fBorder);
      frame.boardPanel2D.setBorder(boardBorder);

      Insets borderInsets = boardBorder.getFrameBorderInsets();
      labelsLayout.setBorderInsets(borderInsets);

      frame.boardPanel2D.setLayout(board8x8Layout);

      frame.boardContainer.add(frame.boardPanel2D, null);

      //
      // Add drag image.
      //
      imageDragPiece[0] = new ACimages(squareIcons[0][0], 0.9f, null, null);
      // The drag image starts hidden, with the idle light square icon. It is added before any
      // square, and Swing paints earlier-added children on top, so it draws above the board.
      imageDragPiece[0].setVisible(false);

      board8x8Layout.setInvalidateDisable(false);
      frame.centerSquareLayout2D.setInvalidateDisable(false);

      // The drag image is named "b" when frame.bBoardBlackPlayer is set and "w" otherwise.
      if (frame.bBoardBlackPlayer) {
         imageDragPiece[0].setName("b");
      } else {
         imageDragPiece[0].setName("w");
      }
      frame.boardPanel2D.add(imageDragPiece[0], null);

      //
      // Add Darken Board Image Board
      //
      for (int y=0; y<8; y++) {
         for (int x=0; x<8; x++) {
            // For the black player's view the column is mirrored; for example, x=0 fills column 7.
            // Squares therefore reach the panel right to left within each row, while the arrays
            // stay in board coordinates.
            int graphicsX = 0;
            if (frame.bBoardBlackPlayer) {
               graphicsX = 7 - x;
            } else {
               graphicsX = x;
            }

            // Dark squares get their number from frame.squareIndexToNumber as a string, plus a
            // BorderLayout. Light squares get no number.
            if (isDarkSquare(graphicsX, y)) {
               int boardNumber = frame.squareIndexToNumber(graphicsX, y);

               imageBoardSquare2D[graphicsX][y] = new ACimages(squareIcons[0][1], 0.9f, null, Integer.toString(boardNumber));
               imageBoardSquare2D[graphicsX][y].setLayout(new BorderLayout());
            }
            else {
               imageBoardSquare2D[graphicsX][y] = new ACimages(squareIcons[0][0], 0.9f, null, null);
            }

            imageBoardSquare2D[graphicsX][y].setFocusable(true);

            frame.boardPanel2D.add(imageBoardSquare2D[graphicsX][y], null);
         }
      }

      //
      // Add Empty Square Image Board (Hint Squares).
      //
      for (int y=0; y<8; y++) {
         // A second set of 64 hint squares is built the same way, but with 0.95f instead of 0.9f.
         // It is added after the piece layer, so Swing paints it beneath those squares.
         for (int x=0; x<8; x++) {
            int graphicsX = 0;
            if (frame.bBoardBlackPlayer) {
               graphicsX = 7 - x;
            } else {
               graphicsX = x;
            }

            if (isDarkSquare(graphicsX, y)) {
               int boardNumber = frame.squareIndexToNumber(graphicsX, y);

               imageBoardSquare2DE[graphicsX][y] = new ACimages(squareIcons[0][1], 0.95f, null, Integer.toString(boardNumber));
            }
            else {
               imageBoardSquare2DE[graphicsX][y] = new ACimages(squareIcons[0][0], 0.95f, null, null);
            }

            imageBoardSquare2DE[graphicsX][y].setFocusable(true);

            frame.boardPanel2D.add(imageBoardSquare2DE[graphicsX][y], null);
         }
      }


      // Listeners are set up only once both arrays are completely filled.
      frame.initSquareListeners2D();


      // The stored preference is copied into frame.bShowNumbers and applied to both layers.
      frame.bShowNumbers = frame.isShowSquareNumbers();
      showSquareNumbers(frame.bShowNumbers);

   }

   /**
    * Restores hint squares to the idle icon for their colour. Names that are null or empty are
    * skipped, such as those reset to "" by showSelectedSquare on deselect, which already received
    * the idle icon there.
    */
   public void clearDisplaySquares()
   {
      String squareName;

      for (int x=0; x<8; x++) {
         for (int y=0; y<8; y++) {
            squareName = imageBoardSquare2DE[x][y].getName();
            if (squareName != null) {
               if (!squareName.equals("")) {
                  if (isDarkSquare(x, y)) {
                     imageBoardSquare2DE[x][y].setIcon(squareIcons[0][1]);
                  }
                  else {
                     imageBoardSquare2DE[x][y].setIcon(squareIcons[0][0]);
                  }
               }
            }
         }
      }
   }

   /**
    * Toggles the labels on both layers and calls updateUI on each component. It needs setLayout2D
    * to have run first, because the array elements are created only there.
    */
   public void showSquareNumbers(boolean show)
   {
      for (int x=0; x<8; x++) {
         for (int y=0; y<8; y++) {
            imageBoardSquare2D[x][y].setDisplayLabel(show);
            imageBoardSquare2DE[x][y].setDisplayLabel(show);

            imageBoardSquare2D[x][y].updateUI();
            imageBoardSquare2DE[x][y].updateUI();
         }
      }
   }

   /**
    * Redraws one square in its idle or selected state. Only negative coordinates return early;
    * values above 7 must not reach the array lookups.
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
      // If the square is empty and hints are on, the piece layer shows the plain square in the
      // chosen state and the method returns without touching the hint layer. If the square is
      // empty and hints are off, the code falls through and changes nothing.
      if ((piece = frame.game.checkersBoard.getPiece(x, y)) == CheckersBoard.EMPTY && showHint) {
         if (isDarkSquare(x, y)) {
            imageBoardSquare2D[x][y].setIcon(squareIcons[currentIndex][1]);
         }
         else {
            imageBoardSquare2D[x][y].setIcon(squareIcons[currentIndex][0]);
         }
         return;
      }

      // The colour comes from frame.getPiceColor and is used only when the square holds a piece.
      int color = Ind.WHITE;
      if (frame.getPiceColor(piece) == GameDefine.WHITE) {
         color = Ind.WHITE;
      } else {
         color = Ind.BLACK;
      }
      if (piece != CheckersBoard.EMPTY && showPiece) {
         if (piece == CheckersBoard.WHITE_KING ||
             piece == CheckersBoard.BLACK_KING) {
            imageBoardSquare2D[x][y].setIcon(pieceIcons[color][currentIndex][1]);
         }
         else {
            imageBoardSquare2D[x][y].setIcon(pieceIcons[color][currentIndex][0]);
         }
      }

      // This is reached with hints on only for occupied squares. The hint square takes the state
      // icon, and its name marks it for clearDisplaySquares.
      if (showHint) {
         // Dsplay DropHint -----------------------------------------------
         if (isDarkSquare(x, y)) {
            imageBoardSquare2DE[x][y].setIcon(squareIcons[currentIndex][1]);
         }
         else {
            imageBoardSquare2DE[x][y].setIcon(squareIcons[currentIndex][0]);
         }
         // Display Source
         if (currentIndex == Ind.SELECTED) {
            imageBoardSquare2DE[x][y].setName("S");
         }
         // Reset Square name
         else {
            imageBoardSquare2DE[x][y].setName("");
         }
      }
   }

   /**
    * Paints every square from the game board. When the result string is set, the losing side's
    * pieces use the Ind.MARKER row of pieceIcons; on a draw, both sides do.
    */
   public void setBoardDiagram()
   {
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
         for (byte x=0; x<8; x++)
         {
            piece = frame.game.checkersBoard.getPiece(x, y);
            // The cache key is column, row and piece value; for example, x=3, y=2 with a white
            // pawn (-1) gives "32-1". A square is repainted only when its key differs or
            // frame.bRepaintAllSquares is set.
            sName = Integer.toString(x) + Integer.toString(y) + Integer.toString(piece);

            // This is cashed check and piece is same as current board piece.
            if (frame.bRepaintAllSquares || imageBoardSquare2D[x][y].getName().compareTo(sName) != 0) {

               imageBoardSquare2D[x][y].setName(sName);

               if (piece == CheckersBoard.WHITE_PAWN) {
                  imageBoardSquare2D[x][y].setIcon(pieceIcons[0][colorWhite][0]);
               }
               else if (piece == CheckersBoard.WHITE_KING) {
                  imageBoardSquare2D[x][y].setIcon(pieceIcons[0][colorWhite][1]);
               }
               else if (piece == CheckersBoard.BLACK_PAWN) {
                  imageBoardSquare2D[x][y].setIcon(pieceIcons[1][colorBlack][0]);
               }
               else if (piece == CheckersBoard.BLACK_KING) {
                  imageBoardSquare2D[x][y].setIcon(pieceIcons[1][colorBlack][1]);
               }
               else if (isDarkSquare(x, y)) {
                  imageBoardSquare2D[x][y].setIcon(squareIcons[0][1]);
               }
               else {
                  imageBoardSquare2D[x][y].setIcon(squareIcons[0][0]);
               }

               imageBoardSquare2D[x][y].setVisible(true);
            }
         }
      }

      // The key does not include the highlight state. So while a result is set, the flag stays
      // true and every later call repaints all 64 squares. Otherwise, the cache is used on the
      // next call.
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

      // An even sum of column and row means dark; for example, (0,0) and (1,1) are dark and (1,0)
      // is light.
      if ( ((x + y) % 2) == 0 )
         return true;
      return false;
   }
}
