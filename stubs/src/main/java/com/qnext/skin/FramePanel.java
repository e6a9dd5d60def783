// Stand-in for the host messenger: the skin's description of a panel (the plain one has no
// settings).
package com.qnext.skin;

public class FramePanel
{
	public FramePanel()
	{
	}
}
