/*
 * Handles mouse input on the spectators list. Press, release and click each check for the
 * platform's popup trigger; on a trigger the row under the pointer is selected, highlighted and a
 * contact popup opened for that spectator's UID. A click also re-highlights whatever row the list
 * currently has selected.
 */
package qnext.external.services.checkers;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

import qnext.services.peernode.PeerNodeComponent;

/**
 * Handle clicks on the list of spectators
 */
final class ObserverListMouseAdapter extends MouseAdapter {
    private FrameLayout layout;

    // Class constructor
    ObserverListMouseAdapter(FrameLayout layout) {
        this.layout = layout;
    }

    /**
     * Checking possibility of "Popup"
     * @param e - mouse click
     */

    private void handlePopupTrigger(final MouseEvent e) {
        if (e.isPopupTrigger()) {
            JList list = this.layout.observersList;
            // locationToIndex gives -1 for an empty list, which clears the selection and makes the
            // index check below skip the popup.
            this.layout.observersList.setSelectedIndex(this.layout.observersList.locationToIndex(e.getPoint()));

            // Highlight this cell
            int index = this.layout.observersList.getSelectedIndex();
            if (index >= 0) {
                this.layout.clearObserverSelection();
                String localUID = this.layout.observerList.getUID(index);
                // The stored UID string must parse as an int, or Integer.valueOf throws
                // NumberFormatException.
                int peerUID = Integer.valueOf(localUID).intValue();

                PeerNodeComponent peerNodeComponent = (PeerNodeComponent) list.getModel().getElementAt(index);
                peerNodeComponent.setSelected(true);

                this.layout.clientAPI.performContactPopup(null, peerUID, e);
            }
        }
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        handlePopupTrigger(e);

        JList list = this.layout.observersList;

        // Highlight this cell
        int index = this.layout.observersList.getSelectedIndex();
        if (index >= 0) {
            this.layout.clearObserverSelection();
            // Set Cell selection
            PeerNodeComponent peerNodeComponent = (PeerNodeComponent) list.getModel().getElementAt(index);
            peerNodeComponent.setSelected(true);
            // updateUI refreshes the component so the new selected state shows.
            peerNodeComponent.updateUI();
        }
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        handlePopupTrigger(e);
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        handlePopupTrigger(e);
    }
}
