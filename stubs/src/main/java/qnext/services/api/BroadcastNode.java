// Stand-in for the host messenger: one user's link to the service's server part. What a client
// broadcasts reaches the server's parseData, on the Swing event thread.
package qnext.services.api;

import javax.swing.SwingUtilities;

public class BroadcastNode
{
	final ServerAPI host;
	final int threadID;

	BroadcastNode(ServerAPI host, int threadID)
	{
		this.host = host;
		this.threadID = threadID;
	}

	public void broadcast(final Object data)
	{
		final BroadcastNode node = this;
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				host.server.parseData(node, data);
			}
		});
	}
}
