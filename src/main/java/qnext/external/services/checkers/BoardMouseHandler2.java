package qnext.external.services.checkers;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import qnext.external.services.checkers.com.Game;

/**
 * The purpose of this class:
 * Track mouse dragging pieces on board.
 */
final class BoardMouseHandler2 implements MouseMotionListener {

    /**
     * All game, board and dialog state is read and changed through this host.
     */
    private FrameLayout layout;         // Board host
    // State of board
    private byte hoverRow = -1;         // Row of the highlighted cell (drag source)
    private byte hoverCol = -1;         // Column of the highlighted cell (drag source)
    /**
     * Cell currently highlighted as the drop target during a drag; -1 when there is none.
     */
    private byte dragRow = -1;
    private byte dragCol = -1;

    private Point dragStartPoint;                       // Mouse position when dragging started
    private Point dragPieceOrigin;                      // Position of cell from which piece is dragged
    /**
     * Null until the first left-button drag event from a movable piece. While it is set, later
     * drag events reuse the stored start point and origin.
     */
    public ACimages dragImage = null;                          // Drag piece image


    // Constructor
    public BoardMouseHandler2(FrameLayout layout) {
        this.layout = layout;

    }

    // Check state of game
    private boolean canPlayerMove() {

        // Moves are allowed only while the game status is 2, the user is not an observer, and the
        // turn allows it.
        if (layout.game.getGameStatus() != Game.GAME_START)
        {
            return false;
        }
        // In a two-player game, input is accepted only on the local player's turn.
        if (!layout.game.bSinglePlayer && !layout.game.isMyTurn()) {
            return false;
        }

        if (layout.bYouObserver) {
            return false;
        }

        // In single-player mode the turn is checked only when bPCbraneOn is set; otherwise every
        // turn is played locally.
        if (layout.game.bSinglePlayer && layout.game.bPCbraneOn && !layout.game.isMyTurn()) {
            return false;
        }
        return true;
    }

