package qnext.external.services.checkers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 
 * Resign Handler
 */
final class ResignActionListener implements ActionListener {
    private FrameLayout layout;
    
    ResignActionListener( FrameLayout layout ) {
        this.layout = layout;
    }

    /**
     * Callback method
     */
    public final void actionPerformed( ActionEvent e ) {
        // Every click is forwarded to resign.
        this.layout.resign();
    }
}
