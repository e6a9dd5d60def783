// Stand-in for the host messenger: hears the buttons of a view that no listener of the service
// handles. props[1] is the view, props[2] the button's id, len is 3.
package com.qnext.skin;

public interface ApplicationCallback
{
	void parseAction(InstanceQuery query, String[] props, int len);
}
