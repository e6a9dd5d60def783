/*
 * Routes mouse button events on the board to the shared FrameLayout and works with
 * BoardMouseMotionListener, whose dragImage and lastClickPoint it reads and resets. Each event
 * first offers a popup trigger. A press or click is then passed to handleBoardClick3D. A release
 * tries to drop a dragged piece and restores the piece only if that attempt returns false.
 */
package qnext.external.services.checkers;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class BoardMouseAdapter extends MouseAdapter {
  
  private FrameLayout layout;
  
  BoardMouseAdapter(FrameLayout fr) {
    layout = fr;
  }

  private void handlePopupTrigger(MouseEvent evt) {
    if (evt.isPopupTrigger()) {
      layout.showPopupProperty(evt);
    }
  }
  
  @Override
  public final void mouseClicked(MouseEvent evt) {
    handlePopupTrigger(evt);
    layout.showDialogs();
    
    layout.handleBoardClick3D(evt.getPoint());
  }
  
  @Override
  public final void mousePressed(MouseEvent evt) {
    handlePopupTrigger(evt);
    
    // A leftover drag from an earlier gesture is undone first: the square's own image is shown
    // again and the floating drag sprite is hidden.
    if (layout.boardMouseHandler3D.dragImage != null) {

      layout.boardMouseHandler3D.dragImage.setVisible(true);
      layout.board3D.imageDragPiece[0].setVisible(false);
    }
    
    layout.boardMouseHandler3D.dragImage = null;
    
    layout.handleBoardClick3D(evt.getPoint());
    
    // Cleared so that a release only tries a drop after mouseDragged has stored a destination
    // square here.
    layout.lastClickPoint.setLocation(-1, -1);
  }
  
  @Override
  public final void mouseReleased(MouseEvent evt) {
    handlePopupTrigger(evt);
    
    layout.setInvalidateLayoutsDisable(false, true);

    if (layout.boardMouseHandler3D.dragImage != null) {
      // lastClickPoint holds a row and column set by mouseDragged, or -1 when no destination was
      // reached.
      if (layout.lastClickPoint.getX() >= 0) {
        if (layout.handleBoardClick3D(evt.getPoint())) {
          return;
        }
      }
      layout.boardMouseHandler3D.dragImage.setVisible(true);
      layout.board3D.imageDragPiece[0].setVisible(false);
    }
  }
}
