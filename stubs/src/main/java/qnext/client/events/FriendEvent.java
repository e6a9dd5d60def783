// Stand-in for the host messenger: a change of a friend.
package qnext.client.events;

public class FriendEvent extends PeerEvent
{
	public FriendEvent(int uid)
	{
		super(uid);
	}
}
