package qnext.external.services.checkers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 
 * Menu Draw Action Handler
 */
final class DrawActionListener implements ActionListener {
    private FrameLayout layout;
    
    /** 
     * Constructor
     * @param layout - Layout application
     */
    DrawActionListener( FrameLayout layout ) {
        this.layout = layout;
    }
    
    /**
     * Handle click draw
     */
    public final void actionPerformed( ActionEvent e ) {
        // Every click is forwarded; proposeDraw decides what happens.
        this.layout.proposeDraw();
    }
}
