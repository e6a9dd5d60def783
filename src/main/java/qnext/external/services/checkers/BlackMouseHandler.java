/*
 * Mouse listener for the black player's icon: in multiplayer games it opens that player's contact
 * popup and shows the peer tooltip, while single-player games get a fixed computer tooltip and no
 * popup.
 */
package qnext.external.services.checkers;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class BlackMouseHandler extends MouseAdapter
{
	private FrameLayout layout = null;

	BlackMouseHandler(FrameLayout layout)
	{
		super(); this.layout = layout;
	}

	/**
	 * Called from clicked, pressed and released because which event is the popup trigger differs
	 * by platform.
	 */
	private void handlePopup(MouseEvent e)
	{
		// We don't support popups in single player game.
		if (layout.game.bSinglePlayer) return;

		if (e.isPopupTrigger())
		{
			int targetUID = Integer.valueOf(layout.game.getBlackPlayerUID());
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
		String toolTip;

		if (layout.game.bSinglePlayer)
		{
			// If the skin has no such string, the previous tooltip stays.
			if ((toolTip = layout.skin.getSkin().findStringTableEntry("IDS.GAME.COMPUTER")) != null)
				layout.blackPlayerIcon.setToolTipText(toolTip);
			return;
		}

		int targetUID = Integer.valueOf(layout.game.getBlackPlayerUID());
		layout.blackPlayerIcon.setToolTipText(layout.clientAPI.getPeerToolTip(targetUID));
	}

}
