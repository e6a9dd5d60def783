/*
 * Calls the service, client and configuration entry points that the host uses, through the real
 * Launcher wiring in TestHost. Relayed text is checked by what every player's window shows.
 * Players and observers are checked through their layouts. The configuration is opened with
 * openConfiguration and closed with a WINDOW_CLOSING event, so its dialogs and printed settings
 * are checked the way the host drives them.
 */
package qnext.external.services.checkers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static qnext.external.services.checkers.TestHost.named;
import static qnext.external.services.checkers.TestHost.onEdt;
import static qnext.external.services.checkers.TestHost.press;
import static qnext.external.services.checkers.TestHost.run;
import static qnext.external.services.checkers.TestHost.waitFor;

import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import qnext.services.api.BroadcastNode;

/**
 * The entry points the host calls: relay, player list, identity, menu and configuration.
 */
class ServiceJobsTest
{
	@Test
	void relayTrimsTextAndSendsItToEveryPlayer() throws Exception
	{
		try (TestHost host = new TestHost("p1", "p2"))
		{
			CheckersService service = host.launcher.service;
			// The second client's broadcast node is the sender, yet the cancel text names p1 in
			// every window.
			BroadcastNode node = TestHost.callback(host.clients.get(1)).broadcastNode;
			// Data that is not a String is refused with false, while text that is only whitespace
			// is accepted with true.
			assertFalse(onEdt(() -> service.parseData(node, Integer.valueOf(7))));
			assertTrue(onEdt(() -> service.parseData(node, "  \t ")));
			// Surrounding blanks are trimmed before the message is relayed.
			assertTrue(onEdt(() -> service.parseData(node, "  PlNewCa_1  ")));
			for (int i = 0; i < 2; i++)
			{
				FrameLayout l = host.layout(i);
				waitFor("the cancel on every window", () -> l.textGameStatus.getText().equals("p1 cancelled the new game"));
			}
		}
	}

	@Test
	void playerListSeatsTwoPlayersAndDropsTheLeaver() throws Exception
	{
		try (TestHost host = new TestHost("p1", "p2", "p3"))
		{
			// The first two users are seated as White and Black; the third becomes an observer,
			// listed in the players' observer list.
			FrameLayout white = host.layout(0), observer = host.layout(2);
			assertTrue(observer.bYouObserver);
			assertEquals("p1", observer.textPlayerWhiteName.getText());
			assertEquals("p2", observer.textPlayerBlackName.getText());
			assertEquals(1, white.observerList.getSize());
			assertEquals("p3", white.observerList.getName(0));
			// Closing the observer's window removes it from the list on the players' side.
			host.close(2);
			waitFor("the observer to leave", () -> white.observerList.getSize() == 0);
		}
	}

	@Test
	void identityMatchesBetweenTheServiceAndItsParts() throws Exception
	{
		try (TestHost host = new TestHost("p1"))
		{
			CheckersService service = host.launcher.service;
			CheckersClient client = host.clients.get(0);
			CheckersConfiguration configuration = new CheckersConfiguration();
			assertEquals(service.getClientIdentification(), client.getIdentification());
			assertEquals(service.getClientVersion(), client.getVersion());
			assertEquals(service.getConfigurationIdentification(), configuration.getIdentification());
			assertEquals(service.getConfigurationVersion(), configuration.getVersion());
			// The configuration, wizard and contact icons are each 32 pixels wide.
			for (javax.swing.Icon icon : new javax.swing.Icon[] { service.getConfigurationIcon(), service.getWizardIcon(), service.getContactIcon() })
				assertEquals(32, icon.getIconWidth());
			Window frame = host.layout(0).skinFrame;
			assertTrue(((javax.swing.JFrame)frame).getTitle().startsWith(service.getName()));
			// The game frame takes its minimum size from the client.
			assertEquals(client.getMinimumSize(), frame.getMinimumSize());
			assertTrue(client.supportsImpliedInvites());
		}
	}

