/*
 * Answers an opponent's draw offer from the dialog buttons by queuing a broadcast, then clears
 * bDialogDrawActive so BoardMouseHandler2.mouseMoved stops re-showing the draw dialog; any command
 * other than "0" or "1" only clears that flag.
 */
package qnext.external.services.checkers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Determine what DialogListener button has been pressed
 */
final class DrawDialogListener implements ActionListener {
    private FrameLayout layout;

    DrawDialogListener(FrameLayout layout) {
        this.layout = layout;
    }

    /**
     * Handle Dialog buttons click
     */
    public final void actionPerformed(ActionEvent e) {
        String actionCommand;
        actionCommand = e.getActionCommand();

        if (actionCommand.compareTo("0") == 0) {
            this.layout.messageRunnble.setBroadcastMessage(GameDefine.MSG_PLAYER_DRAW_AGREE);
        } else if (actionCommand.compareTo("1") == 0) {
            // Declining also switches off the draw tool before the reply is queued.
            this.layout.game.bPlayToEnd = true;
            this.layout.drawTool.setEnabled(false);
            this.layout.messageRunnble.setBroadcastMessage(GameDefine.MSG_PLAYER_DRAW_TO_END);
        }

        // Clean
        this.layout.game.bDialogDrawActive = false;
    }
}
