// Stand-in for the host messenger: the query that comes with a view's action (the button).
package com.qnext.skin;

import java.awt.Component;

public class InstanceQuery
{
	Component source;

	InstanceQuery(Component source)
	{
		this.source = source;
	}
}
