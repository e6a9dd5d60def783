// Stand-in for the host messenger: paints a skin border as a plain frame of its insets.
package com.qnext.skin;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.border.MatteBorder;

public class SkinBorder extends MatteBorder
{
	private FrameBorder frameBorder;

	public SkinBorder(FrameBorder frameBorder)
	{
		super(frameBorder.insets, new Color(90, 60, 30));
		this.frameBorder = frameBorder;
	}

	public Insets getFrameBorderInsets()
	{
		return (Insets)frameBorder.insets.clone();
	}
}
