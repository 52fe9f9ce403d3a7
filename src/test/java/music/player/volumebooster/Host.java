package music.player.volumebooster;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import host.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * The host's part of a run, what Android does and Robolectric leaves to its caller: the media
 * store and the player's media, the device's audio effects, starting the activities and services
 * the app asks for, and a fresh process (static state) for each run.
 */
public class Host {

	/** Songs of the media store, one a line: path|title|artist|album|duration in ms. */
	public static final String SONGS = "src/test/resources/songs.txt";

	/**
	 * Classes under these prefixes count as the app's code for appThreadRunning.
	 */
	static final String[] APP_PACKAGES = { "music.", "com.test.", "com.example.", "com.multi." };

	final Application app = RuntimeEnvironment.getApplication();
	final ShadowApplication shadowApp = shadowOf(app);
	final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
	final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();

	/** Starts the app on the songs of the given file, as the launcher does. */
	public static Host start(String songsFile) throws Exception {
		// The path is read relative to the working directory.
		return start(Files.readAllLines(Paths.get(songsFile)), null);
	}

	/**
	 * Starts the app on the given song lines, opened with the given data URI (null for the
	 * launcher), and follows it until it settles.
	 */
	public static Host start(List<String> songs, Uri data) {
		Host host = new Host();
		// The reset comes first, so nothing left from the previous run reaches this one.
		host.resetProcess();
		// Animator duration scale off, as a device may set it: Robolectric would otherwise run an
		// endless animation's frames on the clock the songs play by.
		ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, 0f));
		host.addDeviceEffects();
		host.addSongs(songs);
		Intent launch = new Intent(data == null ? Intent.ACTION_MAIN : Intent.ACTION_VIEW);
		launch.setClass(host.app, MainActivityLauncher.class);
		if (data != null) {
			launch.setDataAndType(data, "audio/*");
		}
		host.startActivity(launch);
		host.pump();
		return host;
	}

	/** The songs' media store rows and what the player knows of each file. */
	void addSongs(List<String> songs) {
		ProviderInfo info = new ProviderInfo();
		// The authority "media" makes MediaStore URIs resolve to this provider.
		info.authority = "media";
		Robolectric.buildContentProvider(MediaStoreProvider.class).create(info);
		List<String> albums = new ArrayList<>();
		for (String line : songs) {
			// Blank lines are skipped; any other line needs five fields and a numeric duration, or
			// it throws.
			if (line.trim().isEmpty()) {
				continue;
			}
			String[] f = line.split("\\|");
			// Album ids start at 1 and follow first appearance; albums B, C, B give ids 1, 2, 1.
			if (!albums.contains(f[3])) {
				albums.add(f[3]);
			}
			ContentValues v = new ContentValues();
			v.put(MediaStore.Audio.Media.DATA, f[0]);
			v.put(MediaStore.Audio.Media.DISPLAY_NAME, new File(f[0]).getName());
			v.put(MediaStore.Audio.Media.TITLE, f[1]);
			v.put(MediaStore.Audio.Media.ARTIST, f[2]);
			v.put(MediaStore.Audio.Media.ALBUM, f[3]);
			v.put(MediaStore.Audio.Media.ALBUM_ID, albums.indexOf(f[3]) + 1);
			v.put(MediaStore.Audio.Media.DURATION, Integer.parseInt(f[4].trim()));
			Uri uri = app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
			ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(Integer.parseInt(f[4].trim()), 0);
			// The same media is registered under the content URI, the plain path and the file URI,
			// so whichever form the app hands the player, it finds the duration.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), media);
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f[0]), media);
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(new File(f[0])).toString()), media);
		}
	}

	/** The effects a device offers. */
	void addDeviceEffects() {
		String[][] effects = {
				{ "0bed4300-ddd6-11db-8f34-0002a5d5c51b", "Equalizer" },
				{ "0634f220-ddd4-11db-a0fc-0002a5d5c51b", "Bass Boost" },
				{ "37cc2c00-dddd-11db-8577-0002a5d5c51b", "Virtualizer" },
				{ "c2e5d5f0-94bd-4763-9cac-4e234d06839e", "Environmental Reverb" },
				{ "47382d60-ddd8-11db-bf3a-0002a5d5c51b", "Preset Reverb" },
				{ "fe3199be-aed0-413f-87bb-11260eb63cf1", "Loudness Enhancer" } };
		for (String[] e : effects) {
			// Each descriptor uses the same UUID as both its type and its instance.
			ShadowAudioEffect.addEffect(new AudioEffect.Descriptor(e[0], e[0], AudioEffect.EFFECT_INSERT, e[1], "host"));
		}
	}

	/**
	 * Runs the main looper and hands on every activity and service the app starts, until nothing
	 * is left to do and no app thread is running.
	 */
	public Host pump() {
		// The 20 s limit is in wall-clock time, not looper time.
		long end = System.currentTimeMillis() + 20000;
		int quiet = 0;
		while (quiet < 3 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean busy = handOn() | appThreadRunning();
			// Three quiet rounds in a row are needed, as a thread may post work just after one
			// idle check.
			quiet = busy || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
			// The sleep gives other threads time to run between checks.
			sleep(2);
		}
		return this;
	}

	/** Lets the given time pass on the main looper, as a playing song does, then settles. */
	public Host play(long ms) {
		// idleFor moves the looper's clock forward, so posted delays and the players' positions
		// advance together.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		return pump();
	}

	/** The activity of the given class that is showing, or null. */
	public <T extends Activity> T activity(Class<T> cls) {
		// The search runs newest first, so the activity on top wins.
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity a = activities.get(i).get();
			if (cls.isInstance(a) && !a.isFinishing() && !a.isDestroyed()) {
				return cls.cast(a);
			}
		}
		return null;
	}

	/** The running service of the given class, or null. */
	public <T extends Service> T service(Class<T> cls) {
		ServiceController<? extends Service> c = services.get(cls);
		return c == null ? null : cls.cast(c.get());
	}

	/** Hands an intent to its service, as startService would. */
	public Host startService(Intent intent) {
		app.startService(intent);
		return pump();
	}

	/** Draws the showing activity's window into a PNG file. */
	public void screenshot(Activity activity, File png) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The bitmap is at least 1 by 1, since createBitmap rejects a zero size.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	boolean handOn() {
		boolean handled = false;
		Intent intent;
		while ((intent = shadowApp.getNextStartedActivity()) != null) {
			// An intent for another app (a chooser, a share) is the system's to show, not the app's.
			if (intent.getComponent() != null) {
				startActivity(intent);
			}
			// A skipped intent still counts, so the pump keeps going.
			handled = true;
		}
		while ((intent = shadowApp.getNextStartedService()) != null) {
			Class<? extends Service> cls = componentClass(intent).asSubclass(Service.class);
			ServiceController<? extends Service> c = services.get(cls);
			// There is one controller per class; a repeated start only runs startCommand again,
			// and onCreate runs once.
			if (c == null) {
				c = Robolectric.buildService(cls, intent).create();
				services.put(cls, c);
			}
			c.withIntent(intent).startCommand(0, 0);
			handled = true;
		}
		while ((intent = shadowApp.getNextStoppedService()) != null) {
			stopService(componentClass(intent));
			handled = true;
		}
		// The keys are copied, because stopService removes from the map.
		for (Class<?> cls : new ArrayList<>(services.keySet())) {
			if (shadowOf(services.get(cls).get()).isStoppedBySelf()) {
				stopService(cls);
				handled = true;
			}
		}
		for (int i = activities.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = activities.get(i);
			if (c.get().isFinishing() && !c.get().isDestroyed()) {
				// This is noted before the removal; only when the top one finishes is the one
				// below brought back.
				boolean top = i == activities.size() - 1;
				activities.remove(i);
				c.pause().stop().destroy();
				if (top && !activities.isEmpty()) {
					activities.get(activities.size() - 1).restart().start().resume();
				}
				handled = true;
			}
		}
		// The running list is only rebuilt after something changed.
		if (handled) {
			// Android lists the running services (ActivityManager.getRunningServices).
			List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
			for (Class<?> cls : services.keySet()) {
				ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
				info.service = new ComponentName(app, cls);
				running.add(info);
			}
			shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
		}
		return handled;
	}

	void stopService(Class<?> cls) {
		ServiceController<? extends Service> c = services.remove(cls);
		if (c != null) {
			c.destroy();
		}
	}

	/** Brings an activity forward: a running one where the intent reorders it, else a new one. */
	void startActivity(Intent intent) {
		Class<? extends Activity> cls = componentClass(intent).asSubclass(Activity.class);
		ActivityController<? extends Activity> top = activities.isEmpty() ? null : activities.get(activities.size() - 1);
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
			for (ActivityController<? extends Activity> c : activities) {
				if (cls.isInstance(c.get()) && !c.get().isFinishing()) {
					activities.remove(c);
					activities.add(c);
					if (c != top) {
						// The old top is paused and stopped before the reordered one resumes.
						top.pause().stop();
						c.newIntent(intent).restart().start().resume();
					} else {
						c.newIntent(intent);
					}
					return;
				}
			}
		}
		// The old top pauses before the new activity is set up and stops after it, in Android's
		// order.
		if (top != null && !top.get().isFinishing()) {
			top.pause();
		}
		activities.add(Robolectric.buildActivity(cls, intent).setup());
		if (top != null && !top.get().isFinishing()) {
			top.stop();
		}
	}

	Class<?> componentClass(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** True while a thread other than this one runs the app's code. */
	static boolean appThreadRunning() {
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			// The calling thread runs app code through the test itself, so it does not count.
			if (t.getKey() == Thread.currentThread()) {
				continue;
			}
			for (StackTraceElement e : t.getValue()) {
				if (isApp(e.getClassName())) {
					return true;
				}
			}
		}
		return false;
	}

	static boolean isApp(String className) {
		for (String p : APP_PACKAGES) {
			if (className.startsWith(p)) {
				return true;
			}
		}
		return false;
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Each class's static fields as the process first had them. */
	static Map<Field, Object> firstStatics;

	/**
	 * A new process: every static field of the app's and its stand-ins' classes (and the broadcast
	 * manager's instance) back to the value it started with. Robolectric keeps one class loader for all
	 * tests, so without this one test's state would leak into the next.
	 */
	void resetProcess() {
		// Threads from the last run get up to 5 s to end, so they don't write statics after the
		// reset.
		long end = System.currentTimeMillis() + 5000;
		while (appThreadRunning() && System.currentTimeMillis() < end) {
			sleep(5);
		}
		// The snapshot is taken once, on the first call, and every later run restores from it.
		if (firstStatics == null) {
			firstStatics = new LinkedHashMap<>();
			List<String> names = new ArrayList<>();
			names.add("android.support.v4.content.LocalBroadcastManager");
			Path classes = Paths.get("target/classes");
			try (Stream<Path> files = Files.walk(classes)) {
				// Class names come from the compiled output under the working directory, without
				// android/ and META-INF.
				files.map(p -> classes.relativize(p).toString()).filter(n -> n.endsWith(".class") && !n.startsWith("android/") && !n.startsWith("META-INF"))
						.forEach(n -> names.add(n.substring(0, n.length() - 6).replace('/', '.')));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			for (String name : names) {
				try {
					for (Field f : Class.forName(name).getDeclaredFields()) {
						// Enum constants and synthetic fields are left as they are.
						if (Modifier.isStatic(f.getModifiers()) && !f.isEnumConstant() && !f.isSynthetic()) {
							f.setAccessible(true);
							// The copy keeps later changes to a list or map out of the snapshot.
							firstStatics.put(f, copy(f.get(null)));
						}
					}
				} catch (Throwable e) {
					// a class that cannot load here (a native library) keeps no state
				}
			}
		}
		for (Map.Entry<Field, Object> s : firstStatics.entrySet()) {
			try {
				Field f = s.getKey();
				Object now = f.get(null);
				// A final field can't be set, so its collection or map is refilled in place; a
				// final field of any other type keeps its current value.
				if (Modifier.isFinal(f.getModifiers())) {
					if (now instanceof Collection) {
						((Collection<Object>) now).clear();
						((Collection<Object>) now).addAll((Collection<Object>) s.getValue());
					} else if (now instanceof Map) {
						((Map<Object, Object>) now).clear();
						((Map<Object, Object>) now).putAll((Map<Object, Object>) s.getValue());
					}
				} else {
					// Each run gets its own copy, so the snapshot itself is never changed.
					f.set(null, copy(s.getValue()));
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * This is a shallow copy, made only for these three types; any other value is shared.
	 */
	static Object copy(Object value) {
		if (value instanceof ArrayList) {
			return new ArrayList<>((ArrayList<?>) value);
		}
		// LinkedHashMap is checked before its superclass HashMap so that its order is kept.
		if (value instanceof LinkedHashMap) {
			return new LinkedHashMap<>((LinkedHashMap<?, ?>) value);
		}
		if (value instanceof HashMap) {
			return new HashMap<>((HashMap<?, ?>) value);
		}
		return value;
	}
}
