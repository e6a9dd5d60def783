package qnext.external.services.checkers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FrameUpdateListener implements ActionListener {
  private FrameLayout layout;
  
  FrameUpdateListener(FrameLayout fr) {
    layout = fr;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e) {
    // Toggles the sound on each click of the sound button. This listener keeps no state of its own.
    layout.toggleSound();
    return;
  }
}
