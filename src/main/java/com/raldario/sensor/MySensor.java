package com.raldario.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.raldario.fyzq_ctc.GameView;
import com.raldario.utils.Util;

/**
 * Moves the view over the 3840x2160 battlefield; the crosshair stays at the screen centre. The
 * baseline oldX (vertical) and oldY (horizontal) is in stick pixels: the stick drag Util.MOVEX/MOVEY
 * is taken from it, and tilting the phone shifts it. The view moves by the change of
 * (baseline - drag), scaled by Util.OFFSETX/OFFSETY, so GameView folding the drag into the
 * baseline (oldX -= MOVEY, oldY -= MOVEX, then MOVEX = MOVEY = 0) leaves the view where it is.
 */
public class MySensor implements SensorEventListener {
	public static float left = 0, top = 0;
	public float oldX = 0, oldY = 0;
	// Baseline shift per m/s^2 of tilt (about 6 degrees), in design units.
	private static final float TILT = 60f;
	private static MySensor current = null;
	private float lastX = 0, lastY = 0, baseX = 0, baseY = 0;
	private boolean hasLast = false;

	public MySensor(Context context) {
		// A new battle opens on the enemies' line (x 950-2800, y 880-920 of the battlefield).
		left = Util.sWidth_half - Util.getX(1875f);
		top = Util.sHeight_half - Util.getY(900f);
		baseX = oldX - Util.MOVEY;
		baseY = oldY - Util.MOVEX;
		handleChange();
		SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Each battle builds a new MySensor: only the latest one listens.
		if (current != null) {
			sm.unregisterListener(current);
		}
		current = this;
		sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	public void handleChange() {
		float x = oldX - Util.MOVEY, y = oldY - Util.MOVEX;
		left = clamp(left + (y - baseY) * Util.OFFSETX / 100f, Util.sWidth - Util.getX(3840f));
		top = clamp(top + (x - baseX) * Util.OFFSETY / 100f, Util.sHeight - Util.getY(2160f));
		baseX = x;
		baseY = y;
	}

	private static float clamp(float v, float min) {
		return Math.max(min, Math.min(0, v));
	}

	/**
	 * In landscape the device's x axis points up the screen and its y axis to the left. Tilting
	 * the right edge down aims right, tilting the top edge away aims up.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1];
		if (hasLast && !GameView.isPause) {
			oldX -= (x - lastX) * Util.getX(TILT);
			oldY -= (y - lastY) * Util.getX(TILT);
			handleChange();
		}
		lastX = x;
		lastY = y;
		hasLast = true;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
