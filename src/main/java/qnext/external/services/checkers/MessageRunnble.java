/*
 * Queues outgoing broadcast strings from any thread and sends them from its own background thread:
 * start launches the loop once, setBroadcastMessage appends under the object lock, and every 500
 * ms the loop flushes all queued messages in slot order.
 */
package qnext.external.services.checkers;

import qnext.services.api.BroadcastNode;

public class MessageRunnble implements Runnable
{
	final static int MAX_MSG = 50;						// Max messages in queue
	final static int BROADCAST_MESSAGE_DELAY = 500;				// msec

	private Thread t;
	private int delay = BROADCAST_MESSAGE_DELAY;
	private BroadcastNode broadcastNode = null;
	private int messageCount = 0;

	private String [] messages;

	MessageRunnble( BroadcastNode broadcastNode  )
	{
		this.broadcastNode = broadcastNode;

		// allocate room for messages
		messages = new String[ MAX_MSG ] ;
		for( int i=0; i<MAX_MSG; i++ ) {
			messages[i] = null;
		}
	}

	public synchronized void setBroadcastMessage( String message )
	{
	    int i;

	    // Appends after the highest occupied slot below the last one; with slots 0 and 1 filled,
	    // the new message lands in slot 2.
	    for( i=MAX_MSG-2; i>=0; i-- ) {
	        if( messages[i] != null ) {
	            messages[i+1] = message;
	            messageCount++;
	            return;
	        }
	    }

	    // If list is empty, save message
	    messages[0] = message;
	    messageCount = 1;
	}

	private synchronized void sendMessages( ) {
	    for( int i=0; i<MAX_MSG; i++ ) {
	        if( messages[i] != null ) {
	            broadcastNode.broadcast( messages[i] );
                messages[i] = null;
                messageCount--;
	        }
	    }
	}

	public void run( )
	{
		while( true )
		{
			try
			{
				Thread.sleep( delay );
			}
			catch( InterruptedException e )
			{
				// An interrupt is only logged; the loop keeps running.
				System.err.println( e.toString() );
			}

			if( messageCount == 0 ) {
			    continue;
			}

			sendMessages( );
		}
	}

	public void start( )
	{
		// Repeated calls reuse the first thread.
		if( t == null )
		{
			t = new Thread( this );
			t.start( );
		}
	}
}
