// Stand-in for the host messenger: utility calls.
package com.qnext.utility;

import javax.swing.SwingUtilities;

public class Toolbox
{
	/**
	 * Runs the task on the Swing event thread and waits for it; on that thread it runs at once.
	 */
	public static void invokeAndWait(Runnable task)
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			task.run();
			return;
		}
		try
		{
			SwingUtilities.invokeAndWait(task);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
}
