// Stand-in for the host messenger: what every service part may ask of the host (avatars, peer
// events). Avatars are a plain placeholder icon.
package qnext.services.api;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import qnext.client.events.PeerEvent;
import qnext.client.events.PeerEventListener;

public class BaseAPI
{
	/**
	 * One host per process, so every part hears every event.
	 */
	private static final List<PeerEventListener> listeners = new ArrayList<PeerEventListener>();

	public void addEventListener(PeerEventListener listener)
	{
		synchronized (listeners) { listeners.add(listener); }
	}

	public void removeEventListener(PeerEventListener listener)
	{
		synchronized (listeners) { listeners.remove(listener); }
	}

	/**
	 * Host side: tells every listener of the event.
	 */
	public static void fireEvent(PeerEvent event)
	{
		List<PeerEventListener> copy;
		synchronized (listeners) { copy = new ArrayList<PeerEventListener>(listeners); }
		for (PeerEventListener l : copy) l.updateEvent(event);
	}

	public Icon getPeerAvatar(int uid, int size, boolean large)
	{
		return getPeerAvatar(uid, size);
	}

	public Icon getPeerAvatar(int uid, int size)
	{
		return uid > 0 ? placeholder(new Color(70, 110, 180)) : null;
	}

	public Icon getDefaultAvatar(int size)
	{
		return placeholder(Color.gray);
	}

	private static Icon placeholder(Color color)
	{
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 16, 16);
		g.dispose();
		return new ImageIcon(image);
	}
}
