/*
 * Tracks pointer movement over the 8x8 board to highlight playable squares and to drag a piece
 * sprite. mouseMoved remembers the source square under the pointer in hoverRow and hoverCol.
 * mouseDragged needs that square before it can start a drag. squareAt maps pixel points to a row
 * and column for both methods. The drag state is shared with BoardMouseAdapter through dragImage
 * and through lastClickPoint on the layout.
 */
package qnext.external.services.checkers;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import qnext.external.services.checkers.com.Game;

final class BoardMouseMotionListener implements MouseMotionListener {

  /**
   * Row and column of the highlighted square under the pointer, or -1 when there is none; a drag
   * can only start from this square.
   */
  private byte hoverRow = -1;
  private byte hoverCol = -1;
  /**
   * Pointer position and piece position when the drag began; each later drag event moves the
   * sprite by the pointer's offset from dragStartPoint.
   */
  private Point dragStartPoint;
  private java.awt.Point pieceStartLocation;
  /**
   * Destination square currently highlighted during a drag, or -1.
   */
  private byte dragRow = -1;
  private byte dragCol = -1;
  /**
   * The hidden square image of the piece being dragged; null when no drag is active;
   * BoardMouseAdapter reads and clears it.
   */
  public ACimages dragImage = null;
  private FrameLayout layout;

  public BoardMouseMotionListener(FrameLayout main) {
    layout = main;
  }

  

  /**
   * Returns Point(row, col) of the square whose bounds strictly contain p, or (-1, -1). For a
   * square at (100,50) of size 40x40, the point (120,70) matches, while (100,70) on its edge does
   * not.
   */
  public final Point squareAt(Point p) {
    byte iRow = -1;
    byte iCol = -1;
    Point location;
    Point corner;
    double height;
    double width;
    corner = new Point();

    for (byte i = 0; i < 8; i++) {
      for (byte j = 0; j < 8; j++) {

        location = layout.board3D.imageBoardSquare3DE[i][j].getLocation();
        height = layout.board3D.imageBoardSquare3DE[i][j].getHeight();
        width = layout.board3D.imageBoardSquare3DE[i][j].getWidth();
        corner.setLocation(location.getX() + width, location.getY() + height);
        
        if ((p.getX() > location.getX()) && (p.getY() > location.getY())
            && (p.getX() < corner.getX()) && (p.getY() < corner.getY())) {
          iRow = i;
          iCol = j;

          // This leaves only the column loop; the row loop keeps scanning, and a later match would
          // overwrite the result.
          break;
        }

      }
    }

    if (iRow < 0 || iCol < 0)
      return new Point(-1, -1);

    return new Point(iRow, iCol);

  }

