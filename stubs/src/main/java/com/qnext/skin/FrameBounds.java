// Stand-in for the host messenger: sizing rules of a skin component.
package com.qnext.skin;

public class FrameBounds
{
	/**
	 * An empty label still keeps the height of one line.
	 */
	boolean adjustZeroHeight = false;

	public void setAdjustZeroHeight(boolean adjustZeroHeight)
	{
		this.adjustZeroHeight = adjustZeroHeight;
	}
}
