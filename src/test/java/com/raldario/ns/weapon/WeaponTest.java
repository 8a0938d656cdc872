/*
 * Fires the guns in a battle by holding the fire button, then checks the magazine and reserve
 * fields in Util and the SoundPool playbacks. The gun switch is a tap, and each test sets its
 * magazines and unlocks before battle() so the battle starts with them.
 */
package com.raldario.ns.weapon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;

import com.raldario.fyzq_ctc.GameTestBase;
import com.raldario.fyzq_ctc.GameView;
import com.raldario.fyzq_ctc.R;
import com.raldario.sensor.MySensor;
import com.raldario.sprite.Enemy;
import com.raldario.utils.Util;

/** 1280x720 screen: fire button at (1170, 610), gun switch at (1200, 210), crosshair at (640, 360). */
public class WeaponTest extends GameTestBase {
	/**
	 * Counts the plays of the sound resource recorded by the pool's shadow.
	 */
	private static int shots(int sound) {
		return shadowOf(Util.sp.pool).getResourcePlaybacks(sound).size();
	}

	/** Holds fire until the condition holds, then lets go. */
	private void fireUntil(BooleanSupplier done) throws Exception {
		touch(MotionEvent.ACTION_DOWN, 1170, 610);
		// Fails if the condition has not held within 5 s.
		assertTrue(waitFor(done, 5000));
		touch(MotionEvent.ACTION_UP, 1170, 610);
		// Lets the release take effect before the next step.
		pause(50);
	}

	@Test
	public void holdingFireEmptiesTheMagazineAtTheRateThenReloadsFromTheReserve() throws Exception {
		Util.openM249 = true;
		Util.l_M249 = 5;
		Util.a_zidan = 30;
		battle(1, false);
		tap(1200, 210);
		long start = System.currentTimeMillis();
		fireUntil(() -> Util.l_M249 == 0);
		// Five rounds, 120 ms apart, each with its sound.
		assertTrue(System.currentTimeMillis() - start >= 4 * 120);
		assertEquals(5, shots(R.raw.b51));
		// The reload starts without any input once the magazine is empty and moves the whole
		// reserve of 30 in.
		assertTrue(waitFor(() -> Util.l_M249 > 0, 4000));
		assertEquals(30, Util.l_M249);
		assertEquals(0, Util.a_zidan);
	}

	@Test
	public void switchingGunsKeepsEachMagazine() throws Exception {
		Util.openM249 = true;
		battle(1, false);
		fireUntil(() -> Util.bCount_B51 <= 38);
		int b51 = Util.bCount_B51;
		tap(1200, 210);
		fireUntil(() -> Util.l_M249 <= 58);
		int m249 = Util.l_M249;
		tap(1200, 210);
		fireUntil(() -> Util.bCount_B51 < b51);
		// Exactly one more B51 round is used after switching back, and the M249 count is
		// untouched.
		assertEquals(b51 - 1, Util.bCount_B51);
		assertEquals(m249, Util.l_M249);
	}

	@Test
	public void aMortarShellKillsTheEnemiesInItsArea() throws Exception {
		Util.openPai = true;
		Util.l_pai = 5;
		GameView view = battle(1, false);
		tap(1200, 210);
		// Battlefield place under the crosshair; the blast reaches 120 each way.
		int x = (int) (640 - MySensor.left), y = (int) (360 - MySensor.top);
		// a and b stand 100 to either side, inside the 120 reach; far stands 400 away, outside it.
		Enemy a = new Enemy(0, x - 100, y + 50, GameView.enemy_Stand, 7);
		Enemy b = new Enemy(0, x + 100, y + 50, GameView.enemy_Stand, 7);
		Enemy far = new Enemy(0, x + 400, y + 50, GameView.enemy_Stand, 7);
		view.enemyList.addAll(Arrays.asList(a, b, far));
		// A single shell is fired: l_pai goes from 5 to 4.
		fireUntil(() -> Util.l_pai == 4);
		assertEquals(GameView.enemy_Dead, a.getStatus());
		assertEquals(GameView.enemy_Dead, b.getStatus());
		assertNotEquals(GameView.enemy_Dead, far.getStatus());
	}
}
