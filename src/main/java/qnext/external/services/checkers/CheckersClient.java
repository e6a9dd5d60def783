/*
 * Runs one checkers game session on the client: initializeClient builds the game window from the
 * peer's data, parseData hands every incoming message to its layout, and closeClient stops the
 * game and removes its component. closeClient relies on window, which is set only after
 * initializeClient succeeded with a peer.
 */
package qnext.external.services.checkers;

import com.qnext.skin.InstanceMenuItem;
import com.qnext.skin.SkinFrame;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import qnext.client.user.PeerServiceDescriptor;
import qnext.services.DefaultClient;
import qnext.services.api.BroadcastNode;

public class CheckersClient extends DefaultClient implements ActionListener
{

	private CheckersServiceCallback window = null;
	
	public CheckersClient() { super(); }

	public String getName() { return "Checkers Client"; }

	public String getIdentification() { return "PLCHECKCLNT"; }

	public String getVersion() { return "03.00.05.75"; }

	public Dimension getMinimumSize()
	{
		return new Dimension(400, 300);
	}

	public boolean supportsImpliedInvites()
	{
		return true;
	}
	
	public boolean initializeClient(BroadcastNode node, JPanel component, PeerServiceDescriptor peer)
	{
		super.initializeClient(node, component, peer);

		// Without a peer no window is built and the client reports failure.
		if (peer != null)
		{
			try
			{
				window = new CheckersServiceCallback(api, (SkinFrame)api.skin.getFrame(2), component, api.skin, node, peer.getData());
				return true;
			}
			catch(Exception e)
			{
				e.printStackTrace(); return false;
			}
		}

		return false;
	}

	public void closeClient()
	{
		super.closeClient();

		// Teardown order: the listener and the three timers stop first so nothing updates the game
		// while ratings are calculated, the profile is written and dialogs are closed.
		window.layout.removeEventListener();
		window.layout.clockTimer.stop();
		window.layout.gameUpdateTimer.stop();
		window.layout.messagePollTimer.stop();
		
		if (window.layout.game != null)
		{
			window.layout.game.calcPlayersRating(true);
		}

		window.layout.profile.write();

		if (window.layout.game != null)
			window.layout.game.closeGameDialogs();
		
		api.skin.getUtility().removeChildTemplate((SkinFrame)api.skin.getFrame(2), component);
		
	}

	public boolean parseData(BroadcastNode node, Object object)
	{
		window.layout.messageParseData(object.toString());
		return true;
	}
	
	public void actionPerformed(ActionEvent ev)
	{
		InstanceMenuItem menu = (InstanceMenuItem)ev.getSource();
		// Only logs the menu item's ID to standard error.
		System.err.println("Menu item: " + api.skin.getSkin().skinMenu.getMenuItemID(menu));
	}

}
