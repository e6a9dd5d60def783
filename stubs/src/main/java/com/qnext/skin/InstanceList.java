// Stand-in for the host messenger: a list of a skin view.
package com.qnext.skin;

import javax.swing.JList;

public class InstanceList extends JList
{
}
