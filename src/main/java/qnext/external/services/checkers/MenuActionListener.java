/*
 * Dispatches menu clicks by comparing the action command against localized labels from the skin's
 * string table, so the command text must equal the displayed label. Checks run in order and the
 * first match returns; Resign, Play and Draw are acted on only when the local user is not an
 * observer.
 */
package qnext.external.services.checkers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu Handler
 */
final class MenuActionListener implements ActionListener {
    private FrameLayout layout;

    MenuActionListener(FrameLayout layout) {
        this.layout = layout;
    }

    /**
     * Handle menu clicks
     */
    public final void actionPerformed(ActionEvent e) {
        String actionCommand = e.getActionCommand();

        // Mute
        if (actionCommand.compareTo(this.layout.skin.getSkin().findStringTableEntry("IDS.GAME.Mute")) == 0) {
            this.layout.toggleSound();
            return;
        }
        // Animation
        if (actionCommand.compareTo(this.layout.skin.getSkin().findStringTableEntry("IDS.GAME.Animation")) == 0) {
            this.layout.toggleAnimation();
            return;
        }
        // 2D Board
        if (actionCommand.compareTo(this.layout.skin.getSkin().findStringTableEntry("IDS.GAME.2D.Board")) == 0) {
            this.layout.toggleBoardView();
            return;
        }
        // Resign (only for players)
        if (actionCommand.compareTo(this.layout.skin.getSkin().findStringTableEntry("IDS.GAME.Resign")) == 0 && !this.layout.bYouObserver) {
            this.layout.resign();
            return;
        }
        // Play (only for players)
        if (actionCommand.compareTo(this.layout.skin.getSkin().findStringTableEntry("IDS.GAME.Play")) == 0 && !this.layout.bYouObserver) {
            this.layout.startGame();
            return;
        }
        // Draw (only for players)
        if (actionCommand.compareTo(this.layout.skin.getSkin().findStringTableEntry("IDS.GAME.TT.Draw")) == 0 && !this.layout.bYouObserver) {
            // Last check, so no return is needed; an unmatched command does nothing.
            this.layout.proposeDraw();
        }
    }
}
