package qnext.external.services.checkers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 
 * Handle New Game
 */
final class NewGameActionListener implements ActionListener {
    private FrameLayout layout;
    
    /**
     * Constructor
     * @param layout - Layout application
     */
    NewGameActionListener( FrameLayout layout ) {
        this.layout = layout;
    }
    
    /**
     * Parse action command that has been set at new game window
     */
    public final void actionPerformed( ActionEvent e ) {
        String actionCommand;
        actionCommand = e.getActionCommand();

        if( actionCommand.compareTo( "" ) == 0 ) {
            // Empty commands are ignored.
            return;
        }
        
        // Create game parameters from the action command
        this.layout.checkersParameters = new CheckersParameters( actionCommand );

        // The message is the prefix, then the game parameters, then the local UID.
        String message = GameDefine.MSG_PLAYER_NEW_GAME_APPLY + actionCommand + this.layout.game.getMyUID();

        // The parameters are stored locally even when the request is not sent, that is, when the
        // start tool is disabled or the user is an observer.
        if( this.layout.startGameTool.isEnabled() &&  this.layout.bYouObserver == false ) {
            this.layout.messageRunnble.setBroadcastMessage( message );
        }
    }
}
