/*
 * Flips the game-timer flag on every click and refreshes the dialog; ConditionalToggleListener
 * reads this flag.
 */
package qnext.external.services.checkers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogFlagToggleListener implements ActionListener {
  
  private CheckersPropertyDialog dialog;
  
  DialogFlagToggleListener(CheckersPropertyDialog dlg) {
    dialog = dlg;
  }
  
  public final void actionPerformed(ActionEvent e) {
    dialog.gameTimerOn = !dialog.gameTimerOn;
    dialog.refreshControls();
  }
}
