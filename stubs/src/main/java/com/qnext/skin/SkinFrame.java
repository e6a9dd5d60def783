// Stand-in for the host messenger: a window of the host. Its content pane is a skin panel in which
// the views it holds are found by name.
package com.qnext.skin;

import java.awt.BorderLayout;

import javax.swing.JFrame;

public class SkinFrame extends JFrame
{
	private InstancePanel contentPane = new InstancePanel();

	public SkinFrame(String title)
	{
		super(title);
		contentPane.setLayout(new BorderLayout());
		setContentPane(contentPane);
	}

	public InstancePanel getSkinContentPane()
	{
		return contentPane;
	}

	public JFrame getFrame()
	{
		return this;
	}
}
