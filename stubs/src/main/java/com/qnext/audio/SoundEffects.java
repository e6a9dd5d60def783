// Stand-in for the host messenger: the sound device. It writes the key it was asked to play.
package com.qnext.audio;

public class SoundEffects
{
	public static void play(String key)
	{
		System.out.println("Sound: " + key);
	}
}
