// Stand-in for the host messenger: a table of a skin view.
package com.qnext.skin;

import javax.swing.JTable;

public class InstanceTable extends JTable
{
}
