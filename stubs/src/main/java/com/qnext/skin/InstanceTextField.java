// Stand-in for the host messenger: a text field of a skin view.
package com.qnext.skin;

import javax.swing.JTextField;

public class InstanceTextField extends JTextField
{
}
