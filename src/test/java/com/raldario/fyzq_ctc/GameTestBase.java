/*
 * Base of the game's Robolectric tests. Before each test every non-final static of the stateful
 * classes goes back to the value first seen, music resources get media info and the device an
 * accelerometer, then the activity starts. Screens draw on their own threads in real time, so
 * tests poll with waitFor while it keeps draining the main looper, and the helpers tap, press
 * back, tilt and reach private fields. ShadowSurface backs each SurfaceView with bitmaps so those
 * threads can lock and post frames.
 */
package com.raldario.fyzq_ctc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.raldario.utils.Util;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.security.Permission;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Starts the game on a 1280x720 landscape screen with a working surface for every SurfaceView, so
 * the views' own render threads run. The game keeps its state in statics: they are put back to
 * their first values before each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameTestBase.ShadowSurface.class)
public abstract class GameTestBase {
	/**
	 * Classes whose statics carry game state; a class with mutable statics left out of this list
	 * keeps its values from one test into the next.
	 */
	private static final String[] STATEFUL = { "com.raldario.utils.Util", "com.raldario.utils.ImageF",
			"com.raldario.fyzq_ctc.MenuView", "com.raldario.fyzq_ctc.GameView", "com.raldario.fyzq_ctc.MedalView",
			"com.raldario.fyzq_ctc.WeaponShop", "com.raldario.fyzq_ctc.FyzqActivity", "com.raldario.sensor.MySensor",
			"com.raldario.sprite.Enemy" };
	/**
	 * Pairs of field and deep copy of its value, recorded by the first restoreStatics call, before
	 * any activity has started.
	 */
	private static List<Object[]> firstValues;

	protected ActivityController<FyzqActivity> controller;
	protected FyzqActivity activity;

	@Before
	public void startGame() throws Exception {
		restoreStatics();
		// Each music resource gets a 60 000 ms length and no prepare delay, so MediaPlayer.create
		// can prepare it under the shadow.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Robolectric has no accelerometer by default; MySensor asks for the default one and
		// registers on it.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// setup runs the activity through create, start and resume and makes it visible.
		controller = Robolectric.buildActivity(FyzqActivity.class).setup();
		activity = controller.get();
		// Runs the messages the activity posted while starting.
		idle();
	}

	@After
	public void stopGame() throws Exception {
		// Detaching the view destroys its surface, which ends its render thread.
		activity.setContentView(new View(activity));
		// Gives the render thread time to see its surface destroyed and finish before the next
		// test resets the statics.
		Thread.sleep(60);
	}

