// Stand-in for the host messenger: an icon that shows a tool tip of a skin view.
package com.qnext.skin;

import javax.swing.JLabel;

public class InstanceToolIcon extends JLabel
{
}
