// Stand-in for the host messenger: what the host knows of a peer's service; its data is the
// settings string.
package qnext.client.user;

public class PeerServiceDescriptor
{
	private String data;

	public PeerServiceDescriptor(String data)
	{
		this.data = data;
	}

	public String getData()
	{
		return data;
	}
}
