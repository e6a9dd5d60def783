// Stand-in for the host messenger: the server part's view of the session, one thread per user.
// What the server broadcasts to a thread reaches that thread's client, on the Swing event thread.
package qnext.services.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import qnext.services.DefaultClient;
import qnext.services.DefaultServer;

public class ServerAPI
{
	final DefaultServer server;
	private final List<Integer> threads = new ArrayList<Integer>();
	private final Map<Integer, String> users = new HashMap<Integer, String>();
	private final Map<Integer, DefaultClient> clients = new HashMap<Integer, DefaultClient>();
	private final Map<Integer, BroadcastNode> nodes = new HashMap<Integer, BroadcastNode>();

	public ServerAPI(DefaultServer server)
	{
		this.server = server;
	}

	/**
	 * Host side: lists a user's thread and gives the node its client broadcasts on.
	 */
	public BroadcastNode addThread(int threadID, String user, DefaultClient client)
	{
		threads.add(threadID);
		users.put(threadID, user);
		clients.put(threadID, client);
		BroadcastNode node = new BroadcastNode(this, threadID);
		nodes.put(threadID, node);
		return node;
	}

	/**
	 * Host side: drops a thread; the name stays known.
	 */
	public void removeThread(int threadID)
	{
		threads.remove(Integer.valueOf(threadID));
		clients.remove(threadID);
	}

	public int threadCount()
	{
		return threads.size();
	}

	public int getThread(int index)
	{
		return threads.get(index);
	}

	public String getUser(int threadID)
	{
		return users.get(threadID);
	}

	public int getActiveThreadID(BroadcastNode node)
	{
		return node.threadID;
	}

	public void broadcast(final Object data, int threadID, int flags)
	{
		final DefaultClient client = clients.get(threadID);
		final BroadcastNode node = nodes.get(threadID);
		if (client == null) return;
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				client.parseData(node, data);
			}
		});
	}
}
