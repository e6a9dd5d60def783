/*
 * Serves an array of peer node components as Swing list rows. A null array counts as an empty
 * list. setComponents announces a swap as removal of every old row and then addition of every new
 * row.
 */
package qnext.external.services.checkers;

import javax.swing.AbstractListModel;

import qnext.services.peernode.PeerNodeComponent;

final class PeerNodeListModel extends AbstractListModel {
  private PeerNodeComponent components[] = null;
  
  public PeerNodeListModel(PeerNodeComponent comp[]) {
    components = comp;
  }
  
  public final void setComponents(PeerNodeComponent comp[]) {
    int oldSize = getSize();
    components = comp;
    // Each event is fired only for a non-empty range, so swapping between empty arrays fires none.
    if (oldSize > 0)
      fireIntervalRemoved(this, 0, oldSize - 1);
    if (getSize() > 0)
      fireIntervalAdded(this, 0, getSize() - 1);
  }
  
  public final int getSize() {
    if (components == null) {
      return 0;
    }
    return components.length;
  }
  
  /**
   * Indexes the array directly, so index must lie between 0 and getSize() - 1.
   */
  public final Object getElementAt(int index) {
    return components[index];
  }

}
