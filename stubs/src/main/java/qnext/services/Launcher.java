// Stand-in for the host messenger: the start. It does the host's part in one process:
// "Launcher p1 p2 p3" opens one window per user (the first white, the second black, later ones
// observe; alone, p1 plays the computer) and relays their messages through the service;
// each line typed on standard input later joins one more user (who observes a running game);
// "Launcher config" opens the configuration and prints the stored settings string on closing.
package qnext.services;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import com.qnext.skin.SkinFrame;

import qnext.client.events.PeerDescriptionEvent;
import qnext.client.user.PeerServiceDescriptor;
import qnext.external.services.checkers.CheckersClient;
import qnext.external.services.checkers.CheckersConfiguration;
import qnext.external.services.checkers.CheckersService;
import qnext.services.api.BaseAPI;
import qnext.services.api.BroadcastNode;
import qnext.services.api.ClientAPI;
import qnext.services.api.ServerAPI;

public class Launcher
{
	public final CheckersService service = new CheckersService();
	public final ServerAPI serverApi = new ServerAPI(service);
	private int lastThreadID = 0;
	/**
	 * The process ends when its last window closes (the start sets it; tests keep running).
	 */
	private boolean exitWhenClosed = false;

	public Launcher()
	{
		service.api = serverApi;
		service.initializeService("", "en");
	}

	public static void main(final String[] args) throws Exception
	{
		if (args.length > 0 && args[0].equals("config"))
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					Launcher host = new Launcher();
					host.exitWhenClosed = true;
					host.openConfiguration();
				}
			});
			return;
		}
		final Launcher host = new Launcher();
		host.exitWhenClosed = true;
		for (final String user : args) host.joinLater(user);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine())
			if (line.trim().length() > 0) host.joinLater(line.trim());
	}

	private void joinLater(final String user) throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				join(user);
			}
		});
	}

	/**
	 * Opens a user's window and joins the user's thread; gives the client.
	 */
	public CheckersClient join(String user)
	{
		final int threadID = ++lastThreadID;
		final CheckersClient client = new CheckersClient();
		final SkinFrame frame = new SkinFrame(service.getName() + " - " + user);
		frame.setIconImage(((ImageIcon)service.getContactIcon()).getImage());
		client.api = new ClientAPI(serverApi, threadID, user, frame);

		JMenuBar bar = new JMenuBar();
		JMenu menu = new JMenu(client.getName());
		for (String item : new String[] { "3DBoard", "Sound", "Animation" })
			client.api.skin.getSkin().skinMenu.constructMenuItem(client.getIdentification() + ".MenuItem." + item, null, client, menu, 0);
		bar.add(menu);
		frame.setJMenuBar(bar);

		JPanel panel = new JPanel();
		frame.getSkinContentPane().add(panel, BorderLayout.CENTER);
		frame.setMinimumSize(client.getMinimumSize());
		frame.setSize(880, 620);
		frame.setLocation(40 * threadID, 30 * threadID);
		frame.setVisible(true);

		final BroadcastNode node = serverApi.addThread(threadID, user, client);
		if (!client.initializeClient(node, panel, new PeerServiceDescriptor("")))
			System.err.println("The client of " + user + " did not start");
		frame.validate();
		service.threadAdded(node, threadID);
		BaseAPI.fireEvent(new PeerDescriptionEvent(threadID));

		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				client.closeClient();
				service.threadRemoved(node, threadID);
				serverApi.removeThread(threadID);
				frame.dispose();
				if (serverApi.threadCount() == 0 && exitWhenClosed) System.exit(0);
			}
		});
		return client;
	}

	/**
	 * Opens the configuration's window: the settings preview and the settings dialog.
	 */
	public CheckersConfiguration openConfiguration()
	{
		final CheckersConfiguration configuration = new CheckersConfiguration();
		final SkinFrame frame = new SkinFrame(configuration.getName());
		configuration.api = new ClientAPI(serverApi, 1, "config", frame);
		JLabel description = new JLabel(configuration.getShortDescription());
		description.setToolTipText(configuration.getLongDescription());
		frame.getSkinContentPane().add(description, BorderLayout.NORTH);
		JPanel panel = new JPanel();
		frame.getSkinContentPane().add(panel, BorderLayout.CENTER);
		frame.setSize(880, 620);
		frame.setVisible(true);
		configuration.initializeConfiguration(panel, "");
		frame.validate();
		configuration.showProperties(frame);

		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				configuration.saveConfiguration();
				configuration.closeConfiguration();
				System.out.println("Settings: " + configuration.data);
				frame.dispose();
				if (exitWhenClosed) System.exit(0);
			}
		});
		return configuration;
	}
}
