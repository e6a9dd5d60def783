/*
 * Turns a configuration action command into a property update: the command text is stored in the
 * configuration's data field and passed to the layout's updateProperty.
 */
package qnext.external.services.checkers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Configuration Handler to change local config
 */

final class ConfigActionListener implements ActionListener {
    private CheckersConfiguration configuration;

    ConfigActionListener(CheckersConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Configuration action command
     */
    public final void actionPerformed(ActionEvent e) {
        String actionCommand = e.getActionCommand();
        // An empty command changes nothing and leaves the previous data in place.
        if (e.getActionCommand().equals("")) {
            return;
        }
        this.configuration.data = actionCommand;
        this.configuration.helper.layout.updateProperty(this.configuration.data);
    }
}
