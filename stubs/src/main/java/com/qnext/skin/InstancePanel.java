// Stand-in for the host messenger: a panel of a skin view. A frame's content pane is one, and
// finds the view's components by name.
package com.qnext.skin;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class InstancePanel extends JPanel
{
	public InstancePanel()
	{
		super();
	}

	public InstancePanel(SkinFrame frame, ComponentTemplate template, FramePanel panel, Insets border)
	{
		super();
		if (template != null) setFont(template.font);
		setBorder(new EmptyBorder(border));
	}

	/**
	 * Searches this panel's tree for a component of that name and class; null when there is none.
	 */
	public Component findComponent(String name, Class type)
	{
		return find(this, name, type);
	}

	private static Component find(Container parent, String name, Class type)
	{
		for (Component c : parent.getComponents())
		{
			if (name.equals(c.getName()) && type.isInstance(c)) return c;
			if (c instanceof Container)
			{
				Component found = find((Container)c, name, type);
				if (found != null) return found;
			}
		}
		return null;
	}
}
