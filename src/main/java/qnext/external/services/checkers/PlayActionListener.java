package qnext.external.services.checkers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 
 * Handler for click Play
 */
final class PlayActionListener implements ActionListener {
    private FrameLayout layout;
    
    PlayActionListener( FrameLayout layout ) {
        this.layout = layout;
    }
    
    /**
     * Handle click Play
     */
    public final void actionPerformed( ActionEvent e ) {
        // Every click is forwarded to startGame.
        this.layout.startGame();
    }
}
