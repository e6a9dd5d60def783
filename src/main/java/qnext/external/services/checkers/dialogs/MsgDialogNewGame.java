/*
 * Shows a two-button OK/Cancel alert with an information icon and the given message, and reports
 * the choice to the supplied ActionListener through a NewGameFrameListener. It keeps its JDialog
 * so setMessageText can dispose of it and build a new alert with new text. Every build ends by
 * showing the alert, including the one the constructor does.
 */
package qnext.external.services.checkers.dialogs;

import com.qnext.skin.Skin;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

import qnext.client.dialog.AlertDialog;
import qnext.services.api.ClientAPI;
import qnext.services.api.SkinAPI;

public class MsgDialogNewGame {
	ActionListener listener = null;
	private Skin skin;
	private String message = null;
	private JDialog dialogWindow = null;
	AlertDialog alertDialog = null;
	boolean ignoreHide = false;
	private ClientAPI clientApi = null;

	public MsgDialogNewGame(ActionListener listener, ClientAPI clientApi, SkinAPI api, String messageText) {
		super();
		this.listener = listener;
		this.clientApi = clientApi;
		skin = api.getSkin();
		message = messageText;
		buildDialog();
	}

	/**
	 * Each call creates a fresh JDialog and alert, replacing the previous one held in dialogWindow
	 * and alertDialog.
	 */
	private void buildDialog() {
		try {
			String title = skin.findStringTableEntry("IDS_CHECKERS_QNEXT_CHECKERS");
			ImageIcon icon = Skin.findImage("Common.Information");
			String[] buttonsText = { skin.findStringTableEntry("ok"), skin.findStringTableEntry("cancel") };

			// this dialog has no parent...
			dialogWindow = new JDialog();
			alertDialog = clientApi.createAlertDialog(dialogWindow, icon, "question", message, title, buttonsText,
					0, false);
			alertDialog.addSkinFrameListener(new NewGameFrameListener(this));
		} catch (Exception ex) {
			// The trace is printed and show is still called, which does nothing if no alert was
			// ever created.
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
	 * true suppresses the listener's event for the next hide only.
	 */
	public void hide(boolean ignoreHide) {
		this.ignoreHide = ignoreHide;
		if (alertDialog != null) {
			alertDialog.hide();
		}
	}

	/**
	 * Changing the text always shows the dialog again, because buildDialog ends with show().
	 */
	public void setMessageText(String str) {
		message = str;

		// recreate the dialog with the new text
		if (dialogWindow != null) {
			dialogWindow.dispose(); // destroy the former
		}

		buildDialog();
	}
}
