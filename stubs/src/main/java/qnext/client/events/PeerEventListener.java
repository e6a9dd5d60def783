// Stand-in for the host messenger: hears peer events.
package qnext.client.events;

public interface PeerEventListener
{
	void updateEvent(PeerEvent event);
}
