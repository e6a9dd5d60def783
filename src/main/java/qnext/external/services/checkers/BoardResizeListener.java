/*
 * When the board is resized in 2D mode, asks the layout whether square numbers should show.
 * board2D is changed only if the answer differs from the cached bShowNumbers, which is then
 * updated. It does nothing in 3D mode or before board2D exists.
 */
package qnext.external.services.checkers;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class BoardResizeListener extends ComponentAdapter {
  
  private FrameLayout layout;
  
  BoardResizeListener(FrameLayout fr) {
    layout = fr;
  }
  
  @Override
  public final void componentResized(ComponentEvent e) {
    
    if (!layout.bBoardLayout2D) {
      return;
    }

    if (layout.board2D == null) {
      return;
    }
    
    boolean bFlag = layout.isShowSquareNumbers();
    
    if (layout.bShowNumbers == false) {
      if (bFlag == true) {
        layout.board2D.showSquareNumbers(true);
      }
    } else {
      if (bFlag == false) {
        layout.board2D.showSquareNumbers(false);
      }
    }

    layout.bShowNumbers = bFlag;
  }
}
