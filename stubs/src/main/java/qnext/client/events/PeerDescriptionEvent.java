// Stand-in for the host messenger: a peer's description arrived (the host sends it when a user joins).
package qnext.client.events;

public class PeerDescriptionEvent extends PeerEvent
{
	public PeerDescriptionEvent(int uid)
	{
		super(uid);
	}
}
