// Stand-in for the host messenger: layout constants.
package qnext.client.implement;

import java.awt.Insets;

public class PeerConfiguration
{
	public static final Insets CONTENT_HELP_INSET = new Insets(8, 8, 8, 8);
}
