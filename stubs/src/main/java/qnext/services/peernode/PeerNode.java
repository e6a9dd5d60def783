// Stand-in for the host messenger: a user of the user list.
package qnext.services.peernode;

public class PeerNode
{
	private String statusMessage;

	public PeerNode(String statusMessage)
	{
		this.statusMessage = statusMessage;
	}

	public String getStatusMessage()
	{
		return statusMessage;
	}
}
