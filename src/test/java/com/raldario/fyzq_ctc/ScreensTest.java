/*
 * Checks screen changes with Activity content, message-driven screens and render-thread restarts.
 * drawFrame renders a view once into an offscreen bitmap, so its drawing code runs even when no
 * surface shows it. Content changes are awaited with waitFor, because loads and switches finish on
 * other threads.
 */
package com.raldario.fyzq_ctc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.raldario.utils.ImageF;
import com.raldario.utils.Util;

import org.junit.Test;

public class ScreensTest extends GameTestBase {
	/**
	 * Any exception thrown while drawing fails the test.
	 */
	private static void drawFrame(View v) {
		v.draw(new Canvas(Bitmap.createBitmap(Util.sWidth, Util.sHeight, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void startsOnTheSplashAndReachesTheMenu() throws Exception {
		assertTrue(content() instanceof PianchangView);
		assertEquals(0, Util.STATE_VALUE);
		// The splash switches itself to the menu and moves STATE_VALUE from 0 to 1 within 5 s.
		assertTrue(waitFor(() -> content() instanceof MenuView, 5000));
		assertEquals(1, Util.STATE_VALUE);
		drawFrame(content());
	}

	@Test
	public void aStageLoadsItsArtAndTheMenuComesBackTwice() throws Exception {
		menu();
		// Runs twice, so the second load must bring back the stage art that the first return
		// recycled.
		for (int i = 0; i < 2; i++) {
			MenuView.select = true;
			activity.initView(2);
			assertTrue(content() instanceof LoadingView);
			assertTrue(waitFor(() -> content() instanceof GameView, 10000));
			assertFalse(ImageF.z_bg.isRecycled());
			drawFrame(content());
			// Returns to the menu by way of LoadingView, and the stage background is recycled on
			// the way.
			GameView.dealRe();
			assertTrue(content() instanceof LoadingView);
			assertTrue(waitFor(() -> content() instanceof MenuView, 10000));
			assertTrue(ImageF.z_bg.isRecycled());
			drawFrame(content());
		}
	}

	@Test
	public void aboutOpensFromTheMenuAndATapReturns() throws Exception {
		menu();
		tap(1200, 650);
		tap(1190, 460);
		assertTrue(content() instanceof AboutView);
		drawFrame(content());
		tap(640, 360);
		assertTrue(content() instanceof MenuView);
		// The about text is recycled after the menu is back, not at once, so this is polled.
		assertTrue(waitFor(() -> ImageF.aboutText.isRecycled(), 2000));
	}

	/**
	 * Swaps in a blank view and back, then requires that the old render thread stopped and a new,
	 * live thread replaced it.
	 */
	private void showAgain(View screen) throws InterruptedException {
		Thread old = (Thread) field(screen, "thread", null);
		activity.setContentView(new View(activity));
		activity.setContentView(screen);
		pause(100);
		assertFalse(old.isAlive());
		assertTrue(((Thread) field(screen, "thread", null)).isAlive());
	}

	@Test
	public void aScreenLeftAndShownAgainDrawsWithOneNewRenderThread() throws Exception {
		showAgain(menu());
		// Message 8 opens MedalView, the second screen checked.
		activity.handler.sendEmptyMessage(8);
		idle();
		showAgain(content());
		showAgain(battle(0, false));
	}

	@Test
	public void settingsAndMedalScreensOpenFromTheirMessagesAndGoBack() throws Exception {
		menu();
		activity.handler.sendEmptyMessage(5);
		idle();
		assertTrue(content() instanceof AdjustView);
		drawFrame(content());
		tap(1050, 150);
		// The tap must leave a MenuView that is not an AdjustView; the back path below compares
		// exact classes for the same reason.
		assertTrue(content() instanceof MenuView && !(content() instanceof AdjustView));
		activity.handler.sendEmptyMessage(5);
		idle();
		back();
		assertEquals(MenuView.class, content().getClass());

		// 3725 seconds is 1 hour, 2 minutes and 5 seconds, so the medal screen must show hour 1
		// and minute 2.
		Util.achi[0][1] = 3725;
		activity.handler.sendEmptyMessage(8);
		idle();
		assertTrue(content() instanceof MedalView);
		drawFrame(content());
		assertTrue(waitFor(() -> ((int[]) field(content(), "hour", null))[0] == 1, 2000));
		assertEquals(2, ((int[]) field(content(), "minute", null))[0]);
		back();
		assertEquals(MenuView.class, content().getClass());
	}
}
