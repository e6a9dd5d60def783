/*
 * Each timer tick handles work flagged elsewhere, in a fixed order: a pending computer move is
 * sent as the best move, then the observer list and move history are refreshed, then queued draw
 * or new-game dialogs are shown, and last one animation step runs.
 */
package qnext.external.services.checkers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GameUpdateTimerListener implements ActionListener {
  
  private FrameLayout layout;
  
  GameUpdateTimerListener(FrameLayout fr) {
    layout = fr;
  }
  
  public final void actionPerformed(ActionEvent evt) {
    
    // The first three flags are cleared before their work runs, while the dialog flags are cleared
    // after their dialog is shown.
    if (layout.pcMovePending == true) {
      layout.pcMovePending = false;
      String move = layout.game.getBestMove();
      layout.sendPlayMove(move);

    }

    if (layout.observerFound == true) {
      layout.observerFound = false;
      layout.updateObserversList();
    }

    if (layout.movePending == true) {
      layout.movePending = false;
      layout.refreshMoveHistory();
    }

    if (layout.bDisplayDrawDialog == true) {
      layout.showDrawDialog();
      layout.bDisplayDrawDialog = false;
    }
    
    if (layout.bDisplayNewGameDialog == true) {
      layout.showNewGameDialog(layout.sPropose);
      layout.bDisplayNewGameDialog = false;
    }
    
    layout.animateStep();

  }
}
