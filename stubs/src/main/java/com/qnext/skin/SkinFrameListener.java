// Stand-in for the host messenger: hears a skin frame, dialog or alert being shown and hidden.
package com.qnext.skin;

public interface SkinFrameListener
{
	boolean windowHide();

	void windowHidden();

	boolean windowShow();

	void windowShown();
}
