// Stand-in for the host messenger: builds menu items from the skin's menu entries. An entry names
// the string-table key that gives the item's label and action command.
package com.qnext.skin;

import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JComponent;

public class SkinMenu
{
	private Skin skin;

	SkinMenu(Skin skin)
	{
		this.skin = skin;
	}

	public void initializePopup(SkinPopupMenu popup)
	{
		popup.setLightWeightPopupEnabled(true);
	}

	public InstanceMenuItem constructMenuItem(String id, Icon icon, ActionListener listener, JComponent parent, int index)
	{
		String text = skin.findStringTableEntry(skin.entry("menu", id));
		InstanceMenuItem item = new InstanceMenuItem(id, text);
		item.setActionCommand(text);
		if (icon != null) item.setIcon(icon);
		if (listener != null) item.addActionListener(listener);
		if (parent != null) parent.add(item);
		return item;
	}

	public void addSeparator(SkinPopupMenu popup)
	{
		popup.addSeparator();
	}

	public String getMenuItemID(InstanceMenuItem item)
	{
		return item.id;
	}
}
