package qnext.external.services.checkers;

public class Ind
{
	// Global constants
	public static final String JAR_VERSION 	= "03.00.05.75";
	
	// Game states
	public static final byte TRACK_POINTS_COUNT 	= 6;
	public static final byte TIME_TRACK_STONE = 6;
	
	// Player colors:
	public static final int WHITE = 0;	// White
	/**
	 * Zero-based colors, unlike GameDefine.WHITE and BLACK (1 and 2).
	 */
	public static final int BLACK = 1; // Black
	
	// Visual modes
	public static final int NORMAL = 0;
	public static final int SELECTED = 1;
	public static final int MARKER = 2;
}
