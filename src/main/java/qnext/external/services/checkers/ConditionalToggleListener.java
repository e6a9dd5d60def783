/*
 * Flips the moves-timer flag and refreshes the dialog's controls, but only while the game timer is
 * on; otherwise the click is ignored.
 */
package qnext.external.services.checkers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConditionalToggleListener implements ActionListener {
  
  private CheckersPropertyDialog dialog;
  
  ConditionalToggleListener(CheckersPropertyDialog dlg) {
    dialog = dlg;
  }
  
  public final void actionPerformed(ActionEvent e) {
    if (dialog.gameTimerOn == false) {
      return;
    }
    dialog.movesTimerOn = !dialog.movesTimerOn;
    dialog.refreshControls();
  }
}
