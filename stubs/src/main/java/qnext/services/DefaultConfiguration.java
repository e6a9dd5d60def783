// Stand-in for the host messenger: base of a service's configuration part. The host sets api, then
// initializes it with the panel it shows and the stored settings.
package qnext.services;

import javax.swing.JPanel;

import qnext.services.api.ClientAPI;

public class DefaultConfiguration
{
	protected ClientAPI api;
	public String data = "";
	protected JPanel layoutComponent;

	public boolean initializeConfiguration(JPanel component, String initData)
	{
		layoutComponent = component;
		data = initData;
		return true;
	}

	public void closeConfiguration()
	{
	}
}
