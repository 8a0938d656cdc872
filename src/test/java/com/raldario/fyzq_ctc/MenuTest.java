/*
 * Drives the menu screen with GameTestBase's tap, touch, back, pause and waitFor helpers, then
 * checks MenuView's static layer flags, Util's static fields, the saved preferences and the pixels
 * of the last drawn frame. Each test first calls menu(), which returns the MenuView on screen. The
 * taps must come in order, because each one acts on whatever layer the previous one opened.
 */
package com.raldario.fyzq_ctc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.view.MotionEvent;

import com.raldario.utils.ImageF;
import com.raldario.utils.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class MenuTest extends GameTestBase {
	/**
	 * Presses and releases at the same height with no move events in between, then waits 400 ms
	 * for the strip to settle; x1 greater than x2 swipes left, toward the next card.
	 */
	private void swipe(float x1, float x2) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x1, 400);
		touch(MotionEvent.ACTION_UP, x2, 400);
		pause(400);
	}

	/**
	 * Reads the frame that the screen's own render thread drew most recently, so a value can lag
	 * behind a tap; the tests poll it with waitFor.
	 */
	private int pixel(int x, int y) {
		return ShadowSurface.lastFrame.getPixel(x, y);
	}

	@Test
	public void thePromptOpensTheModesAndTheBackKeyWalksBackLayerByLayer() throws Exception {
		menu();
		tap(640, 630);
		assertTrue(MenuView.isModelLayer);
		tap(370, 360);
		assertTrue(MenuView.isStart);
		tap(640, 385);
		assertTrue(MenuView.isSix[0]);
		// Each back() closes one layer: stages to chapters, chapters to modes, modes to the main
		// menu, and the main menu opens the exit dialog (isBack).
		back();
		assertTrue(MenuView.isStart && !MenuView.isSix[0]);
		back();
		assertTrue(MenuView.isModelLayer && !MenuView.isStart);
		back();
		assertTrue(MenuView.isMenuLayer && !MenuView.isBack);
		back();
		assertTrue(MenuView.isBack);
	}

	@Test
	public void theMorePanelSlidesOpenAndClosed() throws Exception {
		menu();
		int panel = 0xff2a4a6a;
		// Gives the render thread time to draw a first frame before the pixel is read.
		pause(200);
		assertFalse(pixel(1135, 400) == panel);
		tap(1200, 650);
		// The panel slides rather than jumping open, so the colour is polled for up to 2 s.
		assertTrue(waitFor(() -> pixel(1135, 400) == panel, 2000));
		tap(1200, 650);
		assertTrue(waitFor(() -> pixel(1135, 400) != panel, 2000));
	}

	@Test
	public void theExitDialogClosesOnNoAndOnYesSavesAndEndsTheApp() throws Exception {
		menu();
		back();
		tap(800, 450);
		assertFalse(MenuView.isBack);
		back();
		// Set just before the yes tap so the saved values can be read back from Util.share.
		Util.S_ID = 7;
		Util.level = 8;
		assertTrue(endsTheApp(() -> tap(450, 450)));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(7, Util.share.getInt("s_ID", 0));
		assertEquals(8, Util.share.getInt("level", 0));
	}

	@Test
	public void theLinkOpensThePublishersPage() throws Exception {
		menu();
		tap(100, 70);
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http", web.getData().getScheme());
	}

	@Test
	public void theStageSelectKeepsLockedChaptersAndStagesShutAndStartsAnOpenStage() throws Exception {
		menu();
		tap(640, 630);
		tap(370, 360);
		pause(200);
		// A left swipe moves to chapter 1; its centre tap sets M_ID to 1 but does not open the
		// stage list, because that chapter is locked.
		swipe(800, 500);
		tap(640, 385);
		assertEquals(1, Util.M_ID);
		assertFalse(MenuView.isSix[1]);
		swipe(500, 800);
		tap(640, 385);
		assertTrue(MenuView.isSix[0]);
		// A locked stage leaves the exact MenuView class on screen; a tap on an open stage passes
		// through LoadingView to GameView with S_ID 0.
		tap(640, 245);
		assertEquals(MenuView.class, content().getClass());
		tap(270, 245);
		assertTrue(content() instanceof LoadingView);
		assertTrue(waitFor(() -> content() instanceof GameView, 10000));
		assertEquals(0, Util.S_ID);
	}

	@Test
	public void theCardUnderTheCentreIsTheOneConfirmedAfterTheStripWasLeftBetweenCards() throws Exception {
		MenuView m = menu();
		tap(640, 630);
		tap(370, 360);
		pause(200);
		swipe(800, 500);
		// A second swipe during a slide leaves the strip between two cards.
		field(m, "step", -273f);
		field(m, "step2", -273f);
		pause(200);
		// M_ID ends at 1, which shows that the card nearest the centre was confirmed.
		tap(1200, 660);
		assertEquals(1, Util.M_ID);
	}

	@Test
	public void theSettingsPanelSetsTheControlSpeedAndCancelClosesIt() throws Exception {
		menu();
		tap(1200, 650);
		tap(1190, 345);
		assertTrue(MenuView.isAdjust);
		// The third speed choice copies OFFSET3 into OFFSETX and sets threeID to 1.
		tap(990, 515);
		assertEquals(Util.OFFSET3, Util.OFFSETX, 0);
		assertEquals(1, MenuView.threeID);
		tap(1050, 150);
		assertFalse(MenuView.isAdjust);
		// Closing the panel recycles its background bitmap.
		assertTrue(ImageF.adjustBg.isRecycled());
	}
}
