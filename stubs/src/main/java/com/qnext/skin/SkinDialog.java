// Stand-in for the host messenger: a dialog that shows one skin view. Its buttons report to the
// callback; its listeners hear it being shown and hidden (by hide, a button or the close box).
package com.qnext.skin;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class SkinDialog extends JDialog
{
	private InstancePanel contentPane = new InstancePanel();
	private List<SkinFrameListener> listeners = new ArrayList<SkinFrameListener>();

	public SkinDialog(Skin skin, ApplicationCallback callback, JFrame parent, String view, String titleTemplate, boolean modal, Point location)
	{
		super(parent, modal);
		setContentPane(contentPane);
		setTitle(skin.findStringTableEntry(skin.entry("view", view + ".title")));
		InstanceLabel title = new InstanceLabel(skin.findTemplate(titleTemplate));
		title.setText(getTitle());
		contentPane.setLayout(new BorderLayout());
		contentPane.add(title, BorderLayout.NORTH);
		InstancePanel body = new InstancePanel();
		contentPane.add(body, BorderLayout.CENTER);
		skin.utility.buildView(view, callback, body, "");
		pack();
		if (location != null) setLocation(location); else setLocationRelativeTo(parent);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				setVisible(false);
			}
		});
	}

	public InstancePanel getSkinContentPane()
	{
		return contentPane;
	}

	public void addSkinFrameListener(SkinFrameListener listener)
	{
		listeners.add(listener);
	}

	/**
	 * Hiding tells every listener, even when the dialog was hidden already.
	 */
	public void setVisible(boolean visible)
	{
		for (SkinFrameListener l : new ArrayList<SkinFrameListener>(listeners))
		{
			if (visible) l.windowShow(); else l.windowHide();
		}
		super.setVisible(visible);
		for (SkinFrameListener l : new ArrayList<SkinFrameListener>(listeners))
		{
			if (visible) l.windowShown(); else l.windowHidden();
		}
	}
}
