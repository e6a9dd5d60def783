// Stand-in for the host messenger: a menu item built from the skin's menu entries; its state is a
// check mark.
package com.qnext.skin;

import javax.swing.JCheckBoxMenuItem;

public class InstanceMenuItem extends JCheckBoxMenuItem
{
	String id;

	InstanceMenuItem(String id, String text)
	{
		super(text);
		this.id = id;
	}
}
