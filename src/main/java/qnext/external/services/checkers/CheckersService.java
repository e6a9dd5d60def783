/*
 * Relays game messages among all threads of a broadcast node and keeps every thread's player list
 * current. parseData forwards each non-blank text message to every thread, and threadAdded and
 * threadRemoved both rebuild the list by broadcasting a clear, one add per player, and a done
 * marker to each thread.
 */
package qnext.external.services.checkers;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import qnext.services.DefaultServer;
import qnext.services.api.BroadcastNode;
import qnext.services.api.ResourceAPI;

public class CheckersService extends DefaultServer
{
	private ImageIcon serviceIcon = null;
	private ImageIcon wizardIcon = null;
	private ImageIcon contactIcon = null;

	public CheckersService()
	{
		super();

		// One try covers all three loads, so if one throws, the icons after it stay null.
		try
		{
			serviceIcon = ResourceAPI.getImageIcon(this.getClass(), "service.png");
			wizardIcon = ResourceAPI.getImageIcon(this.getClass(), "wizard.png");
			contactIcon = ResourceAPI.getImageIcon(this.getClass(), "contact.png");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public String getName()
	{
		return "Checkers";
	}

	public String getIdentification()
	{
		return "PLCHECKSRV";		
	}
	
	public String getVersion()
	{
		return "03.00.05.75";
	}

	public String getClientIdentification()
	{
		return "PLCHECKCLNT";
	}

	public String getClientVersion()
	{
		return "03.00.05.75";
	}

	public String getConfigurationIdentification()
	{
		return "PLCHECKCFG";
	}

	public String getConfigurationVersion()
	{
		return "03.00.05.75";
	}

	public Icon getConfigurationIcon()
	{
		return serviceIcon;
	}

	public Icon getWizardIcon()
	{
		return wizardIcon;
	}

	public Icon getContactIcon()
	{
		return contactIcon;
	}

	public boolean initializeService(String initData, String localeLanguage)
	{
		super.initializeService(initData, localeLanguage);
		return true;
	}

	public void closeService()
	{
		
	}
	
	public boolean parseData(BroadcastNode node, Object object)
	{
		if (object instanceof String == false)
			return false;

		String text = ((String)object).trim();
		
		// Blank messages are accepted but not relayed.
		if (text.length() == 0)
			return true;
		
		// Sent to every thread, with no exclusion of the sender.
		for(int i = 0; i < api.threadCount(); ++i)
		{
			int receiverID = api.getThread(i);
			api.broadcast(text, receiverID, 0);
		}
		
		return true;
	}
	
	public void threadAdded(BroadcastNode node, int threadID)
	{
		broadcastPlayerList(node, threadID, false);
	}
	
	public void threadRemoved(BroadcastNode node, int threadID)
	{
		broadcastPlayerList(node, threadID, true);
	}

	private void broadcastPlayerList(BroadcastNode node, int threadID, boolean userRemoved)
	{
		int active = api.getActiveThreadID(node);
		// Only the active thread is told its own ID.
		api.broadcast("MyUID___" + Integer.toString(active), active, 0);

		for(int i = 0; i < api.threadCount(); ++i)
		{
			int receiverID = api.getThread(i);
			api.broadcast("PlayCLR_", receiverID, 0);
		}
		
		for(int i = 0; i < api.threadCount(); ++i)
		{
			for(int j = 0; j < api.threadCount(); ++j)
			{
				int receiverID = api.getThread(i);
				int playerID = api.getThread(j);
				// On removal the leaving thread is left out of the entries but still receives
				// messages while it is among the threads. With threads 4, 7 and 9 and no removal,
				// each receives three PlayAdd_ messages, nine in all; removing 7 drops each
				// receiver to two.
				if(userRemoved == false || threadID != playerID)
				{
					String buffer = "PlayAdd_" + Integer.toString(playerID) + "," + api.getUser(playerID);
					api.broadcast(buffer, receiverID, 0);
				}
			}
		}		
		
		for(int i = 0; i < api.threadCount(); ++i)
		{
			int receiverID = api.getThread(i);
			api.broadcast("PlayDon_", receiverID, 0);
		}		
		
	}
	
}