	@Test
	void instanceMenuReportsTheChosenItem() throws Exception
	{
		try (TestHost host = new TestHost("p1"))
		{
			// The second item of the frame's first menu prints its key to stderr when chosen.
			JMenuItem sound = ((javax.swing.JFrame)host.layout(0).skinFrame).getJMenuBar().getMenu(0).getItem(1);
			String err = TestHost.output(true, () -> { run(sound::doClick); return null; });
			assertTrue(err.contains("Menu item: PLCHECKCLNT.MenuItem.Sound"), err);
		}
	}

	@Test
	void configurationDescribesItselfAfterLoadingItsLanguage() throws Exception
	{
		try (TestHost host = new TestHost())
		{
			CheckersConfiguration configuration = onEdt(host.launcher::openConfiguration);
			assertEquals("Play checkers with a friend or the computer", configuration.getShortDescription());
			assertTrue(configuration.getLongDescription().startsWith("Play a game of checkers"));
			assertEquals("Games", configuration.getInstancedCategory());
			// The configuration is an instanced service with properties, not a main or supporting
			// service.
			assertTrue(configuration.isInstancedService() && configuration.hasProperties());
			assertFalse(configuration.isMainService() || configuration.isSupportingService());
			closeConfiguration(configuration);
		}
	}

	@Test
	void settingsDialogStoresRestoresAndDefaultsTheSettings() throws Exception
	{
		try (TestHost host = new TestHost())
		{
			CheckersConfiguration configuration = onEdt(host.launcher::openConfiguration);
			// Minutes and seconds are stored as three digits each, so 20 and 30 give "020030" at
			// the end of the string.
			setTimes("20", "30");
			press("OK");
			assertEquals("10011020030", configuration.data);
			FrameLayout preview = configuration.helper.layout;
			// The preview window takes the new game time, and shows it on Black's clock.
			waitFor("the preview", () -> preview.textPlayerBlackTime.getText().startsWith("00:20:00"));

			run(() -> configuration.showProperties(configuration.helper.frame));
			setTimes("45", "30");
			Window dialog = javax.swing.SwingUtilities.getWindowAncestor(named("CHECKERS.PROPERTIES.ok"));
			// Closing the dialog with its close box discards the 45 typed there, so reopening it
			// still shows 20.
			run(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
			run(() -> configuration.showProperties(configuration.helper.frame));
			assertEquals("20", ((JTextField)named("CHECKERS.PROPERTIES.game.minutes")).getText());

			// Closing with empty data prints the default string, the same one CheckersParameters
			// gives for empty input, and empties the helper's panel.
			configuration.data = "";
			String out = TestHost.output(false, () -> { closeConfiguration(configuration); return null; });
			assertTrue(out.contains("Settings: 10011010005"), out);
			assertEquals(0, configuration.helper.panel.getComponentCount());
		}
	}

	@Test
	void settingsDialogClampsTheTimes() throws Exception
	{
		try (TestHost host = new TestHost())
		{
			CheckersConfiguration configuration = onEdt(host.launcher::openConfiguration);
			// A game time of 2 minutes is kept, and 200 seconds per move is stored as 120.
			setTimes("2", "200");
			press("OK");
			assertEquals("10011002120", configuration.data);
			run(() -> configuration.showProperties(configuration.helper.frame));
			// 999 minutes is stored as 300, and 0 seconds as 120.
			setTimes("999", "0");
			press("OK");
			assertEquals("10011300120", configuration.data);
			run(() -> configuration.showProperties(configuration.helper.frame));
			// A minutes field that is not a number leaves the stored 300 in place, while 5 seconds
			// is kept.
			setTimes("x", "5");
			press("OK");
			assertEquals("10011300005", configuration.data);
			closeConfiguration(configuration);
		}
	}

	/**
	 * Finds both fields by component name, waiting until the dialog shows them, then sets their
	 * text on the Swing thread.
	 */
	private static void setTimes(String minutes, String seconds) throws Exception
	{
		JTextField m = (JTextField)named("CHECKERS.PROPERTIES.game.minutes");
		JTextField s = (JTextField)named("CHECKERS.PROPERTIES.move.seconds");
		run(() -> { m.setText(minutes); s.setText(seconds); });
	}

	private static void closeConfiguration(CheckersConfiguration configuration) throws Exception
	{
		Window frame = configuration.helper.frame;
		run(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
	}
}
