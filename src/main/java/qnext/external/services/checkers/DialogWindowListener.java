/*
 * Each time the property dialog is hidden, its values are reloaded from the stored data, and the
 * hook returns true.
 */
package qnext.external.services.checkers;

import com.qnext.skin.SkinFrameAdapter;

final class DialogWindowListener extends SkinFrameAdapter {
  private CheckersPropertyDialog dialog;
  
  DialogWindowListener(CheckersPropertyDialog dlg) {
    dialog = dlg;
  }
  
  @Override
  public final boolean windowHide() {
    dialog.reloadFromData();
    return true;
  }
}
