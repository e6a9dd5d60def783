// Stand-in for the host messenger: a scroll pane (tables and lists sit in its viewport) of a skin view.
package com.qnext.skin;

import javax.swing.JScrollPane;

public class InstanceScrollPane extends JScrollPane
{
}
