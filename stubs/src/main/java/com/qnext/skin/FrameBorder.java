// Stand-in for the host messenger: a border described by the skin (its insets).
package com.qnext.skin;

import java.awt.Insets;

public class FrameBorder
{
	Insets insets;

	FrameBorder(int top, int left, int bottom, int right)
	{
		insets = new Insets(top, left, bottom, right);
	}
}
