/*
 * Exposes the permission name as a constant for code that references it.
 */
package music.player.volumebooster;

public final class Manifest {
	public final static class permission {
		public final static String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
	}
}
