/*
 * Drives whole battles through taps at pixel positions on the 1280x720 test screen, then checks
 * the game's statics and private fields. Each test starts a fresh activity from GameTestBase and
 * waits on real-time render threads with waitFor.
 */
package com.raldario.fyzq_ctc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.KeyguardManager;
import android.content.Context;

import com.raldario.utils.Util;


import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager;

public class BattleTest extends GameTestBase {
	@Test
	public void theFirstBattleShowsTheGuideBeforePlayStarts() throws Exception {
		menu();
		MenuView.select = true;
		activity.initView(2);
		assertTrue(waitFor(() -> content() instanceof GameView, 10000));
		GameView g = (GameView) content();
		assertTrue(GameView.showTask);
		// The first tap closes the task card; while Util.FirstGame is still set no enemy appears
		// for 1.5 s, the second tap ends the guide, and enemies then come within 3 s.
		tap(640, 100);
		assertTrue(Util.FirstGame);
		pause(1500);
		assertEquals(0, g.enemyList.size());
		tap(640, 100);
		assertFalse(Util.FirstGame);
		assertTrue(waitFor(() -> g.enemyList.size() > 0, 3000));
	}

	@Test
	public void aWonStageOpensTheNextAndContinueStartsIt() throws Exception {
		GameView g = battle(0, false);
		// A kill count of 30 wins stage 0: S_ID becomes 1 and level 2, and the continue tap clears
		// the count and shows the next task card.
		field(g, "soldierDead", 30);
		assertTrue(waitFor(() -> GameView.isWin, 2000));
		assertEquals(1, Util.S_ID);
		assertEquals(2, Util.level);
		tap(848, 515);
		assertFalse(GameView.isWin);
		assertTrue(GameView.showTask);
		assertEquals(0, field(g, "soldierDead", null));
	}

	@Test
	public void aLostStageCanBePlayedAgainOrLeftForTheMenu() throws Exception {
		battle(0, false);
		// Life 0 loses and continue refills it to 5000; life below zero (-20) also loses, and the
		// tap at 445,523 leaves for the menu.
		Util.life = 0;
		assertTrue(waitFor(() -> GameView.isLose, 2000));
		tap(848, 515);
		assertFalse(GameView.isLose);
		assertEquals(5000, Util.life);
		tap(640, 100);
		Util.life = -20;
		assertTrue(waitFor(() -> GameView.isLose, 2000));
		tap(445, 523);
		assertTrue(waitFor(() -> content() instanceof MenuView, 10000));
	}

	@Test
	public void aHealthPackHealsOnlyAWoundedPlayer() throws Exception {
		battle(0, false);
		// At full life the pack button leaves the count at 3; at 1000 life it heals to 5000 and
		// uses one pack.
		tap(985, 610);
		assertEquals(3, Util.BLOODCOUNT);
		Util.life = 1000;
		tap(985, 610);
		assertEquals(5000, Util.life);
		assertEquals(2, Util.BLOODCOUNT);
	}

	@Test
	public void theAirstrikeKillsTheEnemiesOnTheField() throws Exception {
		GameView g = battle(0, false);
		assertTrue(waitFor(() -> g.enemyList.size() >= 2, 5000));
		// Tapped once two enemies are up: the airstrike uses one charge, leaving 2, and at least
		// two kills are counted.
		tap(1035, 480);
		assertEquals(2, Util.HELPCOUNT);
		assertTrue(waitFor(() -> (int) field(g, "soldierDead", null) >= 2, 5000));
	}

	@Test
	public void crossingARankShowsTheBanner() throws Exception {
		GameView g = battle(0, false);
		// An achievement of 160 crosses the first rank: level_temp turns 1 and the private
		// isLevelUp flag is set.
		Util.ACHIEVEMENT = 160;
		assertTrue(waitFor(() -> Util.level_temp == 1, 2000));
		assertTrue((boolean) field(g, "isLevelUp", null));
	}

	@Test
	public void thePausePanelContinuesSetsOpensTheShopAndLeavesForTheMenu() throws Exception {
		GameView g = battle(0, false);
		// Pause button; the 800 ms wait lets the panel come up before its buttons are tapped.
		tap(1220, 55);
		assertTrue(GameView.isPause);
		pause(800);
		tap(1020, 390);
		assertTrue(waitFor(() -> !GameView.isPause, 2000));

		tap(1220, 55);
		pause(800);
		// Settings, the sound switch, then close: sound is turned off, and the last assertion
		// shows it was saved to the preferences.
		tap(1165, 445);
		tap(900, 326);
		assertFalse(Util.isSound);
		tap(1050, 150);

		tap(1165, 300);
		assertTrue(waitFor(() -> GameView.isShop, 5000));
		pause(200);
		// The shop's exit reloads the battle art; the menu button is tapped only after isLoad
		// clears.
		tap(70, 660);
		assertTrue(waitFor(() -> !GameView.isShop && !(boolean) field(g, "isLoad", null), 5000));
		tap(1165, 590);
		tap(450, 450);
		assertTrue(waitFor(() -> content() instanceof MenuView, 10000));
		assertFalse(Util.share.getBoolean("isSound", true));
	}

	@Test
	public void losingInEndlessModeKeepsTheRecordForTheMenusRecords() throws Exception {
		battle(0, true);
		assertTrue(waitFor(() -> ((GameView) content()).enemyList.size() > 0, 5000));
		Util.ACHIEVEMENT = 120;
		Util.life = 0;
		// Losing in endless mode writes the record file; achi is then emptied, so the 120 read
		// back after the menu loads comes from that file.
		assertTrue(waitFor(() -> activity.getFileStreamPath("nndbp").length() == 40, 2000));
		Util.achi = new int[5][2];
		tap(445, 523);
		assertTrue(waitFor(() -> content() instanceof MenuView, 10000));
		assertEquals(120, Util.achi[0][0]);
		// More, then the records button, opens the medal overlay.
		tap(1200, 650);
		tap(1190, 240);
		assertTrue(MenuView.isMedal);
	}

	@Test
	public void leavingTheAppPausesMusicAndBattleComingBackPlaysOnStoppingSavesAndEndingGivesBackTheLockScreen() throws Exception {
		battle(0, false);
		assertTrue(waitFor(() -> Util.mp.player.isPlaying(), 2000));
		// Pausing the activity pauses battle and music; resuming plays the music but keeps the
		// battle paused. Stopping saves S_ID, and the keyguard lock stays disabled until destroy
		// enables it again.
		controller.pause();
		pause(200);
		assertTrue(GameView.isPause);
		assertFalse(Util.mp.player.isPlaying());
		controller.resume();
		assertTrue(Util.mp.player.isPlaying());
		assertTrue(GameView.isPause);
		Util.S_ID = 5;
		controller.pause().stop();
		assertEquals(5, Util.share.getInt("s_ID", 0));
		KeyguardManager keyguard = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
		ShadowKeyguardManager.ShadowKeyguardLock lock = Shadow.extract(keyguard.newKeyguardLock("test"));
		assertFalse(lock.isEnabled());
		controller.destroy();
		assertTrue(lock.isEnabled());
	}
}
