package qnext.external.services.checkers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import qnext.services.peernode.PeerNodeComponent;

/**
 * Peers List Renderer
 */
final class PeerNodeListRenderer extends JLabel implements ListCellRenderer {
    private PeerNodeComponent[] peerNodes = null;

    public PeerNodeListRenderer(PeerNodeComponent peerNodes[]) {
        // The array is used as given; its order must match the list model indexes.
        this.peerNodes = peerNodes;
    }

    /**
     * Custom draw list elements
     * @param list - list to show
     * @param value - list object
     * @param index - list value index
     * @param isSelected - element is selected
     * @param cellHasFocus - focus
     */
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Set background
        if (isSelected) {
            // value is ignored and the component is taken by index. The array needs at least as
            // many entries as the list has rows.
            peerNodes[index].setBackground(list.getSelectionBackground());
        } else {
            peerNodes[index].setBackground(list.getBackground());
        }

        return peerNodes[index];
    }
}
