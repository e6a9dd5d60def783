package qnext.external.services.checkers;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** 
 * History panel resize handler
 */
final class MoveHistoryResizeListener extends ComponentAdapter {
    /**
     * Resizing can push the row at index iLineCount out of view. The handler scrolls back to it
     * once at least one line exists.
     */
    private FrameLayout layout;
    
    /**
     * Constructor
     * @param layout - client layout
     */
    MoveHistoryResizeListener( FrameLayout layout ) {
        this.layout = layout;
    }
    
    /**
     * Scroll list to show pointed cell again
     */
    @Override
    public final void componentResized( ComponentEvent e ) {
        // Do it only when list panel is initialized
        if( this.layout.iLineCount > 0 ) {
            // Scroll list to show pointed cell again
            this.layout.listMoveHistory.scrollRectToVisible( this.layout.listMoveHistory.getCellRect( this.layout.iLineCount, 0, true ) );
        }
    }
}
