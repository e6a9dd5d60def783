// Stand-in for the host messenger: a check box of a skin view.
package com.qnext.skin;

import javax.swing.JCheckBox;

public class InstanceCheckBox extends JCheckBox
{
}
