// Stand-in for the host messenger: a button of a skin view.
package com.qnext.skin;

import javax.swing.JButton;

public class InstanceButton extends JButton
{
}
