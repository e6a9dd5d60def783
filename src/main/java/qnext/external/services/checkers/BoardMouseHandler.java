/*
 * Mouse listener for the 2D board: each press and click goes to handleBoardClick2D, popups open
 * the property menu, and release finishes a drag by restoring the dragged piece when the drop is
 * not accepted.
 */
package qnext.external.services.checkers;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class BoardMouseHandler extends MouseAdapter
{
	private FrameLayout layout = null;

	BoardMouseHandler(FrameLayout layout)
	{
		super(); this.layout = layout;
	}

	private void handlePopup(MouseEvent e)
	{
		if (e.isPopupTrigger())
		{
			layout.showPopupProperty(e);
		}
	}
	
	public final void mouseClicked(MouseEvent e)
	{
		handlePopup(e);
		layout.showDialogs();
		layout.handleBoardClick2D(e.getPoint());
	}
	
	public final void mousePressed(MouseEvent e)
	{
		handlePopup(e);

		if (layout.boardMouseHandler2D.dragImage != null)
		{
			layout.boardMouseHandler2D.dragImage.setVisible(true);
			layout.board2D.imageDragPiece[0].setVisible(false);
		}

		layout.boardMouseHandler2D.dragImage = null;
		layout.handleBoardClick2D(e.getPoint());
		// Reset after handling the press; on release a negative x means no valid origin, and the
		// drop point is then not handled.
		layout.lastClickPoint.setLocation(-1, -1);
	}

	public final void mouseReleased(MouseEvent e)
	{
		handlePopup(e);
		layout.setInvalidateLayoutsDisable(false, true);

		if (layout.boardMouseHandler2D.dragImage != null)
		{
			if (layout.lastClickPoint.getX() < 0 || layout.handleBoardClick2D(e.getPoint()) == false)
			{
				// Checked again because handleBoardClick2D runs between the two tests.
				if (layout.boardMouseHandler2D.dragImage != null)
				{
					layout.boardMouseHandler2D.dragImage.setVisible(true);
				}
				
				layout.board2D.imageDragPiece[0].setVisible(false);
			}
		}
	}

}
