/*
 * Handles at most one game message per timer tick and stops until parseMessageData reports,
 * through animationDone, that the previous message is done. When messages are not being held, the
 * pending list is read before messagesList. A PlayCLR_ message starts holding and a BlaName_
 * message ends it. While holding, other messages are moved to the pending list and replayed in
 * order once the hold ends.
 */
package qnext.external.services.checkers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Message scanner timer

final class MessagePollListener implements ActionListener {
  
  private FrameLayout layout;
  
  MessagePollListener(FrameLayout fr) {
    layout = fr;
  }

  public final void actionPerformed(ActionEvent evt) {

    if (layout.game == null) {
      return;
    }

    // boardCreated is not cleared here, so the board is cleaned and redrawn on every tick while it
    // stays true.
    if (layout.boardCreated == true) {
      layout.cleanBoard(false);
      layout.setBoardDiagram();

      layout.boardArea.updateUI();
    }

    String sMsg = "";

    if (layout.holdMessages == false) {
        layout.messageIndex = layout.game.pendingMessagesList.getFirstMessageIndex();

        if (layout.messageIndex >= 0 && layout.animationDone == true) {
          // animationDone stays false while a message is parsed, and its return value decides
          // whether the next tick may take another message.
          layout.animationDone = false;
          sMsg = layout.game.pendingMessagesList.getMessage(layout.messageIndex);
          layout.game.pendingMessagesList.delete(layout.messageIndex);
          layout.animationDone = layout.game.parseMessageData(sMsg);
          return;
        }
    }

    layout.messageIndex = layout.game.messagesList.getFirstMessageIndex();

    if (layout.messageIndex >= 0 && layout.animationDone == true) {
      layout.animationDone = false;
      sMsg = layout.game.messagesList.getMessage(layout.messageIndex);
      layout.game.messagesList.delete(layout.messageIndex);
      
      if (sMsg.startsWith("PlayCLR_")) {
        layout.holdMessages = true;
      }
      if (sMsg.startsWith("BlaName_")) {
        layout.holdMessages = false;
      }
      
      // While holding, all other messages are deferred to the pending list
      if (layout.holdMessages == true 
          && !sMsg.startsWith("PlayCLR_")
          && !sMsg.startsWith("BlaName_")
          && !sMsg.startsWith("PlayAdd_")
          && !sMsg.startsWith("PlayDon_")) {
        // The deferred message counts as done, so the next tick moves straight on.
        layout.game.pendingMessagesList.add(sMsg);
        layout.animationDone = true;
      } else {
        layout.animationDone = layout.game.parseMessageData(sMsg);
      }
      return;
    }

  }
}
