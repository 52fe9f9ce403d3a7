// Stand-in for the floating-window library's window flags (com.multi.stand), written from
// FloatingPlayer's calls: the flags getFlags combines.
package com.multi.stand.cons;

public class MultiStandFlags {

	/** The window gets a close button over its content. */
	public static final int FLAG_DECORATION_SYSTEM = 1;
	/** Dragging the body moves the window. */
	public static final int FLAG_BODY_MOVE_ENABLE = 1 << 1;
	/** A moved window stays inside the screen. */
	public static final int FLAG_WINDOW_EDGE_LIMITS_ENABLE = 1 << 2;
	/** A tap on a window puts it above the others. */
	public static final int FLAG_WINDOW_BRING_TO_FRONT_ON_TAP = 1 << 3;
}
