// Stand-in for the host messenger: builds the skin's views into panels. A view entry
// "view.<VIEW>.<north|west|center|east|south>" lists rows split by '|', each row items
// "kind:id[:text key or image]"; each component is named <VIEW>.<id> plus ".<instanceId>".
package com.qnext.skin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class SkinUtility
{
	private static final String[] REGIONS = { "north", "west", "center", "east", "south" };
	private static final String[] PLACES = { BorderLayout.NORTH, BorderLayout.WEST, BorderLayout.CENTER, BorderLayout.EAST, BorderLayout.SOUTH };

	private Skin skin;

	SkinUtility(Skin skin)
	{
		this.skin = skin;
	}

	public void addChildTemplate(SkinFrame frame, ApplicationCallback callback, String view, JPanel panel, int instanceId)
	{
		buildView(view, callback, panel, "." + instanceId);
		panel.revalidate();
	}

	public void removeChildTemplate(SkinFrame frame, JPanel panel)
	{
		panel.removeAll();
		panel.revalidate();
		panel.repaint();
	}

	public InstancePanel createTemplatePanel()
	{
		return new InstancePanel();
	}

	public InstanceLabel createTemplateLabel()
	{
		return new InstanceLabel(skin.findTemplate("Default.Static"));
	}

	public static ImageIcon createImageIcon(Image image)
	{
		return new ImageIcon(image);
	}

	void buildView(String view, ApplicationCallback callback, Container target, String suffix)
	{
		target.setLayout(new BorderLayout(6, 6));
		for (int r = 0; r < REGIONS.length; r++)
		{
			String value = skin.entry("view", view + "." + REGIONS[r]);
			if (value == null) continue;
			value = value.trim();
			// A single item fills its region; anything else is a column of rows.
			if (value.matches("\\S+"))
			{
				target.add(build(view, callback, value.split(":"), suffix), PLACES[r]);
				continue;
			}
			JPanel column = new JPanel();
			column.setLayout(new BoxLayout(column, BoxLayout.Y_AXIS));
			for (String row : value.split("\\|"))
			{
				JPanel line = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
				for (String item : row.trim().split("\\s+"))
				{
					JComponent c = build(view, callback, item.split(":"), suffix);
					if (c instanceof InstanceScrollPane) column.add(c); else line.add(c);
				}
				if (line.getComponentCount() > 0) column.add(line);
			}
			target.add(column, PLACES[r]);
		}
	}

	private JComponent build(final String view, final ApplicationCallback callback, String[] item, String suffix)
	{
		final String id = item[1];
		String arg = item.length > 2 ? item[2] : null;
		String text = arg == null ? "" : skin.findStringTableEntry(arg);
		JComponent c;
		JComponent named;
		if (item[0].equals("button"))
		{
			final InstanceButton b = new InstanceButton();
			b.setText(text);
			b.addActionListener(new ActionListener()
			{
				// Reports to the view's callback only when the service does not listen itself.
				public void actionPerformed(ActionEvent e)
				{
					if (b.getActionListeners().length == 1)
						callback.parseAction(new InstanceQuery(b), new String[] { b.getName(), view, id }, 3);
				}
			});
			c = named = b;
		}
		else if (item[0].equals("label"))
		{
			InstanceLabel l = new InstanceLabel(skin.findTemplate("Default.Static"));
			l.setText(text);
			c = named = l;
		}
		else if (item[0].equals("check"))
		{
			c = named = new InstanceCheckBox();
			((InstanceCheckBox)c).setText(text);
		}
		else if (item[0].equals("field"))
		{
			c = named = new InstanceTextField();
			((InstanceTextField)c).setColumns(4);
		}
		else if (item[0].equals("icon"))
		{
			c = named = new InstanceToolIcon();
			((InstanceToolIcon)c).setIcon(Skin.findImage(arg));
		}
		else if (item[0].equals("lamp"))
		{
			c = named = new InstancePanel();
			c.setBackground(Color.green);
			c.setPreferredSize(new Dimension(12, 12));
		}
		else if (item[0].equals("table") || item[0].equals("list"))
		{
			named = item[0].equals("table") ? new InstanceTable() : new InstanceList();
			InstanceScrollPane pane = new InstanceScrollPane();
			pane.setViewportView(named);
			pane.setPreferredSize(new Dimension(230, item[0].equals("table") ? 220 : 120));
			c = pane;
		}
		else
		{
			c = named = new InstancePanel();
		}
		named.setName(view + "." + id + suffix);
		return c;
	}
}
