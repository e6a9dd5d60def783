/*
 * Answers a new game request from the dialog: "0" queues an agree message and "1" a cancel
 * message, each followed by the local UID, and other commands queue nothing.
 */
package qnext.external.services.checkers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Determine what new game dialog button has been pressed
 */
final class NewGameDialogListener implements ActionListener {
    private FrameLayout layout;

    /**
     * Constructor
     * @param layout - Layout application
     */
    NewGameDialogListener(FrameLayout layout) {
        this.layout = layout;
    }

    /**
     * Parse click action
     */
    public final void actionPerformed(ActionEvent e) {
        String actionCommand;
        actionCommand = e.getActionCommand();

        // Whatever button was pressed, bDialogNewGameActive is then cleared, which stops
        // BoardMouseHandler2.mouseMoved from re-showing this dialog.
        if (actionCommand.compareTo("0") == 0) {
            this.layout.messageRunnble.setBroadcastMessage(GameDefine.MSG_PLAYER_NEW_GAME_AGREE + this.layout.game.getMyUID());
        } else if (actionCommand.compareTo("1") == 0) {
            this.layout.messageRunnble.setBroadcastMessage(GameDefine.MSG_PLAYER_NEW_GAME_CANCEL + this.layout.game.getMyUID());
        }

        // Clean
        this.layout.game.bDialogNewGameActive = false;
    }
}