  public final void mouseMoved(MouseEvent p) {
    // A non-null panel name makes the first move re-show any active draw or new-game dialog.
    // Clearing the name makes that happen once.
    if (layout.boardPanel2D.getName() != null) {

      if ((layout.game.msgDialogDraw != null)
          && (layout.game.bDialogDrawActive == true)) {
        layout.game.msgDialogDraw.show();
      }

      if ((layout.game.msgDialogNewGame != null)
          && (layout.game.bDialogNewGameActive == true)) {
        layout.game.msgDialogNewGame.show();
      }

      layout.boardPanel2D.setName(null);
    }

    if (layout.game.getGameStatus() != Game.GAME_START)
      return;

    if (layout.bYouObserver) {
      return;
    }

    // Together with the next check, this lets input through only on the player's own turn, or in
    // single-player mode with the computer player off.
    if (!(layout.game.bSinglePlayer == true)
        && !(layout.game.isMyTurn() == true)) {
      return;
    }

    if ((layout.game.bSinglePlayer == true)
        && (layout.game.bPCbraneOn == true)
        && !(layout.game.isMyTurn() == true)) {
      return;
    }

    Point point = squareAt(p.getPoint());

    if ((point.getX() < 0) || (point.getY() < 0)) {
      p.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
      return;
    }

    byte iRow = (byte) point.getX();
    byte iCol = (byte) point.getY();

    // Staying on the same square changes nothing, so highlights are not redrawn on every pixel.
    if ((hoverRow == iRow) && (hoverCol == iCol))
      return;

    if ((hoverRow != iRow) || (hoverCol != iCol)) {

      // Move out of different square

      if (hoverRow >= 0) {
        // The square being left is unhighlighted unless it is the selected one.
        if (layout.isSelectedSquare(hoverRow, hoverCol) == false) {
          layout.setSquareSelection(false, false, true, hoverRow, hoverCol);
        }
      }

    }

    if (layout.game.bitBoardAnalyzer.bSourcePly[iRow][iCol] == true) {
      if (layout.isSelectedSquare(iRow, iCol) == false) {
        layout.setSquareSelection(true, false, true, iRow, iCol);
      }

      // Move into a source square for the first time or new hoverover square
      hoverRow = iRow;
      hoverCol = iCol;

    } else {
      hoverRow = -1;
      hoverCol = -1;
      p.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    // dest square found while source was selected

    if (layout.bPieceSelected == true
        && layout.game.bitBoardAnalyzer.bDestinationPly[iRow][iCol] == true) {
      if (layout.isSelectedSquare(iRow, iCol) == false) {
        layout.setSquareSelection(true, true, false, iRow, iCol);
      }

      hoverRow = iRow;
      hoverCol = iCol;
    }

  }

  public final void mouseDragged(MouseEvent e) {

    if (layout.game.getGameStatus() != Game.GAME_START)
      return;

    if (layout.bYouObserver) {
      return;
    }

    if (!(layout.game.bSinglePlayer == true)
        && !(layout.game.isMyTurn() == true)) {
      return;
    }

    if ((layout.game.bSinglePlayer == true)
        && (layout.game.bPCbraneOn == true)
        && !(layout.game.isMyTurn() == true)) {
      return;
    }

    // A drag must begin on a source square that mouseMoved recorded.
    if (hoverRow < 0)
      return;

    if ((e.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != 0) {

      byte iRowD = hoverRow;
      byte iColD = hoverCol;

      if (layout.game.bitBoardAnalyzer.bSourcePly[iRowD][iColD] == true) {

        // On the first drag event, the sprite copies the piece's icon, size and location and the
        // real square image is hidden. Invalidation is disabled on both board layouts while the
        // sprite moves.
        if (dragImage == null) {

          layout.board3D.imageDragPiece[0].setIcon(layout.board3D.imageBoardSquare3D[iRowD][iColD]
              .getIcon());
          layout.board3D.imageDragPiece[0].setSize(layout.board3D.imageBoardSquare3D[iRowD][iColD]
              .getSize());

          layout.board3D.imageDragPiece[0]
              .setLocation(layout.board3D.imageBoardSquare3D[iRowD][iColD].getLocation());

          layout.board3D.imageDragPiece[0].setVisible(true);

          layout.board3D.board8x8Layout3D.setInvalidateDisable(true);
          layout.centerRectangleLayout3D.setInvalidateDisable(true);
          
          dragStartPoint = e.getPoint();
          pieceStartLocation = layout.board3D.imageBoardSquare3D[iRowD][iColD]
              .getLocation();

          dragImage = layout.board3D.imageBoardSquare3D[iRowD][iColD];

          layout.board3D.imageBoardSquare3D[iRowD][iColD].setVisible(false);

        }

      } else
        return;

      
      // Example: start (200,150) and now (215,140) give an offset of (15,-10), so the sprite sits
      // at the piece's start location plus that offset.
      int xoff = (int) (e.getPoint().getX() - dragStartPoint.getX()); 
      int yoff = (int) (e.getPoint().getY() - dragStartPoint.getY()); 

      layout.board3D.imageDragPiece[0].setLocation(pieceStartLocation.x + xoff,
          pieceStartLocation.y + yoff);

      Point point = squareAt(e.getPoint());

      if ((point.getX() < 0) || (point.getY() < 0)) {
        return;
      }

      byte iRow = (byte) point.getX();
      byte iCol = (byte) point.getY();

      if ((dragRow == iRow) && (dragCol == iCol))
        return;

      // Leaving the previous destination clears its highlight and resets dragRow and dragCol.
      if ((dragRow != iRow) || (dragCol != iCol)) {

        // Move out of different square

        if (dragRow >= 0) {
          if (layout.isSelectedSquare(dragRow, dragCol) == false) {
            layout.setSquareSelection(false, false, true, dragRow, dragCol);
          }
        }

        dragRow = -1;
        dragCol = -1;
      }

      if (layout.bPieceSelected == true
          && layout.game.bitBoardAnalyzer.bDestinationPly[iRow][iCol] == true) {
        layout.setSquareSelection(true, true, false, iRow, iCol);

        dragRow = iRow;
        dragCol = iCol;
        
        // Stores the row and column, not pixels, so that mouseReleased sees a non-negative X and
        // tries the drop.
        layout.lastClickPoint.setLocation(squareAt(e.getPoint()));

      }

    }

  }
}
