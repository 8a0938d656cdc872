package com.raldario.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;

import com.raldario.fyzq_ctc.GameTestBase;
import com.raldario.fyzq_ctc.GameView;

/** 1280x720 screen: the battlefield's view runs over [-2560, 0] x [-1440, 0]; stick speed 250. */
public class MySensorTest extends GameTestBase {
	private float left0, top0;

	private void start() throws Exception {
		battle(1, false);
		left0 = MySensor.left;
		top0 = MySensor.top;
		// The crosshair (screen centre) opens on the enemies' line.
		assertTrue(640 - left0 >= 950 && 640 - left0 <= 2800);
		assertTrue(360 - top0 >= 880 && 360 - top0 <= 920);
	}

	@Test
	public void draggingTheStickMovesTheViewAndStopsAtTheEdge() throws Exception {
		start();
		touch(MotionEvent.ACTION_DOWN, 100, 700);
		touch(MotionEvent.ACTION_MOVE, 300, 650);
		// Right and up: the battlefield slides left and down under the crosshair.
		assertEquals(left0 - 500, MySensor.left, 0.01);
		assertEquals(top0 + 125, MySensor.top, 0.01);
		touch(MotionEvent.ACTION_MOVE, 300, 260);
		assertEquals(0, MySensor.top, 0.01);
		assertEquals(left0 - 500, MySensor.left, 0.01);
		// Released at the edge, the next touch leaves the view there.
		touch(MotionEvent.ACTION_UP, 300, 260);
		touch(MotionEvent.ACTION_DOWN, 100, 700);
		touch(MotionEvent.ACTION_MOVE, 100, 700);
		assertEquals(0, MySensor.top, 0.01);
	}

	@Test
	public void releasingTheStickLeavesTheViewWhereItWas() throws Exception {
		start();
		touch(MotionEvent.ACTION_DOWN, 100, 700);
		touch(MotionEvent.ACTION_MOVE, 300, 650);
		touch(MotionEvent.ACTION_UP, 300, 650);
		touch(MotionEvent.ACTION_DOWN, 100, 700);
		touch(MotionEvent.ACTION_MOVE, 100, 700);
		assertEquals(left0 - 500, MySensor.left, 0.01);
		assertEquals(top0 + 125, MySensor.top, 0.01);
	}

	@Test
	public void tiltingThePhoneMovesTheViewUnlessPaused() throws Exception {
		start();
		tilt(0, 0, 9.8f);
		tilt(-1, 2, 9.8f);
		assertEquals(left0 - 300, MySensor.left, 0.01);
		assertEquals(top0 + 150, MySensor.top, 0.01);
		GameView.isPause = true;
		tilt(0, 0, 9.8f);
		assertEquals(left0 - 300, MySensor.left, 0.01);
	}
}
