/*
 * Builds a skinned context menu and shows it at once at the mouse event's position. It holds new
 * game, draw and resign items, then a separator and three toggle items for 3D board, sound and
 * animation. Toggle states come from bTwoDim, the game's sound manager and the frame's animation
 * flag. The first three items are switched off when the frame's matching tools are disabled. Every
 * item notifies the listener passed in; this object is also given to constructMenuItem, but its
 * own actionPerformed does nothing.
 */
package qnext.external.services.checkers.dialogs;

import com.qnext.skin.InstanceMenuItem;
import com.qnext.skin.SkinPopupMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import qnext.external.services.checkers.FrameLayout;
import qnext.external.services.checkers.com.Game;
import qnext.services.api.SkinAPI;

public class PopupProperty implements ActionListener {
	public PopupProperty(ActionListener listener, SkinAPI api, MouseEvent e, boolean bTwoDim, Game game, FrameLayout win) {
		super();

		SkinPopupMenu popupMenu = new SkinPopupMenu();
		popupMenu.setOpaque(false);
		popupMenu.setBorderPainted(false);

		api.getSkin().skinMenu.initializePopup(popupMenu);
		
		InstanceMenuItem newGame = api.getSkin().skinMenu.constructMenuItem("qnservice.MenuItem.checkers.new_game_icon", null, this, popupMenu, 0);
		InstanceMenuItem draw = api.getSkin().skinMenu.constructMenuItem("qnservice.MenuItem.checkers.draw_icon", null, this, popupMenu, 0);
		InstanceMenuItem resign = api.getSkin().skinMenu.constructMenuItem("qnservice.MenuItem.checkers.resign_icon", null, this, popupMenu, 0);
		
        api.getSkin().skinMenu.addSeparator(popupMenu);
		InstanceMenuItem threeD = api.getSkin().skinMenu.constructMenuItem("PLCHECKCLNT.MenuItem.3DBoard", null, this, popupMenu, 0);
		InstanceMenuItem sound = api.getSkin().skinMenu.constructMenuItem("PLCHECKCLNT.MenuItem.Sound", null, this, popupMenu, 0);
		InstanceMenuItem anim= api.getSkin().skinMenu.constructMenuItem("PLCHECKCLNT.MenuItem.Animation", null, this, popupMenu, 0);

        // The 3D item is checked only when the board is not two-dimensional, so bTwoDim true shows
        // it unchecked.
        threeD.setState(!bTwoDim);
		sound.setState(game.soundManager.isSoundOn());
		anim.setState(win.bAnimationOn);
		
		// Items keep whatever enabled state constructMenuItem gave them and are only switched off
		// here, never on.
		if (!win.startGameTool.isEnabled()) {
			newGame.setEnabled(false);
		}
		if (!win.drawTool.isEnabled()) {
			draw.setEnabled(false);
		}
		if (!win.resignTool.isEnabled()) {
			resign.setEnabled(false);
		}
		
		// All six items get the same listener, which has to tell them apart from the event it
		// receives.
		newGame.addActionListener(listener);
		draw.addActionListener(listener);
		resign.addActionListener(listener);
		threeD.addActionListener(listener);
		sound.addActionListener(listener);
		anim.addActionListener(listener);
		
		// The menu opens at the click point, in the coordinates of the component that received the
		// mouse event.
		popupMenu.show(e.getComponent(), e.getX(), e.getY());
	}

	public void actionPerformed(ActionEvent ev) {
		// Intentionally empty; the menu items also notify the listener given to the constructor.
	}
}