	private static void restoreStatics() throws Exception {
		// Values are recorded only on the first call; later calls just restore them.
		if (firstValues == null) {
			firstValues = new ArrayList<>();
			for (String name : STATEFUL) {
				for (Field f : Class.forName(name).getDeclaredFields()) {
					// Static finals are skipped: reflection cannot set them, and they do not
					// change.
					if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
						f.setAccessible(true);
						firstValues.add(new Object[] { f, copy(f.get(null)) });
					}
				}
			}
		}
		// Each restore hands out a fresh copy, so a test that fills an array in place leaves the
		// recorded value untouched.
		for (Object[] v : firstValues) {
			((Field) v[0]).set(null, copy(v[1]));
		}
	}

	/**
	 * Arrays are copied element by element, nested ones too, so an int[5][2] becomes a new outer
	 * and new inner arrays; a HashMap gets a new map with the same entries; anything else is
	 * shared.
	 */
	private static Object copy(Object o) {
		if (o instanceof HashMap) {
			return new HashMap<>((HashMap<?, ?>) o);
		}
		if (o == null || !o.getClass().isArray()) {
			return o;
		}
		int n = Array.getLength(o);
		Object c = Array.newInstance(o.getClass().getComponentType(), n);
		for (int i = 0; i < n; i++) {
			Array.set(c, i, copy(Array.get(o, i)));
		}
		return c;
	}

	protected static void idle() {
		// Runs every task now queued on the main looper, the handler messages that switch screens
		// among them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds; the render threads run in real time. */
	protected static boolean waitFor(BooleanSupplier condition, long ms) throws InterruptedException {
		// The condition is checked at least once even when ms is 0, and once more after each 10 ms
		// sleep until the deadline passes.
		long end = System.currentTimeMillis() + ms;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(10);
		}
	}

	protected static void pause(long ms) throws InterruptedException {
		// A condition that never holds turns waitFor into a sleep that still drains the main
		// looper.
		waitFor(() -> false, ms);
	}

	protected View content() {
		// The first child of the content frame is the view last given to setContentView.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Shows the menu as the splash does, without waiting for it. */
	protected MenuView menu() throws InterruptedException {
		// Handler message 1 brings up the menu; the result of the wait is not checked, so the cast
		// fails if the menu is not up within 2 s.
		activity.handler.sendEmptyMessage(1);
		waitFor(() -> content() instanceof MenuView, 2000);
		return (MenuView) content();
	}

	/** Starts a battle through the loading screen, past the task card and the first-game guide. */
	protected GameView battle(int stage, boolean endless) throws InterruptedException {
		menu();
		// The first-game flag is committed to the preferences as well as the static, so the guide
		// is skipped wherever it is read from.
		Util.S_ID = stage;
		Util.FirstGame = false;
		Util.editor.putBoolean("firstGame", false).commit();
		// Story mode when not endless; the two flags are always opposite here.
		MenuView.select = !endless;
		MenuView.endless = endless;
		activity.initView(2);
		if (!waitFor(() -> content() instanceof GameView, 10000)) {
			throw new AssertionError("no battle");
		}
		if (!endless) {
			// Only story battles open on a task card, closed by a tap at the top centre.
			tap(640, 100);
		}
		return (GameView) content();
	}

	/** Sets a private field of a screen when value is not null, and reads it. */
	protected static Object field(Object screen, String name, Object value) {
		try {
			// getDeclaredField finds only fields declared by the screen's own class, not inherited
			// ones.
			Field f = screen.getClass().getDeclaredField(name);
			f.setAccessible(true);
			// A null value means read only, so a field cannot be set to null through this helper.
			if (value != null) {
				f.set(screen, value);
			}
			return f.get(screen);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A step of play, which may end the app. */
	protected interface Step {
		void run() throws Exception;
	}

	/** Plays the step and tells whether the app ended in it by System.exit, which is caught. */
	protected static boolean endsTheApp(Step step) throws Exception {
		// A SecurityManager that allows everything but exit turns System.exit into a
		// SecurityException; finally puts the previous manager back.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// The empty check lets every other permission through, including setting the manager
			// back.
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			step.run();
			return false;
		} catch (SecurityException exit) {
			// Any SecurityException reaching here counts as an exit.
			return true;
		} finally {
			System.setSecurityManager(before);
		}
	}

	protected void back() {
		// Calls the activity's key handler directly with only a key down, then runs what it
		// posted.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	protected void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Coordinates are screen pixels; the event goes to the current content view and is
		// recycled afterwards.
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		content().dispatchTouchEvent(e);
		e.recycle();
		idle();
	}

	protected void tap(float x, float y) {
		// The looper is drained after the down as well, so work posted by the down runs before the
		// up arrives.
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** An accelerometer reading, as the phone's sensor sends it. */
	protected void tilt(float x, float y, float z) {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor s = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Values are in m/s^2 along the device axes; the first reading a MySensor gets only sets
		// its baseline, and later ones move the view by their change.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(s, new float[] { x, y, z })
				.setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
		idle();
	}

	/**
	 * A surface as a device gives one: lockCanvas hands out the same canvas on a screen-sized bitmap,
	 * each posted frame is copied into one kept bitmap, and the callbacks run when the view is
	 * attached and detached.
	 */
	@Implements(SurfaceView.class)
	public static class ShadowSurface extends ShadowSurfaceView {
		/**
		 * Latest posted frame, written by render threads; volatile so a test thread sees the
		 * newest reference.
		 */
		public static volatile Bitmap lastFrame;
		@RealObject
		private SurfaceView view;
		private Holder holder;

		@Implementation
		protected SurfaceHolder getHolder() {
			// The attach listener is added once, with the first holder: attaching fires
			// surfaceCreated then surfaceChanged at screen size, detaching fires surfaceDestroyed,
			// each over a copy of the list so a callback may remove itself.
			if (holder == null) {
				holder = new Holder();
				view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
					public void onViewAttachedToWindow(View v) {
						for (SurfaceHolder.Callback c : new ArrayList<>(holder.callbacks)) {
							c.surfaceCreated(holder);
							c.surfaceChanged(holder, 1, Util.sWidth, Util.sHeight);
						}
					}

					public void onViewDetachedFromWindow(View v) {
						for (SurfaceHolder.Callback c : new ArrayList<>(holder.callbacks)) {
							c.surfaceDestroyed(holder);
						}
					}
				});
			}
			return holder;
		}

		static class Holder implements SurfaceHolder {
			final List<Callback> callbacks = new ArrayList<>();
			private Bitmap buffer;
			private Canvas canvas;
			private Bitmap frame;
			private ByteBuffer pixels;

			public void addCallback(Callback callback) {
				callbacks.add(callback);
			}

			public void removeCallback(Callback callback) {
				callbacks.remove(callback);
			}

			/**
			 * The buffer is made on the first lock at the screen size of that moment, and the same
			 * canvas comes back every time, so a frame starts with the previous frame's pixels
			 * unless the view clears them.
			 */
			public synchronized Canvas lockCanvas() {
				if (buffer == null) {
					buffer = Bitmap.createBitmap(Util.sWidth, Util.sHeight, Bitmap.Config.ARGB_8888);
					canvas = new Canvas(buffer);
				}
				return canvas;
			}

			public Canvas lockCanvas(Rect dirty) {
				return lockCanvas();
			}

			public synchronized void unlockCanvasAndPost(Canvas canvas) {
				// frame is a separate bitmap from the drawing buffer, so drawing the next frame
				// does not show in lastFrame until it is posted.
				if (frame == null) {
					frame = Bitmap.createBitmap(buffer.getWidth(), buffer.getHeight(), Bitmap.Config.ARGB_8888);
					pixels = ByteBuffer.allocate(buffer.getByteCount());
				}
				// copyPixelsToBuffer moves the position to the end; each rewind makes the next
				// copy start at the first byte.
				pixels.rewind();
				buffer.copyPixelsToBuffer(pixels);
				pixels.rewind();
				frame.copyPixelsFromBuffer(pixels);
				lastFrame = frame;
			}

			public boolean isCreating() {
				return false;
			}

			public void setType(int type) {
			}

			public void setFixedSize(int width, int height) {
			}

			public void setSizeFromLayout() {
			}

			public void setFormat(int format) {
			}

			public void setKeepScreenOn(boolean screenOn) {
			}

			public Surface getSurface() {
				return null;
			}

			public Rect getSurfaceFrame() {
				// Reports the whole test screen.
				return new Rect(0, 0, Util.sWidth, Util.sHeight);
			}
		}
	}
}
