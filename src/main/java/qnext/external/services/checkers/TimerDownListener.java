/*
 * On every timer event, calls timerDown on the game, skipping ticks before a game exists.
 */
package qnext.external.services.checkers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TimerDownListener implements ActionListener {
  
  private FrameLayout layout;
  
  TimerDownListener(FrameLayout fr) {
    layout = fr;
  }
  
  public final void actionPerformed(ActionEvent e) {
    if (layout.game != null) {
      layout.game.timerDown();
    }
  }
}
