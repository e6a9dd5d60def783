// Stand-in for the host messenger: base of a service's client part, one per user. The host sets
// api before initializeClient.
package qnext.services;

import javax.swing.JPanel;

import qnext.client.user.PeerServiceDescriptor;
import qnext.services.api.BroadcastNode;
import qnext.services.api.ClientAPI;

public class DefaultClient
{
	protected ClientAPI api;
	protected JPanel component;

	public boolean initializeClient(BroadcastNode node, JPanel component, PeerServiceDescriptor peer)
	{
		this.component = component;
		return true;
	}

	public void closeClient()
	{
	}

	public boolean parseData(BroadcastNode node, Object object)
	{
		return false;
	}
}
