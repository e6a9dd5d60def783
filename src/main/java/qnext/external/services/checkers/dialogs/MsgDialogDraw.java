/*
 * Shows a three-button alert (OK, Play To End, Cancel) with a warning icon and the given message.
 * The user's choice reaches the supplied ActionListener through a DrawFrameListener, which reads
 * and writes the package-private fields listener, alertDialog and ignoreHide. The dialog is shown
 * as soon as the constructor finishes.
 */
package qnext.external.services.checkers.dialogs;

import com.qnext.skin.Skin;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

import qnext.client.dialog.AlertDialog;
import qnext.services.api.ClientAPI;
import qnext.services.api.SkinAPI;

public class MsgDialogDraw {
	ActionListener listener = null;
	private Skin skin;
	private String message = null;
	AlertDialog alertDialog = null;
	boolean ignoreHide = false;
	private ClientAPI clientApi = null;

	public MsgDialogDraw(ActionListener listener, ClientAPI clientApi, SkinAPI api, String messageText) {
		super();
		this.listener = listener;
		this.clientApi = clientApi;
		skin = api.getSkin();
		message = messageText;

		try {
			String title = skin.findStringTableEntry("IDS_CHECKERS_QNEXT_CHECKERS");
			ImageIcon icon = Skin.findImage("Common.Warning");

			// The button order matches the status values DrawFrameListener checks: 0 OK, 1 Play To
			// End, 2 Cancel.
			String[] buttonsText = { skin.findStringTableEntry("ok"), skin.findStringTableEntry("IDS.GAME.PLAY_TO_END"), skin.findStringTableEntry("cancel") };

			// this dialog has no parent...
			JDialog dialogWin = new JDialog();
			alertDialog = clientApi.createAlertDialog(dialogWin, icon, "question", message, title, buttonsText, 0, false);
			alertDialog.addSkinFrameListener(new DrawFrameListener(this));
		} catch (Exception ex) {
			// If creation throws, the trace is printed and alertDialog may stay null, so show and
			// hide below then do nothing.
			ex.printStackTrace();
		}
		show();
	}

	public void show() {
		if (alertDialog != null) {
			alertDialog.show();
		}
	}

	/**
	 * Passing true makes the listener skip its event for the next windowHide. The flag is set
	 * before hiding so it is already in place when windowHide reads it.
	 */
	public void hide(boolean ignoreHide) {
		this.ignoreHide = ignoreHide;
		if (alertDialog != null) {
			alertDialog.hide();
		}
	}
}
