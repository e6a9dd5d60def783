/*
 * Turns the hiding of the draw-offer alert into an ActionEvent for the dialog's listener, with
 * command "0", "1" or "2" chosen from the alert's button status. It reads and clears the dialog's
 * ignoreHide flag, so a hide requested through hide(true) sends no event.
 */
package qnext.external.services.checkers.dialogs;

import com.qnext.skin.SkinFrameListener;

import java.awt.event.ActionEvent;

// Frame listeners
final class DrawFrameListener implements SkinFrameListener {
	private MsgDialogDraw dialog;
	
	DrawFrameListener(MsgDialogDraw msgDlg) {
		dialog = msgDlg;
	}

	@Override
	public final boolean windowHide() {
		// The status is read before the ignoreHide check. A status above 2 falls through every
		// branch and sends no event.
		int status = dialog.alertDialog.getStatus();

		// Ignore the hide caused by a call to hide(true)
		if (dialog.ignoreHide) {
			dialog.ignoreHide = false;
			return true;
		}

		if (status == 0) { // OK
			dialog.listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "0"));
		} else if (status == 1) { // Play To End
			dialog.listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "1"));
		} else if (status == 2 || status < 0) { // Cancel
			// Any negative status is reported the same way as Cancel, as command "2".
			dialog.listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "2"));
		}
		return true;
	}

	@Override
	public final void windowHidden() {
		// do nothing
	}

	@Override
	public final boolean windowShow() {
		return true;
	}

	@Override
	public final void windowShown() {
		// do nothing
	}
}
