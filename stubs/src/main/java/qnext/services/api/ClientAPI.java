// Stand-in for the host messenger: what one user's client and configuration may ask of the host
// (skin, account folder, user list, contact popup, alert dialogs).
package qnext.services.api;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import com.qnext.skin.SkinFrame;

import qnext.client.dialog.AlertDialog;
import qnext.services.peernode.PeerNode;

public class ClientAPI extends BaseAPI
{
	/**
	 * Parent folder of the account folders; tests point it at a temporary folder.
	 */
	public static final String ACCOUNTS_PROPERTY = "host.accounts";

	public SkinAPI skin;
	private ServerAPI host;
	private int threadID;
	private String accountPath;

	public ClientAPI(ServerAPI host, int threadID, String user, SkinFrame frame)
	{
		this.host = host;
		this.threadID = threadID;
		this.skin = new SkinAPI(frame);
		String parent = System.getProperty(ACCOUNTS_PROPERTY, System.getProperty("user.home") + File.separator + ".checkers-host");
		File folder = new File(parent, user);
		folder.mkdirs();
		accountPath = folder.getPath() + File.separator;
	}

	public String getAccountPath()
	{
		return accountPath;
	}

	public int getClientThreadID()
	{
		return threadID;
	}

	public int getActiveThreadID(BroadcastNode node)
	{
		return node.threadID;
	}

	/**
	 * Null for someone who is not in the user list.
	 */
	public String getPeerToolTip(int uid)
	{
		String name = host.getUser(uid);
		return name == null ? null : name + " (user " + uid + ")";
	}

	/**
	 * A user is online while the user's thread is listed.
	 */
	public PeerNode getNode(int uid)
	{
		if (host.getUser(uid) == null) return null;
		for (int i = 0; i < host.threadCount(); i++)
			if (host.getThread(i) == uid) return new PeerNode("Online");
		return new PeerNode("Offline");
	}

	public void performContactPopup(Component invoker, int uid, MouseEvent e)
	{
		JPopupMenu popup = new JPopupMenu();
		JMenuItem item = new JMenuItem(host.getUser(uid));
		item.setEnabled(false);
		popup.add(item);
		popup.show(e.getComponent(), e.getX(), e.getY());
	}

	public AlertDialog createAlertDialog(JDialog window, ImageIcon icon, String type, String message, String title, String[] buttons, int defaultButton, boolean modal)
	{
		return new AlertDialog(window, icon, message, title, buttons, defaultButton, modal);
	}
}
