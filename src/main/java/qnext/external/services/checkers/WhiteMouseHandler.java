/*
 * Mouse listener for the white player's icon: opens that player's contact popup on the platform's
 * popup trigger and sets the peer tooltip on hover. Unlike the black handler it has no
 * single-player branch.
 */
package qnext.external.services.checkers;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class WhiteMouseHandler extends MouseAdapter
{
	private FrameLayout layout = null;

	WhiteMouseHandler(FrameLayout layout)
	{
		super(); this.layout = layout;
	}

	/**
	 * Runs from clicked, pressed and released since the popup trigger event varies by platform.
	 */
	private void handlePopup(MouseEvent e)
	{
		if (e.isPopupTrigger())
		{
			int targetUID = Integer.valueOf(layout.game.getWhitePlayerUID());
			layout.clientAPI.performContactPopup(null, targetUID, e);
		}
	}
	
	public final void mouseClicked(MouseEvent e)
	{
		handlePopup(e);
	}
	
	public final void mousePressed(MouseEvent e)
	{
		handlePopup(e);
	}
	
	public final void mouseReleased(MouseEvent e)
	{
		handlePopup(e);
	}

	public final void mouseEntered(MouseEvent e)
	{
		int targetUID = Integer.valueOf(layout.game.getWhitePlayerUID());
		layout.whitePlayerIcon.setToolTipText(layout.clientAPI.getPeerToolTip(targetUID));
	}
	
}
