// Stand-in for the host messenger: base of a service's server part. The host sets api.
package qnext.services;

import qnext.services.api.BroadcastNode;
import qnext.services.api.ServerAPI;

public class DefaultServer
{
	protected ServerAPI api;

	public boolean initializeService(String initData, String localeLanguage)
	{
		return true;
	}

	public boolean parseData(BroadcastNode node, Object object)
	{
		return false;
	}

	public void threadAdded(BroadcastNode node, int threadID)
	{
	}

	public void threadRemoved(BroadcastNode node, int threadID)
	{
	}
}
