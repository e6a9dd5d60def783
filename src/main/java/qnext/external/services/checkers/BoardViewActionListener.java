package qnext.external.services.checkers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 
 * Menu Handler to change layout 
 */
final class BoardViewActionListener implements ActionListener {
    private FrameLayout layout;
    
    BoardViewActionListener( FrameLayout layout ) {
        this.layout = layout;
    }
    
    /**
     * Repaint all squares and switch board view
     */
    public final void actionPerformed( ActionEvent e ) {
        // Set before toggleBoardView so the switched view repaints every square.
        this.layout.bRepaintAllSquares = true;
        this.layout.toggleBoardView();
    }
}
