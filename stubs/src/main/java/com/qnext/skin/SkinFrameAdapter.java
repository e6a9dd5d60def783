// Stand-in for the host messenger: a SkinFrameListener that does nothing.
package com.qnext.skin;

public class SkinFrameAdapter implements SkinFrameListener
{
	public boolean windowHide() { return true; }

	public void windowHidden() { }

	public boolean windowShow() { return true; }

	public void windowShown() { }
}
