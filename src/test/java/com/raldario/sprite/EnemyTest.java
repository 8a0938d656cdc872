package com.raldario.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.raldario.fyzq_ctc.GameTestBase;
import com.raldario.fyzq_ctc.GameView;
import com.raldario.sensor.MySensor;
import com.raldario.utils.Util;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;

/** Each kind through GameView's spawners and hit code, shot with the B51 on a 1280x720 screen. */
@SuppressWarnings("unchecked")
public class EnemyTest extends GameTestBase {
	private GameView gv;

	@Before
	public void open() throws Exception {
		gv = battle(2, false);
		// From here the stage spawns nothing on its own and never ends: each test brings its enemies.
		Util.S_ID = 36;
	}

	/** Runs one of GameView's spawners with its timer run out; returns what it added to list. */
	private Enemy spawn(String list, String timer, Runnable add) throws Exception {
		field(gv, timer, 0L);
		add.run();
		List<Enemy> l = (List<Enemy>) field(gv, list, null);
		assertEquals(1, l.size());
		return l.get(0);
	}

	/** Holds the trigger with the crosshair kept h pixels above the enemy's feet until done. */
	private boolean shoot(Enemy e, int h, BooleanSupplier done) throws Exception {
		touch(MotionEvent.ACTION_DOWN, 1170, 610);
		boolean ok = waitFor(() -> {
			MySensor.left = 640 - e.getActi_x();
			MySensor.top = Math.min(0, 360 - e.getActi_y() + h);
			return done.getAsBoolean();
		}, 10000);
		touch(MotionEvent.ACTION_UP, 1170, 610);
		return ok;
	}

	/** It appears, hurts the player, dies to the B51; GameView removes it and adds achievement. */
	private void lifeCycle(String list, String timer, Runnable add, int h, int achievement) throws Exception {
		Enemy e = spawn(list, timer, add);
		assertTrue(waitFor(() -> Util.life < 5000, 8000));
		assertTrue(GameView.isHurt);
		int achi = Util.ACHIEVEMENT;
		List<Enemy> l = (List<Enemy>) field(gv, list, null);
		assertTrue(shoot(e, h, l::isEmpty));
		assertEquals(achi + achievement, Util.ACHIEVEMENT);
	}

	@Test
	public void soldier() throws Exception {
		lifeCycle("enemyList", "SoldierTime", gv::addShibing, 30, 1);
	}

	@Test
	public void officer() throws Exception {
		lifeCycle("offList", "OfficerTime", gv::addJunguan, 50, 5);
	}

	@Test
	public void jeep() throws Exception {
		lifeCycle("jeepList", "JeepTime", gv::addJeep, 60, 10);
	}

	@Test
	public void tank() throws Exception {
		lifeCycle("tankList", "TankTime", gv::addTank, 60, 15);
	}

	@Test
	public void airship() throws Exception {
		lifeCycle("skyList", "SkyTime", gv::addFeiting, 60, 20);
	}

	@Test
	public void paratrooperLandsAsASoldier() throws Exception {
		Enemy e = spawn("skydownList", "SanbinTime", gv::addSanbing);
		List<Enemy> l = (List<Enemy>) field(gv, "skydownList", null);
		assertTrue(waitFor(l::isEmpty, 8000));
		assertEquals(e.getActi_x(), gv.enemyList.get(0).getActi_x());
		assertEquals(Util.getY(900f), gv.enemyList.get(0).getActi_y(), 2);
	}

	@Test
	public void noneHurtsWhilePaused() throws Exception {
		spawn("enemyList", "SoldierTime", gv::addShibing);
		spawn("offList", "OfficerTime", gv::addJunguan);
		spawn("jeepList", "JeepTime", gv::addJeep);
		spawn("tankList", "TankTime", gv::addTank);
		spawn("skyList", "SkyTime", gv::addFeiting);
		assertTrue(waitFor(() -> Util.life < 5000, 4000));
		tap(1220, 55);
		assertTrue(GameView.isPause);
		int life = Util.life;
		pause(4000);
		assertEquals(life, Util.life);
		tap(1020, 390);
		assertTrue(waitFor(() -> !GameView.isPause, 2000));
		assertTrue(waitFor(() -> Util.life < life, 5000));
	}
}
