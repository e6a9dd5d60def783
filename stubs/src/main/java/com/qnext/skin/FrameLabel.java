// Stand-in for the host messenger: the skin's description of a label, applied to a Swing label by
// realizeComponent.
package com.qnext.skin;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JLabel;

public class FrameLabel
{
	private int justification = JLabel.LEADING;
	private FrameBounds bounds = new FrameBounds();

	public void setJustification(int justification)
	{
		this.justification = justification;
	}

	public FrameBounds getBounds()
	{
		return bounds;
	}

	public void realizeParent(Container parent, Component component)
	{
		if (component.getParent() != parent) parent.add(component);
	}

	public void realizeComponent(Skin skin, JLabel label, ComponentTemplate template)
	{
		label.setHorizontalAlignment(justification);
		if (template != null) label.setFont(template.font);
		if (bounds.adjustZeroHeight) label.setMinimumSize(new Dimension(0, label.getFontMetrics(label.getFont()).getHeight()));
	}
}
