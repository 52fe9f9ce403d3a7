/*
 * Static fields hold one song's title, URI, index and duration for the whole process.
 */
package com.multi.music.audioplayer;

public class StaticValues {

	public static String title;
	public static String uri;
	public static int tempIndex;
	public static int duration;
	
}
