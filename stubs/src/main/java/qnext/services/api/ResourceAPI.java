// Stand-in for the host messenger: reads a service's resources beside its classes.
package qnext.services.api;

import javax.swing.ImageIcon;

public class ResourceAPI
{
	public static ImageIcon getImageIcon(Class owner, String name)
	{
		return new ImageIcon(owner.getResource(name));
	}
}