    /**
     * Activate pieces when mouse moves
     */
    public final void mouseMoved(MouseEvent e) {

        // Re-show dialogs once the board panel name flag is set
        if (layout.boardPanel2D.getName() != null) {
            // Show dialog about draw if it is not closed and is hidden now
            if (layout.game.msgDialogDraw != null && layout.game.bDialogDrawActive) {
                layout.game.msgDialogDraw.show();
            }
            // Show dialog about new game if it is not closed and is hidden now
            if (layout.game.msgDialogNewGame != null && layout.game.bDialogNewGameActive) {
                layout.game.msgDialogNewGame.show();
            }
            // Clearing the name means the hidden dialogs are re-shown once each time the flag is
            // set.
            layout.boardPanel2D.setName(null);
        }

        // CAN PLAYER MOVE?
        if (this.canPlayerMove() == false) {
            return;
        }

        Point square;
        byte rowNew, colNew;
        // squareAt returns the row in x and the column in y, or (-1, -1) when the pointer is on no
        // cell.
        square = this.squareAt(e.getPoint());
        rowNew = (byte) square.getX();
        colNew = (byte) square.getY();

        // Off the board the cursor is reset, but the last hover highlight is kept.
        if (square.getX() < 0 || square.getY() < 0) {
            e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
        }

        // Same cell as last time, so the highlight is already right. This avoids repainting on
        // every pixel of movement.
        if (this.hoverRow == rowNew && this.hoverCol == colNew) {
            return;
        }

        // Disable previously set
        if (this.hoverRow == rowNew && this.hoverCol == colNew) {
            // Do nothing
        } else {
            // The old hover cell is unhighlighted unless isSelectedSquare returns true for it.
            if (this.hoverRow >= 0 && false == layout.isSelectedSquare(this.hoverRow, this.hoverCol)) {
                // Disable prev
                layout.setSquareSelection(false, true, true, this.hoverRow, this.hoverCol);
            }
        }

        // Select and set cursor
        if (this.layout.game.bitBoardAnalyzer.bSourcePly[rowNew][colNew]) {
            layout.setSquareSelection(true, false, true, rowNew, colNew);
            e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            // The hover cell becomes the source that mouseDragged will pick up.
            this.hoverRow = rowNew;
            this.hoverCol = colNew;
        } else {
            // -1 means no hover cell, and mouseDragged ignores drags until one is set.
            this.hoverRow = -1;
            this.hoverCol = -1;
            e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

        // Select piece
        if (layout.bPieceSelected && this.layout.game.bitBoardAnalyzer.bDestinationPly[rowNew][colNew])
        {
            // With a piece selected, a legal destination also becomes the hover cell, which
            // overrides the reset above.
            layout.setSquareSelection(true, true, false, rowNew, colNew);
            this.hoverRow = rowNew;
            this.hoverCol = colNew;
            e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
    }

    // Drag a piece with the left mouse button
    public final void mouseDragged(MouseEvent e) {
        byte rowNew, colNew, tmpRow, tmpCol;
        Point square;

        // CAN PLAYER MOVE?
        if (this.canPlayerMove() == false) {
            return;
        }

        // New location
        if (this.hoverRow < 0) {
            // A drag can only start from a cell that mouseMoved has marked as hovered.
            return;
        }

        // Check if it is left mouse button
        if ((e.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) == 0) {
            // Only left-button drags move pieces.
            return;
        } else {
            tmpRow = this.hoverRow;
            tmpCol = this.hoverCol;

            // If piece is selected, then prepare new layer
            if (this.dragImage == null) {
                // If picker cannot be selected
                if (this.layout.game.bitBoardAnalyzer.bSourcePly[tmpRow][tmpCol] == false) {
                    // The hover cell may be a destination rather than a movable piece, and a
                    // destination cannot start a drag.
                    return;
                }

                // Suspend layout invalidation while dragging
                layout.board2D.board8x8Layout.setInvalidateDisable(true);
                layout.centerSquareLayout2D.setInvalidateDisable(true);

                // Make copy of the disk and display at the depth 2
                layout.board2D.imageDragPiece[0].setIcon(this.layout.board2D.imageBoardSquare2D[tmpRow][tmpCol].getIcon());  // Icon background
                layout.board2D.imageDragPiece[0].setSize(this.layout.board2D.imageBoardSquare2D[tmpRow][tmpCol].getSize());  // Icon size
                layout.board2D.imageDragPiece[0].setLocation(this.layout.board2D.imageBoardSquare2D[tmpRow][tmpCol].getLocation());   // Icon coordinates
                // The overlay copy follows the mouse while the real square is hidden below.
                layout.board2D.imageDragPiece[0].setVisible(true);

                // Hide original icon from view board
                this.layout.board2D.imageBoardSquare2D[tmpRow][tmpCol].setVisible(false);
                // A non-null dragImage marks the drag as started, so this setup runs once per
                // drag.
                dragImage = this.layout.board2D.imageBoardSquare2D[tmpRow][tmpCol];

                // The start point and the origin fix the offset used by every later drag event.
                this.dragStartPoint = e.getPoint();
                dragPieceOrigin = this.layout.board2D.imageBoardSquare2D[tmpRow][tmpCol].getLocation();
            }

            double startX, startY, tmpX, tmpY;

            // Calculating new location
            tmpX = dragPieceOrigin.getX();
            tmpY = dragPieceOrigin.getY();
            startX = this.dragStartPoint.getX();
            startY = this.dragStartPoint.getY();
            // New location is the cell origin plus mouse travel since the start. For example,
            // origin (100,40), start (120,60) and mouse (150,65) give (130,45).
            tmpX += (e.getPoint().getX() - startX);
            tmpY += (e.getPoint().getY() - startY);

            // Move the dragged image
            layout.board2D.imageDragPiece[0].setLocation((int) tmpX, (int) tmpY);

            square = this.squareAt(e.getPoint());

            // The piece image keeps following the mouse off the board; only the target highlight
            // waits for a cell.
            if (square.getX() < 0 || square.getY() < 0) {
                return;
            }

            rowNew = (byte) square.getX();
            colNew = (byte) square.getY();

            // Still over the same target cell, so nothing needs updating.
            if (this.dragRow == rowNew && this.dragCol == colNew) {
                return;
            }

            if (this.dragRow == rowNew && this.dragCol == colNew) {
                // Do nothing
            } else {
                // The previous target is unhighlighted unless isSelectedSquare returns true for
                // it.
                if (this.dragRow >= 0) {
                    if (false == layout.isSelectedSquare(this.dragRow, this.dragCol)) {
                        // Disable prev
                        layout.setSquareSelection(false, true, true, this.dragRow, this.dragCol);
                    }
                }
                // Zero coordinates
                this.dragRow = -1;
                this.dragCol = -1;
            }

            // Select piece
            if (layout.bPieceSelected && this.layout.game.bitBoardAnalyzer.bDestinationPly[rowNew][colNew])
            {
                // Only legal destinations of the selected piece are highlighted and recorded as
                // the drop point.
                layout.setSquareSelection(true, true, false, rowNew, colNew);
                this.dragRow = rowNew;
                this.dragCol = colNew;
                // lastClickPoint receives (row, col), not pixel coordinates.
                layout.lastClickPoint.setLocation(this.squareAt(e.getPoint()));
            }
        }
    }

    /**
     * List board pieces by coordinates and return position
     */
    public final Point squareAt(Point point) {
        // (-1, -1) means the point is on no cell; callers test for a negative x or y.
        Point square = new Point(-1, -1);
        byte rowNew = -1, colNew = -1;
        double side;

        for (byte i = 0; i < 8; i++) {
            for (byte j = 0; j < 8; j++) {
                Point location = layout.board2D.imageBoardSquare2DE[i][j].getLocation();
                // Cells are treated as squares, so the height is used for both the width and the
                // height.
                side = layout.board2D.imageBoardSquare2DE[i][j].getHeight();
                Point corner = new Point();
                // The comparisons below are strict, so a point exactly on a cell edge matches no
                // cell.
                corner.setLocation(location.getX() + side, location.getY() + side);

                // Check coordinates
                if (point.getX() > location.getX() && point.getY() > location.getY() && point.getX() < corner.getX() && point.getY() < corner.getY()) {
                    rowNew = i;
                    colNew = j;
                    break;
                }
            }
        }

        if (rowNew < 0 || colNew < 0) {
            return square;
        }

        // x carries the row and y the column, the reverse of the screen axes.
        square.setLocation(rowNew, colNew);

        return square;
    }
}
