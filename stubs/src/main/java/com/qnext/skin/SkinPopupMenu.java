// Stand-in for the host messenger: a popup menu of the skin.
package com.qnext.skin;

import javax.swing.JPopupMenu;

public class SkinPopupMenu extends JPopupMenu
{
}
